package si.garleno.moboswms.documents.receive;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import java.math.BigDecimal;
import java.util.List;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapterheaders.PickingPositionDetailsLOTHeaderDecoration;
import si.garleno.moboswms.adapterheaders.PositionDetailsSSCCHeaderDecoration;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.SSCCContentAdapter;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseSsccData;

public class ReceivePositionDetailsActivity extends AppCompatActivity {
    /**
     * The GS1 fields are read when a scan adds an amount; it starts as a new, empty result.
     */
    private GS1 gs1AnalyseResult = new GS1();

    public class LotStub {
        @BindView(R.id.content_receive_position_details_by_lot_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;
        @BindView(R.id.content_receive_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;

        public DocumentPositionsLotsRecyclerAdapter listAdapter;

        public LotStub(View view) {
            ButterKnife.bind(this, view);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            // The adapter gets the position's own detail list, so a missing list is replaced with
            // an empty observable one first.
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }
            listAdapter = new DocumentPositionsLotsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Header decorations depend on item order. The invalidation is posted so it
                    // runs on a later main-loop pass, after the move has been handled.
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });

            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);

            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener listenerClick =
                    positionDetail -> {
                        // SSCC rows show their content in a dialog; every other row is handled as
                        // a lot by its serial.
                        if (positionDetail.viewType == ViewType.SSCC.getValue()) {
                            List<ResponseSsccData> responseSscc = RequestSSCCDetails(positionDetail.getSSCCCode());
                            // With no SSCC data returned, no dialog appears.
                            if (responseSscc != null) {
                                SSCCContentAdapter sscc = new SSCCContentAdapter(responseSscc);
                                AlertDialog dialog = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), positionDetail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, sscc);
                                // A dialog is not shown for a finishing activity, whose window may
                                // already be going away.
                                if (!activity.isFinishing())
                                    dialog.show();
                            }
                        } else {
                            lotStubOnLotClicked(positionDetail.getSerial());
                        }

                    };

            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener listenerSelectionChanged =
                    positionDetail -> {
                        int intValue = Session.getDocumentSetting(1105, activity).getIntValue();
                        // Unless setting 1105 is 1 and checkboxes are hidden, a selection change
                        // only refreshes the toolbar and menu.
                        if (intValue != 1 || listAdapter.getCheckBoxVisibility()) {
                            updateMenu();
                        } else {
                            // Only details with an id get the update-or-delete choice and switch
                            // the list into checkbox mode.
                            boolean showOption = positionDetail.getId() != null;
                            // Marks the detail as checked and refreshes, so the delete menu can
                            // act on it.
                            final Runnable longClick = () -> {
                                if (showOption)
                                    listAdapter.ToggleCheckBoxVisibilityFromActivity(true);
                                if (positionDetail != null) {
                                    positionDetail.setSelected(true);
                                    listAdapter.getCheckedItems().add(positionDetail);
                                    listAdapter.updateItem(positionDetail);
                                }
                                updateMenu();
                            };
                            if (showOption) {
                                new AlertDialog.Builder(activity)
                                        .setMessage(R.string.update_or_delete_question)
                                        .setPositiveButton(R.string.update, (dialog, which) -> showLotInformation(positionDetail.getSerialLot() != null ? positionDetail.getSerialLot() : positionDetail.getSerial(), positionDetail, false, false, null, null, null, null))
                                        .setNegativeButton(R.string.delete, (dialog, which) -> longClick.run())
                                        .setNeutralButton(R.string.cancel, null)
                                        .show();
                            } else {
                                longClick.run();
                            }
                        }
                    };

            DocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener listenerCountChanged =
                    count -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), count));

            listAdapter.setListeners(listenerClick, listenerSelectionChanged, listenerCountChanged);
        }

        private void updateMenu() {
            changeToolBarText();
            // The delete menu applies while checkboxes are visible. The menu is rebuilt only when
            // the chosen menu differs from the current one.
            int menuToShow = listAdapter.getCheckBoxVisibility() ? R.menu.menu_position_details_delete : defaultMenu;
            if (menuToShow != currentMenu) {
                currentMenu = menuToShow;
                invalidateOptionsMenu();
            }
        }
    }

    public class ItemStub {

        @BindView(R.id.content_receive_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_receive_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_receive_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_receive_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_receive_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_receive_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_receive_position_details_by_item_tv_amount_counter)
        TextView tvCounter;
        @BindView(R.id.content_receive_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;

        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);

            llAmount.setOnClickListener(v -> {
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });

            // Remove calls the package-limited step with true and add calls it with false. The
            // returned value is passed on unchanged.
            ibRemove.setOnClickListener(view1 -> {
                BigDecimal changeAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(changeAmount, null, null);
            });
            ibAdd.setOnClickListener(view12 -> {
                BigDecimal changeAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(changeAmount, null, null);
            });
            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            // The SSCC list starts empty, unlike the lot list, which is bound to the position.
            listAdapter = new DocumentPositionsItemsRecyclerAdapter(view.getContext(), new ObservableArrayList<>());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    new Handler().post(() -> rvPosSSCC.invalidateItemDecorations());
                }
            });

            rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));
            rvPosSSCC.setAdapter(listAdapter);
        }

        public void clearAmountCounter() {
            tvCounter.setText("");
        }

        /**
         * Only called with the full scanned barcode; that barcode is passed along with the amount.
         */
        public void onScanAddAmount(String scannedBarcodeFull) {
            BigDecimal amount = BigDecimal.ZERO;
            // Amount precedence: a positive GS1 count wins when setting 1014 is 1. Otherwise the
            // product's per-barcode pack amount is used when setting 1015 is 1, but only if that
            // amount is above 1. Otherwise the amount is 1 when setting 1016 is 1. For example, a
            // GS1 count of 12 adds 12, and with no GS1 count a pack amount of 6 adds 6.
            if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1
                    && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && (CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0)) {
                amount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1
                    && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                amount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                amount = BigDecimal.ONE;
            }

            // If no setting applies the amount stays zero, and the scan changes nothing.
            if (amount.compareTo(BigDecimal.ZERO) != 0) {
                itemStubOnChangeAmount(amount, null, scannedBarcodeFull);
            }
        }
    }

    /*
     * Re-sends the given barcodes as scanner broadcasts, two rounds each.
     */
    private class CallBarcodeScanFired extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Each round sends all barcodes in order, and the whole sequence is sent twice with 50
            // ms after each send. Three barcodes give six broadcasts over about 300 ms. This runs
            // off the main thread, so the sleeps do not block the UI.
            for (int i = 0; i < 2; i++) {
                for (String barcode : params) {
                    Intent intent = new Intent("si.garleno.action.RECVR");
                    intent.putExtra("data", barcode);
                    sendBroadcast(intent);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        protected void onPostExecute(Long result) {}

        protected void onProgressUpdate(Integer... progress) {}
    }

    /**
     * Used as the context for dialogs, header decorations and document settings inside the stubs.
     */
    Activity activity;

    public ResponseProduct currentProduct;
    public DocumentPosition currentPosition;

    int defaultMenu = R.menu.menu_position_details_receive;
    /**
     * Tracks the menu currently in use; updateMenu compares against it before invalidating. It
     * starts equal to defaultMenu.
     */
    int currentMenu = R.menu.menu_position_details_receive;

}
