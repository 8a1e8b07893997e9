/*
 * Names one parent SSCC code and a list of child SSCC codes.
 */
package si.garleno.moboswms.domain.request;

import java.util.List;

public class RequestDeleteChildSscc {

    public List<String> childSsccCodeList;
    public String parentSsccCode;

}
