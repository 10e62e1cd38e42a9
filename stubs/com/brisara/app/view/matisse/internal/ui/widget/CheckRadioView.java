// Stand-in (stubs/) for the media picker library's radio mark (selected state drawn by check_state).
package com.brisara.app.view.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brisara.app.R;

public class CheckRadioView extends AppCompatImageView {
    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.check_state);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
