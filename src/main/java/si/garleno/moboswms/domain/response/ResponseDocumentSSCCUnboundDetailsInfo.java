/*
 * Three flags describing a set of document details, each false until set.
 */
package si.garleno.moboswms.domain.response;

public class ResponseDocumentSSCCUnboundDetailsInfo {
    public boolean areDetailsMixed;
    public boolean areAnyDetailFree;
    public boolean areDetailsOnSameLocation;
}
