package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import java.math.BigDecimal;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.MultiAmountInput;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;

/**
 * Picking screen for one warehouse-move position. It shows one of three lazily inflated layouts by
 * product type: 1 item, 2 lot, and 3 or 4 serial. Source and destination location, product
 * confirmation and amount entry are all held in these fields.
 */
public class WarehouseMovePickingPositionDetailsActivity extends AppCompatActivity {

    Activity activity;
    public ResponseLocation currentSourceLocation;
    public ResponseLocation currentDestinationLocation;
    public ResponseProduct currentProduct;
    public DocumentPosition currentPosition;
    public DocumentPositionDetail currentPositionDetail;
    public ResponseDocumentHead currentHead;
    String sourceActivity;
    /**
     * This is the change entered on the amount keyboard, relative to the position sum or to the
     * current detail amount. It is not the new total.
     */
    BigDecimal diffAmount = BigDecimal.ZERO;
    int defaultMenu = R.menu.menu_position_details_warehouse_move_picking;
    /**
     * Swapped between defaultMenu and the delete menu. Every invalidateOptionsMenu() re-inflates
     * whichever one is set, and the FAB and toolbar title follow it.
     */
    int currentMenu = R.menu.menu_position_details_warehouse_move_picking;
    boolean productConfirmed = false;
    private boolean noteShown = false;
    private boolean actionStockTransferMenuOptionVisible = false;


