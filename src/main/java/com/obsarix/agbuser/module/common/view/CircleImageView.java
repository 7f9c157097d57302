/*
 * Draws its image as a centre-cropped circle through a BitmapShader in place of ImageView's own
 * drawing, then strokes an optional border ring. currentBitmap converts the drawable into a bitmap
 * and shader once per new drawable object, and onDraw fits the shader to the padded content area
 * on every frame. Border width, colour and overlay come from XML attributes (defaults 0, black,
 * off) and from setters that trigger a redraw.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.obsarix.agbuser.R;
import com.obsarix.common.views.ABOImageView;

/**
 * Round image (centre-cropped into a circle) with an optional border. With border overlay the
 * image fills the whole circle and the border is drawn over it; otherwise the image sits inside
 * the border.
 */
public class CircleImageView extends ABOImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private int borderWidth;
	private int borderColor = Color.BLACK;
	private boolean borderOverlay;
	private Drawable shaderDrawable;
	private Bitmap shaderBitmap;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_civBorderWidth, 0);
		borderColor = array.getColor(R.styleable.CircleImageView_civBorderColor, Color.BLACK);
		borderOverlay = array.getBoolean(R.styleable.CircleImageView_civBorderOverlay, false);
		array.recycle();
	}

	/**
	 * width in pixels.
	 */
	public void setBorderWidth(int width) {
		borderWidth = width;
		invalidate();
	}

	public void setBorderColor(int color) {
		borderColor = color;
		invalidate();
	}

	public void setBorderOverlay(boolean overlay) {
		borderOverlay = overlay;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// The radius is half the smaller padded side: a content area of 100 by 80 gives 40, and
		// with a 4 px border and no overlay the image radius is 36.
		float outerRadius = Math.min(width, height) / 2f;
		float imageRadius = borderOverlay ? outerRadius : outerRadius - borderWidth;
		Bitmap bitmap = currentBitmap();
		// With no usable bitmap, or a border as wide as the radius, only the border is drawn.
		if (bitmap != null && imageRadius > 0) {
			// The larger ratio makes the bitmap cover the circle on both axes: a 200 by 100 bitmap
			// at radius 36 gives max(0.36, 0.72) = 0.72, so it becomes 144 by 72, and the
			// translate centres it so the overflow is cut evenly on both sides.
			float scale = Math.max(2 * imageRadius / bitmap.getWidth(), 2 * imageRadius / bitmap.getHeight());
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
			// getShader is non-null here, because currentBitmap sets a shader whenever it returns
			// a bitmap.
			bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
			canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
		}
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke is centred on its path, so moving in by half the width puts the ring's
			// outer edge on outerRadius: 40 - 2 = 38, covering 36 to 40.
			canvas.drawCircle(cx, cy, outerRadius - borderWidth / 2f, borderPaint);
		}
	}

	private Bitmap currentBitmap() {
		Drawable drawable = getDrawable();
		// Compared by identity, so the conversion runs only when a different drawable object is
		// set.
		if (drawable != shaderDrawable) {
			shaderDrawable = drawable;
			shaderBitmap = null;
			if (drawable instanceof BitmapDrawable) {
				shaderBitmap = ((BitmapDrawable) drawable).getBitmap();
			} else if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
				// A drawable that is not a bitmap is rasterised once, at its intrinsic size.
				shaderBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(shaderBitmap);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
			}
			// Without a bitmap the old shader stays on the paint, but onDraw skips drawing because
			// the bitmap is null.
			if (shaderBitmap != null) {
				bitmapPaint.setShader(new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			}
		}
		return shaderBitmap;
	}
}
