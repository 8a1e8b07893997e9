package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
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
import si.garleno.moboswms.adapters.PickingDocumentPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.PickingDocumentPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.adapters.SSCCContentAdapter;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseSsccData;

/**
 * Picking position details screen for a warehouse move; it shows one of three inner stubs (lot,
 * serial or item) that read and write the outer fields. Every stub constructor dereferences
 * currentPosition, so it must be set before a stub is built.
 */
public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {
    /**
     * Used as the context for dialogs and header decorations inside the stubs, so it must be
     * assigned before any stub is constructed.
     */
    Activity activity;

    public DocumentPosition currentPosition;

    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;

    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;

    /**
     * The three menu fields all start at the same resource; a stub swaps the menu only when the
     * chosen resource differs from currentMenu.
     */
    int defaultMenu = R.menu.menu_position_details_warehouse_move_picking;
    int currentMenu = R.menu.menu_position_details_warehouse_move_picking;
    int newMenu = R.menu.menu_position_details_warehouse_move_picking;

    /**
     * Read by onScanAddAmount; a GS1 count is used only when the scan was a GS1 code with a
     * positive count.
     */
    private GS1 gs1AnalyseResult = new GS1();

    //region Serial lot stub

    public class LotStub {
        @BindView(R.id.content_warehouse_move_picking_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;

        public PickingDocumentPositionsLotsRecyclerAdapter listAdapter;

        public LotStub(View view) {
            ButterKnife.bind(this, view);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            // A null details list is replaced so that the adapter and currentPosition share one
            // list instance.
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }

            listAdapter = new PickingDocumentPositionsLotsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());
            listAdapter.setProductType(currentPosition.getIdProductType());

            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);

                    // Posted to the next message loop pass because RecyclerView refuses to
                    // invalidate decorations during layout or scroll, which is when moves are
                    // reported.
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });
            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);

            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectedListener = detail -> {
                if (currentSourceLocation != null && currentDestinationLocation != null && currentProduct != null) {
                    // With this setting on and checkboxes hidden, selecting a detail with a
                    // non-null id first asks whether to update or delete it. A detail without an
                    // id is marked checked at once.
                    if (Session.getDocumentSetting(1105, activity).getIntValue() == 1 && listAdapter.getCheckBoxVisibility() == false) {
                        boolean showAlert = detail.getId() != null;

                        final boolean finalShowAlert = showAlert;
                        // Marks the detail checked and refreshes the menu. When the detail has an
                        // id, checkbox mode is switched on first.
                        Runnable run = () -> {
                            if (finalShowAlert) {
                                listAdapter.ToggleCheckBoxVisibilityFromActivity(true);
                            }

                            if (detail != null) {
                                detail.setSelected(true);
                                listAdapter.getCheckedItems().add(detail);
                                listAdapter.updateItem(detail);
                            }
                            updateMenu();
                        };

                        if (showAlert) {
                            // Update opens the lot information with the serial lot, falling back
                            // to the serial when the serial lot is null.
                            new AlertDialog.Builder(activity).setMessage(R.string.update_or_delete_question)
                                    .setPositiveButton(R.string.update, (di, i) -> showLotInformation(detail.getSerialLot() != null ? detail.getSerialLot() : detail.getSerial(), detail))
                                    .setNegativeButton(R.string.delete, (di, i) -> run.run())
                                    .setNeutralButton(R.string.cancel, null)
                                    .show();
                        } else {
                            run.run();
                        }
                    } else {
                        updateMenu();
                    }
                } else {
                    // Source location is asked for first, then destination, then product. The
                    // selection is then cleared, so nothing stays checked until all three are
                    // confirmed.
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(currentSourceLocation == null ?
                                    getString(R.string.dialog_confirm_source_location) : currentDestinationLocation == null ?
                                    getString(R.string.dialog_confirm_destination_location) : getString(R.string.dialog_confirm_product_location), null, R.drawable.ic_warning_white_48dp,
                            activity, null);
                    // Showing a dialog on a finishing activity can throw, so the dialog is skipped
                    // then.
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener detailClicked = detail -> {
                // SSCC rows open a dialog with the SSCC content. All other rows are handled as
                // lots by their serial.
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccContent = RequestSSCCDetails(detail.getSSCCCode());

                    // A null result from the request means no dialog is shown.
                    if (ssccContent != null) {
                        SSCCContentAdapter ssccDialogAdapter = new SSCCContentAdapter(ssccContent);

                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp,
                                activity, null, null, 0,
                                EnumMessageBoxButtons.MessageBoxButtons.OK, ssccDialogAdapter);

                        if (!activity.isFinishing()) {
                            alert.show();
                        }
                    }
                } else {
                    lotStubOnLotClicked(detail.getSerial());
                }
            };

            // Shows the label and the count, e.g. "<item count label> 5".
            PickingDocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener lotCountChanged = integer -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), integer));

            listAdapter.setListeners(detailClicked, selectedListener, lotCountChanged);
        }

        public void refreshTvAmount() {
            if (currentPosition != null) {
                // Falls back to the suggested product while no product has been confirmed.
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentPosition.getExpectedAmount(),
                        currentProduct != null ? currentProduct : currentSuggestedProduct, tvAmount, tvAmountPack1, tvAmountPack2,
                        true, activity);
            }
        }

        /**
         * Checkbox mode shows the delete menu, otherwise the default menu. invalidateOptionsMenu
         * runs only on a change, so repeated selections don't rebuild the menu each time.
         */
        private void updateMenu() {
            changeToolBarText();

            int menu;
            if (listAdapter.getCheckBoxVisibility()) {
                menu = R.menu.menu_position_details_delete;
            } else {
                menu = defaultMenu;
            }

            if (menu != currentMenu) {
                currentMenu = menu;
                invalidateOptionsMenu();
            }
        }
    }

    //endregion

    //region Serial stub

    public class SerialStub {
        @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;

        public PickingDocumentPositionsSerialsRecyclerAdapter listAdapter;

        public SerialStub(View view) {
            ButterKnife.bind(this, view);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }

            listAdapter = new PickingDocumentPositionsSerialsRecyclerAdapter(currentPosition.getDocumentPositionDetailsList());
            rvPosSerials.setAdapter(listAdapter);

            // Same location and product check as the lot stub, but without the update or delete
            // prompt.
            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectedListener = detail -> {
                if (currentSourceLocation != null && currentDestinationLocation != null && currentProduct != null) {
                    changeToolBarText();

                    if (listAdapter.getCheckBoxVisibility()) {
                        newMenu = R.menu.menu_position_details_delete;
                    } else {
                        newMenu = defaultMenu;
                    }

                    // Stores the choice in newMenu and rebuilds the options menu only when it
                    // differs from currentMenu.
                    if (newMenu != currentMenu) {
                        currentMenu = newMenu;
                        invalidateOptionsMenu();
                    }
                } else {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(currentSourceLocation == null ?
                                    getString(R.string.dialog_confirm_source_location) : currentDestinationLocation == null ?
                                    getString(R.string.dialog_confirm_destination_location) : getString(R.string.dialog_confirm_product_location), null, R.drawable.ic_warning_white_48dp,
                            activity, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener detailClicked = detail -> {

            };
            listAdapter.setListeners(detailClicked, selectedListener);
        }

        public void refreshTvAmount() {
            if (currentPosition != null) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentPosition.getExpectedAmount(),
                        currentProduct != null ? currentProduct : currentSuggestedProduct, tvAmount, tvAmountPack1, tvAmountPack2,
                        true, activity);
            }
        }
    }

    //endregion

    //region Item stub

    public class ItemStub {
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_tv_amount_counter)
        TextView tvCounter;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_warehouse_move_picking_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;

        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);

            llAmount.setOnClickListener(linearLayout -> {
                // Guards against a double tap opening the amount input twice.
                ClickUtils.preventTwoClick(linearLayout);
                itemStubOnAmountClick();
            });

            ibRemove.setOnClickListener(imageButton -> {
                // ibRemove passes true and ibAdd passes false; the returned amount goes straight
                // to itemStubOnChangeAmount.
                BigDecimal newAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(newAmount, null);
            });

            ibAdd.setOnClickListener(imageButton -> {
                BigDecimal newAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(newAmount, null);
            });

            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            // Unlike the lot and serial stubs, this adapter starts with its own empty list rather
            // than the position's details list.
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

        void clearAmountCounter() {
            tvCounter.setText("");
        }

        /**
         * The first enabled rule decides the amount added per scan. Remaining amount wins over GS1
         * count, which wins over pack size, which wins over a single unit.
         */
        void onScanAddAmount() {
            BigDecimal addAmount = BigDecimal.ZERO;

            if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                // Fills the position up to the expected amount, e.g. expected 10 and sum 4 gives
                // 6. If the sum equals the expected amount the result is zero and nothing is
                // added.
                addAmount = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount());
            } else if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                addAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                addAmount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                addAmount = BigDecimal.ONE;
            }

            // Zero means no rule applied or nothing remains, so the amount is left unchanged.
            if (addAmount.compareTo(BigDecimal.ZERO) != 0) {
                itemStubOnChangeAmount(addAmount, null);
            }
        }

        public void refreshTvAmount() {
            if (currentPosition != null) {
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getAmountOnLocation(), currentPosition.getExpectedAmount(),
                        currentProduct != null ? currentProduct : currentSuggestedProduct, tvAmount, tvAmountPack1, tvAmountPack2,
                        true, activity);
            }
        }
    }

    //endregion
}
