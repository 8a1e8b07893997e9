/*
 * Shows a dialog for choosing who pays for a consignment from two radio buttons, labelled with the
 * sender and receiver strings, with barcode scanning paused while it is open. The buttons are
 * created in code with ids 0 and 1 equal to their position, so the checked id doubles as the index
 * kept in payer. The constructor builds an inner AlertDialog that show() displays. OK reports
 * payer: 0 for the sender button, 1 for the receiver button.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;

public class DeliveryServicesChooseConsignmentPayer extends AlertDialog {
    private AlertDialog dialog;
    private OnPositiveClickListener mListenerClick;
    private OnCancelClickListener mCancelListenerClick;
    private LinearLayout layoutView;
    private EditText headText;

    /**
     * Index of the chosen payer. It starts at 0 to match the first button, which is checked when
     * created.
     */
    public int payer =0;

    public DeliveryServicesChooseConsignmentPayer(Context context, @NonNull final OnPositiveClickListener clickListener, @Nullable final OnCancelClickListener cancelClickListener) {
        super(context,true,null);
        createDeliveryServicesInput(context,clickListener,cancelClickListener);
    }

    private void createDeliveryServicesInput(Context context,final OnPositiveClickListener clickListener, @Nullable final OnCancelClickListener cancelClickListener) {
        mListenerClick = clickListener;
        mCancelListenerClick = cancelClickListener;
        BarcodeScanFlow.suspendBarcodeListener();
        View viewInflated = getLayoutInflater().inflate((R.layout.alert_box_delivery_services_consignment_payer), (ViewGroup) findViewById(R.id.alert_box_delivery_services_consignment_payer_root));
        layoutView = viewInflated.findViewById(R.id.alert_box_delivery_services_consignment_payer_radiobutton);
        headText = viewInflated.findViewById(R.id.alert_box_delivery_services_consignment_payer_headerText);
        headText.setText(context.getString(R.string.delivery_services_consignment_payer_head));

        final RadioGroup rg=new RadioGroup(context);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Walks both children and checks only the one whose position equals the new
                // checked id i. This relies on each button's id being its position, as set in the
                // loop below.
                for (int j = 0; j < 2; j++) {
                    View view = rg.getChildAt(j);
                    if (view instanceof RadioButton) {
                        RadioButton radioButton = (RadioButton) view;
                        if(j == i){
                            radioButton.setChecked(true);
                            payer = j;
                        }else{
                            radioButton.setChecked(false);
                        }
                    }
                }
            }
        });

        for (int i = 0; i < 2; i++) {
            RadioButton btn = new RadioButton(context);
            if (i == 0)
            {
                btn.setText(context.getString(R.string.delivery_services_consignment_payer_sender));
                btn.setChecked(true);
            }
            if (i == 1)
                btn.setText(context.getString(R.string.delivery_services_consignment_payer_receiver));

            // The id equals the loop index, which the listener above compares with child
            // positions.
            btn.setId(i);
            rg.addView(btn);
        }
        layoutView.addView(rg);
        Builder builder = new Builder(context, R.style.CustomAlertDialogStyle);
        // Back and outside touches cannot close the dialog; only its buttons do.
        builder.setCancelable(false);
        builder.setView(viewInflated);
        builder.setPositiveButton(R.string.set,(dialog, which ) -> {
            if (mListenerClick != null) {
                BarcodeScanFlow.restoreBarcodeListener();
                if(layoutView != null) {
                    // payer is read at click time, so it holds the last selection made.
                    mListenerClick.onPositiveClickListener(payer);
                }
            }
        });
        builder.setNeutralButton(R.string.cancel,(dialog, which ) -> {
            BarcodeScanFlow.restoreBarcodeListener();
            if (mCancelListenerClick != null)
                mCancelListenerClick.onCancelClickListener();
        });

        dialog = builder.create();
    };

    @Override
    public void show() {
        dialog.show();
        if(dialog.getWindow()!=null)
        {
            // Unlike the keypad dialog, this one forces the soft keyboard visible when it opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public interface OnPositiveClickListener {
        void onPositiveClickListener(int value);

    }

    public interface OnCancelClickListener {
        void onCancelClickListener();
    }
}
