/*
 * Carries a document head, an SSCC, a location and a warehouse. The constructor sets
 * reverse_action to false, the same value the primitive default would give.
 */
package si.garleno.moboswms.domain.request;

public class RequestInventorySscc {

    public int id_document_head;
    public String sscc;
    public boolean reverse_action;
    public Integer id_location;
    public int id_warehouse;

    public RequestInventorySscc() {
        this.reverse_action = false;
    }
}
