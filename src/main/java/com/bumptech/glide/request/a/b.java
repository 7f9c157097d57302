/*
 * Cross-fades from whatever drawable the adapter currently shows to the newly loaded one. When the
 * adapter has no drawable, it hands the resource to the wrapped transition instead. It returns
 * true only when it set up the cross fade itself, and false after delegating, whatever the wrapped
 * transition returns.
 */
package com.bumptech.glide.request.a;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * A transition that performs a cross fade between two {@link android.graphics.drawable.Drawable}s
 * after
 * a {@link android.graphics.drawable.Drawable} is loaded.
 */
public class b<T extends Drawable> implements c<T> {
    /**
     * Transition used only when there is no previous drawable to fade from.
     */
    private final c<T> a;
    /**
     * Cross-fade length in milliseconds, passed to startTransition.
     */
    private final int b;

    public b(c<T> transition, int duration) {
        this.a = transition;
        this.b = duration;
    }

    @Override
    public boolean animate(T current, c.a_2 adapter) {
        boolean animated;
        Drawable previous = adapter.getCurrentDrawable();
        if (previous != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                    previous,
                    current
            });
            // Fades the old layer out while the new one fades in, so a new image with transparent
            // areas does not show the old one underneath.
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(b);
            adapter.setDrawable(transitionDrawable);
            animated = true;
        } else {
            a.animate(current, adapter);
            animated = false;
        }
        return animated;
    }
}
