/*
 * Binds the list_item_plan layout: a ConstraintLayout root with a button, two images, a frame, a
 * guideline, a linear row and three text views. Inflation and binding are split so that an
 * already-inflated tree can be passed straight to bind. bind fails on the first required view it
 * cannot find. Once built, the object only exposes the found views through public final fields and
 * the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * View binding for layout list_item_plan.
 */
public final class PlanCardBinding {
    /**
     * Shared with contentLayout: bind assigns the same root view to both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    public final AppCompatButton button;

    public final FrameLayout frameLayout;

    public final Guideline guideline;

    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    public final ConstraintLayout contentLayout;

    public final LinearLayoutCompat linearLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * Taken from R.id.titleText, while titleText itself comes from R.id.planTitleText.
     */
    public final AppCompatTextView priceText;

    private PlanCardBinding(
            @NonNull ConstraintLayout rootView,
            AppCompatButton button,
            FrameLayout frameLayout,
            Guideline guideline,
            AppCompatImageView firstImage,
            AppCompatImageView secondImage,
            ConstraintLayout contentLayout,
            LinearLayoutCompat linearLayout,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView priceText
    ) {
        this.rootView = rootView;
        this.button = button;
        this.frameLayout = frameLayout;
        this.guideline = guideline;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentLayout = contentLayout;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only for layout params; the inflated root is returned
        // separately from it.
        View root = inflater.inflate(R.layout.list_item_plan, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent; a null one throws NullPointerException here.
            parent.addView(root);
        }
        return PlanCardBinding.bind(root);
    }

    @NonNull
    public static PlanCardBinding bind(@NonNull View rootView) {
        // After a break, this variable still holds the id of the view that was missing.
        int id;
        // Each failed check breaks out of this labeled block to the throw below; success returns
        // from inside it.
        missingId:
        {
            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.firstImage;
            AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.secondImage;
            AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a non-ConstraintLayout root throws
            // ClassCastException once the first five lookups have passed.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.linearLayout;
            LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.planTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.planSubtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // Runs only when all nine lookups returned views.
            return new PlanCardBinding((ConstraintLayout) rootView, button, frameLayout, guideline, firstImage, secondImage, contentLayout, linearLayout, titleText, subtitleText, priceText);
        }
        // Resolves the failing id to a name such as the package prefix followed by ":id/guideline"
        // and reports it in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
