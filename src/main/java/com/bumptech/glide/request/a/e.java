package com.bumptech.glide.request.a;

/**
 * A transition that does nothing.
 *
 * @param <R> The type of resource being transitioned in.
 */
public class e<R> implements c<R> {
    private static final e<?> a = new e<Object>();

    @SuppressWarnings("unchecked")
    public static <R> c<R> get() {
        return (c<R>) a;
    }

    @Override
    public boolean animate(R current, c.a_2 adapter) {
        return false;
    }
}
