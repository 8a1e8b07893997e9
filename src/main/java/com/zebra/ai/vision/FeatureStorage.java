/*
 * Wraps a native store of descriptor vectors grouped under class names, reached through a long
 * handle. A static factory validates Settings and constructs the store on a future. The add and
 * hit-count methods null-check their arguments, take the float matrix from a Descriptor and pass
 * it with the handle to native code. The query methods pass straight through to native code.
 * Settings names the database path and the model archive, and dispose frees the handle and resets
 * it to 0.
 */
package com.zebra.ai.vision;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * The FeatureStorage handles the storage, retrieval, and management of feature embeddings.
 * <p>
 * This class enables applications to manage feature embeddings effectively. These embeddings
 * are stored in structured formats that support operations like adding, updating, querying, and
 * organizing feature data associated with specific class names. FeatureStorage complements the
 * FeatureExtractor by providing a robust mechanism for persisting extracted features, allowing
 * efficient retrieval and comparison during inference or similarity analysis tasks.
 * </p>
 */
public class FeatureStorage {
    /**
     * Descriptive metadata carried in Settings.dbMeta. Each Settings constructor creates a fresh,
     * empty instance before native defaults are applied.
     */
    public static class DbMeta {
        /**
         * Version of featurestorage generator app
         */
        public String generatorVersion;
        /**
         * Generator name of the featurestorage
         */
        public String generatorName;
        /**
         * Description of the featurestorage
         */
        public String description;
    }

    /**
     * Named integer codes 0 through 7, of the same int type as Settings.updateStrategy.
     */
    public static class UpdateStrategy {
        public final static int ORIGINAL = 0;
        public final static int APPEND = 1;
        public final static int REPLACE = 2;
        public final static int PRUNE = 3;
        public final static int RESTART = 4;
        public final static int HYBRID_APPEND = 5;
        public final static int DIRECT = 6;
        public final static int VARIANCE_APPEND = 7;
    }

    public static class Settings {
        public DbMeta dbMeta;
        public String dbSource;

        /**
         * Package-private: the archive path is set by the constructors rather than by callers.
         */
        String resourceName;

        public int maxUpdateN;

        public int updateStrategy;

        /**
         * Uses the bundled archive path and passes it to Utils.copyModelFromAssest. Only the
         * database path is checked, and only for null.
         */
        public Settings(String featureStoragePath) throws RuntimeException, InvalidInputException {
            dbMeta = new DbMeta();
            // init runs before the field assignments, so dbSource and resourceName end up with the
            // constructor's values whatever initSettings wrote.
            init();
            this.dbSource = featureStoragePath;
            resourceName = "Product_Recognizer_Bundle/product.tar.crypt";
            if (featureStoragePath == null) {
                throw new InvalidInputException("Invalid Input:database Path cannot be null");
            }
            Utils.copyModelFromAssest(resourceName);
        }

        /**
         * The caller supplies both paths. Unlike FeatureExtractor.Settings, the model file is only
         * checked for existence, so a directory path also passes here.
         */
        public Settings(String modelFilePath, String featureStoragePath) throws RuntimeException, InvalidInputException {
            dbMeta = new DbMeta();
            init();
            this.resourceName = modelFilePath;
            this.dbSource = featureStoragePath;
            if (modelFilePath == null) {
                throw new InvalidInputException("Invalid Input:ModelFilePath cannot be null");
            }
            if (featureStoragePath == null) {
                throw new InvalidInputException("Invalid Input:database Path cannot be null");
            }
            File fp = new File(this.resourceName);
            if (!fp.exists()) {
                throw new InvalidInputException("Model file Path doesn't exist ");
            }
        }
        private void init() throws RuntimeException {
            if (!AIVisionSDK.IsSDKInitialized()) {
                throw new RuntimeException("AI Vision SDK is not initialized");
            }
            initSettings(this);
        }
    }

    /**
     * Native handle; it is 0 before init returns and after dispose.
     */
    private long featureStorageAddr = 0;

    private FeatureStorage(Settings featureStorageSettings) throws FileNotFoundException, IOException, RuntimeException
    {
        featureStorageAddr = init(featureStorageSettings);
    }

    /**
     * Argument and SDK checks throw on the caller's thread. Native construction runs in the
     * future, and any failure completes the future exceptionally, wrapped in RuntimeException.
     */
    public static CompletableFuture<FeatureStorage> getFeatureStorage(Settings featureStorageSettings, Executor executor) throws InvalidInputException,RuntimeException {
        if (featureStorageSettings == null) {
            throw new InvalidInputException("Invalid Input: Settings object cannot be null");
        }
        if (!AIVisionSDK.IsSDKInitialized()) {
            throw new RuntimeException("AI Vision SDK is not initialized");
        }
        if (executor != null) {
            return CompletableFuture.supplyAsync(() -> {
                try {
                    return new FeatureStorage(featureStorageSettings);
                } catch (Exception e) {
                    throw new RuntimeException("Failed to create FeatureStorage", e);
                }
            }, executor);
        }

        return CompletableFuture.supplyAsync(() -> {
            try {
                return new FeatureStorage(featureStorageSettings);
            } catch (Exception e) {
                throw new RuntimeException("Failed to create FeatureStorage", e);
            }
        });
    }

    /**
     * Frees the native storage. featureStorageAddr is reset afterwards.
     */
    public void dispose() {
        // Calling dispose twice is harmless: the second call sees 0 and skips delete.
        if (featureStorageAddr != 0) {
            delete(featureStorageAddr);
            featureStorageAddr = 0;
        }
    }

