/*
 * Application subclass that sets up process-wide services and holds them in static fields.
 * onCreate records the context and resets the cached settings and database so the static getters
 * load them lazily. It then starts AppsFlyer attribution, whose success callback starts purchase
 * validation logging, and initializes billing. It also passes the Firebase app instance id to
 * AppLovin as the user identifier. Last, it seeds the theme table once, guarded by a settings
 * version, and keeps a threshold setting at 8 or above; initAppLovin is separate and creates the
 * ad manager only once the SDK reports it is initialized.
 */
package com.bluetooth.mobile.connect.goodpositivemole.app;

import prefs.CharProvider;

import billing.Counters;

import base.BaseApplication;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.api.PurchaseClient;
import com.appsflyer.api.Store;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.internal.models.InAppPurchaseValidationResult;
import com.appsflyer.internal.models.SubscriptionValidationResult;
import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.bluetooth.mobile.connect.goodpositivemole.database.AppDatabase;
import com.bluetooth.mobile.connect.goodpositivemole.database.entity.Theme;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.transaction.DatabaseFactory;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import ads.AdDelegateHolder;

public class App extends BaseApplication {

    /**
     * Set from the Firebase app instance id callback, so it stays null until that callback runs.
     */
    public static String userId;
    /**
     * Static so the static getters can reach a context; it is set only in onCreate.
     */
    private static Context appContext;
    private static Handler mainHandler;
    private static CharProvider settings;
    private static AppDatabase database;
    public static boolean analyticsReady;
    public static boolean sdkReady;
    /**
     * Created lazily by getBillingClient.
     */
    private Counters billingClient;
    /**
     * Assigned only inside the AppLovin initialization callback.
     */
    private AdDelegateHolder adsManager;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A stored threshold below 8 is replaced by a random value from 8 to 10, because nextInt(3)
     * gives 0 to 2, and saved at once; values of 8 or more are left alone. Example: a roll of 1
     * stores 9.
     */
    private void ensureSettings() {
        if (App.getSettings2().getThreshold() < 8) {
            Random rand = new Random();
            int r = rand.nextInt(3);
            r+=8;
            Log.d("devlog",String.valueOf(r));
            App.getSettings2().setThreshold(r);
            App.getSettings2().save();
        }
    }

    /**
     * Built on first use under the name "sw-db" and cached in a static field; it uses
     * getAppContext, so it needs onCreate to have set the context.
     */
    public static AppDatabase getDatabase() {
        if (database == null) {
            database = DatabaseFactory
                    .databaseBuilder(App.getAppContext(), AppDatabase.class, "sw-db")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }

        return database;
    }

    /**
     * Creates the billing client once and returns the same instance after that.
     */
    private Counters getBillingClient() {
        if (billingClient == null) {
            billingClient = Counters.create(this, "YOUR_BILLING_API_KEY");
        }

        return billingClient;
    }

    /**
     * Loads settings on first access and caches them; onCreate clears the cache, so the next call
     * reloads.
     */
    public static CharProvider getSettings2() {
        if (settings == null) {
            settings = new CharProvider();
            settings.load();
        }
        return settings;
    }


