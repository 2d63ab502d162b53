/*
 * Binds the views of the recycler_panel layout into final fields: a FrameLayout, a RecyclerView
 * and two text views, plus the root. inflate builds the tree and hands its root to bind. bind
 * finds each child by ID, throws a NullPointerException naming the first one it cannot find, and
 * otherwise builds the binding. The root ConstraintLayout is stored as both rootView and
 * contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class RecyclerPanelBinding {

    private final ConstraintLayout rootView;

    public final FrameLayout frameLayout;

    /**
     * The root itself, cast in bind; it is the same object as rootView.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Bound to the recyclerPanelList ID.
     */
    public final RecyclerView recyclerView;

    public final AppCompatTextView textFirst;

    /**
     * Bound to the titleText ID.
     */
    public final AppCompatTextView textSecond;

    /**
     * Assigns each argument unchanged. bind must keep this order, because the two ConstraintLayout
     * and the two text parameters would still compile if swapped.
     */
    private RecyclerPanelBinding(
            ConstraintLayout rootView,

            FrameLayout frameLayout,

            ConstraintLayout contentLayout,

            RecyclerView recyclerView,

            AppCompatTextView textFirst,

            AppCompatTextView textSecond
    ) {
        this.rootView = rootView;

        this.frameLayout = frameLayout;

        this.contentLayout = contentLayout;

        this.recyclerView = recyclerView;

        this.textFirst = textFirst;

        this.textSecond = textSecond;
    }

    /**
     * Checks children in a fixed order and reports only the first missing one. A view of the wrong
     * class throws a ClassCastException at its cast instead.
     */
    public static RecyclerPanelBinding bind(View view) {

        int id;

        id = R.id.frameLayout;

        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);

        if (frameLayout == null) {
            throw createMissingException(view, id);
        }

        // Cast after the frameLayout lookup succeeds. A root that is not a ConstraintLayout throws
        // a ClassCastException here.
        ConstraintLayout contentLayout = (ConstraintLayout) view;

        id = R.id.recyclerPanelList;

        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);

        if (recyclerView == null) {
            throw createMissingException(view, id);
        }

        id = R.id.textFirst;

        AppCompatTextView textFirst = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textFirst == null) {
            throw createMissingException(view, id);
        }

        id = R.id.titleText;

        AppCompatTextView textSecond = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textSecond == null) {
            throw createMissingException(view, id);
        }

        // contentLayout fills both the rootView slot and the contentLayout slot.
        return new RecyclerPanelBinding(
                contentLayout,
                frameLayout,
                contentLayout,
                recyclerView,
                textFirst,
                textSecond
        );
    }

    // Builds the error for a child view that the layout lacks.
    private static NullPointerException createMissingException(View view, int id) {
        // Turns the numeric ID into its package:type/entry name for the message, returned so the
        // caller's throw ends the branch.
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // false here, followed by a separate addView, gives the root layout params from parent
        // without adding it twice. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.recycler_panel, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Returns the root ConstraintLayout, which is also exposed as contentLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
