/*
 * Shows a non-cancelable dialog with one checkbox per package, labelled with numbers starting at
 * 1, and hands the numbers of the checked packages to a callback as a comma-separated string. The
 * scanner is suspended when the object is constructed and restored when either button is pressed.
 * The class extends AlertDialog but builds and keeps a separate inner dialog; show() displays that
 * inner dialog, not this object.
 */
package si.garleno.moboswms.SupportClasses;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;

public class DeliveryServicesInputPRAdditionalService extends AlertDialog {
    private OnPositiveClickListener mListenerClick;
    private OnCancelClickListener mCancelListenerClick;
    private AlertDialog dialog;
    private LinearLayout layoutView;
    /**
     * Built up in the positive-button handler and passed to the callback, and also public, so it
     * can be read after the callback runs.
     */
    public String selectedPackages="";

    public interface OnPositiveClickListener {
        void onPositiveClickListener( String packages );
    }

    public interface OnCancelClickListener {
        void onCancelClickListener();
    }

    /**
     * numberOfPackages sets how many checkboxes are created; with zero the list is empty and the
     * callback gets the initial empty string.
     */
    public DeliveryServicesInputPRAdditionalService(int numberOfPackages, Context context, OnPositiveClickListener onPositiveClickListener, OnCancelClickListener onCancelClickListener ) {
        super(context, true, null );

        createDeliveryServicesInput( numberOfPackages, context, onPositiveClickListener, onCancelClickListener );
    }

    private void createDeliveryServicesInput( int numberOfPackages, Context context, OnPositiveClickListener onPositiveClickListener, OnCancelClickListener onCancelClickListener ) {

        mListenerClick = onPositiveClickListener;
        mCancelListenerClick = onCancelClickListener;
        // Suspension starts at construction, not at show(), and only the two button handlers below
        // restore it.
        BarcodeScanFlow.suspendBarcodeListener();

        View view = getLayoutInflater().inflate(R.layout.alert_box_delivery_services_pr_package_select_input, (ViewGroup) findViewById(R.id.alert_box_delivery_services_pr_package_select_input_root));

        layoutView = view.findViewById(R.id.alert_box_delivery_services_pr_package_select_checkbox);

        for ( int i=0; i < numberOfPackages; i++ ) {

            CheckBox cb = new CheckBox( context );
            cb.setText( context.getString( R.string.delivery_services_pr_package_select_package ) + " " + String.valueOf(i+1) );
            // The id is the zero-based index, while the visible label and the reported number are
            // index + 1.
            cb.setId(i);

            layoutView.addView( cb );
        }

        // Build the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyle );
        builder.setCancelable( false );
        builder.setView( view );
        builder.setPositiveButton( R.string.set, ( v, buttonId ) -> {

            BarcodeScanFlow.restoreBarcodeListener();

            if ( mListenerClick == null || layoutView == null ) {
                return;
            }

            // Child i is taken to be checkbox i, since the checkboxes are the only views added to
            // this layout and are added in order.
            for (int i=0; i < numberOfPackages; i++) {

                View columnView = layoutView.getChildAt( i );

                if (columnView instanceof CheckBox) {
                    CheckBox columnCheckBox = (CheckBox) columnView;

                    if (columnCheckBox.isChecked()) {

                        // Each checked box appends its number plus a comma; with packages 2 and 4
                        // of 4 checked this gives "2,4,".
                        selectedPackages = selectedPackages + (Integer.toString(i+1)+",");
                    }
                }
            }

            if ( selectedPackages != null && selectedPackages != ""){
                // Drops the trailing comma, so "2,4," becomes "2,4"; with nothing checked the
                // string stays as first set and this step is skipped.
                selectedPackages=selectedPackages.substring(0,selectedPackages.length()-1);
            }

            mListenerClick.onPositiveClickListener( selectedPackages );

        });
        // The neutral button serves as cancel, restoring the scanner before notifying the cancel
        // callback if one was given.
        builder.setNeutralButton( R.string.cancel, ( v, buttonId ) -> {

            BarcodeScanFlow.restoreBarcodeListener();

            if ( mCancelListenerClick != null ) {
                mCancelListenerClick.onCancelClickListener();
            }
        });

        dialog = builder.create();
    }

    /**
     * Shows the inner dialog built by the builder and asks for the soft keyboard when a window
     * exists.
     */
    public void show() {
        dialog.show();
        if(dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
