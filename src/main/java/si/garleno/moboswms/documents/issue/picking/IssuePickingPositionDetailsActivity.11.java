package si.garleno.moboswms.documents.issue.picking;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import com.google.android.material.snackbar.Snackbar;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import retrofit2.Response;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumStyles;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestCreateSscc;
import si.garleno.moboswms.domain.request.RequestIssueSscc;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseIssueSscc;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseSsccData;
import si.garleno.moboswms.domain.response.ResponseWorkerGroupPermission;

public class IssuePickingPositionDetailsActivity extends AppCompatActivity
        implements GestureOverlayView.OnGestureListener {

    Activity activity;
    public ResponseDocumentHead currentHead;
    public ResponseLocation currentLocation;
    public DocumentPosition currentPosition;
    private DocumentPositionDetail currentPositionDetail;
    public ResponseProduct currentProduct;
    public ResponseProduct currentSuggestedProduct;
    ItemStub itemStub;
    LotStub lotStub;
    public int navigatePositionLocation;
    @BindView(R.id.content_issue_picking_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_issue_picking_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;
    SerialStub serialStub;
    @BindView(R.id.content_issue_picking_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_issue_picking_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    @BindView(R.id.content_issue_picking_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    @BindView(R.id.content_issue_picking_position_details_common_tv_item_code)
    TextView tvItemCode;
    @BindView(R.id.content_issue_picking_position_details_common_tv_navigation_counter)
    TextView tvNavigationCounter;
    private String productCode = null;
    public boolean showStockForLocation = true;
    public int warehouseId = 0;

    private GS1 gs1AnalyseResult = new GS1();

    private boolean userInput = false;

    boolean fragile = false;

    boolean locationConfirmed = false;
    boolean productConfirmed = false;

    List<IFC.GS1ProcessStage> gs1ProcessStages = new ArrayList<>();

    /**
     * Blocks the calling thread until the request finishes, with a wait message shown meanwhile. A
     * null body, an error reply, interruption or a failed call all give false.
     */
    private boolean requestWriteLotDateNoteToPositionDetail_Synchronous(Integer document_position_detail_id) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseBoolean> future = executor.submit(() -> {
            Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .SetLotDateNoteOnPositionDetail(currentHead.document_erp_setting_id, document_position_detail_id)
                    .execute();
            if (response.body() != null && !CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else {
                return null;
            }
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseBoolean rb = future.get();
            if (rb != null)
                return rb.boolVal;
            else
                return false;
        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(activity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
        return false;
    }

    /**
     * The SSCC is acceptable only if the server lists at least one product on it at this location
     * and every listed id equals productId. For example, [12, 12] with productId 12 passes, while
     * [12, 15], an empty list, a null body, an error reply or a failed call all return false.
     */
    private boolean requestCheckSSCCAcceptable(String sscc, int productId, int locationId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<List<Integer>> future = executor.submit(() -> {
            Response<List<Integer>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getSsccProductIdsOnLocation(
                        sscc, locationId
                    ).execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else {
                return null;
            }
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            List<Integer> resp = future.get();
            if (resp != null) {
                if (resp.size() > 0) {
                    for (Integer itemId : resp) {
                        // The Integer is unboxed here, so ids are compared by value rather than by
                        // reference.
                        if (itemId != productId)
                            return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
            return false;
        }
        return true;
    }

    /**
     * Settings 2002 and 2001 become true only when their value is exactly 1; any other value gives
     * false.
     */
    private void requestIssueSSCC(String sscc, int documentHeadId) {
        RequestIssueSscc requestIssueSscc = new RequestIssueSscc();
        requestIssueSscc.sscc = sscc;
        requestIssueSscc.id_document_head = documentHeadId;
        requestIssueSscc.id_picking_position = currentPosition.getPickingPositionId();
        requestIssueSscc.id_doc_type = currentHead.id_document_type;

        requestIssueSscc.allow_more_than_ordered =
                Session.getDocumentSetting(
                        2002, this.activity
                ).getIntValue() == 1 ? true : false;

        requestIssueSscc.enable_add_position =
                Session.getDocumentSetting(
                        2001, this.activity
                ).getIntValue() == 1 ? true : false;


        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseIssueSscc> future = executor.submit(() -> {
            Response<ResponseIssueSscc> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .issueSscc(
                        requestIssueSscc
                ).execute();
            if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                return response.body();
            } else {
                // An error reply maps to a false result, so none of the success steps below run.
                return new ResponseIssueSscc(false, -1);
            }
        });
        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(future, activity);
            ResponseIssueSscc rb = future.get();
            if (rb != null && rb.boolval) {
                // If no product was confirmed yet, the suggested one is taken. This precondition
                // means currentLocation must already be set before the success branch reads it.
                if (currentProduct == null) {
                    currentProduct = currentSuggestedProduct;
                    setProductStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                }
                if (currentPosition == null) {
                    currentPosition = new DocumentPosition();
                }

                currentPosition.setId(rb.idDocumentPosition);
                currentPosition.setIdProductType(currentProduct.id_product_type);
                currentPosition.setIdLocationNavigated(currentLocation.id);

                // The navigated details are refreshed only after the position has been given the
                // id returned by the server.
                requestNavigatedDetailsForPickingPosition();

                Snackbar.make(tvItemCode, R.string.sscc_code_successfully_added_to_document, Snackbar.LENGTH_SHORT).show();
            }
        } catch (InterruptedException | ExecutionException e) {
            CommonFunctions.requestShowFailure(activity, e);
        }
    }

    /**
     * Callers get either a non-empty list or null. Null covers an error reply, a null body, an
     * empty list and any exception. Unlike the other requests, no wait message is shown while this
     * one blocks.
     */
    private List<ResponseSsccData> RequestSSCCDetails(String ssccCode) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<List<ResponseSsccData>> future = executor.submit(() -> {
                Response<List<ResponseSsccData>> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .requestSsccDetails(
                                ssccCode
                        ).execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            });
            List<ResponseSsccData> data = future.get();
            if (data != null) {
                if (!data.isEmpty()) {
                    return data;
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
        return null;
    }

    /**
     * The success message and the refresh happen only when the server answers true. A false or
     * null result gives no feedback.
     */
    private void requestCreateSSCCOnIssue(RequestCreateSscc request) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<ResponseBoolean> future = executor.submit(() -> {
                Response<ResponseBoolean> response = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .createSsccOnIssue(
                                request
                        ).execute();
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    return response.body();
                }
                return null;
            });
            ResponseBoolean rb = future.get();
            if (rb != null) {
                if (rb.boolVal) {
                    Snackbar.make(
                            tvItemCode,
                            String.format(getString(R.string.sscc_scan_was_successful), request.sscc),
                            Snackbar.LENGTH_SHORT
                    ).show();
                    requestNavigatedDetailsForPickingPosition();
                }
            }
        } catch (Exception e) {
            CommonFunctions.requestShowFailure(activity, e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Always passes firstLoad false, so the setting 1031 hand-off never applies on this path.
     */
    private void onLocationFound(ResponseLocation response, boolean scanned) {
        onLocationFound(response, scanned, false);
    }

    /**
     * The location is replaced only while none is set or the position has no details yet.
     * Otherwise the call is ignored without notice.
     */
    private void onLocationFound(ResponseLocation response, boolean scanned, boolean firstLoad) {

        if (currentLocation == null || !positionHasDetails()) {
            currentLocation = response;
            // A location that blocks manual selection and was not scanned is never kept. On first
            // load with document setting 1031 set to 1, it is passed on as a suggestion; in every
            // other case it is rejected with an alert.
            if (currentLocation.block_manual_select && !scanned && firstLoad && Session.getDocumentSetting(1031, getApplicationContext()).getIntValue() == 1) {
                currentLocation = null;
                onSuggestedLocationFound(response);
                return;
            } else if (currentLocation.block_manual_select && !scanned) {
                currentLocation = null;
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        getString(R.string.block_manual_location_selection),
                        null, R.drawable.ic_warning_white_48dp, activity, null, null
                );
                if (!activity.isFinishing()) {
                    alertDialog.show();
                }
                return;
            }
            updateScreenWithCurrentLocation(currentLocation);
            ResponseWorkerGroupPermission permission = Session.getWorkerGroupPermission(30, activity);
            // With worker permission 30 missing or off, a manually chosen location is accepted at
            // once. With it on, only a scanned location is accepted, and a manual one stays
            // focused and waits for a scan.
            if (permission == null || !permission.bit_value || (permission.bit_value && scanned)) {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.InputAccepted);
                updateScreenWithCurrentLocation(currentLocation);
            } else {
                setLocationStyle(EnumStyles.PositionDetailsCommonStyle.Focused);
            }
            // For type 2 locations the barcode and warehouse id are also stored through the
            // ground-location setters.
            if (currentLocation.id_location_type == 2) {
                setGroundLocation(currentLocation.barcode);
                setGroundLocationWarehouseId(warehouseId);
            }
        }
    }

    private void onProductFound(ResponseProduct response) {

        // The response's alternate barcodes are appended on every call, and repeats are not
        // filtered out. The position's list is created first if it is absent.
        if (response != null && response.alternateBarcodeList != null) {
            if (currentPosition.getAlternateBarcodeList() == null)
                currentPosition.setAlternateBarcodeList(new ArrayList<>());
            currentPosition.getAlternateBarcodeList().addAll(response.alternateBarcodeList);
        }

        // The product is taken only when none is set, the code matches the current one, or the
        // position has no details. Otherwise an alert is shown and pending GS1 stages are cleared
        // so the rest of the scan is not processed.
        if (currentProduct == null || currentProduct.code.equals(response.code) || !positionHasDetails()) {
            currentProduct = response;
            // The fragile flag is only ever set here and is never reset by a later non-fragile
            // product.
            if (response.fragile) {
                fragile = true;
            }
            updateScreenWithCurrentProduct(currentProduct);

            updateScreenWithProductDefaultLocation(currentProduct);
            updateAmountInPackView(currentProduct);

            // Type 1 uses the item stub, type 2 the lot stub, and types 3 and 4 the serial stub.
            // Other types refresh no sum view.
            changeViewStub(currentProduct.id_product_type);
            if (currentProduct.id_product_type == 1) {
                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getSumAmount(), currentPosition.getExpectedAmount(),
                        currentProduct == null ? currentSuggestedProduct : currentProduct,
                        itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2,
                        activity
                );
            } else if (currentProduct.id_product_type == 2) {
                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getSumAmount(), currentPosition.getExpectedAmount(),
                        currentProduct == null ? currentSuggestedProduct : currentProduct,
                        lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2,
                        activity
                );
            } else if (currentProduct.id_product_type == 3 || currentProduct.id_product_type == 4) {
                CommonFunctions.refreshDetailSumAmountView(
                        currentPosition.getSumAmount(), currentPosition.getExpectedAmount(),
                        currentProduct == null ? currentSuggestedProduct : currentProduct,
                        serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2,
                        activity
                );
            }

            // Bookkeeping type 2 skips both the stock lookup and the automatic add. With the scan
            // helper on and the location unconfirmed, stock for the product is fetched to offer
            // locations. Otherwise a typed item code adds the scanned amount.
            if (response.id_bookkeeping_type != 2) {
                if (!locationConfirmed && CommonFunctions.isScanHelperOn(activity)) {
                    requestGetStockForProduct(currentProduct.id);
                    showStockForLocation = true;
                } else
                    if (userInput) {
                        if(response.id_product_type == 1) {
                            itemStub.onScanAddAmount();
                        }
                    }
            }
        } else {
            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                    getString(R.string.action_adding_amount_with_scan_add_amount_error),
                    null, R.drawable.ic_warning_white_48dp, this, null
            );
            if (!activity.isFinishing()) {
                alertDialog.show();
            }
            gs1ProcessStages.clear();
        }
    }

    /**
     * Scanned_object 2 is a location, which is refused when the head blocks locations, and 1 is a
     * product. Any other content is read as a serial or lot number only when both location and
     * product are confirmed and the product is not type 1. Because of short-circuiting,
     * currentProduct is only read in that last case.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation productOrLocation, boolean scanned) {
        if (!this.isFinishing()) {
            if (productOrLocation.scanned_object == 2) {
                if (currentHead.location_from_blockade == 1) {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                            getString(R.string.use_of_locations_is_blocked),
                            null, R.drawable.ic_warning_white_48dp, this, null
                    );
                    if (!this.isFinishing()) {
                        alertDialog.show();
                    }
                } else {
                    requestGetLocation(productOrLocation.scanned_content, scanned);
                }
            } else if (productOrLocation.scanned_object == 1) {
                productCode = productOrLocation.scanned_content;
                requestGetProduct(null, productOrLocation.scanned_content, "");
            } else if (!locationConfirmed || !productConfirmed || currentProduct.id_product_type == 1) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(productOrLocation.scanned_content)),
                        null, R.drawable.ic_warning_white_48dp, this, null
                );
                if (!this.isFinishing()) {
                    alertDialog.show();
                }
            } else {
                currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
                // compareTo is used so that an expected amount of 0.00 also counts as zero. Under
                // FEFO sorting with setting 1110 set to 1, a detail not expected on the document
                // is refused.
                if(currentPositionDetail.getDetailExpectedAmount().compareTo(BigDecimal.ZERO) == 0
                    && Session.getDocumentSetting(1111, getApplicationContext()).getIntValue() == IFC.StockSortStrategy.SortMode.FEFO.getValue()
                    && Session.getDocumentSetting(1110, getApplicationContext()).getIntValue() == 1) {
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                            getString(R.string.action_adding_unexpected_lot_or_serial_not_allowed_title),
                            null, R.drawable.ic_warning_white_48dp, this, null
                    );
                    if (!this.isFinishing()) {
                        alertDialog.show();
                    }
                } else {
                    inputSerialOrLot(productOrLocation);
                }
            }
        }
    }

    /**
     * A null product leaves the view unchanged, while a product without a default location hides
     * and clears it.
     */
    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(View.VISIBLE);
                // Show the name alone when it equals the barcode
                if (currentProduct.default_location_barcode.equals(currentProduct.default_location_name)) {
                    tvDefaultLocation.setText(currentProduct.default_location_name);
                } else {
                    tvDefaultLocation.setText(String.format("%s - %s",
                            currentProduct.default_location_barcode, currentProduct.default_location_name));
                }
            } else {
                tvDefaultLocation.setVisibility(View.GONE);
                tvDefaultLocation.setText("");
            }
        }
    }

    private void updateAmountInPackView(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.amount_in_pack_for_barcode != null) {
                // The barcode pack size is shown only when it is above 1. stripTrailingZeros with
                // toPlainString turns 12.000 into "12" rather than "1.2E+1".
                if (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    rlAmountInPack.setVisibility(View.VISIBLE);
                    tvAmountInPack.setText(
                            currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString()
                    );
                } else {
                    rlAmountInPack.setVisibility(View.INVISIBLE);
                }
            }
            if (currentProduct.amount_in_pack_for_product != null) {
                // Shows the sum converted by the product pack size, for example a sum of 3 with a
                // pack of 12 shows 36. It is hidden when the pack size is 1 or nothing is summed
                // yet. A null field leaves the view's visibility as it was.
                if (currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0
                        && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                    rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                    tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(
                            currentPosition.getSumAmount().multiply(currentProduct.amount_in_pack_for_product)
                    ));
                } else {
                    rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * For lot products (type 2), stock is looked up for the scanned lot. Type 3 books one unit, or
     * minus one when the expected amount is negative, using the scanned content for both code
     * arguments.
     */
    private void inputSerialOrLot(ResponseProductOrLocation productOrLocation) {
        if (currentProduct.id_product_type == 2) {
            requestGetStockData(
                currentProduct.id, currentLocation.id, currentProduct.barcode,
                productOrLocation.scanned_content
            );
        } else if (currentProduct.id_product_type == 3) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            requestCreateNewDocumentPosition(
                currentPosition.getExpectedAmount().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE,
                productOrLocation.scanned_content,
                productOrLocation.scanned_content,
                null,
                null
            );
        } else if (currentProduct.id_product_type == 4) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(productOrLocation.scanned_content);
            String serial = currentPositionDetail.getSerialLot();
            Date currDueDate = currentPositionDetail.getSerialDueDate();
            // The GS1 due date wins whenever present, and the detail's existing date fills in when
            // it is null. For example, a GS1 scan without a date keeps the stored date.
            if (serial != null && !serial.isEmpty()) {
                Date dueDate = gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null
                        ? null : gs1AnalyseResult.getSerialDueDate();
                    dueDate = dueDate != null ? dueDate : currDueDate;
                    requestCreateNewDocumentPosition(
                            BigDecimal.ONE, productOrLocation.scanned_content, productOrLocation.scanned_content, dueDate, serial
                    );
            } else {
                // With no serial on the detail, the user is asked for one. Empty or null input is
                // ignored.
                InputDetailDialog inputDetailDialog = new InputDetailDialog(this, currentProduct, serial1 -> {
                    if (serial1 != null && !serial1.isEmpty()) {
                        Date dueDate = gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null
                                ? null : gs1AnalyseResult.getSerialDueDate();
                        dueDate = dueDate != null ? dueDate : currDueDate;
                        showSerialLotDateInput(productOrLocation.scanned_content, dueDate, serial1);
                    }
                });
                inputDetailDialog.setPredefinedValue(serial);
                inputDetailDialog.show();
            }
        }
    }

    /**
     * An id_location_navigated of -1 means there is no position to move to, so the screen just
     * closes. Otherwise the activity is restarted with its own intent, carrying the navigated
     * position.
     */
    private void onNavigatePositionResponse(ResponseDocumentPosition rdp, int gotoPosition) {
        if (rdp.id_location_navigated != -1) {
            DocumentPosition responsePosition = new DocumentPosition();
            responsePosition.fillData(rdp);

            Intent intent = getIntent();
            finish();
            intent.putExtra("DOCUMENT_HEAD", currentHead);
            intent.putExtra("DOCUMENT_POSITION", responsePosition);
            intent.putExtra("DOCUMENT_POSITION_IS_NAVIGATED", true);
            intent.putExtra("SCANNED_PRODUCT_CODE", "");
            // A gotoPosition of 0 reloads the same position with product and location already
            // confirmed. Any other value drops only PRODUCT_PRECONFIRMED, so a
            // LOCATION_PRECONFIRMED extra from the old intent is kept.
            if (gotoPosition == 0) {
                intent.putExtra("PRODUCT_PRECONFIRMED", true);
                intent.putExtra("LOCATION_PRECONFIRMED", true);
            } else {
                intent.removeExtra("PRODUCT_PRECONFIRMED");
            }
            startActivity(intent);
            // overridePendingTransition must follow startActivity to apply. The sign of
            // navigatePositionLocation picks the forward or backward animation.
            if (gotoPosition == 0) {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
            } else if (navigatePositionLocation > 0) {
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            } else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }

        } else {
            this.finish();
        }
        clearNavigatePosition();
    }

    /**
     * Resets the counter text and the direction used to pick the next navigation animation.
     */
    private void clearNavigatePosition() {
        tvNavigationCounter.setText("");
        navigatePositionLocation = 0;
    }
}
