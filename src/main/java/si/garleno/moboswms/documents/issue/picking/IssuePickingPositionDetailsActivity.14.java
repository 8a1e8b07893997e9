package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.gesture.GestureOverlayView;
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

public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public ResponseLocation currentLocation;

    private GS1 gs1AnalyseResult = new GS1();

    boolean productConfirmed = false;
    /**
     * currentMenu holds the menu that is currently shown. Comparing against it avoids needless
     * invalidateOptionsMenu calls.
     */
    int currentMenu = R.menu.menu_position_details_issue_picking;
    int defaultMenu = R.menu.menu_position_details_issue_picking;
    int newMenu = R.menu.menu_position_details_issue_picking;

    Activity activity;

    /**
     * The serial and lot stub constructors read currentPosition, so it must be set before either
     * stub is built.
     */
    public class SerialStub {
        @BindView(R.id.content_issue_picking_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;
        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        public PickingDocumentPositionsSerialsRecyclerAdapter listAdapter;

        public SerialStub(View stubMain) {
            ButterKnife.bind(this, stubMain);

            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(stubMain.getContext()));

            // The adapter is given the position's own detail list, so edits made through it land
            // on the position. The list must exist before the adapter is built.
            if (IssuePickingPositionDetailsActivity.this.currentPosition.getDocumentPositionDetailsList() == null)
                IssuePickingPositionDetailsActivity.this.currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());

            listAdapter = new PickingDocumentPositionsSerialsRecyclerAdapter(IssuePickingPositionDetailsActivity.this.currentPosition.getDocumentPositionDetailsList());

            rvPosSerials.setAdapter(listAdapter);


            // Without a location, any selection is undone and a warning is shown. With one, the
            // delete menu appears while checkboxes are visible. The menu is rebuilt only when it
            // actually changes.
            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectionListener = (detail) -> {
                if(currentLocation != null) {
                    changeToolBarText();

                    if (listAdapter.getCheckBoxVisibility()) {
                        newMenu = R.menu.menu_position_details_delete;
                    } else {
                        newMenu = defaultMenu;
                    }

                    if(newMenu != currentMenu) {
                        currentMenu = newMenu;
                        invalidateOptionsMenu();
                    }

                } else {
                    if(!activity.isFinishing()) {
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity,  null);
                        if(!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                    listAdapter.deselectAllItems();
                }
            };
            // A row click needs a location first, then a confirmed product. Each missing step gets
            // its own warning.
            PickingDocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener clickListener = (detail) -> {
                if(currentLocation != null) {
                    if(productConfirmed && currentProduct != null){
                        // A row click acts only for product type 3 and a detail whose amount is
                        // exactly zero. BigDecimal.equals also compares scale, so 0.00 does not
                        // match ZERO.
                        if (currentProduct.id_product_type == 3 && BigDecimal.ZERO.equals(detail.getDetailAmount())) {
                            serialStubOnRowClicked(detail.getSerial());
                        }
                    } else {
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity,  null);
                        if(!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                } else {
                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity,  null);
                    if(!activity.isFinishing()) {
                        dialog.show();
                    }
                }
            };

            listAdapter.setListeners(clickListener, selectionListener);
        }
    }

    public class LotStub {
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;

        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        @BindView(R.id.content_issue_picking_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        public PickingDocumentPositionsLotsRecyclerAdapter listAdapter;
        public LotStub(View stubMain) {
            ButterKnife.bind(this, stubMain);
            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(stubMain.getContext()));

            if (IssuePickingPositionDetailsActivity.this.currentPosition.getDocumentPositionDetailsList() == null)
                IssuePickingPositionDetailsActivity.this.currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());

            listAdapter = new PickingDocumentPositionsLotsRecyclerAdapter(stubMain.getContext(), IssuePickingPositionDetailsActivity.this.currentPosition.getDocumentPositionDetailsList());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // The decoration refresh is posted so it runs after the move callback returns,
                    // which keeps the lot headers matching the reordered rows.
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });
            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);


            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectionListener = (detail) -> {
                if(currentLocation != null) {
                    // With setting 1105 on and checkbox mode off, tapping a detail goes through
                    // the update/delete flow. In every other case only the toolbar and menu are
                    // refreshed.
                    if (Session.getDocumentSetting(1105, activity).getIntValue() == 1 && !listAdapter.getCheckBoxVisibility()) {
                        // An already stored detail may be updated or deleted
                        boolean showDialog = detail.getId() != null;

                        // This switches the adapter into checkbox mode only for stored details,
                        // marks the detail as checked and then refreshes the menu. Unstored
                        // details are selected at once with no dialog.
                        Runnable brr = () -> {
                            if (showDialog)
                                listAdapter.ToggleCheckBoxVisibilityFromActivity(true);
                            if (detail != null) {
                                detail.setSelected(true);
                                listAdapter.getCheckedItems().add(detail);
                                listAdapter.updateItem(detail);
                            }
                            updateMenu();
                        };
                        if (showDialog) {
                            // Update opens the lot editor, keyed by the serial lot or by the
                            // serial when that is null. Delete selects the detail for removal.
                            // Cancel leaves everything as it was.
                            new AlertDialog.Builder(activity)
                                    .setMessage(R.string.update_or_delete_question)
                                    .setPositiveButton(
                                            R.string.update,
                                            (di, i) -> showLotInformation(detail.getSerialLot() != null ? detail.getSerialLot() : detail.getSerial(), detail)
                                    )
                                    .setNegativeButton(
                                            R.string.delete,
                                            (di, i) -> brr.run()
                                    )
                                    .setNeutralButton(
                                            R.string.cancel,
                                            null
                                    )
                                    .show();
                        } else {
                            brr.run();
                        }
                    } else {
                        updateMenu();
                    }
                } else {
                    AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity,  null);
                    if(!activity.isFinishing()) {
                        dialog.show();
                    }
                    listAdapter.deselectAllItems();

                }
            };

            PickingDocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener click = detail -> {
                // SSCC rows open a content dialog. When no SSCC data comes back, nothing is shown.
                if (detail.viewType == ViewType.SSCC.getValue()) {
                    List<ResponseSsccData> ssccData = IssuePickingPositionDetailsActivity.this.RequestSSCCDetails(detail.getSSCCCode());
                    if(ssccData != null){
                        SSCCContentAdapter adapter = new SSCCContentAdapter(ssccData);
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()), null, R.drawable.ic_info_outline_white_24dp, activity,  null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, adapter);
                        if(!activity.isFinishing()) {
                            dialog.show();
                        }
                    }
                } else {
                    lotStubOnLotClicked(detail.getSerial());
                }
            };
            PickingDocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener countListener = count -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), count));

            listAdapter.setListeners(click, selectionListener, countListener);
        }

        /**
         * This uses the same menu rule as the serial list. The menu is invalidated only when the
         * chosen menu differs from the current one.
         */
        private void updateMenu() {
            changeToolBarText();

            int newMenu = listAdapter.getCheckBoxVisibility()
                    ? R.menu.menu_position_details_delete
                    : defaultMenu;

            if (newMenu != currentMenu) {
                currentMenu = newMenu;
                invalidateOptionsMenu();
            }
        }
    }

    public class ItemStub {
        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount_counter)
        TextView tvCounter;

        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_issue_picking_position_details_by_item_ll_amount)
        LinearLayout llAmount;

        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;


        @BindView(R.id.content_issue_picking_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_issue_picking_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_issue_picking_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;
        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View stubMain) {
            ButterKnife.bind(this, stubMain);


            // preventTwoClick stops a quick double tap from opening the amount input twice.
            llAmount.setOnClickListener( v-> {
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });

            ibRemove.setOnClickListener(v -> {
                // Passing true asks for the amount that removes one package step, and false for
                // the amount that adds one.
                BigDecimal amount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(amount, null);
            });

            ibAdd.setOnClickListener(v -> {
                BigDecimal amount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(amount, null);
            });

            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(stubMain.getContext()));

            // Unlike the serial and lot stubs, this adapter starts on its own empty list, not the
            // position's details.
            listAdapter = new DocumentPositionsItemsRecyclerAdapter(stubMain.getContext(), new ObservableArrayList<>());

            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // The decoration refresh is posted for the same reason as in the lot list, so
                    // the SSCC headers follow moved rows.
                    new Handler().post(() -> rvPosSSCC.invalidateItemDecorations());
                }
            });
            rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));
            rvPosSSCC.setAdapter(listAdapter);

        }

        /**
         * Only the first enabled setting applies, in the order 1017, 1014, 1015, 1016. With 1017,
         * expected 10 and summed 4 give 6, which fills the remainder in one scan.
         */
        void onScanAddAmount() {
            // The amount added per scan depends on which document setting is enabled
            BigDecimal amount = BigDecimal.ZERO;
            if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                amount = currentPosition.getExpectedAmount().subtract(currentPosition.getSumAmount());
            } else if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                amount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1 && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                amount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                amount = BigDecimal.ONE;
            }


            // For a negative expected amount the scan amount is negated so the position moves
            // toward its target. Mode 1017 is exempt because the difference already carries the
            // sign, e.g. expected -10, summed -4 gives -6. With a pack of 6 and expected -10, the
            // scan adds -6.
            if (amount != null && currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 && Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() != 1) {
                amount = amount.negate();
            }

            // A zero amount leaves the position unchanged. That happens when no setting is
            // enabled, or when 1017 finds nothing left, e.g. expected 10 and summed 10.
            if (amount.compareTo(BigDecimal.ZERO) != 0) {
                itemStubOnChangeAmount(amount, null);
            }
        }

        void clearAmountCounter() {
            tvCounter.setText("");
        }

    }

}
