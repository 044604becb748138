// Stand-in for CircularProgressBarWithShadow (com.mikhaellopez.circularprogressbar), a shadowed variant of
// CircularProgressBar that Maven Central's com.mikhaellopez:circularprogressbar (in the build) doesn't have.
// A small working view: a progress ring (0..100) of a colour and width, its shadow when blur is enabled.
// Holds only the members CircleScoreView calls.
package com.mikhaellopez.circularprogressbar;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBarWithShadow extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private boolean blurEnabled;

    public CircularProgressBarWithShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
    }

    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        invalidate();
    }

    public void setCurrentProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setProgressWithAnimation(float progress, Long duration, TimeInterpolator interpolator, Long startDelay) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        if (duration != null) animator.setDuration(duration);
        if (interpolator != null) animator.setInterpolator(interpolator);
        if (startDelay != null) animator.setStartDelay(startDelay);
        animator.addUpdateListener(a -> setCurrentProgress((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void setProgressBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgressBarWidthPx(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setShadowLayer(blurEnabled ? inset : 0f, 0f, 0f, paint.getColor());
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, paint);
    }
}
