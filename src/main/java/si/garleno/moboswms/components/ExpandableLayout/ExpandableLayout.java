/*
 * Animates the height of a vertical layout between just its first child and its full measured
 * height. expand, close and performClick drive animateTo, which runs a ValueAnimator over
 * expandFraction and requests a layout on every frame. onMeasure then cuts the measured height to
 * the header plus that fraction of the rest. expandState tracks the direction and counts an
 * expansion still running as expanded, so a tap during an animation reverses it from where it is.
 */
package si.garleno.moboswms.components.ExpandableLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import si.garleno.moboswms.R;

/**
 * A vertical layout whose first child is the header, always shown, and whose other children are
 * the content that expands below it and closes into it. A tap on the layout toggles it before the
 * click listener runs, so the listener sees the new state.
 */
public class ExpandableLayout extends LinearLayout {

    private final Settings settings = new Settings();
    /**
     * Replaced in the constructor by EXPANDED or CLOSED, depending on settings.startExpanded.
     */
    private int expandState = ExpandState.PRE_INIT;
    /**
     * 0 shows only the header, 1 the whole layout.
     */
    private float expandFraction;
    /**
     * Only the latest animator is kept; starting a new one cancels it.
     */
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Clickable so that taps reach performClick even when no listener is set.
        setClickable(true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            try {
                settings.startExpanded = a.getBoolean(R.styleable.ExpandableLayout_exp_startExpanded, settings.startExpanded);
                settings.expandDuration = a.getInt(R.styleable.ExpandableLayout_exp_duration, settings.expandDuration);
            } finally {
                a.recycle();
            }
        }
        expandState = settings.startExpanded ? ExpandState.EXPANDED : ExpandState.CLOSED;
        expandFraction = settings.startExpanded ? 1f : 0f;
    }

    public boolean isExpanded() {
        return expandState == ExpandState.EXPANDED || expandState == ExpandState.EXPANDING;
    }

    public void expand() {
        // Does nothing while already expanded or expanding, so repeated calls do not restart the
        // animation.
        if (isExpanded()) return;
        animateTo(1f, ExpandState.EXPANDING, ExpandState.EXPANDED);
    }

    public void close() {
        // Does nothing while closed or closing.
        if (!isExpanded()) return;
        animateTo(0f, ExpandState.CLOSING, ExpandState.CLOSED);
    }

    @Override
    public boolean performClick() {
        if (isExpanded()) {
            close();
        } else {
            expand();
        }
        return super.performClick();
    }

    /**
     * Cancelling the old animator fires its cancel and end callbacks, and its own cancelled flag
     * stops that end callback from overwriting the state set for the new run. The new animator
     * starts from the current fraction, so a reversal halfway covers only the remaining distance,
     * still over the full duration.
     */
    private void animateTo(float target, int runningState, final int endState) {
        if (animator != null) {
            animator.cancel();
        }
        expandState = runningState;
        animator = ValueAnimator.ofFloat(expandFraction, target);
        animator.setDuration(settings.expandDuration);
        animator.addUpdateListener(animation -> {
            // Each frame stores the fraction and remeasures, which is where the height actually
            // changes.
            expandFraction = (float) animation.getAnimatedValue();
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only an animation that ran to its end sets the final state.
                if (!cancelled) {
                    expandFraction = target;
                    expandState = endState;
                    requestLayout();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no content there is nothing to hide, and at fraction 1 the full measured height
        // stands.
        if (getChildCount() < 2 || expandFraction >= 1f) return;

        View header = getChildAt(0);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        // The header band counts the top padding and the header's margins, so at fraction 0 the
        // first child and its margins stay visible.
        int headerHeight = getPaddingTop() + lp.topMargin + header.getMeasuredHeight() + lp.bottomMargin;
        int fullHeight = getMeasuredHeight();
        // Example: header band 100, full height 400, fraction 0.5 gives 100 + round(300 × 0.5) =
        // 250.
        int height = headerHeight + Math.round((fullHeight - headerHeight) * expandFraction);
        // The min keeps the height from exceeding the full measure when the header band is taller
        // than it.
        setMeasuredDimension(getMeasuredWidth(), Math.min(height, fullHeight));
    }
}
