/*
 * Pairs a list of picking position details, which starts empty, with a sum amount across all
 * locations.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ResponsePickingPositionDetailList {
	public List<ResponsePickingPositionDetail> pickingPositionDetailList = new ArrayList<>();
	public BigDecimal document_position_sum_all_locations;
}
