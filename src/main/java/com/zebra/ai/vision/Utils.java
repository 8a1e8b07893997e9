/*
 * Holds the asset folder and model file names, and copies a model from the app's bundled assets
 * into its private files directory. TextOCR.Settings joins TEXT_OCR and MODEL_OCR into one
 * relative path and passes it to copyModelFromAssest.
 */
package com.zebra.ai.vision;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

class Utils {

    private static final String TAG = Utils.class.getSimpleName();
    protected static final String TEXT_OCR = "TextOCR_Model/";
    protected static final String PRODUCT_RCOG = "Product_Recognizer_Bundle/";
    protected static final String BARCODE_LOCALIZER = "Barcode_Localizer/";

    protected static final String MODEL_OCR = "text_ocr_snpe.tar.crypt";
    protected static final String MODEL_SHELF_LOCALIZER = "product.tar.crypt";
    protected static final String MODEL_BARCODE_LOCALIZER = "barcode_localizer_snpe.tar.crypt";

    protected static void copyModelFromAssest(String model) {
        // The same relative path names both the asset and the target, e.g.
        // TextOCR_Model/text_ocr_snpe.tar.crypt lands under filesDir/TextOCR_Model/.
        Path referenceFilePath = Paths.get(AIVisionSDK.getContext().getFilesDir().getAbsolutePath() + "/", model);
        try {
            // An existing file is kept without checking its content, so an older copy is never
            // replaced.
            if (Files.exists(referenceFilePath)) {
                Log.e(TAG,"Model already exists in the path :-"+ referenceFilePath.toString());
                return;
            }
            try (InputStream inputStream = AIVisionSDK.getContext().getAssets().open(model)) {
                // The subfolder must exist before newOutputStream can create the file.
                if (!Files.exists(referenceFilePath.getParent())) {
                    Files.createDirectories(referenceFilePath.getParent());
                }
                OutputStream outputStream = Files.newOutputStream(referenceFilePath);
                try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream)) {
                    byte[] data = new byte[8192];
                    int actual;
                    // Only the count of bytes read is written, since the last read may fill just
                    // part of the 8192-byte buffer.
                    while ((actual = inputStream.read(data)) != -1) {
                        bufferedOutputStream.write(data, 0, actual);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Error in copying models from assets " + e.getMessage());
            // The partial file is removed so the next call retries the copy; the error is only
            // logged, so callers get no failure signal.
            referenceFilePath.toFile().delete();
        }
    }

}
