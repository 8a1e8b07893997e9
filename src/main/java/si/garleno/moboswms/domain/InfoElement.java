/*
 * Holds a title, value and note for one information row. Each setter returns this, so a row can be
 * built in one chained expression.
 */
package si.garleno.moboswms.domain;

public class InfoElement {



    private String infoTitle;
    private String infoValue;
    private String infoNote;

    public InfoElement setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
        return this;
    }

    public InfoElement setInfoNote(String infoNote) {
        this.infoNote = infoNote;
        return this;
    }

    public InfoElement setInfoValue(String infoValue) {
        this.infoValue = infoValue;
        return this;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfoNote() {
        return infoNote;
    }

    public String getInfoValue() {
        return infoValue;
    }
}
