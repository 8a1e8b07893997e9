package com.zebra.ai.vision;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

public class AIVisionSDK {

    private static final String TAG = AIVisionSDK.class.getSimpleName();
    private static Context mContext = null;
    private static boolean IsSDKInitDone = false;
    private static volatile AIVisionSDK mInstance;
    private native void setContext(String libPath, AssetManager assetManager);
    private native String getModelArchiveInfoImpl(String filePath);
    private native String getVersionImpl();

    public String getSDKVersion() {
        String version = getVersionImpl();
        return version;
    }

    protected static Context getContext(){
        return mContext;
    }

    /**
     * Returns a string containing version information and other build details.
     *
     * @param modelType - Accepted values are 0x00 (Barcode Localizer Model),
     * 0x01 (TextOCR Model), 0x02 (Product Recognizer Model).
     * @return A string containing the version information.
     * @throws InvalidInputException if modelType is not one of the accepted values
     */
    public String getModelArchiveInfo(int modelType) throws InvalidInputException {
        // Only 0, 1 and 2 map to a model archive path; anything else throws.
        String filePath;
        switch (modelType) {
            case 0:
                filePath = "Barcode_Localizer/barcode_localizer_snpe.tar.crypt";
                break;
            case 1:
                filePath = "TextOCR_Model/text_ocr_snpe.tar.crypt";
                break;
            case 2:
                filePath = "Product_Recognizer_Bundle/product.tar.crypt";
                break;
            default:
                Log.e(TAG, "Invalid modelType :- " + modelType);
                throw new InvalidInputException("Invalid Input:modelType is invalid");
        }
        // The asset is copied out first so the native call can open the file at this path.
        Utils.copyModelFromAssest(filePath);
        return getModelArchiveInfoImpl(filePath);
    }

    /**
     * Returns a string containing version information and other build details.
     *
     * @param modelFilePath Full file path of model archive.
     * @return A string containing the version information.
     * @throws InvalidInputException if modelFilePath is null
     */
    public String getModelArchiveInfo(String modelFilePath) throws InvalidInputException {
        if (modelFilePath == null) {
            Log.e(TAG, "ModelFilePath is null.");
            throw new InvalidInputException("Invalid Input:ModelFilePath cannot be null");
        }
        return getModelArchiveInfoImpl(modelFilePath);
    }

    /**
     * The native library must load here, before any native method runs. A load failure surfaces as
     * UnsupportedOperationException instead of UnsatisfiedLinkError.
     */
    private AIVisionSDK(Context context) throws UnsupportedOperationException {

            try {
                System.loadLibrary("ctolandroidsdk");
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, "CTO SDK can't be loaded");
                throw new UnsupportedOperationException("AI Vision SDK works on Zebra Devices only till 31st Dec 2025");
            }

        // A null context skips native setup, yet the SDK is still marked initialized.
        if(context != null){
            setContext(context.getApplicationInfo().nativeLibraryDir,context.getAssets());
        }

        IsSDKInitDone = true;
    }


    /**
     * This only reports the flag set by the constructor; it performs no initialization itself.
     */
    public boolean init(){
        if(IsSDKInitDone){
            Log.i(TAG,"SDK is initialized.");
        }else {
            Log.e(TAG,"SDK is not initialized.");
        }
        return IsSDKInitDone;
    }

    /**
     * Double-checked locking on the volatile instance. Only the first call's context is used, and
     * a null context on that call throws NullPointerException.
     */
    public static  AIVisionSDK getInstance(Context context) throws UnsupportedOperationException {
        if (mInstance == null) {
                synchronized (AIVisionSDK.class) {
                    if (mInstance == null) {
                        mContext = context.getApplicationContext();
                        mInstance = new AIVisionSDK(mContext);
                    }
                }
            }
        return mInstance;
    }

    public static boolean IsSDKInitialized(){
        return IsSDKInitDone;
    }

}
