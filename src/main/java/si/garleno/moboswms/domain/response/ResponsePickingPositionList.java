/*
 * Wraps a list of picking positions. The list is either empty or is the one supplied by the
 * caller.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponsePickingPositionList {
	public List<ResponsePickingPosition> pickingPositionList;

	public ResponsePickingPositionList(){
		this.pickingPositionList = new ArrayList<>();
	}

	/**
	 * Stores the caller's list itself, so later changes through either reference show in both
	 * places. A null argument leaves the field null.
	 */
	public ResponsePickingPositionList(List<ResponsePickingPosition> documentPositionList){
		this.pickingPositionList = documentPositionList;
	}
}
