package si.garleno.moboswms.components.OptionSelector;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import si.garleno.moboswms.R;

/**
 * Selection list item.
 * <p>
 * This class provides all the basic functionality of the selection list item.
 * You can set the title, value and the icons.
 * This class extends the LinearLayout and inflates the selection_view.xml layout to the view.
 * <p>
 * Class method setRunnableMethod: run your defined method on click.
 * Call syntax: Myobject.setRunnableMethod(Mymethod);
 * <p>
 * Alternatively the method is called by this.onClickRunnable.run();
 * To extend the class define the performClick method.
 */
public class SelectionItem extends LinearLayout {
    /**
     * A touch released within 200 ms counts as a click. The row flash then lasts 250 ms (200 +
     * 50).
     */
    private static final int MAX_CLICK_DURATION = 200;
    //View objects
    private TextView mSettingTitle, mSettingValue;
    private Button mSettingNavigator;
    //Title, Value and Status parameters
    private String mTitle;
    private String mValue;
    private Drawable mIcon;
    private int mNavigatorVisibility;
    private int mValueVisibility;
    Runnable onClickRunnable = null;
    private long startClickTime;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public SelectionItem(Context context) {
        super(context);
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
    public SelectionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectionItem);
        // An absent text attribute yields the string "null".
        mTitle = String.valueOf(array.getText(R.styleable.SelectionItem_selectionTitle));
        mValue = String.valueOf(array.getText(R.styleable.SelectionItem_selectionValue));
        // Both visibilities default to GONE when unset.
        mNavigatorVisibility = array.getInt(R.styleable.SelectionItem_selectionNavigatorVisibility, View.GONE);
        mValueVisibility = array.getInt(R.styleable.SelectionItem_selectionValueVisibility, View.GONE);
        mIcon = array.getDrawable(R.styleable.SelectionItem_selectionIcon);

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
    public SelectionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectionItem, defStyleAttr, 0);
        mTitle = String.valueOf(array.getText(R.styleable.SelectionItem_selectionTitle));
        mValue = String.valueOf(array.getText(R.styleable.SelectionItem_selectionValue));
        mNavigatorVisibility = array.getInt(R.styleable.SelectionItem_selectionNavigatorVisibility, View.GONE);
        mValueVisibility = array.getInt(R.styleable.SelectionItem_selectionValueVisibility, View.GONE);
        mIcon = array.getDrawable(R.styleable.SelectionItem_selectionIcon);

        array.recycle();
        initializeViews(context);
    }

    /**
     * Inflates the views related in the selection_view.xml file.
     *
     * @param context for the LayoutInflater
     */
    private void initializeViews(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            mInflater.inflate(R.layout.selection_view, this);
        }
    }

    /**
     * Sets the content of all top-level elements to the TextView objects.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSettingTitle = findViewById(R.id.selection_view_title);
        mSettingValue = findViewById(R.id.selection_view_value);
        mSettingNavigator = findViewById(R.id.selection_view_btn_icon);

        //Set Icon to the Button.
        if (mIcon != null) {
            mSettingNavigator.setCompoundDrawablesWithIntrinsicBounds(mIcon, null, null, null);
        }

        mSettingTitle.setText(mTitle != null && !mTitle.equals("null") ? mTitle : "");

        // Only a missing value is caught here, so an empty string still takes the first branch.
        if (mValue != null && !mValue.equals("null")) {
            mSettingValue.setText(mValue);
            mSettingValue.setVisibility(View.VISIBLE);
        } else {
            mSettingValue.setText("");
            mSettingValue.setVisibility(GONE);
        }

        //Set visibility
        mSettingNavigator.setVisibility(mNavigatorVisibility);
        // Applied after the branch above, so mValueVisibility decides the final visibility even
        // for a missing value.
        mSettingValue.setVisibility(mValueVisibility);

        // Returning true consumes every touch, so a click is raised only by a release within
        // MAX_CLICK_DURATION. Other actions are ignored.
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

                        //call performClick, for compliance
                        view.performClick();
                    }
                    break;
            }

            return true;
        });
    }

    /**
     * SelectionItem performClick override.
     */
    @Override
    public boolean performClick() {
        // Only runs onClickRunnable, and no dialog is shown.
        if (onClickRunnable != null) {
            this.onClickRunnable.run();
        }
        return super.performClick();
    }

    /**
     * Sets the mSettingTitle to the parameter text.
     *
     * @param text Option text label.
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
     * Sets the mSettingValue to the parameter text. Sets the mValue class variable.
     *
     * @param text Option value text label.
     */
    public void setValue(String text) {
        mSettingValue.setText(text);
        mValue = text;
        // Reapplies the stored visibility, which undoes the GONE set by clearValues.
        mSettingValue.setVisibility(mValueVisibility);
    }

    /**
     * Returns the mSettingValue string value.
     *
     * @return String
     */
    public String getValue() {
        // Reads the on-screen text, so a missing XML value gives "" rather than "null".
        return mSettingValue.getText().toString();
    }

    /**
     * Sets the value visibility.
     * Used to hide the text.
     *
     * @param visibility value (0, 4, 8)
     */
    public void setValueVisibility(int visibility) {
        mSettingValue.setVisibility(visibility);
        this.mValueVisibility = visibility;
    }

    /**
     * Returns the value visibility.
     *
     * @return int
     */
    public int getValueVisibility() {
        return mSettingValue.getVisibility();
    }

    /**
     * Sets the navigator visibility.
     * Used to hide the navigator 'arrow'.
     *
     * @param visibility value (0, 4, 8)
     */
    public void setNavigatorVisibility(int visibility) {
        // Not stored, so nothing reapplies it later, unlike the value visibility.
        mSettingNavigator.setVisibility(visibility);
    }

    /**
     * Returns the navigator visibility.
     *
     * @return int
     */
    public int getNavigatorVisibility() {
        return mSettingNavigator.getVisibility();
    }

    /**
     * Sets the onClickRunnable object member.
     * A pre-defined runnable method can be assigned and ran by MyObject.onClickRunnable.run();
     *
     * @param runnableMethod runnable method
     */
    public void setRunnableMethod(final Runnable runnableMethod) {
        onClickRunnable = runnableMethod;
    }

    /**
     * Clears current values.
     */
    public void clearValues() {
        mSettingValue.setText("");
        mValue = "";
        // The value stays hidden until setValue or setValueVisibility is called.
        mSettingValue.setVisibility(View.GONE);
    }
}
