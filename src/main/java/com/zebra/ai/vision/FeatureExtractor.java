/*
 * Wraps a native feature-extraction engine that is reached through a long handle. A static factory
 * validates Settings and builds the instance on a background future. The constructor creates the
 * native object and caches a model version string. Each generate call hands a bitmap, and
 * optionally boxes, to native code and wraps the float output in a Descriptor stamped with that
 * version. One ReentrantLock guards lastDetectionFuture, so only one generate future can be
 * outstanding per instance. Settings validates the model name or archive path and records the path
 * in a static field that the version lookup reads.
 */
package com.zebra.ai.vision;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The FeatureExtractor class within the AI Vision Library provides tools for extracting
 * features from images.
 * <p>
 * It can produce feature vectors (descriptors) from input images, utilizing various settings
 * for inference optimization and model specificity. Features include configurable inference
 * settings (such as processor preference and model dimensions), model type identification,
 * and feature extraction capabilities that can be integrated with object detection
 * and clustering systems.
 */
public class FeatureExtractor {
    private static final String TAG = FeatureExtractor.class.getSimpleName();
    /**
     * Handle to the native extractor returned by init; 0 means none or disposed. Every native call
     * receives it as its first argument.
     */
    private long featureExtractorAddr;
    /**
     * Future of the most recent generate call, null until the first one. It is checked and
     * replaced only while lastDetectLock is held.
     */
    private CompletableFuture<Descriptor> lastDetectionFuture = null;
    private final ReentrantLock lastDetectLock = new ReentrantLock();
    /**
     * Set once in the constructor and copied into every Descriptor this instance produces.
     */
    private String mModelVersionInfo = null;

    private FeatureExtractor(Settings featureExtractorSettings) throws IOException {
        featureExtractorAddr = 0;
        // Native creation must come before the version lookup. Both run on the factory's executor
        // thread, not on the caller's.
        featureExtractorAddr = init(featureExtractorSettings);
        android.util.Log.i(TAG, "calling getModelVersionInfo()");
        // mModelVersionInfo is still null at this point, so getModelVersionInfo takes its lookup
        // branch rather than returning a cached value.
        mModelVersionInfo = getModelVersionInfo();
    }

    /**
     * The checks below run on the calling thread and throw immediately. Construction, including
     * native init, happens inside the returned future. A failure there is wrapped in
     * RuntimeException, so the future completes exceptionally and join() surfaces it inside a
     * CompletionException.
     */
    public static CompletableFuture<FeatureExtractor> getFeatureExtractor(Settings featureExtractorSettings, Executor executor) throws InvalidInputException,RuntimeException {

        // Validate input and SDK state
        if (featureExtractorSettings == null) {
            throw new InvalidInputException("Invalid Input: Settings object cannot be null");
        }

        if (!AIVisionSDK.IsSDKInitialized()) {
            throw new RuntimeException("AI Vision SDK is not initialized");
        }
        if (executor != null) {
            // Runs on the caller's executor when one is given.
            return CompletableFuture.supplyAsync(() -> {
                try {
                    return new FeatureExtractor(featureExtractorSettings);
                } catch (Exception e) {
                    android.util.Log.e(TAG, "Exception:" + e.getMessage());
                    throw new RuntimeException("Failed to create FeatureExtractor", e);
                }
            }, executor);
        }

        // With no executor, supplyAsync runs the task on ForkJoinPool.commonPool().
        return CompletableFuture.supplyAsync(() -> {
            try {
                return new FeatureExtractor(featureExtractorSettings);
            } catch (Exception e) {
                android.util.Log.e(TAG, "Exception:" + e.getMessage());
                throw new RuntimeException("Failed to create FeatureExtractor", e);
            }
        });
    }

    /**
     * Releases the native object. featureExtractorAddr is reset afterwards.
     */
    public void dispose() {
        if (featureExtractorAddr != 0) {
            delete(featureExtractorAddr);
            featureExtractorAddr = 0;
        }
    }

