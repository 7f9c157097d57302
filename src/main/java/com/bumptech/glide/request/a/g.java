package com.bumptech.glide.request.a;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Produces a transition that runs an {@link android.view.animation.Animation} on the view, but only
 * for the first resource that is not loaded from the memory cache.
 *
 * @param <R> The type of resource being animated onto the View.
 */
public class g<R> implements d<R> {
    private final f.a_2 a;

    private c<R> b;

    public g(Animation animation) {
        this(new a_2(animation));
    }

    public g(Context context, int animationId) {
        this(new b(context, animationId));
    }

    g(f.a_2 animationFactory) {
        this.a = animationFactory;
    }

    @Override
    public c<R> build(boolean isFromMemoryCache, boolean isFirstResource) {
        c<R> transition;
        // Only the first resource that did not come from the memory cache runs the animation.
        // Everything else gets e.get().
        if (!isFromMemoryCache && isFirstResource) {
            // The f instance is created once, then shared by every later qualifying request.
            if (b == null) {
                b = new f<R>(a);
            }
            transition = b;
        } else {
            transition = e.<R>get();
        }
        return transition;
    }

    private static class b implements f.a_2 {
        private final Context a;
        private final int b;

        public b(Context context, int animationId) {
            // Keeps the application context rather than the caller's, so a stored factory does not
            // hold on to an Activity.
            this.a = context.getApplicationContext();
            this.b = animationId;
        }

        @Override
        public Animation build() {
            // Loads a new Animation on every build. a_2 below instead hands back the same
            // Animation object each time.
            return AnimationUtils.loadAnimation(a, b);
        }
    }

    private static class a_2 implements f.a_2 {
        private final Animation a;

        public a_2(Animation animation) {
            this.a = animation;
        }

        @Override
        public Animation build() {
            return a;
        }
    }
}
