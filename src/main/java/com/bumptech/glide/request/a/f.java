package com.bumptech.glide.request.a;

import android.view.View;

/**
 * Starts an {@link android.view.animation.Animation} on the target's view.
 *
 * @param <R> The type of resource being transitioned in.
 */
public class f<R> implements c<R> {
    private final a_2 a;

    f(a_2 animationFactory) {
        this.a = animationFactory;
    }

    @Override
    public boolean animate(R current, c.a_2 adapter) {
        View view = adapter.getView();
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(a.build());
        }
        return false;
    }

    interface a_2 {
        android.view.animation.Animation build();
    }
}
