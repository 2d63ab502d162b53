package ads;

import android.app.Application;

import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Made by App once AppLovin has initialised. It holds the listener that every ad's paid revenue
 * is passed to (SplashActivity sets itself there), so ads shown from any screen report it.
 */
public class AdDelegateHolder {
    public static MaxAdRevenueListener revenueListener;

    public AdDelegateHolder(Application application) {
    }
}
