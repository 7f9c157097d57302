/*
 * An ImageView subclass that wraps images passed to its overridden setters in a RoundedDrawable
 * and pushes its corner radius, border width, border colors, oval flag and scale type into that
 * drawable. Each image setter converts its input and then calls updateDrawable to apply the
 * current settings. Each property setter stores its value and calls updateDrawable and
 * updateBackground(false) to restyle the existing drawables. The background is wrapped and styled
 * only while mutateBackground is true.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import com.obsarix.common.views.ABOImageView;

public class RoundedLocalImageView extends ABOImageView {
	public static final String TAG = "RoundedImageView";
	public static final float DEFAULT_CORNER_RADIUS = 10.0F;
	public static final float DEFAULT_BORDER_WIDTH = 0.0F;
	private float cornerRadius = DEFAULT_CORNER_RADIUS;
	private float borderWidth = DEFAULT_BORDER_WIDTH;
	private ColorStateList borderColors;
	private boolean oval;
	private boolean mutateBackground;
	private int resourceId;
	private Drawable drawable;
	private Drawable backgroundDrawable;
	private ScaleType scaleType;

	public RoundedLocalImageView(Context context) {
		super(context);
		borderColors = ColorStateList.valueOf(0xFF000000);
		oval = false;
		mutateBackground = false;
	}

	public RoundedLocalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderColors = ColorStateList.valueOf(0xFF000000);
		oval = false;
		mutateBackground = false;
		updateDrawable();
		updateBackground(true);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	public ScaleType getScaleType() {
		// Returns the requested type, which can differ from the one the base ImageView was given.
		return scaleType;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {

		assert scaleType != null;

		// Setting the same type again skips all the work below.
		if (this.scaleType != scaleType) {
			this.scaleType = scaleType;

			// For every listed type, the base view gets FIT_XY and stretches the drawable to its
			// bounds. The requested type reaches only the RoundedDrawable instances, through
			// applyToDrawable. The one remaining type, MATRIX, is passed to the base view
			// unchanged.
			switch (scaleType) {
			case CENTER:
			case CENTER_CROP:
			case CENTER_INSIDE:
			case FIT_CENTER:
			case FIT_START:
			case FIT_END:
			case FIT_XY:
				super.setScaleType(ScaleType.FIT_XY);
				break;
			default:
				super.setScaleType(scaleType);
				break;
			}

			updateDrawable();
			updateBackground(false);
			invalidate();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// Clearing resourceId means a later setImageResource with the previous id reloads it
		// instead of being skipped.
		resourceId = 0;
		this.drawable = RoundedDrawable.fromDrawable(drawable);
		updateDrawable();
		super.setImageDrawable(this.drawable);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		resourceId = 0;
		drawable = RoundedDrawable.fromBitmap(bm);
		updateDrawable();
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageResource(int resId) {
		// A repeated id is ignored, which is why the other image setters reset resourceId to 0.
		if (resourceId != resId) {
			resourceId = resId;
			drawable = getListener();
			updateDrawable();
			super.setImageDrawable(drawable);
		}
	}

	public void setImageBitmap(Bitmap bm, boolean anim) {
		resourceId = 0;
		drawable = RoundedDrawable.fromBitmap(bm);
		updateDrawable();

		// Without animation, or when no drawable was produced, the image is set directly.
		// Otherwise it fades in over 250 ms from a transparent first layer.
		if (!anim || drawable == null) {
			super.setImageDrawable(drawable);
		} else {
			TransitionDrawable transition = new TransitionDrawable(
					new Drawable[] { new ColorDrawable(0x00000000), drawable });
			super.setImageDrawable(transition);
			transition.startTransition(250);
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		// The base class resolves the URI into a drawable. Passing that drawable back through
		// setImageDrawable wraps and styles it.
		setImageDrawable(getDrawable());
	}

	private Drawable getListener() {
		Drawable d = null;

		Resources r = getResources();
		if (r != null) {
			if (resourceId != 0) {
				try {
					// A failed lookup is logged and resourceId is reset to 0, so the same id can
					// be tried again; d stays null.
					d = r.getDrawable(resourceId);
				} catch (Exception e) {
					Log.w(TAG, "Unable to find resource: " + resourceId, e);
					resourceId = 0;
				}
			}

			d = RoundedDrawable.fromDrawable(d);
		}

		return d;
	}

	private void updateDrawable() {
		applyToDrawable(drawable);
	}

	private void updateBackground(boolean create) {
		// Passing true for create wraps the raw background; property setters pass false to restyle
		// the one already held.
		if (mutateBackground) {
			if (create) {
				backgroundDrawable = RoundedDrawable
						.fromDrawable(backgroundDrawable);
			}

			applyToDrawable(backgroundDrawable);
		}
	}

	private void applyToDrawable(Drawable d) {
		if (d != null) {
			// Only RoundedDrawable instances receive settings. LayerDrawable, of which
			// TransitionDrawable is a subclass, is searched layer by layer, and any other drawable
			// is left as is.
			if (d instanceof RoundedDrawable) {
				((RoundedDrawable) d).setScaleType(scaleType)
						.setCornerRadius(cornerRadius)
						.setBorderWidth(borderWidth)
						.setBorderColor(borderColors)
						.setOval(oval);
			} else if (d instanceof LayerDrawable) {
				LayerDrawable ld = (LayerDrawable) d;
				for (int i = 0, layers = ld.getNumberOfLayers(); i < layers; i++) {
					applyToDrawable(ld.getDrawable(i));
				}
			}
		}
	}

	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable background) {
		// Kept so that updateBackground and setMutateBackground can wrap it, restyle it or set it
		// again later.
		backgroundDrawable = background;
		updateBackground(true);
		super.setBackgroundDrawable(backgroundDrawable);
	}

	public float getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(int resId) {
		setCornerRadius(getResources().getDimension(resId));
	}

	public void setCornerRadius(float radius) {
		if (cornerRadius != radius) {
			cornerRadius = radius;
			updateDrawable();
			updateBackground(false);
		}
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int resId) {
		setBorderWidth(getResources().getDimension(resId));
	}

	public void setBorderWidth(float width) {
		if (borderWidth != width) {
			borderWidth = width;
			updateDrawable();
			updateBackground(false);
			invalidate();
		}
	}

	public int getBorderColor() {
		// Returns only the default color of the state list.
		return borderColors.getDefaultColor();
	}

	public void setBorderColor(int color) {
		setBorderColor(ColorStateList.valueOf(color));
	}

	public ColorStateList getBorderColors() {
		return borderColors;
	}

	public void setBorderColor(ColorStateList colors) {
		if (borderColors.equals(colors)) {
			return;
		}

		// A null argument fails the equality check above and is replaced here by opaque black.
		borderColors = (colors != null) ? colors : ColorStateList
				.valueOf(0xFF000000);
		updateDrawable();
		updateBackground(false);

		// A redraw only changes what is seen when a border is visible.
		if (borderWidth > 0) {
			invalidate();
		}
	}

	public boolean isOval() {
		return oval;
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		updateDrawable();
		updateBackground(false);
		invalidate();
	}

	public boolean isMutateBackground() {
		return mutateBackground;
	}

	public void setMutateBackground(boolean mutate) {
		// Turning it on wraps the stored background and sets it again. Turning it off sets the
		// stored drawable again as it is.
		if (mutateBackground == mutate) {
			return;
		}

		mutateBackground = mutate;
		updateBackground(true);
		super.setBackgroundDrawable(backgroundDrawable);
		invalidate();
	}
}
