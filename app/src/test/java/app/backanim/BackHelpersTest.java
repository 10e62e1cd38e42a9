package app.backanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.BackEventCompat;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static <V extends View> V laidOut(V view) {
        view.layout(0, 0, 1000, 2000);
        return view;
    }

    private static BackEventCompat event(float progress, float touchY) {
        return new BackEventCompat(0, touchY, progress, BackEventCompat.EDGE_LEFT);
    }

    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void edgeHelperStretchesFromItsEdgeAndCounterScalesChildren() {
        FrameLayout view = laidOut(new FrameLayout(context));
        View child = new View(context);
        view.addView(child);
        child.layout(0, 0, 500, 500);
        EdgeSlideBackHelper helper = new EdgeSlideBackHelper(view);
        helper.onBackProgressed(event(1, 0), Gravity.LEFT);
        assertEquals(1f, view.getScaleX(), 0);

        helper.onBackStarted(event(0, 0));
        helper.onBackProgressed(event(1, 0), Gravity.LEFT);
        assertEquals(0f, view.getPivotX(), 0);
        assertEquals(1 + helper.maxEdgeOffsetX / 1000, view.getScaleX(), 1e-4);
        assertEquals(1 - helper.edgeOffsetY / 2000, view.getScaleY(), 1e-4);
        assertEquals(view.getScaleX() * child.getScaleX(), view.getScaleY() * child.getScaleY(), 1e-4);

        FrameLayout unlaid = new FrameLayout(context);
        new EdgeSlideBackHelper(unlaid).applyBackProgress(1, true, Gravity.LEFT);
        assertEquals(1f, unlaid.getScaleX(), 0);
        unlaid.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        assertTrue(new EdgeSlideBackHelper(unlaid).hasGravityFlag(Gravity.START, Gravity.RIGHT));

        helper.startScaleAnimation();
        animate();
        assertEquals(1f, view.getScaleX(), 0);
        assertEquals(1f, child.getScaleY(), 0);
    }

    @Test
    public void edgeHelperSlidesOutByItsWidthAndMarginThenResets() {
        FrameLayout view = laidOut(new FrameLayout(context));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(1000, 2000);
        params.leftMargin = 16;
        view.setLayoutParams(params);
        float[] farthest = {0};
        new EdgeSlideBackHelper(view).startSlideOutAnimation(event(0.5f, 0), Gravity.LEFT, null,
                animation -> farthest[0] = Math.min(farthest[0], (float) animation.getAnimatedValue()));
        animate();
        assertEquals(-1016f, farthest[0], 0.5f);
        assertEquals(0f, view.getTranslationX(), 0);
    }

    @Test
    public void scaleHelperShrinksTranslatesRoundsAndCancels() {
        ClippableRoundedCornerLayout view = laidOut(new ClippableRoundedCornerLayout(context));
        View background = new View(context);
        View target = new View(context);
        target.setVisibility(View.GONE);
        ScaleAndCornerBackHelper helper = new ScaleAndCornerBackHelper(view);
        helper.onBackStarted(event(0, 100), background);
        helper.onBackProgressed(event(1, 100), background, 20);
        assertEquals(0.9f, view.getScaleX(), 1e-4);
        assertEquals(50 - helper.horizontalOffset, view.getTranslationX(), 1e-3);
        assertEquals(0f, view.getTranslationY(), 0);
        assertEquals(20f, view.getCornerRadius(), 0);
        assertEquals(View.INVISIBLE, background.getVisibility());
        helper.onBackProgressed(event(1, 2100), background, 20);
        assertEquals(helper.verticalOffset, view.getTranslationY(), 1e-3);

        helper.startCancelAnimation(target);
        animate();
        assertEquals(1f, view.getScaleX(), 0);
        assertEquals(0f, view.getTranslationX(), 0);
        assertEquals(0f, view.getCornerRadius(), 0);
        assertEquals(View.VISIBLE, target.getVisibility());
        assertNull(helper.getStartBounds());

        view.setScaleX(0.5f);
        helper.startCancelAnimationWithDuration(10, null);
        animate();
        assertEquals(1f, view.getScaleX(), 0);
        helper.cachedCornerRadius = 7;
        assertEquals(7, helper.getCornerRadius());
    }
}
