/*
 * Wraps the views of R.layout.activity_find_device in typed final fields. inflate builds the tree
 * and hands its root to bind, which looks up a button, a frame, an image and three text views by
 * id in order and throws a NullPointerException naming the first id it cannot find. The root
 * ConstraintLayout is both the private rootView behind getRoot and the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class ActivityFindDeviceBinding {

    private final ConstraintLayout rootView;

    public final AppCompatButton buttonFirst;

    public final FrameLayout frameLayout;

    public final AppCompatImageView imageView;

    public final ConstraintLayout container;

    public final AppCompatTextView textStatus;

    public final AppCompatTextView textSecond;

    public final AppCompatTextView titleText;

    private ActivityFindDeviceBinding(
            ConstraintLayout rootView,

            AppCompatButton buttonFirst,

            FrameLayout frameLayout,

            AppCompatImageView imageView,

            ConstraintLayout container,

            AppCompatTextView textStatus,

            AppCompatTextView textSecond,

            AppCompatTextView titleText
    ) {
        this.rootView = rootView;

        this.buttonFirst = buttonFirst;

        this.frameLayout = frameLayout;

        this.imageView = imageView;

        this.container = container;

        this.textStatus = textStatus;

        this.textSecond = textSecond;

        this.titleText = titleText;
    }

    /**
     * Field names match their ids here; a child of another class under one of these ids throws
     * ClassCastException at its cast instead of the missing-view error.
     */
    public static ActivityFindDeviceBinding bind(View view) {

        int id;

        id = R.id.buttonFirst;

        AppCompatButton buttonFirst = (AppCompatButton) ViewBindings.findChildViewById(view, id);

        if (buttonFirst == null) {
            throw createMissingException(view, id);
        }

        id = R.id.frameLayout;

        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);

        if (frameLayout == null) {
            throw createMissingException(view, id);
        }

        id = R.id.imageView;

        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

        if (imageView == null) {
            throw createMissingException(view, id);
        }

        // The root needs no lookup, but it must itself be a ConstraintLayout, and that is checked
        // only after the three lookups before it have succeeded.
        ConstraintLayout container = (ConstraintLayout) view;

        id = R.id.textStatus;

        AppCompatTextView textStatus = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textStatus == null) {
            throw createMissingException(view, id);
        }

        id = R.id.textSecond;

        AppCompatTextView textSecond = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textSecond == null) {
            throw createMissingException(view, id);
        }

        id = R.id.titleText;

        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (titleText == null) {
            throw createMissingException(view, id);
        }

        // container is passed twice, once as the root behind getRoot and once for the public
        // field.
        return new ActivityFindDeviceBinding(
                container,
                buttonFirst,
                frameLayout,
                imageView,
                container,
                textStatus,
                textSecond,
                titleText
        );
    }

    // Builds the error for a child view that the layout lacks.
    private static NullPointerException createMissingException(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        // Resolving the name makes the message show the XML id, for example the entry name of
        // R.id.textStatus if that view were absent.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityFindDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFindDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // The inflater never attaches, so bind always receives the inflated root; a true
        // attachToParent with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_find_device, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
