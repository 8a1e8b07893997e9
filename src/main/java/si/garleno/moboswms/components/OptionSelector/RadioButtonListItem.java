package si.garleno.moboswms.components.OptionSelector;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.AlertDialogWithAdapter;
import si.garleno.moboswms.adapters.RadioButtonOptionsAdapter;

/**
 * Radio Button list item.
 * <p>
 * This class provides all the basic functionality of the Radio Button list item.
 * You can set the title, value and the icons.
 * This class extends the LinearLayout and inflates the radiobutton_list_view.xml layout to the view.
 * The values can be defined in a string array source (entries), and the keys in another (values).
 * Selected value is shown to user based on position in array, while key is saved internally for retrieval.
 * <p>
 * Class method setRunnableMethod: run your defined method on click.
 * Call syntax: Myobject.setRunnableMethod(Mymethod);
 * <p>
 * Alternatively the method is called by this.onClickRunnable.run();
 * To extend the class, override the performClick method.
 */
public class RadioButtonListItem extends LinearLayout {
    /**
     * A touch released within 200 ms counts as a click. The row flash then lasts 250 ms (200 +
     * 50).
     */
    private static final int MAX_CLICK_DURATION = 200;
    //View objects
    private TextView mSettingTitle, mSettingValue;
    private Button mButtonIcon;
    //Title, Value and Status parameters
    private String mTitle, mValue, mKey;
    private Drawable mIcon;

    private int mValueVisibility;
    //Context
    private Context mContext;
    //
    List<Pair<String, String>> options = new ArrayList<>();
    String[] entries, values;
    Runnable onClickRunnable = null;

    private RadioButtonListItem.SelectListener mListener;
    private long startClickTime;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public RadioButtonListItem(Context context) {
        super(context);
        mContext = context;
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
    public RadioButtonListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // An absent value attribute makes getText return null, which String.valueOf turns into the
        // string "null". onFinishInflate checks for that string.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadioButtonListItem);
        mTitle = array.getString(R.styleable.RadioButtonListItem_radioTitle);
        mValue = String.valueOf(array.getText(R.styleable.RadioButtonListItem_radioValue));
        mKey = array.getString(R.styleable.RadioButtonListItem_radioKey);

        mValueVisibility = array.getInt(R.styleable.RadioButtonListItem_radioValueVisibility, View.GONE);
        mIcon = array.getDrawable(R.styleable.RadioButtonListItem_radioIcon);

        // 0 means the attribute was not set, and the matching array then stays null.
        int optionEntriesResID = array.getResourceId(R.styleable.RadioButtonListItem_radioEntries, 0);
        int optionValuesResID = array.getResourceId(R.styleable.RadioButtonListItem_radioEntryValues, 0);

        if (optionEntriesResID != 0) {
            entries = getResources().getStringArray(optionEntriesResID);
        }
        if (optionValuesResID != 0) {
            values = getResources().getStringArray(optionValuesResID);
        }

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
    public RadioButtonListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Reads the same attributes as the two-argument constructor, so both must be changed
        // together.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadioButtonListItem, defStyleAttr, 0);
        mTitle = array.getString(R.styleable.RadioButtonListItem_radioTitle);
        mValue = String.valueOf(array.getText(R.styleable.RadioButtonListItem_radioValue));
        mKey = array.getString(R.styleable.RadioButtonListItem_radioKey);
        mValueVisibility = array.getInt(R.styleable.RadioButtonListItem_radioValueVisibility, View.GONE);
        mIcon = array.getDrawable(R.styleable.RadioButtonListItem_radioIcon);

        int optionEntriesResID = array.getResourceId(R.styleable.RadioButtonListItem_radioEntries, 0);
        int optionValuesResID = array.getResourceId(R.styleable.RadioButtonListItem_radioEntryValues, 0);

        if (optionEntriesResID != 0) {
            entries = getResources().getStringArray(optionEntriesResID);
        }
        if (optionValuesResID != 0) {
            values = getResources().getStringArray(optionValuesResID);
        }
        array.recycle();

        initializeViews(context);
    }

