/*
 * Plays an animation on a result's target view by clearing any running animation and starting a
 * fresh one from the factory. Nothing happens when there is no view, and onResult always returns
 * false.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public class AnimationTransition<R> implements ResultHandler<R> {

	interface AnimationFactory {
		Animation createAnimation();
	}

	private final AnimationFactory animationFactory;

	AnimationTransition(AnimationFactory animationFactory) {
		this.animationFactory = animationFactory;
	}

	@Override
	public boolean onResult(R resource, ResultHandler.Target2 target) {
		View view = target.getView();
		if (view != null) {
			view.clearAnimation();
			view.startAnimation(animationFactory.createAnimation());
		}
		return false;
	}

}
