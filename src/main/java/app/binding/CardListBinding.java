/*
 * Binds the views of the card_list layout into final fields, among them a card, a RecyclerView,
 * two text views and two dividers. inflate builds the tree and passes the root to bind. bind
 * searches for each child by ID inside a labeled block and breaks to a single throw at the first
 * ID it cannot find. The root LinearLayoutCompat is stored as both rootView and thirdLayout, and
 * getRoot returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * Constructed only through bind or inflate, because the constructor is private.
 */
public final class CardListBinding {
    /**
     * The same object as thirdLayout; callers read it through getRoot.
     */
    private final LinearLayoutCompat rootView;

    /**
     * Bound to the listCardView ID.
     */
    public final CardView cardView;

    public final FrameLayout frameLayout;

    /**
     * Bound to listFirstLayout; secondLayout is bound to listSecondLayout.
     */
    public final LinearLayoutCompat firstLayout;

    public final LinearLayoutCompat secondLayout;

    /**
     * The root itself, which bind casts instead of finding by ID.
     */
    public final LinearLayoutCompat thirdLayout;

    public final LinearLayoutCompat fourthLayout;

    public final RecyclerView recyclerView;

    /**
     * Bound to listFirstTextView; secondTextView is bound to listSecondTextView.
     */
    public final AppCompatTextView firstTextView;

    public final AppCompatTextView secondTextView;

    /**
     * Held as a plain View. bind does no cast here, so any view class under firstDivider or
     * secondDivider is accepted.
     */
    public final View firstDivider;

    public final View secondDivider;

    /**
     * Assigns each argument unchanged. The call at the end of bind must match this order, because
     * same-typed parameters in the wrong order would still compile.
     */
    private CardListBinding(LinearLayoutCompat rootView, CardView cardView, FrameLayout frameLayout,
            LinearLayoutCompat firstLayout, LinearLayoutCompat secondLayout,
            LinearLayoutCompat thirdLayout, LinearLayoutCompat fourthLayout, RecyclerView recyclerView,
            AppCompatTextView firstTextView, AppCompatTextView secondTextView, View firstDivider,
            View secondDivider) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.recyclerView = recyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent, so the root is not attached and gets no parent layout params.
     */
    public static CardListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false here, followed by a separate addView, lets parent supply layout params while
        // adding the root only once. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.card_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Reports only the first missing ID in lookup order. A view found under an ID but of another
     * class throws a ClassCastException at its cast instead.
     */
    public static CardListBinding bind(View rootView) {
        // Declared before the block so that, after a break, it still names the ID that was not
        // found.
        int id;
        // Each break jumps past the return to the throw below the block.
        missingId: {
            id = R.id.listCardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.listFirstLayout;
            LinearLayoutCompat firstLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.listSecondLayout;
            LinearLayoutCompat secondLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            // The root is cast, not searched for, and this happens only after the first four
            // lookups succeed. A root that is not a LinearLayoutCompat throws a ClassCastException
            // here.
            LinearLayoutCompat thirdLayout = (LinearLayoutCompat) rootView;

            id = R.id.fourthLayout;
            LinearLayoutCompat fourthLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.listFirstTextView;
            AppCompatTextView firstTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.listSecondTextView;
            AppCompatTextView secondTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.firstDivider;
            // No cast is needed because the field type is View, so only a missing view can fail
            // this step.
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.secondDivider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            return new CardListBinding((LinearLayoutCompat) rootView, cardView, frameLayout,
                    firstLayout, secondLayout, thirdLayout, fourthLayout, recyclerView, firstTextView,
                    secondTextView, firstDivider, secondDivider);
        }
        // Reached only through a break. The message carries the package:type/entry name of the ID
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
