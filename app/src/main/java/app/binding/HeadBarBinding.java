/*
 * Exposes the head_bar layout: a RelativeLayout with back and close image buttons plus right-side,
 * refresh and title text views. bind resolves the five children in a fixed order and throws,
 * naming the first id not found. The inflate overloads create the tree and delegate to bind,
 * optionally adding it to a parent first. The root is stored twice, as rootView and headBar, so in
 * any binding bind returns both fields refer to the same layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisara.app.R;

public final class HeadBarBinding implements ViewBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView closeWebpageButton;

    /**
     * Same object as rootView; see bind.
     */
    @NonNull
    public final RelativeLayout headBar;

    @NonNull
    public final TextView headRightText;

    @NonNull
    public final TextView refreshText;

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView titleText;

    public HeadBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton, @NonNull ImageView closeWebpageButton, @NonNull RelativeLayout headBar, @NonNull TextView headRightText, @NonNull TextView refreshText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.closeWebpageButton = closeWebpageButton;
        this.headBar = headBar;
        this.headRightText = headRightText;
        this.refreshText = refreshText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HeadBarBinding bind(@NonNull View view) {
        // Tracks the id being looked up so the error can name the missing view.
        int missingId = R.id.iv_back;
        // Lookup order is back, close, right text, refresh, title; with back and close present but
        // tv_refresh absent, the exception names tv_refresh.
        ImageView backButton = ViewBindings.findChildViewById(view, R.id.iv_back);
        if (backButton != null) {
            missingId = R.id.iv_close_allwebpage;
            ImageView closeWebpageButton = ViewBindings.findChildViewById(view, R.id.iv_close_allwebpage);
            if (closeWebpageButton != null) {
                // The root layout itself is also exposed as the head bar.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                // By this point the root has been cast, so a root that is not a RelativeLayout has
                // already failed with ClassCastException, while one lacking iv_back fails earlier
                // with the missing-id message instead.
                missingId = R.id.tv_head_right1;
                TextView headRightText = ViewBindings.findChildViewById(view, R.id.tv_head_right1);
                if (headRightText != null) {
                    missingId = R.id.tv_refresh;
                    TextView refreshText = ViewBindings.findChildViewById(view, R.id.tv_refresh);
                    if (refreshText != null) {
                        missingId = R.id.tv_title;
                        TextView titleText = ViewBindings.findChildViewById(view, R.id.tv_title);
                        if (titleText != null) {
                            return new HeadBarBinding(relativeLayout, backButton, closeWebpageButton, relativeLayout, headRightText, refreshText, titleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static HeadBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HeadBarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached even when a parent is given; the parent only supplies layout params.
        View root = layoutInflater.inflate(R.layout.head_bar, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
