/*
 * Wraps the views of R.layout.activity_connected_device in typed final fields so a screen can
 * reach them without its own lookups. Either inflate overload builds the view tree and passes its
 * root to bind, which finds each required child by id in a fixed order and stops with a
 * NullPointerException naming the first one absent. The root ConstraintLayout is kept twice, as
 * the private rootView returned by getRoot and as the public contentLayout, so both refer to the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class ActivityConnectedDeviceBinding {

    private final ConstraintLayout rootView;

    public final CardView cardFirst;

    public final CardView cardSecond;

    public final FrameLayout frameFirst;

    public final FrameLayout frameSecond;

    public final Guideline guideline;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final AppCompatTextView textFirst;

    public final AppCompatTextView textEmpty;

    public final AppCompatTextView textThird;

    public final AppCompatTextView titleText;

    private ActivityConnectedDeviceBinding(
            ConstraintLayout rootView,

            CardView cardFirst,

            CardView cardSecond,

            FrameLayout frameFirst,

            FrameLayout frameSecond,

            Guideline guideline,

            ConstraintLayout contentLayout,

            RecyclerView recyclerView,

            AppCompatTextView textFirst,

            AppCompatTextView textEmpty,

            AppCompatTextView textThird,

            AppCompatTextView titleText
    ) {
        this.rootView = rootView;

        this.cardFirst = cardFirst;

        this.cardSecond = cardSecond;

        this.frameFirst = frameFirst;

        this.frameSecond = frameSecond;

        this.guideline = guideline;

        this.contentLayout = contentLayout;

        this.recyclerView = recyclerView;

        this.textFirst = textFirst;

        this.textEmpty = textEmpty;

        this.textThird = textThird;

        this.titleText = titleText;
    }

    /**
     * Each field is filled from the id set just before its lookup, and two ids differ from the
     * field names: R.id.cardView fills cardSecond and R.id.frameLayout fills frameFirst. A view of
     * another class under a listed id fails its cast with a ClassCastException rather than the
     * missing-view error.
     */
    public static ActivityConnectedDeviceBinding bind(View view) {

        int id;

        id = R.id.cardFirst;

        CardView cardFirst = (CardView) ViewBindings.findChildViewById(view, id);

        if (cardFirst == null) {
            throw createMissingException(view, id);
        }

        id = R.id.cardView;

        CardView cardSecond = (CardView) ViewBindings.findChildViewById(view, id);

        if (cardSecond == null) {
            throw createMissingException(view, id);
        }

        id = R.id.frameLayout;

        FrameLayout frameFirst = (FrameLayout) ViewBindings.findChildViewById(view, id);

        if (frameFirst == null) {
            throw createMissingException(view, id);
        }

        id = R.id.frameSecond;

        FrameLayout frameSecond = (FrameLayout) ViewBindings.findChildViewById(view, id);

        if (frameSecond == null) {
            throw createMissingException(view, id);
        }

        id = R.id.guideline;

        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);

        if (guideline == null) {
            throw createMissingException(view, id);
        }

        // The root needs no lookup because it is itself the content layout; a root of any other
        // class throws ClassCastException here, after the five lookups above have already
        // succeeded.
        ConstraintLayout contentLayout = (ConstraintLayout) view;

        id = R.id.recyclerView;

        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);

        if (recyclerView == null) {
            throw createMissingException(view, id);
        }

        id = R.id.textFirst;

        AppCompatTextView textFirst = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textFirst == null) {
            throw createMissingException(view, id);
        }

        id = R.id.textEmpty;

        AppCompatTextView textEmpty = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textEmpty == null) {
            throw createMissingException(view, id);
        }

        id = R.id.textThird;

        AppCompatTextView textThird = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textThird == null) {
            throw createMissingException(view, id);
        }

        id = R.id.titleText;

        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (titleText == null) {
            throw createMissingException(view, id);
        }

        // contentLayout is passed twice because the constructor's first parameter is the root
        // behind getRoot and its seventh is the public field.
        return new ActivityConnectedDeviceBinding(
                contentLayout,
                cardFirst,
                cardSecond,
                frameFirst,
                frameSecond,
                guideline,
                contentLayout,
                recyclerView,
                textFirst,
                textEmpty,
                textThird,
                titleText
        );
    }

    // Builds the error for a child view that the layout lacks.
    private static NullPointerException createMissingException(View view, int id) {
        // getResourceName turns the int id into its full resource name, so the message shows the
        // XML id rather than a number.
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityConnectedDeviceBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build layout params from, so the
        // root's own layout_width and layout_height attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static ActivityConnectedDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // attachToRoot is always false, so inflate returns the layout root rather than the parent
        // and bind gets the view it expects; attaching is done by hand below. A true
        // attachToParent needs a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_connected_device, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
