package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.ProductAddBarcodeActivity;
import si.garleno.moboswms.ProductEditActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SsccDetailsActivity;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.WorkerMenu;

public class ReceivePickingPositionDetailsActivity extends AppCompatActivity {
    // region variables
    Activity activity;
    private ScheduledExecutorService scheduleTaskExecutor;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseProduct suggestedProduct;

    public InputDetailDialog inputDetailDialog;
    private GS1 gs1AnalyseResult = new GS1();
    private WorkerMenu workerMenu;
    boolean productConfirmed = false;
    private boolean getProductOnDefaultLocationChanged = false;
    Handler externalDevicesHandler = new Handler();
    private boolean actionStockTransferMenuOptionVisible = false;

    @BindView(R.id.fab_receive_picking_position_details_add_serial)
    FloatingActionButton fabAddSerial;
    @BindView(R.id.fab_receive_picking_position_details_add_position)
    FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_menu_receive_picking_position_details)
    FloatingActionMenu fabMenu;

    @BindView(R.id.activity_receive_picking_position_details_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.content_receive_picking_position_details_common_tv_location_code)
    TextView tvLocationCode;
    @BindView(R.id.content_receive_picking_position_details_common_tv_warning)
    TextView tvWarning;
    @BindView(R.id.stub_receive_picking_position_details_by_item)
    ViewStub vsItem;
    @BindView(R.id.stub_receive_picking_position_details_by_lot)
    ViewStub vsLot;
    @BindView(R.id.stub_receive_picking_position_details_by_serial)
    ViewStub vsSerial;
    SerialStub serialStub;
    LotStub lotStub;
    ItemStub itemStub;
    // endregion

    // region launchers
    private ActivityResultLauncher<Intent> ProductEditActivityResultLauncher;
    ActivityResultLauncher<GS1> GS1AssemblerLauncher;

    // endregion

    String sourceActivity;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A position with neither an id nor a picking position id is not saved, so a new, unsaved
        // position is not restored after the activity is recreated.
        if (currentPosition != null) {
            if (currentPosition.getId() != null || currentPosition.getPickingPositionId() != null) {
                outState.putParcelable("DOCUMENT_POSITION", currentPosition);
            }
        }

        outState.putParcelable("DOCUMENT_HEAD", currentHead);
        outState.putParcelable("LOCATION", currentLocation);
        outState.putParcelable("PRODUCT", currentProduct);
        outState.putString("SOURCE_ACTIVITY", sourceActivity);
        super.onSaveInstanceState(outState);
    }

    private boolean isReceivePickingSourceActivity() {
        // Returns false when no source activity was passed in.
        return sourceActivity != null && "RECEIVE_PICKING_DOCUMENTS".equals(sourceActivity);
    }

    private void createEvents() {
        changeFabMenuVisibility();
        fabAddPosition.setOnClickListener((view) -> {
            ClickUtils.preventTwoClick(view);
            onFabAddNewPositionClicked();
        });

        fabAddSerial.setOnClickListener((view) -> {
            ClickUtils.preventTwoClick(view);
            showManualDetailInput("");
        });

        fabMenu.setOnMenuButtonClickListener((view) -> onFabMenuClicked());


        // Each ViewStub can be inflated only once. changeViewStub inflates a stub only while its
        // holder is still null. All three start hidden until the product type is known.
        View viewItem = vsItem.inflate();
        itemStub = new ItemStub(viewItem);

        View viewLot = vsLot.inflate();
        lotStub = new LotStub(viewLot);

        View viewSerial = vsSerial.inflate();
        serialStub = new SerialStub(viewSerial);

        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.GONE);

        tvWarning.setOnClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            Intent i = new Intent(activity, ProductEditActivity.class);
            i.putExtra("PRODUCT", (currentProduct == null) ? suggestedProduct : currentProduct);
            ProductEditActivityResultLauncher.launch(i);
        });

        clearScannAction();
        // Single-thread scheduler, so scheduled tasks run one at a time.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(1);
    }

    private boolean isProductScanned;

    private void onFabMenuClicked() {
        gs1AnalyseResult = new GS1();
        // If there is no product and setting 2001 is not 1, the click does nothing.
        boolean enabledAddingNewPositions = Session.getDocumentSetting(2001, getApplicationContext()).getIntValue() == 1;
        if (currentProduct == null && !enabledAddingNewPositions)
            return;

        if (fabMenu.isOpened())
            fabMenu.close(true);
        else {
            // When the product is an item (type 1), the serial button keeps whatever visibility it
            // already had.
            if (currentProduct == null) {
                fabAddSerial.setVisibility(View.GONE);
            }
            // product type is not item
            else if (currentProduct.id_product_type != 1) {
                fabAddSerial.setVisibility(View.VISIBLE);
            }
            if (enabledAddingNewPositions && addPositions)
                fabAddPosition.setVisibility(View.VISIBLE);
            else fabAddPosition.setVisibility(View.GONE);


            if (fabAddSerial.getVisibility() == View.VISIBLE) { // adding details is possible => open menu
                fabMenu.open(true);
            } else if (fabAddPosition.getVisibility() == View.VISIBLE) { // only add position available
                // performClick runs the same listener, including its double-click guard, so no
                // menu with a single entry is opened.
                fabAddPosition.performClick();
            }
        }
    }

    private void onFabAddNewPositionClicked() {
        // Setting 2001 equal to 1 allows positions without a product. addPositions must also be
        // true, which happens only after the settings response arrives.
        if (addPositions && (currentProduct != null || Session.getDocumentSetting(2001, getApplicationContext()).getIntValue() == 1)) {
            restartActivity();
        }
    }

    /**
     * This stays false until requestGetDocumentSettings gets a response with setting 2001 equal to
     * 1, and nothing here sets it back to false.
     */
    private boolean addPositions = false;

    public void requestGetDocumentSettings(int idDocumentErpSetting) {
        // Without a worker menu no request is made, so addPositions stays false.
        if (workerMenu == null) return;
        RestInterface rest = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseDocumentSettingList> call = rest.getDocumentSettings(idDocumentErpSetting);
        call.enqueue(new Callback<ResponseDocumentSettingList>() {
            @Override
            public void onResponse(Call<ResponseDocumentSettingList> call, Response<ResponseDocumentSettingList> response) {
                if (CommonFunctions.requestIsErrorJson(activity, response))
                    return;

                if (response.body() == null)
                    return;

                // The settings are stored in Session before setting 2001 is read, so the check
                // sees the values just received. A null body is ignored and leaves the old
                // settings in place.
                Session.setDocumentSettings(response.body(), getApplicationContext());
                boolean allowPositionAdd = Session.getDocumentSetting(2001, getApplicationContext()).getIntValue() == 1;
                if (allowPositionAdd) {
                    addPositions = true;
                }

            }

            @Override
            public void onFailure(Call<ResponseDocumentSettingList> call, Throwable t) {
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    private void restartActivity() {
        restartActivity(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Only the head and the scanned flag are carried over. Position, location and product start
     * empty, which gives a fresh screen for a new position. The transition is set after finish()
     * so that it animates this closing screen.
     */
    private void restartActivity(int _nextAnimation, int _previousAnimation) {
        finish();
        overridePendingTransition(_nextAnimation, _previousAnimation);

        Intent i = new Intent(getApplicationContext(), ReceivePickingPositionDetailsActivity.class);
        i.putExtra("DOCUMENT_HEAD", currentHead);
        i.putExtra("PRODUCT_PRECONFIRMED", isProductScanned);
        startActivity(i);
    }


    int defaultMenu = R.menu.menu_position_details_receive_picking;
    int currentMenu = R.menu.menu_position_details_receive_picking;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // currentMenu switches between the default menu and the delete-selection menu. Each item
        // below is null-checked because it exists in only one of them.
        getMenuInflater().inflate(currentMenu, menu);
        changeFabMenuVisibility();
        changeToolBarText();
        MenuItem scanHelperMenuItem = menu.findItem(R.id.action_scan_helper);
        if (scanHelperMenuItem != null) {
            scanHelperMenuItem.setChecked(CommonFunctions.isScanHelperOn(activity));
        }

        MenuItem navigateBackWhenClosedMenuItem = menu.findItem(R.id.action_go_back_to_positions_when_position_processed);
        if (navigateBackWhenClosedMenuItem != null) {
            navigateBackWhenClosedMenuItem.setChecked(CommonFunctions.getBooleanPreference(this, "go_back_to_positions_when_position_processed"));
        }

        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer)
                    .setVisible(actionStockTransferMenuOptionVisible);
        }

        if (menu.findItem(R.id.action_print_label) != null) {
            // Setting 1085 controls label printing and setting 1086 controls SSCC label printing.
            // The value 1 shows the item.
            menu.findItem(R.id.action_print_label)
                    .setVisible(Session.getDocumentSetting(1085, activity).getIntValue() == 1);
        }

        if (menu.findItem(R.id.action_print_sscc_label) != null) {
            menu.findItem(R.id.action_print_sscc_label)
                    .setVisible(Session.getDocumentSetting(1086, activity).getIntValue() == 1);
        }

        return true;
    }

    private void changeToolBarText() {
        // In delete mode the title shows the number of checked rows: the lot list for type 2, the
        // serial list for type 3. This expects currentPosition to be set.
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getIdProductType() == 2) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            } else if (currentPosition.getIdProductType() == 3) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        } else {
            toolbarTitle.setText("");
        }
    }

    private void changeFabMenuVisibility() {
        // The menu is closed first so that an open menu is not left behind when the mode changes.
        // Delete mode hides it completely.
        fabMenu.close(true);
        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else if (currentProduct != null && (currentProduct.id_product_type == 2 || currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)) {
            fabAddPosition.setVisibility(View.GONE);
            if (currentHead.id_document_type != 21) {
                fabMenu.setVisibility(View.VISIBLE);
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

        if (id == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (id == R.id.action_show_note) {
            goToPositionNoteActivity();
        } else if (id == R.id.action_delete_selection) {
            // Lots use the lot list and types 3 and 4 share the serial list. Both go through
            // requestDeleteSerials, and an empty selection sends nothing.
            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null && !lotStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                }
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null && !serialStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
                }
            }
        } else if (id == R.id.action_select_all) {
            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.selectAllItems();
                }
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.selectAllItems();
                }
            }
            changeToolBarText();
        } else if (id == R.id.action_deselect_all) {
            if (currentPosition.getIdProductType() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.deselectAllItems();
                }
            } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.deselectAllItems();
                }
            }
            // Deselecting also leaves selection mode: the default menu is restored and inflated
            // again. Select-all only updates the counter.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (id == R.id.action_scan_helper) {
            boolean newValue = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, newValue);
            item.setChecked(newValue);
        } else if (id == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (id == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (id == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (id == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (id == R.id.action_remove_all) {
            if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null) {
                // reset only while no detail has been saved yet
                boolean anyDetailHasId = false;
                for (DocumentPositionDetail detail : currentPosition.getDocumentPositionDetailsList()) {
                    if (detail.getId() != null) {
                        anyDetailHasId = true;
                        break;
                    }
                }
                if (!anyDetailHasId) {
                    currentLocation = null;
                    tvLocationCode.setText("");
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                    productConfirmed = false;
                }
            }
        } else if (id == R.id.action_product_info) {
            showProductInfo();
        } else if (id == R.id.action_default_location_assignment) {
            // This flag makes onResume reload the product when the user comes back from the
            // assignment screen.
            getProductOnDefaultLocationChanged = true;
            Intent i = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
            i.putExtra("PRODUCT", currentProduct);
            i.putExtra("WAREHOUSE_ID", currentHead.location_to_id);
            startActivity(i);
        } else if (id == R.id.action_go_back_to_positions_when_position_processed) {
            boolean gotBackWhenClosed = CommonFunctions.getBooleanPreference(this, "go_back_to_positions_when_position_processed");
            CommonFunctions.setBooleanPreference(this, "go_back_to_positions_when_position_processed", !gotBackWhenClosed);
            item.setChecked(!gotBackWhenClosed);
        } else if (id == R.id.action_show_position_note) {
            AlertDialog noteToShow = CommonFunctions.getDocumentPositionNoteDialog(this, currentPosition.getId());
            if (noteToShow != null)
                noteToShow.show();
        } else if (id == R.id.action_show_product_add_barcode) {
            Intent i = new Intent(getApplicationContext(), ProductAddBarcodeActivity.class);
            i.putExtra("PRODUCT", currentProduct);
            i.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(i);
        } else if (id == R.id.action_product_edit) {
            Intent i = new Intent(activity, ProductEditActivity.class);
            // With no confirmed product yet, the suggested product is edited instead.
            i.putExtra("PRODUCT", (currentProduct == null) ? suggestedProduct : currentProduct);
            ProductEditActivityResultLauncher.launch(i);
        } else if (id == R.id.action_gs1_assembler) {
            // The assembler is started with no GS1 input.
            GS1AssemblerLauncher.launch(null);
        } else if (id == R.id.action_sscc_details) {
            Intent intent = new Intent(this.getApplicationContext(), SsccDetailsActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private boolean noteShown = false;

    @Override
    protected void onResume() {
        super.onResume();
        // While inputDetailDialog is set, the scanner listener is not replaced here and is not
        // cleared in onPause.
        if (inputDetailDialog == null)
            BarcodeScanFlow.setBarcodeListener(contents -> {
                setFocusToTvAction();
                barcodeScannerFired(contents);
            }, this);

        if (getProductOnDefaultLocationChanged && currentPosition != null && currentPosition.getProductId() != null) {
            // The flag is cleared before the request, so the product is reloaded only once after
            // each return from DefaultLocationAssignment, with the default location the user may
            // have changed there.
            getProductOnDefaultLocationChanged = false;
            requestGetProduct(currentPosition.getProductId(), null, "", null, true);
        }

        // noteShown is set only by the position note, so that note appears at most once per
        // activity instance. The internal note below does not check it and can appear again on
        // every resume.
        if (!noteShown) {
            if (currentPosition != null) {
                if (currentPosition.getNote() != null && !currentPosition.getNote().isEmpty()) {
                    boolean autoShowEnabled = Session.getDocumentSetting(1029, getApplicationContext()).getIntValue() == 1;
                    // The position note pops up here only when document setting 1029 is not 1.
                    // Setting 1030 plays the same role for the internal note.
                    if (!autoShowEnabled) {
                        noteShown = true;
                        AlertDialog noteDialog = CommonFunctions.getAlertWithMessage(currentPosition.getNote(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);

                        if (!isFinishing())
                            noteDialog.show();
                        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
                            CommonFunctions.playSoundAndVibrate(activity);
                        }
                    }
                }

                // Show notes
                if (currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                    boolean autoShowEnabled = Session.getDocumentSetting(1030, getApplicationContext()).getIntValue() == 1;
                    if (!autoShowEnabled) {
                        if (currentPosition.getInternalNote() != null && !currentPosition.getInternalNote().isEmpty()) {
                            AlertDialog noteDialog = CommonFunctions.getAlertWithMessage(currentPosition.getInternalNote(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                            if (!isFinishing())
                                noteDialog.show();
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
        if (inputDetailDialog == null)
            BarcodeScanFlow.clearBarcodeListener();
        // Pending external-device callbacks are dropped so none of them run while the activity is
        // paused.
        if (externalDevicesHandler != null)
            externalDevicesHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        // currentHead must be non-null here. The call uses its location_to_id as the warehouse.
        ScheduleExternalDeviceTrigger(currentHead.location_to_id, null, null, 0);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // currentPosition must be non-null. Its id is null for a position that was never saved.
        returnIntent.putExtra("ID_DOCUMENT_POSITION", currentPosition.getId());
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    private void changeViewStub(Integer productType) {
        changeFabMenuVisibility();

        // Without a product type, only the FAB visibility is refreshed.
        if (productType == null)
            return;

        switch (productType) {
            case 1:
                if (itemStub == null) {
                    View viewItem = vsItem.inflate();
                    itemStub = new ItemStub(viewItem);
                    vsItem.setVisibility(View.GONE);
                }
                if (vsItem.getVisibility() == View.GONE) {
                    showItemStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, false, activity);

                break;
            case 2:
                if (lotStub == null) {
                    View viewLot = vsLot.inflate();
                    lotStub = new LotStub(viewLot);
                    vsLot.setVisibility(View.GONE);
                }
                if (vsLot.getVisibility() == View.GONE) {
                    showLotStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, false, activity);
                break;
            // Types 3 and 4 share the serial layout and list.
            case 3:
            case 4:
                if (serialStub == null) {
                    View viewSerial = vsSerial.inflate();
                    serialStub = new SerialStub(viewSerial);
                    vsSerial.setVisibility(View.GONE);
                }
                if (vsSerial.getVisibility() == View.GONE) {
                    showSerialStub();
                }
                CommonFunctions.refreshDetailSumAmountView(currentPosition.getSumAmount(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, false, activity);
                break;
        }
        // A newly created position gets the listener, so that changes to its details recompute the
        // unassigned-detail statistics.
        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
            currentPosition.PositionDetailContentChangedListener = this::calculateUnassignedDetailsStatistics;
        }
    }


    /**
     * Only one detail layout is visible at a time.
     */
    private void showItemStub() {
        vsLot.setVisibility(View.GONE);
        vsSerial.setVisibility(View.GONE);
        vsItem.setVisibility(View.VISIBLE);
    }
}
