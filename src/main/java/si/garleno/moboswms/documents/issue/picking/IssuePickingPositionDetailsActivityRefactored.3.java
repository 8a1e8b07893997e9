package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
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
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.response.ResponseAutomaticallyConfirmDocumentRefactored;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity implements GestureOverlayView.OnGestureListener {

    Activity activity;
    public int warehouseId = 0;

    @BindView(R.id.fab_issue_picking_position_details_add_position)
    FloatingActionButton fabAddPosition;
    @BindView(R.id.fab_menu_issue_picking_position_details)
    FloatingActionMenu fabMenu;

    int defaultMenu = R.menu.menu_position_details_issue_picking;
    int currentMenu = R.menu.menu_position_details_issue_picking;

    public ResponseDocumentHead currentHead;

    public ResponseLocation currentLocation;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;

    public DocumentPositionViewLine currentPosition;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    SerialStub serialStub;
    LotStub lotStub;

    private boolean noteShown = false;
    private boolean getProductOnDefaultLocationChanged = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(currentMenu, menu);

        changeFabMenuVisibility();
        changeToolBarText();

        MenuItem menuItemScanHelper = menu.findItem(R.id.action_scan_helper);
        if (menuItemScanHelper != null)
            menuItemScanHelper.setChecked(CommonFunctions.isScanHelperOn(activity));

        MenuItem menuItemGoForward = menu.findItem(R.id.action_go_forward_when_position_processed);
        if (menuItemGoForward != null)
            menuItemGoForward.setChecked(CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed"));

        if (menu.findItem(R.id.action_print_label) != null)
            menu.findItem(R.id.action_print_label).setVisible(Session.getDocumentSetting(1085, activity).getIntValue() == 1);
        // In the default menu, print-label visibility set from setting 1085 is overridden by
        // whether the product is confirmed.
        if (currentMenu == defaultMenu) {
            menu.findItem(R.id.action_print_label).setVisible(productConfirmed);
        }
        if (menu.findItem(R.id.action_stock_transfer) != null) {
            menu.findItem(R.id.action_stock_transfer).setVisible(actionStockTransferMenuOptionVisible);
        }
        if (menu.findItem(R.id.action_print_sscc_label) != null)
            menu.findItem(R.id.action_print_sscc_label).setVisible(Session.getDocumentSetting(1086, activity).getIntValue() == 1);

        // The item is kept in a field. It is visible when setting 1098 is 1 or 3. It is enabled
        // only after the product is confirmed, and also either the location is confirmed or the
        // position's bookkeeping type is 2.
        if (menu.findItem(R.id.action_manually_confirm_position) != null) {
            this.manuallyConfirmPositionMenuItem = menu.findItem(R.id.action_manually_confirm_position);
            this.manuallyConfirmPositionMenuItem.setVisible((Session.getDocumentSetting(1098, activity).getIntValue() == 1)
                    || (Session.getDocumentSetting(1098, activity).getIntValue() == 3));
            this.manuallyConfirmPositionMenuItem.setEnabled((productConfirmed && locationConfirmed) || (productConfirmed && this.currentPosition.getId_Bookkeeping_Type() == 2));
        }

        if (menu.findItem(R.id.action_sscc_details) != null)
            menu.findItem(R.id.action_sscc_details).setVisible(true);

        return true;
    }

    /**
     * In delete mode the title shows how many items are checked: lots for product type 2, serials
     * for types 3 and 4. Any other mode clears it.
     */
    private void changeToolBarText() {
        if (currentMenu == R.menu.menu_position_details_delete) {
            if (currentPosition.getProduct_Type() == 2) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), lotStub.listAdapter.getCheckedItems().size()));
            } else if (currentPosition.getProduct_Type() == 3 || currentPosition.getProduct_Type() == 4) {
                toolbarTitle.setText(String.format(getString(R.string.action_selected_items), serialStub.listAdapter.getCheckedItems().size()));
            }
        } else {
            toolbarTitle.setText("");
        }
    }

    /**
     * The menu is closed before visibility changes so it is never hidden while open. Delete mode
     * always hides it. Setting 2001 == 1 always shows it. Otherwise it is shown only for product
     * types 2 to 4, and the add-position button is hidden in that case.
     */
    private void changeFabMenuVisibility() {
        fabMenu.close(true);
        if (currentMenu == R.menu.menu_position_details_delete) {
            fabMenu.setVisibility(View.GONE);
        } else if (Session.getDocumentSetting(2001, getApplicationContext()).getIntValue() == 1) {
            fabMenu.setVisibility(View.VISIBLE);
        } else {
            if (currentProduct != null && (currentProduct.id_product_type == 2 || currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4)) {
                fabAddPosition.setVisibility(View.GONE);
                fabMenu.setVisibility(View.VISIBLE);
            } else {
                fabMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuItemId = item.getItemId();

        // Settings returns here without reaching super. All other items fall through to
        // super.onOptionsItemSelected.
        if (menuItemId == R.id.action_settings) {
            return true;
        } else if (menuItemId == R.id.action_close_document) {
            onCloseDocumentClick();
        } else if (menuItemId == R.id.action_show_note) {
            goToPositionNoteActivity();
        } else if (menuItemId == R.id.action_delete_selection) {
            if (currentPosition.getProduct_Type() == 2) {
                if (lotStub != null && lotStub.listAdapter != null && !lotStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(lotStub.listAdapter.getCheckedItems());
                }
            } else if (currentPosition.getProduct_Type() == 3 || currentPosition.getProduct_Type() == 4) {
                if (serialStub != null && serialStub.listAdapter != null && !serialStub.listAdapter.getCheckedItems().isEmpty()) {
                    requestDeleteSerials(serialStub.listAdapter.getCheckedItems());
                }
            }
        } else if (menuItemId == R.id.action_select_all) {
            if (currentPosition.getProduct_Type() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.selectAllItems();
                }
            } else if (currentPosition.getProduct_Type() == 3 || currentPosition.getProduct_Type() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.selectAllItems();
                }
            }
            // Only the selected-count title changes. The delete menu stays active.
            changeToolBarText();
        } else if (menuItemId == R.id.action_deselect_all) {
            if (currentPosition.getProduct_Type() == 2) {
                if (lotStub != null && lotStub.listAdapter != null) {
                    lotStub.listAdapter.deselectAllItems();
                }
            } else if (currentPosition.getProduct_Type() == 3 || currentPosition.getProduct_Type() == 4) {
                if (serialStub != null && serialStub.listAdapter != null) {
                    serialStub.listAdapter.deselectAllItems();
                }
            }
            // Deselecting leaves delete mode, and invalidateOptionsMenu() re-inflates the default
            // menu.
            currentMenu = defaultMenu;
            invalidateOptionsMenu();
        } else if (menuItemId == R.id.action_scan_helper) {
            boolean newValue = !CommonFunctions.isScanHelperOn(activity);
            CommonFunctions.setScanHelper(activity, newValue);
            item.setChecked(newValue);
        } else if (menuItemId == R.id.action_print_label) {
            showPrintLabelActivity(false);
        } else if (menuItemId == R.id.action_print_sscc_label) {
            showPrintLabelActivity(true);
        } else if (menuItemId == R.id.action_stock_overview) {
            showStockOverviewActivity();
        } else if (menuItemId == R.id.action_stock_transfer) {
            showStockTransferActivity();
        } else if (menuItemId == R.id.action_remove_all) {
            // The location is cleared only when no pick carries a picking position detail id. A
            // single such pick, or an empty pick list, leaves everything unchanged.
            if (currentPosition != null && !currentPosition.getPicks().isEmpty()) {
                boolean onSSCC = false;
                for (DocumentPositionViewLine.ProductPick pr : currentPosition.getPicks()) {
                    if (pr.getId_Picking_Position_Detail() != null) {
                        onSSCC = true;
                        break;
                    }
                }
                if (!onSSCC) {
                    currentLocation = null;
                    tvLocationCode.setText("");
                    setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.AwaitingConfirmation);
                }
            }
        } else if (menuItemId == R.id.action_product_info) {
            showProductInfo();
        } else if (menuItemId == R.id.action_default_location_assignment) {
            // This flag makes onResume reload the product after returning from the assignment
            // screen.
            getProductOnDefaultLocationChanged = true;
            Intent i = new Intent(this.getApplicationContext(), DefaultLocationAssignment.class);
            i.putExtra("PRODUCT", currentProduct);
            i.putExtra("WAREHOUSE_ID", warehouseId);
            startActivity(i);
        } else if (menuItemId == R.id.action_go_forward_when_position_processed) {
            boolean newValue = !CommonFunctions.getBooleanPreference(this, "go_forward_when_position_processed");
            CommonFunctions.setBooleanPreference(this, "go_forward_when_position_processed", newValue);
            item.setChecked(newValue);
        } else if (menuItemId == R.id.action_show_position_note) {
            AlertDialog alert = CommonFunctions.getDocumentPositionNoteDialog(this, this.currentPosition.getId_Document_Position());
            if (alert != null)
                alert.show();
        } else if (menuItemId == R.id.action_show_product_add_barcode) {
            Intent i = new Intent(this.getApplicationContext(), ProductAddBarcodeActivity.class);
            i.putExtra("PRODUCT", currentProduct);
            i.putExtra("DOCUMENT_HEAD", currentHead);
            startActivity(i);
        } else if (menuItemId == R.id.action_product_edit) {
            final Intent i = new Intent(activity, ProductEditActivity.class);
            // When no product is confirmed yet, the suggested product is edited instead.
            final ResponseProduct product = (currentProduct == null ? currentSuggestedProduct : currentProduct);
            i.putExtra("PRODUCT", product);
            ProductEditActivityResultLauncher.launch(i);
        } else if (menuItemId == R.id.action_manually_confirm_position) {
            // This mirrors the enabled state of the menu item, so confirmation is only requested
            // once the product is confirmed.
            if ((productConfirmed && locationConfirmed) || (productConfirmed && currentProduct.id_bookkeeping_type == 2)) {
                automaticallyConfirmDocumentPosition();
            }
        } else if (menuItemId == R.id.action_gs1_assembler) {
            GS1AssemblerLauncher.launch(null);
        } else if (menuItemId == R.id.action_generate_output_sscc_items) {
            // An SSCC can only be generated for a position that already has a document position
            // id.
            if (currentPosition.getId_Document_Position() == null) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.no_items_to_add_to_sscc), null, R.drawable.ic_warning_white_48dp, this, null, null);
                alert.show();
                return true;
            }
            CommonFunctions.getInputDialog(this, getString(R.string.generate_sscc_input_sscc), 20, true, currentHead.id, currentPosition.getId_Document_Position(), new CommonFunctions.InputDialogHelper() {
                @Override
                public void execute(String finalResult) {
                    GS1Parser parser = new GS1Parser();
                    GS1 barcode = parser.parse(finalResult, getApplicationContext());

                    // The input is run through the GS1 parser, and only a parsed SSCC of exactly
                    // 18 characters is accepted. The request then lists just the current position.
                    if (barcode.getSscc() == null) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.invalid_sscc_code), finalResult), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                        alert.show();
                        return;
                    }

                    String sscc = barcode.getSscc();
                    if (sscc.length() != 18) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.minimum_characters_required), 18), null, R.drawable.ic_warning_white_48dp, IssuePickingPositionDetailsActivityRefactored.this, null, null);
                        alert.show();
                    } else {
                        RequestCreateSscc requestCreateSscc = new RequestCreateSscc();
                        requestCreateSscc.sscc = sscc;
                        requestCreateSscc.id_document_head = currentHead.id;
                        requestCreateSscc.id_document_position_list = new ArrayList<>();
                        requestCreateSscc.id_document_position_list.add(currentPosition.getId_Document_Position());
                        requestCreateSSCCOnIssue(requestCreateSscc);
                    }

                }
            }).show();
        } else if (menuItemId == R.id.action_sscc_details) {
            Intent i = new Intent(getApplicationContext(), SsccDetailsActivity.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Positions without an order position are never sent for confirmation. The request runs on a
     * single-thread executor, but futureTask.get() blocks the calling thread until the server
     * answers, behind the wait message. A missing source location is sent as -1.
     */
    private void automaticallyConfirmDocumentPosition() {

        if (currentPosition.getId_Order_Position() == null) {
            return;
        }

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseAutomaticallyConfirmDocumentRefactored> futureTask = executor.submit(() -> {

            Response<ResponseAutomaticallyConfirmDocumentRefactored> response = null;

            RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
            response = service.automaticallyConfirmDocumentPositionRefactored(currentHead.id, currentHead.document_erp_setting_id, currentHead.id_status, currentPosition.getId_Order_Position(),
                    (currentPosition.getSource_Id_Location_From() == null ? -1 : currentPosition.getSource_Id_Location_From())).execute();

            // An error response yields a body with boolval false and an empty error.
            // showAutomaticallyConfirmDocumentHeadMessage then shows nothing for it.
            if (CommonFunctions.requestIsErrorJson(activity, response)) {
                return new ResponseAutomaticallyConfirmDocumentRefactored(false, "", false, false, false, null, null, null);
            }

            if (!response.body().error.isEmpty()) {
                final Response finalResponse = response;
                activity.runOnUiThread(() -> {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(((ResponseAutomaticallyConfirmDocumentRefactored) finalResponse.body()).error, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                });
            }

            return response.body();
        });

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(futureTask, activity);
            ResponseAutomaticallyConfirmDocumentRefactored body = futureTask.get();
            // Only a successful confirmation reloads the navigated position details. Both outcomes
            // still pass through the message method, which handles a null body.
            if (body != null && body.boolval) {
                requestNavigatedDetailsForPickingPosition();
                showAutomaticallyConfirmDocumentHeadMessage(body);
            } else {
                showAutomaticallyConfirmDocumentHeadMessage(body);
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * A non-empty error takes precedence over the stock-on-SSCC warning, and at most one dialog is
     * shown. Dialogs are posted to the UI thread and skipped while the activity is finishing.
     */
    private void showAutomaticallyConfirmDocumentHeadMessage(ResponseAutomaticallyConfirmDocumentRefactored body) {
        if (body != null) {
            if (!body.error.isEmpty()) {
                final ResponseAutomaticallyConfirmDocumentRefactored finalBody = body;
                activity.runOnUiThread(() -> {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(finalBody.error, activity), null, R.drawable.ic_warning_white_48dp, activity, null, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                });
            } else if (body.stockIsOnSSCC) {
                activity.runOnUiThread(() -> {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(activity.getString(R.string.automatically_confirm_document_stock_in_on_sscc), null, R.drawable.ic_warning_white_48dp, activity, null);
                    if (!activity.isFinishing()) {
                        alert.show();
                    }
                });
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner listener is registered here and cleared in onPause. Scans therefore reach
        // this screen only while it is in the foreground.
        BarcodeScanFlow.setBarcodeListener(barcode -> {
            setFocusToTvAction();
            barcodeScannerFired(barcode);
        },this);

        // The flag is reset before reloading so the reload happens once per return. A confirmed
        // product is reloaded as such. Otherwise the suggested product is refreshed. A product id
        // of -1 skips the reload.
        if (getProductOnDefaultLocationChanged && currentPosition != null && currentPosition.getId_Product() != -1) {
            getProductOnDefaultLocationChanged = false;
            if (productConfirmed && currentProduct != null) {
                requestGetProduct(currentPosition.getId_Product(), null, "");
            } else {
                requestGetSuggestedProduct(currentPosition.getId_Product(), null);
            }
        }

        // The position note is shown at most once per activity instance, unless setting 1029 == 1
        // suppresses it.
        if (!noteShown && currentPosition != null) {
            if (currentPosition.getNote() != null && !currentPosition.getNote().isEmpty() && Session.getDocumentSetting(1029, getApplicationContext()).getIntValue() != 1) {
                noteShown = true;
                AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getNote(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                if (!isFinishing()) {
                    alert.show();
                }
                if (CommonFunctions.getSoundNotificationsPreference(activity))
                    CommonFunctions.playSoundAndVibrate(activity);
            }
            // The internal note has no shown-once flag. It appears on every resume while
            // non-empty, unless setting 1030 == 1.
            if (currentPosition.getInternal_Note() != null && !currentPosition.getInternal_Note().isEmpty() && Session.getDocumentSetting(1030, getApplicationContext()).getIntValue() != 1 && currentPosition.getInternal_Note() != null && !currentPosition.getInternal_Note().isEmpty()) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(currentPosition.getInternal_Note(), null, R.drawable.ic_info_outline_white_48dp, ContextCompat.getColor(this, R.color.default_blue), this, null);
                if (!isFinishing()) {
                    alert.show();
                }
                if (CommonFunctions.getSoundNotificationsPreference(activity))
                    CommonFunctions.playSoundAndVibrate(activity);
            }
        }

    }

    Handler externalDevicesHandler = new Handler();

    @Override
    protected void onPause() {
        // Pending external-device callbacks are dropped so none run while the screen is paused.
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
        if (externalDevicesHandler != null)
            externalDevicesHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        ScheduleExternalDeviceTrigger(warehouseId, null, null, 0);
        super.onStop();
    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        if (overlay.getCurrentStroke() != null && !overlay.getCurrentStroke().isEmpty()) {
            float start = overlay.getCurrentStroke().get(0).x;
            float end = overlay.getCurrentStroke().get(overlay.getCurrentStroke().size() - 1).x;
            // A horizontal swipe of at least 200 px moves to the next or previous position
            if (Math.abs(end - start) >= 200) {
                if (end < start) {
                    navigatePositionLocation = 1;
                    this.callPositionNavigation(1);
                } else if (end > start) {
                    navigatePositionLocation = -1;
                    this.callPositionNavigation(-1);
                }
            } else {
                this.allowDispatchTouchEvent = true;
            }
        } else {
            this.allowDispatchTouchEvent = true;
        }

    }

    @BindView(R.id.activity_issue_picking_position_details_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.content_issue_picking_position_details_common_tv_location_code)
    TextView tvLocationCode;
    @BindView(R.id.gestureOverlay)
    GestureOverlayView gestureOverlay;

    public int navigatePositionLocation;
    private boolean allowDispatchTouchEvent;
    private MenuItem manuallyConfirmPositionMenuItem;
    private boolean actionStockTransferMenuOptionVisible = false;
    private ActivityResultLauncher<Intent> ProductEditActivityResultLauncher;

    /**
     * Every ACTION_UP is first checked as a possible swipe. A swipe is swallowed so the view under
     * the finger does not also get a click. A short stroke sets allowDispatchTouchEvent and is
     * passed on. The flag is reset after each release, so it never carries over to the next one.
     * All other actions are always dispatched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onGestureEnded(gestureOverlay, event);
            if (this.allowDispatchTouchEvent) {
                super.dispatchTouchEvent(event);
            }
            this.allowDispatchTouchEvent = false;
            return false;
        } else {
            super.dispatchTouchEvent(event);
            return true;
        }
    }


}
