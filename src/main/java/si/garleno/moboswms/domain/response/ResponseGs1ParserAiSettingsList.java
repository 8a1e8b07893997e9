/*
 * Wraps GS1 parser settings in an ArrayList that the constructor creates empty, so the field
 * starts non-null.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;

public class ResponseGs1ParserAiSettingsList {
    public ArrayList<ResponseGS1ParserAiSetting> responseGS1ParserAiSettingsList;

    public ResponseGs1ParserAiSettingsList() {
        responseGS1ParserAiSettingsList = new ArrayList<>();
    }
}
