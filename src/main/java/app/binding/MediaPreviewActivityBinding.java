package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisara.app.R;
import com.brisara.app.view.matisse.internal.ui.widget.CheckRadioView;
import com.brisara.app.view.matisse.internal.ui.widget.CheckView;
import com.brisara.app.view.matisse.internal.ui.widget.PreviewViewPager;

import annotations.MaybeNull;
import annotations.NeverNull;
import bindingsupport.BindingViews;
import bindingsupport.LayoutBinding;

/**
 * Binding for activity_media_preview. All nine children must be present under a RelativeLayout
 * root, or bind throws.
 */
public final class MediaPreviewActivityBinding implements LayoutBinding {
  @NeverNull
  public final RelativeLayout rootView;

  @NeverNull
  public final FrameLayout bottomToolbar;

  @NeverNull
  public final TextView buttonApply;

  @NeverNull
  public final TextView buttonBack;

  @NeverNull
  public final CheckView checkView;

  @NeverNull
  public final CheckRadioView original;

  @NeverNull
  public final LinearLayout originalLayout;

  @NeverNull
  public final PreviewViewPager pager;

  @NeverNull
  public final TextView size;

  @NeverNull
  public final FrameLayout topToolbar;

  public MediaPreviewActivityBinding(@NeverNull RelativeLayout rootView,
      @NeverNull FrameLayout bottomToolbar, @NeverNull TextView buttonApply,
      @NeverNull TextView buttonBack, @NeverNull CheckView checkView, @NeverNull CheckRadioView original,
      @NeverNull LinearLayout originalLayout, @NeverNull PreviewViewPager pager, @NeverNull TextView size,
      @NeverNull FrameLayout topToolbar) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.buttonBack = buttonBack;
    this.checkView = checkView;
    this.original = original;
    this.originalLayout = originalLayout;
    this.pager = pager;
    this.size = size;
    this.topToolbar = topToolbar;
  }

  @Override
  @NeverNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NeverNull
  public static MediaPreviewActivityBinding inflate(@NeverNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NeverNull
  public static MediaPreviewActivityBinding inflate(@NeverNull LayoutInflater inflater,
      @MaybeNull ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only through addView. Passing attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NeverNull
  public static MediaPreviewActivityBinding bind(@NeverNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one. A break reports the first
    // view that is absent, by resource name.
    missingId: {
      id = R.id.bottom_toolbar;
      FrameLayout bottomToolbar = (FrameLayout) BindingViews.findChildById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_apply;
      TextView buttonApply = (TextView) BindingViews.findChildById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = (TextView) BindingViews.findChildById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.check_view;
      CheckView checkView = (CheckView) BindingViews.findChildById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.original;
      CheckRadioView original = (CheckRadioView) BindingViews.findChildById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      LinearLayout originalLayout = (LinearLayout) BindingViews.findChildById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      PreviewViewPager pager = (PreviewViewPager) BindingViews.findChildById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = (TextView) BindingViews.findChildById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      FrameLayout topToolbar = (FrameLayout) BindingViews.findChildById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here rather than the missing-view
      // exception.
      return new MediaPreviewActivityBinding((RelativeLayout) rootView, bottomToolbar, buttonApply,
          buttonBack, checkView, original, originalLayout, pager, size, topToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
