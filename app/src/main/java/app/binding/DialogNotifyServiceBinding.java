/*
 * Wraps the dialog_notify_service layout, a LinearLayout holding confirm, content and deny text
 * views, and hands callers typed references to them. Either inflate overload builds the view tree
 * and then runs bind, which looks up each child by id and fails fast if one is absent, so any
 * binding bind returns has all fields non-null.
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

public final class DialogNotifyServiceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDeny;

    public DialogNotifyServiceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvDeny) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvDeny = tvDeny;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogNotifyServiceBinding bind(@NonNull View view) {
        // Tracks the id being looked up so the error can name the missing view.
        int missingId = R.id.tv_confirm;
        // Lookups run in the order confirm, content, deny; if content is the first one absent,
        // missingId holds R.id.tv_content when the throw below is reached.
        TextView tvConfirm = ViewBindings.findChildViewById(view, R.id.tv_confirm);
        if (tvConfirm != null) {
            missingId = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(view, R.id.tv_content);
            if (tvContent != null) {
                missingId = R.id.tv_deny;
                TextView tvDeny = ViewBindings.findChildViewById(view, R.id.tv_deny);
                if (tvDeny != null) {
                    // The cast assumes the layout root is a LinearLayout; any other root type
                    // fails here with ClassCastException.
                    return new DialogNotifyServiceBinding((LinearLayout) view, tvConfirm, tvContent, tvDeny);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static DialogNotifyServiceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogNotifyServiceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params for the root here, and attaching is left to the
        // step below, so bind always receives the layout's own root.
        View root = layoutInflater.inflate(R.layout.dialog_notify_service, viewGroup, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise this call throws
            // NullPointerException.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
