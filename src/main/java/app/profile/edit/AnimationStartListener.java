package app.profile.edit;

import android.view.animation.Animation;

public final class AnimationStartListener implements Animation.AnimationListener {

	public final p.k.a.a callback;

	public AnimationStartListener(
		final p.k.a.a callback
	) {
		super();

		this.callback = callback;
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
		this.callback.invoke();
	}
}
