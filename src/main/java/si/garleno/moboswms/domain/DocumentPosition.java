/*
 * Holds one document position on the client: header values copied from a server response, an
 * observable list of detail rows, and amounts derived from those rows. fillData loads the header,
 * the two fillDetails overloads replace the detail rows, and updateOrInsertDetail merges a single
 * server result into the rows, moves the touched row to the top and recomputes amountOnLocation.
 * Once the shared list callback is attached, structural changes to the detail list reach the
 * single PositionDetailContentChangedListener. The object travels through a Parcel, and
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseNavigationPositionDetail;
import si.garleno.moboswms.domain.response.ResponseNavigationPositionDetailList;
import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;
import si.garleno.moboswms.domain.response.ResponseProduct;

/**
 * Fields without an initializer start null, including the detail, scan and barcode lists. The
 * detail list is first created by fillDetails(List), by updateOrInsertDetail or through its
 * setter.
 */
public class DocumentPosition implements Parcelable {

    /**
     * A null id makes updateOrInsertDetail take the product fields from its arguments instead of
     * keeping the current ones.
     */
    private Integer id;
    private Integer productId;
    private String productCode;
    /**
     * Amount fields may be null. The getters for expected, sum, unbinded and both orders amounts
     * return zero in their place, and getExpectedAmount and getSumAmount also strip trailing
     * zeros.
     */
    private BigDecimal expectedAmount;
    private BigDecimal ordersProductSumExpectedAmount;
    private BigDecimal ordersProductSumRealisedAmount;
    private Integer pickingPositionId;
    private String pickingHead;
    private BigDecimal sumAmount;
    private BigDecimal unbindedSumAmount;
    /**
     * Set by fillData and by the setter, but its getter recomputes it from the detail rows and
     * overwrites whatever was stored.
     */
    private BigDecimal completePositionSumAmount;
    /**
     * Sum of detail amounts. It is refreshed by fillDetails(List), updateOrInsertDetail and
     * updateAmountOnLocation, and read through getAmountOnLocation.
     */
    private BigDecimal amountOnLocation;
    private ObservableList<DocumentPositionDetail> documentPositionDetailsList;
    private int idProductType;
    private int idBookkeepingType;
    private Integer idLocationUsageType;
    private int productIdStatus;
    private Integer idLocationNavigated;
    private Integer idLocationNavigatedTo;
    private Integer idSourceWarehouse;
    private String note;
    private String internalNote;
    private boolean virtualPickingPosition;
    public BigDecimal hardReservation;
    private boolean containsDelegatedDetails;
    /**
     * Holds the list object taken from the response in fillData, not a copy, so clear() empties
     * that same object in place.
     */
    private List<ResponsePositionDetailScan> scanList;
    private List<String> alternateBarcodeList;

    /**
     * Editing a row's own fields does not fire the list callback, so code that does so can push
     * the same content-changed signal to the listener by hand.
     */
    public void notifyPropertyChanged() {
        if (PositionDetailContentChangedListener != null) {
            PositionDetailContentChangedListener.onPositionDetailContentChanged();
        }
    }

    /**
     * Copies the header fields from the response, and a null response leaves everything unchanged.
     * The detail list, amountOnLocation and alternateBarcodeList are not touched here, so details
     * must be loaded separately with fillDetails.
     */
    public void fillData(ResponseDocumentPosition responseDocumentPosition) {
        if (responseDocumentPosition != null) {
            setId(responseDocumentPosition.id);
            setPickingPositionId(responseDocumentPosition.id_picking_position);
            setPickingHead(responseDocumentPosition.picking_head);
            setExpectedAmount(responseDocumentPosition.expected_amount);
            setSumAmount(responseDocumentPosition.sum_amount);
            setUnbindedSumAmount(responseDocumentPosition.unbinded_sum_amount);
            setProductId(responseDocumentPosition.product_id);
            setProductCode(responseDocumentPosition.product_code);
            setIdProductType(responseDocumentPosition.product_type_id);
            setProductIdStatus(responseDocumentPosition.product_id_status);
            setIdLocationNavigated(responseDocumentPosition.id_location_navigated);
            setIdLocationNavigatedTo(responseDocumentPosition.id_location_navigated_to);
            setNote(responseDocumentPosition.note);
            setInternalNote(responseDocumentPosition.internal_note);
            setVirtualPickingPosition(responseDocumentPosition.virtual_picking_position);
            setOrdersProductSumExpectedAmount(responseDocumentPosition.orders_product_sum_expected_amount);
            setOrdersProductSumRealisedAmount(responseDocumentPosition.orders_product_sum_realised_amount);
            setCompletePositionSumAmount(responseDocumentPosition.complete_position_sum_amount);
            setIdBookkeepingType(responseDocumentPosition.product_bookkeeping_type_id);
            setHardReservation(responseDocumentPosition.hard_reservation);
            setContainsDelegatedDetails(responseDocumentPosition.contains_delegated_details);
            setIdLocationUsageType(responseDocumentPosition.id_location_usage_type);
            setScanList(responseDocumentPosition.scanList);
            setIdSourceWarehouse(responseDocumentPosition.source_warehouse_id);//pripaj id vira
        }
    }

