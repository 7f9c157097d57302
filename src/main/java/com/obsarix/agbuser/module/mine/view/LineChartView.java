/*
 * Plots a list of points given as percentages of the view's width and height, and animates the
 * line one segment at a time. setDataIndex turns date/value records into such points and passes
 * them to setChartData, which starts the chain at the first point. In each segment a ValueAnimator
 * slides the next point from the current one toward its target, and its end callback starts the
 * following segment. pointIndex and advancing are shared between those callbacks and onDraw, which
 * on every frame draws the finished segments below pointIndex plus the one in motion, mapping
 * percentages to pixels.
 */
package com.obsarix.agbuser.module.mine.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.business.model.dataindex.DataIndexValue;
import com.obsarix.agbuser.business.model.mine.LineChartPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** 曲线图 */
public class LineChartView extends View
{
    /** 点的半径 */
    private int                   pointRadius         = 8;

    /** 线的宽度 */
    private int                   lineWidth           = 2;

    /** 线的颜色 */
    private int                   lineColor           = 0xFFFFFFFF;

    /** 默认的点的颜色 */
    private int                   defaultPointColor   = 0xFFFFFF00;

    /** 最后一个点的颜色 */
    private int                   lastPointColor      = 0xffff0000;

    /** 存储图表上的点 */
    private List<LineChartPoint>  chartData           = new Vector<LineChartPoint>();

    /** 画笔 */
    private Paint                 paint;

    /** 更新点的索引 */
    private int                   pointIndex          = 0;

    /** 是否已进入下一线段，为true时画出下一个点 */
    private boolean               advancing           = false;

    /** 是否显示填充 */
    private boolean               showFill;

    /** 填充的开始颜色 */
    private int                   fillStartColor      = 0xff00ff00;

    /** 填充的结束颜色 */
    private int                   fillEndColor        = 0x00000000;

    /** 条形颜色 */
    private int                   stripeColor         = 0xff444444;

    /** 是否显示条纹 */
    private boolean               showStripes         = false;

    /** 动画时长系数，每段时长为两点距离乘以该值的百分之一 */
    private int                   animationDuration   = 1000;

    /**
     * Source records last passed to setDataIndex; kept here only so getDataIndex can return them.
     */
    private DataIndex             dataIndex;

    /**
     * Animator of the segment now in motion; each animateSegment call that has a next point
     * replaces it.
     */
    private ValueAnimator         animator;

    /** 一天的毫秒数 */
    private int                   msPerDay            = 1000 * 60 * 60 * 24;

