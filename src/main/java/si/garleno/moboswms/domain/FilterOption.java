/*
 * Describes one selectable filter choice: a display name, an integer id, the FilterObject kind it
 * filters and the View it is attached to.
 */
package si.garleno.moboswms.domain;

import android.view.View;

public class FilterOption {
    public String name;
    public int idValue;
    public FilterObject filterObject;
    public View parentView;

    public FilterOption(String name, int idValue, FilterObject filterObject, View parentView) {
        this.name = name;
        this.idValue = idValue;
        this.filterObject = filterObject;
        this.parentView = parentView;
    }
}