    /**
     * Resets the position for reuse. The detail, scan and barcode lists must be non-null, because
     * each is emptied in place rather than replaced. Clearing a non-empty detail list fires a
     * remove notification, so the listener sees the reset. Integer ids become null except
     * idSourceWarehouse and idLocationUsageType, which become 0, and hardReservation becomes zero
     * rather than null.
     */
    public void clear() {
        id = null;
        productId = null;
        productCode = null;
        expectedAmount = null;
        pickingPositionId = null;
        pickingHead = null;
        sumAmount = null;
        unbindedSumAmount = null;
        amountOnLocation = null;
        documentPositionDetailsList.clear();
        idProductType = -1;
        idBookkeepingType = -1;
        hardReservation = BigDecimal.ZERO;
        productIdStatus = 701;
        note = "";
        internalNote = "";
        setIdLocationNavigated(null);
        setIdLocationNavigatedTo(null);
        this.idSourceWarehouse = 0;
        this.idLocationUsageType = 0;
        scanList.clear();
        alternateBarcodeList.clear();
    }

    /**
     * Replaces the detail rows with a server list and sums the response amounts into
     * amountOnLocation. The position id is taken from the first row, so all rows are expected to
     * share it. A null or empty list leaves the rows and the amount as they were. Example: rows
     * with detail_amount 2, 3.5 and 1 give amountOnLocation 6.5.
     */
    public void fillDetails(List<ResponseDocumentPositionDetail> detailList) {
        if (detailList != null && detailList.size() > 0) {
            setId(detailList.get(0).id_document_position);

            // The existing list is cleared in place so the callback already attached to it keeps
            // firing. A new list is made only when none exists yet.
            if (this.documentPositionDetailsList != null) {
                documentPositionDetailsList.clear();
            } else {
                documentPositionDetailsList = new ObservableArrayList<>();
            }
            //pobrisi sve details

            amountOnLocation = BigDecimal.ZERO;

            // Starting from zero makes the sum reflect only the rows of this response. Each row
            // added below also fires an insert notification.
            for (ResponseDocumentPositionDetail currDetail : detailList) {
                DocumentPositionDetail newDetail = mapResponseDocumentPositionDetail(currDetail);
                documentPositionDetailsList.add(newDetail);

                amountOnLocation = amountOnLocation.add(currDetail.detail_amount); //ti uzmi kar je s servirja
            }
        }

        // Runs even when nothing was loaded. The current list holds the callback only once.
        AttachDetailsChangedListener();
    }

    /**
     * Replaces the detail rows from a navigation response and gives every row the position id from
     * the list header rather than from the row. Unlike the other overload, it needs the detail
     * list to exist already and leaves amountOnLocation unchanged. A null response, or one with no
     * rows, changes nothing, but its inner list must be non-null whenever the response is.
     */
    public void fillDetails(ResponseNavigationPositionDetailList detailList) {
        if (detailList != null && detailList.responseNavigationPositionDetailList.size() > 0) {
            setId(detailList.id_document_position);

            //pobrisi sve details

            documentPositionDetailsList.clear();

            for (ResponseNavigationPositionDetail currDetail : detailList.responseNavigationPositionDetailList) {
                DocumentPositionDetail newDetail = mapResponseNavigatePositionDetail(currDetail, detailList.id_document_position);
                documentPositionDetailsList.add(newDetail);
            }
        }

        AttachDetailsChangedListener();
    }

    /**
     * Adds up getDetailAmount of every row, and a null list gives zero. Each row's amount must be
     * non-null, because BigDecimal.add rejects null.
     */
    private BigDecimal getSumOnLocation(List<DocumentPositionDetail> documentPositionDetails) {
        BigDecimal result = BigDecimal.ZERO;
        if (documentPositionDetails != null) {
            for (DocumentPositionDetail currDetail : documentPositionDetails) {
                result = result.add(currDetail.getDetailAmount());
            }
        }

        return result;
    }

    /**
     * Lets callers recompute amountOnLocation from any list, not only from this position's own
     * rows.
     */
    public void updateAmountOnLocation(List<DocumentPositionDetail> documentPositionDetails) {
        amountOnLocation = getSumOnLocation(documentPositionDetails);
    }

