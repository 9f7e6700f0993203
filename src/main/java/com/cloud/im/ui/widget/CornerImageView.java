/*
 * Clips the image to a rectangle whose four corners can each have their own radius. Radii come
 * from styleable attributes or from setCornerRadii, and onLayout stores the view size. onDraw
 * draws the image into an offscreen layer, builds a closed path with curved corners, and then
 * paints with a PorterDuff mode so that only pixels inside the path remain. The mode and the shape
 * drawn depend on API level: up to 27 the path itself is drawn with DST_IN, and later the
 * rectangle minus the path is drawn with DST_OUT.
 */
package com.cloud.im.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cloud.im.ui.R;

/**
 * <p> 圆角图片视图
 */
public class CornerImageView extends AppCompatImageView {

	/**
	 * Shared fallback radius, read from the radius attribute and used for any corner whose own
	 * attribute is zero or absent.
	 */
	private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;

    /**
     * Zero doubles as the marker for a corner that is not set, so a corner explicitly given 0
     * still takes radius.
     */
    private final int defaultRadius = 0;

    /**
     *  结合PorterDuffXfermode来画圆角效果
     */
    private PorterDuffXfermode xfermode;

    /**
     * 内容矩形边界
     */
    private RectF contentRect = new RectF();

    private Paint paint = new Paint();

    private Path clipPath = new Path();

    private Path outlinePath = new Path();

    private float viewWidth;
    private float viewHeight;

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }



    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // 根据版本区分PorterDuff.Mode
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);

        // getDimensionPixelOffset truncates the pixel size to an int, and an absent attribute
        // yields the default of 0.
        radius = array.getDimensionPixelOffset(R.styleable.CornerImageView_radius, defaultRadius);
        leftTopRadius = array.getDimensionPixelOffset(R.styleable.CornerImageView_left_top_radius, defaultRadius);
        rightTopRadius = array.getDimensionPixelOffset(R.styleable.CornerImageView_right_top_radius, defaultRadius);
        rightBottomRadius = array.getDimensionPixelOffset(R.styleable.CornerImageView_right_bottom_radius, defaultRadius);
        leftBottomRadius = array.getDimensionPixelOffset(R.styleable.CornerImageView_left_bottom_radius, defaultRadius);

        // 未单独设置的角使用radius的值
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }

        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }

        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }

        array.recycle();
    }


    /**
     * 设置四个角的圆角半径
     */
    public void setCornerRadii(int radius, int leftTopRadius, int rightTopRadius, int leftBottomRadius, int rightBottomRadius) {
		// Stores the five values as given; unlike initAttributes, it does not replace a zero
		// corner with radius.
		this.radius = radius;
        this.leftTopRadius = leftTopRadius;
        this.rightTopRadius = rightTopRadius;
        this.leftBottomRadius = leftBottomRadius;
        this.rightBottomRadius = rightBottomRadius;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        contentRect.set(0, 0, viewWidth, viewHeight);
        // The offscreen layer makes the xfermode act only on the image just drawn, not on what
        // lies behind the view; both exits from onDraw call restore to pop it.
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);

        super.onDraw(canvas);

        // The paint and both paths are reused across draws, so they are reset before a new shape
        // or mode is built.
        paint.reset();
        clipPath.reset();
        outlinePath.reset();

        // 因为四个角的圆角半径有可能不同，所以这里需要先用path画出遮照层。
        // 不过前提是view的宽度要大于等于圆角的宽度之和，高度也要大于等于圆角高度之和
        int xHalf = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        // On each axis the larger radius on each side is summed: with left-top 20, left-bottom 10,
        // right-top 30 and right-bottom 0, the width must be at least 20+30=50 and the height at
        // least 30+10=40.
        int yHalf = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);

        // 宽度或高度不够就不必做处理了
        if (viewWidth >= xHalf && viewHeight >= yHalf) {
            // 左上角
            clipPath.moveTo(leftTopRadius, 0);

            // 右上角
            clipPath.lineTo(viewWidth - rightTopRadius, 0);
            // Each corner is a quadratic curve whose control point is the true corner, which
            // approximates a quarter circle.
            clipPath.quadTo(viewWidth, 0, viewWidth, rightTopRadius);

            // 右下角
            clipPath.lineTo(viewWidth, viewHeight - rightBottomRadius);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);

            // 左下角
            clipPath.lineTo(leftBottomRadius, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);

            // 左上角
            clipPath.lineTo(0, leftTopRadius);
            // This ends at the starting point, which closes the outline.
            clipPath.quadTo(0, 0, leftTopRadius, 0);
        } else {
            // Too small for its corners: shown unrounded, as an empty mask would erase it all.
            canvas.restore();
            return;
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);

        // API 27 及以下直接用DST_IN绘制圆角路径
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(clipPath, paint);
        } else {
            // 用遮照层减去上面的圆角矩形区域即中间的差集部分
            outlinePath.addRect(contentRect, Path.Direction.CW);
            // DIFFERENCE leaves only the four corner slivers outside the rounded outline, and
            // DST_OUT then erases them from the layer.
            outlinePath.op(clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(outlinePath, paint);
        }
        paint.setXfermode(null);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // onDraw reads these values, so the mask follows the laid-out size.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
