package com.zebra.ai.vision;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Similarity Comparator
 * It used to compare similarity scores.
 * It is used via stream-based API with input parameters
 *              1. Input data (Bitmap) - In- bitmap image
 *              2. Output data(float[])  - Out- descriptor info and score
 */
class SimilarityComparator {
	/**
	 * SPU settings for the Similarity Comparator.
	 */
	public static class Settings {
		/**
		 * Supported distance measure methods
		 */
		public static class DistanceMeasureMethod {
			/**
			 * Values stored in Settings.distanceMeasureMethod.
			 */
			public static final int EUCLIDEAN = 0;             ///< Euclidean distance
			public static final int COSINE = 1;                ///< Cosine distance
			public static final int DL_MODEL = 2;              ///< Some DL based model
		}

		/**
		 * ResourceName
		 * Zip [.tar.crypt.] model file name
		 */
		public String resourceName;

		/**
		 * FeModelName
		 * Model name of feature extractor model
		 */
		public String feModelName;

		/**
		 * CLFModelName
		 * Model name of comparator model
		 */
		public String clfModelName;

		/**
		 * InferencerSettings
		 * Set the SNPE options that will be used  in feature extraction nn inference .
		 */
		public InferencerOptions feInferencerOptions = new InferencerOptions();

		/**
		 * InferencerSettings
		 * Set the SNPE options that will be used  in comparison of product nns  inference
		 */
		public InferencerOptions clfInferencerOptions = new InferencerOptions();

		/**
		 * AlgorithmType
		 * method used to define distance measurement
		 * Options:
		 * EUCLIDEAN, COSINE: use built-in approach
		 * DL_MODEL: use external clf model
		 */
		public int distanceMeasureMethod;

		/**
		 * SimilarityThreshold
		 * threshold to be used in distinguishing between a similar and non similar descriptor pair
		 * it is suggested range as follows:
		 * [0.0, 1]
		 * and for DL_MODEL is [-1, 1]
		 */
		public float similarityThreshold;

		/**
		 * Requires an initialized SDK, then lets native code set up the fields.
		 */
		public Settings() throws RuntimeException {
			if (!AIVisionSDK.IsSDKInitialized()) {
				throw new RuntimeException("AI Vision SDK is not initialized");
			}

			initSettings(this);
		}

		/**
		 * this() runs first so the three names given here replace whatever initSettings set.
		 */
		public Settings(String aiModel, String fe_model, String clf_model) throws RuntimeException {
			this();
			this.resourceName = aiModel;
			this.feModelName = fe_model;
			this.clfModelName = clf_model;
		}
	}

	/**
	 * Native handle from init.
	 */
	private long similarityComparatorAddr = 0;

	/**
	 * Constructor.
	 * @param settings - SimilarityComparator settings parameters
	 * @throws FileNotFoundException File not found failure
	 * @throws IOException File I/O failure
	 */
	public SimilarityComparator(Settings settings) throws FileNotFoundException, IOException, RuntimeException {
		// Checked here as well as in Settings, right before the native handle is created.
		if (!AIVisionSDK.IsSDKInitialized()) {
			throw new RuntimeException("AI Vision SDK is not initialized");
		}

		similarityComparatorAddr = init(settings);
	}

	/**
	 * Cleanup all resources used by SimilarityComparator
	 */
	public void dispose() {
		// Releases the native comparator.
		if (similarityComparatorAddr != 0) {
			delete(similarityComparatorAddr);
			similarityComparatorAddr = 0;
		}
	}

	/**
	 * Generate float representation of passed input bitmap image with
	 * selected embedding extraction model.
	 * @param bmp - Input bitmap image
	 * @return The descriptor
	 */
	public float[] generateDescriptor(Bitmap bmp) {
		// Runs synchronously on the caller's thread. There is no single-flight guard as in
		// Localizer.
		return generateDescriptor(similarityComparatorAddr, bmp);
	}

	/**
	 * Caclulate similarity score for passed pair of descriptors based on
	 * current SimilarityComparator configuration. It would calculate different metric for score
	 * based on SimilarityComparator configuration. For value threshold application, please
	 * use `isSimilar` function which considers it.
	 * @param queryDescriptorDims  a descriptor object
	 * @param dbDescriptorDims a descriptor object
	 * @return similarity score of those two set of descriptor.
	 */
	public float calculateSimilarity(float[] queryDescriptorDims, float[] dbDescriptorDims) {
		// Returns the raw score and applies no threshold. Its meaning depends on
		// distanceMeasureMethod.
		return calculateSimilarity(similarityComparatorAddr, queryDescriptorDims, dbDescriptorDims);
	}


	/**
	 * Identify comparison of two set of descriptors returns comparison result.
	 * if hit (select algo and ) use <SimilarityThreshold> as decider among similar descriptor set
	 * and non similar descriptor set
	 * @param queryDescriptorDims  a descriptor object
	 * @param dbDescriptorDims a db stored descriptor object
	 * @return if the two set of descriptor from query and db are similar (True) or not (False)
	 */
	public boolean isSimilar(float[] queryDescriptorDims, float[] dbDescriptorDims) {
		return isSimilar(similarityComparatorAddr, queryDescriptorDims, dbDescriptorDims);
	}

	private String getConfig() {
		return getConfig(similarityComparatorAddr);
	}

	private static native void initSettings(Settings sets);

	private static native String getConfig(long objAddr);

	private static native void delete(long objAddr);

	private static native long init(Settings settings);

	private static native float[] generateDescriptor(long objAddr, Bitmap bmp);

	private static native float calculateSimilarity(long objAddr, float[] queryDescriptorDims, float[] dbDescriptorDims);

	private static native boolean isSimilar(long objAddr, float[] queryDescriptorDims, float[] dbDescriptorDims);
}
