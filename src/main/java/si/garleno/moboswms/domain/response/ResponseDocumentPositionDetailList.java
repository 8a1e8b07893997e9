/*
 * Pairs a list of position details with one total across all locations. The list starts empty
 * rather than null, while the total stays null until set.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ResponseDocumentPositionDetailList {
    public List<ResponseDocumentPositionDetail> documentPositionDetailList = new ArrayList<>();
    public BigDecimal document_position_sum_all_locations;
}