    @BindView(R.id.activity_warehouse_move_picking_position_details_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_source_location_code)
    TextView tvSourceLocationCode;
    @BindView(R.id.content_warehouse_move_picking_position_details_common_tv_destination_location_code)
    TextView tvDestinationLocationCode;
    @BindView(R.id.stub_warehouse_move_picking_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_warehouse_move_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_warehouse_move_picking_position_details_by_serial)
    ViewStub vsSerial;
    @BindView(R.id.fab_menu_warehouse_move_picking_position_details)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fab_warehouse_move_picking_position_details_add_position)
    FloatingActionButton fabAddPosition;

    ItemStub itemStub;
    LotStub lotStub;
    SerialStub serialStub;
    MultiAmountInput keyboard;


    private void restartActivity(ResponseLocation groundSourceLocation, ResponseLocation
            groundDestinationLocation, int introAnimationId, int outroAnimationId) {

        // This is called before finish() and startActivity(), so the given animations apply to the
        // switch.
        overridePendingTransition(introAnimationId, outroAnimationId);

        // Without a product or destination location, the restart begins a fresh position and
        // carries only the head and source activity.
        boolean newLines = false;
        if (currentProduct == null) {
            newLines = true;
        } else if (groundDestinationLocation == null) {
            newLines = true;
        }
        if (newLines) {
            finish();
            Intent intent = new Intent(getApplicationContext(), WarehouseMovePickingPositionDetailsActivity.class);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
            startActivity(intent);
        } else {
            // Details are cleared before the position goes into the extras, so the restarted
            // screen gets the position without its detail lines.
            currentPosition.getDocumentPositionDetailsList().clear();
            // The original intent is reused, so all its other extras carry over. Only
            // PRODUCT_RECEIVE_ALLOCATION is dropped, and the action is set to 11.
            Intent intent = getIntent();
            finish();
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("DOCUMENT_POSITION", currentPosition);
            intent.putExtra("POSITION_DETAIL_ACTION", 11);
            intent.removeExtra("PRODUCT_RECEIVE_ALLOCATION");
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The FAB and title are refreshed here rather than at each menu switch, because every
        // switch ends in a re-inflation.
        getMenuInflater().inflate(currentMenu, menu);

        changeFabMenuVisibility();
        changeToolBarText();

        MenuItem i;
        i = menu.findItem(R.id.action_scan_helper);
        if (i != null) {
            i.setChecked(CommonFunctions.isScanHelperOn(activity));
        }
        i = menu.findItem(R.id.action_go_forward_when_position_processed);
        if (i != null) {
            i.setChecked(CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed"));
        }

        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);
        }

        if (menu.findItem(R.id.action_print_label) != null) {
            // Label printing items are visible only when their document setting is exactly 1.
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(1085, activity).getIntValue() == 1);
        }
        if (menu.findItem(R.id.action_print_sscc_label) != null) {
            int setting = Session.getDocumentSetting(1086, activity).getIntValue();
            menu.findItem(R.id.action_print_sscc_label).setVisible(setting == 1);
        }

        return true;
    }

    private void changeToolBarText() {
        // In the delete menu the title shows the checked count. Lot and serial stubs must already
        // be inflated. Product type 1 leaves the title as it was.
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getIdProductType() == 2) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        } else {
            toolbarTitle.setText("");
        }
    }

    private void changeFabMenuVisibility() {
        // The menu is closed before any hide, so an expanded menu never stays open behind a GONE
        // view.
        fabMenu.close(true);
        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else {
            int setting = Session.getDocumentSetting(2001, getApplicationContext()).getIntValue();
            // Setting 2001 equal to 1 shows the full FAB menu for every product type. Otherwise
            // only lot and serial products get it, and without the add-position button.
            if (setting == 1) {
                fabMenu.setVisibility(View.VISIBLE);
                if (fabMenu.isMenuButtonHidden()) {
                    fabMenu.showMenuButton(false);
                }
            } else {
                if (currentProduct != null && (currentProduct.id_product_type == 2 || currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)) {
                    fabAddPosition.setVisibility(View.GONE);
                    fabMenu.setVisibility(View.VISIBLE);
                    if (fabMenu.isMenuButtonHidden()) {
                        fabMenu.showMenuButton(false);
                    }
                } else {
                    fabMenu.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        // These are independent ifs, not else-ifs. Only action_settings returns early, and every
        // other id still reaches super.
        if (id == R.id.action_close_document) {
            this.onCloseDocumentClick();
        }

        if (id == R.id.action_show_note) {
            goToPositionNoteActivity();
        }

        if (id == R.id.action_delete_selection) {
            if (this.currentPosition.getIdProductType() == 2) {
                if (lotStub != null) {
                    if (lotStub.listAdapter != null) {
                        // Deletion is requested only when at least one row is checked.
                        if (!lotStub.listAdapter.getCheckedItems().isEmpty()) {
                            requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                        }
                    }
                }
            } else if (this.currentPosition.getIdProductType() == 3
                    || this.currentPosition.getIdProductType() == 4) {
                if (serialStub != null) {
                    if (serialStub.listAdapter != null) {
                        if (!serialStub.listAdapter.getCheckedItems().isEmpty()) {
                            requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
                        }
                    }
                }
            }

        }

        if (id == R.id.action_select_all) {
            if (this.currentPosition.getIdProductType() == 2) {
                if (lotStub != null) {
                    if (lotStub.listAdapter != null) {
                        lotStub.listAdapter.selectAllItems();
                    }
                }
            } else if (this.currentPosition.getIdProductType() == 3
                    || this.currentPosition.getIdProductType() == 4) {
                if (serialStub != null) {
                    if (serialStub.listAdapter != null) {
                        serialStub.listAdapter.selectAllItems();
                    }
                }
            }
            // Select all keeps the current menu and only refreshes the count. Deselect all below
            // returns to the default menu.
            changeToolBarText();
        }

        if (id == R.id.action_deselect_all) {
            if (this.currentPosition.getIdProductType() == 2) {
                if (lotStub != null) {
                    if (lotStub.listAdapter != null) {
                        lotStub.listAdapter.deselectAllItems();
                    }
                }
            } else if (this.currentPosition.getIdProductType() == 3
                    || this.currentPosition.getIdProductType() == 4) {
                if (serialStub != null) {
                    if (serialStub.listAdapter != null) {
                        serialStub.listAdapter.deselectAllItems();
                    }
                }
            }
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        }

        if (id == R.id.action_scan_helper) {
            boolean scanHelperOn = !CommonFunctions.isScanHelperOn(activity);

            CommonFunctions.setScanHelper(activity, scanHelperOn);
            item.setChecked(scanHelperOn);
        }

        if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        }

        if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        }

        if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        }

        if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        }

        if (id == R.id.action_remove_all) {
            if (currentPosition != null) {
                if (currentPosition.getDocumentPositionDetailsList() != null) {
                    // Locations are only reset while no detail has been saved yet
                    boolean hasSavedDetail = false;
                    for (DocumentPositionDetail pd : currentPosition.getDocumentPositionDetailsList()) {
                        if (pd.getId() != null) {
                            hasSavedDetail = true;
                            break;
                        }
                    }
                    if (!hasSavedDetail) {
                        currentSourceLocation = null;
                        currentDestinationLocation = null;
                        tvSourceLocationCode.setText("");
                        tvDestinationLocationCode.setText("");
                        // After a reset, focus goes back to the source location, since the source
                        // must be scanned again first.
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused, IFC.WarehouseMoveLocationType.SOURCE_LOCATION);
                        setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Default, IFC.WarehouseMoveLocationType.DESTINATION_LOCATION);
                        setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                    }
                }
            }
        }

        if (id == R.id.action_product_info) {
            showProductInfo();
        }

        if (id == R.id.action_default_location_assignment) {
            Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("WAREHOUSE_ID", currentHead.location_from_id);
            startActivity(intent);
        }

        if (id == R.id.action_go_forward_when_position_processed) {

            boolean currentValue = CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed");

            CommonFunctions.setBooleanPreference(this, "go_forward_when_position_processed", !currentValue);

            item.setChecked(!currentValue);
        }

        if (id == R.id.action_show_position_note) {
            AlertDialog alert = CommonFunctions.getDocumentPositionNoteDialog(this, currentPosition.getId());
            if (alert != null) {
                alert.show();
            }
        }

        if (id == R.id.action_show_product_add_barcode) {
            Intent intent = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(intent);
        }

        if (id == R.id.action_gs1_assembler) {
            GS1AssemblerLauncher.launch(null);
        }

        if (id == R.id.action_sscc_details) {
            Intent intent = new Intent(getApplicationContext(), SsccDetailsActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set on every resume and cleared in onPause, so scans reach only the
        // foreground screen. Focus moves to the action view before the barcode is handled.
        BarcodeScanFlow.setBarcodeListener(s -> {
            setFocusToTvAction();
            barcodeScannerFired(s, true);
        }, this);
        // noteShown is set only when the position note is displayed. Once that happens, neither
        // note appears on later resumes. While there is no position note, the internal note
        // reappears on every resume.
        if (!noteShown) {
            if (currentPosition != null) {
                if (currentPosition.getNote() != null && !currentPosition.getNote().isEmpty()) {
                    // A note is shown unless its document setting equals 1 (1029 for the note,
                    // 1030 for the internal note).
                    if (Session.getDocumentSetting(1029, getApplicationContext()).getIntValue() != 1) {
                        noteShown = true;
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getNote(), null
                                , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                        // The dialog is not shown while finishing, but the sound and vibration
                        // still play.
                        if (!isFinishing()) {
                            alert.show();
                        }

                        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
                            CommonFunctions.playSoundAndVibrate(activity);
                        }
                    }
                }
                if (currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                    if (Session.getDocumentSetting(1030, getApplicationContext()).getIntValue() != 1) {
                        if (currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getInternalNote(), null
                                    , R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                            if (!isFinishing()) {
                                alert.show();
                            }

                            if (CommonFunctions.getSoundNotificationsPreference(activity)) {
                                CommonFunctions.playSoundAndVibrate(activity);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    @Override
    public void onBackPressed() {
        // Only a saved position (non-null id) reports its id back. Otherwise no result is set and
        // the caller sees the default result.
        if (currentPosition != null && currentPosition.getId() != null) {
            Intent result = new Intent();
            result.putExtra("ID_DOCUMENT_POSITION", currentPosition.getId());
            setResult(RESULT_OK, result);
        }
        super.onBackPressed();
    }

    private void changeViewStub(Integer productType) {
        changeFabMenuVisibility();
        // Null or unknown product types only update the FAB, and no layout is shown.
        if (productType == null) return;
        switch (productType) {
            case 1:
                if (itemStub == null) {
                    // A ViewStub can be inflated only once, so the stub holder is created on first
                    // use and reused after. After inflation, setVisibility acts on the inflated
                    // view, which is hidden here so the next check shows it through
                    // showItemStub().
                    View itemStubView = vsItem.inflate();
                    itemStub = new ItemStub(itemStubView);
                    vsItem.setVisibility(View.GONE);
                }
                if (vsItem.getVisibility() == View.GONE)
                    showItemStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(),
                        currentPosition.getExpectedAmount(),
                        currentProduct,
                        itemStub.tvAmount, itemStub.tvAmountPack1,
                        itemStub.tvAmountPack2,
                        true, activity);
                break;

            case 2:
                if (lotStub == null) {
                    View lotStubView = vsLot.inflate();
                    lotStub = new LotStub(lotStubView);
                    vsLot.setVisibility(View.GONE);
                }
                if (vsLot.getVisibility() == View.GONE)
                    showLotStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(),
                        currentPosition.getExpectedAmount(),
                        currentProduct,
                        lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2,
                        true, activity);
                break;
            case 3:
            // Types 3 and 4 share the serial layout.
            case 4:
                if (serialStub == null) {
                    View serialStubView = vsSerial.inflate();
                    serialStub = new SerialStub(serialStubView);
                    vsSerial.setVisibility(View.GONE);
                }
                if (vsSerial.getVisibility() == View.GONE)
                    showSerialStub();
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(),
                        currentPosition.getExpectedAmount(),
                        currentProduct,
                        serialStub.tvAmount, serialStub.tvAmountPack1,
                        serialStub.tvAmountPack2,
                        true, activity);
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one of the three layouts is visible at a time.
     */
    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }

    private void itemStubOnAmountClick() {
        // Both locations are required before entering an amount, except for products with
        // bookkeeping type 2.
        if (currentSourceLocation == null || currentDestinationLocation == null) {
            if (!(currentProduct != null && currentProduct.id_bookkeeping_type == 2)) {
                return;
            }
        }
        // The product has to be confirmed first, otherwise only a warning is shown.
        if (productConfirmed) {
            // A second tap while the keyboard is open does not open another one.
            if (keyboard == null || !keyboard.isShowing()) {
                // The keyboard starts from the expected amount, or zero when there is none.
                BigDecimal init = BigDecimal.ZERO;
                if (currentPosition != null) {
                    if (currentPosition.getExpectedAmount() != null) {
                        init = currentPosition.getExpectedAmount();
                    }
                }

                keyboard = new MultiAmountInput(
                        currentPosition.getSumAmount(),
                        init,
                        currentProduct != null ? currentProduct.amount_in_pack_for_product : BigDecimal.ZERO,
                        currentProduct != null ? currentProduct.amount_in_pack_for_barcode : BigDecimal.ZERO,
                        this,
                        (newAmount) -> {
                            // This callback works against the position total. With a sum of 10 and
                            // an entry of 15, diffAmount is 5. A null entry counts as zero, so
                            // with a sum of 10 it gives -10.
                            if (newAmount == null) newAmount = BigDecimal.ZERO;
                            if (currentPosition != null && currentPosition.getSumAmount() != null) {
                                diffAmount = newAmount.subtract(currentPosition.getSumAmount());
                            } else {
                                diffAmount = newAmount;
                            }
                            // The change is passed through diffAmount, not through the arguments,
                            // which are always zero and null here.
                            itemStubOnChangeAmount(BigDecimal.ZERO, null);
                        },
                        (newAmount) -> {
                            // This callback works against the current detail's amount instead of
                            // the position total. With a detail of 4 and an entry of 6, diffAmount
                            // is 2.
                            if (newAmount == null) newAmount = BigDecimal.ZERO;
                            if (currentPositionDetail != null && currentPositionDetail.getDetailAmount() != null) {
                                diffAmount = newAmount.subtract(currentPositionDetail.getDetailAmount());
                            } else {
                                diffAmount = newAmount;
                            }
                            itemStubOnChangeAmount(BigDecimal.ZERO, null);
                        },
                        () -> {
                        },
                        currentProduct != null ? currentProduct.amount_in_pack_for_product_2 : BigDecimal.ZERO
                );
                keyboard.isAllowDecimal(currentProduct.allow_decimal == 1);
                keyboard.setUnitOfMeasure(currentProduct.unit_of_measure, currentProduct.unit_of_measure_2,
                        currentProduct.unit_of_measure_3);
                keyboard.show();
            }
        } else {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(
                    getString(R.string.dialog_input_confirm_product),
                    null, R.drawable.ic_warning_white_48dp, activity, null);
            if (!activity.isFinishing()) {
                alert.show();
            }
        }
    }
}
