/*
 * Draws its text rotated to read bottom to top, centred along the view's height at 9/11 of its
 * width. onDraw does not call the superclass, so only this path text is drawn. Example: height
 * 200, text 80 px long, no padding gives startX 60. The path runs from y 140 up to y 0, and the
 * text fills y 140 to 60, centred. With width 110 the line sits at x 90.
 */
package si.garleno.moboswms.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {
    public VerticalTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public VerticalTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public VerticalTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text's horizontal length becomes its vertical extent once drawn along the upward
        // path.
        final float textHeight = getPaint().measureText(getText().toString());
        float offsetPaddingHeight = getHeight() - textHeight;
        float startX = offsetPaddingHeight / 2F;
        int color = getTextColors().getDefaultColor();
        int paddingBottom = getPaddingBottom();
        int paddingTop = getPaddingTop();

        int width = getWidth();
        int hight = getHeight();

        TextPaint textPaint = getPaint();
        textPaint.setColor(color);

        float for_start = (float)width* 9F/11F;
        float for_stop = (float)hight;
        Path path = new Path();
        path.moveTo(for_start, for_stop - startX - paddingBottom - paddingTop);
        path.lineTo(for_start, paddingTop);
        canvas.drawTextOnPath(getText().toString(), path, 0, 0, textPaint);
    }
}
