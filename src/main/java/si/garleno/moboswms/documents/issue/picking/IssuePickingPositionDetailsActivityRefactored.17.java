package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import java.math.BigDecimal;
import si.garleno.moboswms.Enumerators.ViewType;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapterheaders.PickingPositionDetailsLOTHeaderDecoration;
import si.garleno.moboswms.adapterheaders.PositionDetailsSSCCHeaderDecoration;
import si.garleno.moboswms.adapters.DocumentPositionsItemsRecyclerAdapter;
import si.garleno.moboswms.adapters.PickingDocumentPositionsLotsRecyclerAdapterRefactored;
import si.garleno.moboswms.adapters.PickingDocumentPositionsSerialsRecyclerAdapterRefactored;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

/**
 * Hosts the serial, lot and item layouts of a picking position. Each inner stub binds its own view
 * with ButterKnife and reads this activity's fields directly.
 */
public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    /**
     * The stub constructors pass this to adapters, decorations and dialogs, so it must be set
     * before any stub is created.
     */
    Activity activity;

    //<editor-fold desc="Local Variables">
    // UI
    int defaultMenu = R.menu.menu_position_details_issue_picking;
    /**
     * Holds the menu currently shown. The options menu is rebuilt only when the wanted menu
     * differs from it.
     */
    int currentMenu = R.menu.menu_position_details_issue_picking;
    int newMenu = R.menu.menu_position_details_issue_picking;

    // Validation
    private GS1 gs1AnalyseResult = new GS1();
    /**
     * Serial row clicks and the update/delete dialog for lot rows need this to be true and
     * currentProduct to be non-null.
     */
    boolean productConfirmed = false;

    // Local Data
    public ResponseProduct currentProduct;
    /**
     * Null means no location has been entered yet. In that case the lot and serial lists show a
     * warning and undo any selection.
     */
    public ResponseLocation currentLocation;
    /**
     * Must be set before a lot or serial stub is built, because both constructors read its picks.
     */
    public DocumentPositionViewLine currentPosition;
    //</editor-fold>

    //<editor-fold desc="Stubs">
    //<editor-fold desc="Serial Stub">
    public class SerialStub {
        @BindView(R.id.content_issue_picking_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;

        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        public PickingDocumentPositionsSerialsRecyclerAdapterRefactored listAdapter;

        public SerialStub(View view) {
            ButterKnife.bind(this, view);

            this.rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            // The adapter is given the position's own picks list, so the list reflects later
            // changes to that list.
            listAdapter = new PickingDocumentPositionsSerialsRecyclerAdapterRefactored(activity, currentPosition.getPicks());
            this.rvPosSerials.setAdapter(listAdapter);

            // A selection without a location is not kept: the warning is shown and all items are
            // deselected again.
            PickingDocumentPositionsSerialsRecyclerAdapterRefactored.OnPositionDetailSelectionChangedListener gridOnSelectionChangeListener = (documentPositionDetail, aBoolean) -> {
                if (currentLocation != null) {
                    changeToolBarText();

                    // Visible check boxes mean selection mode, which switches to the delete menu.
                    if (listAdapter.getCheckBoxVisibility())
                        newMenu = R.menu.menu_position_details_delete;
                    else
                        newMenu = defaultMenu;
                    if (newMenu != currentMenu) {
                        currentMenu = newMenu;
                        invalidateOptionsMenu();
                    }
                } else {
                    // Showing a dialog on a finishing activity can fail with a bad window token,
                    // so it is only shown while the activity is alive.
                    if (!activity.isFinishing()) {
                        AlertDialog adBuilder = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
                        if (!activity.isFinishing())
                            adBuilder.show();
                    }
                    // Runs even when the dialog was skipped, so the selection is always cleared.
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsSerialsRecyclerAdapterRefactored.OnPositionDetailClickListener gridOnClickListener = documentPositionDetail -> {
                if (currentLocation != null) {
                    if (productConfirmed && currentProduct != null) {
                        // Only product type 3 rows whose filled quantity is still zero react to a
                        // click. Other rows are ignored without a message.
                        if (currentProduct.id_product_type == 3 && BigDecimal.ZERO.equals(documentPositionDetail.getQty_Filled())) {
                            serialStubOnRowClicked(documentPositionDetail.getSerial());
                        }
                    } else {
                        AlertDialog adBuilder = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                        if (!activity.isFinishing())
                            adBuilder.show();
                    }
                } else {
                    AlertDialog adBuilder = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        adBuilder.show();
                }
            };

            listAdapter.setListeners(gridOnClickListener, gridOnSelectionChangeListener);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Lot Stub">
    public class LotStub {
        @BindView(R.id.content_issue_picking_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;

        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;

        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount)
        TextView tvAmount;

        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        // reloads the position details when the SSCC screen returns a result
        private final ActivityResultLauncher<Intent> ssccLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (result) -> {
                    // A cancelled result or one without data leaves the list as it is.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        requestNavigatedDetailsForPickingPosition();
                    }
                });

        public PickingDocumentPositionsLotsRecyclerAdapterRefactored listAdapter;

        public LotStub(View view) {
            ButterKnife.bind(this, view);

            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            listAdapter = new PickingDocumentPositionsLotsRecyclerAdapterRefactored(view.getContext(), currentPosition.getPicks());
            listAdapter.setDateExpirationLengthWarningForProduct(currentPosition.getDue_Date_Expiration_Length_Issue());
            listAdapter.setProductType(currentPosition.getProduct_Type());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Posted so that the header decorations are recomputed after the move has been
                    // dispatched, not while it is being handled. Without this, headers would stay
                    // at their old positions.
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });

            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);

            PickingDocumentPositionsLotsRecyclerAdapterRefactored.OnPositionDetailSelectionChangedListener gridOnSelectionChangeListener = (documentPositionDetail) -> {
                if (currentLocation != null) {
                    // Only with document setting 1105 equal to 1, and outside selection mode, does
                    // a tap start a selection itself. In every other case only the menu and
                    // toolbar are refreshed.
                    if (Session.getDocumentSetting(1105, activity).getIntValue() == 1 && !listAdapter.getCheckBoxVisibility()) {
                        // A row that has a detail id but no SSCC has already been counted. Such
                        // rows ask whether to update or delete.
                        boolean alreadyCountedPosition = documentPositionDetail.getId_Document_Position_Detail() != null && documentPositionDetail.getId_Sscc() == null;

                        // Turns on check boxes for counted rows, marks the tapped row selected and
                        // adds it to the checked items. The menu is then switched to delete.
                        Runnable checkBoxRun = () -> {
                            if (alreadyCountedPosition)
                                listAdapter.ToggleCheckBoxVisibilityFromActivity(true);

                            if (documentPositionDetail != null) {
                                documentPositionDetail.setSelected(true);
                                listAdapter.getCheckedItems().add(documentPositionDetail);
                                listAdapter.updateItem(documentPositionDetail);
                            }

                            updateMenu();
                        };

                        if (alreadyCountedPosition) {
                            if (productConfirmed && currentProduct != null) {
                                // Update opens the lot details with Serial_Lot, or with Serial
                                // when no lot is set. Delete enters selection mode. Cancel does
                                // nothing.
                                new AlertDialog.Builder(activity)
                                        .setMessage(R.string.update_or_delete_question)
                                        .setPositiveButton(R.string.update, (dialogInterface, i) -> showLotInformation(documentPositionDetail.getSerial_Lot() != null ? documentPositionDetail.getSerial_Lot() : documentPositionDetail.getSerial(), documentPositionDetail))
                                        .setNegativeButton(R.string.delete, (dialogInterface, i) -> checkBoxRun.run())
                                        .setNeutralButton(R.string.cancel, null)
                                        .show();
                            } else {
                                AlertDialog adBuilder = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_confirm_product), null, R.drawable.ic_warning_white_48dp, activity, null);
                                if (!activity.isFinishing())
                                    adBuilder.show();
                            }
                        } else {
                            checkBoxRun.run();
                        }
                    } else {
                        updateMenu();
                    }
                } else {
                    AlertDialog adBuilder = CommonFunctions.getAlertWithMessage(getString(R.string.dialog_input_location_first), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing())
                        adBuilder.show();
                    listAdapter.deselectAllItems();
                }
            };

            PickingDocumentPositionsLotsRecyclerAdapterRefactored.OnPositionDetailClickListener gridOnClickListener = documentPositionDetail -> {
                // SSCC header rows open the SSCC details screen with the code in the "ssccCode"
                // extra. Every other row opens the lot by its serial.
                if (documentPositionDetail.getViewType() == ViewType.SSCC.getValue()) {

                    Intent intent = new Intent(getApplicationContext(), SsccDetailsActivity.class);
                    intent.putExtra("ssccCode", documentPositionDetail.getSscc_Code());
                    ssccLauncher.launch(intent);
                } else {
                    lotStubOnLotClicked(documentPositionDetail.getSerial());
                }
            };

            // For example, a count of 5 shows the item count label followed by " 5".
            PickingDocumentPositionsLotsRecyclerAdapterRefactored.OnLotCountChangedListener gridOnLotCountListener = integer -> tvLotCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), integer));

            listAdapter.setListeners(gridOnClickListener, gridOnSelectionChangeListener, gridOnLotCountListener);
        }

        /**
         * Same menu switching as in the serial stub: delete menu while check boxes are visible,
         * default otherwise. invalidateOptionsMenu is called only on a change.
         */
        private void updateMenu() {
            changeToolBarText();
            final int menu;
            if (listAdapter.getCheckBoxVisibility())
                menu = R.menu.menu_position_details_delete;
            else
                menu = defaultMenu;
            if (menu != currentMenu) {
                currentMenu = menu;
                invalidateOptionsMenu();
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Item Stub">
    public class ItemStub {

        @BindView(R.id.content_issue_picking_position_details_by_item_ll_amount)
        LinearLayout llAmount;

        @BindView(R.id.content_issue_picking_position_details_by_item_ib_remove)
        ImageButton ibRemove;

        @BindView(R.id.content_issue_picking_position_details_by_item_ib_add)
        ImageButton ibAdd;

        @BindView(R.id.content_issue_picking_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;

        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount_counter)
        TextView tvCounter;

        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_issue_picking_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;

        @BindView(R.id.content_issue_picking_position_details_by_item_tv_sscc)
        TextView tvSSCC;

        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);

            llAmount.setOnClickListener(view1 -> {
                // Guards against a double tap opening the amount input twice.
                ClickUtils.preventTwoClick(view1);
                itemStubOnAmountClick();
            });

            ibRemove.setOnClickListener(view1 -> {
                BigDecimal minus = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(minus, null);
            });

            ibAdd.setOnClickListener(view1 -> {
                BigDecimal plus = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(plus, null);
            });

            this.rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            // Starts with an empty list.
            listAdapter = new DocumentPositionsItemsRecyclerAdapter(view.getContext(), new ObservableArrayList<>());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    new Handler().post(() -> rvPosSSCC.invalidateItemDecorations());
                }
            });
            this.rvPosSSCC.addItemDecoration(new PositionDetailsSSCCHeaderDecoration(activity));
            this.rvPosSSCC.setAdapter(listAdapter);
        }

        void clearAmountCounter() {
            tvCounter.setText("");
        }

        /**
         * The document settings are checked in this order and the first enabled one wins. If none
         * applies, or the amount input branch is taken, the increase stays zero and nothing is
         * changed.
         */
        void onScanAddAmount() {

            BigDecimal bdIncrease = BigDecimal.ZERO;

            // For example, ordered 10 with 4 already on the document gives an increase of 6.
            if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                // remaining amount of the position
                bdIncrease = currentPosition.getQty_Ordered_Normalized().subtract(currentPosition.getQty_Already_OnDoc());
            } else if (Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                // amount from the GS1 code
                bdIncrease = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1 &&
                    currentProduct.amount_in_pack_for_barcode != null &&
                    currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                //ce je v nastavitvah vklopljena nastavitev in je obstaja KE, potem se povecaj kolicina za KE
                bdIncrease = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                //sicer se ob vsakem skeniranju steje 1 kos
                bdIncrease = BigDecimal.ONE;
            } else if (Session.getDocumentSetting(1107, getApplicationContext()).getIntValue() == 1) {
                //vedno prikazi input za kolicino
                itemStubOnAmountClick();
            }

            // For example, with ordered -5 and one piece per scan, the change becomes -1. The
            // remaining amount branch is not negated, since ordered minus already taken is already
            // signed.
            if (bdIncrease != null && currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0) {
                // negative ordered amount: scanning subtracts, unless the remaining amount was taken
                if (Session.getDocumentSetting(1017, getApplicationContext()).getIntValue() == 1) {
                    //ne dovoli scan plus, nenehno prepise kolicino
                } else
                    bdIncrease = bdIncrease.negate();
            }
            // Also stops when the remaining amount is zero, so a complete position is not changed
            // by a scan.
            if (bdIncrease.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }

            itemStubOnChangeAmount(bdIncrease, null);
        }
    }
    //</editor-fold>

    //</editor-fold>

}
