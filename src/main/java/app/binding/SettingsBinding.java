/*
 * Turns the settings layout into one object whose final fields point at its views. inflate builds
 * the tree from R.layout.settings, optionally attaches it, and passes the root to bind, which can
 * also be used on its own. bind checks nine required ids in a fixed order, casts the root, and
 * returns a binding only if every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first missing id.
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

/**
 * Holds the views of R.layout.settings as final fields, found once in bind. The rootLayout field holds
 * the root view itself; progressView comes from R.id.layout.
 */
public final class SettingsBinding {
    /**
     * Returned by getRoot; bind passes the same view for rootLayout.
     */
    private final ConstraintLayout root;

    public final AppCompatButton purchaseButton;

    public final ConstraintLayout progressView;

    public final ConstraintLayout rootLayout;

    /**
     * options comes from R.id.content and morePlansButton from R.id.extra_options, even though
     * both are LinearLayoutCompat rows.
     */
    public final LinearLayoutCompat options;

    public final LinearLayoutCompat morePlansButton;

    public final AppCompatTextView closeButton;

    public final AppCompatTextView summary;

    public final AutoLinkTextView legalText;

    public final AppCompatTextView label;

    public final AppCompatTextView priceText;

    /**
     * Assigns by position. Parameter names differ from fields: button goes to purchaseButton,
     * container to progressView, extras to morePlansButton, footer to closeButton, hint to
     * legalText and value to priceText.
     */
    private SettingsBinding(final ConstraintLayout root,
            final AppCompatButton button, final ConstraintLayout container,
            final ConstraintLayout layout, final LinearLayoutCompat options,
            final LinearLayoutCompat extras, final AppCompatTextView footer,
            final AppCompatTextView summary, final AutoLinkTextView hint,
            final AppCompatTextView label, final AppCompatTextView value) {
        this.root=root;
        this.purchaseButton=button;
        this.progressView=container;
        this.rootLayout=layout;
        this.options=options;
        this.morePlansButton=extras;
        this.closeButton=footer;
        this.summary=summary;
        this.legalText=hint;
        this.label=label;
        this.priceText=value;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    public static SettingsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater,null,false);
    }

    public static SettingsBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot set to false so bind receives the layout root, not the
        // parent; a given parent still supplies layout params. When attachToParent is true, parent
        // must be non-null.
        View view=inflater.inflate(R.layout.settings,parent,false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Does not inflate. id is reassigned before each nested lookup so the final throw can name the
     * one that failed.
     */
    public static SettingsBinding bind(final View view) {
        // id of the view being looked up; named in the error if it is missing
        int id=R.id.action;
        AppCompatButton button=ViewBindings.findChildViewById(view,R.id.action);
        if (null!=button) {
            id=R.id.layout;
            ConstraintLayout container=ViewBindings.findChildViewById(view,R.id.layout);
            if (null!=container) {
                // The cast follows the action and layout lookups, so a non-ConstraintLayout root
                // missing either view is reported as missing instead of failing the cast.
                ConstraintLayout root=(ConstraintLayout)view;
                id=R.id.content;
                LinearLayoutCompat options=ViewBindings.findChildViewById(view,R.id.content);
                if (null!=options) {
                    id=R.id.extra_options;
                    LinearLayoutCompat extras=ViewBindings.findChildViewById(view,R.id.extra_options);
                    if (null!=extras) {
                        id=R.id.label;
                        AppCompatTextView label=ViewBindings.findChildViewById(view,R.id.label);
                        if (null!=label) {
                            id=R.id.text;
                            AutoLinkTextView hint=ViewBindings.findChildViewById(view,R.id.text);
                            if (null!=hint) {
                                id=R.id.subtitle;
                                // Ids and field names cross over: R.id.subtitle fills priceText,
                                // R.id.title fills summary, R.id.text fills legalText, and R.id.note
                                // fills closeButton. Match on the id when editing.
                                AppCompatTextView value=ViewBindings.findChildViewById(view,R.id.subtitle);
                                if (null!=value) {
                                    id=R.id.title;
                                    AppCompatTextView summary=ViewBindings.findChildViewById(view,R.id.title);
                                    if (null!=summary) {
                                        id=R.id.note;
                                        AppCompatTextView footer=ViewBindings.findChildViewById(view,R.id.note);
                                        if (null!=footer) {
                                            // root is passed twice, so getRoot and rootLayout
                                            // return the same view.
                                            return new SettingsBinding(root,button,container,root,
                                                options,extras,footer,summary,hint,label,value);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. Example: if every view up to the text is found but
        // R.id.subtitle is not, id holds R.id.subtitle and the message ends with its full resource
        // name.
        String resourceName=view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
