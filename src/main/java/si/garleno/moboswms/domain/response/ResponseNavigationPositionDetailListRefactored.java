/*
 * Carries the same position id and all-locations sum as ResponseNavigationPositionDetailList, but
 * with a list of DocumentPositionViewLine.ProductPick entries. The no-argument constructor starts
 * that list empty.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class ResponseNavigationPositionDetailListRefactored {
    public List<DocumentPositionViewLine.ProductPick> responseNavigationPositionDetailList;
    public Integer id_document_position;
    public BigDecimal document_position_sum_all_locations;

    public ResponseNavigationPositionDetailListRefactored() {
        responseNavigationPositionDetailList = new ArrayList<>();
    }
}
