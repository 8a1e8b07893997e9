/*
 * Wraps a list of document heads; the constructor starts it empty, not null.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseDocumentHeadList {
    public List<ResponseDocumentHead> documentHeadList;

    public ResponseDocumentHeadList() { 
        this.documentHeadList = new ArrayList<>();
    }
}
