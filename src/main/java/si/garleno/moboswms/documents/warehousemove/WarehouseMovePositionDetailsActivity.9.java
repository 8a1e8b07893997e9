package si.garleno.moboswms.documents.warehousemove;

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
import si.garleno.moboswms.adapters.DocumentPositionsLotsRecyclerAdapter;
import si.garleno.moboswms.adapters.DocumentPositionsSerialsRecyclerAdapter;
import si.garleno.moboswms.adapters.SSCCContentAdapter;
import si.garleno.moboswms.components.ImageButtonWithColorCheck;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseSsccData;

/**
 * Screen for one warehouse-move position; the inner stubs bind the serial, lot or item layouts and
 * read currentPosition, currentProduct and activity from here, so those must be set before any
 * stub is constructed.
 */
public class WarehouseMovePositionDetailsActivity extends AppCompatActivity {
    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;

    /**
     * Used by the lot and item decorations and dialogs; a stub built while this is still null
     * passes null to them.
     */
    Activity activity;
    int defaultMenu = R.menu.menu_position_details_warehouse_move;
    /**
     * Tracks the menu last requested so invalidateOptionsMenu runs only when the menu resource
     * actually changes.
     */
    int currentMenu = R.menu.menu_position_details_warehouse_move;
    int newMenu = R.menu.menu_position_details_warehouse_move;

    /**
     * Read by ItemStub.onScanAddAmount; starts as an empty GS1 result until a scan fills it.
     */
    private GS1 gs1AnalyseResult = new GS1();

    /********************************** Serial **************************************************************************************/
    public class SerialStub {
        @BindView(R.id.content_warehouse_move_position_details_by_serial_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_position_details_by_serial_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_position_details_by_serial_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_warehouse_move_position_details_by_serial_rv_position_serials)
        RecyclerView rvPosSerials;


        public DocumentPositionsSerialsRecyclerAdapter listAdapter;

        public SerialStub(View view) {
            ButterKnife.bind(this, view);
            rvPosSerials.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            if (currentPosition.getDocumentPositionDetailsList() == null)
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());
            listAdapter = new DocumentPositionsSerialsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());
            rvPosSerials.setAdapter(listAdapter);
            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectionListener = detail -> {
                changeToolBarText();
                if (listAdapter.getCheckBoxVisibility()) {
                    newMenu = R.menu.menu_position_details_delete;
                } else {
                    newMenu = defaultMenu;
                }
                // Rebuilding the menu only on a real change avoids redrawing it on every
                // selection.
                if (newMenu != currentMenu) {
                    currentMenu = newMenu;
                    WarehouseMovePositionDetailsActivity.this.invalidateOptionsMenu();
                }
            };

