/*
 * Draws a vertical axis with evenly spaced numeric labels for a chart. setData sets the label step
 * and the number of steps. The first size change records the view size and derives the chart
 * height and the axis position. onDraw then places labels from zero at the bottom up to pjValue
 * times segmentCount at the top, beside a line at axisX.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.obsarix.agbuser.R;

public class DataYView extends View {

	private Context context;
	private Paint linePaint;

	private Paint axisPaint;

	private Resources resources;
	Paint textPaint = new Paint();
	int[] colors = { 0xff64bbf9, 0xff7ce1a5, 0xfff6e6a6, 0xffedd3ff };
	private int height;
	private int width;
	private int axisX;
	private int segmentCount;

	private DisplayMetrics displayMetrics;
	private int chartHeight = 0;
	private boolean firstLayout = true;
	private int marginTop = 40;
	private int marginBottom = 100;
	private int totalValue;
	private int pjValue;

	public DataYView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public DataYView(Context context) {
		this(context, null);
		initPaints();
	}

	private void initPaints() {
		resources = context.getResources();
		axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStrokeWidth(15);
		linePaint.setStyle(Paint.Style.STROKE);
		this.displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (firstLayout) {
			height = getHeight();
			width = getWidth();
			if (chartHeight == 0) {
				// A height set through setBheight before the first layout is kept; otherwise the
				// bottom margin is taken off the view height.
				chartHeight = height - marginBottom;
			}
			axisX = dpToPx(30);
			firstLayout = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawChart(canvas, false);
	}

	protected void drawChart(Canvas canvas, boolean calculateRange) {
		axisPaint.setColor(0xff8e8e8e);
		axisPaint.setStrokeWidth(2);

		drawYLabels(canvas);
		drawAxis(canvas);
	}

	private void drawYLabels(Canvas canvas) {
		for (int i = 0; segmentCount != 0 && i < segmentCount + 1; i++) {

			// Label i sits at chartHeight - (chartHeight / segmentCount) * i + marginTop, using
			// integer division. With chartHeight 400, segmentCount 4 and pjValue 25, the labels 0,
			// 25, 50, 75 and 100 land at y 440, 340, 240, 140 and 40.
			drawLabel(String.valueOf(pjValue * i), axisX / 2, chartHeight - chartHeight / segmentCount * i + marginTop,
					canvas);
		}
	}

	private void drawAxis(Canvas canvas) {
		
		canvas.drawLine(axisX, marginTop, axisX, chartHeight + marginTop, axisPaint);
	}

	private void drawLabel(String label, int x, int y, Canvas canvas) {
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(dpToPx(12));
		textPaint.setColor(resources.getColor(R.color.theme_color_gray_999999));
		textPaint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(label, x, y, textPaint);
	}

	/**
	 * 
	 * @param totalvalue
	 *            总值
	 * @param pjvalue
	 *            平均值
	 */
	public void setData(int totalvalue, int pjvalue) {
		this.totalValue = totalvalue;
		this.pjValue = pjvalue;
		// Integer division, so a total of 100 with a step of 30 gives 3 segments and a top label
		// of 90; pjvalue must not be zero or this throws ArithmeticException.
		segmentCount = totalvalue / pjvalue;
	}

	public void setTotalvalue(int totalvalue) {
		this.totalValue = totalvalue;
	}

	public void setPjvalue(int pjvalue) {
		// Unlike setData, this leaves segmentCount unchanged.
		this.pjValue = pjvalue;
	}

	public void setMargint(int t) {
		this.marginTop = t;
	}

	public void setMarginb(int b) {
		this.marginBottom = b;
	}

	public void setBheight(int height) {
		this.chartHeight = height;
	}

	private int dpToPx(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 12 dp at density 2.625 is
		// 31.5, plus 0.5 gives 32.
		return (int) (displayMetrics.density * dp + 0.5f);
	}
}
