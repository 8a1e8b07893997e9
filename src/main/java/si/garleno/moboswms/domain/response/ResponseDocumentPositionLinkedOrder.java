/*
 * Links a document position to a picking position, with the picking head label and its summed and
 * expected amounts. Every field is nullable and stays null when not supplied.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseDocumentPositionLinkedOrder {
    public Integer id_document_position;
    public Integer id_picking_position;
    public String picking_head;
    public BigDecimal sum_amount;
    public BigDecimal expected_amount;
}
