/*
 * Shows a non-cancelable dialog with two radio buttons for choosing between the two options
 * labelled by delivery_services_UPN and delivery_services_brez_UPN, and reports the choice to a
 * callback. The group's change listener keeps the UPN flag in step with the first button, and the
 * positive button sends "UPN" when the flag is set and an empty string otherwise. The barcode
 * scanner is suspended when the object is built and restored when either button is pressed. As in
 * the other delivery-service dialogs, the displayed dialog is an inner one created by a builder,
 * and show() displays it.
 */
package si.garleno.moboswms.SupportClasses;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;

public class DeliveryServicesInputUPN extends AlertDialog {
    private OnPositiveClickListener mListenerClick;
    private OnCancelClickListener mCancelListenerClick;
    private AlertDialog dialog;
    private EditText headText;
    private LinearLayout layoutView;
    /**
     * Starts true to match the first radio button, which is checked when it is created.
     */
    private boolean UPN=true;

    public interface OnPositiveClickListener {
        void onPositiveClickListener( String sUPN );
    }

    public interface OnCancelClickListener {
        void onCancelClickListener();
    }

    public DeliveryServicesInputUPN(Context context, OnPositiveClickListener onPositiveClickListener, OnCancelClickListener onCancelClickListener ) {
        super(context, true, null );

        createDeliveryServicesInput( context, onPositiveClickListener, onCancelClickListener );
    }

    private void createDeliveryServicesInput( Context context, OnPositiveClickListener onPositiveClickListener, OnCancelClickListener onCancelClickListener ) {

        mListenerClick = onPositiveClickListener;
        mCancelListenerClick = onCancelClickListener;
        BarcodeScanFlow.suspendBarcodeListener();

        View view = getLayoutInflater().inflate(R.layout.alert_box_delivery_services_upn_input, (ViewGroup) findViewById(R.id.alert_box_delivery_services_upn_input_root));

        layoutView = view.findViewById(R.id.alert_box_delivery_services_upn_radiobutton);
        // The header text is set in code rather than taken from the layout.
        headText = view.findViewById(R.id.alert_box_delivery_services_upn_input_headerText);

        headText.setText(context.getString(R.string.package_types_input_upn));

        // The group is built in code and only placed in the layout after both buttons are added.
        RadioGroup rg = new RadioGroup(context); //create the RadioGroup

        rg.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Compares each child's index with checkedId, which works only because the ids are
                // set to 0 and 1 below. Only index 0 changes the flag: picking button 0 sets UPN
                // true, and picking button 1 sets it false when button 0 is unchecked.
                for (int i = 0; i < 2; i++)
                {
                    View rbView = rg.getChildAt(i);
                    if (rbView instanceof RadioButton)
                    {
                        RadioButton rb = (RadioButton) rbView;

                        if (i == checkedId)
                        {
                            rb.setChecked( true );

                            if( i == 0 ) UPN = true;
                        }
                        else
                        {
                            rb.setChecked( false );

                            if( i == 0 ) UPN = false;
                        }
                    }
                }
            }
        });

        for ( int i=0; i < 2; i++ ) {

            RadioButton rb = new RadioButton(context); // create the RadioButton

            if( i==0 ) {
                rb.setText( context.getString(R.string.delivery_services_UPN));
                // The first option starts selected, which matches the default value of the UPN
                // flag.
                rb.setChecked( true );
            }
            if( i==1 ) {
                rb.setText( context.getString(R.string.delivery_services_brez_UPN) );
            }

            // These ids must match the indices, because the change listener tells the buttons
            // apart by comparing index to checkedId.
            rb.setId(i);

            rg.addView(rb); // the RadioButtons are added to the radioGroup instead of the layout

        }

        layoutView.addView( rg );

        // Build the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyle );
        builder.setCancelable( false );
        builder.setView( view );
        // The result reflects only the UPN flag; the group itself is not read when the button is
        // pressed.
        builder.setPositiveButton( R.string.set, ( v, buttonId ) -> {

            BarcodeScanFlow.restoreBarcodeListener();

            if ( mListenerClick == null || layoutView == null )
                return;

                // The callback receives "UPN" for the first option and "" for the second.
                if(UPN){
                    mListenerClick.onPositiveClickListener("UPN");
                } else {
                    mListenerClick.onPositiveClickListener("");
            }

        });
        // The neutral button acts as cancel and restores the scanner first, just like the positive
        // path.
        builder.setNeutralButton( R.string.cancel, ( v, buttonId ) -> {

            BarcodeScanFlow.restoreBarcodeListener();

            if ( mCancelListenerClick != null ) {
                mCancelListenerClick.onCancelClickListener();
            }
        });

        dialog = builder.create();
    }

    /**
     * Displays the inner dialog and requests that the soft keyboard always be visible.
     */
    public void show() {
        dialog.show();
        if(dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
