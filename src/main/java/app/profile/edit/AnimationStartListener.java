/*
 * Adapts a Kotlin no-argument callback to an Animation listener that runs it when the animation
 * starts; end and repeat events do nothing.
 */
package app.profile.edit;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationStartListener implements Animation.AnimationListener {

	public final Function0<Unit> callback;

	public AnimationStartListener(
		final Function0<Unit> callback
	) {
		super();

		this.callback = callback;
	}

	/**
	 * Static factory with the same effect as the constructor.
	 */
	public static AnimationStartListener invoke(
		final Function0<Unit> callback
	) {
		return new AnimationStartListener(callback);
	}

	/* Interface implementation */
	public void onAnimationEnd(
		final Animation animation
	) {
	}

	public void onAnimationRepeat(
		final Animation animation
	) {
	}

	public void onAnimationStart(
		final Animation animation
	) {
		// Repeats are reported through onAnimationRepeat, which is empty, so the callback does not
		// run again on them.
		this.callback.invoke();
	}
}
