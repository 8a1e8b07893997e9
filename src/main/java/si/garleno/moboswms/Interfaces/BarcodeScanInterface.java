/*
 * Callback that receives the raw text content of a scanned barcode.
 */
package si.garleno.moboswms.Interfaces;

public interface BarcodeScanInterface {
    void onBarcodeScanned(String content);
}
