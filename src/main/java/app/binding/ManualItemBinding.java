/*
 * Inflates or wraps the manual_item layout and resolves its image, title and radio button by ID
 * into final fields. inflate hands the new root to bind, which casts the root, looks up each child
 * in turn, and then either builds the binding or throws NullPointerException naming the first
 * missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * View binding for layout resource manual_item: one row of ManualItemAdapter. layout is the root.
 */
public final class ManualItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public final ConstraintLayout layout;

    public final AppCompatImageView image;

    public final AppCompatTextView title;

    public final RadioButton radioButton;

    private ManualItemBinding(@NonNull ConstraintLayout rootView, ConstraintLayout layout,
            AppCompatImageView image, AppCompatTextView title, RadioButton radioButton) {
        this.rootView = rootView;
        this.layout = layout;
        this.image = image;
        this.title = title;
        this.radioButton = radioButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ManualItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the row itself rather than the parent, and the parent
        // only supplies layout params. A true attachToParent with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.manual_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManualItemBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so the code after the labeled block can name the view that
        // was missing.
        int id;
        missingId:
        {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException even if IDs are also missing.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.manualItemImage;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.manualItemTitle;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.manualItemRadio;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            // layout is passed for both the root and the layout field, so getRoot() and layout
            // return the same view.
            return new ManualItemBinding(layout, layout, image, title, radioButton);
        }
        // Reached only by a break. The numeric ID is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
