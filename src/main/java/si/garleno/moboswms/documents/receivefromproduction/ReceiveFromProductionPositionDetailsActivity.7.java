package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DocumentUtility;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.DocumentPositionDetail;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetailList;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;

// Activity that handles the details of a receive-from-production position: product and location checks,
// warning popups, and updates to the detail lists after create, load and delete responses.
public class ReceiveFromProductionPositionDetailsActivity extends AppCompatActivity {
    @BindView(R.id.content_receive_from_production_position_details_common_tv_default_location_title)
    TextView tvDefaultLocation;
    @BindView(R.id.content_receive_from_production_position_details_tv_amount_in_package)
    TextView tvAmountInPack;
    @BindView(R.id.content_receive_from_production_position_details_rl_amount_in_pack)
    RelativeLayout rlAmountInPack;
    @BindView(R.id.content_receive_from_production_position_details_common_stock_amount_value)
    TextView stockAmount;

    @BindView(R.id.content_receive_from_production_position_details_tv_amount_in_package_for_product)
    TextView tvAmountInPackForProduct;
    @BindView(R.id.content_receive_from_production_position_details_rl_amount_in_pack_for_product)
    RelativeLayout rlAmountInPackForProduct;

    /**
     * These flags stop the weight and dimension popups from repeating for later products.
     */
    boolean weightWarningWasShown = false;
    boolean dimensionWarningWasShown = false;

    ItemStub itemStub;
    SerialStub serialStub;
    LotStub lotStub;

    BigDecimal diffAmount = BigDecimal.ZERO;
    Activity activity;
    int defaultMenu = R.menu.menu_position_details_receive;
    int currentMenu = R.menu.menu_position_details_receive;
    public ResponseDocumentHead currentHead;
    public DocumentPosition currentPosition;
    public ResponseProduct currentProduct;
    public DocumentPositionDetail currentPositionDetail;
    private GS1 gs1AnalyseResult = new GS1();
    boolean locationConfirmed = false;
    boolean productConfirmed = false;
    int positionAction = 12;

    /**
     * Each warning runs only when its document setting equals 1. A null or zero value counts as
     * missing, and each popup appears at most once per activity instance.
     */
    private void checkOtherWarnings(ResponseProduct product) {
        if (Session.getDocumentSetting(1054, getApplicationContext()).getIntValue() == 1) {
            if (!weightWarningWasShown && (product.weight == null || product.weight.compareTo(BigDecimal.ZERO) == 0)) {
                showWeightPopup();
                weightWarningWasShown = true;
            }
        }

        if (Session.getDocumentSetting(1131, getApplicationContext()).getIntValue() == 1) {
            if (!dimensionWarningWasShown && (product.length == null || product.length.compareTo(BigDecimal.ZERO) == 0 || product.width == null || product.width.compareTo(BigDecimal.ZERO) == 0 || product.height == null || product.height.compareTo(BigDecimal.ZERO) == 0)) {
                showDimensionPopup();
                dimensionWarningWasShown = true;
            }
        }

    }

