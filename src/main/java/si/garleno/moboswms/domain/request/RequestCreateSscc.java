/*
 * Groups a document head id, a list of position ids, two codes and a location id that stays null
 * until set.
 */
package si.garleno.moboswms.domain.request;

import java.util.List;

public class RequestCreateSscc {
    public int id_document_head;
    public List<Integer> id_document_position_list;
    public String supplier_palette_code;
    public String sscc;
    public Integer id_location;
}
