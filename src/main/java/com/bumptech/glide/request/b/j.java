package com.bumptech.glide.request.b;

/**
 * A base target that uses the dimensions given in its constructor as the size of the decoded
 * resource.
 *
 * @param <Z> The type of resource the provided target handles (Bitmap,GifDrawable, etc).
 */
public abstract class j<Z> extends b<Z> {

    private final int b;
    private final int c;

    public j() {
        // Both dimensions become Integer.MIN_VALUE. getSize reports them only if isValidDimensions
        // accepts that value.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Constructor that accepts the desired dimensions of the opened resource `Z`.
     *
     * @param width  The desired width in pixels, or Target#SIZE_ORIGINAL
     *               if the original resource width should be preserved.
     * @param height The desired height in pixels, or Target#SIZE_ORIGINAL
     *               if the original resource height should be preserved.
     */
    public j(int width, int height) {
        this.b = width;
        this.c = height;
    }

    /**
     * Reports the size given in the constructor to the callback synchronously.
     *
     * @param cb The callback that will return the dimensions for the resource.
     */
    @Override
    public final void getSize(k cb) {
        // Validation happens on each getSize call, not in the constructor. Bad sizes therefore
        // surface as IllegalArgumentException when a load asks for the size.
        if (!com.bumptech.glide.f.i.isValidDimensions(b, c)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: " + b + " and height: " + c + ", either provide"
                            + " dimensions in the constructor or call override()");
        }
        // The callback runs on the caller's thread before getSize returns.
        cb.onSizeReady(b, c);
    }
}
