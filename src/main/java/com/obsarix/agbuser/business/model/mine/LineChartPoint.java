/*
 * A chart point in 0 to 100 percent coordinates. The final cx and cy are its target, while x and y
 * are the position drawn now, moved through their setters.
 */
package com.obsarix.agbuser.business.model.mine;

/**
 * 折线图上的点，坐标为0-100的百分比。cx、cy 为目标位置，x、y 为当前绘制位置，初始即在目标位置。
 */
public class LineChartPoint {

    private final float cx;
    private final float cy;
    private float x;
    private float y;
    private int pointColor;

    /**
     * x and y start equal to cx and cy, so a point drawn before any animation already sits at its
     * target. setX and setY move only the drawn position.
     */
    public LineChartPoint(float cx, float cy, int pointColor) {
        this.cx = cx;
        this.cy = cy;
        this.x = cx;
        this.y = cy;
        this.pointColor = pointColor;
    }

    public float getCx() {
        return cx;
    }

    public float getCy() {
        return cy;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getPointColor() {
        return pointColor;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }
}