    /**
     * Inflates the views related in the radiobutton_list_view.xml file.
     *
     * @param context for the LayoutInflater
     */
    private void initializeViews(Context context) {
        // Inflated children attach to this view, which findViewById in onFinishInflate relies on.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            mInflater.inflate(R.layout.radiobutton_list_view, this);
        }
    }

    /**
     * Sets the content of all top-level elements to the TextView objects.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSettingTitle = findViewById(R.id.radiobutton_list_view_title);
        mSettingValue = findViewById(R.id.radiobutton_list_view_value);
        mButtonIcon = findViewById(R.id.radiobutton_view_btn_icon);

        //Set Icon to the Button.
        if (mIcon != null) {
            mButtonIcon.setCompoundDrawablesWithIntrinsicBounds(mIcon, null, null, null);
        }

        mSettingTitle.setText(mTitle);
        mSettingTitle.setText(mTitle);
        // An empty, missing or "null" value hides the value view instead of applying
        // mValueVisibility.
        if (mValue != null && !mValue.isEmpty() && !mValue.equals("null")) {
            mSettingValue.setVisibility(mValueVisibility);
            mSettingValue.setText(mValue);
        } else {
            mSettingValue.setVisibility(GONE);
        }

        // Options are rebuilt here from the XML arrays, after the list held in options is emptied
        // in place.
        options.clear();
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                // Entries and values are paired by index, so values must hold at least as many
                // items as entries, in the same order.
                options.add(new Pair<>(values[i], entries[i]));
            }
        }

        // Returning true consumes every touch, so the framework's own click detection never runs.
        // A click is raised only by the ACTION_UP branch below, and other actions are ignored.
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

                        // Fades the background from default_blue to transparent as tap feedback.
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
     * RadioButtonListItem performClick override.
     */
    @Override
    public boolean performClick() {
        // The runnable runs before any dialog and does not suppress the options dialog.
        if (onClickRunnable != null) {
            this.onClickRunnable.run();
        }

        if (options != null) {
            //if there are no options, show a alert dialog informing there are no options, if Runnable not set.
            if (options.size() == 0) {
                // The no-options message appears only when no runnable was set.
                if (onClickRunnable == null) {
                    (new AlertDialog.Builder(mContext))
                            .setMessage(getResources().getString(R.string.settings_no_options_available_title))
                            .setCancelable(true)
                            .setNegativeButton(getResources().getString(R.string.ok), null)
                            .create()
                            .show();
                }
            } else {
                AlertDialogWithAdapter alertDialogWithAdapter = new AlertDialogWithAdapter();
                RadioButtonOptionsAdapter radioButtonOptionsAdapter = new RadioButtonOptionsAdapter(mContext, options);

                // The dialog is built on the Activity found by unwrapping mContext.
                AlertDialog itemValueDialog = alertDialogWithAdapter.getAlertWithMessage(mTitle, unwrap(mContext), null, null, 0, radioButtonOptionsAdapter);

                // Picking an option closes the dialog, shows its label, stores the key and label,
                // then notifies the listener.
                radioButtonOptionsAdapter.setListeners(option -> {
                    itemValueDialog.dismiss();
                    mSettingValue.setText(option.second);
                    mSettingValue.setVisibility(mValueVisibility);

                    mKey = option.first;
                    mValue = option.second;

                    //Notify callback listener.
                    if (mListener != null) {
                        mListener.onSelected(option);
                    }
                });

                itemValueDialog.show();
            }
        }
        return super.performClick();
    }

    /**
     * Walks ContextWrapper base contexts until an Activity is reached.
     */
    private static Activity unwrap(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        return (Activity) context;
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
        mSettingValue.setVisibility(mValueVisibility);
    }

    /**
     * Returns the mValue string value.
     *
     * @return String
     */
    public String getValue() {
        // Returns the stored label, not the on-screen text. The two agree after setValue or a
        // selection.
        return mValue;
    }

    /**
     * Sets the mKey class variable.
     *
     * @param text Option key text label.
     */
    public void setKey(String text) {
        mKey = text;
    }

    /**
     * Returns the mKey string value.
     *
     * @return String
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Sets the value visibility.
     * Used to hide the text.
     *
     * @param visibility value (0, 4, 8)
     */
    public void setValueVisibility(int visibility) {
        mSettingValue.setVisibility(visibility);
        // Stored so that later setValue calls and selections reapply it.
        this.mValueVisibility = visibility;
    }

    /**
     * Returns the value visibility.
     *
     * @return int
     */
    public int getValueVisibility() {
        // Reads the view itself, which can be GONE while mValueVisibility is not.
        return mSettingValue.getVisibility();
    }

    /**
     * Gets option list items in a List<String, String> object.
     * String keys, String values.
     *
     * @return List<Pair < String, String>>
     */
    public List<Pair<String, String>> getOptions() {
        // Returns the live list, so changes show up on the next click.
        return options;
    }

    public void setOptions(final List<Pair<String, String>> options) {
        // null becomes an empty list, and a non-null list is kept by reference.
        this.options = (options == null) ? new ArrayList<>() : options;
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
     * Option select listener.
     *
     * @param listener RadioButtonListItem.SelectListener
     */
    public void setSelectListener(final RadioButtonListItem.SelectListener listener) {
        mListener = listener;
    }

    /**
     * Clears current values.
     */
    public void clearValues() {
        // Visibility and options are left unchanged.
        mSettingValue.setText("");
        mValue = "";
        mKey = "";
    }

    public interface SelectListener {
        void onSelected(final Pair<String,String> option);
    }
}
