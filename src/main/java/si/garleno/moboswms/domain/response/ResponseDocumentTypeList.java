/*
 * Wraps the list of document types. The list starts empty rather than null.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseDocumentTypeList {
    public List<ResponseDocumentType> documentTypeList = new ArrayList<>();
}
