/*
 * Chooses a transition for a loaded drawable from two flags. Memory-cache hits get no transition.
 * Other loads get a fade built by the cross-fade factory and wrapped in DrawableFadeTransition
 * with the same duration. One wrapper is kept for each value of the retry flag; it is created on
 * first request and returned again afterwards. The default fade is an alpha animation from
 * transparent to opaque lasting 300 ms, unless another duration is given.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimatedDrawableCache<T extends Drawable> implements TransitionFactory<T> {
    private final CrossFadeTransitionFactory<T> factory;
    private final int duration;
    /**
     * Built on first use for ordinary loads; lazyCache holds the wrapper for the retry case
     * instead.
     */
    private DrawableFadeTransition<T> defaultCache;
    private DrawableFadeTransition<T> lazyCache;

    public AnimatedDrawableCache() {
        this(300);
    }

    public AnimatedDrawableCache(int duration) {
        this(new CrossFadeTransitionFactory(new FadeAnimationFactory(duration)), duration);
    }

    AnimatedDrawableCache(CrossFadeTransitionFactory<T> factory, int duration) {
        this.factory = factory;
        this.duration = duration;
    }

    @Override
    public ResultHandler<T> build(boolean isMemoryCache, boolean isRetryingFromCache) {
        // The memory check comes first, so a memory hit gets no transition even when the retry
        // flag is also set.
        if (isMemoryCache)
            return NoTransition.get();
        if (isRetryingFromCache)
            return getCrossFadeCache();
        return getDefaultCache();
    }

    private ResultHandler<T> getCrossFadeCache() {
        if (this.lazyCache == null) {
            ResultHandler<T> transition = this.factory.build(false, true);
            this.lazyCache = new DrawableFadeTransition(transition, this.duration);
        }
        return this.lazyCache;
    }

    private ResultHandler<T> getDefaultCache() {
        if (this.defaultCache == null) {
            ResultHandler<T> transition = this.factory.build(false, false);
            this.defaultCache = new DrawableFadeTransition(transition, this.duration);
        }
        return this.defaultCache;
    }

    private static class FadeAnimationFactory implements AnimationTransition.AnimationFactory {
        private final int durationMs;

        FadeAnimationFactory(int durationMs) {
            this.durationMs = durationMs;
        }

        @Override
        public Animation createAnimation() {
            // Alpha goes from 0 to 1, so the drawable fades in rather than out.
            AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration((long) this.durationMs);
            return animation;
        }
    }
}
