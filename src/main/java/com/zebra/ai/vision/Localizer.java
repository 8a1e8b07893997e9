package com.zebra.ai.vision;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/** !\brief Object detection model that detects objects in an image. Uses the type-based detector model with barcode detection, the class-based detector model with detection of one or more classes, or detects end caps and shelves.
 **
 **          It is used via stream-based API with input parameters
 **              1. Input data (Bitmap) - In- RGB bitmap
 **              2. Output data(BBox[])  - Out- Bounding box coordinate of detected objects from the given input frame
 **
 ** \ingroup CoreAPI
 */
public class Localizer {
	/**
	 * Tag used for every log line written by this class.
	 */
	private final static String TAG = "Localizer";

	/**
	 * SPU settings for the Localizer.
	 */
	public static class Settings {
		/**
		 * Passed to getModelName, which maps 1 to the barcode model name and 2 to the shelf model
		 * name.
		 */
		public static final int MODEL_TYPE_BARCODE_LOCALIZER = 1;                    ///  Used to create a localizer that detects barcodes using the type-based detector model
		public static final int MODEL_TYPE_SHELF_LOCALIZER = 2;                      ///  Used to create a localizer that detects objects using the class-based detector model

		/**\cond **/
		private final static String STR_BARCODE_LOCALIZER_MODEL_NAME = "model";        ///  Name of offline model file for Barcode Localizer
		private final static String STR_SHELF_LOCALIZER_MODEL_NAME = "localizer";       ///  Name of offline model file for Shelf and EndCap Localizer
		/**\endcond **/

		/**
		 * InferencerOptions
		 * Set the SNPE and cDSP options that will be used for the barcode detection inference.
		 */
		public InferencerOptions inferencerOptions = new InferencerOptions();

		/**\cond **/
		// Model name - the name of the resource file that describes and contains the trained model
		String modelName;

		/**
		 * Set only when modelName matches one of the two known names (first constructor) or taken
		 * from the caller (second constructor).
		 */
		String resourceName;

		/**\endcond **/

		/**
		 * ProbThreshold
		 * Probability threshold for detecting the objects of each class individually from
		 * prediction result. [Recommended: 0.3]
		 */
		public float[] probThreshold;

		/**
		 * MinProdWidth
		 * Minimum BBox width for each class of objects. [Recommended: 4]
		 */
		public int[] minProdWidth;

		/**
		 * MinProdHeight
		 * Minimum BBox Height for each class of objects. [Recommended: 4]
		 */
		public int[] minProdHeight;

		/**
		 * ClassAgnosticNMS
		 * Indicates if non maximum suppression should be done for all classes put together.
		 * In case of the class-based detection model, it is set to false by default.
		 * In case of the type-based detection model, it is set to false by default.
		 */
		private Boolean classAgnosticNMS;

		/**
		 * Constructor.
		 *
		 * @param modelName Pass the model name to detect which type of objects are to be detected.
		 *                  If barcode is to be detected, pass the following argument: Localizer.Settings.STR_BARCODE_LOCALIZER_MODEL_NAME
		 *                  To detect the class, pass the following argument: Localizer.Settings.STR_SHELF_LOCALIZER_MODEL_NAME
		 * @throws InvalidInputException Argument is null or empty  throws exception.
		 */
		public Settings(String modelName) throws InvalidInputException, RuntimeException {
			// init runs before the fields are assigned, so whatever initSettings writes into this
			// object is then replaced by the arguments. It also throws before any asset is copied
			// if the SDK is not initialized.
			init();
			this.modelName = modelName;
			// Unknown names leave resourceName unset. The constructor then throws below, so no
			// object with an unset resource escapes.
			if(STR_BARCODE_LOCALIZER_MODEL_NAME.equals(modelName))
			{
				resourceName= "Barcode_Localizer/barcode_localizer_snpe.tar.crypt";
			}
			else if(STR_SHELF_LOCALIZER_MODEL_NAME.equals(modelName))
			{
				resourceName = "Product_Recognizer_Bundle/product.tar.crypt";
			}

			// The null check can come after the comparisons because calling equals on the constant
			// with null returns false rather than throwing.
			if (this.modelName == null) {
				throw new InvalidInputException("Invalid Input:ModelName cannot be null");
			}
			if (this.modelName.equals(STR_BARCODE_LOCALIZER_MODEL_NAME) || this.modelName.equals(STR_SHELF_LOCALIZER_MODEL_NAME)) {

				// The asset is copied only for the two accepted names, and only after the name has
				// been validated.
				Utils.copyModelFromAssest(resourceName);
			} else {
				throw new InvalidInputException("Invalid Input:ModelName is wrong");
			}
		}