    /**
     * Full form, in which the caller supplies both native flags. Every row of the descriptor
     * matrix is passed, so a multi-row Descriptor from generateDescriptors adds all of its rows
     * under one class name.
     */
    public void addDescriptors(String classname, Descriptor descriptorObj, boolean useForceAddScheme, boolean enableZeroShotBoost) throws InvalidInputException {
        if(descriptorObj == null) {
            throw new InvalidInputException("descriptorObj cannot be null");
        }
        if(classname == null) {
            throw new InvalidInputException("label cannot be null");
        }
        float[][] descriptorsvalue = descriptorObj.getDescriptorInfo();
        addDescriptors(featureStorageAddr, classname, descriptorsvalue, useForceAddScheme, enableZeroShotBoost);
    }


    /**
     * Passes addDescWithBoostScheme in the native useForceAddScheme position and fixes
     * enableZeroShotBoost to true.
     */
    public void addDescriptors(String classname, Descriptor descriptorObj, boolean addDescWithBoostScheme) throws InvalidInputException {
        if(descriptorObj == null) {
            throw new InvalidInputException("descriptorObj cannot be null");
        }
        if(classname == null) {
            throw new InvalidInputException("label cannot be null");
        }

        float[][] descriptorsvalue = descriptorObj.getDescriptorInfo();
        addDescriptors(featureStorageAddr, classname, descriptorsvalue, addDescWithBoostScheme, true);
    }

    /**
     * Uses the defaults useForceAddScheme false and enableZeroShotBoost true, the same as calling
     * the three-argument form with false.
     */
    public void addDescriptors(String classname, Descriptor descriptorObj) throws InvalidInputException {
        if(descriptorObj == null) {
            throw new InvalidInputException("descriptorObj cannot be null");
        }
        if(classname == null) {
            throw new InvalidInputException("label cannot be null");
        }
        float[][] descriptorsvalue = descriptorObj.getDescriptorInfo();
        addDescriptors(featureStorageAddr, classname, descriptorsvalue, false, true);
    }

    /**
     * Also requires a non-null image array, which is passed to native code together with the
     * descriptor rows.
     */
    public void addDescriptorsWithImages(String classname, Descriptor descriptorObj, byte[][] storeImages, boolean addDescWithBoostScheme) throws InvalidInputException {
        if(descriptorObj == null) {
            throw new InvalidInputException("descriptorObj cannot be null");
        }
        if(classname == null) {
            throw new InvalidInputException("label cannot be null");
        }

        if(storeImages == null) {
            throw new InvalidInputException("images cannot be null");
        }
        float[][] descriptorsvalue = descriptorObj.getDescriptorInfo();
        addDescriptorsWithImages(featureStorageAddr, classname, descriptorsvalue, storeImages, addDescWithBoostScheme);
    }

    /**
     * Same as the four-argument form with the boost flag set to false.
     */
    public void addDescriptorsWithImages(String classname, Descriptor descriptorObj, byte[][] storeImages) throws InvalidInputException {
        if(descriptorObj == null) {
            throw new InvalidInputException("descriptorObj cannot be null");
        }
        if(classname == null) {
            throw new InvalidInputException("label cannot be null");
        }

        if(storeImages == null) {
            throw new InvalidInputException("images cannot be null");
        }
        float[][] descriptorsvalue = descriptorObj.getDescriptorInfo();
        addDescriptorsWithImages(featureStorageAddr, classname, descriptorsvalue, storeImages, false);
    }

    /**
     * Only row 0 of the descriptor is sent, so for a three-row Descriptor the other two rows are
     * ignored. A matrix with no rows throws ArrayIndexOutOfBoundsException before native code is
     * reached.
     */
    public void incrementDescriptorHitCount(String className, Descriptor descriptorObj) throws InvalidInputException {
        if (className == null) {
            throw new InvalidInputException("label cannot be null");
        }

        if (descriptorObj == null) {
            throw new InvalidInputException("descriptor cannot be null");
        }

        float[] descriptorsvalue = descriptorObj.getDescriptorInfo()[0];
        incrementDescriptorHitCount(featureStorageAddr, className, descriptorsvalue);
    }

    /**
     * Makes no argument checks, so a null name goes to native code unchanged.
     */
    public float[][] getSupportDescriptorsForProduct(String SKUName) {
        return getSupportDescriptorsForProduct(featureStorageAddr, SKUName);
    }

    public String[] getAvailableClassNames() {
        return getAvailableClassNames(featureStorageAddr);
    }

    private String getConfig() {
        return getConfig(featureStorageAddr);
    }

    /**
     * Package-private: registers cb with the native store through the handle.
     */
    void connectClusteringCallback(ClusteringEvent cb){
        connectClusteringCallback(featureStorageAddr, cb);
    }

    private static native long init(Settings featureStorageSettings);
    private static native void addDescriptors(long featureStorageAddr, String classname, float[][] descriptorsvalue, boolean useForceAddScheme, boolean enableZeroShotBoost);
    private static native void addDescriptorsWithImages(long featureStorageAddr, String classname, float[][] descriptorsvalue, byte[][] storeImages, boolean addDescWithBoostScheme);
    private static native void incrementDescriptorHitCount(long featureStorageAddr, String classname, float[] descriptorsvalue);
    private static native float[][] getSupportDescriptorsForProduct(long featureStorageAddr, String SKUName);
    private static native String[] getAvailableClassNames(long featureStorageAddr);
    private static native void delete(long featureStorageAddr);
    private static native String getConfig(long featureStorageAddr);
    private static native void connectClusteringCallback(long featureStorageAddr, ClusteringEvent cb);
    private static native void initSettings(Settings instance);
}
