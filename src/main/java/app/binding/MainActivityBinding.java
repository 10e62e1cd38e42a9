package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.brisara.app.R;

import annotations.MaybeNull;
import annotations.NeverNull;
import bindingsupport.BindingViews;
import bindingsupport.LayoutBinding;

/**
 * Binding for activity_main. Its root must be a ConstraintLayout, and it requires one child,
 * webview.
 */
public final class MainActivityBinding implements LayoutBinding {
  @NeverNull
  public final ConstraintLayout rootView;

  @NeverNull
  public final BridgeWebView webview;

  public MainActivityBinding(@NeverNull ConstraintLayout rootView, @NeverNull BridgeWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NeverNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NeverNull
  public static MainActivityBinding inflate(@NeverNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NeverNull
  public static MainActivityBinding inflate(@NeverNull LayoutInflater inflater,
      @MaybeNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the root is added below instead. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NeverNull
  public static MainActivityBinding bind(@NeverNull View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing. Its resource name goes
    // into the exception.
    missingId: {
      id = R.id.webview;
      BridgeWebView webview = (BridgeWebView) BindingViews.findChildById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