		/**
		 * Constructor.
		 *
		 * @param resourceName   Pass the absolute path of the model.
		 *                       This absolute path is obtained by concatenating the following values.
		 *                       For barcode detection: resourceName = "Barcode_Localizer/barcode_localizer_snpe.tar.crypt";"
		 *                       Or
		 *                       For class based detection, resourceName = "Product_Recognizer_Bundle/product.tar.crypt";
		 * @param modelName      Pass any one of the following model names.
		 *                       For barcode detection: Settings.STR_BARCODE_LOCALIZER_MODEL_NAME
		 *                       For class based detection:  Settings.STR_SHELF_LOCALIZER_MODEL_NAME
		 * @throws InvalidInputException Argument is null or empty
		 */
		//\cond
		public Settings(String resourceName, String modelName) throws InvalidInputException, RuntimeException {
			// The SDK check and initSettings run first, so an uninitialized SDK fails before any
			// path is inspected.
			init();
			this.resourceName = resourceName;

			// Checked before new File is built, because File rejects a null path with
			// NullPointerException.
			if (resourceName == null) {
				throw new InvalidInputException("Invalid Input:ModelFilePath  cannot be null");
			}
			this.modelName = modelName;
			File file = new File(this.resourceName);
			if (this.modelName == null) {
				throw new InvalidInputException("Invalid Input:ModelName cannot be null");
			}
			// Only the two known model names pass. The path is not checked against the name, so
			// either name can be paired with either file.
			if (this.modelName.equals(STR_BARCODE_LOCALIZER_MODEL_NAME) || this.modelName.equals(STR_SHELF_LOCALIZER_MODEL_NAME)) {


			} else {
				throw new InvalidInputException("Invalid Input:ModelName is wrong");
			}

			// The path must exist, be a regular file and end in ".tar.crypt". For example,
			// "x/product.tar.crypt" passes, while a directory or "x/product.tar" fails.
			if (!(file.exists() && file.isFile() && file.getName().endsWith(".tar.crypt"))) {
				throw new InvalidInputException("Wrong Model file Path exist");
			}
		}
		//\endcond

		private void init() throws RuntimeException {
			// Every native call below needs an initialized SDK, so this guard runs before
			// initSettings.
			if (!AIVisionSDK.IsSDKInitialized()) {
				throw new RuntimeException("AI Vision SDK is not initialized");
			}

			initSettings(this);
		}

		/**
		 * \cond
		 * All supported methods for merging boxes
		 */
		private static class CombineMethod {
			public static final int BIGGEST = 0;
			public static final int STRONGEST = 1;
			public static final int MERGEIOA = 2;
			public static final int MERGEIOU = 3;
		}
		/** \endcond */

		private static class ResizeOptions {

			public static final int RESIZE_NEAREST = 0; ///< nearest neighbor interpolation
			public static final int RESIZE_LINEAR = 1; ///< bilinear interpolation
			public static final int RESIZE_CUBIC = 2; ///< bicubic interpolation over 4x4 pixel neighborhood
			public static final int RESIZE_AREA = 3; ///< area-based (or super) interpolation
			public static final int RESIZE_LANCZOS4 = 4; ///< Lanczos interpolation over 8x8 pixel neighborhood
			public static final int RESIZE_LINEAR_EXACT = 5; ///< Mask for interpolation codes

		}