    /**
     * Merges one server detail into the rows and reports what happened, and a null detail yields
     * UNDEFINED with index -1. While the position id is still null, the position takes its id and
     * product fields from the detail and the product, so the product must be non-null then; after
     * that the product is ignored. For UPDATED the index is where the row stood before it moved to
     * the top, and for INSERTED it is 0.
     */
    public IFC.DetailAction updateOrInsertDetail(ResponseDocumentPositionDetail detailToInsert, ResponseProduct currentProduct) {
        if (detailToInsert != null) {
            if (id == null) {
                id = detailToInsert.id_document_position;
                sumAmount = detailToInsert.position_sum_amount;
                productId = currentProduct.id;
                productCode = currentProduct.code;
                idProductType = currentProduct.id_product_type;
                idBookkeepingType = currentProduct.id_bookkeeping_type;
                productIdStatus = currentProduct.id_status;
            } else {
                // On later calls only the position total is refreshed, and the product fields keep
                // their first values.
                sumAmount = detailToInsert.position_sum_amount;
            }

            // Every existing row receives the new position total, so rows not matched below also
            // show the current sum.
            if (documentPositionDetailsList != null) {
                for (DocumentPositionDetail currentRow : documentPositionDetailsList) {
                    currentRow.setPositionSumAmount(detailToInsert.position_sum_amount);
                }
            }

            // rowIndex lives outside the loop because after the break it still points at the
            // matched row, which is removed and reinserted further down.
            boolean rowFound = false;
            int rowIndex = 0;
            DocumentPositionDetail existingDetail = null;
            if (getDocumentPositionDetailsList() != null) {
                for (rowIndex = 0; rowIndex < getDocumentPositionDetailsList().size(); rowIndex++) {
                    DocumentPositionDetail currentRow = getDocumentPositionDetailsList().get(rowIndex);
                    // Claims a row that has no id yet but was entered with the same serial. It
                    // receives the server id and the serial attributes, so the id check further
                    // down matches this same row whenever the server id is non-null.
                    if(currentRow.getId() == null && detailToInsert.serial != null  && currentRow.getSerial() != null && currentRow.getSerial().equals(detailToInsert.serial)) {
                        currentRow.setId(detailToInsert.id);
                        currentRow.setDueDateAcceptable(detailToInsert.dueDateAcceptable);
                        currentRow.setDescription(detailToInsert.serial_description);
                        currentRow.setNote(detailToInsert.serial_note);
                        currentRow.setQuarantine(detailToInsert.serial_quarantine);
                        currentRow.setManufactureDate(detailToInsert.getManufactureDate());
                        currentRow.setCleanliness(detailToInsert.serial_cleanliness);
                        currentRow.setWorseDueDate(detailToInsert.bad_serial_due_date);
                        currentRow.setVariety(detailToInsert.serial_variety);
                        currentRow.setCountryCode(detailToInsert.serial_country_code);
                        currentRow.setInsertDt(detailToInsert.insert_dt);

                    } else if(currentRow.getId() == null && currentRow.getSerial() == null && detailToInsert.serial != null) {
                        // A row with neither id nor serial is claimed by an incoming detail that
                        // has a serial, and it takes that serial, due date and lot as well.
                        currentRow.setId(detailToInsert.id);
                        currentRow.setSerial(detailToInsert.serial);
                        currentRow.setSerialDueDate(detailToInsert.getSerialDueDate());
                        currentRow.setSerialLot(detailToInsert.serial_lot);
                        currentRow.setDueDateAcceptable(detailToInsert.dueDateAcceptable);
                        currentRow.setDescription(detailToInsert.serial_description);
                        currentRow.setNote(detailToInsert.serial_note);
                        currentRow.setQuarantine(detailToInsert.serial_quarantine);
                        currentRow.setManufactureDate(detailToInsert.getManufactureDate());
                        currentRow.setCleanliness(detailToInsert.serial_cleanliness);
                        currentRow.setWorseDueDate(detailToInsert.bad_serial_due_date);
                        currentRow.setVariety(detailToInsert.serial_variety);
                        currentRow.setCountryCode(detailToInsert.serial_country_code);
                        currentRow.setInsertDt(detailToInsert.insert_dt);
                    }
                    //Edit al amount - tukaj
                    if (currentRow.getId() != null && (currentRow.getId().equals(detailToInsert.id) || currentRow.getId().equals(detailToInsert.idDetailDeleted))) {
                        // A row matches by id or by idDetailDeleted. Only the amount and serial
                        // attributes are copied from a freshly mapped detail, so the row's stock
                        // ids, location barcodes, worker and SSCC code stay as they were. These
                        // field edits do not fire the list callback, but the remove and add below
                        // do.
                        DocumentPositionDetail mappedDetail = mapResponseDocumentPositionDetail(detailToInsert);

                        getDocumentPositionDetailsList().get(rowIndex).setDetailAmount(mappedDetail.getDetailAmount());
                        getDocumentPositionDetailsList().get(rowIndex).setSerialDueDate(mappedDetail.getSerialDueDate());
                        getDocumentPositionDetailsList().get(rowIndex).setSerialLot(mappedDetail.getSerialLot());
                        getDocumentPositionDetailsList().get(rowIndex).setDetailExpectedAmount(mappedDetail.getDetailExpectedAmount());
                        getDocumentPositionDetailsList().get(rowIndex).setDescription(mappedDetail.getDescription());
                        getDocumentPositionDetailsList().get(rowIndex).setQuarantine(mappedDetail.isQuarantine());
                        getDocumentPositionDetailsList().get(rowIndex).setCleanliness(mappedDetail.getCleanliness());
                        getDocumentPositionDetailsList().get(rowIndex).setManufactureDate(mappedDetail.getManufactureDate());
                        getDocumentPositionDetailsList().get(rowIndex).setNote(mappedDetail.getNote());
                        getDocumentPositionDetailsList().get(rowIndex).setVariety(mappedDetail.getVariety());
                        getDocumentPositionDetailsList().get(rowIndex).setCountryCode(mappedDetail.getCountryCode());
                        getDocumentPositionDetailsList().get(rowIndex).setInsertDt(mappedDetail.getInsertDt());
                        existingDetail = getDocumentPositionDetailsList().get(rowIndex);
                        rowFound = true;
                        break;
                    }
                }
            } else {
                // The setter attaches the callback to the new list, and the detail is then
                // inserted as its first row.
                setDocumentPositionDetailsList(new ObservableArrayList<DocumentPositionDetail>());
            }

            if (!rowFound) {
                // New rows go to index 0, so the newest row comes first, and amountOnLocation is
                // recomputed over all rows.
                getDocumentPositionDetailsList().add(0, mapResponseDocumentPositionDetail(detailToInsert));
                amountOnLocation = getSumOnLocation(documentPositionDetailsList);
                return new IFC.DetailAction(IFC.RowAction.INSERTED, 0);
            } else {
                // move the updated row to the top of the list
                getDocumentPositionDetailsList().remove(rowIndex);
                // Example: a match at index 2 of five rows is removed there and reinserted at 0,
                // which fires a remove and an insert notification, and the result is UPDATED with
                // index 2.
                getDocumentPositionDetailsList().add(0, existingDetail);
                amountOnLocation = getSumOnLocation(documentPositionDetailsList);
                return new IFC.DetailAction(IFC.RowAction.UPDATED, rowIndex);
            }

        }
        return new IFC.DetailAction(IFC.RowAction.UNDEFINED, -1);
    }