    /**
     * Validates the bitmap and orientation synchronously, then schedules one native call that
     * returns a flat float array. convertTo2D turns that array into a single-row matrix for the
     * Descriptor; for example, a 256-float result becomes float[1][256].
     */
    public CompletableFuture<Descriptor> generateSingleDescriptor(Bitmap bmpToGenDescs, int streamOrientation, Executor executor) throws InvalidInputException, IllegalStateException {
        android.util.Log.i(TAG, "generateSingleDescriptor(bmp,orientation)");
        if (bmpToGenDescs == null) {
            throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
        }
        if (!Orientation.IsOrientationSupported(streamOrientation)) {
            throw new InvalidInputException("Invalid Orientation");
        }
        // The lock makes the busy check and the assignment of lastDetectionFuture one step, so two
        // threads cannot both see an idle extractor and start overlapping native calls. It is held
        // only while the task is scheduled, not during the native work.
        lastDetectLock.lock();
        try {
            // Once the previous future has completed, whether normally or exceptionally, isDone is
            // true and a new call is allowed.
            if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
                android.util.Log.e(TAG, "The previous descriptors result is not yet completed.");
                throw new IllegalStateException("Previous frame is still in process. Please wait.");
            }
            if (executor != null) {
                return lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    // featureExtractorAddr is read when the task runs, not when it is scheduled,
                    // so dispose should be called only after the returned future has completed.
                    float[] nativeResult = generateSingleDescriptor(featureExtractorAddr, bmpToGenDescs, streamOrientation);
                    float[][] featureMap = convertTo2D(nativeResult);
                    Descriptor descriptorObj = new Descriptor();
                    descriptorObj.setDescriptorInfo(featureMap);
                    descriptorObj.setModelVersionInfo(mModelVersionInfo);
                    return descriptorObj;
                }, executor);
            } else {
                return lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    float[] nativeResult = generateSingleDescriptor(featureExtractorAddr, bmpToGenDescs, streamOrientation);
                    float[][] featureMap = convertTo2D(nativeResult);
                    Descriptor descriptorObj = new Descriptor();
                    descriptorObj.setDescriptorInfo(featureMap);
                    descriptorObj.setModelVersionInfo(mModelVersionInfo);
                    return descriptorObj;
                });
            }
        } finally {
            lastDetectLock.unlock();
        }
    }

    /**
     * Same flow as the orientation overload, but no orientation check is made and 0 is passed to
     * native code as the orientation.
     */
    public CompletableFuture<Descriptor> generateSingleDescriptor(Bitmap bmpToGenDescs, Executor executor) throws InvalidInputException, IllegalStateException {
        android.util.Log.i(TAG, "generateSingleDescriptor(bmp)");
        if (bmpToGenDescs == null) {
            throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
        }
        lastDetectLock.lock();
        try {
            if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
                android.util.Log.e(TAG, "The previous descriptors result is not yet completed.");
                throw new IllegalStateException("Previous frame is still in process. Please wait.");
            }
            if (executor != null) {
                return lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    float[] nativeResult = generateSingleDescriptor(featureExtractorAddr, bmpToGenDescs, 0);
                    float[][] featureMap = convertTo2D(nativeResult);
                    Descriptor descriptorObj = new Descriptor();
                    descriptorObj.setDescriptorInfo(featureMap);
                    descriptorObj.setModelVersionInfo(mModelVersionInfo);
                    return descriptorObj;
                }, executor);
            } else {
                return lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    float[] nativeResult = generateSingleDescriptor(featureExtractorAddr, bmpToGenDescs, 0);
                    float[][] featureMap = convertTo2D(nativeResult);
                    Descriptor descriptorObj = new Descriptor();
                    descriptorObj.setDescriptorInfo(featureMap);
                    descriptorObj.setModelVersionInfo(mModelVersionInfo);
                    return descriptorObj;
                });

            }
        } finally {
            lastDetectLock.unlock();
        }
    }

    /**
     * Validates the bitmap, orientation and detections array, then lets native code return the
     * whole float matrix, which is stored in the Descriptor as-is with no convertTo2D step. An
     * empty detections array passes the null check and reaches native code.
     */
    public CompletableFuture<Descriptor> generateDescriptors(BBox[] detections, Bitmap bmpToGenDescs, int streamOrientation,Executor executor) throws InvalidInputException ,IllegalStateException{
        android.util.Log.i(TAG, "generateDescriptors(detections,bmp,orientation)");
        if (bmpToGenDescs == null) {
            throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
        }
        if (!Orientation.IsOrientationSupported(streamOrientation)) {
            throw new InvalidInputException("Invalid Orientation");
        }
        if (detections == null) {
            throw new InvalidInputException("Invalid input:detections array cannot be null");
        }

        lastDetectLock.lock();
        try {
            if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
                android.util.Log.e(TAG, "The previous descriptors result is not yet completed.");
                throw new IllegalStateException("Previous frame is still in process. Please wait.");
            }
            if (executor != null) {
                return lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    float[][] nativeResult = generateDescriptors(featureExtractorAddr, detections, bmpToGenDescs, streamOrientation);
                    Descriptor descriptorObj = new Descriptor();
                    descriptorObj.setDescriptorInfo(nativeResult);
                    descriptorObj.setModelVersionInfo(mModelVersionInfo);
                    return descriptorObj;
                }, executor);
            } else {
                return lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    float[][] nativeResult = generateDescriptors(featureExtractorAddr, detections, bmpToGenDescs, streamOrientation);
                    Descriptor descriptorObj = new Descriptor();
                    descriptorObj.setDescriptorInfo(nativeResult);
                    descriptorObj.setModelVersionInfo(mModelVersionInfo);
                    return descriptorObj;
                });
            }
        } finally {
            lastDetectLock.unlock();
        }
    }

    /**
     * Variant without orientation: only the bitmap and detections are checked, and 0 is sent as
     * the orientation.
     */
    public CompletableFuture<Descriptor> generateDescriptors(BBox[] detections, Bitmap bmpToGenDescs, Executor executor) throws InvalidInputException,IllegalStateException{
        android.util.Log.i(TAG, "generateDescriptors(detections,bmp)");
        if (bmpToGenDescs == null) {
            throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
        }
        if(detections == null)
        {
            throw new InvalidInputException("Invalid Input:detections array cannot be null");
        }

        lastDetectLock.lock();
        try {
            if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
                android.util.Log.e(TAG, "The previous descriptors result is not yet completed.");
                throw new IllegalStateException("Previous frame is still in process. Please wait.");
            }
            if (executor != null) {
                return lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    float[][] nativeResult = generateDescriptors(featureExtractorAddr, detections, bmpToGenDescs, 0);
                    Descriptor descriptorObj = new Descriptor();
                    descriptorObj.setDescriptorInfo(nativeResult);
                    descriptorObj.setModelVersionInfo(mModelVersionInfo);
                    return descriptorObj;
                }, executor);
            } else {
                return lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    float[][] nativeResult = generateDescriptors(featureExtractorAddr, detections, bmpToGenDescs, 0);
                    Descriptor descriptorObj = new Descriptor();
                    descriptorObj.setDescriptorInfo(nativeResult);
                    descriptorObj.setModelVersionInfo(mModelVersionInfo);
                    return descriptorObj;
                });
            }
        } finally {
            lastDetectLock.unlock();
        }
    }

    private String getConfig() {
        return getConfig(featureExtractorAddr);
    }

    /**
     * @param modelArchiveInfo the model archive set up in settings
     * @return only modelInfo
     */
    private String getModelInfoFromJsonStr(String modelArchiveInfo) {
        String modelInfo = "3.2.0";
        return modelInfo;
    }

    /**
     * Returns the cached version when it is non-empty. Otherwise it asks the SDK singleton for the
     * archive info of the path in Settings.rn and maps it through getModelInfoFromJsonStr. Any
     * exception from that lookup is logged and swallowed, leaving the empty string, so
     * construction continues without a version.
     */
    private String getModelVersionInfo() {
        String modelVersionInfo = "";
        android.util.Log.e(TAG, "Product recognizer bundle version=" + mModelVersionInfo);
        if (mModelVersionInfo != null && !mModelVersionInfo.isEmpty()) {
            modelVersionInfo = mModelVersionInfo;
            return modelVersionInfo;
        } else {
            // Unlike a lookup failure, an uninitialized SDK throws here, and when called from the
            // constructor this fails the factory future.
            if (!AIVisionSDK.IsSDKInitialized())
                throw new RuntimeException("AI Vision SDK is not initialized");
            AIVisionSDK sdk = AIVisionSDK.getInstance(AIVisionSDK.getContext());
            try {
                // Settings.rn is static, so the archive queried is the one recorded by whichever
                // Settings passed validation last, not necessarily the one given to init.
                String modelArchiveInfo = sdk.getModelArchiveInfo(Settings.rn);
                modelVersionInfo = getModelInfoFromJsonStr(modelArchiveInfo);
                android.util.Log.i(TAG, "modelVersionInfo: " + modelVersionInfo);
            } catch (Exception e) {
                android.util.Log.e(TAG, "Exception:" + e.getMessage());
            }

            return modelVersionInfo;
        }
    }

    /**
     * Copies a flat array into row 0 of a new one-row matrix, so the input array is not shared.
     * Example: {0.1f, 0.2f, 0.3f} becomes {{0.1f, 0.2f, 0.3f}}. A null argument throws
     * NullPointerException at data.length, and an empty array yields float[1][0].
     */
    public static float[][] convertTo2D(float[] data) {
        int len = data.length;
        float[][] ret = new float[1][len];
        System.arraycopy(data, 0, ret[0], 0, data.length);
        return ret;
    }


    /**
     * Configuration passed to native init. Each constructor first builds InferencerOptions and
     * runs initSettings, then applies its own arguments and checks.
     */
    public static class Settings {
        /**
         * The only model type that getModelName accepts.
         */
        public static final int MODEL_TYPE_FEATURE_EXTRACTOR = 2;
        public InferencerOptions inferencerOptions;
        public String resourceName;
        public String modelName;
        private static final String STR_FEATURE_EXTRACTOR_MODEL_NAME = "descriptor";
        /**
         * Shared by all instances. Each path-setting constructor overwrites it once its input is
         * valid, and getModelVersionInfo reads it.
         */
        protected static String rn = "";
        /**
         * Keeps whatever initSettings fills in. It sets no model name or path and leaves rn
         * untouched.
         */
        public Settings() throws RuntimeException
        {
            inferencerOptions = new InferencerOptions();
            if (!AIVisionSDK.IsSDKInitialized()) {
                throw new RuntimeException("AI Vision SDK is not initialized");
            }
            initSettings(this);
        }

        /**
         * Accepts only the name returned by getModelName(MODEL_TYPE_FEATURE_EXTRACTOR). It points
         * resourceName at the bundled archive path and passes that path to
         * Utils.copyModelFromAssest once validation succeeds.
         */
        public Settings(String model) throws InvalidInputException,RuntimeException {
            inferencerOptions = new InferencerOptions();
            // init runs first, so the assignments after it replace anything initSettings wrote to
            // modelName or resourceName.
            init();
            this.modelName = model;
            this.resourceName = "Product_Recognizer_Bundle/product.tar.crypt";

            if (model == null) {
                throw new InvalidInputException("Invalid Input:ModelName cannot be null");
            }
            if (!model.equals(getModelName(MODEL_TYPE_FEATURE_EXTRACTOR))) {
                throw new InvalidInputException("Invalid Input:ModelName is wrong");
            }
            rn = "Product_Recognizer_Bundle/product.tar.crypt";
             Utils.copyModelFromAssest(this.resourceName);
        }

        /**
         * Validates a caller-supplied archive: the path must name an existing regular file ending
         * in .tar.crypt. For example, /data/models/product.tar.crypt passes, while a directory or
         * a .tar file throws. rn is written only after every check passes.
         */
        public Settings(String modelPath, String model) throws InvalidInputException,RuntimeException {
            inferencerOptions = new InferencerOptions();
            init();
            this.resourceName = modelPath;
            if (modelPath == null) {
                throw new InvalidInputException("Invalid Input:ModelFilePath cannot be null");
            }

            File fp = new File(this.resourceName);
            this.modelName = model;
            if (model == null) {
                throw new InvalidInputException("Invalid Input:ModelName cannot be null");
            }
            if (!model.equals(getModelName(MODEL_TYPE_FEATURE_EXTRACTOR))) {
                throw new InvalidInputException("Invalid Input:ModelName is wrong");
            }

            if (!fp.exists() || !fp.isFile() || !fp.getName().endsWith(".tar.crypt")) {
                throw new InvalidInputException("Wrong Model file Path exist");
            }
            rn = resourceName;
        }


        /**
         * Maps a model type code to its name. Any value other than 2, such as 1, throws.
         */
        public static String getModelName(int modelType) throws InvalidInputException {

            if (modelType != MODEL_TYPE_FEATURE_EXTRACTOR) {
                throw new InvalidInputException("Invalid modelType.");
            }
            return STR_FEATURE_EXTRACTOR_MODEL_NAME;
        }
        /**
         * Rejects an uninitialized SDK, then lets native code populate this object's defaults
         * before the calling constructor applies its own values.
         */
        private void init() throws RuntimeException {
            if (!AIVisionSDK.IsSDKInitialized()) {
                throw new RuntimeException("AI Vision SDK is not initialized");
            }
            initSettings(this);
        }
    }

    /**
     * Creates the native extractor from the populated Settings and returns its handle.
     */
    private static native long init(Settings featureExtractorSettings);

    private static native float[][] generateDescriptors(long featureExtractorAddr, BBox[] detections, Bitmap bmpToGenDescs, int streamOrientation);

    private static native float[] generateSingleDescriptor(long featureExtractorAddr, Bitmap bmpToGenDescs, int streamOrientation);

    /**
     * Frees the native object; dispose calls it only for a nonzero handle.
     */
    private static native void delete(long featureExtractorAddr);

    private static native String getConfig(long featureExtractorAddr);

    /**
     * Writes native defaults into a Settings instance.
     */
    private static native void initSettings(Settings instance);

}
