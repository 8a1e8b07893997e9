/*
 * A package-type chooser is built as a separate AlertDialog with one radio button per type.
 * Buttons that do not fit the given package count are disabled, and one button starts checked. On
 * "set", the chosen type's Id is parsed as int and passed to OnPositiveClickListener. show()
 * displays that inner dialog instead of this one. The barcode listener is suspended at
 * construction and restored by either button, and the dialog is not cancelable, so only those
 * buttons close it.
 */
package si.garleno.moboswms.SupportClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.domain.response.ResponsePackageTypes;

public class PackageTypesInput extends AlertDialog {

    private LinearLayout layoutView;

    private OnPositiveClickListener mListenerClick;
    private OnCancelClickListener mCancelListenerClick;

    /**
     * The dialog that show() actually displays; this object only holds it.
     */
    private AlertDialog dialog;

    /**
     * The value passed to the listener; it stays 0 if the scan on "set" finds no checked button.
     */
    private int selectedPackageType = 0;
    /**
     * List index of the button chosen through the group listener, or -1 while that listener has
     * not recorded one.
     */
    private int selectedPackageTypeId = -1;
    /**
     * Type Ids whose buttons are disabled when more than one package is set; the next list is
     * disabled when exactly one is set.
     */
    private final List<String> packageTypesWithMaxOnePackage = Arrays.asList(
            "101", "103", "109", "138", "303", "304", "309", "311", "326", "327", "401");
    private final List<String> packageTypesWithMoreThanOnePackage = Arrays.asList("104", "105");

    /**
     * True until some button has been checked during construction, so only the first enabled one
     * gets the default check.
     */
    private boolean first = true;

    public PackageTypesInput(List<ResponsePackageTypes> list, int numberOfPackages, String preselectedValue,
                             Context context, String headlineText, OnPositiveClickListener listenerClick,
                             OnCancelClickListener cancelListenerClick) {
        super(context, true, null);

        createPackageTypesInput(list, numberOfPackages, preselectedValue, context, headlineText,
            listenerClick, cancelListenerClick);
    }

    private void createPackageTypesInput(List<ResponsePackageTypes> list, int numberOfPackages, String preselectedValue, Context context,
                                         String headlineText, OnPositiveClickListener listenerClick, OnCancelClickListener cancelListenerClick) {
        mListenerClick = listenerClick;
        mCancelListenerClick = cancelListenerClick;

        BarcodeScanFlow.suspendBarcodeListener();

        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder builder;

        View layout = inflater.inflate(R.layout.alert_box_package_types_input, findViewById(R.id.alert_box_package_types_input_root));
        layoutView = layout.findViewById(R.id.alert_box_package_types_radiobutton);

        EditText headlineTextView = layout.findViewById(R.id.alert_box_package_types_input_headerText);
        headlineTextView.setText(String.format("%s", headlineText));

        RadioGroup radioGroup = new RadioGroup(context);
        // Button ids equal list indices, so checkedId points straight at the list entry; the loop
        // unchecks every other button.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < list.size(); i++) {
                View child = radioGroup.getChildAt(i);
                if (child instanceof RadioButton) {
                    RadioButton radio = (RadioButton) child;
                    if (i == checkedId) {
                        radio.setChecked(true);
                        selectedPackageTypeId = checkedId;
                    } else {
                        radio.setChecked(false);
                    }
                }
            }
        });

        for (int i = 0; i < list.size(); i++) {
            RadioButton button = new RadioButton(context);
            button.setText(list.get(i).Name);
            button.setId(i);

            // No rule applies when numberOfPackages is 0 or negative, so every button stays
            // enabled.
            if (numberOfPackages > 1) {
                if (packageTypesWithMaxOnePackage.contains(list.get(i).Id)) {
                    button.setEnabled(false);
                }
            } else if (numberOfPackages == 1) {
                if (packageTypesWithMoreThanOnePackage.contains(list.get(i).Id)) {
                    button.setEnabled(false);
                }
            }

            // A button matching preselectedValue is checked even when disabled; otherwise the
            // first enabled one is. With Ids 101, 104, 200, two packages and no preselection, 101
            // is disabled and 104 is checked.
            if (preselectedValue != null && !preselectedValue.equals("") && preselectedValue.equals(list.get(i).Id)) {
                button.setChecked(true);
                first = false;
            } else if (button.isEnabled() && first) {
                button.setChecked(true);
                first = false;
            }

            radioGroup.addView(button);
        }

        layoutView.addView(radioGroup);

        builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyle);
        builder.setCancelable(false);
        builder.setView(layout);

        // With no index recorded, the checked button is found by scanning the group.
        // Integer.parseInt throws on an Id that is not a number.
        builder.setPositiveButton(R.string.set, (dialogInterface, i) -> {
            BarcodeScanFlow.restoreBarcodeListener();

            if (mListenerClick != null && layoutView != null) {
                if (selectedPackageTypeId == -1) {
                    for (int m = 0; m < list.size(); m++) {
                        View child = radioGroup.getChildAt(m);
                        if (child instanceof RadioButton) {
                            RadioButton radio = (RadioButton) child;
                            if (radio.isChecked()) {
                                selectedPackageType = Integer.parseInt(list.get(m).Id);
                            } else {
                                radio.setChecked(false);
                            }
                        }
                    }
                } else {
                    selectedPackageType = Integer.parseInt(list.get(selectedPackageTypeId).Id);
                }

                mListenerClick.onPositiveClickListener(selectedPackageType);
            }
        });
        // Restores the barcode listener just like "set" does, then notifies the cancel listener if
        // one was given.
        builder.setNeutralButton(R.string.cancel, (dialogInterface, i) -> {
            BarcodeScanFlow.restoreBarcodeListener();

            if (mCancelListenerClick != null) {
                mCancelListenerClick.onCancelClickListener();
            }
        });

        dialog = builder.create();
    }

    @Override
    public void show() {
        // The soft keyboard is requested as always visible once the inner dialog has a window.
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public interface OnPositiveClickListener {
        /**
         * Receives the chosen package type's Id as an int.
         */
        void onPositiveClickListener(int preselectedVal);
    }

    public interface OnCancelClickListener {
        void onCancelClickListener();
    }
}
