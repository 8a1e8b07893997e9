package com.zebra.ai.vision;

import android.util.Log;

import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/** \brief
 **  A Recognizer calculates similarity between a query vector and a reference set of vectors
 **  according to the selected similarity measure and retrieves vectors nearest to the query vector.
 **  An image is specified an image of a product and SKU.
 **  It is used via stream-based API with input parameters
 **              1. Input data (float[*128]) - In- 128 dimensional float array of SKU
 **              2. Output data(Recognition[])  - Out- sku and similarity scores
 ** \ingroup CoreAPI
 */
public class Recognizer {

	/**
	 * Recognition a Shelf Object with its attributes
	 */
	public static class Recognition {
		/**
		 * SKU ID of shelf
		 */
		public String[] sku;
		/**
		 * Similarity between query shelf and reference to each SKU
		 */
		public float[] similarity;
		/**
		 * Normalized similarity between query shelf and reference to each SKU
		 * Normalized similarity describes the score of closest matching vector to query vector for the
		 * SKU based on their similarity in a normalized range or [-+0.001,1].
		 */
		public float[] normalizedSimilarity;
	}

	/**
	 * A Recommendation
	 */
	private static class Recommendation {
		/**
		 * Reference label and descriptor returned with each similarity score.
		 */
		public String label;
		public float[] descriptor;
		/**
		 * Similarity between query descriptor and reference descriptor
		 */
		public float similarity;

		/**
		 * Normalized similarity between query custom model (user's trained model) descriptor and model descriptor
		 */
		public float normalizedSimilarity;
	}

	/**
	 * SPU settings for the Recognizer.
	 */
	public static class SettingsDb {
		/**
		 * DBSource
		 * DBSource is the type of source of DB from which offline model file is to be generated.
		 */
		public String dbSource;

		/**
		 * FaissIndexString
		 * Initialization string for the faiss index.
		 */
		public String faissIndexString;

		/**
		 * LabelFilter
		 * Label filter is used to ignore the SKUs that are specified using it.
		 */
		public String[] labelFilter;

		/**
		 * faissParamString
		 * faiss parameters string
		 */
		public String faissParamsString;

		/**
		 * IndexDimensions
		 * Indicates the dimensions of vectors to be stored in index
		 */
		public int indexDimensions;

		/**
		 * ResourceName
		 * offline model file name
		 */
		public Optional<String> resourceName;

		/**
		 * Fails fast when the SDK is not initialized, then lets native code set up this object's
		 * fields.
		 */
		public SettingsDb() throws RuntimeException {

			if (!AIVisionSDK.IsSDKInitialized())
				throw new RuntimeException("AI Vision SDK is not initialized");
			initSettingsDb(this);
		}

		/**
		 * Constructor
		 *
		 * @param resourceName - name of offline model file
		 */
		public SettingsDb(String resourceName) throws RuntimeException {
			// this() runs first so the native setup happens before resourceName is set. A null
			// name becomes Optional.empty().
			this();
			this.resourceName = Optional.ofNullable(resourceName);
		}
	}

	/**
	 * Settings for the recognizer
	 */
	public static class SettingsIndex {
		/**
		 * String filename
		 * A String indicating path where index files are saved.
		 */
		public String indexFilename;

		/**
		 * string labelFileName
		 * A String indicating path where label files are saved.
		 */
		public String labelFilename;

		public SettingsIndex() throws RuntimeException {

			if (!AIVisionSDK.IsSDKInitialized())
				throw new RuntimeException("AI Vision SDK is not initialized");
			initSettingsIndex(this);
		}

		/**
		 * Same steps as the no-argument constructor, reused by the two-argument one.
		 */
		private void init() throws RuntimeException {
			if (!AIVisionSDK.IsSDKInitialized())
				throw new RuntimeException("AI Vision SDK is not initialized");
			initSettingsIndex(this);
		}

		/**
		 * Constructor
		 *
		 * @param indexFilename index file to where store or read index data
		 * @param labelFileName label file to where store or read
		 * @throws InvalidInputException Exception thrown
		 */
		public SettingsIndex(String indexFilename, String labelFileName) throws InvalidInputException, RuntimeException {
			// Empty strings are rejected as well as null, even though the messages mention only
			// null.
			init();
			this.indexFilename = indexFilename;
			this.labelFilename = labelFileName;

			if (this.indexFilename == null || this.indexFilename.isEmpty() ) {
			 throw new InvalidInputException("Invalid Input:IndexFilePath cannot be null");
			}

			if (this.labelFilename == null || this.labelFilename.isEmpty()) {
				throw new InvalidInputException("Invalid Input:LabelFilePath cannot be null");
			}
		}

	}

	private final static String TAG = "Recognizer";

	/**
	 * Guarded by lastDetectLock. Together they allow at most one unfinished findRecognitions call
	 * per Recognizer.
	 */
	private CompletableFuture<Recognition[]> lastDetectionFuture = null;

	private final ReentrantLock lastDetectLock = new ReentrantLock();
	/**
	 * Native handle from initDb or initIndex.
	 */
	private long recognizerAddr = 0;

