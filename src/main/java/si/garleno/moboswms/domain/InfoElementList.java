/*
 * Wraps a list of InfoElement rows that starts as an empty list.
 */
package si.garleno.moboswms.domain;

import java.util.ArrayList;
import java.util.List;

public class InfoElementList {
    public List<InfoElement> infoElementRows = new ArrayList<>();
}
