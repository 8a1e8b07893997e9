/*
 * Wraps a native binary classifier held through an opaque long address. Settings is filled by the
 * native initSettings and passed to native init. The address that init returns is then used by
 * predict and getConfig until dispose frees it through delete. All constructors and methods are
 * private.
 */
package com.zebra.ai.vision;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Optional;

class BinaryFeatureClassifier {
    private static native long init(Settings settings);
    private static native boolean predict(long addr, float[] descriptor);
    private static native String getConfig(long addr);
    private static native void delete(long addr);
    private static native void initSettings(Settings settings);

    /**
     * Zero until the constructor stores the result of init; dispose passes it to delete but leaves
     * the stale value in place.
     */
    private long featureClassifierAddr = 0;

    private static class Settings {
        private String modelName;
        private String resourceName;
        private InferencerOptions inferencerOptions = new InferencerOptions();
        private Optional<Float> threshold;
        private Optional<Boolean> normalizeDescriptors;

        /**
         * Refuses to run initSettings until AIVisionSDK reports initialization.
         */
        private Settings() throws RuntimeException {
            if (!AIVisionSDK.IsSDKInitialized()) {
                throw new RuntimeException("AI Vision SDK is not initialized");
            }
            initSettings(this);
        }

        private Settings(String resourceName) throws RuntimeException {
            this(resourceName, "classifier");
        }

        /**
         * Calls this() first so that resourceName and modelName are assigned only after
         * initSettings has run.
         */
        private Settings(String resourceName, String modelName) throws RuntimeException {
            this();
            this.resourceName = resourceName;
            this.modelName = modelName;
        }
    }

    private BinaryFeatureClassifier(Settings settings) throws FileNotFoundException, IOException, RuntimeException {
        if (!AIVisionSDK.IsSDKInitialized()) {
            throw new RuntimeException("AI Vision SDK is not initialized");
        }
        featureClassifierAddr = init(settings);
    }

    private void dispose() {
        BinaryFeatureClassifier.delete(featureClassifierAddr);
    }

    private boolean predict(float[] descriptor) {
        return BinaryFeatureClassifier.predict(featureClassifierAddr, descriptor);
    }

    private String getConfig() {
        return BinaryFeatureClassifier.getConfig(featureClassifierAddr);
    }
}
