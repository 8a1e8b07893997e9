package com.zebra.ai.vision;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Text OCR class to detect the text from an image and provide the decoding of Optical Character Recognition
 **/
public class TextOCR {
    private final static String TAG = TextOCR.class.getSimpleName();
    /**
     * Shared by detect, detectWords and detectParagraphs, so one instance runs at most one
     * detection of any kind at a time. It is read and written only while holding lastDetectLock.
     */
    private CompletableFuture<?> lastDetectionFuture = null;
    private final ReentrantLock lastDetectLock = new ReentrantLock();

    /**
     * Native object handle returned by init and passed to every native call on this instance.
     */
    private long ocrAddr = 0;

    /**
     * Runs the native init on the thread that builds the future in getTextOCR, not on the caller's
     * thread.
     */
    private TextOCR(Settings settings) throws IOException {
        ocrAddr = init(settings);
    }

    /**
     * Get a new Text OCR instance asynchronously with the Settings Object
     * @param settings It contains the TextOCR Settings
     * @param executor To perform the similar to executor,i.e within one thread asynchronously.
     *                 If the thread is not specified,it will be done by thread pool whereas it will be performed
     *                 test with the corresponding thread.
     * @return Async CompletableFuture to instantiate the Text OCR
     * @throws InvalidInputException If the provided settings is null
     * @throws RuntimeException      If AI Vision SDK is not initialized
     */
    public static CompletableFuture<TextOCR> getTextOCR(TextOCR.Settings settings, Executor executor)
            throws InvalidInputException, RuntimeException {
        // Both checks run on the caller's thread, so these errors are thrown directly rather than
        // completing the returned future exceptionally.
        if (settings == null) {
            throw new InvalidInputException("Invalid Input: Settings object cannot be null");
        }
        if (!AIVisionSDK.IsSDKInitialized()) {
            throw new RuntimeException("AI Vision SDK is not initialized");
        }
        // With a null executor, supplyAsync uses the common ForkJoinPool.
        return (executor != null) ?
                CompletableFuture.supplyAsync(() -> {
                    try {

                        return new TextOCR(settings);
                    } catch (Exception e) {
                        Log.e("TextOCR", "Exception:" + e.getMessage());
                        // Thrown inside supplyAsync, this completes the future exceptionally, and
                        // join or get report it wrapped in a CompletionException.
                        throw new RuntimeException("Failed to create TextOCR", e);
                    }
                }, executor) :
                CompletableFuture.supplyAsync(() -> {
                    try {

                        return new TextOCR(settings);
                    } catch (Exception e) {
                        Log.e("TextOCR", "Exception:" + e.getMessage());
                        throw new RuntimeException("Failed to create TextOCR", e);
                    }
                });
    }
    /**
     * Disposes the native handle of this object.
     */
    public void dispose() {
        lastDetectLock.lock();
        try {
            if (lastDetectionFuture != null) {
                try {
                    lastDetectionFuture.join();
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e.getMessage());
                }
                lastDetectionFuture = null;
            }
            if (ocrAddr != 0) {
                // Releases the native object behind ocrAddr.
                delete(ocrAddr);
                ocrAddr = 0;
            }
        } finally {
            lastDetectLock.unlock();
        }
    }

    /**
     * Detects the text and its corresponding decoding asynchronously.
     * @param image    Bitmap Image to detect the text
     * @param executor To perform the similar to executor,i.e within one thread asynchronously.
     *                 If the thread is not specified,it will be done by thread pool whereas it will be performed
     *                 text with the corresponding thread.
     * @return Async CompletableFuture to detect the text
     * @throws InvalidInputException If the provided Bitmap Image is NULL
     * @throws IllegalStateException If a previous detect() operation has not been
     *                               completed yet.
     */
    public CompletableFuture<OCRResult[]> detect(Bitmap image, Executor executor) throws InvalidInputException, IllegalStateException {
        Log.i(TAG, "detect(bmp)");
        // Checked before taking the lock, so bad input never touches lastDetectionFuture.
        if (image == null) {
            throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
        }
        // The lock makes the "previous done?" check and storing the new future one atomic step.
        // Without it, two threads could both pass the check and start overlapping detections on
        // the same handle.
        lastDetectLock.lock();
        CompletableFuture<OCRResult[]> future;
        try {
            if (ocrAddr == 0) {
                throw new IllegalStateException("TextOCR has been disposed");
            }
            // isDone is also true for futures that failed or were cancelled, so a failed detection
            // does not block the next call. A call made while any detection is pending is
            // rejected, not queued.
            if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
                Log.e(TAG, "The previous detection result is not yet completed.");
                throw new IllegalStateException("Previous frame is still in process. Please wait.");
            }

            // The bitmap is captured and read later on the worker thread, so the caller must not
            // recycle or change it until the future completes.
            future = (executor != null) ?
                    CompletableFuture.supplyAsync(() -> detect(ocrAddr, image), executor) :
                    CompletableFuture.supplyAsync(() -> detect(ocrAddr, image));
            // Set only after the future exists; a rejected call leaves the pending future in
            // place.
            lastDetectionFuture = future;
        } finally {
            // Runs on the IllegalStateException path too, so a rejected call never leaves the lock
            // held.
            lastDetectLock.unlock();
        }
        return future;
    }

    /**
     * Detect the words from the provided bitmap and perform decoding
     *
     * @param image    Bitmap Image to detect the text
     * @param executor To perform the similar to executor,i.e within one thread asynchronously.
     *                 If the thread is not specified,it will be done by thread pool whereas it will be performed
     *                 text with the corresponding thread.
     * @return Async CompletableFuture to detect the text
     * @throws InvalidInputException If the provided Bitmap Image is NULL
     * @throws IllegalStateException If a previous detect() operation has not been
     *                               completed yet.
     */
    public CompletableFuture<Word[]> detectWords(Bitmap image, Executor executor) throws InvalidInputException, IllegalStateException {
        Log.i(TAG, "detectWords(bmp)");
        if (image == null) {
            throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
        }
        lastDetectLock.lock();
        CompletableFuture<Word[]> future;
        try {
            if (ocrAddr == 0) {
                throw new IllegalStateException("TextOCR has been disposed");
            }
            // Same single-pending rule as detect: this also waits for any detect or
            // detectParagraphs future.
            if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
                Log.e(TAG, "The previous detection result is not yet completed.");
                throw new IllegalStateException("Previous frame is still in process. Please wait.");
            }

            future = (executor != null) ?
                    CompletableFuture.supplyAsync(() -> detectWords(ocrAddr, image), executor) :
                    CompletableFuture.supplyAsync(() -> detectWords(ocrAddr, image));
            lastDetectionFuture = future;
        } finally {
            lastDetectLock.unlock();
        }
        return future;
    }

    /**
     * Detect the paragraphs from the provided bitmap and perform decoding
     *
     * @param image    Bitmap Image to detect the text
     * @param executor To perform the similar to executor,i.e within one thread asynchronously.
     *                 If the thread is not specified,it will be done by thread pool whereas it will be performed
     *                 text with the corresponding thread.
     * @return Async CompletableFuture to detect the text Paragraphs
     * @throws InvalidInputException If the provided Bitmap Image is NULL
     * @throws IllegalStateException If a previous detect() operation has not been
     *                               completed yet.
     */
    public CompletableFuture<TextParagraph[]> detectParagraphs(Bitmap image, Executor executor) throws InvalidInputException, IllegalStateException {
        Log.e(TAG, "detectParagraphs(bmp)");
        if (image == null) {
            throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
        }
        lastDetectLock.lock();
        CompletableFuture<TextParagraph[]> future;
        try {
            if (ocrAddr == 0) {
                throw new IllegalStateException("TextOCR has been disposed");
            }
            // Same single-pending rule as detect, across all three detection methods.
            if (lastDetectionFuture != null && !lastDetectionFuture.isDone()) {
                Log.e(TAG, "The previous detection result is not yet completed.");
                throw new IllegalStateException("Previous frame is still in process. Please wait.");
            }

            future = (executor != null) ?
                    CompletableFuture.supplyAsync(() -> detectParagraphs(ocrAddr, image), executor) :
                    CompletableFuture.supplyAsync(() -> detectParagraphs(ocrAddr, image));
            lastDetectionFuture = future;
        } finally {
            lastDetectLock.unlock();
        }
        return future;
    }

    /**
     * Called from Settings.init with the new Settings object, before the constructor sets
     * resourceName.
     */
    private static native void initSettings(TextOCR.Settings s);

    private static native long init(TextOCR.Settings s);

    private static native void delete(long objAddr);

    private static native OCRResult[] detect(long objAddr, Bitmap img);

    private static native Word[] detectWords(long objAddr, Bitmap img);

    private static native TextParagraph[] detectParagraphs(long objAddr, Bitmap img);

    private static native String getConfig(long objAddr);

    private String getConfig() {
        return getConfig(ocrAddr);
    }

    /**
     * Both constructors need the SDK to be initialized and call initSettings before anything else.
     */
    public static class Settings {

        /**
         * Constants used to identify the decoder method.
         */
        private static class OcrDecoderType {
            public final static int CUTOFF = 0;
            public final static int TOP_K = 1;
            public final static int TOTAL = 2;
        }

        /**
         * Model file path
         **/

        String resourceName;

        /**
         * InferencerOptions for recognition model.
         */
        public InferencerOptions recognitionInferencerOptions = new InferencerOptions();

        /**
         * InferencerOptions for detection model.
         */
        public InferencerOptions detectionInferencerOptions = new InferencerOptions();

        /**
         * Geometry settings for grouping the text.
         */
        public GrouperSettings grouping;

        /**
         * Settings for tiling input image before inference.
         */
        public TilerSettings tiling;

        /**
         * If true, cropped images analyzed in transposed form.
         */
        public boolean flip;

        /**
         * Minimum area (in pixels) of rotated bounding box for text region.
         */
        public int minBoxArea;

        /**
         * Minimum size / width / height (in pixels) of rotated bounding box for text
         * region.
         */
        public int minBoxSize;

        /**
         * Minimum ratio of long / short side of rotated bounding box for text region.
         */
        public float minRatioForRotation;

        /**
         * Threshold (probability) for considering pixel to be a part of text.
         */
        public float boxThreshold;

        /**
         * Threshold (probability) for considering text region as valid to or not. Valid
         * text regions pass to further processing / recognition.
         */
        public float heatmapThreshold;

        /**
         * Amount (ratio) by which bounding box around text region expanded.
         */
        public float unclipRatio;

        /**
         * Stop beam search when multiplied probability of top candidate drops below
         * this threshold.
         */
        public int decodingTopkIgnoreCutoff;

        /**
         * Number of word combinations to consider in iterative algorithm for
         * calculating total probablity.
         */
        public int decodingMaxWordCombinations;

        /**
         * Decoding word when its total probability greater or equal to this value.
         */
        public float decodingTotalProbThreshold;

        /**
         * Uses the bundled model. Example: resourceName = "TextOCR_Model/" +
         * "text_ocr_snpe.tar.crypt", which is an asset-relative path, not the absolute path the
         * copy writes to.
         */
        public Settings() throws RuntimeException {
            init();
            try {
                resourceName = Utils.TEXT_OCR + Utils.MODEL_OCR;
                // copyModelFromAssest catches its own IOException, so a failed copy does not reach
                // this catch block.
                Utils.copyModelFromAssest(resourceName);
            } catch (Exception e) {
                Log.e(TAG, "Exception:" + e.getMessage());
                throw new RuntimeException("Failed to create Text OCR setting", e);
            }
        }


        /**
         * Settings object for initializing the TextOCR
         *
         * @param modelPath Path of the model from storage
         * @throws InvalidInputException If the modelPath is NULL,if the model path was not available
         * @throws RuntimeException      If AI Vision SDK is not initialized
         */
        public Settings(String modelPath) throws InvalidInputException, RuntimeException {
            // init runs before the null check, so with the SDK not initialized, even a null path
            // gets RuntimeException, not InvalidInputException.
            init();
            resourceName = modelPath;
            if (resourceName == null) {
                throw new InvalidInputException("Invalid Input:ModelFilePath cannot be null");
            }
            // File.exists is also true for a directory, so only presence is checked here, not that
            // the path is a file.
            if (!(new File(resourceName)).exists()) {
                throw new InvalidInputException("Model file Path doesn't exist ");
            }
        }

        private void init() throws RuntimeException {
            if (!AIVisionSDK.IsSDKInitialized()) {
                throw new RuntimeException("AI Vision SDK is not initialized");
            }
            TextOCR.initSettings(this);
        }

        /**
         * Grouper means a class that groups words into lines.
         */
        public static class GrouperSettings {
            /**
             * Relative amount by which word's height multiplied
             * (if current word is below its predecessor) to consider it as a line break.
             */
            public float heightDistanceRatio;

            /**
             * Relative amount by which word's width multiplied
             * (if current word is under and to the right of its predecessor)
             * to consider it as a line break.
             */
            public float widthDistanceRatio;

            /**
             * Relative amount by which distance between two words divided by their average multiplied.
             * <p>
             * Used only for words on the same line (left-to-right).
             */
            public float centerDistanceRatio;

            /**
             * Height distance between two lines when they can be merged to same paragraph.
             */
            public float paragraphHeightDistance;

            /**
             * Height distance between center of two lines when they can be merged to same paragraph.
             * <p>
             * Value is a float ratio of maximal height of two words.
             */
            public float paragraphHeightRatioThreshold;
        }

        /**
         * Settings for a tiler / utility to calculate tiles / slices of the image to be separately processed.
         */
        public static class TilerSettings {
            /**
             * If slicer is enabled or not.
             */
            public boolean enable;

            /**
             * Image slicer: merge cross boundary points distance.
             */
            public int mergePointsCutoff;

            /**
             * Image slicer: calculate correlation for merge only if more than 'Threshold' predictions exists on the slice.
             */
            public int topkMergedPredictions;

            /**
             * Image slicer: calculate correlation for merge only if more than 'Threshold' of correlation exists.
             */
            public float topCorrelationThr;

            /**
             * Image slicer: width to height aspect ratio below the value would split the image into two halves.
             */
            public float aspectRatioUpperThr;

            /**
             * Image slicer: width to height aspect ratio above the value would split the image into two halves.
             */
            public float aspectRatioLowerThr;

            /**
             * Image slicer: Add margin to fasten splitHalf to avoid splitting words.
             */
            public float splitMarginFactor;
        }
    }
}
