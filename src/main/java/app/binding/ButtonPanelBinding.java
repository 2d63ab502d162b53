/*
 * Binds the views of the button_panel layout into final fields. inflate builds the tree and passes
 * its root to bind. bind finds each required child by ID in a fixed order, throws a
 * NullPointerException naming the first ID it cannot find, and otherwise builds the binding. The
 * root ConstraintLayout is stored as both rootView and container, and getRoot returns it.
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

public final class ButtonPanelBinding {

    /**
     * The same object as container; callers read it through getRoot.
     */
    private final ConstraintLayout rootView;

    public final AppCompatButton buttonFirst;

    public final FrameLayout frameLayout;

    public final AppCompatImageView imageView;

    /**
     * The root view itself, which bind casts instead of looking up.
     */
    public final ConstraintLayout container;

    public final AppCompatTextView textStatus;

    public final AppCompatTextView textSecond;

    public final AppCompatTextView titleText;

    /**
     * Assigns each argument unchanged. The call at the end of bind must keep this order, because
     * swapped parameters of the same type would still compile.
     */
    private ButtonPanelBinding(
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
     * Stops at the first missing ID, so the views after it are never looked up. A view of the
     * wrong class fails its cast with a ClassCastException instead.
     */
    public static ButtonPanelBinding bind(View view) {

        int id;

        // These IDs match those looked up by ActivityFindDeviceBinding, so renaming one in a shared
        // resource affects both bindings.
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

        // Cast after the first three lookups, so a missing child among those is reported before a
        // root that is not a ConstraintLayout would throw a ClassCastException.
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

        // container fills both the rootView slot and the container slot.
        return new ButtonPanelBinding(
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
        // Resolves the ID to its full resource name for the message. It is returned rather than
        // thrown, so callers write throw and the compiler sees the branch end.
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ButtonPanelBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // false here, followed by a separate addView, gives the root layout params from parent
        // without adding it twice. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.button_panel, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Returns the root ConstraintLayout, which is also exposed as container.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
