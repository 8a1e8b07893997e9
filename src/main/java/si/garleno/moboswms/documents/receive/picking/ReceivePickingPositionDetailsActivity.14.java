package si.garleno.moboswms.documents.receive.picking;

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

public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {
    public DocumentPosition currentPosition;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    Activity activity;
    /**
     * defaultMenu, currentMenu and newMenu all start at the same menu. invalidateOptionsMenu is
     * then called only when the selection state moves to a different one.
     */
    int defaultMenu = R.menu.menu_position_details_receive_picking;
    int currentMenu = R.menu.menu_position_details_receive_picking;
    int newMenu = R.menu.menu_position_details_receive_picking;
    /**
     * This starts as an empty GS1 result, so scan handling can query it before any code has been
     * analysed.
     */
    private GS1 gs1AnalyseResult = new GS1();


    public class SerialStub {
        @BindView(R.id.content_receive_picking_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;
        @BindView(R.id.content_receive_picking_position_details_by_serial_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_receive_picking_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;

        @BindView(R.id.content_receive_picking_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        public PickingDocumentPositionsSerialsRecyclerAdapter listAdapter;

        /**
         * This is an inner class that reads the activity's currentPosition, so that field must be
         * set before the stub is built.
         */
        public SerialStub(View view) {
            ButterKnife.bind(this, view);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            // A missing details list is replaced by an empty one before the adapter is created, so
            // the adapter never receives null.
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }


            listAdapter = new PickingDocumentPositionsSerialsRecyclerAdapter(currentPosition.getDocumentPositionDetailsList());
            rvPosSerials.setAdapter(listAdapter);

            // Selecting rows requires a location first and then a product. Without them the user
            // is warned and every selection is undone, so the delete menu can never appear without
            // both.
            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener onSelectionChangedListener = detail -> {
                if (currentLocation != null) {
                    if (currentProduct != null) {
                        changeToolBarText();

                        if (listAdapter.getCheckBoxVisibility()) {
                            newMenu = R.menu.menu_position_details_delete;
                        } else {
                            newMenu = defaultMenu;
                        }
                        // The menu is rebuilt only when it actually changes between the default
                        // and the delete menu, not on every selection event.
                        if (newMenu != currentMenu) {
                            currentMenu = newMenu;
                            invalidateOptionsMenu();
                        }
                    } else {
                        AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                        // The dialog is not shown once the activity is finishing, since it would
                        // have no live window to attach to.
                        if (!activity.isFinishing()) {
                            alertWithMessage.show();
                        }
                        listAdapter.deselectAllItems();
                    }
                } else {
                    AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing()) {
                        alertWithMessage.show();
                    }
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener OnPositionDetailClickListener = detail -> {
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccDataList = RequestSSCCDetails(detail.getSSCCCode());
                    // When no SSCC content is returned, nothing is shown.
                    if (ssccDataList != null) {
                        SSCCContentAdapter contentAdapter = new SSCCContentAdapter(ssccDataList);
                        AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, contentAdapter);
                        if (!activity.isFinishing()) {
                            alertWithMessage.show();
                        }
                    }

                } else {
                    // Only products of type 3 react to a row click, and only on rows whose amount
                    // is exactly zero. BigDecimal.equals also compares scale, so a zero amount
                    // with a different scale does not match.
                    if (currentProduct != null)
                        if (currentProduct.id_product_type == 3) {
                            if (BigDecimal.ZERO.equals(detail.getDetailAmount()))
                                serialStubOnRowClicked(detail.getSerial());
                        }
                }
            };
            listAdapter.setListeners(OnPositionDetailClickListener, onSelectionChangedListener);
        }
    }

    public class LotStub {
        @BindView(R.id.content_receive_picking_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        @BindView(R.id.content_receive_picking_position_details_by_lot_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;

        @BindView(R.id.content_receive_picking_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;

        @BindView(R.id.content_receive_picking_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        public PickingDocumentPositionsLotsRecyclerAdapter listAdapter;

        public LotStub(View view) {
            ButterKnife.bind(this, view);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            if (currentPosition.getDocumentPositionDetailsList() == null) {
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            }


            listAdapter = new PickingDocumentPositionsLotsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());

            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Invalidating the decorations is posted instead of done inline, so the lot
                    // headers are recomputed after the move notification has finished rather than
                    // during it.
                    new Handler().post(() -> {
                        rvPosLots.invalidateItemDecorations();
                    });
                }
            });

            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);

            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener onSelectionChangedListener = detail -> {
                if (currentLocation != null) {
                    // With setting 1105 equal to 1, the first selection on a lot row switches the
                    // list into checkbox mode instead of only refreshing the menu. This happens
                    // only while checkboxes are not yet shown.
                    int multipleSelectOnLot = Session.getDocumentSetting(1105, activity).getIntValue();
                    if (multipleSelectOnLot == 1 && !listAdapter.getCheckBoxVisibility()) {
                        // A row with an id already exists on the document. The user must choose
                        // between editing its lot data and selecting it for deletion. A row
                        // without an id is selected directly, without the prompt.
                        boolean rowModified = detail.getId() != null;
                        Runnable runnable = () -> {
                            // Checkbox mode is switched on here only for saved rows. For unsaved
                            // rows the row is still marked and added to the checked items.
                            if (rowModified)
                                listAdapter.ToggleCheckBoxVisibilityFromActivity(true);
                            if (detail != null) {
                                detail.setSelected(true);
                                listAdapter.getCheckedItems().add(detail);
                                listAdapter.updateItem(detail);
                            }
                            updateMenu();
                        };
                        if (rowModified) {
                            new AlertDialog.Builder(activity)
                                    .setMessage(R.string.update_or_delete_question)
                                    .setPositiveButton(R.string.update, (di, which) -> {
                                        showLotInformation((detail.getSerialLot() != null) ? detail.getSerialLot() : detail.getSerial(), detail, false, false, null, null, null, null);
                                    })
                                    .setNegativeButton(R.string.delete, (di, which) -> {
                                        runnable.run();

                                    })
                                    .setNeutralButton(R.string.cancel, null)
                                    .show();
                        }
                        else
                            runnable.run();
                    } else
                        updateMenu();
                } else {
                    AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing()) {
                        alertWithMessage.show();
                    }
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener OnPositionDetailClickListener = detail -> {
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccDataList = RequestSSCCDetails(detail.getSSCCCode());
                    if (ssccDataList != null) {
                        SSCCContentAdapter contentAdapter = new SSCCContentAdapter(ssccDataList);
                        AlertDialog alertWithMessage = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, contentAdapter);
                        if (!activity.isFinishing()) {
                            alertWithMessage.show();
                        }
                    }
                }  else {
                    // Non-SSCC lot rows are opened by their serial value.
                    lotStubOnLotClicked(detail.getSerial());
                }
            };

            // The counter text is rebuilt from the adapter's count each time the adapter reports a
            // change.
            PickingDocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener onLotCountChanged = count -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), count));

            listAdapter.setListeners(OnPositionDetailClickListener, onSelectionChangedListener, onLotCountChanged);
        }

        private void updateMenu() {
            changeToolBarText();
            // This local variable shadows the activity field, so the field newMenu is not updated
            // by this path.
            int newMenu;
            if (listAdapter.getCheckBoxVisibility()) {
                newMenu = R.menu.menu_position_details_delete;
            } else {
                newMenu = defaultMenu;
            }
            if (newMenu != currentMenu) {
                currentMenu = newMenu;
                invalidateOptionsMenu();
            }
        }
    }

    public class ItemStub {
        @BindView(R.id.content_receive_picking_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_receive_picking_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;

        @BindView(R.id.content_receive_picking_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_receive_picking_position_details_by_item_ib_add)
        ImageButton ibAdd;

        @BindView(R.id.content_receive_picking_position_details_by_item_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_receive_picking_position_details_by_item_tv_amount_counter)
        TextView tvCounter;

        @BindView(R.id.content_receive_picking_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;

        @BindView(R.id.content_receive_picking_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;


        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);

            llAmount.setOnClickListener((view2) -> {
                // A second quick tap on the amount row is blocked before the amount handler runs.
                ClickUtils.preventTwoClick(view2);
                itemStubOnAmountClick();
            });
            ibRemove.setOnClickListener((view2) -> {
                // The third argument is true for remove and false for add. The step size comes
                // from the product's packaging, not a fixed 1.
                BigDecimal positionAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(positionAmount, null, null);
            });
            ibAdd.setOnClickListener((view2) -> {
                BigDecimal positionAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(positionAmount, null, null);
            });
            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

            // The SSCC list starts with its own empty list, not the position's details list.
            listAdapter = new DocumentPositionsItemsRecyclerAdapter(view.getContext(), new ObservableArrayList<>());

            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Posted for the same reason as the lot list: SSCC headers are redrawn only
                    // after the move has been dispatched.
                    new Handler().post(() -> {
                        rvPosSSCC.invalidateItemDecorations();
                    });
                }
            });

            rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));
            rvPosSSCC.setAdapter(listAdapter);
        }

        public void clearAmountCounter() {
            tvCounter.setText("");
        }

        /**
         * Only the first matching setting, in the order 1017, 1014, 1015, 1016, decides the
         * amount. When none match, the amount stays zero and the scan changes nothing.
         */
        public void onScanAddAmount(String barcodeQRCode) {

            BigDecimal amountToAdd = BigDecimal.ZERO;
            if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                // When setting 1017 is 1 it wins over every other rule and adds the open
                // remainder, expected minus already summed; for example, expected 10 and summed 7
                // adds 3. If summed already exceeds expected, the remainder is negative and the
                // scan lowers the amount.
                amountToAdd = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount());
            } else if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1
                    && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null
                    && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                amountToAdd = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1
                    && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                amountToAdd = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                amountToAdd = BigDecimal.ONE;
            }
            // For a position whose expected amount is below zero, the scanned amount is flipped.
            // For example, expected -5 with a pack of 4 adds -4. The 1017 remainder is left as is
            // because it already carries the sign; expected -10 and summed -4 gives -6.
            if (!(amountToAdd == null)) {
                if ((currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0) && !(Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1)) {
                    amountToAdd = amountToAdd.negate();
                }
            }
            if (amountToAdd.compareTo(BigDecimal.ZERO) != 0) { // if amount to add is zero then skip
                itemStubOnChangeAmount(amountToAdd, null, barcodeQRCode);
            }
        }
    }
}