		/**
		 * Obtains the model name for the given type
		 *
		 * @param type - either Localizer.Setting.MODEL_TYPE_BARCODE_LOCALIZER for barcode detection Or Localizer.Setting.MODEL_TYPE_SHELF_LOCALIZER for class based detection.
		 * @return -model name (Localizer.Settings.STR_BARCODE_LOCALIZER_MODEL_NAME) for barcode detection or (Localizer.Settings.STR_SHELF_LOCALIZER_MODEL_NAME) for class based detection
		 * @throws InvalidInputException Argument is null or empty
		 */
		public static String getModelName(int type) throws InvalidInputException {
			// Any type other than 1 or 2 throws, for example 0 or 3.
			if (type == MODEL_TYPE_BARCODE_LOCALIZER)
				return STR_BARCODE_LOCALIZER_MODEL_NAME;
			if (type == MODEL_TYPE_SHELF_LOCALIZER)
				return STR_SHELF_LOCALIZER_MODEL_NAME;
			throw new InvalidInputException("Invalid modelType.");
		}

	}

	/**
	 * Guarded by lastDetectLock. Together they allow at most one unfinished detection per
	 * Localizer.
	 */
	private CompletableFuture<BBox[]> lastDetectionFuture = null;

	private final ReentrantLock lastDetectLock = new ReentrantLock();

	/**
	 * Native handle returned by init. It is 0 only if construction fails, in which case no
	 * Localizer is returned, or after dispose.
	 */
	private long localizerAddr = 0;

	/**Localizer Constructor
	 * Constructs a Object detection model that is used via stream based API. It constructs and return  a Localizer.
	 * @param settings                  Localizer settings object.
	 * @throws IOException valid model file is not related offline model file
	 */


	private Localizer(Settings settings) throws IOException {
		localizerAddr = init(settings);
	}

