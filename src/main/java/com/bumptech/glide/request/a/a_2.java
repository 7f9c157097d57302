package com.bumptech.glide.request.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Produces cross fade transitions between {@link android.graphics.drawable.Drawable}s that fall back
 * to the wrapped animation when there is no previous drawable.
 *
 * @param <T> The type of {@link android.graphics.drawable.Drawable} that will be transitioned in.
 */
public class a_2<T extends Drawable> implements d<T> {
    /**
     * Default duration for the no-argument constructor. It is used both for the fade-in fallback
     * and for the cross fade, and a_3 passes it to setDuration, so it is in milliseconds.
     */
    private static final int a = 300;
    private final g<T> b;
    private final int c;

    private b<T> e_3;
    private b<T> d;

    public a_2() {
        this(a);
    }

    public a_2(int duration) {
        this(new g<T>(new a_3(duration)), duration);
    }

    public a_2(Context context, int animationId, int duration) {
        this(new g<T>(context, animationId), duration);
    }

    public a_2(Animation animation, int duration) {
        this(new g<T>(animation), duration);
    }

    a_2(g<T> animationFactory, int duration) {
        this.b = animationFactory;
        this.c = duration;
    }

    @Override
    public c<T> build(boolean isFromMemoryCache, boolean isFirstResource) {
        // Memory-cache hits go straight to e.get(). The two cached b instances differ only in the
        // fallback they use when no previous drawable exists.
        return isFromMemoryCache ? e.<T>get()
                : isFirstResource ? a() : b();
    }

    private c<T> a() {
        // Built on first use and reused for every later request. There is no synchronization, so
        // this assumes calls come from one thread.
        if (d == null) {
            c<T> transition = b.build(false, true);
            d = new b<T>(transition, c);
        }
        return d;
    }

    /**
     * Same as a(), but b.build(false, false) is asked for the fallback used by resources after the
     * first.
     */
    private c<T> b() {
        if (e_3 == null) {
            c<T> transition = b.build(false, false);
            e_3 = new b<T>(transition, c);
        }
        return e_3;
    }

    // Fades the resource in from fully transparent to fully opaque.
    private static class a_3 implements f.a_2 {
        private final int a;

        a_3(int duration) {
            this.a = duration;
        }

        @Override
        public Animation build() {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(a);
            return animation;
        }
    }
}
