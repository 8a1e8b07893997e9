/*
 * Holds three counts for an inventory: items in total, items affected and items matched.
 */
package si.garleno.moboswms.domain.response;

public class ResponseInventoryStatistics {
    public int items_count;
    public int items_affected;
    public int items_matched;
}