	/**
	 * A Object detection model that is used via stream-based API.
	 *
	 * @param settings -`Settings` to use for the detector creation.
	 *
	 * @return Localizer object
	 * @throws InvalidInputException Argument  null throws exception.
	 * @throws RuntimeException      Any of SDK not initialized state throws exception.
	 * */
	public static CompletableFuture<Localizer> getLocalizer(Settings settings, Executor executor) throws InvalidInputException, RuntimeException {
		// Validation happens on the caller's thread, so these errors are thrown directly instead
		// of arriving through the future.
		if (settings == null) {
			throw new InvalidInputException("Invalid Input: Settings object cannot be null");
		}

		if (!AIVisionSDK.IsSDKInitialized())
			throw new RuntimeException("AI Vision SDK is not initialized");
		CompletableFuture<Localizer> future;
        // Without an executor, supplyAsync runs the task on ForkJoinPool.commonPool(). A
        // construction failure completes the future exceptionally with a RuntimeException that
        // wraps the original cause.
        if (executor != null) {
            future = CompletableFuture.supplyAsync(() -> {
                try {
                    return new Localizer(settings);
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e.getMessage());
                    throw new RuntimeException("Failed to create Localizer", e);
                }
            }, executor);
        } else {
            future = CompletableFuture.supplyAsync(() -> {
                try {
                    return new Localizer(settings);
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e.getMessage());
                    throw new RuntimeException("Failed to create Localizer", e);
                }
            });
        }
        return future;
	}

	/** * Cleanup all resources used by Localizer
	 */

	public void dispose() {
		// Releases the native object created in the constructor. Call it once, after the last
		// detection has finished.
		if (localizerAddr != 0) {
			delete(localizerAddr);
			localizerAddr = 0;
		}
	}

	/**
	 * Input is RGB bitmap and output is array of BBox
	 *
	 * @param bmp        Bitmap object
	 * @param orientation Orientation information.
	 * <pre>{@code 
	 *
	 * Range of accepted Orientation values is as follows:
	 * 	Orientation.DEG_0 (0)
	 * 	Orientation.DEG_90 (1)
	 * 	Orientation.DEG_180 (2)
	 * 	Orientation.DEG_270 (3)
	 *
	 * Note: the value for orientation above should be used keeping in mind that
	 * 	DEG_0 represents a scenario where no rotation is necessary in case the input bitmap is
	 * 	in the right orientation (image content fits screen orientation).
	 *  Outputs will always be shown in the Normalized Screen Orientation.
	 *
	 * }</pre>
	 * @return - a future that holds an array of BBox object.
	 * @throws InvalidInputException The argument is null or empty or not in the range of accepted Orientation values.
	 * @throws IllegalStateException If a detection request is still in progress when this API is invoked.
	 */
	public CompletableFuture<BBox[]> detect(Bitmap bmp, int orientation, Executor executor) throws InvalidInputException, IllegalStateException {
		Log.i(TAG, "detect(bmp, orientation) is called");
		if (bmp == null) {
			throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
		}
		// Only 0 to 3 are accepted. These are quarter turns, not degrees, so passing 90 throws.
		if (!Orientation.IsOrientationSupported(orientation)) {
			throw new InvalidInputException("Invalid Orientation");
		}

		CompletableFuture<BBox[]> future;
		// The busy check and the assignment of lastDetectionFuture happen under one lock. Without
		// it, two callers could both see the slot free and start overlapping native detections.
		lastDetectLock.lock();
		try {
			// isDone is also true after exceptional completion or cancellation, so a failed
			// detection does not block the next frame.
			if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
				Log.e(TAG, "The previous detection result is not yet completed.");
				throw new IllegalStateException("Previous frame is still in process. Please wait.");
			}

			if (executor != null) {
				future = CompletableFuture.supplyAsync(() -> {
					// The bitmap reference is captured and read when the task runs, not when
					// detect returns.
					return detect(localizerAddr, bmp, orientation);
				}, executor);
			} else {
				future = CompletableFuture.supplyAsync(() -> {
					return detect(localizerAddr, bmp, orientation);
				});
			}
			lastDetectionFuture = future;
		} finally {
			lastDetectLock.unlock();
		}
		return future;
	}

	/**
	 * Input is RGB bitmap and output is array of BBox with orientation set to
	 * Orientation.DEG_0 (= 0) as if the input bitmap is already in screen orientation.
	 *
	 * @param bmp Bitmap object
	 * @return - array of BBox object.
	 * @throws InvalidInputException The argument is null or empty.
	 * @throws IllegalStateException If a detection request is still in progress when this API is invoked.
	 */
	public CompletableFuture<BBox[]> detect(Bitmap bmp, Executor executor) throws InvalidInputException, IllegalStateException {
		// Same single-flight rule as the orientation overload, with orientation fixed at DEG_0.
		Log.i(TAG, "detect(bmp) is called");
		if (bmp == null) {
			throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
		}

		CompletableFuture<BBox[]> future;
		lastDetectLock.lock();
		try {
			if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
				Log.e(TAG, "The previous detection result is not yet completed.");
				throw new IllegalStateException("Previous frame is still in process. Please wait.");
			}

			if (executor != null) {
				future = CompletableFuture.supplyAsync(() -> {
					// DEG_0 means the bitmap is passed to native code without any rotation
					// requested.
					return detect(localizerAddr, bmp, Orientation.DEG_0);
				}, executor);
			} else {
				future = CompletableFuture.supplyAsync(() -> {
					return detect(localizerAddr, bmp, Orientation.DEG_0);
				});
			}
			lastDetectionFuture = future;
		} finally {
			lastDetectLock.unlock();
		}
		return future;
	}

	/**
	 * Returns model version that is part of the model name that end in a -version
	 * part.
	 *
	 * @return model version.
	 */
	public String getModelVersion() {
		return getModelVersion(localizerAddr);
	}

	/**
	 * Returns list of object classes that are supported by the offline model
	 * file.
	 *
	 * @return array of strings with the names of detectable classes.
	 */
	public String[] getDetectedClasses() {
		return getDetectedClasses(localizerAddr);
	}

	/**
	 * Returns class id of the class name.
	 *
	 * @param className with which class id to be matched
	 * @return class id of class name
	 */
	int getClassId(String className) {
		// Package-private. The name is resolved by the native model loaded for this instance.
		return getClassId(localizerAddr, className);
	}

	private String getConfig() {
		return getConfig(localizerAddr);
	}

	// static functions
	private static native void initSettings(Settings sets);

	private static native String getConfig(long objAddr);

	private static native void delete(long objAddr);

	private static native long init(Settings settings);

	private static native BBox[] detect(long objAddr, Bitmap bmp, int orientation);

	private static native String getModelVersion(long objAddr);

	private static native String[] getDetectedClasses(long objAddr);

	private static native int getClassId(long objAddr, String className);

}
