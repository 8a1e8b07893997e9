/*
 * Holds a parent SSCC code and one child SSCC code as public strings.
 */
package si.garleno.moboswms.domain.request;

public class RequestAddChildSscc {

    public String parentSsccCode;
    public String childSsccCode;
}
