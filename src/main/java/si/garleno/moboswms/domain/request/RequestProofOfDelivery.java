/*
 * Wraps a DocumentHeadProofOfDeliveryEntity with an event type, a worker id and a device name.
 */
package si.garleno.moboswms.domain.request;

import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity;

public class RequestProofOfDelivery {

    public int eventType;
    public int workerId;
    public String deviceName;
    public DocumentHeadProofOfDeliveryEntity proofOfDelivery;

}
