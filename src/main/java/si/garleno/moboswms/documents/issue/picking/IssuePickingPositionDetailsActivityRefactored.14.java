package si.garleno.moboswms.documents.issue.picking;

import static java.math.BigDecimal.ONE;
import static java.math.BigDecimal.ZERO;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.animateView;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getBooleanPreference;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.getFormatedValue;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.newBigDecimal;
import static si.garleno.moboswms.SupportClasses.CommonFunctions.refreshDetailSumAmountView;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Handler;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.IFC.RowAction;
import si.garleno.moboswms.SupportClasses.InputDetailDialog;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductOrLocation;
import si.garleno.moboswms.domain.response.ResponseStockAllSerials;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine.ProductPick;

/**
 * Picking screen for one issue-document position: handles scans of lot and serial codes, shows
 * picked amounts against ordered amounts, and moves between positions.
 */
public class IssuePickingPositionDetailsActivityRefactored extends AppCompatActivity
    implements GestureOverlayView.OnGestureListener {

  public ResponseDocumentHead currentHead;
  public ResponseProduct currentProduct, currentSuggestedProduct;
  public ResponseLocation currentLocation;
  public DocumentPositionViewLine currentPosition;
  private DocumentPositionViewLine.ProductPick currentPositionDetail;
  Activity activity;
  ItemStub itemStub;
  LotStub lotStub;
  SerialStub serialStub;
  public BigDecimal completePositionSumAmount = ZERO;
  private boolean changeStockAmountDisplay = true;
  BigDecimal diffAmount = ZERO;
  private GS1 gs1AnalyseResult = new GS1();
  @BindView(R.id.content_issue_picking_position_details_common_stock_amount_value) TextView stockAmount;
  @BindView(R.id.content_issue_picking_position_details_common_tv_navigation_counter) TextView tvNavigationCounter;
  @BindView(R.id.content_issue_picking_position_details_common_sum_picking_document_amount) TextView tvSumAmountOnOrder;

  boolean locationConfirmed = false;
  boolean productConfirmed = false;
  private boolean preconfirmSameLocationAndProductOnNavigate;
  public int navigatePositionLocation;

  /**
   * Clears the navigation counter text and resets the pending move offset to 0.
   */
  private void clearNavigatePosition() {
    this.tvNavigationCounter.setText("");
    this.navigatePositionLocation = 0;
  }



  private void inputSerialOrLot(ResponseProductOrLocation resp) {
    if (this.currentProduct.id_product_type == 2) {
      // Without a location no stock request is made and the scan is dropped.
      if (this.currentLocation != null) {
        requestGetStockData(this.currentProduct.id, this.currentLocation.id, this.currentProduct.barcode, resp.scanned_content);
      }

    } else if (this.currentProduct.id_product_type == 3) {
      this.currentPositionDetail = this.currentPosition.getPickForSerial(resp.scanned_content);
      // A negative normalized ordered quantity books -1 per serial scan. Zero or positive books
      // +1, e.g. ordered -5 gives -1.
      BigDecimal defaultAmount =
              this.currentPosition.getQty_Ordered_Normalized().compareTo(BigDecimal.ZERO) < 0 ?
                      ONE.negate() : ONE;
      requestCreateNewDocumentPosition(defaultAmount, resp.scanned_content, resp.scanned_content, null, null);
    } else if (this.currentProduct.id_product_type == 4) {
      DocumentPositionViewLine.ProductPick pickForSerial = this.currentPosition.getPickForSerial(resp.scanned_content);
      this.currentPositionDetail = pickForSerial;
      String SerialLot = this.currentPositionDetail != null ? this.currentPositionDetail.getSerial_Lot() : null;
      Date serial_Due_Date = this.currentPositionDetail != null ? this.currentPositionDetail.getSerial_Due_Date() : null;
      // A missing or empty lot opens the lot dialog, prefilled with that value; an existing lot is
      // booked at once.
      if ((SerialLot == null) || (SerialLot != null && SerialLot.isEmpty())) {
        // Copied into a final local so the dialog listener can capture it.
        final Date currDueDate = serial_Due_Date;
        InputDetailDialog.DialogListener listener = new InputDetailDialog.DialogListener() {
          @Override
          public void onDialogPositiveClick(String result) {
            // Empty dialog input creates nothing.
            if (result != null && !result.isEmpty()) {
              // Both branches yield the GS1 serial due date, which is null when the scan carried
              // none. Only then does the pick's own due date apply.
              Date dueDateFromGS1 = gs1AnalyseResult.isGS1() && gs1AnalyseResult.getSerialDueDate() == null ? null :
                      gs1AnalyseResult.getSerialDueDate();
              showSerialLotDateInput(resp.scanned_content, dueDateFromGS1 != null ? dueDateFromGS1 : currDueDate, result);
            }
          }
        };
        InputDetailDialog inputLotNum = new InputDetailDialog(IssuePickingPositionDetailsActivityRefactored.this, currentProduct, listener);
        inputLotNum.setPredefinedValue(SerialLot);
        inputLotNum.show();
      } else {
        Date dueDateFromGS1 = this.gs1AnalyseResult.isGS1() && this.gs1AnalyseResult.getSerialDueDate() == null ? null :
                this.gs1AnalyseResult.getSerialDueDate();
        Date currDueDate = dueDateFromGS1 != null ? dueDateFromGS1 : serial_Due_Date;
        requestCreateNewDocumentPosition(ONE, resp.scanned_content, resp.scanned_content, currDueDate, SerialLot);
      }
    }
  }

    private void onNavigatePositionResponse(DocumentPositionViewLine response, int moveBy) {
        // Without an order position id there is nothing to open, so the screen just closes.
        if (response.getId_Order_Position() != null) {
            Intent intent = getIntent();
            IssuePickingPositionDetailsActivityRefactored.this.finish();

            intent.putExtra("DOCUMENT_HEAD", this.currentHead);
            // The navigated position is passed on with an empty pick list.
            response.setPicks(new ArrayList<ProductPick>());
            intent.putExtra("DOCUMENT_POSITION", response);
            intent.putExtra("DOCUMENT_POSITION_IS_NAVIGATED", true);
            intent.putExtra("SCANNED_PRODUCT_CODE", "");

            // A move of 0 reopens the same position with product and location still confirmed.
            if (moveBy == 0) {
                intent.putExtra("PRODUCT_PRECONFIRMED", true);
                intent.putExtra("LOCATION_PRECONFIRMED", true);
            }
            else {
                // Removed because this activity's own intent is reused and may still hold them
                // from the previous open.
                intent.removeExtra("PRODUCT_PRECONFIRMED");
                intent.removeExtra("LOCATION_PRECONFIRMED");

                // Preconfirmation carries over only when the setting is on, both confirmations
                // were made here, and the target has the same non-null source location and the
                // same non-null product.
                if (this.preconfirmSameLocationAndProductOnNavigate && this.locationConfirmed && this.productConfirmed) {

                    if (this.currentPosition.getSource_Id_Location_From() != null &&
                            response.getSource_Id_Location_From() != null &&
                            this.currentPosition.getSource_Id_Location_From().equals(response.getSource_Id_Location_From())) {

                        if (this.currentPosition.getId_Product() != null &&
                                response.getId_Product() != null &&
                                this.currentPosition.getId_Product().equals(response.getId_Product())) {

                            intent.putExtra("PRODUCT_PRECONFIRMED", true);
                            intent.putExtra("LOCATION_PRECONFIRMED", true);
                        }
                    }
                }
            }

            startActivity(intent);
            // The animation follows the sign of navigatePositionLocation; a zero move reopens
            // without animation.
            if (moveBy == 0) {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
            }
            else if (this.navigatePositionLocation > 0) {
                overridePendingTransition(R.anim.navigate_forward_enter, R.anim.navigate_forward_exit);
            }
            else {
                overridePendingTransition(R.anim.navigate_backward_enter, R.anim.navigate_backward_exit);
            }
        }
        else {
            IssuePickingPositionDetailsActivityRefactored.this.finish();
        }

        // Runs in both branches, so the counter and offset are reset after every navigation
        // response.
        clearNavigatePosition();
    }

  private void onCreatedDocumentPositionResponse(ResponseDocumentPositionDetail resp) {
    if (this.currentPositionDetail == null) {
      this.currentPositionDetail = new DocumentPositionViewLine.ProductPick();
    }

    // The quantity must be read before updateOrInsertDetail and again after it. The difference is
    // the amount this response added, e.g. 3 before and 5 after gives 2, which is later taken off
    // the matching lot's stock row.
    BigDecimal decOnDocPrev;
    decOnDocPrev = this.currentPosition.getQty_Already_OnDoc();

    RowAction rowAction = this.currentPosition.updateOrInsertDetail(resp, this.currentProduct).getRowAction();
    BigDecimal decOnDocNew = this.currentPosition.getQty_Already_OnDoc();
    BigDecimal deltaOnDoc = decOnDocNew.subtract(decOnDocPrev);

    // The stored sum is only overwritten when the response carries one.
    if (resp.complete_position_sum_amount != null) {
      this.currentPosition.setDocument_Position_Sum_All_Locations(resp.complete_position_sum_amount);
    }

    // Type 3 finds the detail by serial, and types 2 and 4 by serial plus SSCC, with two null
    // SSCCs counting as equal. If no pick matches in the type 2 and 4 loop, the previous detail
    // stays selected.
    if (this.currentPosition.getProduct_Type() == 3) {
      this.currentPositionDetail = this.currentPosition.getPickForSerial(resp.serial);
    }
    else if (this.currentPosition.getProduct_Type() == 2 || this.currentPosition.getProduct_Type() == 4) {
      for (ProductPick item : this.currentPosition.getPicks()) {
        if (resp.serial != null && resp.serial.equals(item.getSerial()) && Objects.equals(resp.sscc, item.getSscc_Code())) {
          this.currentPositionDetail = item;
          break;
        }
      }
    }
    else {
      this.currentPositionDetail = findDocumentPositionDetailWithNullOrEmptySSCC(this.currentPosition.getPicks());
    }

    // Only when document setting 1038 is 1 and the detail's due date is not acceptable is the note
    // written. This happens synchronously, before the UI update below.
    final int pallette = Session.getDocumentSetting(1038, this).getIntValue();
    if (pallette == 1 && !this.currentPositionDetail.getDue_Date_Acceptable()) {
      requestWriteLotDateNoteToPositionDetail_Synchronous(this.currentPositionDetail.getId_Document_Position_Detail());
    }
    this.runOnUiThread(() -> {
      // navigation when completed

      boolean positionCompleted = this.currentPosition.getQty_Already_OnDoc()
              .compareTo(this.currentPosition.getQty_Ordered_Normalized()) == 0;

      boolean closeWhenCompleted = getBooleanPreference(activity, "close_document_when_processed");
      boolean goForwardWhenCompleted = getBooleanPreference(activity, "go_forward_when_position_processed");
      boolean needToCheckCompletedDoc = positionCompleted && closeWhenCompleted;
      // Closing the document takes precedence: forward navigation is only considered when
      // close_document_when_processed is off. So at most one of the two actions below runs.
      boolean needNavigateForward = positionCompleted && !closeWhenCompleted
          && goForwardWhenCompleted && isAutoForwardAllowed();

      // Navigated details are only re-requested when no close check or forward move will follow,
      // the position has an order position id, and the row was updated rather than inserted.
      if (!needToCheckCompletedDoc && !needNavigateForward
          && this.currentPosition.getId_Order_Position() != null
          && rowAction != RowAction.INSERTED) {
        requestNavigatedDetailsForPickingPosition();
      }

      // An updated detail is moved to the top of its list; an inserted one only triggers a data
      // refresh.
      if (rowAction != RowAction.INSERTED) {
        for (ProductPick detail : this.currentPosition.getPicks()) {
          if (!Objects.equals(detail.getId_Document_Position_Detail(), this.currentPositionDetail.getId_Document_Position_Detail())) {
            continue;
          }
          if (this.currentPosition.getProduct_Type() == 2) {
            this.lotStub.listAdapter.moveItemToTop(this.currentPosition.getPicks().indexOf(detail));
          }

          else if (this.currentPosition.getProduct_Type() == 3 || this.currentPosition.getProduct_Type() == 4) {
            this.serialStub.listAdapter.moveItemToTop(this.currentPosition.getPicks().indexOf(detail));
          }
          break;
        }
      }
      else {
        if (this.currentPosition.getProduct_Type() == 2 && this.lotStub != null && this.lotStub.listAdapter != null) {
          this.lotStub.listAdapter.notifyDataSetChanged();
        }
        else if (this.currentPosition.getProduct_Type() == 3 || this.currentPosition.getProduct_Type() == 4) {
          if (this.serialStub != null && this.serialStub.listAdapter != null) {
            this.serialStub.listAdapter.notifyDataSetChanged();
          }
        }
      }
      if (this.currentPosition.getProduct_Type() == 2) {
        this.lotStub.rvPosLots.getLayoutManager().scrollToPosition(0);
        // The highlight waits 250 ms so the list has scrolled to the top and laid out its first
        // child.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            animateView(lotStub.rvPosLots.getContext(), lotStub.rvPosLots.getChildAt(0), R.color.default_yellow);
          }}, 250);
        this.completePositionSumAmount = resp.complete_position_sum_amount;
        UpdateAvailableStockForLOT(this.currentPositionDetail,deltaOnDoc);

        refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(),
                this.currentProduct == null ? this.currentSuggestedProduct : this.currentProduct,
                this.lotStub.tvAmount, this.lotStub.tvAmountPack1, this.lotStub.tvAmountPack2, true, this.activity);

        this.tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getDocument_Position_Sum_All_Locations()),
                getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
      }
      else if (this.currentPosition.getProduct_Type() == 3 || this.currentPosition.getProduct_Type() == 4) {
        this.serialStub.rvPosSerials.getLayoutManager().scrollToPosition(0);
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            animateView(serialStub.rvPosSerials.getContext(), serialStub.rvPosSerials.getChildAt(0), R.color.default_yellow);
          }
        }, 250);

        // Stock is only fetched while the display has no "/" in it; after that the type 3 and 4
        // display is no longer changed.
        if (!this.stockAmount.getText().toString().contains("/")) {
          getStockAmount();
          this.changeStockAmountDisplay = false;
        }
        this.completePositionSumAmount = resp.complete_position_sum_amount;

        refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(),
                this.currentProduct == null ? this.currentSuggestedProduct : this.currentProduct,
                this.serialStub.tvAmount, this.serialStub.tvAmountPack1, this.serialStub.tvAmountPack2, true, this.activity);

        this.tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getDocument_Position_Sum_All_Locations()),
                getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
      }
      else if (this.currentPosition.getProduct_Type() == 1) {
          if (!this.stockAmount.getText().toString().contains("/")) {
              getStockAmount();
          }
          this.completePositionSumAmount = resp.complete_position_sum_amount;
          // Single items keep no running difference, so it is cleared after each booking.
          this.diffAmount = ZERO;

        refreshDetailSumAmountView(this.currentPosition.getQty_Already_OnDoc(), currentPosition.getQty_Ordered_Normalized(),
                this.currentProduct == null ? this.currentSuggestedProduct : this.currentProduct,
                this.itemStub.tvAmount, this.itemStub.tvAmountPack1, this.itemStub.tvAmountPack2, true, this.activity);

        this.tvSumAmountOnOrder.setText(String.format("%s/%s", getFormatedValue(currentPosition.getDocument_Position_Sum_All_Locations()),
                getFormatedValue(this.currentPosition.getQty_Ordered_Total_For_Position())));
      }

      updateAmountInPackView(this.currentProduct);

      if (needToCheckCompletedDoc) {
        requestIsDocumentExactlyProcessed(this.currentHead);
      } else if (needNavigateForward) {
        callPositionNavigation(1);
      }
    });
  }

    /**
     * Takes deltaOnDoc off the first stock row whose serial matches the detail's, with null
     * matching null. The stock view is only reloaded when its current text yields a number.
     */
    private void UpdateAvailableStockForLOT(ProductPick currentPositionDetail,  BigDecimal deltaOnDoc) {
        for (int i = 0; i < this.lotStub.listAdapter.getResponseStockList().size(); i++) {
            if (Objects.equals(((ResponseStockAllSerials) this.lotStub.listAdapter.getResponseStockList().get(i)).serial,currentPositionDetail.getSerial())) {
                ((ResponseStockAllSerials) this.lotStub.listAdapter.getResponseStockList().get(i)).amount = ((ResponseStockAllSerials) this.lotStub.listAdapter.getResponseStockList().get(i)).amount.subtract(deltaOnDoc);
                BigDecimal stockAmount = newBigDecimal(this.stockAmount.getText().toString());
                if (stockAmount != null) {
                    getStockAmount();
                }
                break;
            }
        }
    }
}
