/*
 * Inflates the splash layout with no parent and keeps its root FrameLayout, plus the Continue
 * button and loading image found inside it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * Binds the splash screen layout: the rotating loading image and the Continue button.
 */
public final class ActivitySplashBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView loadingImage;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull Button continueButton,
      @NonNull ImageView loadingImage) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.loadingImage = loadingImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params until something adds it to a container.
    View root = inflater.inflate(R.layout.activity_splash, null, false);
    // Arguments are evaluated left to right, so a root that is not a FrameLayout fails its cast
    // before either lookup runs.
    return new ActivitySplashBinding((FrameLayout) root, root.findViewById(R.id.continueButton),
        root.findViewById(R.id.loadingImage));
  }
}
