/*
 * Wraps the list_item_autolink layout so callers get typed references to its views instead of
 * repeated id lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * can also be called directly on a tree inflated elsewhere. It resolves each required child by id
 * in a fixed order and hands the results to the private constructor. The binding holds only final
 * references, so it stays tied to the one tree it was built from and must be rebuilt for each new
 * inflation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

import io.github.armcha.autolink.AutoLinkTextView;

/**
 * View binding for layout resource R.layout.list_item_autolink.
 */
public final class AutoLinkCardBinding {
    /**
     * Root of the bound tree; contentLayout points at this same object, because bind passes the
     * root, cast to ConstraintLayout, for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    public final AppCompatButton buyButton;

    public final CardView cardView;

    public final ConstraintLayout contentLayout;

    public final Guideline guideline;

    public final LinearLayoutCompat firstRow;

    public final LinearLayoutCompat secondRow;

    public final AutoLinkTextView termsText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView bodyText;

    public final AppCompatTextView weekPriceText;

    public final AppCompatTextView closeButton;

    public final AppCompatTextView yearPriceText;

    public final AppCompatTextView oldPriceText;

    /**
     * Parameter names follow the ids that bind looked up, but the fields use other names:
     * actionButton is stored as buyButton, autoLinkText as termsText, captionText as
     * weekPriceText, footerText as closeButton (declared as a text view), priceText as
     * yearPriceText and badgeText as oldPriceText.
     */
    private AutoLinkCardBinding(
            @NonNull ConstraintLayout rootView,
            AppCompatButton actionButton,
            CardView cardView,
            ConstraintLayout contentLayout,
            Guideline guideline,
            LinearLayoutCompat firstRow,
            LinearLayoutCompat secondRow,
            AutoLinkTextView autoLinkText,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView bodyText,
            AppCompatTextView captionText,
            AppCompatTextView footerText,
            AppCompatTextView priceText,
            AppCompatTextView badgeText
    ) {
        this.rootView = rootView;
        this.buyButton = actionButton;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.termsText = autoLinkText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.weekPriceText = captionText;
        this.closeButton = footerText;
        this.yearPriceText = priceText;
        this.oldPriceText = badgeText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoLinkCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout_ attributes are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoLinkCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and attaches by hand below, so the parent only supplies
        // layout params; the returned binding's root is the inflated view, never the parent.
        View root = inflater.inflate(R.layout.list_item_autolink, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true throws a NullPointerException here,
            // before bind runs.
            parent.addView(root);
        }
        return AutoLinkCardBinding.bind(root);
    }

    @NonNull
    public static AutoLinkCardBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so that, after a break, it still holds the id of the view
        // that was not found.
        int id;
        // Breaking out of this labeled block skips the constructor call. The block ends in a
        // return, so the code after it runs only when a lookup failed.
        missingId:
        {
            id = R.id.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // No lookup here: the root itself is cast. A root of another type fails with
            // ClassCastException at this point, after actionButton and cardView have already been
            // found.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.cardGuideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.firstRow;
            LinearLayoutCompat firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = R.id.secondRow;
            LinearLayoutCompat secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = R.id.autoLinkText;
            AutoLinkTextView autoLinkText = ViewBindings.findChildViewById(rootView, id);
            if (autoLinkText == null) {
                break missingId;
            }

            id = R.id.cardTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cardSubtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.bodyText;
            AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.captionText;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.cardFooterText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.priceText;
            AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.badgeText;
            AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null views.
            return new AutoLinkCardBinding((ConstraintLayout) rootView, actionButton, cardView, contentLayout, guideline, firstRow, secondRow, autoLinkText, titleText, subtitleText, bodyText, captionText, footerText, priceText, badgeText);
        }
        // Turns the failing id into its full resource name. For example, if the card view is
        // absent the message ends with ":id/cardView" after the package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups run in declaration order and stop at the first miss, so only one missing view is
        // reported even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