    /**
     * Builds a new detail row from a server detail, copying every mapped field, including stock
     * ids, location barcodes, amount in pack and the SSCC code. It does not add the row to any
     * list, so callers decide where it goes.
     */
    public DocumentPositionDetail mapResponseDocumentPositionDetail(ResponseDocumentPositionDetail currDetail) {
        DocumentPositionDetail newDetail = new DocumentPositionDetail();
        newDetail.setId(currDetail.id);
        newDetail.setIdDocumentPosition(currDetail.id_document_position);
        newDetail.setIdProduct(currDetail.id_product);
        newDetail.setProductCode(currDetail.product_code);
        newDetail.setDetailAmount(currDetail.detail_amount);
        newDetail.setDetailExpectedAmount(currDetail.detail_expected_amount);
        newDetail.setPositionSumAmount(currDetail.position_sum_amount);
        newDetail.setPositionExpectedAmount(currDetail.position_expected_amount);
        newDetail.setAmountInPack(currDetail.amount_in_pack);
        newDetail.setSerial(currDetail.serial);
        newDetail.setSerialDueDate(currDetail.getSerialDueDate());
        newDetail.setDueDateAcceptable(currDetail.dueDateAcceptable);
        newDetail.setSerialLot(currDetail.serial_lot);
        newDetail.setIdStockFrom(currDetail.id_stock_from);
        newDetail.setLocationFromBarcode(currDetail.location_from_barcode);
        newDetail.setIdStockTo(currDetail.id_stock_to);
        newDetail.setLocationToBarcode(currDetail.location_to_barcode);
        newDetail.setIdWorker(currDetail.id_worker);
        newDetail.setUnchangeableSerialOrLot(currDetail.getUnchangeableSerialOrLot());
        newDetail.setWorseDueDate(currDetail.bad_serial_due_date);
        newDetail.setSSCCCode(currDetail.sscc);
        newDetail.setDescription(currDetail.serial_description);
        newDetail.setNote(currDetail.serial_note);
        newDetail.setManufactureDate(currDetail.getManufactureDate());
        newDetail.setCleanliness(currDetail.serial_cleanliness);
        newDetail.setQuarantine(currDetail.serial_quarantine);
        newDetail.setVariety(currDetail.serial_variety);
        newDetail.setCountryCode(currDetail.serial_country_code);
        newDetail.setInsertDt(currDetail.insert_dt);


        return newDetail;
    }

