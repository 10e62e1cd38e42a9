// Stand-in (stubs/) for the media picker library's check mark (selected state drawn by check_state).
package com.brisara.app.view.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brisara.app.R;

public class CheckView extends View {
    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.check_state);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public boolean isChecked() {
        return isSelected();
    }
}
