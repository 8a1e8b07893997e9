/*
 * Holds product, worker, destination location, move type and block_export, all as primitive ints.
 */
package si.garleno.moboswms.domain.request;

public class RequestStockTransferMoveData {

    public int id_product;
    public int id_worker;
    public int id_location_to;
    public int id_move_type;
    public int block_export;
}
