/*
 * Robolectric tests of the paywall screen's exits. open builds the activity with a chosen
 * OPEN_TYPE_EXTRA mode, which decides whether closing also starts MainActivity. A billing flow
 * with no prices must end with the screen finished, MainActivity started and the user still free.
 * A successful purchase update passed straight to onPurchasesUpdated must make the user premium
 * and finish the screen.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import billing.PurchaseResult;

@RunWith(RobolectricTestRunner.class)
public class BillingTutorialActivityTest {
    private static final String MAIN = "com.bluetooth.mobile.connect.goodpositivemole.ui.MainActivity";

    private static BillingTutorialActivity open(String mode) {
        Intent intent = new Intent(App.getAppContext(), BillingTutorialActivity.class)
                .putExtra(BillingTutorialActivity.OPEN_TYPE_EXTRA, mode);
        return Robolectric.buildActivity(BillingTutorialActivity.class, intent).setup().get();
    }

    @Test
    public void closeBeforeTutorialOpensMainAndOnLaunchOnlyFinishes() {
        BillingTutorialActivity before = open(BillingTutorialActivity.OPEN_BEFORE_TUTORIAL_EXTRA);
        before.findViewById(R.id.paywall_close).performClick();
        // Opened before the tutorial, closing must start MainActivity and finish the paywall.
        assertEquals(MAIN, shadowOf(before).getNextStartedActivity().getComponent().getClassName());
        assertTrue(before.isFinishing());
        // Started intents are cleared so this launch cannot leak into the null check on the next
        // paywall.
        shadowOf(before.getApplication()).clearNextStartedActivities();

        BillingTutorialActivity onLaunch = open(BillingTutorialActivity.OPEN_ON_LAUNCH_EXTRA);
        onLaunch.findViewById(R.id.paywall_close).performClick();
        // Opened on launch, closing only finishes the screen and starts nothing.
        assertNull(shadowOf(onLaunch).getNextStartedActivity());
        assertTrue(onLaunch.isFinishing());
    }

    @Test
    public void storeWithoutPricesClosesThePaywallUnpaid() throws InterruptedException {
        App.getSettings2().setPremium(false);
        BillingTutorialActivity paywall = open(BillingTutorialActivity.OPEN_BEFORE_TUTORIAL_EXTRA);

        // The store result arrives asynchronously, so this loop sleeps in real time and drains the
        // main looper on each round. It gives up after 3000 rounds of 10 ms, about 30 seconds, and
        // the assertion below then fails if the paywall never finished.
        for (int i = 0; i < 3000 && !paywall.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(paywall.isFinishing());
        assertEquals(MAIN, shadowOf(paywall).getNextStartedActivity().getComponent().getClassName());
        assertFalse(App.getSettings2().isPremium());
    }

    @Test
    public void ownedPurchaseUpdateMakesPremiumAndCloses() throws JSONException {
        App.getSettings2().setPremium(false);
        BillingTutorialActivity paywall = open(BillingTutorialActivity.OPEN_IN_APP_EXTRA);
        // The purchase JSON names a product id and token, and the signature is left empty.
        Purchase purchase = new Purchase("{\"productId\":\"sub_bt_new2_year\",\"purchaseToken\":\"token\"}", "");

        // The update is passed in directly, so no store connection is needed for the paywall to
        // react.
        paywall.onPurchasesUpdated(new PurchaseResult.Success(0, Collections.singletonList(purchase)));

        assertTrue(App.getSettings2().isPremium());
        assertTrue(paywall.isFinishing());
    }
}