            DocumentPositionsSerialsRecyclerAdapter.OnPositionDetailClickListener clickListener = detail -> {

            };
            listAdapter.setListeners(clickListener, selectionListener);
        }

    }

    /*****************************************  Lot ***************************************************************************/
    public class LotStub {

        @BindView(R.id.content_warehouse_move_position_details_by_lot_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_position_details_by_lot_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_position_details_by_lot_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_warehouse_move_position_details_by_lot_rv_position_details)
        RecyclerView rvPosLots;
        @BindView(R.id.content_position_details_by_lot_tv_lot_counter)
        TextView tvLotCount;
        public DocumentPositionsLotsRecyclerAdapter listAdapter;

        public LotStub(View view) {
            ButterKnife.bind(this, view);
            rvPosLots.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));
            if (currentPosition.getDocumentPositionDetailsList() == null)
                currentPosition.setDocumentPositionDetailsList(new ObservableArrayList<>());

            listAdapter = new DocumentPositionsLotsRecyclerAdapter(view.getContext(), currentPosition.getDocumentPositionDetailsList());
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // Posted rather than called directly because RecyclerView rejects invalidating
                    // decorations while it is still in layout; this runs after the move so the
                    // group headers are redrawn.
                    new Handler().post(() -> rvPosLots.invalidateItemDecorations());
                }
            });
            rvPosLots.addItemDecoration(new PickingPositionDetailsLOTHeaderDecoration(activity));
            rvPosLots.setAdapter(listAdapter);
            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailSelectionChangedListener selectionListener = detail -> {

                // With document setting 1105 equal to 1, tapping an item outside checkbox mode
                // either asks update-or-delete or selects it for deletion.
                int selectItemWithDelete = Session.getDocumentSetting(1105, activity).getIntValue();
                if ((selectItemWithDelete == 1) && (!listAdapter.getCheckBoxVisibility())) {
                    boolean exists = detail.getId() != null;
                    // A saved detail (non-null id) switches the adapter into checkbox mode first;
                    // an unsaved one is only marked and added to the checked items.
                    Runnable selectVisibleCheckBoxItem = () -> {
                        if (exists) {//activating mode by checkBox
                            listAdapter.ToggleCheckBoxVisibilityFromActivity(true);
                        }
                        if (detail != null) {
                            detail.setSelected(true);
                            listAdapter.getCheckedItems().add(detail);
                            listAdapter.updateItem(detail);
                        }
                        updateMenu();
                    };
                    // Update opens the lot editor with the lot, falling back to the serial when no
                    // lot is set; Delete selects the item; Cancel leaves everything unchanged.
                    if (exists)
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.update_or_delete_question)
                                .setPositiveButton(R.string.update,
                                        (dialog, which) -> showLotInformation((detail.getSerialLot() != null)?detail.getSerialLot():detail.getSerial(), detail))
                                .setNegativeButton(R.string.delete, (dialog, which) -> selectVisibleCheckBoxItem.run())
                                .setNeutralButton(R.string.cancel, null)
                                .show();
                    else selectVisibleCheckBoxItem.run();
                } else{
                    updateMenu();
                }
            };
            DocumentPositionsLotsRecyclerAdapter.OnPositionDetailClickListener clickListener = detail ->{
                // SSCC rows show their content in a dialog instead of opening the lot editor;
                // nothing is shown when the request returns null.
                if(detail.viewType == ViewType.SSCC.getValue()){
                    List<ResponseSsccData> info = RequestSSCCDetails(detail.getSSCCCode());
                    if(info != null) {
                        SSCCContentAdapter adapter = new SSCCContentAdapter(info);
                        AlertDialog dialog = CommonFunctions.getAlertWithMessage(
                                String.format(activity.getString(R.string.sscc_content_title), detail.getSSCCCode()),
                                null, R.drawable.ic_info_outline_white_24dp, activity, null,
                                null, 0, EnumMessageBoxButtons.MessageBoxButtons.OK, adapter);
                        // Skips showing the dialog if the activity is already closing.
                        if(!activity.isFinishing())
                            dialog.show();
                    }
                }
                else
                    lotStubOnLotClicked(detail.getSerial());
            };
            // Label followed by the count, e.g. "<label> 3".
            DocumentPositionsLotsRecyclerAdapter.OnLotCountChangedListener countListener = integer -> tvLotCount.setText(String.format("%s %s",
                    getString(R.string.item_count_with_dots),
                    integer));
            listAdapter.setListeners(clickListener, selectionListener, countListener);
        }
        /**
         * Same switch as in SerialStub: the delete menu while checkboxes are visible, otherwise
         * the default menu.
         */
        private void updateMenu() {
            changeToolBarText();
            int menuSpawn = defaultMenu;
            if (listAdapter.getCheckBoxVisibility()) {
                menuSpawn = R.menu.menu_position_details_delete;
            }
            if (menuSpawn != currentMenu) {
                currentMenu = menuSpawn;
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * Quantity screen; the SSCC list gets its own empty list and is not filled from
     * currentPosition's details.
     */
    public class ItemStub { // quantity component
        @BindView(R.id.content_warehouse_move_position_details_by_item_tv_amount)
        TextView tvAmount;
        @BindView(R.id.content_warehouse_move_position_details_by_item_tv_amount1)
        ImageButtonWithColorCheck tvAmountPack1;
        @BindView(R.id.content_warehouse_move_position_details_by_item_tv_amount2)
        ImageButtonWithColorCheck tvAmountPack2;
        @BindView(R.id.content_warehouse_move_position_details_by_item_ib_remove)
        ImageButton ibRemove;
        @BindView(R.id.content_warehouse_move_position_details_by_item_ib_add)
        ImageButton ibAdd;
        @BindView(R.id.content_warehouse_move_position_details_by_item_rv_sscc_details)
        RecyclerView rvPosSSCC;
        @BindView(R.id.content_warehouse_move_position_details_by_item_ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.content_warehouse_move_position_details_by_item_tv_amount_counter)
        TextView tvCounter;
        public DocumentPositionsItemsRecyclerAdapter listAdapter;

        public ItemStub(View view) {
            ButterKnife.bind(this, view);
            llAmount.setOnClickListener(v -> {
                ClickUtils.preventTwoClick(v);
                itemStubOnAmountClick();
            });
            ibRemove.setOnClickListener(v -> {
                // true asks for the lowered amount, false (in the add button) for the raised one;
                // both go through the same change handler.
                BigDecimal newAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), true);
                itemStubOnChangeAmount(newAmount, null);
            });
            ibAdd.setOnClickListener(v -> {
                BigDecimal newAmount = CommonFunctions.LimitAmountOnPositionByPackages(currentProduct, getApplicationContext(), false);
                itemStubOnChangeAmount(newAmount, null);
            });

            rvPosSSCC.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext()));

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
         * Picks the amount to add for a scan, first matching rule wins: a positive GS1 count when
         * setting 1014 is 1 (count "12" gives 12), else the product's barcode pack amount when
         * setting 1015 is 1 and it is above 1, else 1 when setting 1016 is 1.
         */
        void onScanAddAmount(String code) {
            BigDecimal newAmount = BigDecimal.ZERO;
            if(Session.getDocumentSetting(1014, getApplicationContext()).getIntValue() == 1 && gs1AnalyseResult.isGS1() && gs1AnalyseResult.getCount() != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()) != null && CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount()).compareTo(BigDecimal.ZERO) > 0) {
                newAmount = CommonFunctions.newBigDecimal(gs1AnalyseResult.getCount());
            } else if (Session.getDocumentSetting(1015, getApplicationContext()).getIntValue() == 1  && currentProduct.amount_in_pack_for_barcode != null && currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                newAmount = currentProduct.amount_in_pack_for_barcode;
            } else if (Session.getDocumentSetting(1016, getApplicationContext()).getIntValue() == 1) {
                newAmount = BigDecimal.ONE;
            }

            // Zero means no rule applied, so the amount is left untouched.
            if(newAmount.compareTo(BigDecimal.ZERO) != 0){
                itemStubOnChangeAmount(newAmount, null);
            }

        }
    }


}
