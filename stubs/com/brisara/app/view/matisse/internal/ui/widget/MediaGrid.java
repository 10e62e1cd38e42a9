// Stand-in (stubs/) for the media picker library: one cell of the media grid (media_grid_content).
package com.brisara.app.view.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.binding.MediaGridContentBinding;

public class MediaGrid extends SquareFrameLayout {
    public final MediaGridContentBinding content;

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = MediaGridContentBinding.inflate(LayoutInflater.from(context), this);
    }
}