    @Override
    public void onLowMemory() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }


    /**
     * Reached only from the AppsFlyer start success callback, so purchase observation begins only
     * after a successful launch report. Both listeners ignore a null result and log each token's
     * outcome, showing the purchase details on success and the failure data otherwise.
     */
    private void initAppsFlyerPurchases() {
        Log.d("MY_AF", "Appsflyer start init connector");
        new PurchaseClient.Builder(getApplicationContext(), Store.GOOGLE)
                .logSubscriptions(true) // Set "true" to automatically log Subscriptions on AppsFlyer servers
                .autoLogInApps(true) // Set "true" to automatically log In-App Purchases on AppsFlyer servers
                .setSandbox(false) // Set "true" to process the purchases in sandbox mode
                .logSubscriptions(true)
                .setSubscriptionValidationResultListener(new PurchaseClient.SubscriptionPurchaseValidationResultListener() {
                    @Override
                    public void onResponse(Map<String, SubscriptionValidationResult> result) {
                        if (result == null) {
                            return;
                        }

                        result.forEach((purchaseToken, validationResult) -> {
                            if (validationResult.getSuccess()) {
                                Log.d("MY_AF", "[PurchaseConnector]: Subscription with ID " + purchaseToken + " was validated successfully");
                                Log.d("MY_AF", validationResult.getSubscriptionPurchase().toString());
                            } else {
                                Log.d("MY_AF", "[PurchaseConnector]: Subscription with ID " + purchaseToken + " wasn't validated successfully");
                                Log.d("MY_AF", validationResult.getFailureData().toString());
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorMessage, Throwable throwable) {
                        Log.d("MY_AF", "[PurchaseConnector]: Validation fail: " + errorMessage);
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                })
                .setInAppValidationResultListener(new PurchaseClient.InAppPurchaseValidationResultListener() {
                    @Override
                    public void onResponse(Map<String, InAppPurchaseValidationResult> result) {
                        if (result == null) {
                            return;
                        }

                        result.forEach((purhcaseToken, validationResult) -> {
                            if (validationResult.getSuccess()) {
                                Log.d("MY_AF", "[PurchaseConnector]: Product with Purchase Token " + purhcaseToken + " was validated successfully");
                                Log.d("MY_AF", validationResult.getProductPurchase().toString());
                            } else {
                                Log.d("MY_AF", "[PurchaseConnector]: Subscription with Purchase Token " + purhcaseToken + " wasn't validated successfully");
                                Log.d("MY_AF", validationResult.getFailureData().toString());
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorMessage, Throwable throwable) {
                        Log.d("MY_AF", "[PurchaseConnector]: Validation fail: " + errorMessage);
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                })
                .build()
                // Invoke startObservingTransactions() to begin receiving callback events
                .startObservingTransactions();
        Log.d("MY_AF", "Appsflyer start init finished");
    }


    private void initAppsFlyer() {
        String appkey = config.AppKeys.INSTANCE.getAppsFlyerDevKey();

        // No conversion listener is passed; startAppsFlyer then sends the launch with the same dev
        // key.
        AppsFlyerLib.getInstance().init(appkey, null, this);
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        startAppsFlyer();
    }


    /**
     * Sets the Google Play platform before calling init, on the client that getBillingClient
     * creates or reuses.
     */
    private void initBilling() {
        if (billingClient != null) {
            getBillingClient().setPlatform(Counters.Platform.googleplay);
            getBillingClient().init();
        } else {


            getBillingClient().setPlatform(Counters.Platform.googleplay);
            getBillingClient().init();


        }


    }




    private void startAppsFlyer() {
        // On success the purchase connector is set up; on error the failure is only logged and
        // nothing is retried during this launch.
        AppsFlyerLib.getInstance().start(this, config.AppKeys.INSTANCE.getAppsFlyerDevKey(), new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        Log.d("MY_AF", "Appsflyer Launch sent successfully");
                        initAppsFlyerPurchases();
                    }

                    @Override
                    public void onError(int errorCode, @androidx.annotation.NonNull String errorDesc) {
                        Log.d("MY_AF", "Appsflyer Launch failed to be sent:\n" +
                                "Error code: " + errorCode + "\n"
                                + "Error description: " + errorDesc);
                    }
                }
        );

    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Set first, because the calls below and getDatabase rely on getAppContext. The settings and
        // the database are loaded again for this application's storage.
        appContext = this.getApplicationContext();
        settings = null;
        database = null;
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread; getMainHandler returns null before this line.
        mainHandler = new Handler();


        initAppsFlyer();
        getBillingClient();
        initBilling();



        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(App.getAppContext());
        // The id arrives asynchronously, so userId and the AppLovin user identifier are set some
        // time after onCreate returns.
        fa.getAppInstanceId().addOnSuccessListener(s -> {

            userId = s;
            AppLovinSdk.getInstance(appContext).getSettings().setUserIdentifier(s);


        });

        // The version is saved after seeding, so a seed cut short is run again on a later launch.
        if (getSettings2().getThemesVersion() < 1) {
            // seedThemes deletes all theme rows before inserting, so running it again does not
            // duplicate them.
            seedThemes();
            getSettings2().setThemesVersion(1);
            getSettings2().save();
        }


        ensureSettings();

    }

    /**
     * onCreate does not call this. adsManager stays null until the SDK calls onSdkInitialized, and
     * the user identifier is set again here, skipping a null instance id.
     */
    public void initAppLovin() {
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(getString(R.string.applovin), this)
                .setMediationProvider("max")
                .build();

        AppLovinSdk.getInstance(this ).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                adsManager = new AdDelegateHolder(App.this);
            }
        });

        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(App.getAppContext());
        fa.getAppInstanceId().addOnSuccessListener(s -> {
            if (s != null) {
                AppLovinSdk.getInstance(App.this).getSettings().setUserIdentifier(s);
            }
        });




    }


    /**
     * Builds 16 themes with ids 0 to 15, each with one gradient color, one drawable and white
     * text, since every index hits a numbered case. An exception from insertAll is caught and
     * dropped, so onCreate still saves theme version 1 afterwards.
     */
    private void seedThemes() {
        getDatabase().getThemeDao().deleteAll();
        ArrayList<Theme> list = new ArrayList<Theme>();
        for(int i=0;i<16;i++) {

            ArrayList<String> gradientColors = new ArrayList<String>();
            ArrayList<Integer> drawables = new ArrayList<Integer>();
            String textColor = "#ffffff";

            switch(i) {
                case 0:
                    gradientColors.add("#6750A4");

                    drawables.add(R.drawable.button_green_pressed);
                    break;

                case 1:
                    drawables.add(R.drawable.button_red_pressed);
                    gradientColors.add("#495E8D");
                    break;

                case 2:
                    gradientColors.add("#466554");
                    drawables.add(R.drawable.button_yellow_pressed);
                    break;
                case 3:
                    gradientColors.add("#DBEA8D");
                    drawables.add(R.drawable.button_purple_pressed);
                    break;
                case 4:
                    gradientColors.add("#775843");
                    drawables.add(R.drawable.button_light_blue_pressed);
                    break;
                case 5:
                    gradientColors.add("#456274");
                    drawables.add(R.drawable.button_lime_pressed);
                    break;
                case 6:
                    gradientColors.add("#00696C");
                    drawables.add(R.drawable.button_brown_pressed);
                    break;
                case 7:
                    gradientColors.add("#8B4679");
                    drawables.add(R.drawable.button_pink_pressed);
                    break;
                case 8:
                    gradientColors.add("#F26430");
                    drawables.add(R.drawable.button_brightred_pressed);
                    break;

                case 9:
                    gradientColors.add("#2D7352");
                    drawables.add(R.drawable.button_green2);
                    break;
                case 10:
                    gradientColors.add("#636573");
                    drawables.add(R.drawable.button_red2);
                    break;
                case 11:
                    gradientColors.add("#666E73");
                    drawables.add(R.drawable.button_yellow2);
                    break;
                case 12:
                    gradientColors.add("#BF8136");
                    drawables.add(R.drawable.button_purple2);
                    break;
                case 13:
                    gradientColors.add("#7BA65D");
                    drawables.add(R.drawable.button_light_blue2);
                    break;
                case 14:
                    gradientColors.add("#9973BF");
                    drawables.add(R.drawable.button_lime2);
                    break;
                case 15:
                    gradientColors.add("#9973BF");
                    drawables.add(R.drawable.button_rainbow);
                    break;
                default:
                    textColor = "#000000";
                    break;
            }



            list.add(new Theme(
                    i,
                    gradientColors,
                    drawables,
                    textColor
            ));
        }

        try {
            // All rows go in through one insertAll call, with an array sized to the list.
            getDatabase().getThemeDao().insertAll(list.toArray(new Theme[list.size()]));
        } catch(Exception e) {

        }
    }


}
