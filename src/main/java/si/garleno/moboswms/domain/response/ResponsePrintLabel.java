/*
 * Plain holder for a label's id, its serial and whether it was printed.
 */
package si.garleno.moboswms.domain.response;

public class ResponsePrintLabel {
    public int id;
    public String serial;
    public boolean is_printed;
}
