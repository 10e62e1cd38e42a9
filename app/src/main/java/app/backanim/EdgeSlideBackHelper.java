/*
 * Drives a view through an edge-anchored stretch-and-slide animation for a predictive back
 * gesture. The caller should call onBackStarted first, then onBackProgressed for each gesture
 * update, and finish with startSlideOutAnimation when the back is committed or startScaleAnimation
 * when it is cancelled. applyBackProgress scales the view horizontally around the edge its gravity
 * anchors it to and shrinks it vertically. It gives direct children an opposite scale so their
 * content keeps its proportions. The gesture bookkeeping, durations and progress interpolation
 * come from BaseBackAnimator.
 */
package app.backanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RestrictTo;

import androidx.annotation.GravityInt;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.activity.BackEventCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import com.brisara.app.R;
import com.google.android.material.animation.AnimationUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EdgeSlideBackHelper extends BaseBackAnimator<View> {
    /**
     * Pixel offsets read once from dimension resources. applyBackProgress divides them by the view
     * size to turn them into scale deltas.
     */
    public final float edgeOffsetX;
    public final float maxEdgeOffsetX;
    public final float edgeOffsetY;

    public EdgeSlideBackHelper(@NonNull View view) {
        super(view);
        var resources = view.getResources();
        edgeOffsetX = resources.getDimension(R.dimen.back_edge_offset_x);
        maxEdgeOffsetX = resources.getDimension(R.dimen.back_edge_max_offset_x);
        edgeOffsetY = resources.getDimension(R.dimen.back_edge_offset_y);
    }

    /**
     * Returns without animating when the base class yields no back event. Otherwise it animates
     * the view's X and Y scale, and each direct child's Y scale, back to 1 over cancelDuration.
     */
    public void startScaleAnimation() {
        if (super.takeBackEvent() == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(animatedView, View.SCALE_X, 1),
                ObjectAnimator.ofFloat(animatedView, View.SCALE_Y, 1)
                );
        if (animatedView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) animatedView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i);
                set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1));
            }
        }
        set.setDuration(cancelDuration);
        set.start();
    }

    /**
     * Resolves START/END to LEFT/RIGHT using the view's layout direction, then requires every bit
     * of flag to be set. For example, Gravity.START under a right-to-left layout resolves to
     * RIGHT, so a LEFT check returns false.
     */
    public final boolean hasGravityFlag(@GravityInt int gravity, @GravityInt int flag) {
        int absoluteGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(animatedView));
        return (absoluteGravity & flag) == flag;
    }

    public void startSlideOutAnimation(
            @NonNull BackEventCompat backEvent,
            @GravityInt int gravity,
            @Nullable Animator.AnimatorListener slideOutListener,
            @Nullable ValueAnimator.AnimatorUpdateListener updateListener) {
        boolean fromLeft = backEvent.getSwipeEdge() == BackEventCompat.EDGE_LEFT;
        boolean slideOutLeft = hasGravityFlag(gravity, Gravity.LEFT);
        // Slides the view fully off its anchored side: its scaled width plus the margin on that
        // side. For example, width 400, scaleX 1.05 and leftMargin 16 give -436 for a
        // left-anchored view.
        float totalTranslationX =
                slideOutLeft
                        ? -(animatedView.getWidth() * animatedView.getScaleX() + getHorizontalMargin(true))
                        : animatedView.getWidth() * animatedView.getScaleX() + getHorizontalMargin(false);
        ValueAnimator slideOutAnimator =
                ObjectAnimator.ofFloat(animatedView, View.TRANSLATION_X, totalTranslationX);
        if (updateListener != null) {
            slideOutAnimator.addUpdateListener(updateListener);
        }
        slideOutAnimator.setInterpolator(new FastOutSlowInInterpolator());
        // A gesture released further along gets a shorter slide: progress 0 uses hideDurationMax
        // and progress 1 uses hideDurationMin.
        slideOutAnimator.setDuration(AnimationUtils.lerp(hideDurationMax, hideDurationMin, backEvent.getProgress()));
        slideOutAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the slide, translation is cleared and the scale and pivots are
                        // recomputed for progress 0. A later show then starts from the
                        // untransformed position rather than off screen.
                        animatedView.setTranslationX(0);
                        applyBackProgress(0, fromLeft, gravity);
                    }
                });
        if (slideOutListener != null) {
            slideOutAnimator.addListener(slideOutListener);
        }
        slideOutAnimator.start();
    }

    /**
     * Returns 0 when the view's layout params carry no margins, so the slide distance is then just
     * the scaled width.
     */
    public final int getHorizontalMargin(boolean isLeft) {
        var layoutParams = animatedView.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        return isLeft
                ? ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin
                : ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
    }

    public void onBackStarted(@NonNull BackEventCompat backEvent) {
        super.startBackEvent(backEvent);
    }

    @VisibleForTesting
    public void applyBackProgress(
            float progress,
            boolean fromLeft,
            @GravityInt int gravity) {
        float interpolatedProgress = interpolateProgress(progress);
        boolean slideFromLeft = hasGravityFlag(gravity, Gravity.LEFT);
        boolean isCloseToLeft = fromLeft == slideFromLeft;
        int viewWidth = animatedView.getWidth();
        int viewHeight = animatedView.getHeight();
        // An unmeasured view would cause division by zero in the ratios below, so nothing is
        // applied until it has a size.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float progressX = edgeOffsetX / viewWidth;
        float maxProgressX = maxEdgeOffsetX / viewWidth;
        float progressY = edgeOffsetY / viewHeight;

        // The pivot sits on the anchored edge, so that edge stays in place while the view
        // stretches or shrinks toward the other side.
        animatedView.setPivotX(slideFromLeft ? 0f : viewWidth);
        // A swipe from the anchored side stretches the view up to maxEdgeOffsetX; a swipe from the
        // far side narrows it by edgeOffsetX. For example, viewWidth 400, maxEdgeOffsetX 48 and
        // interpolated progress 0.5 give scaleDeltaX 0.06 and scaleFactorX 1.06.
        float progressXDiff = isCloseToLeft ? maxProgressX : -progressX;
        float scaleDeltaX = AnimationUtils.lerp(0, progressXDiff, interpolatedProgress);
        float scaleFactorX = scaleDeltaX + 1;
        animatedView.setScaleX(scaleFactorX);
        float scaleFactorY = 1 - AnimationUtils.lerp(0, progressY, interpolatedProgress);
        animatedView.setScaleY(scaleFactorY);

        if (!(animatedView instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) animatedView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View childAt = group.getChildAt(i);
            // Child pivots are in child coordinates. With left gravity they point at the parent's
            // right edge (viewWidth - left), and otherwise at the parent's left edge (-left);
            // pivotY points at the parent's top.
            childAt.setPivotX(
                    slideFromLeft
                            ? viewWidth - childAt.getRight() + childAt.getWidth()
                            : -childAt.getLeft());
            childAt.setPivotY(-childAt.getTop());
            // Undoes the parent's horizontal stretch only when it grows, e.g. 1.06 × 0.94 ≈ 1.
            float childScaleX = isCloseToLeft ? 1 - scaleDeltaX : 1;
            // Makes the child's combined Y scale equal its combined X scale (scaleFactorX ×
            // childScaleX), so content keeps its aspect ratio. The zero check guards the division.
            float childScaleY =
                    (scaleFactorY != 0) ? (scaleFactorX / scaleFactorY) * childScaleX : 1f;
            childAt.setScaleX(childScaleX);
            childAt.setScaleY(childScaleY);
        }
    }

    public void onBackProgressed(@NonNull BackEventCompat backEvent, @GravityInt int gravity) {
        // Updates are ignored when the base class reports no active back event.
        if (super.updateBackEvent(backEvent) == null) {
            return;
        }
        boolean fromLeft = backEvent.getSwipeEdge() == BackEventCompat.EDGE_LEFT;
        applyBackProgress(backEvent.getProgress(), fromLeft, gravity);
    }
}
