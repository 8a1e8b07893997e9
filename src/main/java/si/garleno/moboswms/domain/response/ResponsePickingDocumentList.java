/*
 * Bundles picking documents with flags and a product code that tell how the list was filtered. The
 * list starts empty.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponsePickingDocumentList {
	public Boolean filteredByDocument;
	public Boolean filteredByProduct;
	public String filteredProductCode;
	public List<ResponsePickingDocument> responsePickingDocumentList = new ArrayList<>();
}
