/*
 * Groups worker menu entries under one document type selector, orders groups by that selector's
 * weight and totals their active orders.
 */
package si.garleno.moboswms.domain;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import si.garleno.moboswms.Enumerators.EnumDocumentTypeSelector;
import si.garleno.moboswms.domain.response.WorkerMenu;

public class GroupWorkerMenu {

    /**
     * Sorts groups by ascending EnumDocumentTypeSelector weight. If either side is null, the pair
     * counts as equal rather than throwing.
     */
    public static Comparator<GroupWorkerMenu> comparator = (left, right) -> {
        int ret = 0;
        if (left == null || right == null) return ret;

        int w1 = EnumDocumentTypeSelector.getSelectorWeight(left.documentTypeSelector);
        int w2 = EnumDocumentTypeSelector.getSelectorWeight(right.documentTypeSelector);
        if (w1 < w2) {
            ret = -1;
        } else if (w1 == w2) {
            ret = 0;
        } else {
            ret = 1;
        }
        return ret;
    };

    public int documentTypeSelector;

    public List<WorkerMenu> workerMenuList;

    public Integer activeOrdersInGroupCount;

    /**
     * Computes the total instead of reading activeOrdersInGroupCount. It sums each menu's active
     * order count but counts each picking ERP setting only once, taking the first entry with a
     * non-null count. For example, counts 2 and 2 for setting 3 plus 1 for setting 5 give 3.
     * Requires workerMenuList to be non-null, which the no-argument constructor does not ensure.
     */
    public Integer getActiveOrdersInGroupCount() {

        Integer aoic = 0;
        List<Integer> erpsIds = new ArrayList();

        for (WorkerMenu wm : workerMenuList) {

            if (wm.getActive_orders_count() != null && !erpsIds.contains(wm.getId_picking_erp_setting())) {

                aoic += wm.getActive_orders_count();
                erpsIds.add(wm.getId_picking_erp_setting());
            }
        }

        return aoic;
    }

    public GroupWorkerMenu() {
    }

    /**
     * Starts a group holding just the given menu.
     */
    public GroupWorkerMenu(int documentTypeSelector, WorkerMenu workerMenu) {
        this.documentTypeSelector = documentTypeSelector;
        workerMenuList = new ArrayList<>();
        workerMenuList.add(workerMenu);
    }

}
