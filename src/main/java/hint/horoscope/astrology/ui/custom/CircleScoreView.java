/*
 * Shows a compatibility score as a circular progress bar with a number inside and a tinted
 * background circle. The constructor inflates the layout and keeps the progress bar, text and
 * background views. setScore drives all three from one Score: it picks a color by relation type
 * and score, and sizes and formats the text from the percentage and share-view flags. It then
 * either sets the values at once or runs 800 ms animators. currentColor carries the last
 * background tint from one setScore call to the next.
 */
package hint.horoscope.astrology.ui.custom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bj.u2c8;
import bj.u2c9;

import colors.ScoreColors;

import com.mikhaellopez.circularprogressbar.CircularProgressBarWithShadow;

import hint.horoscope.astrology.R;
import hint.horoscope.model.compatibility.FriendRelationType;

import kotlin.NoWhenBranchMatchedException;

import y.u2bd;

public final class CircleScoreView extends FrameLayout {
    /**
     * Starting value for the percentage count-up when the text currently shown yields no number.
     */
    public static final int DEFAULT_VALUE = 0;
    public CircularProgressBarWithShadow progressBar;
    public TextView scoreText;
    public View background;
    /**
     * Last tint applied to the background circle; 0 until the first setScore, and used as the
     * start color of the next animated background change.
     */
    public int currentColor;

    /**
     * The layout is inflated without attaching, its three views are looked up and stored, and only
     * then is it added as a child of this frame.
     */
    public CircleScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        u2bd.g(context, "context");
        View view = LayoutInflater.from(context).inflate(R.layout.custom_circle_score_view, this, false);

        View findViewById = view.findViewById(R.id.progress);
        u2bd.f(findViewById, "view.findViewById(R.id.progress)");
        progressBar = (CircularProgressBarWithShadow) findViewById;
        progressBar.setBlurEnabled(true);

        View findViewById2 = view.findViewById(R.id.score);
        u2bd.f(findViewById2, "view.findViewById(R.id.score)");
        scoreText = (TextView) findViewById2;

