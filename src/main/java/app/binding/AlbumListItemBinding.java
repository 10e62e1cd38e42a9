package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisara.app.R;
import com.brisara.app.view.matisse.internal.ui.widget.RoundedRectangleImageView;

import annotations.MaybeNull;
import annotations.NeverNull;
import bindingsupport.BindingViews;
import bindingsupport.LayoutBinding;

/**
 * Binding for a single album row. albumCover, albumMediaCount and albumName are all required
 * inside a RelativeLayout root.
 */
public final class AlbumListItemBinding implements LayoutBinding {
  @NeverNull
  public final RelativeLayout rootView;

  @NeverNull
  public final RoundedRectangleImageView albumCover;

  @NeverNull
  public final TextView albumMediaCount;

  @NeverNull
  public final TextView albumName;

  public AlbumListItemBinding(@NeverNull RelativeLayout rootView,
      @NeverNull RoundedRectangleImageView albumCover, @NeverNull TextView albumMediaCount,
      @NeverNull TextView albumName) {
    this.rootView = rootView;
    this.albumCover = albumCover;
    this.albumMediaCount = albumMediaCount;
    this.albumName = albumName;
  }

  @Override
  @NeverNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NeverNull
  public static AlbumListItemBinding inflate(@NeverNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself. addView does that, so parent must be non-null
   * when attachToParent is true.
   */
  @NeverNull
  public static AlbumListItemBinding inflate(@NeverNull LayoutInflater inflater,
      @MaybeNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NeverNull
  public static AlbumListItemBinding bind(@NeverNull View rootView) {
    int id;
    // Each id is recorded before its lookup. When a view is absent, the exception names the first
    // missing one, checked in cover, count, name order.
    missingId: {
      id = R.id.album_cover;
      RoundedRectangleImageView albumCover = (RoundedRectangleImageView) BindingViews.findChildById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.album_media_count;
      TextView albumMediaCount = (TextView) BindingViews.findChildById(rootView, id);
      if (albumMediaCount == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextView albumName = (TextView) BindingViews.findChildById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      return new AlbumListItemBinding((RelativeLayout) rootView, albumCover, albumMediaCount,
          albumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
