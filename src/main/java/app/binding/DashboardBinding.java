/*
 * Turns the dashboard layout into one object with eighteen public view fields plus the private
 * root. inflate builds the tree from R.layout.dashboard, optionally attaches it, and passes the
 * root to bind, which can also be used on its own. bind runs seventeen id lookups in a fixed
 * order, each nested inside the previous success, and also casts the root view. Only when every
 * lookup succeeds does it call the nineteen-argument constructor. Otherwise it throws a
 * NullPointerException naming the first missing id. Field names follow a plan layout while most
 * ids do not, so the pairing is set only by argument order.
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

/**
 * Holds the views of R.layout.dashboard as final fields, found once in bind. The rootLayout field
 * holds the root view itself; progressView comes from R.id.layout. The three rows, three labels, four
 * values and three icons are separate required views.
 */
public final class DashboardBinding {
    /**
     * Returned by getRoot; the same object is stored in rootLayout.
     */
    private final ConstraintLayout root;

    /**
     * Found under R.id.action, the first id bind checks.
     */
    public final AppCompatButton purchaseButton;

    public final ConstraintLayout progressView;

    public final ConstraintLayout rootLayout;

    public final LinearLayoutCompat trialPlan;

    public final LinearLayoutCompat monthlyPlan;

    public final LinearLayoutCompat rowThree;

    /**
     * Filled from R.id.subtitle, one of the few fields whose id matches its name.
     */
    public final AppCompatTextView subtitle;

    public final AppCompatTextView trialLabel;

    public final AppCompatTextView monthlyLabel;

    public final AppCompatTextView trialDescription;

    public final AppCompatTextView trialPriceText;

    public final AppCompatTextView monthlyPriceText;

    public final AppCompatTextView valueThree;

    public final AppCompatTextView valueFour;

    /**
     * Filled from R.id.text through the body parameter.
     */
    public final AutoLinkTextView legalText;

    /**
     * The three icons pair with fields by position: icon_one fills trialCheck, icon_two fills
     * monthlyCheck and icon_three fills closeButton.
     */
    public final AppCompatImageView trialCheck;

    public final AppCompatImageView monthlyCheck;

    public final AppCompatImageView closeButton;

