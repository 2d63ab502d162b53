/*
 * Launches an activity under Robolectric with native graphics, replays taps by id name and
 * captures the final screen; the properties are given in the class Javadoc. start resolves the
 * first intent, and launch builds each activity from the class named in an intent's component.
 * idle advances the main looper after every step so that delayed work runs. dump and safeName
 * write the view tree, one line per view, with children indented two spaces deeper.
 */
package com.bluetooth.mobile.connect.goodpositivemole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity (or the one named by
 * -Dstart=.ui.MainActivity, as `am start -n` would), then taps the views named by
 * -Dclicks=continueButton,skipButton one after the other, following each screen they open. The last
 * screen is written to target/start.png and its view tree to target/start-views.txt.
 * Run: mvn -B test -Dtest=StartApp [-Dstart=...] [-Dclicks=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sets up the Firebase init provider under its app authority before the first activity is
        // built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                "com.bluetooth.mobile.connect.goodpositivemole.firebaseinitprovider");
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent;
        String start = System.getProperty("start", "");
        if (start.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
            // Without -Dstart, the first MAIN/LAUNCHER activity of this package is used; get(0)
            // throws if the manifest declares none.
            intent = main.setClassName(context, launchers.get(0).activityInfo.name);
        } else {
            // A leading dot is completed with the package name, so ".ui.MainActivity" becomes the
            // package name followed by ".ui.MainActivity"; any other value is used as a full class
            // name.
            intent = new Intent().setClassName(context, start.startsWith(".") ? context.getPackageName() + start : start);
        }
        Activity activity = launch(intent);
        // An unset property splits to a single empty string, and the check below skips it, as it
        // does the empty entries from doubled commas, so no taps happen.
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            // The name is looked up as an id resource of the app package and must belong to a view
            // in the current activity.
            int id = activity.getResources().getIdentifier(click, "id", context.getPackageName());
            activity.findViewById(id).performClick();
            idle();
            // Only a started activity changes the target; if a tap opens nothing, the later taps
            // go to the same screen. getNextStartedActivity removes the intent, so each one is
            // followed once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            }
        }
        View root = activity.getWindow().getDecorView();
        // Math.max keeps both sides at least 1 pixel, because createBitmap rejects a zero width or
        // height, which an unmeasured decor view would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The paths are relative to the working directory; under the documented mvn run the target
        // folder already exists there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/start-views.txt")) {
            out.println(activity.getClass().getName());
            dump(root, "", out);
        }
        System.out.println("Shown: " + activity.getClass().getName() + " -> target/start.png, target/start-views.txt");
    }

    /**
     * The class is loaded from the intent's component, so every intent passed in must be explicit,
     * and the unchecked cast assumes it names an Activity. setup runs create through resume and
     * makes the activity visible, so its views are sized and can be drawn.
     */
    private static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task due within the next four seconds of looper time, so delayed posts fire
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * Each line holds the simple class name, " #entry" when the id is positive (NO_ID is -1),
     * quoted text for TextViews and " (hidden)" unless the view is VISIBLE. The walk is depth
     * first.
     */
    private static void dump(View view, String indent, PrintWriter out) {
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * A view whose id has no resource entry makes getResourceEntryName throw
     * Resources.NotFoundException, a RuntimeException; the view is then printed without a name
     * instead of ending the dump.
     */
    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
