/*
 * Binds the views of the link_card layout, a card with three constraint layouts, three linear
 * layouts, a link-aware text view, a button and six text views. inflate builds the tree from
 * R.layout.link_card and forwards the root to bind. bind resolves each child ID in turn, or throws
 * NullPointerException with the name of the first ID that is absent. Here the constructor's
 * parameter names match the field names, unlike in the other bindings. The root view doubles as
 * the thirdLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.armcha.autolink.AutoLinkTextView;

import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class LinkCardBinding {
    private final ConstraintLayout rootView;

    public final AppCompatButton button;

    public final CardView cardView;

    public final ConstraintLayout firstLayout;

    public final ConstraintLayout secondLayout;

    public final ConstraintLayout thirdLayout;

    public final LinearLayoutCompat firstLinearLayout;

    public final LinearLayoutCompat secondLinearLayout;

    public final LinearLayoutCompat thirdLinearLayout;

    public final AutoLinkTextView autoLinkTextView;

    public final AppCompatTextView firstTextView;

    public final AppCompatTextView secondTextView;

    public final AppCompatTextView thirdTextView;

    public final AppCompatTextView fourthTextView;

    public final AppCompatTextView fifthTextView;

    public final AppCompatTextView sixthTextView;

    /**
     * Assigns every argument to the field of the same name, without null checks. bind has already
     * verified each view.
     */
    private LinkCardBinding(ConstraintLayout rootView, AppCompatButton button, CardView cardView,
            ConstraintLayout firstLayout, ConstraintLayout secondLayout,
            ConstraintLayout thirdLayout, LinearLayoutCompat firstLinearLayout,
            LinearLayoutCompat secondLinearLayout, LinearLayoutCompat thirdLinearLayout,
            AutoLinkTextView autoLinkTextView, AppCompatTextView firstTextView,
            AppCompatTextView secondTextView, AppCompatTextView thirdTextView,
            AppCompatTextView fourthTextView, AppCompatTextView fifthTextView,
            AppCompatTextView sixthTextView) {
        this.rootView = rootView;
        this.button = button;
        this.cardView = cardView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.autoLinkTextView = autoLinkTextView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a container, with the same effect as passing null and false.
     */
    public static LinkCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinkCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly. Attaching is done by hand below, so the returned root
        // is the card layout and not parent.
        View root = inflater.inflate(R.layout.link_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup must succeed before the next runs. If both R.id.cardView and R.id.firstTextView
     * are absent, the message names cardView, because it is checked first.
     */
    public static LinkCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.cardView;
            // A view under this ID that is not a CardView makes the cast throw ClassCastException
            // before the null check.
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.firstLayout;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.secondLayout;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            // The root is taken by cast, not by lookup, because findChildViewById only searches
            // below the root. A root that is not a ConstraintLayout throws ClassCastException
            // here.
            ConstraintLayout thirdLayout = (ConstraintLayout) rootView;

            id = R.id.firstLinearLayout;
            LinearLayoutCompat firstLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (firstLinearLayout == null) {
                break missingId;
            }

            id = R.id.secondLinearLayout;
            LinearLayoutCompat secondLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (secondLinearLayout == null) {
                break missingId;
            }

            id = R.id.thirdLinearLayout;
            LinearLayoutCompat thirdLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (thirdLinearLayout == null) {
                break missingId;
            }

            id = R.id.autoLinkTextView;
            AutoLinkTextView autoLinkTextView = (AutoLinkTextView) ViewBindings.findChildViewById(rootView, id);
            if (autoLinkTextView == null) {
                break missingId;
            }

            id = R.id.firstTextView;
            AppCompatTextView firstTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.secondTextView;
            AppCompatTextView secondTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.thirdTextView;
            AppCompatTextView thirdTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = R.id.fourthTextView;
            AppCompatTextView fourthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = R.id.fifthTextView;
            AppCompatTextView fifthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = R.id.sixthTextView;
            AppCompatTextView sixthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (sixthTextView == null) {
                break missingId;
            }

            // Arguments are positional and follow the constructor order. The same root is stored
            // as thirdLayout and as rootView.
            return new LinkCardBinding((ConstraintLayout) rootView, button, cardView, firstLayout,
                    secondLayout, thirdLayout, firstLinearLayout, secondLinearLayout,
                    thirdLinearLayout, autoLinkTextView, firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView);
        }
        // This point is reached only through a break, with id still holding the ID whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