	/**
	 * Constructor of Recognizer
	 * @param settings - Recognizer settings objects
	 * @throws IOException File reading is failure
	 */
	private Recognizer(SettingsDb settings) throws IOException {
		recognizerAddr = initDb(settings);
	}

	private Recognizer(SettingsIndex settings) throws IOException {
		recognizerAddr = initIndex(settings);
	}

	/**
	 * A constructor that reading a database file and create a recognizer
	 * @param settings 	Recognizer settings for how to construct a recognizer
	 * @return Recognizer object
	 * @throws InvalidInputException Argument is null or empty
	 * @throws RuntimeException      AI Vision SDK is not initialized
	 */
	public static CompletableFuture<Recognizer> getRecognizer(SettingsDb settings, Executor executor) throws InvalidInputException, RuntimeException {
		// Checked on the caller's thread, so these errors never reach the future.
		if (settings == null) {
			throw new InvalidInputException("Invalid Input: Settings object cannot be null");
		}

		if (!AIVisionSDK.IsSDKInitialized())
			throw new RuntimeException("AI Vision SDK is not initialized");
		CompletableFuture<Recognizer> future;

		// Without an executor, the task runs on ForkJoinPool.commonPool(). Failures complete the
		// future with a RuntimeException that wraps the cause.
		if (executor != null) {
			future = CompletableFuture.supplyAsync(() -> {
				try {
					return new Recognizer(settings);
				} catch (Exception e) {
					Log.e(TAG, "Exception:" + e.getMessage());
					throw new RuntimeException("Failed to create Recognizer", e);
				}
			}, executor);
		} else {
			future = CompletableFuture.supplyAsync(() -> {
				try {
					return new Recognizer(settings);
				} catch (Exception e) {
					Log.e(TAG, "Exception:" + e.getMessage());
					throw new RuntimeException("Failed to create Recognizer", e);
				}
			});
		}

		return future;
	}

	/**
	 * A constructor that reading the  index and label file to construct a recognizer
	 * @param settings - Recognizer settings for how to construct a recognizer
	 * @return Recognizer object
	 * @throws RuntimeException        AI Vision SDK is not initialized
	 * @throws InvalidInputException Argument is null or empty
	 */
	public static CompletableFuture<Recognizer> getRecognizer(SettingsIndex settings, Executor executor) throws RuntimeException, InvalidInputException {
		if (settings == null) {
			throw new InvalidInputException("Invalid Input: Settings object cannot be null");
		}

		if (!AIVisionSDK.IsSDKInitialized())
			throw new RuntimeException("AI Vision SDK is not initialized");

		CompletableFuture<Recognizer> future;

		// This overload wraps construction failures without logging them.
		if (executor != null) {
			future = CompletableFuture.supplyAsync(() -> {
				try {
					return new Recognizer(settings);
				} catch (Exception e) {
					throw new RuntimeException("Failed to create Recognizer", e);
				}
			}, executor);
		} else {
			future = CompletableFuture.supplyAsync(() -> {
				try {
					return new Recognizer(settings);
				} catch (Exception e) {
					throw new RuntimeException("Failed to create Recognizer", e);
				}
			});
		}

		return future;
	}

	/**
	 * Cleanup all resources used by Recognizer
	 */
	public void dispose() {
		// Releases the native recognizer. Do it only after pending recognitions complete.
		if (recognizerAddr != 0) {
			delete(recognizerAddr);
			recognizerAddr = 0;
		}
	}