    /**
     * Assigns by position. Parameter names differ from field names: button goes to purchaseButton,
     * container to progressView, layout to rowLayout's field rootLayout, rowOne and rowTwo to
     * trialPlan and monthlyPlan, labelOne to labelThree to trialLabel, monthlyLabel and
     * trialDescription, valueOne and valueTwo to trialPriceText and monthlyPriceText, body to
     * legalText, and iconOne to iconThree to trialCheck, monthlyCheck and closeButton.
     */
    private DashboardBinding(final ConstraintLayout root,
            final AppCompatButton button, final ConstraintLayout container,
            final ConstraintLayout layout, final LinearLayoutCompat rowOne,
            final LinearLayoutCompat rowTwo, final LinearLayoutCompat rowThree,
            final AppCompatTextView subtitle, final AppCompatTextView labelOne,
            final AppCompatTextView labelTwo, final AppCompatTextView labelThree,
            final AppCompatTextView valueOne, final AppCompatTextView valueTwo,
            final AppCompatTextView valueThree, final AppCompatTextView valueFour,
            final AutoLinkTextView body, final AppCompatImageView iconOne,
            final AppCompatImageView iconTwo, final AppCompatImageView iconThree) {
        this.root=root;
        this.purchaseButton=button;
        this.progressView=container;
        this.rootLayout=layout;
        this.trialPlan=rowOne;
        this.monthlyPlan=rowTwo;
        this.rowThree=rowThree;
        this.subtitle=subtitle;
        this.trialLabel=labelOne;
        this.monthlyLabel=labelTwo;
        this.trialDescription=labelThree;
        this.trialPriceText=valueOne;
        this.monthlyPriceText=valueTwo;
        this.valueThree=valueThree;
        this.valueFour=valueFour;
        this.legalText=body;
        this.trialCheck=iconOne;
        this.monthlyCheck=iconTwo;
        this.closeButton=iconThree;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    public static DashboardBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater,null,false);
    }

    public static DashboardBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot set to false so the call returns the layout root that bind
        // needs, not the parent. A given parent still supplies the root's layout params. When
        // attachToParent is true, parent must be non-null.
        View view=inflater.inflate(R.layout.dashboard,parent,false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Does not inflate. The lookup order sets which id is reported when several are missing:
     * action, layout, the three icons, the three rows, text, the three labels with subtitle among
     * them, then the four values. id is reassigned before each lookup.
     */
    public static DashboardBinding bind(final View view) {
        // id of the view being looked up; named in the error if it is missing
        int id=R.id.action;
        AppCompatButton button=ViewBindings.findChildViewById(view,R.id.action);
        if (null!=button) {
            id=R.id.layout;
            ConstraintLayout container=ViewBindings.findChildViewById(view,R.id.layout);
            if (null!=container) {
                // The cast runs only after the button and R.id.layout are found, so a root that is
                // not a ConstraintLayout but lacks either view is reported as missing rather than
                // failing the cast.
                ConstraintLayout root=(ConstraintLayout)view;
                id=R.id.icon_one;
                // The icons are checked before any row or label, so if an icon and a row are both
                // missing, the error names the icon.
                AppCompatImageView iconOne=ViewBindings.findChildViewById(view,R.id.icon_one);
                if (null!=iconOne) {
                    id=R.id.icon_two;
                    AppCompatImageView iconTwo=ViewBindings.findChildViewById(view,R.id.icon_two);
                    if (null!=iconTwo) {
                        id=R.id.icon_three;
                        AppCompatImageView iconThree=ViewBindings.findChildViewById(view,R.id.icon_three);
                        if (null!=iconThree) {
                            id=R.id.counts;
                            // The rows map by position, not by name: trialPlan is R.id.counts, monthlyPlan
                            // is R.id.group, rowThree is R.id.stats.
                            LinearLayoutCompat rowOne=ViewBindings.findChildViewById(view,R.id.counts);
                            if (null!=rowOne) {
                                id=R.id.group;
                                LinearLayoutCompat rowTwo=ViewBindings.findChildViewById(view,R.id.group);
                                if (null!=rowTwo) {
                                    id=R.id.stats;
                                    LinearLayoutCompat rowThree=ViewBindings.findChildViewById(view,R.id.stats);
                                    if (null!=rowThree) {
                                        id=R.id.text;
                                        // The body lookup sits between the rows and the labels, so
                                        // with both it and a label missing, R.id.text is the id
                                        // reported.
                                        AutoLinkTextView body=ViewBindings.findChildViewById(view,R.id.text);
                                        if (null!=body) {
                                            id=R.id.label_posts;
                                            // Labels map in the same way: trialLabel is
                                            // R.id.label_posts, monthlyLabel is R.id.label_comments,
                                            // trialDescription is R.id.label_engagement. The subtitle
                                            // lookup sits between the first and second label,
                                            // which only affects which id is reported first.
                                            AppCompatTextView labelOne=ViewBindings.findChildViewById(view,R.id.label_posts);
                                            if (null!=labelOne) {
                                                id=R.id.subtitle;
                                                AppCompatTextView subtitle=ViewBindings.findChildViewById(view,R.id.subtitle);
                                                if (null!=subtitle) {
                                                    id=R.id.label_comments;
                                                    AppCompatTextView labelTwo=ViewBindings.findChildViewById(view,R.id.label_comments);
                                                    if (null!=labelTwo) {
                                                        id=R.id.label_engagement;
                                                        AppCompatTextView labelThree=ViewBindings.findChildViewById(view,R.id.label_engagement);
                                                        if (null!=labelThree) {
                                                            id=R.id.value_one;
                                                            // value_one through value_four fill trialPriceText,
                                                            // monthlyPriceText, valueThree and valueFour in order.
                                                            AppCompatTextView valueOne=ViewBindings.findChildViewById(view,R.id.value_one);
                                                            if (null!=valueOne) {
                                                                id=R.id.value_two;
                                                                AppCompatTextView valueTwo=ViewBindings.findChildViewById(view,R.id.value_two);
                                                                if (null!=valueTwo) {
                                                                    id=R.id.value_three;
                                                                    AppCompatTextView valueThree=ViewBindings.findChildViewById(view,R.id.value_three);
                                                                    if (null!=valueThree) {
                                                                        id=R.id.value_four;
                                                                        AppCompatTextView valueFour=ViewBindings.findChildViewById(view,R.id.value_four);
                                                                        if (null!=valueFour) {
                                                                            // root is passed twice, so the root and rootLayout
                                                                            // fields hold the same view. The long argument list
                                                                            // must match the constructor's parameter order
                                                                            // exactly. Several neighbours share a type, so a
                                                                            // swap would still compile.
                                                                            return new DashboardBinding(root,button,container,root,
                                                                                rowOne,rowTwo,rowThree,subtitle,labelOne,labelTwo,labelThree,valueOne,valueTwo,valueThree,valueFour,body,iconOne,iconTwo,iconThree);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. Example: if everything up to value_two is found but
        // R.id.value_three is not, id still holds R.id.value_three and the message ends with that
        // id's full resource name.
        String resourceName=view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
