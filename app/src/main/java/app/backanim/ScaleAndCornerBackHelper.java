/*
 * Shrinks and shifts a view to follow a predictive back gesture, and rounds its corners when it is
 * a ClippableRoundedCornerLayout. On cancel, it animates the view back to full size. onBackStarted
 * records the starting touch Y and the view's bounds. onBackProgressed hides an optional
 * background view and applies scale, translation and corner radius from the event. The cancel
 * methods start reset animations and then clear the recorded start state through resetState. The
 * corner radius the view returns to is computed once from the display's rounded corners and cached
 * on the instance.
 */
package app.backanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.RestrictTo;

import com.brisara.app.R;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.ViewUtils;

import androidx.activity.BackEventCompat;
import com.google.android.material.animation.AnimationUtils;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ScaleAndCornerBackHelper extends BaseBackAnimator<View> {

    /**
     * Scale reached at full gesture progress; it also sets the largest horizontal shift.
     */
    public static final float MIN_SCALE = 0.9F;

    /**
     * Holds the touch Y recorded in onBackStarted, not a 0–1 progress. Vertical movement is
     * measured from it.
     */
    public float startProgress;
    public final float horizontalOffset;
    public final float verticalOffset;

    public ScaleAndCornerBackHelper(@NonNull View view) {
        super(view);
        var resources = view.getResources();
        horizontalOffset = resources.getDimension(R.dimen.back_scale_horizontal_offset);
        verticalOffset = resources.getDimension(R.dimen.back_scale_vertical_offset);
    }

    /**
     * Assumes a float-valued animator, because the animated value is cast to Float.
     */
    public static void applyCornerRadiusUpdate(
            ClippableRoundedCornerLayout clippableRoundedCornerLayout, ValueAnimator valueAnimator) {
        clippableRoundedCornerLayout.updateCornerRadius((Float) valueAnimator.getAnimatedValue());
    }

    /**
     * Does nothing when no back event is pending. The state is cleared right after start; the
     * animators have already captured their target values.
     */
    public void startCancelAnimation(@Nullable View targetView) {
        if (super.takeBackEvent() == null) {
            return;
        }
        AnimatorSet set = createResetAnimator(targetView);
        if (animatedView instanceof ClippableRoundedCornerLayout) {
            set.playTogether(createCornerRadiusAnimator((ClippableRoundedCornerLayout) animatedView));
        }
        set.setDuration(cancelDuration);
        set.start();
        resetState();
    }

    @NonNull
    public final ValueAnimator createCornerRadiusAnimator(ClippableRoundedCornerLayout clippableRoundedCornerLayout) {
        // Animates from the layout's current radius to the cached screen-based radius, which is 0
        // unless the view sits at the top of the screen.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(clippableRoundedCornerLayout.getCornerRadius(), getCornerRadius());
        valueAnimator.addUpdateListener(
                animation -> applyCornerRadiusUpdate(clippableRoundedCornerLayout, animation));
        return valueAnimator;
    }

    @NonNull
    public final AnimatorSet createResetAnimator(@Nullable View targetView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(animatedView, View.SCALE_X, 1),
                ObjectAnimator.ofFloat(animatedView, View.SCALE_Y, 1),
                ObjectAnimator.ofFloat(animatedView, View.TRANSLATION_X, 0),
                ObjectAnimator.ofFloat(animatedView, View.TRANSLATION_Y, 0));
        // targetView becomes visible only when the reset finishes, not while it runs.
        set.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (targetView != null) {
                            targetView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        return set;
    }

    /**
     * Unlike startCancelAnimation, this runs without checking for a pending back event and does
     * not animate corners.
     */
    public void startCancelAnimationWithDuration(
            long totalDuration, @Nullable View targetView) {
        AnimatorSet set = createResetAnimator(targetView);
        set.setDuration(totalDuration);
        set.start();
        resetState();
    }

    @Nullable
    public Integer cachedCornerRadius;

    // The display's corner radius is only used when the view starts at the top edge of the screen.
    public int getCornerRadius() {
        // The first call decides for the life of the instance, because resetState does not clear
        // this cache.
        if (cachedCornerRadius == null) {
            cachedCornerRadius = isViewAtTopOfScreen() ? getMaxRootCornerRadius() : 0;
        }
        return cachedCornerRadius;
    }

    @Nullable
    public Rect endBounds;

    @Nullable
    public Rect startBounds;

    @Nullable
    public Rect getEndBounds() {
        return endBounds;
    }

    @Nullable
    public Rect getStartBounds() {
        return startBounds;
    }

    public final int getMaxRootCornerRadius() {
        // Rounded-corner insets exist only from API 31. Without them, or when the view has no root
        // insets (for example, before it is attached), the radius is 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return 0;
        }
        var rootWindowInsets = animatedView.getRootWindowInsets();
        if (rootWindowInsets != null) {
            // Uses the largest of the four display corners, so the view matches the roundest one.
            return Math.max(
                    Math.max(
                            getRoundedCornerRadius(rootWindowInsets, RoundedCorner.POSITION_TOP_LEFT),
                            getRoundedCornerRadius(rootWindowInsets, RoundedCorner.POSITION_TOP_RIGHT)),
                    Math.max(
                            getRoundedCornerRadius(rootWindowInsets, RoundedCorner.POSITION_BOTTOM_LEFT),
                            getRoundedCornerRadius(rootWindowInsets, RoundedCorner.POSITION_BOTTOM_RIGHT)));
        }
        return 0;
    }

    @RequiresApi(Build.VERSION_CODES.S)
    public final int getRoundedCornerRadius(WindowInsets windowInsets, int position) {
        var roundedCorner = windowInsets.getRoundedCorner(position);
        return roundedCorner != null ? roundedCorner.getRadius() : 0;
    }

    public final boolean isViewAtTopOfScreen() {
        int[] locationOnScreen = new int[2];
        animatedView.getLocationOnScreen(locationOnScreen);
        // Requires an exact screen Y of 0, so a view pushed down even by a status bar counts as
        // not at the top.
        return locationOnScreen[1] == 0;
    }

    /**
     * Clears the per-gesture state. cachedCornerRadius is left as it is.
     */
    public final void resetState() {
        startProgress = 0;
        startBounds = null;
        endBounds = null;
    }

    @VisibleForTesting
    public void saveStartState(float startProgress, @Nullable View backgroundView) {
        startBounds = ViewUtils.calculateRectFromBounds(animatedView);
        if (backgroundView != null) {
            // Without a background view, endBounds is not written and stays at its previous value,
            // which is null after resetState.
            endBounds = ViewUtils.calculateOffsetRectFromBounds(animatedView, backgroundView);
        }
        this.startProgress = startProgress;
    }

    public void onBackStarted(@NonNull BackEventCompat backEvent, @Nullable View backgroundView) {
        super.startBackEvent(backEvent);
        saveStartState(backEvent.getTouchY(), backgroundView);
    }

    @VisibleForTesting
    public void applyBackProgress(
            float progress,
            boolean fromLeft,
            float currentProgressY,
            float cornerRadius) {
        float width = animatedView.getWidth();
        float height = animatedView.getHeight();
        if (width <= 0 || height <= 0) return;
        float scale = AnimationUtils.lerp(1f, MIN_SCALE, progress);
        // For example, width 1000 and MIN_SCALE 0.9 leave 50 px free per side. Subtracting
        // horizontalOffset and flooring at 0 gives the most the view moves toward the side
        // opposite the swipe.
        float maxTranslationX = Math.max(0, (width - (width * MIN_SCALE)) / 2F - horizontalOffset);
        float translationX = AnimationUtils.lerp(0, maxTranslationX, progress) * (fromLeft ? 1 : -1);
        // Uses the current scale, not MIN_SCALE, and is capped at verticalOffset, so vertical
        // travel grows as the view shrinks.
        float maxTranslationY = Math.min(Math.max(0, (height - (height * scale)) / 2F - horizontalOffset), verticalOffset);
        float progressY = (currentProgressY - startProgress);
        // Finger movement since the gesture began, as a fraction of the view height. For example,
        // 200 px down on a 2000 px view gives 0.1, so translationY is +0.1 × maxTranslationY.
        float absProgressY = Math.abs(progressY) / height;
        float direction = Math.signum(progressY);
        float translationY = direction * AnimationUtils.lerp(0, maxTranslationY, absProgressY);
        animatedView.setScaleX(scale);
        animatedView.setScaleY(scale);
        animatedView.setTranslationX(translationX);
        animatedView.setTranslationY(translationY);
        if (animatedView instanceof ClippableRoundedCornerLayout) {
            ((ClippableRoundedCornerLayout) animatedView).updateCornerRadius(AnimationUtils.lerp(getCornerRadius(), cornerRadius, progress));
        }
    }

    public void onBackProgressed(@NonNull BackEventCompat backEvent, @Nullable View backgroundView, float cornerRadius) {
        if (super.updateBackEvent(backEvent) == null) {
            return;
        }
        // The background is hidden during the gesture; createResetAnimator's targetView is one way
        // to show it again.
        if (backgroundView != null && backgroundView.getVisibility() != View.INVISIBLE) {
            backgroundView.setVisibility(View.INVISIBLE);
        }
        boolean fromLeft = backEvent.getSwipeEdge() == BackEventCompat.EDGE_LEFT;
        applyBackProgress(backEvent.getProgress(), fromLeft, backEvent.getTouchY(), cornerRadius);
    }


}
