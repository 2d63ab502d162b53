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

import viewutil.ViewFinder;

/**
 * Holds the views of R.layout.intro. The root is a CoordinatorLayout rather than a
 * ConstraintLayout, and there is no container field; layout is a child found by id, not the root.
 */
public final class OnboardingBinding {
    private final CoordinatorLayout root;

    public final AppCompatButton button;

    public final ConstraintLayout layout;

    public final LinearLayoutCompat controls;

    public final LinearLayoutCompat footer;

    public final AppCompatTextView note;

    public final AppCompatTextView hint;

    public final AppCompatTextView title;

    public final AppCompatTextView subtitle;

    public final AppCompatTextView caption;

    public final AppCompatTextView detail;

    public final AutoLinkTextView body;

    public final ViewPager2 pager;

    public final DotsIndicator indicator;

    public final AppCompatImageView image;

    private OnboardingBinding(final CoordinatorLayout root,
            final AppCompatButton button, final ConstraintLayout layout,
            final LinearLayoutCompat controls, final LinearLayoutCompat footer,
            final AppCompatTextView note, final AppCompatTextView hint,
            final AppCompatTextView title, final AppCompatTextView subtitle,
            final AppCompatTextView caption, final AppCompatTextView detail,
            final AutoLinkTextView body, final ViewPager2 pager,
            final DotsIndicator indicator, final AppCompatImageView image) {
        this.root=root;
        this.button=button;
        this.layout=layout;
        this.controls=controls;
        this.footer=footer;
        this.note=note;
        this.hint=hint;
        this.title=title;
        this.subtitle=subtitle;
        this.caption=caption;
        this.detail=detail;
        this.body=body;
        this.pager=pager;
        this.indicator=indicator;
        this.image=image;
    }

    public CoordinatorLayout getRoot() {
        return this.root;
    }

    /**
     * With no parent, the root gets no layout params from a container until something adds it.
     */
    public static OnboardingBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater,null,false);
    }

    public static OnboardingBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The layout resource is R.layout.intro, not one named after this class. The parent
        // supplies layout params only, and attachToParent true with a null parent throws from
        // addView.
        View view=inflater.inflate(R.layout.intro,parent,false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * All fourteen child views are required. The first missing one in this order is named in the
     * NullPointerException.
     */
    public static OnboardingBinding bind(final View view) {
        // id of the view being looked up; named in the error if it is missing
        int id=R.id.card_main;
        // The button is found by R.id.card_main and layout by R.id.content_layout.
        AppCompatButton button=ViewFinder.findChildViewById(view,R.id.card_main);
        if (null!=button) {
            id=R.id.content_layout;
            ConstraintLayout layout=ViewFinder.findChildViewById(view,R.id.content_layout);
            if (null!=layout) {
                id=R.id.actions;
                // R.id.actions must be a DotsIndicator. R.id.container fills controls, R.id.icon
                // fills image, and R.id.content fills footer.
                DotsIndicator indicator=ViewFinder.findChildViewById(view,R.id.actions);
                if (null!=indicator) {
                    id=R.id.container;
                    LinearLayoutCompat controls=ViewFinder.findChildViewById(view,R.id.container);
                    if (null!=controls) {
                        id=R.id.icon;
                        AppCompatImageView image=ViewFinder.findChildViewById(view,R.id.icon);
                        if (null!=image) {
                            id=R.id.content;
                            LinearLayoutCompat footer=ViewFinder.findChildViewById(view,R.id.content);
                            if (null!=footer) {
                                id=R.id.text;
                                AutoLinkTextView body=ViewFinder.findChildViewById(view,R.id.text);
                                if (null!=body) {
                                    id=R.id.intro_title;
                                    AppCompatTextView title=ViewFinder.findChildViewById(view,R.id.intro_title);
                                    if (null!=title) {
                                        id=R.id.intro_subtitle;
                                        AppCompatTextView subtitle=ViewFinder.findChildViewById(view,R.id.intro_subtitle);
                                        if (null!=subtitle) {
                                            id=R.id.error;
                                            // Ids and field names differ: R.id.error fills
                                            // caption, R.id.notice fills note, and R.id.moreInfo
                                            // fills hint.
                                            AppCompatTextView caption=ViewFinder.findChildViewById(view,R.id.error);
                                            if (null!=caption) {
                                                id=R.id.detail;
                                                AppCompatTextView detail=ViewFinder.findChildViewById(view,R.id.detail);
                                                if (null!=detail) {
                                                    id=R.id.notice;
                                                    AppCompatTextView note=ViewFinder.findChildViewById(view,R.id.notice);
                                                    if (null!=note) {
                                                        id=R.id.moreInfo;
                                                        AppCompatTextView hint=ViewFinder.findChildViewById(view,R.id.moreInfo);
                                                        if (null!=hint) {
                                                            id=R.id.viewPager;
                                                            ViewPager2 pager=ViewFinder.findChildViewById(view,R.id.viewPager);
                                                            if (null!=pager) {
                                                                // The root cast runs only after all fourteen lookups
                                                                // succeed. A root that is not a CoordinatorLayout
                                                                // fails with ClassCastException only when every
                                                                // child is present; otherwise the missing-id error
                                                                // comes first.
                                                                return new OnboardingBinding((CoordinatorLayout)view,button,layout,
                                                                    controls,footer,note,hint,title,subtitle,caption,detail,body,pager,indicator,image);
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
        String resourceName=view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
