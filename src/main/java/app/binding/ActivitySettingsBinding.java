/*
 * Turns an inflated settings layout into typed view fields. Both inflate overloads end in bind,
 * and bind passes the root to the private constructor. The constructor looks up each child by id
 * through find, in field order, and stops at the first one that is absent. Each field's declared
 * type sets the class its view must have.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * Typed references to the views of R.layout.activity_settings (SettingsActivity). bind either
 * fills every field or throws, so no field is ever null.
 */
public final class ActivitySettingsBinding {
    private final LinearLayout rootView;

    public final View aboutButton;
    public final View billingButton;
    public final View cancelSubscriptionButton;
    public final View emailButton;
    public final View guideButton;
    public final View privacyButton;
    public final View rateButton;
    public final View shareButton;
    public final View shareAppButton;
    public final View termsButton;
    public final View themesButton;
    public final FrameLayout bannerContainer;
    public final CardView cardOne;
    public final CardView cardTwo;
    public final CardView cardThree;
    public final View header;
    /**
     * The eleven icons share one declaration, but each is still looked up by its own id, icon1
     * through icon11.
     */
    public final ImageView icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10, icon11;
    /**
     * Any CompoundButton subclass in the layout fits this field, because only that type is
     * checked.
     */
    public final CompoundButton notificationSwitch;
    public final View proBanner;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * Order matters only for errors: if two ids are missing, the exception names the one assigned
     * first, so about_button is reported before footer_text.
     */
    private ActivitySettingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        aboutButton = find(rootView, R.id.about_button);
        billingButton = find(rootView, R.id.billing_button);
        cancelSubscriptionButton = find(rootView, R.id.cancel_subscription_button);
        emailButton = find(rootView, R.id.email_button);
        guideButton = find(rootView, R.id.guide_button);
        privacyButton = find(rootView, R.id.privacy_button);
        rateButton = find(rootView, R.id.rate_button);
        shareButton = find(rootView, R.id.share_button);
        shareAppButton = find(rootView, R.id.share_app_button);
        termsButton = find(rootView, R.id.terms_button);
        themesButton = find(rootView, R.id.themes_button);
        bannerContainer = find(rootView, R.id.banner_container);
        cardOne = find(rootView, R.id.card_one);
        cardTwo = find(rootView, R.id.card_two);
        cardThree = find(rootView, R.id.card_three);
        header = find(rootView, R.id.header);
        icon1 = find(rootView, R.id.icon1);
        icon2 = find(rootView, R.id.icon2);
        icon3 = find(rootView, R.id.icon3);
        icon4 = find(rootView, R.id.icon4);
        icon5 = find(rootView, R.id.icon5);
        icon6 = find(rootView, R.id.icon6);
        icon7 = find(rootView, R.id.icon7);
        icon8 = find(rootView, R.id.icon8);
        icon9 = find(rootView, R.id.icon9);
        icon10 = find(rootView, R.id.icon10);
        icon11 = find(rootView, R.id.icon11);
        notificationSwitch = find(rootView, R.id.notification_switch);
        proBanner = find(rootView, R.id.pro_banner);
        titleText = find(rootView, R.id.title_text);
        subtitleText = find(rootView, R.id.subtitle_text);
        footerText = find(rootView, R.id.footer_text);
    }

    /**
     * T is inferred from the field being assigned. A view of another class therefore fails with
     * ClassCastException at that assignment in the constructor, not inside this method.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // For an id with no name in these resources, getResourceName throws
            // Resources.NotFoundException, and that propagates in place of this error.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is attached by hand below, so the
        // root stays the inflated LinearLayout.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        // Attaching comes before bind, so a missing view throws after root is already in parent;
        // with a null parent, true throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingsBinding bind(View rootView) {
        // The root cast runs before any child lookup, so a root that is not a LinearLayout fails
        // with ClassCastException even when children are missing.
        return new ActivitySettingsBinding((LinearLayout) rootView);
    }
}
