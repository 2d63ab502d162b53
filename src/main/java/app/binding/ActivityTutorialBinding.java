/*
 * Gives the intro screen typed access to its paging, text, button and bottom-sheet views. inflate
 * builds R.layout.intro and passes the root to bind, which checks each required child in turn
 * inside nested null tests and builds the binding only when the last one, the ViewPager2, is
 * found. Any absent view drops out of the nesting to one shared error at the end, named by
 * whichever id was recorded last.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import io.github.armcha.autolink.AutoLinkTextView;

import androidx.viewbinding.ViewBindings;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * Holds the views of R.layout.intro. The root is a CoordinatorLayout rather than a
 * ConstraintLayout, and there is no container field; bottomSheetLayout is a child found by id,
 * not the root.
 */
public final class ActivityTutorialBinding {
    /**
     * Returned by getRoot; set from the view given to bind, which is cast only once every child
     * lookup has passed.
     */
    private final CoordinatorLayout root;

    public final AppCompatButton subscribeButton;

    public final ConstraintLayout bottomSheetLayout;

    public final LinearLayoutCompat controls;

    public final LinearLayoutCompat footer;

    public final AppCompatTextView skipButton;

    public final AppCompatTextView nextButton;

    public final AppCompatTextView title;

    public final AppCompatTextView subtitle;

    public final AppCompatTextView laterButton;

    public final AppCompatTextView priceText;

    public final AutoLinkTextView termsText;

    public final ViewPager2 viewPager;

    public final DotsIndicator dotsIndicator;

    public final AppCompatImageView closeButton;

    /**
     * Arguments arrive in a different order from the lookups in bind, so a new field needs its
     * parameter, its assignment and its place in the constructor call kept in step.
     */
    private ActivityTutorialBinding(final CoordinatorLayout root,
            final AppCompatButton subscribeButton, final ConstraintLayout bottomSheetLayout,
            final LinearLayoutCompat controls, final LinearLayoutCompat footer,
            final AppCompatTextView skipButton, final AppCompatTextView nextButton,
            final AppCompatTextView title, final AppCompatTextView subtitle,
            final AppCompatTextView laterButton, final AppCompatTextView priceText,
            final AutoLinkTextView termsText, final ViewPager2 viewPager,
            final DotsIndicator dotsIndicator, final AppCompatImageView closeButton) {
        this.root=root;
        this.subscribeButton=subscribeButton;
        this.bottomSheetLayout=bottomSheetLayout;
        this.controls=controls;
        this.footer=footer;
        this.skipButton=skipButton;
        this.nextButton=nextButton;
        this.title=title;
        this.subtitle=subtitle;
        this.laterButton=laterButton;
        this.priceText=priceText;
        this.termsText=termsText;
        this.viewPager=viewPager;
        this.dotsIndicator=dotsIndicator;
        this.closeButton=closeButton;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }

    public static ActivityTutorialBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater,null,false);
    }

    public static ActivityTutorialBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The inflater never attaches, which keeps the returned view the layout root that bind
        // expects; attaching is done by hand below, and passing true with a null parent fails at
        // addView.
        View view=inflater.inflate(R.layout.intro,parent,false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup is typed by its target variable, so a view of another class under an id fails
     * with ClassCastException at that assignment rather than with the missing-view error.
     */
    public static ActivityTutorialBinding bind(final View view) {
        // id of the view being looked up; named in the error if it is missing
        int id=R.id.card_main;
        // The subscribeButton is found by R.id.card_main and bottomSheetLayout by
        // R.id.content_layout.
        AppCompatButton subscribeButton=ViewBindings.findChildViewById(view,R.id.card_main);
        // Each success nests one level deeper; nothing is thrown inside the nesting, so every
        // failure ends at the shared error below.
        if (null!=subscribeButton) {
            id=R.id.content_layout;
            ConstraintLayout bottomSheetLayout=ViewBindings.findChildViewById(view,R.id.content_layout);
            if (null!=bottomSheetLayout) {
                id=R.id.actions;
                // R.id.actions must be a DotsIndicator. R.id.container fills controls, R.id.icon
                // fills closeButton, and R.id.content fills footer.
                DotsIndicator dotsIndicator=ViewBindings.findChildViewById(view,R.id.actions);
                if (null!=dotsIndicator) {
                    // Worked case: if R.id.container is absent, id has just been set to it,
                    // controls comes back null, every remaining test is skipped, and the error
                    // names R.id.container.
                    id=R.id.container;
                    LinearLayoutCompat controls=ViewBindings.findChildViewById(view,R.id.container);
                    if (null!=controls) {
                        id=R.id.icon;
                        AppCompatImageView closeButton=ViewBindings.findChildViewById(view,R.id.icon);
                        if (null!=closeButton) {
                            id=R.id.content;
                            LinearLayoutCompat footer=ViewBindings.findChildViewById(view,R.id.content);
                            if (null!=footer) {
                                id=R.id.text;
                                // R.id.text fills termsText and must hold an AutoLinkTextView, not
                                // a plain AppCompatTextView.
                                AutoLinkTextView termsText=ViewBindings.findChildViewById(view,R.id.text);
                                if (null!=termsText) {
                                    id=R.id.intro_title;
                                    AppCompatTextView title=ViewBindings.findChildViewById(view,R.id.intro_title);
                                    if (null!=title) {
                                        id=R.id.intro_subtitle;
                                        AppCompatTextView subtitle=ViewBindings.findChildViewById(view,R.id.intro_subtitle);
                                        if (null!=subtitle) {
                                            id=R.id.error;
                                            // Ids and field names differ: R.id.error fills
                                            // laterButton, R.id.notice fills skipButton, and
                                            // R.id.moreInfo fills nextButton.
                                            AppCompatTextView laterButton=ViewBindings.findChildViewById(view,R.id.error);
                                            if (null!=laterButton) {
                                                id=R.id.detail;
                                                // R.id.detail fills priceText.
                                                AppCompatTextView priceText=ViewBindings.findChildViewById(view,R.id.detail);
                                                if (null!=priceText) {
                                                    id=R.id.notice;
                                                    AppCompatTextView skipButton=ViewBindings.findChildViewById(view,R.id.notice);
                                                    if (null!=skipButton) {
                                                        id=R.id.moreInfo;
                                                        AppCompatTextView nextButton=ViewBindings.findChildViewById(view,R.id.moreInfo);
                                                        if (null!=nextButton) {
                                                            id=R.id.viewPager;
                                                            ViewPager2 viewPager=ViewBindings.findChildViewById(view,R.id.viewPager);
                                                            if (null!=viewPager) {
                                                                // Reached only when all fourteen children were
                                                                // found; a root that is not a CoordinatorLayout then
                                                                // fails this cast with ClassCastException, not the
                                                                // missing-view error.
                                                                return new ActivityTutorialBinding((CoordinatorLayout)view,subscribeButton,bottomSheetLayout,
                                                                    controls,footer,skipButton,nextButton,title,subtitle,laterButton,priceText,termsText,viewPager,dotsIndicator,closeButton);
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
        // Reached only through a failed lookup; getResourceName turns the last recorded id into
        // its resource name for the message.
        String resourceName=view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
