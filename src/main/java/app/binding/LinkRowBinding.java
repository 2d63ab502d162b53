/*
 * Binds the views of the link_row layout: three constraint layouts, two linear layouts, a
 * link-aware text view, a button and three text views. inflate creates the tree from
 * R.layout.link_row and calls bind, which checks each required child in order and throws
 * NullPointerException naming the first missing ID. Two text-view fields are filled from IDs whose
 * names do not match the fields. As in the card binding, the root itself becomes thirdLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.armcha.autolink.AutoLinkTextView;

import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class LinkRowBinding {
    private final ConstraintLayout rootView;

    public final AppCompatButton button;

    public final ConstraintLayout firstLayout;

    public final ConstraintLayout secondLayout;

    public final ConstraintLayout thirdLayout;

    public final LinearLayoutCompat firstLinearLayout;

    public final LinearLayoutCompat secondLinearLayout;

    public final AutoLinkTextView autoLinkTextView;

    public final AppCompatTextView closeButton;

    public final AppCompatTextView secondTextView;

    public final AppCompatTextView thirdTextView;

    /**
     * The firstTextView parameter is stored as closeButton. There is no firstTextView field, so
     * callers use closeButton for that view.
     */
    private LinkRowBinding(ConstraintLayout rootView, AppCompatButton button,
            ConstraintLayout firstLayout, ConstraintLayout secondLayout, ConstraintLayout thirdLayout,
            LinearLayoutCompat firstLinearLayout, LinearLayoutCompat secondLinearLayout,
            AutoLinkTextView autoLinkTextView, AppCompatTextView firstTextView,
            AppCompatTextView secondTextView, AppCompatTextView thirdTextView) {
        this.rootView = rootView;
        this.button = button;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.autoLinkTextView = autoLinkTextView;
        this.closeButton = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LinkRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching by hand after inflating with attachToRoot false keeps the return type a binding
     * rooted at the row, whatever parent is given.
     */
    public static LinkRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.link_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinkRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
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

            // Needs no null check, because rootView is the view being bound. The cast fails with
            // ClassCastException if the row's root is a different ViewGroup type.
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

            id = R.id.autoLinkTextView;
            AutoLinkTextView autoLinkTextView = (AutoLinkTextView) ViewBindings.findChildViewById(rootView, id);
            if (autoLinkTextView == null) {
                break missingId;
            }

            // If the text view under this ID is missing, the exception names firstTextView, even
            // though the field it fills is closeButton.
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

            // The thirdTextView field is read from R.id.sixthTextView, and closeButton from
            // R.id.firstTextView. Renaming either one changes
            // which view this field holds.
            id = R.id.sixthTextView;
            AppCompatTextView thirdTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            // The positional order here must follow the constructor. Swapping firstTextView and
            // secondTextView, both AppCompatTextView, would still compile but exchange the views.
            return new LinkRowBinding((ConstraintLayout) rootView, button, firstLayout, secondLayout,
                    thirdLayout, firstLinearLayout, secondLinearLayout, autoLinkTextView, firstTextView, secondTextView, thirdTextView);
        }
        // Resolves the failed numeric ID to its full resource name, so the message shows the XML
        // ID rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
