/*
 * Callback that receives the product row chosen in a dialog list.
 */
package si.garleno.moboswms.Interfaces;

import si.garleno.moboswms.domain.response.ResponseProduct;

public interface AlertDialogProductListRowClicked {
    void onAlertDialogStockListRowClicked(ResponseProduct item);
}
