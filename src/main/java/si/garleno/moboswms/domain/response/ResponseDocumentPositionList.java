/*
 * Wraps a list of document positions, built either empty or around a list the caller supplies.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseDocumentPositionList {
    public List<ResponseDocumentPosition> documentPositionList;

    /**
     * Starts with an empty list, so callers can add entries without a null check.
     */
    public ResponseDocumentPositionList() {
        this.documentPositionList = new ArrayList<>();
    }

    /**
     * Keeps the given list itself without copying it, so later changes to that list show through
     * here. A null argument leaves the field null.
     */
    public ResponseDocumentPositionList(List<ResponseDocumentPosition> documentPositionList) {
        this.documentPositionList = documentPositionList;
    }
}
