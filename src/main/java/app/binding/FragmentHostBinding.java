/*
 * Binds the views of the fragment_host layout into final fields, including the
 * FragmentContainerView found under nav_host_fragment. inflate builds the tree and passes its root
 * to bind. bind finds each required child by ID in order, throws a NullPointerException naming the
 * first one it cannot find, and otherwise casts the root and builds the binding. No public field
 * holds the root; it is reachable only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class FragmentHostBinding {

    private final ConstraintLayout rootView;

    /**
     * Bound to ivClose; secondImage is bound to ivPro and container to llContainer.
     */
    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    public final LinearLayoutCompat container;

    public final FragmentContainerView fragmentContainer;

    public final AppCompatTextView titleText;

    /**
     * Assigns each argument unchanged. bind must pass them in this order, because the two image
     * parameters share a type and a swap would still compile.
     */
    private FragmentHostBinding(
            ConstraintLayout rootView,

            AppCompatImageView firstImage,

            AppCompatImageView secondImage,

            LinearLayoutCompat container,

            FragmentContainerView fragmentContainer,

            AppCompatTextView titleText
    ) {
        this.rootView = rootView;

        this.firstImage = firstImage;

        this.secondImage = secondImage;

        this.container = container;

        this.fragmentContainer = fragmentContainer;

        this.titleText = titleText;
    }

    /**
     * The root is cast only at the return, after all five lookups. Any missing child is therefore
     * reported before a root that is not a ConstraintLayout would throw a ClassCastException.
     */
    public static FragmentHostBinding bind(View view) {

        // Reused for every lookup, so at a failed check it holds the ID that was not found.
        int id;

        id = R.id.ivClose;

        AppCompatImageView firstImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

        if (firstImage == null) {
            throw createMissingException(view, id);
        }

        id = R.id.ivPro;

        AppCompatImageView secondImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

        if (secondImage == null) {
            throw createMissingException(view, id);
        }

        id = R.id.llContainer;

        LinearLayoutCompat container = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);

        if (container == null) {
            throw createMissingException(view, id);
        }

        id = R.id.nav_host_fragment;

        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);

        if (fragmentContainer == null) {
            throw createMissingException(view, id);
        }

        id = R.id.titleText;

        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (titleText == null) {
            throw createMissingException(view, id);
        }

        return new FragmentHostBinding(
                (ConstraintLayout) view,
                firstImage,
                secondImage,
                container,
                fragmentContainer,
                titleText
        );
    }

    // Builds the error for a child view that the layout lacks.
    private static NullPointerException createMissingException(View view, int id) {
        // Turns the numeric ID into its package:type/entry name for the message, and is returned
        // so the caller's throw ends the branch.
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // false here, followed by a separate addView, lets parent supply layout params without
        // adding the root twice. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_host, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Returns the root ConstraintLayout that bind cast from the view it was given.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
