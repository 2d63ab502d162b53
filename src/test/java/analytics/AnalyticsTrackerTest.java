package analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.measurement.AppMeasurementService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** An event logged through the app's tracker is stored by the Firebase Analytics SDK itself. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void loggedEventIsStoredBySdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // The SDK's in-app AppMeasurementService, handed to the SDK's own connection as the system
        // would; Robolectric answered App.onCreate's bind with a null binder.
        ComponentName name = new ComponentName(app, AppMeasurementService.class);
        IBinder service = Robolectric.setupService(AppMeasurementService.class)
                .onBind(new Intent("com.google.android.gms.measurement.START"));
        // Past the SDK's one-second recheck of the permissions it found missing in App.onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (connection.getClass().getName().startsWith("com.google.android.gms.measurement")) {
                connection.onServiceConnected(name, service);
            }
        }

        AnalyticsTracker.INSTANCE.logEvent(app, "bt_consent_success");

        // The SDK stores the event on its own worker thread, in its database.
        File db = app.getDatabasePath("google_app_measurement.db");
        long stored = 0;
        for (int i = 0; i < 120 && stored == 0; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
            if (!db.exists()) continue;
            SQLiteDatabase store = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try {
                stored = DatabaseUtils.queryNumEntries(store, "raw_events", "name = ?", new String[] {"bt_consent_success"});
            } catch (SQLiteException stillCreating) {
                // the SDK has not created its tables yet
            } finally {
                store.close();
            }
        }
        assertEquals(1, stored);
    }
}
