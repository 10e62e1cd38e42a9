/*
 * Wraps the media_grid_item layout, whose root is itself a MediaGrid widget, so no child lookups
 * are needed. bind only checks for null and casts, and the inflate overloads build the view and
 * pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brisara.app.R;
import com.brisara.app.view.matisse.internal.ui.widget.MediaGrid;

public final class MediaGridItemBinding implements ViewBinding {

    @NonNull
    public final MediaGrid rootView;

    public MediaGridItemBinding(@NonNull MediaGrid mediaGrid) {
        this.rootView = mediaGrid;
    }

    @NonNull
    @Override
    public MediaGrid getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MediaGridItemBinding bind(@NonNull View view) {
        if (view != null) {
            // A root that is not a MediaGrid fails here with ClassCastException.
            return new MediaGridItemBinding((MediaGrid) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static MediaGridItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MediaGridItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent, if any, only supplies layout params here.
        View root = layoutInflater.inflate(R.layout.media_grid_item, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
