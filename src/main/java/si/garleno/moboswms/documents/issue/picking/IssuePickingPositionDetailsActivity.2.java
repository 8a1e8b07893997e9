package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.ProductEditActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;

/**
 * Detail screen for one issue-picking position, where the location and the product are confirmed.
 * The item, lot and serial layouts are all inflated once, and only the one that fits the product
 * type is shown.
 */
@SuppressWarnings("Duplicates")
public class IssuePickingPositionDetailsActivity extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    Activity activity;

    //GUI
    @BindView(R.id.fab_menu_issue_picking_position_details) FloatingActionMenu fabMenu;
    @BindView(R.id.fab_issue_picking_position_details_add_position) FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_issue_picking_position_details_add_serial) FloatingActionButton fabAddSerial;
    @BindView(R.id.stub_issue_picking_position_details_by_item) ViewStub vsItem;
    @BindView(R.id.stub_issue_picking_position_details_by_lot) ViewStub vsLot;
    @BindView(R.id.stub_issue_picking_position_details_by_serial) ViewStub vsSerial;
    @BindView(R.id.content_issue_picking_position_details_common_tv_location_code) TextView tvLocationCode;
    @BindView(R.id.activity_issue_picking_position_details_toolbar_title) TextView toolbarTitle;
    @BindView(R.id.content_issue_picking_position_details_common_tv_warning) TextView tvWarning;

    //DATA
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    public DocumentPosition currentPosition;
    public ResponseDocumentHead currentHead;
    public int warehouseId = 0;
    String sourceActivity;

    //REQUEST
    private ScheduledExecutorService scheduleTaskExecutor;

    //MISC
    int defaultMenu = R.menu.menu_position_details_issue_picking;
    int currentMenu = R.menu.menu_position_details_issue_picking;
    private GS1 gs1AnalyseResult = new GS1();
    /**
     * These flags control the print-label item and the manual-confirm item.
     */
    boolean locationConfirmed = false, productConfirmed = false;
    private boolean isProductScanned, getProductOnDefaultLocationChanged = false;
    private MenuItem manuallyConfirmPositionMenuItem;
    private boolean actionStockTransferMenuOptionVisible = false;

    private ActivityResultLauncher<Intent> ProductEditActivityResultLauncher;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A position is saved only once it has a position id or a picking-position id, so a
        // position that was never stored is not restored after recreation.
        if (currentPosition != null && (currentPosition.getId() != null || currentPosition.getPickingPositionId() != null)) {
            outState.putParcelable("DOCUMENT_POSITION", currentPosition);
        }
        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putParcelable("LOCATION", currentLocation);
        outState.putParcelable("PRODUCT", currentProduct);
        outState.putString("SOURCE_ACTIVITY", sourceActivity);

        super.onSaveInstanceState(outState);
    }

    private boolean isIssueBatchPickingSourceActivity() {
        // Matches the tag passed in the SOURCE_ACTIVITY extra.
        return sourceActivity != null && "ISSUE_BATCH_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private boolean isIssuePickingSourceActivity() {
        return sourceActivity != null && "ISSUE_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private void createEvents() {
        changeFabMenuVisibility();

        fabAddPosition.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            showAvailableDetailList();
        });

        fabMenu.setOnMenuButtonClickListener(view -> onFabMenuClicked());

        // Each ViewStub can be inflated only once; a second inflate throws, so createEvents must
        // run a single time per instance.
        View inflatedSubView = vsItem.inflate();
        itemStub = new ItemStub(inflatedSubView);

        View inflatedSubView2 = vsLot.inflate();
        lotStub = new LotStub(inflatedSubView2);

        View inflatedSubView3 = vsSerial.inflate();
        serialStub = new SerialStub(inflatedSubView3);

        // After inflation a ViewStub forwards setVisibility to the inflated view, so these calls
        // hide all three layouts until a product type picks one.
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.GONE);

        tvWarning.setOnClickListener(v -> {

            ClickUtils.preventTwoClick(v);

            // Without worker-group permission 26, a tap on the warning is ignored.
            if (!Session.getWorkerGroupPermission(26, activity).bit_value)
                return;

            Intent p = new Intent(activity, ProductEditActivity.class);
            // Falls back to the suggested product when none has been scanned yet.
            p.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
            ProductEditActivityResultLauncher.launch(p);
        });

        //start clean action
        clearScannAction();
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private void onFabMenuClicked() {
        gs1AnalyseResult = new GS1();

        if (currentProduct != null) {
            // Product type 1 adds a new position at once, while other types toggle the FAB menu.
            // With no product, a click does nothing.
            if (currentProduct.id_product_type == 1)
                onFabAddNewPositionClicked();
            else {
                if (fabMenu.isOpened())
                    fabMenu.close(true);
                else
                    fabMenu.open(true);
            }
        }
    }

    private void onFabAddNewPositionClicked() {
        if (currentProduct != null) {
            // Only a location of type 2 is kept for the next position; any other location must be
            // scanned again.
            if (currentLocation != null && currentLocation.id_location_type == 2) {
                restartActivity(currentLocation);
            } else {
                restartActivity();
            }
        }
    }

    private void restartActivity(ResponseLocation groundLocation) {
        restartActivity(groundLocation, R.anim.slide_in, R.anim.slide_out);
    }

    private void restartActivity() {
        restartActivity(null);
    }

    /**
     * Finishes this instance and opens a fresh one. Only the head, the product-preconfirmed flag,
     * the source tag and, optionally, a location are carried over. The position and product are
     * not passed, so the new screen starts without them.
     */
    private void restartActivity(ResponseLocation groundLocation, int animationIN, int animationOut) {
        this.finish();
        overridePendingTransition(animationIN, animationOut);
        Intent intent = new Intent(getApplicationContext(), IssuePickingPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", currentHead);
        intent.putExtra("PRODUCT_PRECONFIRMED", isProductScanned);
        if (groundLocation != null)
            intent.putExtra("LOCATION", groundLocation);
        intent.putExtra("SOURCE_ACTIVITY", sourceActivity);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(currentMenu, menu);

        changeFabMenuVisibility();
        changeToolBarText();

        MenuItem itemScanHelper = menu.findItem(R.id.action_scan_helper);
        if (itemScanHelper != null)
            itemScanHelper.setChecked(CommonFunctions.isScanHelperOn(activity));

        MenuItem itemGoForward = menu.findItem(R.id.action_go_forward_when_position_processed);
        if (itemGoForward != null) {
            boolean goForwardChecked = CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed");
            itemGoForward.setChecked(goForwardChecked);
        }

        if (menu.findItem(R.id.action_print_label) != null)
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(1085, activity).getIntValue() == 1);

        // In the default menu this overrides the setting-1085 visibility above: the print item
        // shows only after the product is confirmed.
        if (currentMenu == defaultMenu) {
            if (this.productConfirmed)
                menu.findItem(R.id.action_print_label).setVisible(true);
            else
                menu.findItem(R.id.action_print_label).setVisible(false);
        }

        if (menu.findItem(R.id.action_stock_transfer) != null)
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);

        if (menu.findItem(R.id.action_print_sscc_label) != null)
            menu.findItem(R.id.action_print_sscc_label).setVisible(Session.getDocumentSetting(1086, activity).getIntValue() == 1);

        if (menu.findItem(R.id.action_manually_confirm_position) != null) {
            manuallyConfirmPositionMenuItem = menu.findItem(R.id.action_manually_confirm_position);
            // Visible when setting 1098 is 1 or 3.
            manuallyConfirmPositionMenuItem.setVisible(Session.getDocumentSetting(1098, activity).getIntValue() == 1 || Session.getDocumentSetting(1098, activity).getIntValue() == 3);

            // Enabled once the product is confirmed and either the location is confirmed or the
            // position has bookkeeping type 2, which needs no location confirmation.
            if ((this.productConfirmed && this.locationConfirmed) || (this.productConfirmed && currentPosition.getIdBookkeepingType() == 2))
                manuallyConfirmPositionMenuItem.setEnabled(true);
            else
                manuallyConfirmPositionMenuItem.setEnabled(false);
        }

        if (menu.findItem(R.id.action_sscc_details) != null)
            menu.findItem(R.id.action_sscc_details).setVisible(true);

        return true;
    }

    /**
     * In delete mode the title shows the number of checked rows, taken from the lot list for type
     * 2 and the serial list for types 3 and 4. Other types leave the title unchanged.
     */
    private void changeToolBarText() {
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getIdProductType() == 2) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        } else
            toolbarTitle.setText("");
    }

    /**
     * The menu is closed first so it never stays open across a mode change. In delete mode it is
     * hidden. Setting 2001 = 1 always shows it. Types 2–4 show it without the add-position button,
     * which no branch here shows again.
     */
    private void changeFabMenuVisibility() {
        fabMenu.close(true);

        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else {
            if (Session.getDocumentSetting(2001, getApplicationContext()).getIntValue() == 1)
                fabMenu.setVisibility(View.VISIBLE);
            else if (currentProduct != null && (currentProduct.id_product_type == 2 || currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)) {
                fabAddPosition.setVisibility(View.GONE);
                fabMenu.setVisibility(View.VISIBLE);
            }
            else {
                fabMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumed here without reaching the superclass.
            return true;
        } else if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_show_note) {
            goToPositionNoteActivity();
        } else if (id == R.id.action_delete_selection) {
            if (this.currentPosition.getIdProductType() == 2) {
                // Nothing is sent when no row is checked.
                if (lotStub != null && lotStub.listAdapter != null && !lotStub.listAdapter.getCheckedItems().isEmpty())
                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
            } else if (this.currentPosition.getIdProductType() == 3 || this.currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null && !serialStub.listAdapter.getCheckedItems().isEmpty())
                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
            }
        } else if (id == R.id.action_select_all) {
            if (this.currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null)
                    lotStub.listAdapter.selectAllItems();
            } else if (this.currentPosition.getIdProductType() == 3 || this.currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null)
                    serialStub.listAdapter.selectAllItems();
            }
            // Refreshes the selected-item count, for example "3" after selecting three rows.
            changeToolBarText();
        } else if (id == R.id.action_deselect_all) {
            if (this.currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null)
                    lotStub.listAdapter.deselectAllItems();
            } else if (this.currentPosition.getIdProductType() == 3 || this.currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null)
                    serialStub.listAdapter.deselectAllItems();
            }
            // Deselecting all leaves delete mode. Rebuilding the menu also clears the title
            // through changeToolBarText.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (id == R.id.action_scan_helper) {
            boolean scanHelperOn = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, scanHelperOn);
            item.setChecked(scanHelperOn);
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_remove_all) {
            // A null detail list leaves the location unchanged.
            if (this.currentPosition != null && this.currentPosition.getDocumentPositionDetailsList() != null) {
                // Only reset when none of the details has been saved yet
                boolean hasSavedDetail = false;
                for (DocumentPositionDetail dpd : this.currentPosition.getDocumentPositionDetailsList()) {
                    if (dpd.getId() != null) {
                        hasSavedDetail = true;
                        break;
                    }
                }

                if (!hasSavedDetail) {
                    currentLocation = null;
                    tvLocationCode.setText("");

                    // Moves focus back to location scanning; the product again waits for
                    // confirmation.
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                }
            }
        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            getProductOnDefaultLocationChanged = true;
            Intent defaultLocAssign = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            defaultLocAssign.putExtra("PRODUCT", currentProduct);
            defaultLocAssign.putExtra("WAREHOUSE_ID", warehouseId);
            startActivity(defaultLocAssign);
        } else if (id == R.id.action_go_forward_when_position_processed) {
            boolean goForwardChecked = CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed");
            CommonFunctions.setBooleanPreference(this, "go_forward_when_position_processed", !goForwardChecked);
            item.setChecked(!goForwardChecked);
        } else if (id == R.id.action_show_position_note) {
            AlertDialog noteDialog = CommonFunctions.getDocumentPositionNoteDialog(this, this.currentPosition.getId());

            if (noteDialog != null)
                noteDialog.show();
        } else if (id == R.id.action_show_product_add_barcode) {
            Intent intent = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            intent.putExtra("PRODUCT", currentProduct);
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(intent);
        } else if (id == R.id.action_product_edit) {
            Intent p = new Intent(activity, ProductEditActivity.class);
            p.putExtra("PRODUCT", currentProduct == null ? currentSuggestedProduct : currentProduct);
            ProductEditActivityResultLauncher.launch(p);
        } else if (id == R.id.action_manually_confirm_position) {
            // Checked again here rather than trusting the menu's enabled state; this check reads
            // the bookkeeping type from the product.
            if ((this.productConfirmed && this.locationConfirmed) || (this.productConfirmed && currentProduct.id_bookkeeping_type == 2))
                automaticallyConfirmDocumentPosition();
        } else if (id == R.id.action_gs1_assembler) {
            GS1AssemblerLauncher.launch(null);
        } else if (id == R.id.action_generate_output_sscc_items) {
            // With no position id nothing has been stored yet, so there is nothing to pack into an
            // SSCC.
            if (this.currentPosition.getId() == null) {
                CommonFunctions.getAlertWithMessage(getString(R.string.no_items_to_add_to_sscc), null, R.drawable.ic_warning_white_48dp, this, null, null).show();
                return true;
            }

            CommonFunctions.getInputDialog(
                    this,
                    getString(R.string.generate_sscc_input_sscc),
                    20,
                    true,
                    currentHead.id,
                    this.currentPosition.getId(),
                    barcode -> {

                        GS1Parser parser = new GS1Parser();

                        // The entry is parsed as GS1, so a bare code and one with its application
                        // identifier are both accepted as long as the parser yields an SSCC.
                        GS1 gs1Result = parser.parse(barcode, getApplicationContext());

                        if (gs1Result.getSscc() != null) {

                            String scannedSscc = gs1Result.getSscc();

                            // An SSCC is always 18 digits, and any other length is rejected before
                            // a request is built.
                            if (scannedSscc.length() != 18) {
                                CommonFunctions.getAlertWithMessage(String.format(getString(R.string.minimum_characters_required), 18), null, R.drawable.ic_warning_white_48dp, this, null, null).show();
                            } else {
                                RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
                                requestCreateSscc.sscc = scannedSscc;
                                requestCreateSscc.id_document_head = currentHead.id;
                                // The new SSCC covers only the current position.
                                requestCreateSscc.id_document_position_list = new ArrayList<>();
                                requestCreateSscc.id_document_position_list.add(this.currentPosition.getId());

                                requestCreateSSCCOnIssue(requestCreateSscc);
                            }

                        } else {
                            // The alert shows the raw entry because no SSCC could be read from it.
                            CommonFunctions.getAlertWithMessage(String.format(getString(R.string.invalid_sscc_code), barcode), null, R.drawable.ic_warning_white_48dp, activity, null, null).show();
                        }
                    })
                    .show();
        } else if (id == R.id.action_sscc_details) {
            Intent intent = new Intent(getApplicationContext(), SsccDetailsActivity.class);
            startActivity(intent);
        }

        // Items not handled above fall through to the superclass and return its result.
        return super.onOptionsItemSelected(item);
    }

    LotStub lotStub;
    SerialStub serialStub;
    ItemStub itemStub;
}
