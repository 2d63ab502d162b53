/*
 * Binds the list_item_summary_footer layout, exposing a frame, three linear rows and a title text
 * view, with the ConstraintLayout root exposed both as the root and as contentLayout. inflate
 * builds the tree and hands it to bind. bind checks the five required ids in order and throws on
 * the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * View binding for layout list_item_summary_footer.
 */
public final class SummaryFooterBinding {
    /**
     * The same object as contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    public final FrameLayout frameLayout;

    /**
     * Looked up under R.id.footerFirstRow; secondRow likewise comes from R.id.footerSecondRow,
     * while thirdRow uses R.id.thirdRow.
     */
    public final LinearLayoutCompat firstRow;

    public final LinearLayoutCompat secondRow;

    public final ConstraintLayout contentLayout;

    public final LinearLayoutCompat thirdRow;

    public final AppCompatTextView titleText;

    private SummaryFooterBinding(
            @NonNull ConstraintLayout rootView,
            FrameLayout frameLayout,
            LinearLayoutCompat firstRow,
            LinearLayoutCompat secondRow,
            ConstraintLayout contentLayout,
            LinearLayoutCompat thirdRow,
            AppCompatTextView titleText
    ) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.contentLayout = contentLayout;
        this.thirdRow = thirdRow;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SummaryFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SummaryFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that attaching happens only through addView below, and
        // only when requested.
        View root = inflater.inflate(R.layout.list_item_summary_footer, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return SummaryFooterBinding.bind(root);
    }

    @NonNull
    public static SummaryFooterBinding bind(@NonNull View rootView) {
        // Tracks the id under test, so the error message can name the view that was missing.
        int id;
        missingId:
        {
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.footerFirstRow;
            LinearLayoutCompat firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = R.id.footerSecondRow;
            LinearLayoutCompat secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            // The root is reused, not searched for; a root of another type fails here with
            // ClassCastException after the first two rows have been found.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.thirdRow;
            LinearLayoutCompat thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when frameLayout, all three rows and titleText were found.
            return new SummaryFooterBinding((ConstraintLayout) rootView, frameLayout, firstRow, secondRow, contentLayout, thirdRow, titleText);
        }
        // The name comes from the id of the first failed lookup, so with several views missing the
        // message lists only the earliest in check order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
