/*
 * Builds a compound button from an icon and a one-line, end-ellipsized label in a centred
 * horizontal row, set up from the ImageButtonWithColorCheck XML attributes. The label colour is
 * worked out again on every setText call: green for a whole number or two equal halves around a
 * slash, red otherwise.
 */
package si.garleno.moboswms.components

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

import si.garleno.moboswms.R

/**
 * The constructor requires a non-null AttributeSet because the init block reads the custom
 * attributes from it.
 */
class ImageButtonWithColorCheck(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val textView = TextView(context)
    private val imageView = ImageView(context)

    /**
     * Runs after the two child properties above are created, so both widgets exist when they are
     * styled and added here.
     */
    init {
        //root layout programmatically generated
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            addView(imageView.apply {
                layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            })
            addView(textView.apply {
                layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    leftMargin = context.resources.getDimensionPixelSize(R.dimen.margin_small)
                }
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            })
        })

        //get custom attributes and apply attributes to widgets
        context.theme.obtainStyledAttributes(attrs, R.styleable.ImageButtonWithColorCheck, 0, 0).apply {
            try {
                // Goes through setText so text from XML gets the same colour check; a missing
                // attribute gives null, which is coloured red.
                setText(getString(R.styleable.ImageButtonWithColorCheck_text))
                imageView.setImageResource(getResourceId(R.styleable.ImageButtonWithColorCheck_icon, 0))
                // getDimension returns pixels, hence COMPLEX_UNIT_PX; a missing or zero size keeps
                // the TextView's default size.
                getDimension(R.styleable.ImageButtonWithColorCheck_text_size, 0f).let { textSize ->
                    if (textSize > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
            } finally {
                recycle()
            }
        }
    }

    fun setText(text: String?) {
        textView.text = text
        textView.setTextColor(when {
            // For example, "3/3" is green, while "2/3" and "1/2/3" are red; the halves are
            // compared as strings, so "03/3" is red too.
            text != null && text.contains("/") -> {
                text.split("/").let {
                    if (it.size == 2) {
                        if(it[0] == it[1]) Color.GREEN else Color.RED
                    } else Color.RED
                }
            }
            // Without a slash, "12" is green, while "abc", an empty string or null is red.
            text?.toIntOrNull() != null -> Color.GREEN
            else -> Color.RED
        })
    }

    fun setImageResource(@DrawableRes resId: Int){
        imageView.setImageResource(resId)
    }
}
