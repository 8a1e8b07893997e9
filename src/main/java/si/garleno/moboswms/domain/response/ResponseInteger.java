/*
 * Holds one nullable whole number as the whole payload of a reply.
 */
package si.garleno.moboswms.domain.response;

public class ResponseInteger {

    /**
     * Number value.
     */
    public Integer intVal;

}