    /**
     * Builds a detail row from a navigation result, with the position id supplied by the caller.
     * Reservation capping and the allowed overshoot are set here but not in
     * mapResponseDocumentPositionDetail. Stock ids, location barcodes, amount in pack and insert
     * time are left unset.
     */
    public DocumentPositionDetail mapResponseNavigatePositionDetail(ResponseNavigationPositionDetail currDetail, Integer idDocumentPosition) {
        DocumentPositionDetail newDetail = new DocumentPositionDetail();
        newDetail.setId(currDetail.id);
        newDetail.setIdDocumentPosition(idDocumentPosition);
        newDetail.setIdProduct(currDetail.id_product);
        newDetail.setProductCode(currDetail.product_code);
        newDetail.setDetailAmount(currDetail.detail_amount);
        newDetail.setDetailExpectedAmount(currDetail.detail_expected_amount);
        newDetail.setPositionSumAmount(currDetail.position_sum_amount);
        newDetail.setPositionExpectedAmount(currDetail.detail_expected_amount);
        newDetail.setSerial(currDetail.serial);
        newDetail.setSerialDueDate(currDetail.getSerialDueDate());
        newDetail.setSerialLot(currDetail.serial_lot);
        newDetail.setIdWorker(currDetail.id_worker);
        newDetail.setUnchangeableSerialOrLot(currDetail.unchangeable_serial_or_lot);
        newDetail.setDueDateAcceptable(currDetail.dueDateAcceptable);
        newDetail.setStockIsReservationCapped(currDetail.stock_is_reservation_capped);
        newDetail.setStockReservationAllowedOvershootAmount(currDetail.stock_reservation_allowed_overshoot_amount);
        newDetail.setSSCCCode(currDetail.sscc);
        newDetail.setDescription(currDetail.serial_description);
        newDetail.setNote(currDetail.serial_note);
        newDetail.setWorseDueDate(currDetail.bad_serial_due_date);
        newDetail.setManufactureDate(currDetail.getManufactureDate());
        newDetail.setCleanliness(currDetail.serial_cleanliness);
        newDetail.setQuarantine(currDetail.serial_quarantine);
        newDetail.setVariety(currDetail.serial_variety);
        newDetail.setCountryCode(currDetail.serial_country_code);

        return newDetail;
    }

