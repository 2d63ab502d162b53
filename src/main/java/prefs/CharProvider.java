package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bluetooth.mobile.connect.goodpositivemole.app.App;

/**
 * The app's own settings (premium state, theme, onboarding flags), apart from the preference
 * screen's values. load() reads them from SharedPreferences and save() writes them back; between
 * the two they live in this object only.
 */
public class CharProvider {
    private static final String PREFS_NAME = "app_settings";

    private boolean firstLaunch;
    private boolean premium;
    private int mode;
    private int themeId;
    private int threshold;
    private int themesVersion;
    private boolean onboardingDone;
    private boolean tutorialCompleted;
    private boolean soundOn = true;
    private boolean purchasesChecked;
    private boolean permissionAsked;
    private boolean fromNotification;
    private long installTime;

    private SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void load() {
        SharedPreferences p = prefs();
        // Nothing was ever saved before the app's first launch.
        firstLaunch = !p.contains("themesVersion");
        premium = p.getBoolean("premium", false);
        mode = p.getInt("mode", 0);
        themeId = p.getInt("themeId", 0);
        threshold = p.getInt("threshold", 0);
        themesVersion = p.getInt("themesVersion", 0);
        onboardingDone = p.getBoolean("onboardingDone", false);
        tutorialCompleted = p.getBoolean("tutorialCompleted", false);
        soundOn = p.getBoolean("soundOn", true);
        purchasesChecked = p.getBoolean("purchasesChecked", false);
        permissionAsked = p.getBoolean("permissionAsked", false);
        fromNotification = p.getBoolean("fromNotification", false);
        installTime = p.getLong("installTime", 0L);
    }

    public void save() {
        prefs().edit()
                .putBoolean("premium", premium)
                .putInt("mode", mode)
                .putInt("themeId", themeId)
                .putInt("threshold", threshold)
                .putInt("themesVersion", themesVersion)
                .putBoolean("onboardingDone", onboardingDone)
                .putBoolean("tutorialCompleted", tutorialCompleted)
                .putBoolean("soundOn", soundOn)
                .putBoolean("purchasesChecked", purchasesChecked)
                .putBoolean("permissionAsked", permissionAsked)
                .putBoolean("fromNotification", fromNotification)
                .putLong("installTime", installTime)
                .apply();
    }

    /** True in the process that starts the app for the first time after install. */
    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    /** 0 is the light mode, 1 the dark one. */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isNightMode() {
        return mode == 1;
    }

    /** Index of the colour theme, 0 to 15. */
    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    /** The trial variant, 8 to 10 once App has set it. */
    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getThemesVersion() {
        return themesVersion;
    }

    public void setThemesVersion(int themesVersion) {
        this.themesVersion = themesVersion;
    }

    /** MainActivity's first-run steps (notification permission) are done. */
    public boolean isOnboardingDone() {
        return onboardingDone;
    }

    public void setOnboardingDone(boolean onboardingDone) {
        this.onboardingDone = onboardingDone;
    }

    /** The tutorial was finished or skipped, so the splash screen leads to MainActivity. */
    public boolean isTutorialCompleted() {
        return tutorialCompleted;
    }

    public void setTutorialCompleted(boolean tutorialCompleted) {
        this.tutorialCompleted = tutorialCompleted;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void setPurchasesChecked(boolean purchasesChecked) {
        this.purchasesChecked = purchasesChecked;
    }

    public void setPermissionAsked(boolean permissionAsked) {
        this.permissionAsked = permissionAsked;
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }
}
