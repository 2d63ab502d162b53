/*
 * Static helpers around subscriptions: a premium check delegated to the app settings, a fixed list
 * of subscription SKU ids, a launcher for the billing tutorial screen, and a lookup of whether a
 * purchase list contains a given SKU.
 */
package app.purchase;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.bluetooth.mobile.connect.goodpositivemole.app.App;
import com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions.BillingTutorialActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SubscriptionHelper
{
    /**
     * Premium status is whatever isPremium returns on the app settings object.
     */
    public static boolean isPremium()
    {
        return App.getSettings2().isPremium();
    }

    /**
     * Filled once during class initialization through an anonymous ArrayList subclass; the list is
     * public, static and mutable, so any change a caller makes is seen everywhere.
     */
    public static List<String> subscriptionSkus = new ArrayList<String>() {{
        add("subscribe_bt_month");
        add("subscribe_bt_year");
        add("subscribe_bt_year_trial");
        add("subscribe_bt_trial_before");
        add("subscribe_bt_before");
        add("sub_bt_before_month_trial_1");
        add("sub_bt_before_month_trial_2");
        add("sub_bt_before_month_trial_3");
        add("sub_bt_before_month_trial_4");
        add("sub_bt_before_month_trial_5");
        add("sub_bt_before_month_trial_6");
        add("sub_bt_before_month_trial_7");
        add("sub_bt_before_month_trial_8");
        add("sub_bt_before_month_trial_9");
        add("sub_bt_before_month_trial_9_1");
        add("sub_bt_before_month_trial_10");
        add("sub_bt_before_month_1");
        add("sub_bt_before_month_2");
        add("sub_bt_before_month_3");
        add("sub_bt_before_month_4");
        add("sub_bt_before_month_5");
        add("sub_bt_before_month_6");
        add("sub_bt_before_month_7");
        add("sub_bt_before_month_9");
        add("sub_bt_before_month_10");
        add("subscribe_bt_trial_before_2");
        add("subscribe_bt_before_2");
        add("subscribe_bt_trial_before_3");
        add("subscribe_bt_before_3");
        add("sub_bt_after_month_trial_1");
        add("sub_bt_after_month_trial_2");
        add("sub_bt_after_month_trial_3");
        add("sub_bt_after_month_trial_4");
        add("sub_bt_after_month_trial_5");
        add("sub_bt_after_month_trial_8");
        add("sub_bt_after_month_trial_9");
        add("sub_bt_after_month_trial_10");
        add("subscribe_bt_offer");

        add("sub_bt_new2_year");
        add("sub_bt_new2_month_trial");
        add("sub_bt_new11_year");
        add("sub_bt_new11_month_trial");
    }};

    public static void openBillingTutorial(Context context) {
        Intent intent = new Intent(context, BillingTutorialActivity.class);
        // Marks the launch as in-app through the activity's own extra key and value constants.
        intent.putExtra(BillingTutorialActivity.OPEN_TYPE_EXTRA, BillingTutorialActivity.OPEN_IN_APP_EXTRA);
        context.startActivity(intent);
    }

    /**
     * Linear scan that returns true on the first purchase whose first SKU matches ignoring case;
     * an empty purchase list gives false.
     */
    public static boolean hasPurchase(String sku, List<Purchase> purchases)
    {
        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            List skuList = purchase.getSkus();
            // Only the first SKU of each purchase is compared, so a multi-SKU purchase matches
            // only on its first entry, and a purchase with an empty SKU list throws
            // IndexOutOfBoundsException here.
            String purchaseSku = (String) skuList.get(0);
            // The call is made on sku, so a null sku throws NullPointerException, while a null
            // purchase SKU just fails to match.
            if (sku.equalsIgnoreCase(purchaseSku)) {
                return true;
            }
        }
        return false;
    }

}
