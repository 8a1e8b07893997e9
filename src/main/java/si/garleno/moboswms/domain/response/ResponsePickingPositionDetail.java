/*
 * Holds one picking position detail from a response and exposes part of it through
 * IDocumentPositionDetail. Most fields are public. The serial due date and the unchangeable
 * serial-or-lot flag are private. The date can be read only as a parsed Date, and the flag only
 * through its getter and setter.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import si.garleno.moboswms.Interfaces.IDocumentPositionDetail;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.request.RequestSsccData;

public class ResponsePickingPositionDetail implements IDocumentPositionDetail {
	public Integer id;
	public int id_picking_position;
	public int id_product;
	public int id_product_type;
	public BigDecimal detail_amount;
	public BigDecimal detail_expected_amount;
	public BigDecimal amount_in_pack;
	public BigDecimal positionSumAmount;
	public BigDecimal position_sum_amount;
	public BigDecimal complete_position_sum_amount;
	public BigDecimal position_expected_amount;
	public Integer id_stock_from;
	public String location_from_barcode;
	public Integer id_stock_to;
	public String location_to_barcode;
	public String serial;
	public String serial_description;
	public String serial_lot;
	public Integer id_worker;
	public String sscc;
	public String product_code;
	public String serial_note;
	public Integer idDetailDeleted;
	public boolean parentPositionDeleted;
	public List<ResponsePositionDetailScan> scanList;

	public List<RequestSsccData> ssccList;
	private String serial_due_date;
	private Boolean unchangeable_serial_or_lot;
	public boolean dueDateAcceptable;
	public int affectedRows;

	/**
	 * Parses serial_due_date as year-month-day with Locale.US, so the device language does not
	 * change how the text is read. It returns null when the text is null or cannot be parsed, and
	 * a parse failure is also logged through CommonFunctions.crashlyticsLog.
	 */
	public Date getSerialDueDate() {
		if(this.serial_due_date == null){
			return null;
		}
		SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Date dateOut = null;
		try {
			dateOut = inputDateFormat.parse(this.serial_due_date);
			return dateOut;
		} catch (ParseException e) {
			CommonFunctions.crashlyticsLog(e, "getSerialDueDate");
			return null;
		}
	}

	public Boolean getUnchangeableSerialOrLot() {
		return unchangeable_serial_or_lot;
	}

	public void setUnchangeableSerialOrLot(Boolean unchangeableSerialOrLot) {
		this.unchangeable_serial_or_lot = unchangeableSerialOrLot;
	}

	@Override
	public Integer getId() {
		return this.id;
	}

	/**
	 * The int field is autoboxed, so this never returns null. It gives 0 when the value was never
	 * set.
	 */
	@Override
	public Integer getIdProduct() {
		return this.id_product;
	}

	@Override
	public BigDecimal getDetailAmount() {
		return this.detail_amount;
	}

	/**
	 * Also autoboxed from an int, so it is never null.
	 */
	@Override
	public Integer getIdProductType() {
		return this.id_product_type;
	}
}
