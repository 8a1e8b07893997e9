/*
 * Two position counts, kept as nullable Integers that stay null when not supplied.
 */
package si.garleno.moboswms.domain.response;

public class ResponseDocumentStatistic {
    public Integer document_positions_count;
    public Integer linked_document_positions_count;
}
