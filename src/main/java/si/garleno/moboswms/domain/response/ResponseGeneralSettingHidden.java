/*
 * Holds one hidden general setting, keyed by id and name, with an integer, text or decimal value.
 * There are no setters, so values come only from whatever fills the private fields directly.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseGeneralSettingHidden {
    private int id;

    private String name;

    private Integer intValue;

    private String stringValue;

    private BigDecimal decimalValue;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getIntValue() {
        // Null reads as 0. The text and decimal getters return null when unset.
        if (this.intValue == null) return 0;
        return this.intValue;
    }

    public String getStringValue() {
        return this.stringValue;
    }

    public BigDecimal getDecimalValue() {
        return this.decimalValue;
    }
}
