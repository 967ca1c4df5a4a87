/*
 * Draws a gauge: a background bitmap, a small dot at the view's center and, when a state is set, a
 * colored arc plus a needle bitmap rotated by the current angle. The bitmaps and paints are loaded
 * once when the view is constructed. onMeasure stores the size that onDraw uses to center the dot,
 * arc and needle. Callers store angle, state and color through the setters, which do not redraw,
 * then call set() to schedule the next onDraw.
 */
package com.Pellanex.phoneclear.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.Pellanex.phoneclear.R;
import com.Pellanex.phoneclear.utils.PxUtils;

public class SpeedupView extends View {

    private int mWidth;
    private int mHeight;
    private Context mContext;
    private Paint mBitmapPaint;

    private Canvas mCanvas;

    private Bitmap mspeedBitmap;
    private Bitmap zhizhenbitmap;
    private Bitmap mBitmap;
    private int mWidth2;
    private int mHeight2;
    /**
     * Serves both as the needle's rotation in degrees and as part of the arc sweep, which is this
     * value plus 124.
     */
    private int mCurrentAngle = 123;
    /**
     * Holds a color resource id, not a color value; onDraw resolves it again before each state-1
     * arc.
     */
    private int mColor = R.color.circlefill1;
    /**
     * 1 draws the clockwise arc and needle, 2 the counterclockwise ones; any other value,
     * including the default 0, draws only the background and center dot.
     */
    private int mState;
    private Paint circlepaint1;
    private Paint circlepaint2;
    private Paint circlepaint3;
    private Paint circlepaint4;

    public SpeedupView(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    //    记着通过重写此构来使自定义的View在布局文件中使用，相当于实例化
    public SpeedupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setDither(true);

        circlepaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlepaint1.setAntiAlias(true);
        circlepaint1.setStyle(Paint.Style.STROKE);
        circlepaint1.setColor(getResources().getColor(R.color.circlefill2));

        circlepaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlepaint2.setAntiAlias(true);
        circlepaint2.setStyle(Paint.Style.STROKE);
        circlepaint2.setStrokeWidth(70);
        circlepaint2.setColor(getResources().getColor(mColor));

        circlepaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlepaint3.setAntiAlias(true);
        circlepaint3.setStyle(Paint.Style.STROKE);
        circlepaint3.setStrokeWidth(20);
        circlepaint3.setColor(getResources().getColor(R.color.circlefill1));

        circlepaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlepaint4.setAntiAlias(true);
        circlepaint4.setStyle(Paint.Style.STROKE);
        circlepaint4.setStrokeWidth(60);
        circlepaint4.setColor(getResources().getColor(R.color.circlefill2));

        mBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.jiasudfi)).getBitmap();
        mspeedBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.speedupprg)).getBitmap();
        // The progress bitmap is never drawn; only its width and height are kept, to size the
        // arc's bounding box in onDraw.
        mWidth2 = mspeedBitmap.getWidth();
        mHeight2 = mspeedBitmap.getHeight();
        zhizhenbitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.zhizhen)).getBitmap();
    }

    //    测量布局尺寸，设置布局尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
//        根据当前View的情况 对mWidth mHeight进行赋值
//        却别于getWidth() getHeight() 方法， 后者是在画完后才被赋值，也就是说onDraw方法中 在getWidth()与getHeight()得到的值都是在上一次画好后的尺寸， 不是当前的尺寸。但是getWidth和getMeasuredWidth却是同一个值 一般情况下（padding为0的情况下）与layout过程中的尺寸提前得到 便于layout的计算，降低复杂度
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            mWidth = widthSpecSize;
        } else {
            // Under AT_MOST or UNSPECIFIED the spec size is ignored and 223dp is used.
            mWidth = PxUtils.dpToPx(223, mContext);
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            mHeight = heightSpecSize;
        } else {
            mHeight = PxUtils.dpToPx(223, mContext);
        }
        System.out.println("width" + mWidth + "height" + mHeight);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        // Drawn unscaled at the top-left corner, so the bitmap does not stretch to fit the view.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        canvas.drawCircle(mWidth / 2, mHeight / 2, 10, circlepaint3);
        if (mState == 1) {
            // Centers a box of the progress bitmap's size on the view; a 600px view with a 400px
            // bitmap gives 100 to 500 on that axis.
            RectF rectF = new RectF(mWidth / 2 - mWidth2 / 2, mHeight / 2 - mHeight2 / 2, mWidth / 2 + mWidth2 / 2, mHeight / 2 + mHeight2 / 2);
            circlepaint2.setColor(getResources().getColor(mColor));
            // Starts at 148°, measured clockwise from three o'clock; the default angle 123 gives a
            // sweep of 247°, ending at 395°, which is 35°.
            canvas.drawArc(rectF, 148, mCurrentAngle + 124, false, circlepaint2);

            // Rotating back after drawing the needle restores the canvas, so nothing drawn later
            // is turned.
            canvas.rotate(mCurrentAngle, mWidth / 2, mHeight / 2);
            canvas.drawBitmap(zhizhenbitmap, mWidth / 2 - 4, 0, mBitmapPaint);
            canvas.rotate(-mCurrentAngle, mWidth / 2, mHeight / 2);
        } else if (mState == 2) {
            RectF rectF = new RectF(mWidth / 2 - mWidth2 / 2, mHeight / 2 - mHeight2 / 2, mWidth / 2 + mWidth2 / 2, mHeight / 2 + mHeight2 / 2);
            // Sweeps counterclockwise from 30°; angle 0 sweeps 124° back to -94°, which is 266°.
            canvas.drawArc(rectF, 30, -(mCurrentAngle + 124), false, circlepaint4);

            // Turns the needle the opposite way to state 1, matching the counterclockwise arc.
            canvas.rotate(-mCurrentAngle, mWidth / 2, mHeight / 2);
            canvas.drawBitmap(zhizhenbitmap, mWidth / 2 - 4, 0, mBitmapPaint);
            canvas.rotate(mCurrentAngle, mWidth / 2, mHeight / 2);
        }


    }

    /**
     * Setters only store values, so call this after them to see the change.
     */
    public void set() {
        postInvalidate(); //可在子线程中调用
    }

    /**
     * Also replaces the context that onMeasure uses for its dp conversion.
     */
    public void setCurrentAngle(Context mContext, int currentAngle, int state) {
        this.mContext = mContext;
        this.mCurrentAngle = currentAngle;
        this.mState = state;
    }

    /**
     * Expects a color resource id; it applies only to state-1 arcs, on the next redraw.
     */
    public void setColor(int color) {
        this.mColor = color;
    }


}
