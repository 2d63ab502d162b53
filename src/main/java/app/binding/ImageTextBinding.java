/*
 * Binds the views of the image_text layout to typed fields, so callers reach them without calling
 * findViewById. inflate builds the view tree from R.layout.image_text and hands the root to bind.
 * bind looks up each required child by ID, casts it to its widget type and passes them all to the
 * private constructor. The result is either a binding whose fields are all non-null, or a
 * NullPointerException naming the first ID that could not be found. Many fields carry names unlike
 * the IDs they are read from, and the constructor is where the two meet.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.armcha.autolink.AutoLinkTextView;

import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class ImageTextBinding {
    /**
     * Holds the same object as secondLayout. It stays private and is reached through getRoot.
     */
    private final ConstraintLayout rootView;

    public final AppCompatButton button;

    public final ConstraintLayout firstLayout;

    public final ConstraintLayout secondLayout;

    public final AppCompatImageView trialCheckImage;

    public final AppCompatImageView monthCheckImage;

    public final LinearLayoutCompat trialLayout;

    public final LinearLayoutCompat monthLayout;

    public final LinearLayoutCompat thirdLinearLayout;

    public final AutoLinkTextView autoLinkTextView;

    public final AppCompatTextView trialTitleTextView;

    public final AppCompatTextView trialPriceTextView;

    public final AppCompatTextView closeButton;

    public final AppCompatTextView monthTitleTextView;

    public final AppCompatTextView monthPriceTextView;

    public final AppCompatTextView billTextView;

    public final AppCompatTextView securityTextView;

    public final AppCompatTextView eighthTextView;

    public final AppCompatTextView ninthTextView;

    public final AppCompatTextView tenthTextView;

    public final AppCompatTextView eleventhTextView;

    public final AppCompatTextView twelfthTextView;

    /**
     * Parameters are named by position, and several land in fields with other names. For example,
     * firstImageView becomes trialCheckImage, firstLinearLayout becomes trialLayout, and the third
     * to seventh text views become closeButton, monthTitleTextView, monthPriceTextView,
     * billTextView and securityTextView. Reordering the parameters without also changing the call
     * in bind silently swaps views of the same type.
     */
    private ImageTextBinding(ConstraintLayout rootView, AppCompatButton button,
            ConstraintLayout firstLayout, ConstraintLayout secondLayout, AppCompatImageView firstImageView,
            AppCompatImageView secondImageView, LinearLayoutCompat firstLinearLayout,
            LinearLayoutCompat secondLinearLayout, LinearLayoutCompat thirdLinearLayout,
            AutoLinkTextView autoLinkTextView, AppCompatTextView firstTextView,
            AppCompatTextView secondTextView, AppCompatTextView thirdTextView,
            AppCompatTextView fourthTextView, AppCompatTextView fifthTextView,
            AppCompatTextView sixthTextView, AppCompatTextView seventhTextView,
            AppCompatTextView eighthTextView, AppCompatTextView ninthTextView,
            AppCompatTextView tenthTextView, AppCompatTextView eleventhTextView,
            AppCompatTextView twelfthTextView) {
        this.rootView = rootView;
        this.button = button;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.trialCheckImage = firstImageView;
        this.monthCheckImage = secondImageView;
        this.trialLayout = firstLinearLayout;
        this.monthLayout = secondLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.autoLinkTextView = autoLinkTextView;
        this.trialTitleTextView = firstTextView;
        this.trialPriceTextView = secondTextView;
        this.closeButton = thirdTextView;
        this.monthTitleTextView = fourthTextView;
        this.monthPriceTextView = fifthTextView;
        this.billTextView = sixthTextView;
        this.securityTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
        this.tenthTextView = tenthTextView;
        this.eleventhTextView = eleventhTextView;
        this.twelfthTextView = twelfthTextView;
    }

    /**
     * Returns the inflated or bound root. Callers pass it to setContentView or add it to a
     * container, because bind never attaches it anywhere.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent means LayoutInflater cannot resolve the root's XML layout parameters
     * against a container, so the root gets default parameters until it is added somewhere.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent needs a non-null parent, because parent.addView is called on it directly.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so that the call returns the layout's own root rather
        // than the parent. bind needs that root to find the children.
        View root = inflater.inflate(R.layout.image_text, parent, false);
        if (attachToParent) {
            // The view is added after inflation, so the parent's layout parameters from inflate
            // have already been applied to root.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated image_text tree, for example a view from a list adapter.
     * Lookups run in a fixed order, and the first one that returns null decides which ID the
     * exception reports.
     */
    public static ImageTextBinding bind(View rootView) {
        // Set before each lookup, so that when the block is left early it still holds the ID that
        // failed.
        int id;
        // Breaking out of this labelled block skips the constructor call and falls through to the
        // exception code after it. A successful pass returns from inside the block.
        missingId: {
            id = R.id.button;
            // ViewBindings.findChildViewById searches the children of rootView, not rootView
            // itself. A view with the wrong widget type fails here with ClassCastException rather
            // than a null result.
            AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.firstLayout;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            // The root carries R.id.secondLayout and fills the secondLayout field. The cast throws
            // ClassCastException unless the layout's root is a ConstraintLayout.
            ConstraintLayout secondLayout = (ConstraintLayout) rootView;

            // The two image views are required like the rest. A layout variant without them makes
            // bind throw, not return a partial binding.
            id = R.id.firstImageView;
            AppCompatImageView firstImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = R.id.secondImageView;
            AppCompatImageView secondImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            // From here the IDs differ from the field names. trialLayout reads
            // R.id.imageFirstLinearLayout, and the first, second and fourth to sixth text views
            // read image-prefixed IDs.
            id = R.id.imageFirstLinearLayout;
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

            id = R.id.imageFirstTextView;
            AppCompatTextView firstTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.imageSecondTextView;
            AppCompatTextView secondTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            // The trialTitleTextView field already came from R.id.imageFirstTextView, so this ID
            // fills the closeButton field.
            id = R.id.firstTextView;
            AppCompatTextView thirdTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = R.id.imageFourthTextView;
            AppCompatTextView fourthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = R.id.imageFifthTextView;
            AppCompatTextView fifthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = R.id.imageSixthTextView;
            AppCompatTextView sixthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (sixthTextView == null) {
                break missingId;
            }

            id = R.id.seventhTextView;
            AppCompatTextView seventhTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (seventhTextView == null) {
                break missingId;
            }

            id = R.id.eighthTextView;
            AppCompatTextView eighthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (eighthTextView == null) {
                break missingId;
            }

            id = R.id.ninthTextView;
            AppCompatTextView ninthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (ninthTextView == null) {
                break missingId;
            }

            id = R.id.tenthTextView;
            AppCompatTextView tenthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tenthTextView == null) {
                break missingId;
            }

            id = R.id.eleventhTextView;
            AppCompatTextView eleventhTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (eleventhTextView == null) {
                break missingId;
            }

            id = R.id.twelfthTextView;
            AppCompatTextView twelfthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (twelfthTextView == null) {
                break missingId;
            }

            // The second cast of rootView matches the one made for secondLayout, so both fields
            // refer to one object.
            return new ImageTextBinding((ConstraintLayout) rootView, button, firstLayout,
                    secondLayout, firstImageView, secondImageView, firstLinearLayout,
                    secondLinearLayout, thirdLinearLayout, autoLinkTextView, firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView, seventhTextView, eighthTextView, ninthTextView, tenthTextView, eleventhTextView, twelfthTextView);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message,
        // for example ending in id/button when the button lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException rather than a null return, so callers
        // never receive a binding with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
