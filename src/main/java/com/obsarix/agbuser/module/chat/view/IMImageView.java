/*
 * Chat image that clips each bitmap to the shape of a chat bubble nine-patch, left or right
 * depending on the send flag. setImageBitmap intercepts every bitmap, picks the bubble and passes
 * the masked result to the parent. getRoundCornerImage builds that result by stretching the bubble
 * over a blank canvas sized by createScaledBlankBitmap and drawing the photo with SRC_IN.
 * loadImage also resizes the view's layout params with the same 320x480 fit when loading finishes,
 * so the view size matches the masked bitmap.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obsarix.agbuser.R;
import com.obsarix.common.network.ImageTask;
import com.obsarix.common.views.ABOImageView;

public class IMImageView extends ABOImageView{
	private boolean send;

	public boolean isSend() {
		return send;
	}

	public void setSend(boolean send) {
		this.send = send;
	}

	public IMImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMImageView(Context context) {
		super(context);
	}

	/**
	 * Blank canvas that fits 320x480, scaled by the larger side ratio and never enlarged. 640x480 gives
	 * scale 2 and 320x240; 300x600 gives scale 1.25 and 240x480; 200x100 stays 200x100.
	 */
	private Bitmap createScaledBlankBitmap(Bitmap bitmap) {
		int wid = bitmap.getWidth();
		int hgt = bitmap.getHeight();

		float scale = 1;
		if (wid > 320 || hgt > 480) {
			if (wid >= hgt) {
				scale = (wid / 320f);
			} else {
				scale = Math.max(wid / 320f, hgt / 480f);
			}
		}

		int xnew = (int) (wid / scale);
		int ynew = (int) (hgt / scale);
		Bitmap newbitmap = Bitmap.createBitmap(xnew, ynew,
				Bitmap.Config.ARGB_8888);
		return newbitmap;
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.chat_msg_left_normal);
		if (this.send) {
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.chat_msg_right_normal);
		}
		super.setImageBitmap(getRoundCornerImage(bitmap, bm));
	}
	
	
	
	@Override
	public void loadImage(String url) {
		super.loadImage(url);
		// On finish, the layout params are resized by the same rule as createScaledBlankBitmap,
		// and only then is the bitmap set. For example, 640x960 gives scale max(2, 2) = 2 and a
		// 320x480 view; 800x400 takes the wid >= hgt branch and gives scale 2.5 and a 320x160
		// view.
		setImageLoaderListener(new ImageTask.ImageLoadListener() {
			@Override
			public void loadFinished(Bitmap loadedImage) {
				ViewGroup.LayoutParams params = getLayoutParams();
				int wid = loadedImage.getWidth();
				int hgt = loadedImage.getHeight();

				float scale = 1;
				if (wid > 320 || hgt > 480) {
					if (wid >= hgt) {
						scale = (wid / 320f);
					} else {
						scale = Math.max(wid / 320f, hgt / 480f);
					}
				}
				params.width = (int) (wid / scale);
				params.height = (int) (hgt / scale);
				setLayoutParams(params);
				setImageBitmap(loadedImage);
			}
			
			@Override
			public void loadFailed() {
				
			}
			
			@Override
			public void loadBegin() {
				
			}
		});
	}
	
	/**
	 * v1 is the bubble and must carry nine-patch chunk data; v2 is the photo. The result has the
	 * scaled size of v2, not the size of the bubble.
	 */
	public Bitmap getRoundCornerImage(Bitmap v1, Bitmap v2) {
		Bitmap bitmap = createScaledBlankBitmap(v2);
		int h = bitmap.getHeight();
		int w = bitmap.getWidth();
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, w, h);
		Rect rect2 = new Rect(0, 0, v2.getWidth(), v2.getHeight());
		paint.setAntiAlias(true);
		
		NinePatch patch = new NinePatch(v1, v1.getNinePatchChunk(), null);
		// The nine-patch is stretched over the whole canvas, and its opaque pixels define the
		// bubble shape.
		patch.draw(canvas, rect, paint);

		// SRC_IN keeps photo pixels only where the bubble was drawn. Drawing from rect2 to rect
		// scales the full photo down to the canvas size.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(v2, rect2, rect, paint);

		return bitmap;
	}
}
