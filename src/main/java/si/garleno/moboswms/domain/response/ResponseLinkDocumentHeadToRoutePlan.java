/*
 * Carries an error code and message, plus the document head ids of a route plan link.
 */
package si.garleno.moboswms.domain.response;

import java.util.List;

public class ResponseLinkDocumentHeadToRoutePlan {
    public Integer errorCode;
    public String errorMessage;
    public List<Integer> documentHeadIdList;
}
