/*
 * Binds the item_popbott_uploadmedia layout, a LinearLayout holding album, camera and cancel text
 * views. inflate builds the views without attaching, adds them to the parent if asked, and calls
 * bind, which resolves the three children by id in that order. The first one not found stops the
 * chain and its resource name goes into the NullPointerException, so bind never returns a binding
 * with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisara.app.R;

public final class UploadMediaPopupBinding implements ViewBinding {

    @NonNull
    public final TextView albumText;

    @NonNull
    public final TextView cameraText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final LinearLayout rootView;

    public UploadMediaPopupBinding(@NonNull LinearLayout linearLayout, @NonNull TextView albumText, @NonNull TextView cameraText, @NonNull TextView cancelText) {
        this.rootView = linearLayout;
        this.albumText = albumText;
        this.cameraText = cameraText;
        this.cancelText = cancelText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UploadMediaPopupBinding bind(@NonNull View view) {
        // Tracks the id being looked up so the error can name the missing view.
        int missingId = R.id.tv_album;
        // With tv_album found and tv_camera absent, missingId is R.id.tv_camera at the throw, and
        // tv_cancel is never searched.
        TextView albumText = ViewBindings.findChildViewById(view, R.id.tv_album);
        if (albumText != null) {
            missingId = R.id.tv_camera;
            TextView cameraText = ViewBindings.findChildViewById(view, R.id.tv_camera);
            if (cameraText != null) {
                missingId = R.id.tv_cancel;
                TextView cancelText = ViewBindings.findChildViewById(view, R.id.tv_cancel);
                if (cancelText != null) {
                    // The root must be a LinearLayout or this cast throws ClassCastException.
                    return new UploadMediaPopupBinding((LinearLayout) view, albumText, cameraText, cancelText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static UploadMediaPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout params come from no container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static UploadMediaPopupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_popbott_uploadmedia, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
