/*
 * Holds one document setting: a type id plus an integer, text or decimal value, exposed only
 * through getters.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseDocumentSetting {
    private int idSettingType;
    private Integer intValue;
    private String stringValue;
    private BigDecimal decimalValue;

    public int getIdSettingType() {
        return idSettingType;
    }

    /**
     * A missing integer reads as 0, so an unset value cannot be told apart from an explicit 0. The
     * text and decimal getters pass null through unchanged.
     */
    public int getIntValue() {
        if (this.intValue == null) return 0;
        return this.intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public BigDecimal getDecimalValue() {
        return decimalValue;
    }

}