    private void showCertificatePopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_certificate),
                null, R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        // Showing a dialog on a finishing activity fails in Android, so the alert is skipped. The
        // sound and vibration below still run.
        if (!activity.isFinishing()) {
            alert.show();
        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showWarningDialog(ResponseProduct product) {
        // One button opens the product info; the other only closes the dialog.
        AlertDialogMessageInterface admi = content -> requestShowProductInfo(product);
        AlertDialogMessageInterface admi2 = content -> {
        };

        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_warning),
                null, R.drawable.ic_help_outline_white_48dp,
                activity, admi, admi2, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

        if (!activity.isFinishing()) {
            alert.show();
        }
    }

    private void showWeightPopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_weight),
                null, R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        if (!activity.isFinishing()) {
            alert.show();
        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void showDimensionPopup() {
        AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.product_requires_dimensions),
                null, R.drawable.ic_info_outline_white_48dp,
                ContextCompat.getColor(this, R.color.default_blue),
                this, null);

        if (!activity.isFinishing()) {
            alert.show();
        }

        if (CommonFunctions.getSoundNotificationsPreference(activity)) {
            CommonFunctions.playSoundAndVibrate(activity);
        }
    }

    private void updateScreenWithProductDefaultLocation(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.default_location_barcode != null) {
                tvDefaultLocation.setVisibility(View.VISIBLE);
                // When barcode and name are equal, the value is shown once instead of "X - X".
                if (currentProduct.default_location_barcode.equals(currentProduct.default_location_name))
                    tvDefaultLocation.setText(currentProduct.default_location_name);
                else
                    tvDefaultLocation.setText(
                            String.format("%s - %s", currentProduct.default_location_barcode, currentProduct.default_location_name));
            } else {
                // The text is cleared as well, so a later product with no default location does
                // not show the previous one.
                tvDefaultLocation.setVisibility(View.GONE);
                tvDefaultLocation.setText("");
            }

        }
    }

    private void updateAmountInPackView(ResponseProduct currentProduct) {
        if (currentProduct != null) {
            if (currentProduct.amount_in_pack_for_barcode != null) {
                // A barcode pack size of 1 or less hides the row but keeps its space (INVISIBLE).
                // A null size leaves the row's visibility as it was.
                if (currentProduct.amount_in_pack_for_barcode.compareTo(BigDecimal.ONE) > 0) {
                    rlAmountInPack.setVisibility(View.VISIBLE);
                    tvAmountInPack.setText(currentProduct.amount_in_pack_for_barcode.stripTrailingZeros().toPlainString());
                } else
                    rlAmountInPack.setVisibility(View.INVISIBLE);
            }
            if (currentProduct.amount_in_pack_for_product != null) {
                // The product pack line is shown only for a factor other than 1 and a positive
                // position sum. It displays sum times factor, e.g. 3 × 12 = 36. Its body reads
                // currentPosition, which must be non-null.
                if (currentProduct.amount_in_pack_for_product.compareTo(BigDecimal.ONE) != 0 && currentPosition.getSumAmount().compareTo(BigDecimal.ZERO) > 0) {
                    rlAmountInPackForProduct.setVisibility(View.VISIBLE);
                    tvAmountInPackForProduct.setText(CommonFunctions.getFormatedValue(currentPosition.getSumAmount().multiply(currentProduct.amount_in_pack_for_product)));
                } else
                    rlAmountInPackForProduct.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail response) {

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }
        // Stock is read before the detail update. Serial and item types read it again afterwards.
        getStockAmount();

        // addedAmount is the change in the position sum caused by merging the response, e.g. a sum
        // of 10 that becomes 14 gives 4. It is later applied to the lot's available stock.
        BigDecimal oldPosQuant = currentPosition.getSumAmount();
        IFC.DetailAction detailAction = this.currentPosition.updateOrInsertDetail(response, currentProduct);
        BigDecimal addedAmount = this.currentPosition.getSumAmount().subtract(oldPosQuant);



        // dodaj sscc vsem detailom v pozicije dokuemnta, ki so od prejšnjega unosa koliëine enim po novem dobili SSCC
        if (response.sscc != null && !response.sscc.isEmpty() && currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
            for (DocumentPositionDetail det : currentPosition.getDocumentPositionDetailsList()) {
                if (det.getDetailAmount().compareTo(BigDecimal.ZERO) > 0 && (det.getSSCCCode() == null || det.getSSCCCode().isEmpty()))
                    det.setSSCCCode(response.sscc);
            }

            //najprej združit artikle po SSCC
            DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());
        }


        // pridobi detail za zaporedno številko/šaržo, ki jo najde po imenu oz. zadnjega iz dokumnta, če vpise artikel
        if (currentPosition.getIdProductType() == 2 || currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            // For lot and serial types the current detail becomes the one whose serial equals the
            // response's serial. If none matches, the previous current detail, or the empty one
            // made above, is kept.
            for (DocumentPositionDetail det : currentPosition.getDocumentPositionDetailsList()) {
                if (response != null && response.serial != null && response.serial.equals(det.getSerial())) {
                    currentPositionDetail = det;
                    break;
                }
            }
        } else {
            // This assumes the details list holds at least one entry after updateOrInsertDetail.
            currentPositionDetail = currentPosition.getDocumentPositionDetailsList().get(0);
        }

        if (currentPosition.getIdProductType() == 2) {

            // These notifications assume the inserted or updated detail now sits at index 0. An
            // updated row is moved from its old index to the top and then redrawn.
            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                this.lotStub.rvPosLots.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                if (detailAction.getRowIndex() == 0) {
                    this.lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                } else {
                    this.lotStub.rvPosLots.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
                    this.lotStub.rvPosLots.getAdapter().notifyItemChanged(0);
                }
            }

            // Scrolling to the top keeps the row just inserted or moved visible.
            this.lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);

            UpdateAvailableStockForLOT(currentPositionDetail, response, addedAmount);
        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {

            if (detailAction.getRowAction() == IFC.RowAction.INSERTED) {
                this.serialStub.rvPosSerials.getAdapter().notifyItemInserted(0);
            } else if (detailAction.getRowAction() == IFC.RowAction.UPDATED) {
                if (detailAction.getRowIndex() == 0) {
                    this.serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                } else {
                    this.serialStub.rvPosSerials.getAdapter().notifyItemMoved(detailAction.getRowIndex(), 0);
                    this.serialStub.rvPosSerials.getAdapter().notifyItemChanged(0);
                }
            }

            this.serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);
            getStockAmount();
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);

        } else if (currentPosition.getIdProductType() == 1) {
            // For type 1, the current detail is the one without an SSCC.
            currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());

            getStockAmount();
            //spremeni še skupno količino, da bo lahko ažuriral lokacije
            currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            // The pending amount difference is reset once the item detail is applied.
            diffAmount = BigDecimal.ZERO;
        }

        updateAmountInPackView(currentProduct);

    }

    /**
     * The diffAmount parameter shadows the field of the same name. Only the first stock entry with
     * a matching serial is adjusted.
     */
    private void UpdateAvailableStockForLOT(DocumentPositionDetail currentPositionDetail, ResponseDocumentPositionDetail res, BigDecimal diffAmount) {
        boolean found = false;
        for (int idx = 0; idx < this.lotStub.listAdapter.getResponseStockList().size(); idx++) {
            if (Objects.equals(this.lotStub.listAdapter.getResponseStockList().get(idx).serial, currentPositionDetail.getSerial())) {
                this.lotStub.listAdapter.getResponseStockList().get(idx).amount = this.lotStub.listAdapter.getResponseStockList().get(idx).amount.add(diffAmount);
                found = true;
                break;
            }
        }

        // the serial is not in the available stock list yet, so add it
        if (!found && res != null) {
            ResponseStockAllSerials st = new ResponseStockAllSerials();
            st.serial = res.serial;
            st.amount = res.detail_amount;
            this.lotStub.listAdapter.getResponseStockList().add(st);
        }

        // Stock is re-read only when the current stock text parses as a number.
        if (CommonFunctions.newBigDecimal(stockAmount.getText().toString()) != null) {
            getStockAmount();
        }
    }


    private void onShowDocumentPositionDetailListResponse(ResponseDocumentPositionDetailList response) {

        if (currentPosition == null) {
            currentPosition = new DocumentPosition();
        }

        if (currentPositionDetail == null) {
            currentPositionDetail = new DocumentPositionDetail();
        }


        // The details are rebuilt from the response and then collapsed by SSCC, the same way as
        // after a create.
        currentPosition.fillDetails(response.documentPositionDetailList);

        DocumentUtility.Companion.collapseDetailsBySSCCCode(currentPosition.getDocumentPositionDetailsList());


        // positionAction is set to 12 only when the first detail already has a server id.
        if (currentPosition != null && currentPosition.getDocumentPositionDetailsList() != null && currentPosition.getDocumentPositionDetailsList().size() > 0 && currentPosition.getDocumentPositionDetailsList().get(0).getId() != null) {
            positionAction = 12;
        }

        if (currentPosition.getIdProductType() == 2) {
            lotStub.rvPosLots.getAdapter().notifyDataSetChanged();
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct,  lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);

        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            serialStub.rvPosSerials.getAdapter().notifyDataSetChanged();
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);

        } else if (currentPosition.getIdProductType() == 1) {
            CommonFunctions.refreshDetailSumAmountView(this.currentPosition.getAmountOnLocation(), currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            if (currentPosition.getDocumentPositionDetailsList() != null && !currentPosition.getDocumentPositionDetailsList().isEmpty()) {
                currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(currentPosition.getDocumentPositionDetailsList());
            }
            updateTypeNDetails(null);
        }

    }

    private void onDeletePositionDetailsResponse(ResponseDocumentPositionDetail response) {

        // removedAmount is the server's new sum minus the local sum, so it is negative after a
        // delete, e.g. 7 - 10 = -3.
        BigDecimal oldPosQuant = currentPosition.getSumAmount();
        BigDecimal removedAmount = response.positionSumAmount.subtract(oldPosQuant);

        if (currentPosition.getIdProductType() == 2) {
            if (lotStub != null && lotStub.listAdapter != null) {

                // Both loops read the checked items, so they must run before removeSelected drops
                // those rows.
                for (DocumentPositionDetail det : lotStub.listAdapter.getCheckedItems()) {
                    UpdateAvailableStockForLOT(det, null, det.getDetailAmount().negate());
                }
                for (ResponseStockAllSerials availSerial : lotStub.listAdapter.getResponseStockList()) {
                    for (DocumentPositionDetail det : lotStub.listAdapter.getCheckedItems()) {
                        if (Objects.equals(availSerial.serial, det.getSerial())) {
                            availSerial.amount = availSerial.amount.add(det.getDetailAmount());
                            break;
                        }
                    }
                }

                lotStub.listAdapter.removeSelected();
                getStockAmount();
                //spremeni še skupno količino, da bo lahko ažuriral lokacije
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.refreshDetailSumAmountView(response.positionSumAmount, currentProduct, lotStub.tvAmount, lotStub.tvAmountPack1, lotStub.tvAmountPack2, activity);
            }
        } else if (currentPosition.getIdProductType() == 3 || currentPosition.getIdProductType() == 4) {
            if (serialStub != null && serialStub.listAdapter != null) {
                // dobi količino iz skladiša na novo
                getStockAmount();
                serialStub.listAdapter.removeSelected();
                //spremeni še skupno količino, da bo lahko ažuriral lokacije
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.refreshDetailSumAmountView(response.positionSumAmount, currentProduct, serialStub.tvAmount, serialStub.tvAmountPack1, serialStub.tvAmountPack2, activity);
            }
        } else if (currentPosition.getIdProductType() == 1) {
            if (itemStub != null) {

                // Adding removedAmount sets the local sum to the server's positionSumAmount before
                // stock and location amounts are refreshed.
                currentPosition.setSumAmount(currentPosition.getSumAmount().add(removedAmount));
                getStockAmount();
                //spremeni še skupno količino, da bo lahko ažuriral lokacije
                currentPosition.updateAmountOnLocation(currentPosition.getDocumentPositionDetailsList());
                CommonFunctions.refreshDetailSumAmountView(response.positionSumAmount, currentProduct, itemStub.tvAmount, itemStub.tvAmountPack1, itemStub.tvAmountPack2, activity);
            }
        }

        // When the server removed the whole position, the local position loses its id and all
        // details, and the current detail starts empty.
        if (response.parentPositionDeleted) {
            currentPosition.setId(null);
            diffAmount = BigDecimal.ZERO;
            currentPositionDetail = new DocumentPositionDetail();
            currentPosition.getDocumentPositionDetailsList().clear();
        }

        // The server's sum is authoritative for every product type.
        currentPosition.setSumAmount(response.positionSumAmount);
        updateAmountInPackView(currentProduct);

        // Restoring the default menu and invalidating it makes Android rebuild the options menu.
        currentMenu = defaultMenu;
        this.invalidateOptionsMenu();
    }

    /**
     * A scanned location is accepted only while the head's location_to_blockade is not 1.
     * Otherwise the scan falls through to the next branches, so it may be handled as a serial or
     * lot when both location and product are confirmed, or else it ends in the "not product or
     * location" alert.
     */
    private void onCheckIfProductOrLocation(ResponseProductOrLocation object) {
        // OBJECT_LOCATION == 2
        if (object.scanned_object == 2 && currentHead.location_to_blockade != 1) {
            requestGetLocation(object.scanned_content);
        }
        // OBJECT_PRODUCT == 1
        else if (object.scanned_object == 1) {
            requestGetProduct(null, object.scanned_content);
        }
        else if (locationConfirmed && productConfirmed && currentProduct.id_product_type != 1) {
            inputSerialOrLot(object);

        } else {
            AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(getString(R.string.code_is_not_product_or_location), String.valueOf(object.scanned_content)),
                    null, R.drawable.ic_warning_white_48dp, this, null);
            if (!isFinishing()) {
                alert.show();
            }
        }
    }

    private void inputSerialOrLot(ResponseProductOrLocation object) {


        if (currentProduct.id_product_type == 2) {
            requestGetSerialDueDate(currentProduct.id, object.scanned_content, false, null);
        } else if (currentProduct.id_product_type == 3) {
            // The existing detail for this serial is looked up before the create request is sent.
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(object.scanned_content);
            // Each scanned serial of this type is created with an amount of exactly one.
            requestCreateNewDocumentPosition(BigDecimal.ONE, object.scanned_content, object.scanned_content, null, null);
        } else if (currentProduct.id_product_type == 4) {
            currentPositionDetail = currentPosition.getDocumentPositionDetailForSerial(object.scanned_content);
            // This assumes getDocumentPositionDetailForSerial returns a detail, because its lot
            // and due date are read directly.
            String predefinedValue = currentPositionDetail.getSerialLot();
            Date currDueDate = currentPositionDetail.getSerialDueDate();
            InputDetailDialog.DialogListener callback = serialLotValue -> {
                // An empty or null value from the dialog leaves the date input unopened.
                if (serialLotValue != null && !serialLotValue.isEmpty()) {
                    // The due date comes from the GS1 analysis result when it has one; otherwise
                    // the existing detail's due date is used.
                    Date dueDate = (gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null) ? null : gs1AnalyseResult.getSerialDueDate();
                    dueDate = (dueDate == null) ? currDueDate : dueDate;
                    showSerialLotDateInput(object.scanned_content, dueDate, serialLotValue);
                }
            };

            InputDetailDialog inputDetailDialog = new InputDetailDialog(this,
                    currentProduct,
                    callback);
            inputDetailDialog.setPredefinedValue(predefinedValue);
            inputDetailDialog.show();
        }
    }
}
