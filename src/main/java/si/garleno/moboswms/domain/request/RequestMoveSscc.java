/*
 * Carries an SSCC with its document head, source and destination warehouses and move options.
 */
package si.garleno.moboswms.domain.request;

public class RequestMoveSscc {

    public int id_document_head;
    public String sscc;
    public boolean reverse_action;
    public int id_source_warehouse;
    public int id_destination_warehouse;
    public Integer id_location_to;
    public Integer id_doc_type;
    public boolean allow_more_than_ordered;
    public boolean enable_add_position;
    public boolean validate_only;
    public Integer id_document_position;
    public Integer id_picking_position;

    /**
     * Defaults allow more than ordered and enable adding positions, and keep reverse_action and
     * validate_only false. The optional location, document type, document position and picking
     * position stay null. The two warehouse ids stay 0 until set.
     */
    public RequestMoveSscc() {
        this.reverse_action = false;
        this.id_location_to = null;
        this.id_doc_type = null;
        this.allow_more_than_ordered = true;
        this.enable_add_position = true;
        this.id_document_position = null;
        this.id_picking_position = null;
        this.validate_only = false;
    }
}
