/*
 * Draws a ring whose coloured arc and centred percentage both come from mValue / mMaxValue, with
 * colours and sizes taken from XML attributes over built-in defaults. The constructor sets up
 * three paints once. onSizeChanged fits a square of the padded area into mCircleBounds, which both
 * onDraw and onTouchEvent read. setValue clamps the value and redraws, and in seek mode
 * onTouchEvent turns the touch angle into a value through setValue.
 */
package si.garleno.moboswms.components.CircleProgressView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import si.garleno.moboswms.R;

/**
 * A ring with an arc that fills clockwise from the top in proportion to value / maxValue, and the
 * value as a whole percent in the middle. In seek mode a touch on the ring sets the value from
 * the angle touched; otherwise touches are not handled.
 */
public class CircleProgressView extends View {

    /**
     * Stays between 0 and mMaxValue whenever it changes through setValue, its only setter here.
     */
    private float mValue = 0;
    private float mMaxValue = 100;
    private boolean mSeekModeEnabled = false;
    /**
     * Stroke width in pixels, shared by both ring paints and by the inset in onSizeChanged; the
     * default of 10 dp is 30 px at density 3.
     */
    private float mBarWidth;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only in onSizeChanged; onDraw and onTouchEvent both take the ring centre from it.
     */
    private final RectF mCircleBounds = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults are resolved first, so any attribute missing from the XML keeps its default.
        float density = getResources().getDisplayMetrics().density;
        int barColor = ContextCompat.getColor(context, R.color.default_blue);
        int rimColor = ContextCompat.getColor(context, R.color.default_light_gray);
        int textColor = ContextCompat.getColor(context, R.color.default_white);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mBarWidth = 10 * density;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
            try {
                mMaxValue = a.getFloat(R.styleable.CircleProgressView_cpv_maxValue, mMaxValue);
                mSeekModeEnabled = a.getBoolean(R.styleable.CircleProgressView_cpv_seekMode, mSeekModeEnabled);
                barColor = a.getColor(R.styleable.CircleProgressView_cpv_barColor, barColor);
                rimColor = a.getColor(R.styleable.CircleProgressView_cpv_rimColor, rimColor);
                textColor = a.getColor(R.styleable.CircleProgressView_cpv_textColor, textColor);
                mBarWidth = a.getDimension(R.styleable.CircleProgressView_cpv_barWidth, mBarWidth);
                textSize = a.getDimension(R.styleable.CircleProgressView_cpv_textSize, textSize);
            } finally {
                // Recycling in finally returns the styled array even if reading an attribute
                // throws.
                a.recycle();
            }
        }

        // Both ring paints stroke only the outline, so the ring's thickness is the stroke width;
        // the butt cap ends the arc exactly at its sweep angle instead of running past it.
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeCap(Paint.Cap.BUTT);
        mBarPaint.setStrokeWidth(mBarWidth);
        mBarPaint.setColor(barColor);

        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(mBarWidth);
        mRimPaint.setColor(rimColor);

        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the value at once, kept between 0 and maxValue, e.g. 45 of 100 fills 45% of the ring.
     */
    public void setValue(float value) {
        // Clamps against the current mMaxValue, e.g. 150 of 100 becomes 100 and -5 becomes 0.
        mValue = Math.max(0, Math.min(value, mMaxValue));
        invalidate();
    }

    /**
     * Takes effect from the next touch event; nothing is redrawn because seek mode does not change
     * the drawing.
     */
    public void setSeekModeEnabled(boolean seekModeEnabled) {
        mSeekModeEnabled = seekModeEnabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the smaller padded side so the ring stays round, and because the stroke is centred
        // on the path, insetting by half the bar width keeps it inside the view. Example: w 300, h
        // 200, no padding, bar 20: size 200, left 50, top 0, bounds 60,10 to 240,190.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        float inset = mBarWidth / 2f;
        mCircleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full rim is drawn first so the bar arc paints over it; -90 degrees is the top
        // because Canvas angles start at three o'clock and grow clockwise.
        canvas.drawArc(mCircleBounds, 0, 360, false, mRimPaint);
        // Guards against a zero or negative maximum, which would otherwise give an infinite or NaN
        // sweep.
        float fraction = mMaxValue > 0 ? mValue / mMaxValue : 0;
        canvas.drawArc(mCircleBounds, -90, 360 * fraction, false, mBarPaint);

        // Rounded to the nearest whole percent, e.g. 2 of 3 gives 66.67 and shows 67%.
        String text = Math.round(fraction * 100) + "%";
        // Ascent is negative and descent is positive, so subtracting their mean from the centre
        // puts the middle of the text on the ring's centre.
        float textY = mCircleBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, mCircleBounds.centerX(), textY, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSeekModeEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Angle clockwise from the top, 0 to 360.
                double angle = Math.toDegrees(Math.atan2(event.getX() - mCircleBounds.centerX(),
                        mCircleBounds.centerY() - event.getY()));
                // atan2 of (dx, distance above centre) gives -180 to 180, so adding 360 to
                // negatives maps the left side into 180 to 360. Example: a touch straight right
                // gives 90, so 25 of 100; a touch straight left gives -90, then 270, so 75.
                if (angle < 0) angle += 360;
                setValue((float) (angle / 360 * mMaxValue));
                // Calling performClick on release lets click listeners and accessibility services
                // see each completed seek.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                // Returning true for the down event is what makes the view receive the moves and
                // the release that follow.
                return true;
            // Cancel and all other actions leave the value unchanged.
            default:
                return super.onTouchEvent(event);
        }
    }
}
