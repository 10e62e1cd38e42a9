package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brisara.app.R;

import annotations.MaybeNull;
import annotations.NeverNull;
import bindingsupport.LayoutBinding;

/**
 * Binding for activity_splash. It has no child lookups, so only the root type matters.
 */
public final class SplashActivityBinding implements LayoutBinding {
  @NeverNull
  public final ConstraintLayout rootView;

  public SplashActivityBinding(@NeverNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NeverNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NeverNull
  public static SplashActivityBinding inflate(@NeverNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only when attachToParent is true, and must then be non-null.
   */
  @NeverNull
  public static SplashActivityBinding inflate(@NeverNull LayoutInflater inflater,
      @MaybeNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NeverNull
  public static SplashActivityBinding bind(@NeverNull View rootView) {
    // This guard throws even though the parameter is annotated as never null, so a null from a
    // caller fails with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SplashActivityBinding((ConstraintLayout) rootView);
  }
}
