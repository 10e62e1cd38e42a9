package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brisara.app.R;
import com.brisara.app.view.matisse.internal.ui.widget.CheckRadioView;

import annotations.MaybeNull;
import annotations.NeverNull;
import bindingsupport.BindingViews;
import bindingsupport.LayoutBinding;

/**
 * Binding for activity_matisse. Its RelativeLayout root must contain every child listed below, or
 * bind throws.
 */
public final class MatisseActivityBinding implements LayoutBinding {
  @NeverNull
  public final RelativeLayout rootView;

  @NeverNull
  public final FrameLayout bottomToolbar;

  @NeverNull
  public final TextView buttonApply;

  @NeverNull
  public final TextView buttonPreview;

  @NeverNull
  public final FrameLayout container;

  @NeverNull
  public final FrameLayout emptyView;

  @NeverNull
  public final TextView emptyViewContent;

  @NeverNull
  public final CheckRadioView original;

  @NeverNull
  public final LinearLayout originalLayout;

  @NeverNull
  public final RelativeLayout root;

  @NeverNull
  public final TextView selectedAlbum;

  @NeverNull
  public final Toolbar toolbar;

  public MatisseActivityBinding(@NeverNull RelativeLayout rootView,
      @NeverNull FrameLayout bottomToolbar, @NeverNull TextView buttonApply,
      @NeverNull TextView buttonPreview, @NeverNull FrameLayout container, @NeverNull FrameLayout emptyView,
      @NeverNull TextView emptyViewContent, @NeverNull CheckRadioView original,
      @NeverNull LinearLayout originalLayout, @NeverNull RelativeLayout root,
      @NeverNull TextView selectedAlbum, @NeverNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.buttonPreview = buttonPreview;
    this.container = container;
    this.emptyView = emptyView;
    this.emptyViewContent = emptyViewContent;
    this.original = original;
    this.originalLayout = originalLayout;
    this.root = root;
    this.selectedAlbum = selectedAlbum;
    this.toolbar = toolbar;
  }

  @Override
  @NeverNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NeverNull
  public static MatisseActivityBinding inflate(@NeverNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NeverNull
  public static MatisseActivityBinding inflate(@NeverNull LayoutInflater inflater,
      @MaybeNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than the inflater. parent must be non-null
    // when it is true.
    View root = inflater.inflate(R.layout.activity_matisse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NeverNull
  public static MatisseActivityBinding bind(@NeverNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out reports the first missing view. The casts
    // throw ClassCastException if a view has another type.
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

      id = R.id.button_preview;
      TextView buttonPreview = (TextView) BindingViews.findChildById(rootView, id);
      if (buttonPreview == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) BindingViews.findChildById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = (FrameLayout) BindingViews.findChildById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_content;
      TextView emptyViewContent = (TextView) BindingViews.findChildById(rootView, id);
      if (emptyViewContent == null) {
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

      // root is the root view itself, not a looked-up child, so it is always present and id is
      // left unchanged.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.selected_album;
      TextView selectedAlbum = (TextView) BindingViews.findChildById(rootView, id);
      if (selectedAlbum == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) BindingViews.findChildById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and root are the same object.
      return new MatisseActivityBinding((RelativeLayout) rootView, bottomToolbar, buttonApply,
          buttonPreview, container, emptyView, emptyViewContent, original, originalLayout, root,
          selectedAlbum, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
