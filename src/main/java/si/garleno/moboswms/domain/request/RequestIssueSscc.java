/*
 * Carries an SSCC together with its document head and its issue options.
 */
package si.garleno.moboswms.domain.request;

public class RequestIssueSscc {

    public int id_document_head;
    public String sscc;
    public boolean reverse_action;
    public Integer id_location_to;
    public Integer id_doc_type;
    public boolean allow_more_than_ordered;
    public Integer id_picking_position;
    public boolean enable_add_position;

    /**
     * Defaults allow more than ordered and enable adding positions, with reverse_action off.
     * Location, document type and picking position are left null until set.
     */
    public RequestIssueSscc() {
        this.reverse_action = false;
        this.id_picking_position = null;
        this.id_location_to = null;
        this.id_doc_type = null;
        this.allow_more_than_ordered = true;
        this.enable_add_position = true;
    }
}
