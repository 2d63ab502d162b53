/*
 * Turns the profile layout into one object whose final fields point at its views. inflate builds
 * the tree from R.layout.profile, optionally attaches it, and passes the root to bind, which can
 * also be used on its own. bind checks ten required ids in a fixed order and casts the root. It
 * returns a binding only if every lookup succeeds and otherwise throws a NullPointerException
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
 * Holds the views of R.layout.profile as final fields, found once in bind. rootLayout holds the
 * root view itself. container comes from R.id.label_layout and progressView from R.id.layout, so
 * they are two distinct lookups.
 */
public final class ProfileBinding {
    /**
     * Returned by getRoot; bind passes the same view for rootLayout.
     */
    private final ConstraintLayout root;

    /**
     * Found under R.id.action, the first id bind checks.
     */
    public final AppCompatButton purchaseButton;

    public final ConstraintLayout container;

    public final ConstraintLayout progressView;

    public final ConstraintLayout rootLayout;

    public final LinearLayoutCompat details;

    public final LinearLayoutCompat actions;

    public final AppCompatTextView closeButton;

    public final AppCompatTextView priceText;

    public final AutoLinkTextView legalText;

    public final AppCompatTextView title;

    /**
     * Assigns by position. Parameter names differ from field names: layout goes to progressView,
     * header to rootLayout, footer to closeButton, subtitle to priceText and body to legalText.
     * Three ConstraintLayout parameters sit next to each other, so a swap among them would still
     * compile.
     */
    private ProfileBinding(final ConstraintLayout root,
            final AppCompatButton button, final ConstraintLayout container,
            final ConstraintLayout layout, final ConstraintLayout header,
            final LinearLayoutCompat details, final LinearLayoutCompat actions,
            final AppCompatTextView footer, final AppCompatTextView subtitle,
            final AutoLinkTextView body, final AppCompatTextView title) {
        this.root=root;
        this.purchaseButton=button;
        this.container=container;
        this.progressView=layout;
        this.rootLayout=header;
        this.details=details;
        this.actions=actions;
        this.closeButton=footer;
        this.priceText=subtitle;
        this.legalText=body;
        this.title=title;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    public static ProfileBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater,null,false);
    }

    public static ProfileBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot set to false so the call returns the layout root rather than
        // the parent. A given parent still supplies layout params, and the root is added by hand
        // only when attachToParent is true, which needs a non-null parent.
        View view=inflater.inflate(R.layout.profile,parent,false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Does not inflate. Lookups are nested so each runs only after the previous one succeeded, and
     * id is reassigned before each so the throw names the failing one.
     */
    public static ProfileBinding bind(final View view) {
        // id of the view being looked up; named in the error if it is missing
        int id=R.id.action;
        AppCompatButton button=ViewBindings.findChildViewById(view,R.id.action);
        if (null!=button) {
            id=R.id.label_layout;
            ConstraintLayout container=ViewBindings.findChildViewById(view,R.id.label_layout);
            if (null!=container) {
                id=R.id.layout;
                ConstraintLayout layout=ViewBindings.findChildViewById(view,R.id.layout);
                if (null!=layout) {
                    // The cast follows three lookups, so a non-ConstraintLayout root missing any
                    // of action, label_layout or layout is reported as a missing view rather than
                    // failing the cast.
                    ConstraintLayout root=(ConstraintLayout)view;
                    id=R.id.content;
                    // Field names do not follow the ids here: details is R.id.content, actions is
                    // R.id.group, and closeButton is R.id.note.
                    LinearLayoutCompat details=ViewBindings.findChildViewById(view,R.id.content);
                    if (null!=details) {
                        id=R.id.group;
                        LinearLayoutCompat actions=ViewBindings.findChildViewById(view,R.id.group);
                        if (null!=actions) {
                            id=R.id.text;
                            AutoLinkTextView body=ViewBindings.findChildViewById(view,R.id.text);
                            if (null!=body) {
                                id=R.id.subtitle;
                                AppCompatTextView subtitle=ViewBindings.findChildViewById(view,R.id.subtitle);
                                if (null!=subtitle) {
                                    id=R.id.title;
                                    // title is the one text view here whose id matches its field
                                    // name.
                                    AppCompatTextView title=ViewBindings.findChildViewById(view,R.id.title);
                                    if (null!=title) {
                                        id=R.id.note;
                                        AppCompatTextView footer=ViewBindings.findChildViewById(view,R.id.note);
                                        if (null!=footer) {
                                            // root is passed twice, so the root and rootLayout fields
                                            // hold the same view.
                                            return new ProfileBinding(root,button,container,layout,root,
                                                details,actions,footer,subtitle,body,title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. Example: if action and label_layout are found but
        // R.id.layout is not, id holds R.id.layout and the message ends with its full resource
        // name.
        String resourceName=view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
