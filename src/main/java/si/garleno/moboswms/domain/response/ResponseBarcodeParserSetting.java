/*
 * Plain holder for one barcode parser's name, enabled flag and id.
 */
package si.garleno.moboswms.domain.response;

public class ResponseBarcodeParserSetting {
    public String parserName;
    public boolean enabled;
    public int id;
}
