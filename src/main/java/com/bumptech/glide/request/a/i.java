/*
 * Gives the first resource not read from the memory cache one lazily created h built from the
 * factory, reused on later calls; every other case gets e.get().
 */
package com.bumptech.glide.request.a;

public class i<R> implements d<R> {
    private final h.a_2 a;
    private h<R> b;

    public i(h.a_2 animationFactory) {
        this.a = animationFactory;
    }

    @Override
    public c<R> build(boolean isFromMemoryCache, boolean isFirstResource) {
        c<R> transition;
        if (!isFromMemoryCache && isFirstResource) {
            if (b == null) {
                b = new h<R>(a);
            }
            transition = b;
        } else {
            transition = e.<R>get();
        }
        return transition;
    }
}
