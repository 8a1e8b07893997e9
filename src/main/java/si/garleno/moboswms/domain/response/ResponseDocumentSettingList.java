/*
 * Groups the three setting lists that arrive together. Each list starts empty, so none is null
 * unless something replaces it.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseDocumentSettingList {
    public List<ResponseDocumentSetting> settingList = new ArrayList<>();
    public List<FinalScreenSetting> finalScreenSettingList = new ArrayList<>();
    public List<ResponseGeneralSettingHidden> generalSettingHiddenList = new ArrayList<>();
}