	/**
	 *
	 * Input is a descriptor objects and  output and
	 * find top nearest shelf recognition with default value of k (k=5)
	 *
	 * @param descriptorObj          - descriptor objects
	 * @return Array of shelf recognition objects
	 * @throws InvalidInputException The argument is null or empty
	 */
	public CompletableFuture<Recognition[]> findRecognitions(Descriptor descriptorObj, Executor executor) throws IllegalStateException, InvalidInputException {
		Log.e(TAG, "findRecognitions(descriptors)");

		// An empty outer descriptor array is not rejected here, unlike in the overload that takes
		// k.
		if (descriptorObj == null || descriptorObj.getDescriptorInfo() == null) {
			throw new InvalidInputException("descriptorObj value cannot be null");
		}

		final float[][] fDescriptor = descriptorObj.getDescriptorInfo();
		CompletableFuture<Recognition[]> future;
		// The check of the previous future and its replacement share one lock, so only one native
		// search is queued at a time. A failed or cancelled search counts as done.
		lastDetectLock.lock();
		try {
			if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
				Log.e(TAG, "The previous recognitions result is not yet completed.");
				throw new IllegalStateException("Previous frame is still in process. Please wait.");
			}

			if (executor != null) {
				future = CompletableFuture.supplyAsync(() -> {
					// k is fixed at 5 in this overload.
					return findRecognitions(recognizerAddr, fDescriptor, 5);
				}, executor);
			} else {
				future = CompletableFuture.supplyAsync(() -> {
					return findRecognitions(recognizerAddr, fDescriptor, 5);
				});
			}

			lastDetectionFuture = future;
		} finally {
			lastDetectLock.unlock();
		}
		return future;
	}

	/**
	 * Input is a descriptor object and k recognition count and
	 * output the nearest shelf recognition with given value of k
	 *
	 * @param descriptorObj      - descriptor data
	 * @param k_Top_Recognitions - Maximum number of top recognitions
	 * @return Array of shelf recognition objects
	 */
	public CompletableFuture<Recognition[]> findRecognitions(Descriptor descriptorObj, int k_Top_Recognitions, Executor executor) throws IllegalStateException, InvalidInputException {
		Log.e(TAG, "findRecognitions(descriptors,k_top_Recog)");

		if (descriptorObj == null || descriptorObj.getDescriptorInfo() == null) {
			throw new InvalidInputException("descriptorObj cannot be null");
		}
		// k of 0 is accepted; only negative values throw.
		if (k_Top_Recognitions < 0) {
			throw new InvalidInputException("Invalid value for k - number of max top recognitions. k value should be greater than or equal to 0");
		}

		final float[][] fDescriptor = descriptorObj.getDescriptorInfo();
		// Each row is one descriptor, so an empty outer array would mean no query.
		if (fDescriptor.length == 0) {
			throw new InvalidInputException("descriptorObj value cannot be empty");
		}

		CompletableFuture<Recognition[]> future;
		lastDetectLock.lock();
		try {
			if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
				Log.e(TAG, "The previous detection result is not yet completed.");
				throw new IllegalStateException("Previous frame is still in process. Please wait.");
			}

			if (executor != null) {
				future = CompletableFuture.supplyAsync(() -> {
					return findRecognitions(recognizerAddr, fDescriptor, k_Top_Recognitions);
				}, executor);
			} else {
				future = CompletableFuture.supplyAsync(() -> {
					return findRecognitions(recognizerAddr, fDescriptor, k_Top_Recognitions);
				});
			}

			lastDetectionFuture = future;
		} finally {
			lastDetectLock.unlock();
		}
		return future;
	}


	/**
	 * Input is a descriptor object and k recommendation count and
	 * output the nearest shelf recommendations with given value of k
	 *
	 * @param descriptorObj            - descriptor data
	 * @param k_Top_Recommendations - Maximum number of top recommendations
	 * @return Array of shelf recommendation objects
	 */
	public Recommendation[] findRecommendations(Descriptor descriptorObj, int k_Top_Recommendations) throws InvalidInputException {
		// Runs synchronously and does not take lastDetectLock, so it can run while a
		// findRecognitions future is still pending.
		if (descriptorObj == null) {
			throw new InvalidInputException("descriptorObj cannot be null");
		}
		if (k_Top_Recommendations < 0) {
			throw new InvalidInputException("Invalid value for k - number of max top recognitions. k value should be greater than or equal to 0");
		}

		final float[][] fDescriptor = descriptorObj.getDescriptorInfo();

		return findRecommendations(recognizerAddr, fDescriptor, k_Top_Recommendations);
	}

	/**
	 *  * Input is a descriptor object array and
	 *  * output array of top 5 nearest recommendations
	 *
	 * @param descriptorDims - descriptor set data
	 * @return array of top k recommendations per descriptor
	 */
	private Recommendation[] findRecommendations(float[][] descriptorDims) throws InvalidInputException {
		if (descriptorDims == null) {
			throw new InvalidInputException("descriptor value cannot be null");
		}

		// k is fixed at 5.
		return findRecommendations(recognizerAddr, descriptorDims, 5);
	}

	/**
	 * Save an index to offline storage for quick access
	 *
	 * @param indexFilename a String indicating path where index files are saved
	 * @param labelFilename a String indicating path where label files are saved
	 */
	public void saveIndex(String indexFilename, String labelFilename) {
		// Both paths are handed to native code as given, with no null or empty check.
		saveIndex(recognizerAddr, indexFilename, labelFilename);
	}

	/**
	 * Load an index from offline storage into the index for quick access
	 *
	 * @param indexFilename a string indicating path where index files pairs are located
	 * @param labelFilename a string indicating path where label files pairs are located
	 */
	public void loadIndex(String indexFilename, String labelFilename) {
		// Both paths are handed to native code as given, with no null or empty check.
		loadIndex(recognizerAddr, indexFilename, labelFilename);
	}

	private String getConfig() {
		return getConfig(recognizerAddr);
	}

	private static native long initDb(SettingsDb settingsDb);

	private static native long initIndex(SettingsIndex settings);

	private static native void initSettingsDb(SettingsDb settingsDb);

	private static native void initSettingsIndex(SettingsIndex settings);

	private static native String getConfig(long objAddr);

	private static native void delete(long objAddr);

	private static native Recognition[] findRecognitions(long objAddr, float[][] descriptor, int k);

	private static native Recommendation[] findRecommendations(long objAddr, float[][] descriptor,
	                                                           int k);

	private static native void saveIndex(long objAddr, String indexFilename, String labelFilename);

	private static native void loadIndex(long objAddr, String indexFilename, String labelFilename);
}
