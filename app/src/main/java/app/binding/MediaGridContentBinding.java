/*
 * Binds the media_grid_content merge layout, whose check view, GIF marker, thumbnail image and
 * video-duration text are added straight into a caller-supplied parent. bind resolves the four
 * children by id in a fixed order and throws a NullPointerException naming the first one absent,
 * so any binding it returns has all fields non-null. Because the parent acts as the root, rootView
 * is typed as a plain View rather than a layout class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisara.app.R;
import com.brisara.app.view.matisse.internal.ui.widget.CheckView;

public final class MediaGridContentBinding implements ViewBinding {

    @NonNull
    public final CheckView checkView;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView gifView;

    /**
     * Holds the view passed to bind; after inflate this is the parent ViewGroup, not a view
     * created by this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView thumbnailView;

    public MediaGridContentBinding(@NonNull View view, @NonNull CheckView checkView, @NonNull ImageView gifView, @NonNull ImageView thumbnailView, @NonNull TextView durationText) {
        this.rootView = view;
        this.checkView = checkView;
        this.gifView = gifView;
        this.thumbnailView = thumbnailView;
        this.durationText = durationText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MediaGridContentBinding bind(@NonNull View view) {
        // Tracks the id being looked up so the error can name the missing view.
        int missingId = R.id.check_view;
        // With check_view, gif and media_thumbnail present but no video_duration, missingId ends
        // as R.id.video_duration and the exception reports that name.
        CheckView checkView = ViewBindings.findChildViewById(view, R.id.check_view);
        if (checkView != null) {
            missingId = R.id.gif;
            ImageView gifView = ViewBindings.findChildViewById(view, R.id.gif);
            if (gifView != null) {
                missingId = R.id.media_thumbnail;
                ImageView thumbnailView = ViewBindings.findChildViewById(view, R.id.media_thumbnail);
                if (thumbnailView != null) {
                    missingId = R.id.video_duration;
                    TextView durationText = ViewBindings.findChildViewById(view, R.id.video_duration);
                    if (durationText != null) {
                        return new MediaGridContentBinding(view, checkView, gifView, thumbnailView, durationText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    // Merge layout: inflated straight into the parent, which then serves as the root.
    @NonNull
    public static MediaGridContentBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate attaches because the parent is non-null, so the new
            // children land in viewGroup and bind then searches it.
            layoutInflater.inflate(R.layout.media_grid_content, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
