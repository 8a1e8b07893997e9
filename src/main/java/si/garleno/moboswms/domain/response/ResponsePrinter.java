package si.garleno.moboswms.domain.response;

/**
 * A label printer as the server lists it. code is what a printer's barcode holds, so a scan
 * selects it; id is sent when the printer is set for a worker.
 */
public class ResponsePrinter {
    private int id;
    private String name;
    private String code;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }
}
