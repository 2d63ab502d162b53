// Stand-in for an unnamed third-party billing SDK's entry point (App.java sets it up with a
// placeholder key). The SDK is not available, so init only logs its set-up; it sends nothing.
package billing;

import android.content.Context;
import android.util.Log;

public final class Counters {
    public enum Platform { googleplay }

    private final String packageName;
    private Platform platform;

    private Counters(Context context, String apiKey) {
        this.packageName = context.getPackageName();
    }

    public static Counters create(Context context, String apiKey) {
        return new Counters(context, apiKey);
    }

    public Counters setPlatform(Platform platform) {
        this.platform = platform;
        return this;
    }

    public void init() {
        Log.d("Counters", "billing SDK stand-in for " + packageName + " on " + platform);
    }
}
