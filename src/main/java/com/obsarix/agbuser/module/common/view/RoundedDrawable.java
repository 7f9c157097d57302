/*
 * Wraps a bitmap in a BitmapShader and paints it through a round rectangle or an oval, so the
 * corners come from geometry rather than a mask. updateShaderMatrix does the main work: whenever
 * the bounds, scale type or border width change, it recomputes the shader matrix that places the
 * bitmap, the drawRect the bitmap covers and the borderRect, and draw only reads these. The static
 * factories convert other drawables into this type, including each layer of a LayerDrawable. The
 * border colour follows the drawable state when the ColorStateList is stateful.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap with rounded corners or as an oval, placed by an ImageView scale type, with an
 * optional border drawn over its edge.
 */
public class RoundedDrawable extends Drawable {

	private final Bitmap bitmap;
	private final RectF bitmapRect;
	private final RectF drawRect = new RectF();
	private final RectF borderRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private float cornerRadius;
	private float borderWidth;
	private ColorStateList borderColor = ColorStateList.valueOf(0xFF000000);
	private boolean oval;

	public RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// A STROKE is centred on its path, which is why updateShaderMatrix insets borderRect by
		// half the width.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public static Drawable fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new RoundedDrawable(bitmap);
	}

	/**
	 * Wraps a drawable that can be turned into a bitmap; a LayerDrawable is wrapped layer by layer.
	 * Others (and null) come back unchanged.
	 */
	public static Drawable fromDrawable(Drawable drawable) {
		// An existing RoundedDrawable is returned as is, so repeated calls never wrap it twice.
		if (drawable == null || drawable instanceof RoundedDrawable) {
			return drawable;
		}
		if (drawable instanceof LayerDrawable) {
			LayerDrawable layers = (LayerDrawable) drawable;
			for (int i = 0; i < layers.getNumberOfLayers(); i++) {
				Drawable layer = fromDrawable(layers.getDrawable(i));
				// setDrawable by index exists only from API 23. Older versions can only replace a
				// layer by id, so the layer briefly gets an id no other layer has, is replaced by
				// that id and then gets its old id back. This also works when layers share an id
				// or have none.
				if (Build.VERSION.SDK_INT >= 23) {
					layers.setDrawable(i, layer);
				} else {
					int id = layers.getId(i);
					int temp = unusedLayerId(layers);
					layers.setId(i, temp);
					layers.setDrawableByLayerId(temp, layer);
					layers.setId(i, id);
				}
			}
			return layers;
		}
		Bitmap bitmap = toBitmap(drawable);
		return bitmap == null ? drawable : new RoundedDrawable(bitmap);
	}

	/**
	 * Returns one more than the largest layer id, or 0 when all ids are negative; ids -1 and 5
	 * give 6.
	 */
	private static int unusedLayerId(LayerDrawable layers) {
		int id = 0;
		for (int j = 0; j < layers.getNumberOfLayers(); j++) {
			id = Math.max(id, layers.getId(j) + 1);
		}
		return id;
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Drawables with no intrinsic size, such as ColorDrawable, cannot be rendered to a bitmap;
		// null makes fromDrawable return them unchanged.
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public RoundedDrawable setScaleType(ScaleType scaleType) {
		// Null falls back to the default, so the switch in updateShaderMatrix always has a value.
		this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
		updateShaderMatrix();
		return this;
	}

	public RoundedDrawable setCornerRadius(float radius) {
		cornerRadius = radius;
		// The radius only matters at draw time, so unlike the border width it needs no matrix
		// recomputation.
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderWidth(float width) {
		borderWidth = width;
		borderPaint.setStrokeWidth(width);
		updateShaderMatrix();
		return this;
	}

	public RoundedDrawable setBorderColor(ColorStateList colors) {
		borderColor = colors == null ? ColorStateList.valueOf(0xFF000000) : colors;
		// Applies the colour for the current state at once; later state changes arrive through
		// onStateChange.
		borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setOval(boolean oval) {
		this.oval = oval;
		invalidateSelf();
		return this;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateShaderMatrix();
	}

	private void updateShaderMatrix() {
		RectF bounds = new RectF(getBounds());
		float width = bitmapRect.width();
		float height = bitmapRect.height();
		shaderMatrix.reset();
		switch (scaleType) {
		case CENTER:
			// No scaling: a 100×100 bitmap in 60×60 bounds at the origin is shifted by -20 on each
			// axis, and the intersect trims drawRect to the visible 60×60.
			shaderMatrix.setTranslate(bounds.left + (bounds.width() - width) / 2f, bounds.top + (bounds.height() - height) / 2f);
			shaderMatrix.mapRect(drawRect, bitmapRect);
			drawRect.intersect(bounds);
			break;
		case CENTER_CROP:
		case CENTER_INSIDE:
			// CENTER_CROP takes the larger ratio, so the bitmap covers the bounds: 200×100 into
			// 100×100 gives scale 1, centred and cropped by the intersect. CENTER_INSIDE takes the
			// smaller ratio capped at 1, so it only shrinks: the same bitmap gets 0.5, which is
			// 100×50.
			float scale = Math.max(bounds.width() / width, bounds.height() / height);
			if (scaleType == ScaleType.CENTER_INSIDE) {
				scale = Math.min(1f, Math.min(bounds.width() / width, bounds.height() / height));
			}
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate(bounds.left + (bounds.width() - width * scale) / 2f,
					bounds.top + (bounds.height() - height * scale) / 2f);
			shaderMatrix.mapRect(drawRect, bitmapRect);
			drawRect.intersect(bounds);
			break;
		default:
			// FIT_CENTER, MATRIX and every other remaining type use setRectToRect, which keeps the
			// bitmap inside the bounds, so no intersect is needed.
			Matrix.ScaleToFit fit = Matrix.ScaleToFit.CENTER;
			if (scaleType == ScaleType.FIT_START) {
				fit = Matrix.ScaleToFit.START;
			} else if (scaleType == ScaleType.FIT_END) {
				fit = Matrix.ScaleToFit.END;
			} else if (scaleType == ScaleType.FIT_XY) {
				fit = Matrix.ScaleToFit.FILL;
			}
			shaderMatrix.setRectToRect(bitmapRect, bounds, fit);
			shaderMatrix.mapRect(drawRect, bitmapRect);
			break;
		}
		borderRect.set(drawRect);
		// With a 4 px border the stroke is centred 2 px inside drawRect, so the whole line stays
		// within the bitmap area.
		borderRect.inset(borderWidth / 2f, borderWidth / 2f);
		// The matrix maps bitmap pixels to canvas coordinates, so the shader lines the bitmap up
		// with drawRect.
		bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (oval) {
			canvas.drawOval(drawRect, bitmapPaint);
			if (borderWidth > 0) {
				canvas.drawOval(borderRect, borderPaint);
			}
		} else {
			canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, bitmapPaint);
			if (borderWidth > 0) {
				canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
			}
		}
	}

	@Override
	public boolean isStateful() {
		return borderColor.isStateful();
	}

	@Override
	protected boolean onStateChange(int[] state) {
		int color = borderColor.getColorForState(state, borderColor.getDefaultColor());
		// Returning false for an unchanged colour tells the framework no redraw is needed.
		if (borderPaint.getColor() == color) {
			return false;
		}
		borderPaint.setColor(color);
		return true;
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		bitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		bitmapPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
