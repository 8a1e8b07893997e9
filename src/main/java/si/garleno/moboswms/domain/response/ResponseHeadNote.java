/*
 * Groups a worker's note with the other notes. The other-notes list starts empty, while workerNote
 * stays null until set.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseHeadNote {
    public ResponseNote workerNote;
    public List<ResponseNote> otherNoteList = new ArrayList<>();
}
