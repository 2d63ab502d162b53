/*
 * Binds the views of the activity_find_device_details layout, including a LottieAnimationView and
 * a RecyclerView, into final fields. inflate builds the tree and hands its root to bind. bind
 * looks up nine children by ID in a fixed order, throws a NullPointerException naming the first
 * one it cannot find, and otherwise builds the binding. The root FrameLayout is stored as both
 * rootView and frameContent, and getRoot returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;
import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * Instances come only from bind or inflate, because the constructor is private.
 */
public final class LottieListBinding {

    /**
     * The same object as frameContent; callers read it through getRoot.
     */
    private final FrameLayout rootView;

    public final LottieAnimationView animationView;

    public final ConstraintLayout layoutFirst;

    public final ConstraintLayout layoutSecond;

    public final CardView cardView;

    /**
     * Found under the frameLayout ID. It is a child view, unlike frameContent.
     */
    public final FrameLayout frameFirst;

    /**
     * The root itself, which bind casts instead of looking up.
     */
    public final FrameLayout frameContent;

    public final RelativeLayout relativeLayout;

    public final RecyclerView recyclerView;

    public final AppCompatTextView textFirst;

    /**
     * Bound to the titleText ID.
     */
    public final AppCompatTextView textSecond;

    /**
     * Assigns each argument unchanged. The call at the end of bind must keep this order, because
     * several parameters share a type and a swap would still compile.
     */
    private LottieListBinding(
            FrameLayout rootView,

            LottieAnimationView animationView,

            ConstraintLayout layoutFirst,

            ConstraintLayout layoutSecond,

            CardView cardView,

            FrameLayout frameFirst,

            FrameLayout frameContent,

            RelativeLayout relativeLayout,

            RecyclerView recyclerView,

            AppCompatTextView textFirst,

            AppCompatTextView textSecond
    ) {
        this.rootView = rootView;

        this.animationView = animationView;

        this.layoutFirst = layoutFirst;

        this.layoutSecond = layoutSecond;

        this.cardView = cardView;

        this.frameFirst = frameFirst;

        this.frameContent = frameContent;

        this.relativeLayout = relativeLayout;

        this.recyclerView = recyclerView;

        this.textFirst = textFirst;

        this.textSecond = textSecond;
    }

    /**
     * Stops at the first missing ID in this order, so the later lookups never run. A view of the
     * wrong class fails its cast with a ClassCastException instead.
     */
    public static LottieListBinding bind(View view) {

        int id;

        id = R.id.animationView;

        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);

        if (animationView == null) {
            throw createMissingException(view, id);
        }

        id = R.id.layoutFirst;

        ConstraintLayout layoutFirst = (ConstraintLayout) ViewBindings.findChildViewById(view, id);

        if (layoutFirst == null) {
            throw createMissingException(view, id);
        }

        id = R.id.layoutSecond;

        ConstraintLayout layoutSecond = (ConstraintLayout) ViewBindings.findChildViewById(view, id);

        if (layoutSecond == null) {
            throw createMissingException(view, id);
        }

        id = R.id.cardView;

        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);

        if (cardView == null) {
            throw createMissingException(view, id);
        }

        id = R.id.frameLayout;

        FrameLayout frameFirst = (FrameLayout) ViewBindings.findChildViewById(view, id);

        if (frameFirst == null) {
            throw createMissingException(view, id);
        }

        // Cast after the first five lookups succeed. A root that is not a FrameLayout throws a
        // ClassCastException here, not the missing-view error.
        FrameLayout frameContent = (FrameLayout) view;

        id = R.id.relativeLayout;

        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);

        if (relativeLayout == null) {
            throw createMissingException(view, id);
        }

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

        id = R.id.titleText;

        AppCompatTextView textSecond = (AppCompatTextView) ViewBindings.findChildViewById(view, id);

        if (textSecond == null) {
            throw createMissingException(view, id);
        }

        // frameContent is passed twice, filling both rootView and frameContent.
        return new LottieListBinding(
                frameContent,
                animationView,
                layoutFirst,
                layoutSecond,
                cardView,
                frameFirst,
                frameContent,
                relativeLayout,
                recyclerView,
                textFirst,
                textSecond
        );
    }

    // Builds the error for a child view that the layout lacks.
    private static NullPointerException createMissingException(View view, int id) {
        // Resolves the ID to its package:type/entry name, so the message names the missing view.
        // It is returned so the caller's throw ends the branch.
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LottieListBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static LottieListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Inflates activity_find_device_details, not a layout named after this class. Passing
        // false and then calling addView below adds the root once while parent still supplies its
        // layout params.
        View root = inflater.inflate(R.layout.activity_find_device_details, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Returns the root FrameLayout, which is also exposed as frameContent.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
