package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.armcha.autolink.AutoLinkTextView;

import viewutil.ViewFinder;

/**
 * Holds the views of R.layout.settings as final fields, found once in bind. The layout field holds
 * the root view itself; container comes from R.id.layout.
 */
public final class SettingsBinding {
    private final ConstraintLayout root;

    public final AppCompatButton button;

    public final ConstraintLayout container;

    public final ConstraintLayout layout;

    public final LinearLayoutCompat options;

    public final LinearLayoutCompat extras;

    public final AppCompatTextView footer;

    public final AppCompatTextView summary;

    public final AutoLinkTextView hint;

    public final AppCompatTextView label;

    public final AppCompatTextView value;

    private SettingsBinding(final ConstraintLayout root,
            final AppCompatButton button, final ConstraintLayout container,
            final ConstraintLayout layout, final LinearLayoutCompat options,
            final LinearLayoutCompat extras, final AppCompatTextView footer,
            final AppCompatTextView summary, final AutoLinkTextView hint,
            final AppCompatTextView label, final AppCompatTextView value) {
        this.root=root;
        this.button=button;
        this.container=container;
        this.layout=layout;
        this.options=options;
        this.extras=extras;
        this.footer=footer;
        this.summary=summary;
        this.hint=hint;
        this.label=label;
        this.value=value;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * With no parent, the root gets no layout params from a container until something adds it.
     */
    public static SettingsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater,null,false);
    }

    public static SettingsBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by hand below. attachToParent
        // true with a null parent throws from addView.
        View view=inflater.inflate(R.layout.settings,parent,false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Every view is required. The first missing one, in this order, is named in the
     * NullPointerException; reordering changes which id is reported.
     */
    public static SettingsBinding bind(final View view) {
        // id of the view being looked up; named in the error if it is missing
        int id=R.id.action;
        AppCompatButton button=ViewFinder.findChildViewById(view,R.id.action);
        if (null!=button) {
            id=R.id.layout;
            ConstraintLayout container=ViewFinder.findChildViewById(view,R.id.layout);
            if (null!=container) {
                // The cast follows the action and layout lookups, so a wrong root type missing
                // either reports the missing id first.
                ConstraintLayout root=(ConstraintLayout)view;
                id=R.id.content;
                LinearLayoutCompat options=ViewFinder.findChildViewById(view,R.id.content);
                if (null!=options) {
                    id=R.id.extra_options;
                    // extras comes from R.id.extra_options and options from R.id.content.
                    LinearLayoutCompat extras=ViewFinder.findChildViewById(view,R.id.extra_options);
                    if (null!=extras) {
                        id=R.id.label;
                        AppCompatTextView label=ViewFinder.findChildViewById(view,R.id.label);
                        if (null!=label) {
                            id=R.id.text;
                            AutoLinkTextView hint=ViewFinder.findChildViewById(view,R.id.text);
                            if (null!=hint) {
                                id=R.id.subtitle;
                                // Ids and field names cross over: R.id.subtitle fills value,
                                // R.id.title fills summary, R.id.text fills hint, and R.id.note
                                // fills footer. Match on the id when editing.
                                AppCompatTextView value=ViewFinder.findChildViewById(view,R.id.subtitle);
                                if (null!=value) {
                                    id=R.id.title;
                                    AppCompatTextView summary=ViewFinder.findChildViewById(view,R.id.title);
                                    if (null!=summary) {
                                        id=R.id.note;
                                        AppCompatTextView footer=ViewFinder.findChildViewById(view,R.id.note);
                                        if (null!=footer) {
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
        String resourceName=view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
