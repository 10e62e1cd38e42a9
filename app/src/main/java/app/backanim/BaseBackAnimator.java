package app.backanim;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.activity.BackEventCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the back-gesture helpers: holds the animated view, the animation durations and the back
 * event of the gesture in progress.
 */
public abstract class BaseBackAnimator<V extends View> {
    private static final Interpolator PROGRESS_INTERPOLATOR = new PathInterpolator(0.1f, 0.1f, 0f, 1f);

    @NonNull
    protected final V animatedView;
    protected final int hideDurationMax = 300;
    protected final int hideDurationMin = 150;
    protected final int cancelDuration = 100;

    @Nullable
    private BackEventCompat backEvent;

    protected BaseBackAnimator(@NonNull V view) {
        animatedView = view;
    }

    /** Eases the raw gesture progress (0..1). */
    public float interpolateProgress(float progress) {
        return PROGRESS_INTERPOLATOR.getInterpolation(progress);
    }

    /** Keeps the event that starts a gesture. */
    protected void startBackEvent(@NonNull BackEventCompat event) {
        backEvent = event;
    }

    /** Keeps the newer event and returns the one held before, null when no gesture started. */
    @Nullable
    protected BackEventCompat updateBackEvent(@NonNull BackEventCompat event) {
        BackEventCompat last = backEvent;
        backEvent = event;
        return last;
    }

    /** Ends the gesture: returns its last event, null when none was started. */
    @Nullable
    protected BackEventCompat takeBackEvent() {
        BackEventCompat last = backEvent;
        backEvent = null;
        return last;
    }
}
