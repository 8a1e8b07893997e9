/*
 * Shows a date-choosing dialog that keeps a calendar picker, a typed yy.MM.dd field and a GS1
 * label in step, while barcode scanning is paused. The constructor builds everything into an inner
 * AlertDialog, mDialog, and show() and setTitle() act on that dialog; this object only wraps it.
 * Moving the picker rewrites the typed text unless the field has focus. Typed text that forms a
 * month or a full date moves the picker, and both paths refresh the label through changeGs1Format.
 */
package si.garleno.moboswms.SupportClasses;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;

public class CustomDatePicker extends AlertDialog {
    /**
     * The dialog that is actually displayed. It is built at the end of the constructor, so it is
     * still null while the listeners are being wired.
     */
    private AlertDialog mDialog;
    @BindView(R.id.alert_box_date_picker_tv_gs1_format)
    TextView tvGs1Format;
    private OnPositiveClickListener mListenerClick;
    private OnCancelClickListener mCancelListenerClick;
    private OnDismissListener mDismissListener;

    @BindView(R.id.alert_box_date_picker_dp_value)
    DatePicker dpDate;
    @BindView(R.id.alert_box_date_picker_et_manual)
    EditText etManual;

    public CustomDatePicker(@Nullable DatePicker preselectedDate, Context context, @NonNull final OnPositiveClickListener clickListener, @Nullable final OnCancelClickListener cancelClickListener, @Nullable final OnDismissListener onDismissListener) {
        super(context, true, null);
        // Scanning stays paused while the dialog is open; the button handlers and the dismiss
        // listener resume it.
        BarcodeScanFlow.suspendBarcodeListener();
        mListenerClick = clickListener;
        mCancelListenerClick = cancelClickListener;
        mDismissListener = onDismissListener;
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.alert_box_date_picker, findViewById(R.id.alert_box_date_picker_root));
        // Fills the three @BindView fields from the inflated layout, so it must run before dpDate,
        // etManual or tvGs1Format is used.
        ButterKnife.bind(this, dialogLayout);
        // Format of the manually typed date
        SimpleDateFormat sdf = new SimpleDateFormat("yy.MM.dd", Locale.getDefault());
        // The zero year, month and day are placeholders; the real starting date is set further
        // down. The listener rewrites etManual only while it is not focused, so picker moves
        // caused by the text watcher below never overwrite what the user is typing.
        dpDate.init(0, 0, 0, (view, year, monthOfYear, dayOfMonth) -> {
            if (view != null) {
                Date d = getDateFromDatePicker(view);
                changeGs1Format(d);
                if (etManual != null && !etManual.isFocused()) {
                    etManual.setText(sdf.format(d));
                }
            }
        });
        // Gaining focus empties the field, so the user types a fresh date instead of editing the
        // shown one.
        etManual.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etManual.setText("");
            }
        });
        etManual.addTextChangedListener(new TextWatcher() {
            private boolean isFormatting = false;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // s.replace below fires this watcher again, and the flag makes that nested call
                // return at once.
                if (isFormatting) {
                    return; // to avoid infinite loop
                }
                isFormatting = true;
                // Keeps only digits, inserts dots before the third and fifth digit and caps the
                // digits at six. For example, input 2503151 becomes 25.03.15.
                StringBuilder digits = new StringBuilder();
                for (char c : s.toString().toCharArray()) {
                    if (Character.isDigit(c)) {
                        digits.append(c);
                    }
                }
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length() && i < 6; i++) {
                    if (i == 2 || i == 4) {
                        formatted.append('.');
                    }
                    formatted.append(digits.charAt(i));
                }
                s.replace(0, s.length(), formatted.toString());
                // Four digits mean year and month only. For 2503 the year is 2025 and the month
                // index is 2, and getActualMaximum gives 31, so the picker jumps to 31 March 2025.
                // A month outside 01 to 12 leaves the picker unchanged.
                if (digits.length() == 4) {
                    try {
                        int year = Integer.parseInt(digits.substring(0, 2)) + 2000;
                        int month = Integer.parseInt(digits.substring(2, 4)) - 1;
                        if (month >= 0 && month <= 11) {
                            Calendar cal = Calendar.getInstance();
                            cal.set(year, month, 1);
                            int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                            dpDate.updateDate(year, month, lastDay);
                            changeGs1Format(getDateFromDatePicker(dpDate));
                        }
                    } catch (NumberFormatException ignored) {}
                } else if (formatted.length() == 8) {
                    try {
                        Date parsedDate = sdf.parse(formatted.toString());
                        if (parsedDate != null) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(parsedDate);
                            dpDate.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                            changeGs1Format(parsedDate);
                        }
                    } catch (ParseException ignored) {}
                }
                isFormatting = false;
            }
        });
        // Done on the soft keyboard, or an Enter key press, acts like tapping OK, which reports
        // the date and closes the dialog. Returning true consumes the event.
        etManual.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                            event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (mDialog != null) {
                    Button positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        positiveButton.performClick();
                    }
                }
                return true;
            }
            return false;
        });
        // Only year, month and day are taken from the preselected picker. Setting the text here
        // also runs the watcher above. Without a preselected picker, today is used.
        if (preselectedDate != null) {
            dpDate.updateDate(preselectedDate.getYear(), preselectedDate.getMonth(), preselectedDate.getDayOfMonth());
            Date d = getDateFromDatePicker(preselectedDate);
            etManual.setText(sdf.format(d));
        } else {
            Calendar calendar = Calendar.getInstance();
            dpDate.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            etManual.setText(sdf.format(calendar.getTime()));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyle);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            if (mListenerClick != null) {
                // Focus is cleared before the picker is handed out, so a value still being edited
                // in its fields is committed first.
                dpDate.clearFocus();
                mListenerClick.onPositiveClickListener(dpDate);
            }
            BarcodeScanFlow.restoreBarcodeListener();
        });
        builder.setNeutralButton(R.string.cancel, (dialog, which) -> {
            if (mCancelListenerClick != null) {
                mCancelListenerClick.onCancelClickListener();
            }
            BarcodeScanFlow.restoreBarcodeListener();
        });
        builder.setOnDismissListener(dialog -> {
            if (mDismissListener != null) {
                mDismissListener.onDismissListener();
            }
            BarcodeScanFlow.restoreBarcodeListener();
        });
        mDialog = builder.create();
        // The cancel button is made unfocusable so that key navigation and Enter stay off it. The
        // title view, looked up by its standard id, is centered when present.
        mDialog.setOnShowListener(dialog -> {
            mDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setFocusable(false);
            TextView titleView = mDialog.findViewById(R.id.alertTitle);
            if (titleView != null) {
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        });

    }

    /**
     * With no date, the label shows only the GS1 title and is hidden. Otherwise the string
     * CommonFunctions.getGs1StringFormat returns for the date is appended to the title.
     */
    private void changeGs1Format(Date date) {
        if (tvGs1Format != null) {
            if (date == null) {
                tvGs1Format.setText(getContext().getString(R.string.gs1_title));
                setShowGs1Format(false);
            } else {
                tvGs1Format.setText(getContext().getString(R.string.gs1_title).concat(CommonFunctions.getGs1StringFormat(date)));
            }
        }
    }

    public void setTitle(String title) {
        if (mDialog != null) {
            mDialog.setTitle(title);
        }
    }
    public void setShowGs1Format(boolean show) {
        if (tvGs1Format != null) {
            if (show) {
                tvGs1Format.setVisibility(View.VISIBLE);
            } else {
                tvGs1Format.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show dialog
     */
    @Override
    public void show() {
        // Does nothing if the inner dialog was not built. After showing, the soft keyboard starts
        // hidden and the window resizes when the keyboard opens.
        if (mDialog != null) {
            mDialog.show();
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    /**
     * Builds a Date at 00:00:00 in the default time zone from the picker's zero-based month. For
     * example, 2025, 2, 15 gives 15 March 2025.
     */
    public static Date getDateFromDatePicker(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year =  datePicker.getYear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTime();
    }

    public interface OnPositiveClickListener {
        void onPositiveClickListener(DatePicker date);
    }
    public interface OnCancelClickListener {
        void onCancelClickListener();
    }
    public interface OnDismissListener {
        void onDismissListener();
    }
}
