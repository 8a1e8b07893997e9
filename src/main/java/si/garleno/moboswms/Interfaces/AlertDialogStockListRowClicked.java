/*
 * Callback that receives the stock-for-product row chosen in a dialog list.
 */
package si.garleno.moboswms.Interfaces;

import si.garleno.moboswms.domain.response.ResponseStockForProduct;

public interface AlertDialogStockListRowClicked {
    void onAlertDialogStockListRowClicked(ResponseStockForProduct item);
}