    /**
     * Returns the first row whose serial matches case-insensitively and which has no SSCC code,
     * passing over rows that have one. Without a match it returns a new detail that belongs to no
     * list and carries only the position sum and expected amount, each zero when unset.
     */
    public DocumentPositionDetail getDocumentPositionDetailForSerial(String serial) {
        if (serial != null && getDocumentPositionDetailsList() != null) {
            for (DocumentPositionDetail detail: getDocumentPositionDetailsList()) {
                if (serial.equalsIgnoreCase(detail.getSerial())) {
                    if (detail.getSSCCCode() == null || detail.getSSCCCode().isEmpty())
                        return detail;
                }
            }
        }

        if (getExpectedAmount() != null && getSumAmount() != null) {
            DocumentPositionDetail detail = new DocumentPositionDetail();
            detail.setPositionSumAmount(getSumAmount());
            detail.setPositionExpectedAmount(getExpectedAmount());
            return detail;
        }

        return new DocumentPositionDetail();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns zero for null and otherwise strips trailing zeros, so 5.000 becomes 5. Note that
     * 10.00 becomes 1E+1, which toString prints in scientific form while toPlainString gives 10.
     */
    public BigDecimal getExpectedAmount() {
        if(expectedAmount == null) {
            return BigDecimal.ZERO;
        } else
            return expectedAmount.stripTrailingZeros();
    }

    public void setExpectedAmount(BigDecimal expectedAmount) {
        this.expectedAmount = expectedAmount;
    }

    public Integer getPickingPositionId() {
        return pickingPositionId;
    }

    public void setPickingPositionId(Integer pickingPositionId) {
        this.pickingPositionId = pickingPositionId;
    }

    /**
     * Applies the same null and trailing-zero handling as getExpectedAmount, while the stored
     * field keeps its original scale.
     */
    public BigDecimal getSumAmount() {
        if (sumAmount == null) {
            return BigDecimal.ZERO;
        } else
            return sumAmount.stripTrailingZeros();
    }

    /**
     * Returns true as soon as any row has reservation capping, and false for a null or empty list.
     */
    public boolean getReservationStockCappedBlock() {
        if(this.documentPositionDetailsList != null)
            for (DocumentPositionDetail detail : this.documentPositionDetailsList)
                if(detail.getStockIsReservationCapped())
                    return true;

        return false;
    }

    /**
     * Returns the overshoot of the first row that has one, in list order, not a sum, and zero when
     * no row has a value. updateOrInsertDetail moves rows to the top, so the row consulted can
     * change after an update.
     */
    public BigDecimal getCappedStockAllowedOvershoot() {
        BigDecimal result = BigDecimal.ZERO;

        if(this.documentPositionDetailsList != null)
            for (DocumentPositionDetail detail : this.documentPositionDetailsList)
                if(detail.getStockReservationAllowedOvershootAmount() != null) {
                    result = detail.getStockReservationAllowedOvershootAmount();
                    break;
                }

        return result;
    }

    public void setSumAmount(BigDecimal sumAmount) {
        this.sumAmount = sumAmount;
    }

    /**
     * With bookkeeping type 2 the position's sumAmount is returned as stored and can be null.
     * Otherwise amountOnLocation is returned, with zero in place of null.
     */
    public BigDecimal getAmountOnLocation() {
        if(idBookkeepingType == 2)
            return sumAmount;
        else
            return (amountOnLocation == null ? BigDecimal.ZERO : amountOnLocation);
    }

    /**
     * Unlike the no-argument getter, this ignores the bookkeeping type and lets the caller choose
     * the fallback for null.
     */
    public BigDecimal getAmountOnLocation(BigDecimal defaultValue) {
        return (amountOnLocation == null ? defaultValue : amountOnLocation);
    }

    public void setAmountOnLocation(BigDecimal amountOnLocation) {
        this.amountOnLocation = amountOnLocation;
    }

    public ObservableList<DocumentPositionDetail> getDocumentPositionDetailsList() {
        return documentPositionDetailsList;
    }

    /**
     * The shared callback is attached to the new list. The previous list keeps the callback, so
     * later changes to it still reach the listener.
     */
    public void setDocumentPositionDetailsList(ObservableList<DocumentPositionDetail> documentPositionDetailsList) {
        this.documentPositionDetailsList = documentPositionDetailsList;

        AttachDetailsChangedListener();
    }

    /**
     * The detail list is still null at this point, so the attach call returns at once. The
     * callback is attached later, when a list is created or set.
     */
    public DocumentPosition() {
        AttachDetailsChangedListener();
    }

    /**
     * The callback carries no details of the change, only the fact that the detail content
     * changed.
     */
    public interface OnPositionDetailContentChangedListener {
        void onPositionDetailContentChanged();
    }

    /**
     * Only one listener is held, and assigning a new one replaces the previous one. Every callback
     * method reads it at event time, so it can be set before or after the list exists.
     */
    public OnPositionDetailContentChangedListener PositionDetailContentChangedListener;

    /**
     * Forwards every kind of list change to the single content listener. The same callback is
     * used every time and is attached to a list only once.
     */
    private ObservableList.OnListChangedCallback<ObservableList<DocumentPositionDetail>> detailsChangedCallback;

    /**
     * Returns at once while there is no list. The callback object is built on first use and reused
     * afterwards, and removing it before adding makes repeated calls harmless.
     */
    private void AttachDetailsChangedListener() {
        if(documentPositionDetailsList == null)
            return;
        if(detailsChangedCallback == null)
            detailsChangedCallback = new ObservableList.OnListChangedCallback<ObservableList<DocumentPositionDetail>>() {
                @Override
                public void onChanged(ObservableList<DocumentPositionDetail> sender) {
                    if (PositionDetailContentChangedListener != null) {
                        PositionDetailContentChangedListener.onPositionDetailContentChanged();
                    }
                }

                @Override
                public void onItemRangeChanged(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {
                    if (PositionDetailContentChangedListener != null) {
                        PositionDetailContentChangedListener.onPositionDetailContentChanged();
                    }
                }

                @Override
                public void onItemRangeInserted(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {
                    if (PositionDetailContentChangedListener != null) {
                        PositionDetailContentChangedListener.onPositionDetailContentChanged();
                    }
                }

                @Override
                public void onItemRangeMoved(ObservableList<DocumentPositionDetail> sender, int fromPosition, int toPosition, int itemCount) {
                    if (PositionDetailContentChangedListener != null) {
                        PositionDetailContentChangedListener.onPositionDetailContentChanged();
                    }
                }

                @Override
                public void onItemRangeRemoved(ObservableList<DocumentPositionDetail> sender, int positionStart, int itemCount) {
                    if (PositionDetailContentChangedListener != null) {
                        PositionDetailContentChangedListener.onPositionDetailContentChanged();
                    }
                }
            };
        documentPositionDetailsList.removeOnListChangedCallback(detailsChangedCallback);
        documentPositionDetailsList.addOnListChangedCallback(detailsChangedCallback);
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getIdProductType() {
        return idProductType;
    }

    public void setIdProductType(int idProductType) {
        this.idProductType = idProductType;
    }

    public int getProductIdStatus() {
        return productIdStatus;
    }

    public void setProductIdStatus(int productIdStatus) {
        this.productIdStatus = productIdStatus;
    }

    public Integer getIdLocationNavigated() {
        return this.idLocationNavigated;
    }

    public void setIdLocationNavigated(Integer idLocationNavigated) {
        this.idLocationNavigated = idLocationNavigated;
    }

    public Integer getIdLocationNavigatedTo() {
        return idLocationNavigatedTo;
    }

    public void setIdLocationNavigatedTo(Integer idLocationNavigatedTo) {
        this.idLocationNavigatedTo = idLocationNavigatedTo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getInternalNote() {
        return internalNote;
    }

    public void setInternalNote(String internalNote) {
        this.internalNote = internalNote;
    }

    public boolean getVirtualPickingPosition() {
        return virtualPickingPosition;
    }

    public void setVirtualPickingPosition(boolean virtualPickingPosition) {
        this.virtualPickingPosition = virtualPickingPosition;
    }

    public String getPickingHead() {
        return pickingHead;
    }

    public void setPickingHead(String pickingHead) {
        this.pickingHead = pickingHead;
    }

    /**
     * Returns zero for null, but unlike getSumAmount it keeps trailing zeros.
     */
    public BigDecimal getUnbindedSumAmount() {
        if(unbindedSumAmount == null) {
            return BigDecimal.ZERO;
        } else
            return unbindedSumAmount;

    }

    public void setUnbindedSumAmount(BigDecimal unbindedSumAmount) {
        this.unbindedSumAmount = unbindedSumAmount;
    }

    /**
     * Returns zero in place of null, with the scale kept as received.
     */
    public BigDecimal getOrdersProductSumExpectedAmount() {
        if (ordersProductSumExpectedAmount == null)
            return BigDecimal.ZERO;
        else
            return ordersProductSumExpectedAmount;
    }

    public void setOrdersProductSumExpectedAmount(BigDecimal ordersProductSumExpectedAmount) {
        this.ordersProductSumExpectedAmount = ordersProductSumExpectedAmount;
    }

    public BigDecimal getOrdersProductSumRealisedAmount() {
        if (ordersProductSumRealisedAmount == null)
            return BigDecimal.ZERO;
        else
            return ordersProductSumRealisedAmount;
    }
    public void setOrdersProductSumRealisedAmount(BigDecimal ordersProductSumRealisedAmount) {
        this.ordersProductSumRealisedAmount = ordersProductSumRealisedAmount;
    }

    public void setCompletePositionSumAmount(BigDecimal completePositionSumAmount){
        this.completePositionSumAmount = completePositionSumAmount;
    }

    /**
     * Recomputes the sum of all detail amounts on every call and stores it, replacing any value
     * set by fillData or the setter. It needs a non-null detail list, and an empty list gives
     * zero.
     */
    public BigDecimal getCompletePositionSumAmount() {
        completePositionSumAmount = BigDecimal.ZERO;

        for(DocumentPositionDetail detail: documentPositionDetailsList)
            completePositionSumAmount = completePositionSumAmount.add(detail.getDetailAmount());

        return completePositionSumAmount;
    }

    /**
     * Keeps only the rows whose serial or lot is marked unchangeable and drops the rest. Clearing
     * and re-adding fire a remove and then an insert notification, so the listener runs twice when
     * both steps change the list. amountOnLocation is not recomputed here.
     */
    public void ClearAllNonDelegatedSerials() {
        List<DocumentPositionDetail> temp = new ArrayList<>();

        if(documentPositionDetailsList != null) {
            for (DocumentPositionDetail detail : documentPositionDetailsList) {
                if (detail.getUnchangeableSerialOrLot())
                    temp.add(detail);
            }

            documentPositionDetailsList.clear();
            documentPositionDetailsList.addAll(temp);
        }
    }

    public int getIdBookkeepingType() {
        return idBookkeepingType;
    }

    public void setIdBookkeepingType(int idBookkeepingType) {
        this.idBookkeepingType = idBookkeepingType;
    }

    public BigDecimal getHardReservation() {
        return hardReservation;
    }

    public void setHardReservation(BigDecimal hardReservation) {
        this.hardReservation = hardReservation;
    }

    /**
     * Returns false for a null or empty list, and otherwise true only when every row has an
     * unchangeable serial or lot. Example: three rows flagged true, true and false give false.
     */
    public boolean allDetailsDelegated() {
        if (this.getDocumentPositionDetailsList() == null || this.getDocumentPositionDetailsList().isEmpty())
            return false;

        boolean result = true;
        for (DocumentPositionDetail detail : getDocumentPositionDetailsList()) {
            if (!detail.getUnchangeableSerialOrLot()) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Searches the row serials case-insensitively. A null argument or a null serial never matches,
     * and a null list gives false.
     */
    public boolean serialOrLOTExists(String serialOrLOT) {
        boolean result = false;

        if (this.getDocumentPositionDetailsList() != null) {
            for (DocumentPositionDetail detail : this.getDocumentPositionDetailsList()) {
                if (detail.getSerial() != null && serialOrLOT != null && serialOrLOT.equalsIgnoreCase(detail.getSerial())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor field for field, so
     * a new field must go in at the same place on both sides. The listener and the list callback
     * are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.productId);
        dest.writeString(this.productCode);
        dest.writeSerializable(this.expectedAmount);
        dest.writeSerializable(this.ordersProductSumExpectedAmount);
        dest.writeSerializable(this.ordersProductSumRealisedAmount);
        dest.writeValue(this.pickingPositionId);
        dest.writeString(this.pickingHead);
        dest.writeSerializable(this.sumAmount);
        dest.writeSerializable(this.unbindedSumAmount);
        dest.writeSerializable(this.completePositionSumAmount);
        dest.writeSerializable(this.amountOnLocation);
        // A null detail list is written as an empty list, and the rows are copied into a plain
        // ArrayList for writing. DocumentPositionDetail must therefore be a type that
        // Parcel.writeValue accepts.
        if(this.documentPositionDetailsList == null)
            dest.writeList(new ArrayList<>());
        else
            dest.writeList(new ArrayList<>(this.documentPositionDetailsList));
        dest.writeInt(this.idProductType);
        dest.writeInt(this.productIdStatus);
        dest.writeValue(this.idLocationNavigated);
        // idSourceWarehouse sits between the two navigation ids on both sides, and moving it on
        // one side only would shift every later value.
        dest.writeValue(this.idSourceWarehouse);
        dest.writeValue(this.idLocationNavigatedTo);
        dest.writeString(this.note);
        dest.writeString(this.internalNote);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.virtualPickingPosition ? (byte) 1 : (byte) 0);
        dest.writeInt(this.idBookkeepingType);
        dest.writeSerializable(this.hardReservation);
        dest.writeByte(this.containsDelegatedDetails ? (byte) 1 : (byte) 0);
        dest.writeValue(this.idLocationUsageType);
        // A null scanList or alternateBarcodeList is written as a length of -1 and comes back as
        // null.
        dest.writeTypedList(this.scanList);
        dest.writeStringList(this.alternateBarcodeList);
    }

    /**
     * Restores the fields in the exact order writeToParcel wrote them. The rows are copied into a
     * new observable list, but no change callback is attached here; it is attached when
     * fillDetails or setDocumentPositionDetailsList runs.
     */
    protected DocumentPosition(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productCode = in.readString();
        this.expectedAmount = (BigDecimal) in.readSerializable();
        this.ordersProductSumExpectedAmount = (BigDecimal) in.readSerializable();
        this.ordersProductSumRealisedAmount = (BigDecimal) in.readSerializable();
        this.pickingPositionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pickingHead = in.readString();
        this.sumAmount = (BigDecimal) in.readSerializable();
        this.unbindedSumAmount = (BigDecimal) in.readSerializable();
        this.completePositionSumAmount = (BigDecimal) in.readSerializable();
        this.amountOnLocation = (BigDecimal) in.readSerializable();

        // readArrayList needs the detail class loader to rebuild the row objects.
        ArrayList<DocumentPositionDetail> temp = in.readArrayList(DocumentPositionDetail.class.getClassLoader());
        if (temp == null) {
            this.documentPositionDetailsList.addAll(new ObservableArrayList<DocumentPositionDetail>());
        } else {
            this.documentPositionDetailsList = new ObservableArrayList<>();
            this.documentPositionDetailsList.addAll(temp);
        }

        this.idProductType = in.readInt();
        this.productIdStatus = in.readInt();
        this.idLocationNavigated = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idSourceWarehouse = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idLocationNavigatedTo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.note = in.readString();
        this.internalNote = in.readString();
        this.virtualPickingPosition = in.readByte() != 0;
        this.idBookkeepingType = in.readInt();
        this.hardReservation = (BigDecimal) in.readSerializable();
        this.containsDelegatedDetails = in.readByte() != 0;
        this.idLocationUsageType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.scanList = in.createTypedArrayList(ResponsePositionDetailScan.CREATOR);
        this.alternateBarcodeList = in.createStringArrayList();
    }

    /**
     * Required by Parcelable. Android uses it to rebuild single instances and arrays of this type
     * from a Parcel.
     */
    public static final Creator<DocumentPosition> CREATOR = new Creator<DocumentPosition>() {
        @Override
        public DocumentPosition createFromParcel(Parcel source) {
            return new DocumentPosition(source);
        }

        @Override
        public DocumentPosition[] newArray(int size) {
            return new DocumentPosition[size];
        }
    };

    public boolean isContainsDelegatedDetails() {
        return containsDelegatedDetails;
    }

    public void setContainsDelegatedDetails(boolean containsDelegatedDetails) {
        this.containsDelegatedDetails = containsDelegatedDetails;
    }

    public Integer getIdLocationUsageType() {
        return idLocationUsageType;
    }

    public void setIdLocationUsageType(Integer idLocationUsageType) {
        this.idLocationUsageType = idLocationUsageType;
    }

    public List<ResponsePositionDetailScan> getScanList() {
        return scanList;
    }

    /**
     * Stores the given list itself, so later changes to it are visible here, and clear() empties
     * it for every holder.
     */
    public void setScanList(List<ResponsePositionDetailScan> scanList) {
        this.scanList = scanList;
    }

    public List<String> getAlternateBarcodeList() {
        return alternateBarcodeList;
    }

    /**
     * Stores the given list itself, so clear() empties the caller's list as well.
     */
    public void setAlternateBarcodeList(List<String> alternateBarcodeList) {
        this.alternateBarcodeList = alternateBarcodeList;
    }

    public Integer getIdSourceWarehouse() {
        return idSourceWarehouse;
    }

    public void setIdSourceWarehouse(Integer idSourceWarehouse) {
        this.idSourceWarehouse = idSourceWarehouse;
    }
}
