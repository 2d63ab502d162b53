/*
 * Binds the list_item_lottie layout, whose root is a FrameLayout and whose required children
 * include an animation view, two cards, several nested layouts, a RecyclerView and three text
 * views. The inflate overloads build the tree and delegate to bind. bind checks each required
 * child id in turn and constructs the binding only if every one is present. Otherwise it throws,
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding for layout list_item_lottie.
 */
public final class ListItemLottieBinding {
    /**
     * The same object as contentFrame, since both are filled from the root view passed to bind.
     */
    @NonNull
    private final FrameLayout rootView;

    public final LottieAnimationView animationView;

    public final ConstraintLayout topLayout;

    public final ConstraintLayout bottomLayout;

    public final CardView firstCard;

    public final CardView secondCard;

    public final FrameLayout frameLayout;

    /**
     * Not found by id: bind stores the root view itself here, unlike frameLayout, which comes from
     * a child lookup.
     */
    public final FrameLayout contentFrame;

    public final RelativeLayout relativeLayout;

    public final RecyclerView recyclerView;

    /**
     * Filled from R.id.listTitleText, whereas subtitleText is filled from R.id.titleText; field
     * names and ids do not line up.
     */
    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView footerText;

    private ListItemLottieBinding(
            @NonNull FrameLayout rootView,
            LottieAnimationView animationView,
            ConstraintLayout topLayout,
            ConstraintLayout bottomLayout,
            CardView firstCard,
            CardView secondCard,
            FrameLayout frameLayout,
            FrameLayout contentFrame,
            RelativeLayout relativeLayout,
            RecyclerView recyclerView,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView footerText
    ) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.frameLayout = frameLayout;
        this.contentFrame = contentFrame;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemLottieBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload for callers with no container; equivalent to passing a null parent
        // and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemLottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying the parent with attachToRoot false lets the inflater derive the root's layout
        // params from it, while the actual attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.list_item_lottie, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if the caller asked to attach but passed no parent.
            parent.addView(root);
        }
        return ListItemLottieBinding.bind(root);
    }

    @NonNull
    public static ListItemLottieBinding bind(@NonNull View rootView) {
        // Holds whichever id is being checked, so the error path can name it after a break.
        int id;
        missingId:
        {
            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.topLayout;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.firstCard;
            CardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = R.id.secondCard;
            CardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout. By this line animationView
            // through frameLayout have already been found, so a wrong root type surfaces as
            // ClassCastException rather than the missing-view error.
            FrameLayout contentFrame = (FrameLayout) rootView;

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.listTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.footerText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only after all eleven id lookups succeed; the root is passed twice, as
            // rootView and as contentFrame.
            return new ListItemLottieBinding((FrameLayout) rootView, animationView, topLayout, bottomLayout, firstCard, secondCard, frameLayout, contentFrame, relativeLayout, recyclerView, titleText, subtitleText, footerText);
        }
        // The id left in the variable is the first one whose lookup returned null, resolved here
        // to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
