/*
 * Passes the context, database class and file name straight to Room.databaseBuilder and returns
 * the unbuilt builder, so callers add their options and call build.
 */
package app.transaction;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Builds the app's Room databases.
 */
public final class DatabaseFactory {
    private DatabaseFactory() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return Room.databaseBuilder(context, klass, name);
    }
}
