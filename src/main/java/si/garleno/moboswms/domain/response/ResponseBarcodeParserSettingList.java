package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of barcode parser settings, starting empty.
 */
public class ResponseBarcodeParserSettingList {
    public List<ResponseBarcodeParserSetting> responseBarcodeParserList = new ArrayList<>();
}
