// Stand-in (stubs/) for the media picker library: an image view with rounded corners.
package com.brisara.app.view.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedRectangleImageView extends AppCompatImageView {
    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float radius = 4 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Rounds the corners by clipping to the outline, while Matisse's view clips a rounded path
        // in onDraw.
        setClipToOutline(true);
    }
}
