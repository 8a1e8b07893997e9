package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the ids and labels of documents that succeeded and failed, as four lists that start
 * empty.
 */
public class ResponseCloseCompletedPickingDocuments {
    public List<Integer> successDocumentHeadIdList = new ArrayList<>();
    public List<String> successDocumentHeadList = new ArrayList<>();
    public List<Integer> failDocumentHeadIdList = new ArrayList<>();
    public List<String> failDocumentHeadList = new ArrayList<>();


    /**
     * Joins failed documents with a trailing separator: ["A","B"] gives "A, B, ". An empty or null
     * list gives "".
     */
    public String getFailedString() {
        String failed = "";
        if (failDocumentHeadList != null) {
            for (String doch : failDocumentHeadList) {
                failed = failed.concat(doch).concat(", ");
            }
        }
        return failed;
    }
}
