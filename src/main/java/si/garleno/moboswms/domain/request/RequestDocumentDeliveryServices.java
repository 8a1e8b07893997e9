/*
 * Holds a document head id, package type and carrier id, plus a list of strings for checked
 * services and a list of ResponseAdditionalServices objects.
 */
package si.garleno.moboswms.domain.request;

import java.util.List;

import si.garleno.moboswms.domain.response.ResponseAdditionalServices;

public class RequestDocumentDeliveryServices {

    public int DocumentHeadId;
    public int PackageType;
    public int IdDeliveryCarrier;
    public List<String> CheckedServices;
    public List<ResponseAdditionalServices> Services;
}
