package si.garleno.moboswms.components.OptionSelector;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Calendar;

import si.garleno.moboswms.R;

/**
 * Toggle list item.
 * <p>
 * This class provides all the basic functionality of the default toggle list item.
 * You can set the title, the value and the on/off texts.
 * This class extends the LinearLayout and inflates the toggle_view.xml layout to the view.
 * The class also declares an internal interface to the listener of the event.
 * The interface callback is summoned when the toggle state changes.
 */
public class ToggleItem extends LinearLayout {
    /**
     * A touch released within 200 ms counts as a click. The row flash then lasts 250 ms (200 +
     * 50).
     */
    private static final int MAX_CLICK_DURATION = 200;
    //View objects
    private TextView mSettingTitle;
    private ToggleButton mSettingToggle;

    //Objects
    private String mTitle;
    private String mOffText;
    private String mOnText;

    /**
     * Boxed, but getBoolean always fills it, with false as the default.
     */
    private Boolean mToggleStatus;
    private ToggleChangedListener changedListener;
    Runnable onClickRunnable = null;
    private long startClickTime;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public ToggleItem(Context context) {
        super(context);
        mToggleStatus = false;
        initializeViews(context);
        onFinishInflate();
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called when a view is being constructed from an XML file, supplying attributes that were specified in the XML file.
     * This version uses a default style of 0, so the only attribute values applied are those in the Context's Theme and the given AttributeSet.
     * The method onFinishInflate() will be called after all children have been added.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public ToggleItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToggleItem);
        // An absent text attribute yields an empty string.
        mTitle = textOrEmpty(array.getText(R.styleable.ToggleItem_toggleTitle));
        mToggleStatus = array.getBoolean(R.styleable.ToggleItem_toggleChecked, false);

        mOffText = textOrEmpty(array.getText(R.styleable.ToggleItem_toggleOffText));
        mOnText = textOrEmpty(array.getText(R.styleable.ToggleItem_toggleOnText));

        array.recycle();
        initializeViews(context);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This constructor of View allows subclasses to use their own base style when they are inflating.
     * For example, a Button class's constructor would call this version of the super class constructor and supply R.attr.buttonStyle for defStyleAttr; this allows the theme's button style to modify all of the base view attributes (in particular its background)
     * as well as the Button class's attributes.
     *
     * @param context      The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    public ToggleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the same attributes as the two-argument constructor, so both must be changed
        // together.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToggleItem, defStyleAttr, 0);
        mTitle = textOrEmpty(array.getText(R.styleable.ToggleItem_toggleTitle));
        mToggleStatus = array.getBoolean(R.styleable.ToggleItem_toggleChecked, false);

        mOffText = textOrEmpty(array.getText(R.styleable.ToggleItem_toggleOffText));
        mOnText = textOrEmpty(array.getText(R.styleable.ToggleItem_toggleOnText));

        array.recycle();
        initializeViews(context);
    }

    /**
     * ToggleChangedListener setter method.
     * <p>
     * The event listener interface callback method is defined in ToggleChangedListener.
     * To listen to the event, create object of ToggleItem, then call setListeners
     * method on the object and pass ToggleChangedListener as the listener.
     *
     * @param onToggleChangedListener the listener to be triggered.
     */
    public void setListeners(ToggleChangedListener onToggleChangedListener) {
        changedListener = onToggleChangedListener;
    }

    /**
     * Inflates the views related in the toggle_view.xml file.
     *
     * @param context for the LayoutInflater
     */
    private void initializeViews(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (mInflater != null) {
            mInflater.inflate(R.layout.toggle_view, this);
        }
    }

    /**
     * Returns the text as a string, or an empty string when it is absent.
     */
    private static String textOrEmpty(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /**
     * Finds the views from the toggle_view.xml and sets the properties to the objects.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSettingTitle = findViewById(R.id.toggle_view_title);
        mSettingToggle = findViewById(R.id.toggle_view_toggle_btn);

        mSettingToggle.setTextOff(mOffText);
        mSettingToggle.setTextOn(mOnText);

        mSettingTitle.setText(mTitle);
        // Set before the change listener is attached below, so the initial state does not notify.
        mSettingToggle.setChecked(mToggleStatus);

        //Toggle event
        this.mSettingToggle.setOnCheckedChangeListener((compoundButton, status) -> {
            // Fires only when the checked state changes, including changes made through setValue.
            if (changedListener != null) {
                changedListener.onToggleChanged(status);
            }
        });

        // Touches taken by the ToggleButton stay with it, and this listener handles the rest of
        // the row. A row tap runs onClickRunnable but never flips the toggle.
        this.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    break;

                case MotionEvent.ACTION_UP:
                    // This is measured on the wall clock. A 150 ms press clicks, while a 200 ms
                    // press does not.
                    long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;

                    if (clickDuration < MAX_CLICK_DURATION) {
                        int mValueColor = getResources().getColor(R.color.default_blue);
                        int mtransparent = getResources().getColor(R.color.default_transparent);

                        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), mValueColor, mtransparent);
                        colorAnimation.setDuration(MAX_CLICK_DURATION + 50);
                        colorAnimation.addUpdateListener(animator -> view.setBackgroundColor((int) animator.getAnimatedValue()));
                        colorAnimation.start();

                        //call performClick, for compliance.
                        view.performClick();
                    }
                    break;
            }

            return true;
        });
    }

    /**
     * ToggleItem performClick override.
     */
    @Override
    public boolean performClick() {
        // Only runs onClickRunnable, and the toggle state is untouched.
        if (onClickRunnable != null) {
            this.onClickRunnable.run();
        }
        return super.performClick();
    }

    /**
     * Sets the mSettingTitle to the parameter text.
     *
     * @param text Toggle title text.
     */
    public void setTitle(String text) {
        mSettingTitle.setText(text);
    }

    /**
     * Returns the mSettingTitle string value.
     *
     * @return String
     */
    public String getTitle() {
        return mSettingTitle.getText().toString();
    }

    /**
     * Sets the mSettingToggle state.
     *
     * @param status Toggle state.
     */
    public void setValue(Boolean status) {
        // status must not be null because it is unboxed. changedListener is notified if the state
        // differs.
        mSettingToggle.setChecked(status);
    }

    /**
     * Returns the mSettingToggle boolean value.
     *
     * @return Boolean
     */
    public Boolean getValue() {
        // Reads the button itself, not mToggleStatus, which holds only the XML value.
        return mSettingToggle.isChecked();
    }

    /**
     * Interface callback is summoned when the toggle state changes.
     * Implement this interface and override onToggleChanged()
     * to get the new state.
     */
    public interface ToggleChangedListener {
        /**
         * Receives the new checked state after each change.
         */
        void onToggleChanged(Boolean status);
    }
}
