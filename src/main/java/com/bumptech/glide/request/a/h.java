package com.bumptech.glide.request.a;

import android.view.View;

/**
 * Runs a view animation of the caller's choosing on the target's view.
 *
 * @param <R> The type of resource being transitioned in.
 */
public class h<R> implements c<R> {
    private final a_2 a;

    h(a_2 animator) {
        this.a = animator;
    }

    @Override
    public boolean animate(R current, c.a_2 adapter) {
        View view = adapter.getView();
        if (view != null) {
            a.animate(view);
        }
        return false;
    }

    public interface a_2 {
        void animate(View view);
    }
}
