/*
 * Inflates the subscriptions layout, and the constructor fills nine typed fields from it. inflate
 * is the only entry point, since there is no bind method that takes an existing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bluetooth.mobile.connect.goodpositivemole.R;

import io.github.armcha.autolink.AutoLinkTextView;

/**
 * Binds the subscriptions screen: the month, year and year-trial buttons with their prices, the
 * terms text and the close button.
 */
public final class ActivitySubscriptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button monthButton;

  @NonNull
  public final TextView monthPriceText;

  @NonNull
  public final TextView monthWeekPriceText;

  @NonNull
  public final Button yearButton;

  @NonNull
  public final TextView yearPriceText;

  @NonNull
  public final TextView yearWeekPriceText;

  @NonNull
  public final Button trialButton;

  @NonNull
  public final AutoLinkTextView termsText;

  /**
   * The root is cast to LinearLayout before any lookup, so a root of another type fails with
   * ClassCastException first.
   */
  private ActivitySubscriptionsBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    // findViewById takes each result's type from the field, so a view of another class under a
    // matching id fails its cast at that assignment.
    this.closeButton = root.findViewById(R.id.closeButton);
    this.monthButton = root.findViewById(R.id.monthButton);
    this.monthPriceText = root.findViewById(R.id.monthPriceText);
    this.monthWeekPriceText = root.findViewById(R.id.monthWeekPriceText);
    this.yearButton = root.findViewById(R.id.yearButton);
    this.yearPriceText = root.findViewById(R.id.yearPriceText);
    this.yearWeekPriceText = root.findViewById(R.id.yearWeekPriceText);
    this.trialButton = root.findViewById(R.id.trialButton);
    this.termsText = root.findViewById(R.id.termsText);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no layout params until it is added to a container.
    return new ActivitySubscriptionsBinding(inflater.inflate(R.layout.activity_subscriptions, null, false));
  }
}
