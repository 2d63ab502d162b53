/*
 * Holds typed references to the views of the auto_link_item layout so callers can reach them by
 * name without further lookups. inflate builds the view tree from that layout and hands the root
 * to bind. bind finds each required child by ID, stops at the first one it cannot find with a
 * NullPointerException naming that ID, and otherwise passes every view to the private constructor.
 * The root FrameLayout is stored twice, as rootView and as frameFirst, and getRoot returns it.
 * Every field is final and set once, so a binding always reflects the tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.google.android.material.button.MaterialButton;

import io.github.armcha.autolink.AutoLinkTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind or the inflate overloads, because the constructor is private.
 */
public final class AutoLinkItemBinding {

    /**
     * The same object as frameFirst; callers read it through getRoot.
     */
    private final FrameLayout rootView;

    public final AppCompatTextView titleText;

    public final MaterialButton actionButton;

    /**
     * The root view itself, not a child: bind casts the view it was given and passes that object
     * both here and to rootView.
     */
    public final FrameLayout frameFirst;

    /**
     * Bound to the paywall_loading ID.
     */
    public final ConstraintLayout constraintContainer;

    /**
     * Bound to paywall_plan_primary; frameThird is bound to paywall_plan_secondary.
     */
    public final FrameLayout frameSecond;

    public final FrameLayout frameThird;

    /**
     * The four icons are bound, in order, to paywall_radio_primary, paywall_radio_secondary,
     * paywall_close and paywall_header_image.
     */
    public final AppCompatImageView iconFirst;

    public final AppCompatImageView iconSecond;

    public final AppCompatImageView iconThird;

    public final AppCompatImageView iconFourth;

    public final AppCompatTextView subtitleText;

    /**
     * Bound to paywall_terms.
     */
    public final AutoLinkTextView autoLinkText;

    /**
     * The five text fields are bound, in order, to paywall_price_primary, paywall_price_secondary,
     * paywall_badge, paywall_features and paywall_action_text.
     */
    public final AppCompatTextView textFirst;

    public final AppCompatTextView textSecond;

    public final AppCompatTextView textThird;

    public final AppCompatTextView textFourth;

    public final AppCompatTextView textFifth;

    /**
     * Stores each argument unchanged, with no null checks, because bind never calls this with a
     * null. Many parameters share a type, so a reordered call at the end of bind would still
     * compile but would put views in the wrong fields.
     */
    private AutoLinkItemBinding(
            FrameLayout rootView,

            AppCompatTextView titleText,

            MaterialButton actionButton,

            FrameLayout frameFirst,

            ConstraintLayout constraintContainer,

            FrameLayout frameSecond,

            FrameLayout frameThird,

            AppCompatImageView iconFirst,

            AppCompatImageView iconSecond,

            AppCompatImageView iconThird,

            AppCompatImageView iconFourth,

            AppCompatTextView subtitleText,

            AutoLinkTextView autoLinkText,

            AppCompatTextView textFirst,

            AppCompatTextView textSecond,

            AppCompatTextView textThird,

            AppCompatTextView textFourth,

            AppCompatTextView textFifth
    ) {
        this.rootView = rootView;

        this.titleText = titleText;

        this.actionButton = actionButton;

        this.frameFirst = frameFirst;

        this.constraintContainer = constraintContainer;

        this.frameSecond = frameSecond;

        this.frameThird = frameThird;

        this.iconFirst = iconFirst;

        this.iconSecond = iconSecond;

        this.iconThird = iconThird;

        this.iconFourth = iconFourth;

        this.subtitleText = subtitleText;

        this.autoLinkText = autoLinkText;

        this.textFirst = textFirst;

        this.textSecond = textSecond;

        this.textThird = textThird;

        this.textFourth = textFourth;

        this.textFifth = textFifth;
    }

    /**
     * Checks children one at a time in a fixed order. When several IDs are missing, only the first
     * in this order is reported, and the views after it are never looked up. A child found under
     * the right ID but of another class fails its cast with a ClassCastException, not the
     * missing-view error.
     */
    public static AutoLinkItemBinding bind(View view) {

        // Reused for every lookup, so at a failed check it still holds the ID that was not found.
        int id;

        id = R.id.paywall_title;

        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (titleText == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_action_button;

        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);

        if (actionButton == null) {
            throw createMissingException(view, id);
        }

        // The root is cast directly rather than looked up, because findChildViewById searches
        // below the root and never matches the root itself. This cast comes after the first two
        // lookups, so a missing paywall_title or paywall_action_button is reported before a root
        // that is not a FrameLayout would throw.
        FrameLayout frameFirst = (FrameLayout) view;

        id = R.id.paywall_loading;

        ConstraintLayout constraintContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);

        if (constraintContainer == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_plan_primary;

        FrameLayout frameSecond = (FrameLayout) ViewBindings.findChildViewById(view, id);

        if (frameSecond == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_plan_secondary;

        FrameLayout frameThird = (FrameLayout) ViewBindings.findChildViewById(view, id);

        if (frameThird == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_radio_primary;

        AppCompatImageView iconFirst = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

        if (iconFirst == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_radio_secondary;

        AppCompatImageView iconSecond = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

        if (iconSecond == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_close;

        AppCompatImageView iconThird = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

        if (iconThird == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_header_image;

        AppCompatImageView iconFourth = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

        if (iconFourth == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_subtitle;

        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (subtitleText == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_terms;

        AutoLinkTextView autoLinkText = (AutoLinkTextView) ViewBindings.findChildViewById(view, id);

        if (autoLinkText == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_price_primary;

        AppCompatTextView textFirst = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textFirst == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_price_secondary;

        AppCompatTextView textSecond = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textSecond == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_badge;

        AppCompatTextView textThird = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textThird == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_features;

        AppCompatTextView textFourth = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textFourth == null) {
            throw createMissingException(view, id);
        }

        id = R.id.paywall_action_text;

        AppCompatTextView textFifth = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textFifth == null) {
            throw createMissingException(view, id);
        }

        // frameFirst is passed twice, filling both the private rootView and the public frameFirst
        // field.
        return new AutoLinkItemBinding(
                frameFirst,
                titleText,
                actionButton,
                frameFirst,
                constraintContainer,
                frameSecond,
                frameThird,
                iconFirst,
                iconSecond,
                iconThird,
                iconFourth,
                subtitleText,
                autoLinkText,
                textFirst,
                textSecond,
                textThird,
                textFourth,
                textFifth
        );
    }

    // Builds the error for a child view that the layout lacks.
    private static NullPointerException createMissingException(View view, int id) {
        // Turns the numeric ID into its full resource name in package:type/entry form, so the
        // message names the view instead of showing a number.
        String resourceName = view.getResources().getResourceName(id);
        // The exception is returned rather than thrown, so each call site writes throw and the
        // compiler sees that branch end there.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AutoLinkItemBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static AutoLinkItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Passes false even when attaching, so the inflater uses parent only to build the root's
        // layout params and the single add happens below. With attachToParent true and a null
        // parent, addView throws.
        View root = inflater.inflate(R.layout.auto_link_item, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs on the inflated root whether or not it was attached.
        return bind(root);
    }

    /**
     * Returns the root FrameLayout, the same object as frameFirst.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
