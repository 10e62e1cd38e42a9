/*
 * Binds the fragment_media_selection layout, a FrameLayout root holding one RecyclerView. inflate
 * builds the tree and calls bind, which finds the RecyclerView by id and throws a
 * NullPointerException naming R.id.recyclerview if it is absent; with a single lookup, no running
 * missing-id variable is kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisara.app.R;

public final class MediaSelectionFragmentBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public MediaSelectionFragmentBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MediaSelectionFragmentBinding bind(@NonNull View view) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerview);
        if (recyclerView != null) {
            // The cast requires the layout root to be a FrameLayout; the child lookup runs first,
            // so a root without the list reports the missing id instead.
            return new MediaSelectionFragmentBinding((FrameLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recyclerview)));
    }

    @NonNull
    public static MediaSelectionFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MediaSelectionFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_media_selection, viewGroup, false);
        if (attachToParent) {
            // Adding happens after detached inflation, so attachToParent true needs a non-null
            // parent.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
