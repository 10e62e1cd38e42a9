/*
 * Binds the fragment_preview_item layout: a FrameLayout root with a zoomable PhotoView for the
 * image and an ImageView used as the video play button. bind finds the image view first and the
 * play button second, throwing with the name of whichever is missing first, and the inflate
 * overloads create the tree and hand it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.brisara.app.R;

public final class PreviewItemBinding implements ViewBinding {

    /**
     * Typed as PhotoView so callers reach that library's zoom and pan handling without casting.
     */
    @NonNull
    public final PhotoView imageView;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView videoPlayButton;

    public PreviewItemBinding(@NonNull FrameLayout frameLayout, @NonNull PhotoView photoView, @NonNull ImageView playButton) {
        this.rootView = frameLayout;
        this.imageView = photoView;
        this.videoPlayButton = playButton;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PreviewItemBinding bind(@NonNull View view) {
        // Tracks the id being looked up so the error can name the missing view.
        int missingId = R.id.image_view;
        PhotoView photoView = ViewBindings.findChildViewById(view, R.id.image_view);
        if (photoView != null) {
            missingId = R.id.video_play_button;
            // If image_view is present but this lookup fails, missingId is already
            // R.id.video_play_button, so the message names the play button.
            ImageView playButton = ViewBindings.findChildViewById(view, R.id.video_play_button);
            if (playButton != null) {
                return new PreviewItemBinding((FrameLayout) view, photoView, playButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static PreviewItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PreviewItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_preview_item, viewGroup, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
