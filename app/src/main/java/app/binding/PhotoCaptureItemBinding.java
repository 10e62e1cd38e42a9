/*
 * Binds the photo_capture_item layout, whose root is a SquareFrameLayout containing a single hint
 * text view. inflate creates the views detached, optionally adds them to a parent, then calls
 * bind, which looks up R.id.hint and throws a NullPointerException carrying that id's resource
 * name when the view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisara.app.R;
import com.brisara.app.view.matisse.internal.ui.widget.SquareFrameLayout;

public final class PhotoCaptureItemBinding implements ViewBinding {

    @NonNull
    public final TextView hintText;

    @NonNull
    public final SquareFrameLayout rootView;

    public PhotoCaptureItemBinding(@NonNull SquareFrameLayout squareFrameLayout, @NonNull TextView hintText) {
        this.rootView = squareFrameLayout;
        this.hintText = hintText;
    }

    @NonNull
    @Override
    public SquareFrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PhotoCaptureItemBinding bind(@NonNull View view) {
        TextView hintText = ViewBindings.findChildViewById(view, R.id.hint);
        if (hintText != null) {
            // Reached only after the hint is found; a root of another type then fails with
            // ClassCastException.
            return new PhotoCaptureItemBinding((SquareFrameLayout) view, hintText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.hint)));
    }

    @NonNull
    public static PhotoCaptureItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PhotoCaptureItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach set to false lets it size the root while bind still gets
        // the layout's own root.
        View root = layoutInflater.inflate(R.layout.photo_capture_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