        View findViewById3 = view.findViewById(R.id.background);
        u2bd.f(findViewById3, "view.findViewById(R.id.background)");
        background = findViewById3;
        addView(view);
    }

    @SuppressLint("SetTextI18n")
    public final void setScore(@NonNull Score score, boolean isAnimated, boolean isReportShareView, boolean isDarkMode) {
        u2bd.g(score, "score");
        CircularProgressBarWithShadow progressBar = this.progressBar;
        // The animated path goes through the static g helper of the progress bar class; otherwise
        // the progress jumps straight to score.value.
        if (isAnimated) {
            CircularProgressBarWithShadow.g(progressBar, score.value, 800L, null, null, 12);
        } else {
            progressBar.setCurrentProgress(score.value);
        }

        int color;
        // The color comes from the type-specific ScoreColors mapping of score.value, passed with
        // the context to v0.u2bb.b; any type other than ROMANTIC or FRIENDSHIP throws.
        switch (score.type) {
            case ROMANTIC: {
                color = ScoreColors.romanticColorRes(score.value);
                Context context = getContext();
                u2bd.f(context, "context");
                color = v0.u2bb.b(context, color);
                break;
            }
            case FRIENDSHIP: {
                color = ScoreColors.friendshipColorRes(score.value);
                Context context = getContext();
                u2bd.f(context, "context");
                color = v0.u2bb.b(context, color);
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }

        // 0 and 2 are TypedValue's pixel and scaled-pixel units, so the share view sizes
        // percentage text as 16 px and other views as 16 sp.
        int textScoreUnitType = isReportShareView ? 0 : 2;
        if (score.withPercentage) {
            scoreText.setTextSize(textScoreUnitType, 16.0f);
            if (isAnimated) {
                // The starting point is whatever the text currently shows: it goes through u2c9.r
                // with "%" and "" and then u2c8.j, and a null result falls back to DEFAULT_VALUE,
                // so both the count and the color then start from 0.
                String scoreString = scoreText.getText().toString();
                String newScoreString = u2c9.r(scoreString, "%", "", false, 4);
                Integer scoreToAnimate = u2c8.j(newScoreString);
                if (scoreToAnimate == null) scoreToAnimate = DEFAULT_VALUE;
                // The starting color uses the same type-specific mapping as the target, applied to
                // the starting value rather than score.value, so the color moves from the start
                // value's shade to the final one.
                int scoreStartingColor;
                switch (score.type) {
                    case ROMANTIC: {
                        Context context = getContext();
                        u2bd.f(context, "context");
                        scoreStartingColor = v0.u2bb.b(context, ScoreColors.romanticColorRes(scoreToAnimate));
                        break;
                    }
                    case FRIENDSHIP: {
                        Context context = getContext();
                        u2bd.f(context, "context");
                        scoreStartingColor = v0.u2bb.b(context, ScoreColors.friendshipColorRes(scoreToAnimate));
                        break;
                    }

                    default:
                        throw new NoWhenBranchMatchedException();
                }

                ValueAnimator colorAnimation = ValueAnimator.ofArgb(scoreStartingColor, color);
                colorAnimation.setDuration(800);
                colorAnimation.addUpdateListener(animation -> {
                    int animatedColor = (Integer) animation.getAnimatedValue();
                    scoreText.setTextColor(animatedColor);
                    progressBar.setProgressBarColor(animatedColor);
                });
                colorAnimation.start();

                // Runs alongside the color animator over the same 800 ms; each frame writes the
                // integer with a "%" suffix, e.g. going from 40 to 73 the text shows values such
                // as 55% before ending at 73%.
                ValueAnimator valueAnimation = ValueAnimator.ofInt(scoreToAnimate, score.value);
                valueAnimation.setDuration(800);
                valueAnimation.addUpdateListener(animation -> scoreText.setText(animation.getAnimatedValue() + "%"));
                valueAnimation.start();
            } else {
                // Without animation the text is set at once, e.g. value 73 shows "73%", and the
                // text and the bar take the final color.
                scoreText.setText(score.value + "%");
                scoreText.setTextColor(color);
                progressBar.setProgressBarColor(color);
            }
        } else {
            // Without a percentage sign the bare number is shown; the share view uses the sf_bold
            // font at 30 px, other views 14 sp.
            if (isReportShareView) {
                scoreText.setTypeface(w0.u2bf.b(getContext(), R.font.sf_bold));
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0f);
            } else {
                scoreText.setTextSize(2, 14.0f);
            }
            scoreText.setText(String.valueOf(score.value));
            scoreText.setTextColor(color);
            progressBar.setProgressBarColor(color);
        }

        // Background color is always resolved with night mode turned off when requested
        Configuration customConfig = new Configuration(getContext().getResources().getConfiguration());
        // Clears the night bits of uiMode and sets NIGHT_NO; this context is used only when
        // isDarkMode is true, otherwise the view's own context decides.
        customConfig.uiMode = customConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK | Configuration.UI_MODE_NIGHT_NO;
        Context currentContext;
        if (isDarkMode) currentContext = getContext().createConfigurationContext(customConfig);
        else currentContext = getContext();

        int colorResId;
        switch (score.type) {
            case ROMANTIC:
                colorResId = R.color.compatibility_romantic_score_background;
                break;
            case FRIENDSHIP:
                colorResId = R.color.compatibility_friendship_score_background;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        int backgroundNewColor = v0.u2bb.b(currentContext, colorResId);
        // Since currentColor starts at 0, a first call tints directly even when animated.
        if (isAnimated && currentColor != 0) {
            int colorFrom = currentColor;
            int colorTo = backgroundNewColor;

            ValueAnimator colorAnimator = ValueAnimator.ofArgb(colorFrom, colorTo);
            colorAnimator.setDuration(800);
            colorAnimator.addUpdateListener(animation -> background.getBackground().setTint((Integer) animation.getAnimatedValue()));
            colorAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animator) {
                    u2bd.h(animator, "animator");
                }

                @Override
                public void onAnimationEnd(@NonNull Animator animator) {
                    u2bd.h(animator, "animator");
                    // currentColor is updated only when the animation ends, not on cancel, so a
                    // canceled fade leaves the earlier value recorded.
                    currentColor = colorTo;
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animator) {
                    u2bd.h(animator, "animator");
                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animator) {
                    u2bd.h(animator, "animator");
                }
            });
            colorAnimator.start();
        } else {
            // Without animation the tint is applied at once and recorded for later animated calls.
            Drawable backgroundCircle = background.getBackground();
            backgroundCircle.setTint(backgroundNewColor);
            currentColor = backgroundNewColor;
        }
    }

    /**
     * Width is in pixels; requestLayout and invalidate make the view remeasure and redraw with it.
     */
    public final void setProgressWidth(int progressWidthPx) {
        progressBar.setProgressBarWidthPx(progressWidthPx);
        requestLayout();
        invalidate();
    }

    /**
     * Immutable input for setScore: value drives progress, text and color, type picks the color
     * set, and withPercentage picks the "%" format.
     */
    public static final class Score {
        public final int value;
        @NonNull
        public final FriendRelationType type;
        public final boolean withPercentage;

        public Score(int value, @NonNull FriendRelationType type, boolean withPercentage) {
            u2bd.g(type, "type");
            this.value = value;
            this.type = type;
            this.withPercentage = withPercentage;
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            else if (!(other instanceof Score)) return false;
            else {
                Score other2 = (Score) other;
                if (this.value != other2.value) return false;
                else if (this.type != other2.type) return false;
                else return this.withPercentage == other2.withPercentage;
            }
        }

        /**
         * Combines the fields as (value*31 + type hash)*31 plus 1 or 0 for withPercentage, e.g.
         * value 10 with percentage gives (310 + type hash)*31 + 1.
         */
        public int hashCode() {
            int value = this.value * 31;
            int type = (value + this.type.hashCode()) * 31;
            int withPercentage = this.withPercentage ? 1 : 0;
            return type + (withPercentage != 0 ? 1 : withPercentage);
        }

        @NonNull
        public String toString() {
            int value = this.value;
            FriendRelationType type = this.type;
            boolean withPercentage = this.withPercentage;
            return "Score(value=" + value + ", type=" + type + ", withPercentage=" + withPercentage + ')';
        }
    }
}
