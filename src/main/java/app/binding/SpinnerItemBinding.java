/*
 * Binds one spinner row layout: inflate builds it from R.layout.spinner_item, optionally attaches
 * it, and passes the root to bind. bind casts the root, then requires three ids in order
 * (radio_icon, radio_main, radio_text). It throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class SpinnerItemBinding {
    private final ConstraintLayout root;

    public final RadioButton radio;

    /**
     * Holds the same view as root, because bind passes the root for both.
     */
    public final ConstraintLayout container;

    public final AppCompatTextView label;

    public final AppCompatImageView image;

    private SpinnerItemBinding(final ConstraintLayout root,
            final RadioButton radio, final ConstraintLayout container,
            final AppCompatTextView label, final AppCompatImageView image) {
        this.root=root;
        this.radio=radio;
        this.container=container;
        this.label=label;
        this.image=image;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Only a three-argument form exists, so callers always supply a parent argument. Inflation
     * uses attachToRoot false, and parent must be non-null when attachToParent is true.
     */
    public static SpinnerItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        View view=inflater.inflate(R.layout.spinner_item,parent,false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SpinnerItemBinding bind(final View view) {
        // Unlike the other bindings, the cast runs before any lookup, so a root that is not a
        // ConstraintLayout fails here with a ClassCastException.
        ConstraintLayout root=(ConstraintLayout)view;
        // id of the view being looked up; named in the error if it is missing
        int id=R.id.radio_icon;
        AppCompatImageView image=ViewBindings.findChildViewById(view,R.id.radio_icon);
        if (null!=image) {
            id=R.id.radio_main;
            RadioButton radio=ViewBindings.findChildViewById(view,R.id.radio_main);
            if (null!=radio) {
                id=R.id.radio_text;
                AppCompatTextView label=ViewBindings.findChildViewById(view,R.id.radio_text);
                if (null!=label) {
                    return new SpinnerItemBinding(root,radio,root,label,image);
                }
            }
        }
        // Example: if radio_icon is found but radio_main is not, id holds R.id.radio_main and that
        // resource name is reported.
        String resourceName=view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
