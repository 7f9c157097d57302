/*
 * Draws a grid, labelled vertical lines at evenly spaced x positions, and a smooth gradient curve
 * with glowing dots through the values passed to setData. Each frame, drawFrame paints the grid
 * and vertical lines straight onto the view canvas. It then draws the curve and dots into a fresh
 * offscreen bitmap, clears the right part of the bitmap according to progress, and copies the
 * bitmap onto the canvas. startAnimator moves progress from 1 to 0 over five seconds, and while it
 * runs each frame requests another, so the curve is revealed from left to right while the grid
 * stays in place. setData must come before the first draw, and the sizes come from the first
 * onSizeChanged.
 */
package com.obsarix.agbuser.module.mine.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.obsarix.agbuser.R;

import java.util.ArrayList;

/**
 * 曲线图
 */
public class LineGraphicView extends View
{

private static final String TAG="test";

    private Resources resources;

    public void startAnimator()
    {
        animator = new ValueAnimator();
        // Progress runs from 1, with the whole curve hidden, to 0, with the whole curve shown.
        animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(5000);
        animator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Setting progress to 0 and redrawing leaves the full curve showing after the last
                // animated frame, because onDraw then reuses the stored progress.
                progress = 0;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }
        });
        animator.start();
        invalidate();
    }

    public LineGraphicView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initResources();
    }

    private Context context;
    Paint bitmapPaint = new Paint();
    float progress;
    private ValueAnimator animator;

    protected void drawFrame(float progress, Canvas canvas, boolean showAnim)
    {
    	Log.d(TAG, "ratio = " + progress + ", NeedInvalidate = " + showAnim);
        // A new bitmap the size of the view is made each frame, so nothing cleared from it carries
        // over into the next frame.
        Bitmap bitmap22 = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas2 = new Canvas(bitmap22);

        gridPaint.setColor(0xFF8E8E8E);
        gridPaint.setStrokeWidth(2f);
        // The grid and vertical lines go on the view canvas, not the bitmap, so the reveal never
        // hides them.
        drawGridLines(canvas);
        drawVerticalLines(canvas);

        Shader mShader;
        // Must follow drawVerticalLines, which refills the xPositions that getPoints reads.
        points = getPoints();

        if (warmGradient == true)
        {
            int[] color = new int[] { 0xffedd3ff, 0xfff6e6a6, 0xff7ce1a5, 0xff64bbf9 };
            // Four-stop horizontal gradient across the view width; warmGradient only reverses the
            // color order.
            mShader = new LinearGradient(0, 0, getWidth(), 0, color, null, Shader.TileMode.MIRROR);
        }
        else
            {
            int[] color = new int[] { 0xff64bbf9, 0xff7ce1a5, 0xfff6e6a6, 0xffedd3ff };
            mShader = new LinearGradient(0, 0, getWidth(), 0, color, null, Shader.TileMode.MIRROR);
            }
        linePaint.setShader(mShader);

        // draw path
        drawCurve(canvas2, linePaint);

         dotPaint.setStyle(Paint.Style.FILL);
        // draw Circle
        for (int j = 0; j < points.length; j ++)
        {
            // Each dot fades from opaque white at its center to transparent at radius 20.
            int[] color = new int[] { 0xffffffff, 0x00ffffff };
            Shader mShader1 = new RadialGradient(points[j].x, points[j].y, 20, color, null, Shader.TileMode.REPEAT);
            dotPaint.setShader(mShader1);
            canvas2.drawCircle(points[j].x, points[j].y, 20, dotPaint);
        }

        clearRegion(bitmapPaint, canvas2, progress);

        // draw bitmap.
        canvas.drawBitmap(bitmap22, 0, 0, bitmapPaint);
        System.gc();

        // Requesting another draw while animating keeps onDraw reading new animated values.
        if (showAnim)
        {
            invalidate();
        }
    }

    private Bitmap clearRegion(Paint mPaint, Canvas canvas2, float progress)
    {

        Paint forClearPaint = new Paint();
        // CLEAR makes the covered bitmap pixels transparent.
        forClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Path mPath = new Path();
        // 清除右侧尚未展示的区域
        mPath.moveTo(viewWidth, 0);
        // Clears from viewWidth * (1 - progress) to the right edge; e.g. width 600 at progress
        // 0.25 clears x 450 to 600, and progress 0 clears nothing.
        mPath.lineTo(viewWidth, viewHeight);
        mPath.lineTo(viewWidth * (1 - progress), viewHeight);
        mPath.lineTo(viewWidth * (1 - progress), 0);
        mPath.close();
        canvas2.drawPath(mPath, forClearPaint);

        return null;
    }

    private Paint gridPaint;
    private Paint linePaint;
    private Paint dotPaint;

    private int baseHeight = 0;
    private boolean needsLayout = true;

    public LineGraphicView(Context context)
    {
        this(context, null);
        initResources();
    }

    private void initResources()
    {
        resources = context.getResources();
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        linePaint.setStrokeWidth(13);

        linePaint.setStyle(Paint.Style.STROKE);
        dotPaint = new Paint();
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    private int   viewHeight;
    private int   viewWidth;
    private int   leftOffset;
    private int   totalValue;
    private int   valuePerStep;
    private int   marginTop    = DEFAULT_MARGIN_TOP;
    private int   marginBottom = 100;
    private ArrayList<Integer> xPositions = new ArrayList<Integer>();

    private final static int DEFAULT_MARGIN_TOP = 40;

    private DisplayMetrics displayMetrics;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Sizes are captured only on the first size change; later changes keep the first values.
        if (needsLayout)
        {
            viewHeight = getHeight();
            viewWidth = getWidth();
            // baseHeight defaults to the height minus marginBottom, e.g. 500 - 100 = 400, unless
            // setBheight set it before the first layout.
            if (baseHeight == 0)
            {
                baseHeight = viewHeight - marginBottom;
            }
            leftOffset = 0;
            needsLayout = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        if (animator != null)
{
			if (animator.isRunning()) {
				Log.d(TAG, "animator.isRunning() = "
						+ animator.isRunning());
				// While the animator runs, progress takes its current value; otherwise the last
				// stored progress is drawn.
				progress = (Float) animator.getAnimatedValue();
				drawFrame(progress, canvas, true);
			} else {
				Log.d(TAG, "animator.isRunning() = "
						+ animator.isRunning());
				drawFrame(progress, canvas, false);
			}
		} else {
			Log.d(TAG, "animator == null ");
			drawFrame(progress, canvas, false);
		}

    }

    /**
     * 画水平网格线
     * 
     * @param canvas 画布
     */
    private void drawGridLines(Canvas canvas)
    {
        for (int i = 0; i < gridCount + 1; i ++)
        {
            // Draws gridCount + 1 lines upward from marginTop + baseHeight, spaced baseHeight /
            // gridCount with integer division; e.g. baseHeight 400, gridCount 4 and marginTop 40
            // give y 440, 340, 240, 140 and 40.
            canvas.drawLine(leftOffset, marginTop + baseHeight - (baseHeight / gridCount) * i, viewWidth - leftOffset,
                    marginTop + baseHeight - (baseHeight / gridCount) * i, gridPaint);
        }
    }

    private int gridCount;

    /**
     * Draw Vertical Lines
     * 
     * @param canvas 画布
     */
    private void drawVerticalLines(Canvas canvas)
    {
        xPositions.clear();
        for (int i = 0; i < values.size(); i++)
        {
            // The step divides by values.size() - 1 with integers, so at least two values are
            // needed; e.g. width 600, offset 0 and four values give x 0, 200, 400 and 600. labels
            // needs an entry for every value.
            xPositions.add(leftOffset + ((viewWidth - leftOffset) / (values.size() - 1)) * i);

            canvas.drawLine(leftOffset + ((viewWidth - leftOffset) / (values.size() - 1)) * i, marginTop, leftOffset
                    + ((viewWidth - leftOffset) / (values.size() - 1)) * i, marginTop + baseHeight, gridPaint);

            // Labels are left-aligned, so each one starts at its line's x, with its baseline 26 dp
            // below baseHeight.
            drawLabel(labels.get(i), leftOffset + ((viewWidth - leftOffset) / (values.size() - 1)) * i,
                    baseHeight + dpToPx(26), canvas);
        }
    }

    /**
     * Draw Curve
     * 
     * @param canvas 画布
     * @param paint 画笔
     */
    private void drawCurve(Canvas canvas, Paint paint)
    {
        Point ctrl1 = new Point(), ctrl2 = new Point();
        for (int i = 0; i < points.length - 1; i++)
        {
            Point p0 = points[i];
            Point p1 = points[i + 1];

            // get cpx1 and cpx2
            int cpx = (p0.x + p1.x) / 2;
            // Both control points sit at the midpoint x, each at its own end's y, so the curve
            // leaves and enters every point horizontally; e.g. (0,300) to (200,100) uses controls
            // (100,300) and (100,100).
            ctrl1.y = p0.y;
            ctrl1.x = cpx;
            ctrl2.y = p1.y;
            ctrl2.x = cpx;

            Path path = new Path();
            path.moveTo(p0.x, p0.y);
            path.cubicTo(ctrl1.x, ctrl1.y, ctrl2.x, ctrl2.y, p1.x, p1.y);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Draw label
     * 
     * @param text 文字
     * @param x 横坐标
     * @param y 纵坐标
     * @param canvas 画布
     */
    private void drawLabel(String text, int x, int y, Canvas canvas)
    {

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(dpToPx(12));

        textPaint.setColor(resources.getColor(R.color.theme_color_gray_999999));
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, x, y, textPaint);
    }

    private Point[] points;

    /**
     * @return 各数据点的像素坐标
     */
    private Point[] getPoints()
    {
        Point[] p = new Point[values.size()];

        for (int y = 0; y < values.size(); y ++)
        {
            // values.get(y) is a Double, so the ratio is not truncated; e.g. baseHeight 400,
            // totalValue 100 and value 25 give 300, plus marginTop 40 for y 340.
            int value = baseHeight - (int) ((baseHeight) * (values.get(y) / totalValue));
            p[y] = new Point(xPositions.get(y), value + marginTop);

        }

        return p;
    }

    public void setData(ArrayList<Double> values, ArrayList<String> labels, int totalValue, int PjValue,
            boolean warmGradient)
    {
        this.totalValue = totalValue;
        this.valuePerStep = PjValue;
        points = new Point[values.size()];

        this.labels = labels;
        this.values = values;
        // gridCount is fixed here and later setTotalvalue or setPjvalue calls do not change it;
        // PjValue must be nonzero for this integer division.
        gridCount = totalValue / PjValue;
        this.warmGradient = warmGradient;

    }

    private boolean warmGradient;
    private ArrayList<Double> values;
    private ArrayList<String> labels;

    public void setTotalvalue(int totalValue)
    {
        this.totalValue = totalValue;
    }

    public void setPjvalue(int PjValue)
    {
        this.valuePerStep = PjValue;
    }

    public void setMargint(int margin_t)
    {
        this.marginTop = margin_t;
    }

    public void setMarginb(int margin_b)
    {
        this.marginBottom = margin_b;
    }

    public void setBheight(int b_height)
    {
        this.baseHeight = b_height;
    }

    private int dpToPx(float input)
    {

        // Rounds density times dp to the nearest pixel; e.g. 12 dp at density 1.5 gives 18.
        return (int) (displayMetrics.density * input + 0.5f);

    }

}
