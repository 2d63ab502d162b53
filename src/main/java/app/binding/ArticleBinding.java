/*
 * Turns the article layout into one object whose final fields point at its views. inflate builds
 * the view tree from R.layout.article, optionally adds it to a parent, and hands the new root to
 * bind; bind also accepts a view inflated elsewhere. bind checks nine required ids in a fixed
 * order and builds the object only if every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find.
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
 * Holds the views of R.layout.article as final fields, found once in bind. The secondLayout field holds
 * the root view itself, not a separate child; only firstLayout comes from R.id.layout.
 */
public final class ArticleBinding {
    /**
     * Returned by getRoot; bind stores the view it was given here, so this is the same object as
     * secondLayout.
     */
    private final ConstraintLayout root;

    public final AppCompatButton button;

    public final ConstraintLayout firstLayout;

    public final ConstraintLayout secondLayout;

    public final LinearLayoutCompat content;

    public final AppCompatTextView closeButton;

    public final AppCompatTextView thirdTextView;

    public final AutoLinkTextView autoLinkTextView;

    public final AppCompatTextView title;

    public final AppCompatTextView date;

    public final AppCompatTextView author;

    /**
     * Stores each argument in order, and is called only from bind. Several parameter names differ
     * from the fields they fill: container goes to firstLayout, layout to secondLayout, footer to
     * closeButton, subtitle to thirdTextView and body to autoLinkTextView.
     */
    private ArticleBinding(final ConstraintLayout root,
            final AppCompatButton button, final ConstraintLayout container,
            final ConstraintLayout layout, final LinearLayoutCompat content,
            final AppCompatTextView footer, final AppCompatTextView subtitle,
            final AutoLinkTextView body, final AppCompatTextView title,
            final AppCompatTextView date, final AppCompatTextView author) {
        this.root=root;
        this.button=button;
        this.firstLayout=container;
        this.secondLayout=layout;
        this.content=content;
        this.closeButton=footer;
        this.thirdTextView=subtitle;
        this.autoLinkTextView=body;
        this.title=title;
        this.date=date;
        this.author=author;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the root gets no layout
     * params from a parent.
     */
    public static ArticleBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater,null,false);
    }

    public static ArticleBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot set to false so the call returns the new layout root rather
        // than the parent, which is what bind needs; a given parent still supplies the root's
        // layout params. When attachToParent is true, parent must be non-null.
        View view=inflater.inflate(R.layout.article,parent,false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Does no inflating. Each lookup is nested inside the previous success, and id is updated
     * before each one so the final throw names the lookup that failed.
     */
    public static ArticleBinding bind(final View view) {
        // id of the view being looked up; named in the error if it is missing
        int id=R.id.action;
        AppCompatButton button=ViewBindings.findChildViewById(view,R.id.action);
        if (null!=button) {
            id=R.id.layout;
            ConstraintLayout container=ViewBindings.findChildViewById(view,R.id.layout);
            if (null!=container) {
                // The cast comes after the action and layout lookups, so a root that is not a
                // ConstraintLayout but lacks either view is reported as a missing view instead of
                // failing the cast.
                ConstraintLayout root=(ConstraintLayout)view;
                id=R.id.content;
                LinearLayoutCompat content=ViewBindings.findChildViewById(view,R.id.content);
                if (null!=content) {
                    id=R.id.footer;
                    AppCompatTextView footer=ViewBindings.findChildViewById(view,R.id.footer);
                    if (null!=footer) {
                        id=R.id.text;
                        AutoLinkTextView body=ViewBindings.findChildViewById(view,R.id.text);
                        if (null!=body) {
                            id=R.id.subtitle;
                            AppCompatTextView subtitle=ViewBindings.findChildViewById(view,R.id.subtitle);
                            if (null!=subtitle) {
                                id=R.id.title;
                                AppCompatTextView title=ViewBindings.findChildViewById(view,R.id.title);
                                if (null!=title) {
                                    id=R.id.datetime;
                                    AppCompatTextView date=ViewBindings.findChildViewById(view,R.id.datetime);
                                    if (null!=date) {
                                        id=R.id.author;
                                        AppCompatTextView author=ViewBindings.findChildViewById(view,R.id.author);
                                        if (null!=author) {
                                            // root is passed twice, so the root and secondLayout fields
                                            // hold the same view.
                                            return new ArticleBinding(root,button,container,root,
                                                content,footer,subtitle,body,title,date,author);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: the button is found but R.id.layout
        // is not, so id still holds R.id.layout and the message ends with its full resource name
        // in package:type/entry form.
        String resourceName=view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
