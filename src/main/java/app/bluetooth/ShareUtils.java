/*
 * Builds plain-text share intents. shareText wraps the text in an ACTION_SEND chooser and starts
 * it only if some activity can handle the send. shareAppLink composes a message around this app's
 * Play Store page address and passes it to shareText.
 */
package app.bluetooth;

import android.content.Context;
import android.content.Intent;

import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;

public abstract class ShareUtils {
    public static void shareText(Context context, String text) {
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("text/*");
        share.putExtra("android.intent.extra.TEXT", text);
        Intent chooser = Intent.createChooser(share, App.getAppContext().getResources().getString(R.string.share_via));
        // When nothing resolves, the method does nothing, so startActivity cannot throw
        // ActivityNotFoundException.
        if (share.resolveActivity(App.getAppContext().getPackageManager()) != null) {
            context.startActivity(chooser);
        }
    }

    public static void shareAppLink(Context context) {
        // The package name comes from the application context, so the address points at the
        // installed package's store listing.
        String text = context.getResources().getString(R.string.share_this_app) + (" https://play.google.com/store/apps/details?id=" + App.getAppContext().getPackageName()) + context.getResources().getString(R.string.from_play_store);
        shareText(context, text);
    }
}
