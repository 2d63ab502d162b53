package app.bluetooth;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;

import com.android.billingclient.api.SkuDetails;

/**
 * Analytics log entries of the billing screens.
 */
public final class StringTable {
    private StringTable() {
    }

    public static final class LogTags {
        private LogTags() {
        }

        /** Logs the purchase of the launched SKU; nothing when no purchase flow was launched. */
        public static void logPurchase(SkuDetails sku, FragmentActivity activity) {
            if (sku != null && activity != null) {
                AnalyticsTracker.INSTANCE.logEvent(activity, "purchase_" + sku.getSku());
            }
        }
    }
}
