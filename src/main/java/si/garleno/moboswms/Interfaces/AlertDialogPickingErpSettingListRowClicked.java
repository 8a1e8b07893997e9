/*
 * Callback that receives the ERP setting link row chosen in a dialog list.
 */
package si.garleno.moboswms.Interfaces;

import si.garleno.moboswms.domain.response.ResponsePickingErpSettingLink;

public interface AlertDialogPickingErpSettingListRowClicked {
    void onAlertDialogPickingErpSettingListRowClicked(ResponsePickingErpSettingLink item);
}