    public LineChartView(Context context)
    {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Only the constructors that take an AttributeSet read XML attributes; the single-argument
        // constructor keeps the field defaults.
        initAttributes(attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /** @return the dataIndex */
    public DataIndex getDataIndex()
    {
        return dataIndex;
    }

    /** @param dataIndex the dataIndex to set */
    public void setDataIndex(DataIndex dataIndex)
    {
        this.dataIndex = dataIndex;
        invalidate();

        List<LineChartPoint> list = new ArrayList<LineChartPoint>();
        List<DataIndexValue> values = dataIndex.getValues();
        for (int i = 0; i < values.size(); i++)
        {
            DataIndexValue v = values.get(i);
            // Each timestamp is divided by msPerDay before subtracting, so both spans count whole
            // days; e.g. min day 100, max day 110 and point day 105 give maxSpan 10, curSpan 5 and
            // xPercent 50.
            float maxSpan = dataIndex.getMaxDate().getTime() / msPerDay - dataIndex.getMinDate().getTime() / msPerDay;
            float curSpan = v.getCreateDate().getTime() / msPerDay - dataIndex.getMinDate().getTime() / msPerDay;
            // A zero span, with every record on one day, puts every point at the left edge instead
            // of dividing by zero.
            float xPercent = maxSpan > 0 ? curSpan / maxSpan * 100 : 0f;

            float maxValue = dataIndex.getMaxValue().floatValue() - dataIndex.getMinValue().floatValue();
            // The value must be a Number or the cast throws; e.g. min 60, max 80 and value 70 give
            // yPercent 50, and equal min and max put every point on the bottom.
            float curValue = ((Number) v.getValue()).floatValue() - dataIndex.getMinValue().floatValue();
            float yPercent = maxValue > 0 ? curValue / maxValue * 100 : 0f;
            LineChartPoint p = new LineChartPoint(xPercent, yPercent, defaultPointColor);
            // Only the last record in the list gets the highlight color.
            if (i == values.size() - 1)
            {
                p.setPointColor(lastPointColor);
            }

            list.add(p);
        }

        // An empty value list yields an empty chart, and animateSegment returns at once.
        setChartData(list);
    }

    /** @return the lineColor */
    public int getLineColor()
    {
        return lineColor;
    }

    /** @param lineColor the lineColor to set */
    public void setLineColor(int lineColor)
    {
        this.lineColor = lineColor;
    }

    public List<LineChartPoint> getChartData()
    {
        return chartData;
    }

    public void setChartData(List<LineChartPoint> chartData)
    {
        this.chartData = chartData;
        // Replacing the data always restarts the animation from the first point.
        playAnimation(0);
    }

    public void playAnimation(int index)
    {
        pointIndex = index;
        // Detaching the listeners of a running animator keeps its updates from moving points and
        // its end callback from starting another segment, so the old chain stops driving
        // pointIndex.
        if (animator != null && animator.isRunning())
        {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }

        // index must be below the chart size, because onDraw's loop over finished segments reads
        // the point after each one.
        animateSegment(pointIndex);
    }

    public int getPointRadius()
    {
        return pointRadius;
    }

    public void setPointRadius(int pointRadius)
    {
        this.pointRadius = pointRadius;
    }

    public int getLineWidth()
    {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth)
    {
        this.lineWidth = lineWidth;
    }

    private void initAttributes(AttributeSet attrs)
    {
        if (attrs != null)
        {
            // Attributes are read by index in the order the LineChartView styleable declares them,
            // and recycle must follow the reads.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LineChartView);
            fillStartColor = a.getColor(0, 0xff00ff00);
            fillEndColor = a.getColor(1, 0x00000000);

            lineColor = a.getColor(2, 0xffffffff);
            // When attributes are present but this one is unset, points fall back to white rather
            // than the field's yellow default.
            defaultPointColor = a.getColor(3, 0xffffffff);
            lastPointColor = a.getColor(4, 0xffff0000);
            stripeColor = a.getColor(6, 0xff444444);

            showFill = a.getBoolean(5, false);
            animationDuration = a.getInteger(8, 1000);

            showStripes = a.getBoolean(7, false);

            a.recycle();
        }
    }

    /**
     * 计算开始位置和结束位置，开始动画
     * 
     * @param index 起始点的索引
     */
    private void animateSegment(int index)
    {
        pointIndex = index;
        // Cleared here so the point at pointIndex + 1 stays hidden while a chain's first segment
        // is drawn; the end callback handles later segments.
        advancing = false;

        // Past the end nothing is animated or moved.
        if (pointIndex >= chartData.size())
        {
            return;
        }

        final LineChartPoint start = chartData.get(pointIndex);

        // At the last point no animator is created, so the chain stops here.
        if (pointIndex < chartData.size() - 1)
        {
            // The animator runs over the x coordinates, and y is derived from the same fraction,
            // so the point moves along a straight line.
            final LineChartPoint end = chartData.get(pointIndex + 1);

            // 创建动画
            animator = ValueAnimator.ofFloat(start.getCx(), end.getCx());

            // 对于线段的插值器
            LinearInterpolator interpolator = new LinearInterpolator();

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
                    // Starting the next segment resets advancing to false, and this then sets it
                    // to true, so from the second segment on the moving next point is drawn as
                    // well.
                    if (pointIndex < chartData.size() - 1)
                    {
                        ++pointIndex;
                        animateSegment(pointIndex);
                        advancing = true;
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                }
            });

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    // The end point itself is moved, so onDraw, which reads getX/getY, draws the
                    // line growing from start toward end.
                    float currX = (Float) animation.getAnimatedValue();
                    float currY = animation.getAnimatedFraction() * (end.getCy() - start.getCy())
                            + start.getCy();
                    end.setX(currX);
                    end.setY(currY);
                    invalidate();
                }
            });

            double len1, len2;
            if (start.getCx() > end.getCx())
            {
                len1 = start.getCx() - end.getCx();
            }
            else
            {
                len1 = end.getCx() - start.getCx();
            }

            if (start.getCy() > end.getCy())
            {
                len2 = start.getCy() - end.getCy();
            }
            else
            {
                len2 = end.getCy() - start.getCy();
            }

            // 根据两点距离设置时间
            double len = Math.sqrt(len1 * len1 + len2 * len2);
            // The cast applies to len before the multiply, and animationDuration / 100 is integer
            // division; e.g. len 50.7 with the default 1000 gives 50 * 10 = 500 ms, and a
            // coefficient below 100 gives a zero duration.
            int duration = (int) len * (animationDuration / 100);
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
        }

    }

    /**
     * 画条纹
     * 
     * @param canvas drawing canvas
     */
    private void drawStripes(Canvas canvas)
    {
        int height = getHeight();
        int width = getWidth();
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(null);
        paint.setColor(0xFFFFFFFF);
        // lineCount is computed with integer division first; e.g. width 400 gives 11 slots of
        // about 36.4 px each.
        float lineCount = width / 40 + 1;
        for (int i = 0; i < lineCount; i ++)
        {
            // Only odd slots are filled, each one covering the slot before i, so bands alternate
            // from the left edge (0 to 36.4, then 72.7 to 109.1 for width 400).
            if (i % 2 != 0)
            {
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(null);
                paint.setColor(stripeColor);
                canvas.drawRect(width / lineCount * i - width / lineCount, 0, width / lineCount * i, height, paint);
            }
        }
    }

    private void drawFill(Canvas canvas, ChartPoint prevPoint, ChartPoint point)
    {
        // bottom + pointRadius equals the view height, so the fill reaches the bottom edge while
        // the gradient ends pointRadius above it.
        int bottom = getHeight() - pointRadius;
        Path fillPath = new Path();// 绘制路径
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        int[] color = new int[] { fillStartColor, fillEndColor };

        // Vertical gradient from fillStartColor at the top to fillEndColor near the bottom,
        // mirrored beyond that.
        Shader mShader = new LinearGradient(0, 0, 0, bottom, color, null, Shader.TileMode.MIRROR); // 沿竖直方向的线性渐变
        paint.setShader(mShader);

        fillPath.moveTo(prevPoint.x, bottom + pointRadius);
        fillPath.lineTo(prevPoint.x, prevPoint.y);
        fillPath.lineTo(point.x, point.y);
        fillPath.lineTo(point.x, bottom + pointRadius);
        canvas.drawPath(fillPath, paint);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // A new Paint is made each frame; drawStripes, drawFill and drawPoint all reuse it and
        // reset the style, color and shader they need.
        paint = new Paint();
        paint.setAntiAlias(true);

        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(null);
        paint.setColor(0xFFFFFFFF);

        if (showStripes)
        {
            drawStripes(canvas);
        }

        // Draws the segment in motion: its line, the optional fill, the next point only when
        // advancing, and the current point on top.
        if (pointIndex < chartData.size())
        {
            // draw the current point
            LineChartPoint lp = chartData.get(pointIndex);
            ChartPoint p = toPixelPoint(lp.getX(), lp.getY());

            if (pointIndex < chartData.size() - 1)
            {
                // draw the animating line and next point
                LineChartPoint ln = chartData.get(pointIndex + 1);
                ChartPoint n = toPixelPoint(ln.getX(), ln.getY());

                paint.setColor(lineColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setShader(null);
                canvas.drawLine(p.x, p.y, n.x, n.y, paint);

                if (showFill)
                {
                    drawFill(canvas, p, n);
                }

                if (advancing)
                {
                    drawPoint(canvas, n, ln.getPointColor());
                }
            }
            drawPoint(canvas, p, lp.getPointColor());
        }

        // Draws the finished segments from j to j + 1 for every j below pointIndex; points are
        // drawn after each line so the circles cover the line ends.
        for (int j = 0; j < pointIndex; j ++)
        {
            paint.setStrokeWidth(lineWidth);
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setShader(null);

            LineChartPoint lp = chartData.get(j);
            ChartPoint p = toPixelPoint(lp.getX(), lp.getY());
            LineChartPoint ln = chartData.get(j + 1);
            ChartPoint n = toPixelPoint(ln.getX(), ln.getY());

            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(p.x, p.y, n.x, n.y, paint);

            if (showFill)
            {
                drawFill(canvas, p, n);
            }

            drawPoint(canvas, n, ln.getPointColor());
            drawPoint(canvas, p, lp.getPointColor());
        }

    }

    /** 图上的像素坐标点 */
    class ChartPoint
    {
        /**
         * Only the two-argument constructor sets srcX and srcY; toPixelPoint uses the empty
         * constructor and fills x and y, which the drawing code reads.
         */
        public float srcX = 0, srcY = 0;
        public float x    = 0, y    = 0;

        public ChartPoint()
        {

        }

        public ChartPoint(float x, float y)
        {
            this.srcX = x;
            this.srcY = y;
        }
    }

    /**
     * 转像素点
     * 
     * @param xPercent 横坐标百分比
     * @param yPercent 纵坐标百分比
     * @return 像素点
     */
    private ChartPoint toPixelPoint(float xPercent, float yPercent)
    {
        // The plot area is inset by pointRadius + lineWidth on every side so that circles and
        // strokes stay inside the view.
        int prodWidth = getWidth() - 2 * pointRadius - 2 * lineWidth;
        int prodHeight = getHeight() - 2 * pointRadius - 2 * lineWidth;
        // y is flipped so that 0 percent is the bottom; e.g. height 120, radius 8 and line width 2
        // give prodHeight 100, so 0 percent maps to y 110 and 100 percent to y 10.
        float pointY = getHeight() - (prodHeight * yPercent / 100);

        ChartPoint cp = new ChartPoint();
        // e.g. width 200 with the same sizes gives prodWidth 180, so 50 percent maps to x 100.
        cp.x = (prodWidth * xPercent / 100) + pointRadius + lineWidth;
        cp.y = pointY - pointRadius - lineWidth;

        return cp;
    }

    /** 用实心点画一个点 */
    private void drawPoint(Canvas canvas, ChartPoint point, int pointColor)
    {

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pointColor);
        paint.setShader(null);
        paint.setStrokeWidth(lineWidth);
        // pointRadius / 2 is integer division, so radius 8 gives a filled dot of 4 inside a ring
        // of radius 8 stroked at lineWidth, both in pointColor.
        canvas.drawCircle(point.x, point.y, pointRadius / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(point.x, point.y, pointRadius, paint);
    }
}
