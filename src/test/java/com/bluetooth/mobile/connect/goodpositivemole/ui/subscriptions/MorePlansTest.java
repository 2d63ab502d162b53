/*
 * Checks under Robolectric that a click on the extra_options view of
 * TrialActivityBeforeTutorialTest9_1 starts TrialActivityBeforeTutorialTest9 and finishes the
 * first screen.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bluetooth.mobile.connect.goodpositivemole.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MorePlansTest {
    @Test
    public void morePlansClosesTest9_1AndOpensTest9() {
        Activity activity = Robolectric.buildActivity(TrialActivityBeforeTutorialTest9_1.class).setup().get();
        activity.findViewById(R.id.extra_options).performClick();
        // Takes the earliest started intent not yet taken; it is null if the click started
        // nothing, and then the next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrialActivityBeforeTutorialTest9.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
