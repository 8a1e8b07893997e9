/*
 * Groups the details of one document position with that position's id and a sum over all
 * locations; the no-argument constructor starts the detail list empty.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ResponseNavigationPositionDetailList {
    public List<ResponseNavigationPositionDetail> responseNavigationPositionDetailList;
    public Integer id_document_position;
    public BigDecimal document_position_sum_all_locations;

    public ResponseNavigationPositionDetailList() {
        responseNavigationPositionDetailList = new ArrayList<>();
    }
}
