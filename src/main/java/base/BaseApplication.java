package base;

import android.app.Application;

/**
 * The application base class that App extends.
 */
public class BaseApplication extends Application {
}
