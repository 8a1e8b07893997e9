/*
 * Wraps a native barcode decoder behind an asynchronous Java API and holds the per-symbology
 * configuration the decoder is built from. A Settings object is made only once the SDK reports
 * itself initialized. It fills one parameter object per symbology with defaults and records each
 * in a map, keyed by SymbologyType. getBarcodeDecoder hands those settings to the native init on a
 * background task and yields a decoder holding the returned handle. Both decode overloads run the
 * native call on a task and share one lock-guarded future field, which lets only one decode per
 * decoder be in flight. dispose releases the handle and zeroes it.
 */
package com.zebra.ai.vision;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Instances come only from getBarcodeDecoder, because the constructor is private. Each instance
 * owns one native handle and one record of its latest decode, and both decode overloads share that
 * record.
 */
public class BarcodeDecoder {

    /**
     * Log tag used by every Log call in this class. This includes the nested parameter classes
     * when they log setter exceptions they have caught inside their enable methods.
     */
    private static final String TAG = "BarcodeDecoder";

    // Core components
    private long barcodeDecoderAddr;
    /**
     * Future of the most recent decode from either overload, and null until the first decode. It
     * is read and replaced only while lastDetectLock is held. A new decode is refused while this
     * future is not yet done.
     */
    private CompletableFuture<?> lastDetectionFuture = null;
    /**
     * Makes the check of the previous future and the store of the new one a single step. Without
     * it, two threads calling decode at once could both see a finished future and start
     * overlapping native calls on the same handle.
     */
    private final ReentrantLock lastDetectLock = new ReentrantLock();

    /**
     * Private constructor used by getBarcodeDecoder
     */
    private BarcodeDecoder(Settings config) throws IOException {
        // The native init receives the whole Settings object, including its symbology parameter
        // objects, and returns a handle. Every other native call in this class takes that handle,
        // and dispose treats zero as already released.
        barcodeDecoderAddr = init(config);
    }

    /**
     * Create the BarcodeDecoder with the given Settings.
     * Non-blocking.
     * 
     * @param config   The Settings to use to create the object.
     * @param executor optional executor to run decoder.
     * @return future completing with the BarcodeDecoder instance.
     */
    public static CompletableFuture<BarcodeDecoder> getBarcodeDecoder(Settings config, Executor executor)
            throws InvalidInputException, RuntimeException {
        // Null settings are rejected synchronously, before any task is queued. The caller
        // therefore gets InvalidInputException directly rather than a failed future.
        if (config == null) {
            throw new InvalidInputException("Invalid Input: Settings object cannot be null");
        }
        // Check if SDK is initialized
        if (!AIVisionSDK.IsSDKInitialized()) {
            // Also thrown synchronously, so no task starts when the SDK is not ready. Errors
            // raised by the native init itself surface only through the returned future.
            throw new RuntimeException("AI Vision SDK is not initialized");
        }

        // Both branches build the decoder the same way and differ only in where the task runs.
        // With an executor the task runs there. With null, supplyAsync without an executor uses
        // its default async pool, normally the common ForkJoinPool.
        return executor != null ? CompletableFuture.supplyAsync(() -> {
            try {
                return new BarcodeDecoder(config);
            } catch (Exception e) {
                Log.e(TAG, "Exception:" + e.getMessage());
                // Any exception from the constructor is logged and rethrown wrapped, so the future
                // completes exceptionally. join or get then report it wrapped once more, as
                // CompletionException or ExecutionException, with this RuntimeException as the
                // cause.
                throw new RuntimeException("Failed to create BarcodeDecoder", e);
            }
        }, executor)
                : CompletableFuture.supplyAsync(() -> {
                    try {
                        return new BarcodeDecoder(config);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception:" + e.getMessage());
                        // Same logging and wrapping as the executor branch, so callers see the
                        // same failure shape whichever pool ran the task.
                        throw new RuntimeException("Failed to create BarcodeDecoder", e);
                    }
                });
    }

    /**
     * Release any native resources related to this object.
     */
    public void dispose() {
        // Frees the native handle once and clears the field. No decode or getConfig call may
        // follow dispose. Any pending decode future should be allowed to finish first, because
        // its task reads the same handle.
        if (barcodeDecoderAddr != 0) {
            BarcodeDecoder.delete(barcodeDecoderAddr);
            barcodeDecoderAddr = 0;
        }
    }

    /**
     * Runs decoder on the full image
     * 
     * @param bitmap - image to run decode on
     * @param executor optional executor to run decoder. 
     * @return future with the decode result
     * @throws InvalidInputException bitmap object cannot be null
     */
    public CompletableFuture<Result> decode(Bitmap bitmap, Executor executor)
            throws InvalidInputException, IllegalStateException {
        // Logged on every call, including calls that the null check or the busy check reject
        // afterwards.
        Log.i(TAG, "decode +");
        if (bitmap == null) {
            // Rejected before the lock is taken, so an invalid argument never touches the
            // in-flight record and never blocks behind another caller.
            throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
        }
        // Taken only after the argument checks. The finally block releases it even when the busy
        // check throws, so a refused call never leaves the lock held.
        lastDetectLock.lock();
        try {
            // Check if the previous frame is still being processed
            CompletableFuture<?> prevDecodeFuture = lastDetectionFuture;
            // Only an unfinished future blocks. A future that completed normally, completed
            // exceptionally or was cancelled counts as done, so a failed decode does not lock the
            // decoder out. The field is shared with the region overload, so a running region
            // decode also blocks a full-image decode.
            if (prevDecodeFuture != null && !prevDecodeFuture.isDone()) {
                Log.e(TAG, "The previous decode result is not yet completed.");
                // Frames that arrive while a decode is running are refused, not queued. The caller
                // has to wait for the returned future, or poll isDone, before submitting the next
                // frame.
                throw new IllegalStateException("Previous frame is still in process. Please wait.");
            }

            // The lambda reads barcodeDecoderAddr when the task runs, not when decode is called.
            // The bitmap is likewise used only on the task thread, after decode has already
            // returned to the caller.
            if (executor != null) {
                lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    return BarcodeDecoder.decode(barcodeDecoderAddr, bitmap);
                }, executor);
            } else {
                // With no executor the task goes to supplyAsync's default pool, which it shares
                // with every other default supplyAsync call in the process.
                lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    return BarcodeDecoder.decode(barcodeDecoderAddr, bitmap);
                });
            }
            // This unchecked cast is of the future assigned just before, whose supplier returns
            // Result, so its element type matches. The same object is both stored and returned, so
            // a caller who cancels it also frees the busy check for the next frame.
            return (CompletableFuture<Result>) lastDetectionFuture;
        } finally {
            lastDetectLock.unlock();
        }
    }

    /**
     * Runs decoder on a set of a regions specified by the bounding boxes.
     *
     * @param bitmap - full image containing regions to decode
     * @param barcodeBboxes - array of bounding boxes specifying regions
     * @param executor optional executor to run decoder
     * @return future with the decode results for the regions
     * @throws InvalidInputException bitmap or bounding box array cannot be null
     */
    public CompletableFuture<Result[]> decode(Bitmap bitmap, BBox[] barcodeBboxes,Executor executor)
            throws InvalidInputException, IllegalStateException {

        Log.i(TAG, "decode +");
        if (bitmap == null) {
            throw new InvalidInputException("Invalid Input:Bitmap cannot be null");
        }
        // Only the array reference is checked. An empty array or null elements inside it pass
        // through unchanged to the native region call.
        if (barcodeBboxes == null) {
            throw new InvalidInputException("Invalid Input:detections array cannot be null");
        }
        // Same lock and same in-flight field as the full-image overload, so at most one decode of
        // either kind runs on a decoder at any time.
        lastDetectLock.lock();
        try {
            // Check if the previous frame is still being processed
            CompletableFuture<?> prevBarcodeDecoderFuture = lastDetectionFuture;
            // Same busy rule as the full-image overload: a previous future finished in any way,
            // including failure or cancellation, lets this call proceed.
            if (prevBarcodeDecoderFuture != null && !prevBarcodeDecoderFuture.isDone()) {
                Log.e(TAG, "The previous decode result is not yet completed.");
                throw new IllegalStateException("Previous frame is still in process. Please wait.");
            }

            // The array reference itself is captured by the task. Changes made to the array or its
            // boxes before the task runs are therefore seen by the native call.
            if (executor != null) {
                lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    return BarcodeDecoder.decodeMulti(barcodeDecoderAddr, bitmap, barcodeBboxes);
                }, executor);
            } else {
                lastDetectionFuture = CompletableFuture.supplyAsync(() -> {
                    return BarcodeDecoder.decodeMulti(barcodeDecoderAddr, bitmap, barcodeBboxes);
                });
            }
            // This unchecked cast matches the supplier, which returns the array produced by
            // decodeMulti for the whole set of boxes.
            return (CompletableFuture<Result[]>) lastDetectionFuture;
        } finally {
            lastDetectLock.unlock();
        }
    }

    /**
     * Gets the current configuration of BarcodeDecoder
     */
    private String getConfig() {
        return BarcodeDecoder.getConfig(barcodeDecoderAddr);
    }

    // Native methods
    private native static long init(Settings barcodeDecoderSettings);

    /**
     * Called only by the private getConfig wrapper, passing the handle currently stored on the
     * instance.
     */
    private native static String getConfig(long addr);

    /**
     * Full-image native decode on a handle. It is called only from the task lambdas of the
     * two-argument decode, never on the caller's thread.
     */
    private native static Result decode(long addr, Bitmap bitmap);

    /**
     * Region native decode. It is called only from the task lambdas of the three-argument decode,
     * and it returns one array for the whole set of boxes.
     */
    private native static Result[] decodeMulti(long addr, Bitmap bitmap, BBox[] barcodeBboxes);

    /**
     * Called only from dispose, and only with a nonzero handle, after which the field is set to
     * zero.
     */
    private native static void delete(long addr);

    /**
     * Called once from the public Settings constructor, with the settings object that is still
     * being built.
     */
    private native static void initSettings(Settings config);

    /**
     * Holds the result for the decoded barcode.
     */
    public static class Result {
        /** The barcode data that is decoded */
        public String value;
        /** The symbology type for the barcode decoded. eg: SymbologyType.QRCODE */
        public int symbologytype;
        /**
         * Bounding box of the decoded barcode.
         **/
        public BBox bboxData;
    }

    /**
     * Holds all the settings available and set to default values
     */
    public static class Settings {

        /** Decoder params per symbology, filled in as each symbology is enabled or disabled */
        private Map<SymbologyType, DecoderParams> barcodeSettingMap = new HashMap<>();


        /**
         * Assigned only by the private name-taking constructor, which wraps the given name with
         * Optional.ofNullable.
         */
        private Optional<String> resourceName;
        private int extraMarginPercent = 20;

        /** All barcode symbology supported by the decoder */
        public SymbologyClass Symbology;
        /** Enable duplicate barcode decode - use when the very same barcode value can be decoded from multiple regions */
	    public boolean enableDuplicateBarcodeDecode = false;


        /**
         * Creates the Settings object with default values
         * @throws RuntimeException if SDK is not initialized
         */
        public Settings() throws RuntimeException {
            // Check if SDK is initialized
            if (!AIVisionSDK.IsSDKInitialized()) {
                // Checked before any native call, so a settings object is never created against an
                // SDK that is not initialized. The exception propagates and the caller receives no
                // object.
                throw new RuntimeException("AI Vision SDK is not initialized");
            }
            // Runs while Symbology is still null and barcodeSettingMap is still empty. The map's
            // field initializer has already run by this point, but no parameter object exists yet.
            BarcodeDecoder.initSettings(this);
            // Must come before FillDefaultSymbologyTypes, because that method and every enable
            // override dereference Symbology; swapping these two lines would throw
            // NullPointerException. Building SymbologyClass also creates one parameter object per
            // symbology through its field initializers.
            Symbology = new SymbologyClass();
            // Calls enable on every parameter object. Each call sets that symbology's defaults and
            // adds its map entry, so afterwards barcodeSettingMap holds all 47 symbology types,
            // disabled ones included.
            FillDefaultSymbologyTypes();
        }

        private Settings(String resourceName) throws RuntimeException {
            // this() runs the whole public constructor first, so the SDK check, the native
            // settings setup and the default symbologies are all in place before the name is
            // stored.
            this();
            // ofNullable turns a null name into an empty Optional instead of throwing, so the
            // field holds an Optional even when no name was given.
            this.resourceName = Optional.ofNullable(resourceName);
        }

        /**
         * All barcode symbologies supported by the decoder and their parameters.
         */
        public class SymbologyClass {

            // Symbology decoder params
            /** All parameters related to the UPC/EAN barcode decoder
             * Applicable symbologies supported: UPC/EAN
             **/
            public final UPCEANDecoderParams UPCEAN = new UPCEANDecoderParams();
            /** All parameters related to the EAN-8 barcode decoder
             */
            public final EAN8DecoderParams EAN8 = new EAN8DecoderParams();
            /** All parameters related to the EAN-13 barcode decoder */
            public final EAN13DecoderParams EAN13 = new EAN13DecoderParams();
            /** All parameters related to the UPC_A barcode decoder */
            public final UPCADecoderParams UPCA = new UPCADecoderParams();
            /** All parameters related to the UPC_E barcode decoder */
            public final UPCEDecoderParams UPCE = new UPCEDecoderParams();
            /** All parameters related to the Aztec barcode decoder
             * Applicable symbologies supported: AZTEC
             */
            public final AztecDecoderParams AZTEC = new AztecDecoderParams();
            /**
             * All parameters related to the CODABAR barcode decoder
             * Applicable symbologies supported : CODABAR/NOTIS/CLSI symbologies
             */
            public final CodabarDecoderParams CODABAR = new CodabarDecoderParams();
            /**
             * All parameters related to the CODE128 barcode decoder
             * Applicable symbologies supported : Code 128 / EAN UCC 128 / ISBT 128 */
            public final Code128DecoderParams CODE128 = new Code128DecoderParams();
            /**
             * All parameters related to the CODE39 barcode decoder
             * Applicable symbologies supported:  Code 39 symbology
             */
            public final Code39DecoderParams CODE39 = new Code39DecoderParams();
            /** All parameters related to the interleaved 2 of 5 barcode decoder */
            public final I2OF5DecoderParams I2OF5 = new I2OF5DecoderParams();
            /** All parameters related to the GS1 Databar barcode decoder */
            public final GS1DatabarDecoderParams GS1_DATABAR = new GS1DatabarDecoderParams();
            /**
             * All parameters related to the data matrix barcode decoder
             */
            public final DataMatrixDecoderParams DATAMATRIX = new DataMatrixDecoderParams();
            /** All parameters related to the GS1 Databar Expanded barcode decoder */
            public final GS1DatabarExpandedDecoderParams GS1_DATABAR_EXPANDED = new GS1DatabarExpandedDecoderParams();
            /**
             * All parameters related to the Mailmark barcode decoder
             * Applicable symbologies supported: MAILMARK symbology
             */
            public final MailmarkDecoderParams MAILMARK = new MailmarkDecoderParams();
            /**
             * All parameters related to the maxi code barcode decoder
             * Applicable symbologies supported: MAXICODE symbology
             */
            public final MaxiCodeDecoderParams MAXICODE = new MaxiCodeDecoderParams();
            /**
             * All parameters related to the PDF417 barcode decoder
             * Applicable symbologies supported: PDF417 symbology
             */
            public final PDF417DecoderParams PDF417 = new PDF417DecoderParams();
            /**
             * All parameters related to the QR code barcode decoder
             * Applicable symbologies supported: QRCODE symbology
             */
            public final QRCodeDecoderParams QRCODE = new QRCodeDecoderParams();
            /** All parameters related to the DOTCODE barcode decoder
             */
            public final DotCodeDecoderParams DOTCODE = new DotCodeDecoderParams();
            /** All parameters related to the GRID_MATRIX barcode decoder */
            public final GridMatrixDecoderParams GRID_MATRIX = new GridMatrixDecoderParams();
            /** All parameters related to the GS1_DATAMATRIX symbology */
            public final GS1DataMatrixDecoderParams GS1_DATAMATRIX = new GS1DataMatrixDecoderParams();
            /** All parameters related to the GS1 QR barcode decoder */
            public final GS1QRCodeDecoderParams GS1_QRCODE = new GS1QRCodeDecoderParams();
            /** All parameters related to the Micro QR barcode decoder */
            public final MicroQRDecoderParams MICROQR = new MicroQRDecoderParams();
            /**
             * All parameters related to the MicroPDF barcode decoder
             * Applicable symbologies supported: MicroPDF 417
             */
            public final MicroPDFDecoderParams MICROPDF = new MicroPDFDecoderParams();
            /**
             * All parameters related to the USPostnet barcode decoder
             * Applicable symbologies supported: US Postnet symbology
             */
            public final USPostnetDecoderParams USPOSTNET = new USPostnetDecoderParams();
            /**
             * All parameters related to the USPlanet barcode decoder
             * Applicable symbologies supported: US Planet symbology
             */
            public final USPlanetDecoderParams USPLANET = new USPlanetDecoderParams();
            /**
             * All parameters related to the UK Postal barcode decoder
             * Applicable symbologies supported: UK Postal symbology
             */
            public final UKPostalDecoderParams UK_POSTAL = new UKPostalDecoderParams();
            /**
             * All parameters related to the Japanese Postal barcode decoder
             * Applicable symbologies supported: Japanese Postal symbology
             */
            public final JapanesePostalDecoderParams JAPANESE_POSTAL = new JapanesePostalDecoderParams();
            /**
             * All parameters related to the Australian Postal barcode decoder
             * Applicable symbologies supported: Australian Postal symbology
             */
            public final AustralianPostalDecoderParams AUSTRALIAN_POSTAL = new AustralianPostalDecoderParams();
            /**
             * All parameters related to the Canadian Postal barcode decoder
             * Applicable symbologies supported: Canadian Postal symbology
             */
            public final CanadianPostalDecoderParams CANADIAN_POSTAL = new CanadianPostalDecoderParams();
            /**
             * All parameters related to the Dutch Postal barcode decoder
             * Applicable symbologies supported: Dutch Postal symbology
             */
            public final DutchPostalDecoderParams DUTCH_POSTAL = new DutchPostalDecoderParams();
            /**
             * All parameters related to the 4 State barcode decoder
             * Applicable symbologies supported: 4 State Postal symbology
             */
            public final US4StateDecoderParams US4STATE = new US4StateDecoderParams();
            /**
             * All parameters related to the 4 State FICS barcode decoder
             * Applicable symbologies supported: 4 State FICS Postal symbology
             */
            public final US4StateFICSDecoderParams US4STATE_FICS = new US4StateFICSDecoderParams();
            /**
             * All parameters related to the MSI barcode decoder
             * Applicable symbologies supported: MSI symbology
             */
            public final MSIDecoderParams MSI = new MSIDecoderParams();
            /**
             * All parameters related to the Code 93 barcode decoder
             * Applicable symbologies supported: Code 93 symbology
             */
            public final Code93DecoderParams CODE93 = new Code93DecoderParams();
            /**
             * All parameters related to the TRIOPTIC39 barcode decoder
             * Applicable symbologies supported: TRIOPTIC 39 symbology
             */
            public final Trioptic39DecoderParams TRIOPTIC39 = new Trioptic39DecoderParams();
            /**
             * All parameters related to the D2OF5 barcode decoder
             * Applicable symbologies supported: D2OF5 symbology
             */
            public final D2OF5DecoderParams D2OF5 = new D2OF5DecoderParams();
            /**
             * All parameters related to the CHINESE 2OF5 barcode decoder
             * Applicable symbologies supported: CHINESE 2OF5 symbology
             */
            public final Chinese2OF5DecoderParams CHINESE_2OF5 = new Chinese2OF5DecoderParams();
            /**
             * All parameters related to the 3OF5 barcode decoder
             * Applicable symbologies supported: 3OF5 symbology
             */
            public final Korean3OF5DecoderParams KOREAN_3OF5 = new Korean3OF5DecoderParams();
            /**
             * All parameters related to the CODE11 barcode decoder
             * Applicable symbologies supported: CODE 11 symbology
             */
            public final Code11DecoderParams CODE11 = new Code11DecoderParams();
            /**
             * All parameters related to the TLC39 barcode decoder
             * Applicable symbologies supported: TLC39 symbology
             */
            public final TLC39DecoderParams TLC39 = new TLC39DecoderParams();
            /**
             * All parameters related to the HANXIN barcode decoder
             * Applicable symbologies supported: HAN XIN symbology
             */
            public final HanxinDecoderParams HANXIN = new HanxinDecoderParams();
            /**
             * All parameters related to the MATRIX2OF5 barcode decoder
             * Applicable symbologies supported: MATRIX 2OF5 symbology
             */
            public final Matrix2OF5DecoderParams MATRIX_2OF5 = new Matrix2OF5DecoderParams();
            /**
             * All parameters related to the UPCE1 barcode decoder
             * Applicable symbologies supported: UPCE1 symbology
             */
            public final UPCE1DecoderParams UPCE1 = new UPCE1DecoderParams();
            /**
             * All parameters related to the GS1_DATABAR_LIM barcode decoder
             * Applicable symbologies supported: GS1_DATABAR_LIM symbology
             */
            public final GS1DatabarLimDecoderParams GS1_DATABAR_LIM = new GS1DatabarLimDecoderParams();
            /**
             * All parameters related to the FINNISH_POSTAL_4S barcode decoder
             * Applicable symbologies supported: FINNISH POSTAL 4S symbology
             */
            public final FinnishPostal4SDecoderParams FINNISH_POSTAL_4S = new FinnishPostal4SDecoderParams();
            /**
             * All parameters related to the Composite AB barcode decoder
             * Applicable symbologies supported: Composite AB
             */
            public final CompositeABDecoderParams COMPOSITE_AB = new CompositeABDecoderParams();
            /**
             * All parameters related to the Composite C barcode decoder
             * Applicable symbologies supported: Composite C
             */
            public final CompositeCDecoderParams COMPOSITE_C = new CompositeCDecoderParams();

            /**
             * Global decoding options are held as enum constants, with defaults LEVEL_1,
             * SECURITY_SHORT_OR_CODABAR, LEVEL_0 and DISABLED. Unlike the per-symbology values,
             * these four are never reset by any enable call.
             */
            private MarginlessDecodeEffortLevel marginlessDecodeEffortLevel = MarginlessDecodeEffortLevel.LEVEL_1;
            private LinearSecurityLevel linearSecurityLevel = LinearSecurityLevel.SECURITY_SHORT_OR_CODABAR;
            private PoorQualityBCDecodeEffortLevel poorQualityBCDecodeEffortLevel = PoorQualityBCDecodeEffortLevel.LEVEL_0;
            private Inverse1DMode inverse1DMode = Inverse1DMode.DISABLED;

            /**
             * Stores the constant as given. A null stored here makes the matching getter throw
             * NullPointerException, because the getter dereferences the enum to read its code.
             */
            public void setMarginlessDecodeEffortLevel(MarginlessDecodeEffortLevel marginlessDecodeEffortLevel) {
                this.marginlessDecodeEffortLevel = marginlessDecodeEffortLevel;
            }

            /**
             * Returns the numeric code of the stored constant rather than the constant itself. For
             * example, the default LEVEL_1 gives 1 and LEVEL_3 gives 3.
             */
            public int getMarginlessDecodeEffortLevel() {
                return this.marginlessDecodeEffortLevel.value;
            }

            /**
             * The default SECURITY_SHORT_OR_CODABAR gives 1. This enum's codes run from 1 to 4, so
             * this getter never returns 0 while a constant is stored.
             */
            public int getLinearSecurityLevel() {
                return this.linearSecurityLevel.value;
            }

            public void setLinearSecurityLevel(LinearSecurityLevel linearSecurityLevel) {
                this.linearSecurityLevel = linearSecurityLevel;
            }

            /**
             * The default LEVEL_0 gives 0, and LEVEL_3 gives 3.
             */
            public int getPoorQualityBCDecodeEffortLevel() {
                return this.poorQualityBCDecodeEffortLevel.value;
            }

            public void setPoorQualityBCDecodeEffortLevel(PoorQualityBCDecodeEffortLevel poorQualityBCDecodeEffortLevel) {
                this.poorQualityBCDecodeEffortLevel = poorQualityBCDecodeEffortLevel;
            }

            /**
             * The default DISABLED gives 0, ENABLED gives 1 and AUTO gives 2.
             */
            public int getInverse1DMode() {
                return this.inverse1DMode.value;
            }

            public void setInverse1DMode(Inverse1DMode inverse1DMode) {
                this.inverse1DMode = inverse1DMode;
            }

            /**
             * Private, so only Settings can build this object. The constructor body is empty, and
             * every parameter object comes from the field initializers.
             */
            private SymbologyClass() { }

            /**
             * All parameters related to the FINNISH_POSTAL_4S barcode decoder
             * Applicable symbologies supported: FINNISH POSTAL 4S symbology
             */
            public class FinnishPostal4SDecoderParams extends DecoderParams
            {
                public FinnishPostal4SDecoderParams() {}

                /**
                 * Sets only the shared status flag and registers this object under
                 * FINNISH_POSTAL_4S. The symbology has no parameters of its own to reset.
                 */
                @Override
                public void enable(boolean status) {
                    super.enable(status);
                    // put replaces any earlier entry for the same key. Repeated enable calls,
                    // whether true or false, therefore leave exactly one entry per symbology,
                    // always pointing at this same object.
                    barcodeSettingMap.put(SymbologyType.FINNISH_POSTAL_4S, Symbology.FINNISH_POSTAL_4S);
                }
            }

            /**
             * All parameters related to the Composite C barcode decoder
             * Applicable symbologies supported: Composite C
             */
            public class CompositeCDecoderParams extends DecoderParams
            {
                public CompositeCDecoderParams() {}

                /**
                 * Status plus map registration under COMPOSITE_C (code 45), with no extra
                 * parameters. Settings construction leaves it disabled.
                 */
                @Override
                public void enable(boolean status) {
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.COMPOSITE_C, Symbology.COMPOSITE_C);
                }
            }

            /**
             * All parameters related to the Composite AB barcode decoder
             * Applicable symbologies supported: Composite AB
             */
            public class CompositeABDecoderParams extends DecoderParams
            {
                /**
                 * Null until enable runs. Settings construction calls enable(false) on this
                 * object, so the field holds AUTO_DISCRIMINATE from then on.
                 */
                private UccLinkMode uccLinkMode;

                public CompositeABDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    super.enable(status);
                    // Every enable call, true or false, resets the link mode to AUTO_DISCRIMINATE.
                    // A custom mode therefore has to be set after the last enable call, or it is
                    // overwritten.
                    setUccLinkMode(UccLinkMode.AUTO_DISCRIMINATE);
                    barcodeSettingMap.put(SymbologyType.COMPOSITE_AB, Symbology.COMPOSITE_AB);
                }

                public int getUccLinkMode() {
                    // Dereferences the stored enum. AUTO_DISCRIMINATE gives 2, ALWAYS_LINKED gives
                    // 1 and LINK_FLAG_IGNORED gives 0.
                    return uccLinkMode.value;
                }

                public void setUccLinkMode(UccLinkMode uccLinkMode)
                {
                    this.uccLinkMode = uccLinkMode;
                }
            }

            /**
             * Contains the parameters for the UPC/EAN symbology
             */
            public class UPCEANDecoderParams extends DecoderParams {

                /**
                 * The enum fields stay null and the numeric fields stay 0 until enable runs.
                 * Settings construction runs enable for this object, so a fully built Settings has
                 * every field populated.
                 */
                private SecurityLevel securityLevel;

                private boolean supplemental2;

                private boolean supplemental5;

                private SupplementalMode supplementalMode;

                private boolean linearDecode;

                private boolean bookland;

                private boolean coupon;

                private int couponReportMode;

                private boolean eanZeroExtend;

                private int booklandFormat;

                private boolean convertDataBarToUPCEAN;

                private boolean reducedQuietZone;

                private int retryCount;

                public UPCEANDecoderParams() {
                }

                public int getSecurityLevel() {
                    // Reads the code of the stored SecurityLevel. After enable this is LEVEL_1, so
                    // the getter returns 1.
                    return this.securityLevel.value;
                }

                public void setSecurityLevel(SecurityLevel securityLevel) {
                    this.securityLevel = securityLevel;
                }

                public boolean isSupplemental2Enabled() {
                    return this.supplemental2;
                }

                public void setSupplemental2(boolean supplemental2) {
                    this.supplemental2 = supplemental2;
                }

                public boolean isSupplemental5Enabled() {
                    return this.supplemental5;
                }

                public void setSupplemental5(boolean supplemental5) {
                    this.supplemental5 = supplemental5;
                }

                public int getSupplementalMode() {
                    // After enable this is NO_SUPPLEMENTALS, code 0, even though enable also turns
                    // both supplemental2 and supplemental5 on.
                    return this.supplementalMode.value;
                }

                public void setSupplementalMode(SupplementalMode supplementalMode) {
                    this.supplementalMode = supplementalMode;
                }

                public int getRetryCount() {
                    return this.retryCount;
                }

                public void setRetryCount(int retryCount) throws InvalidInputException {
                    // The range is inclusive: 2 and 20 are accepted, while 1 or 21 throw and leave
                    // the stored count unchanged. enable writes 10.
                    if (retryCount < 2 || retryCount > 20)
                        throw new InvalidInputException("Invalid Retry Count: Allowed values are 2 to 20.");
                    this.retryCount = retryCount;
                }

                public boolean isLinearDecodeEnabled() {
                    return this.linearDecode;
                }

                public void setLinearDecode(boolean linearDecode) {
                    this.linearDecode = linearDecode;
                }

                public boolean isBooklandEnabled() {
                    return this.bookland;
                }

                public void setBookland(boolean bookland) {
                    this.bookland = bookland;
                }

                public boolean isCouponEnabled() {
                    return this.coupon;
                }

                public void setCoupon(boolean coupon) {
                    this.coupon = coupon;
                }

                public int getCouponReportMode() {
                    return this.couponReportMode;
                }

                public void setCouponReportMode(int couponReportMode) throws InvalidInputException {
                    // Only 0, 1 and 2 are accepted. Any other value throws without changing the
                    // field, and enable writes 2.
                    if (couponReportMode < 0 || couponReportMode > 2)
                        throw new InvalidInputException("Invalid Coupon Report Mode: Allowed values are 0, 1, or 2.");
                    this.couponReportMode = couponReportMode;
                }

                public boolean isEanZeroExtendEnabled() {
                    return this.eanZeroExtend;
                }

                public void setEanZeroExtend(boolean eanZeroExtend) {
                    this.eanZeroExtend = eanZeroExtend;
                }

                public int getBooklandFormat() {
                    return this.booklandFormat;
                }

                public void setBooklandFormat(int booklandFormat) throws InvalidInputException {
                    // Only 0 or 1 are accepted, and enable writes 0.
                    if (booklandFormat < 0 || booklandFormat > 1)
                        throw new InvalidInputException("Invalid Bookland Format: Allowed values are 0 or 1.");
                    this.booklandFormat = booklandFormat;
                }

                public boolean isConvertDataBarToUPCEANEnabled() {
                    return this.convertDataBarToUPCEAN;
                }

                public void setConvertDataBarToUPCEAN(boolean convertDataBarToUPCEAN) {
                    this.convertDataBarToUPCEAN = convertDataBarToUPCEAN;
                }

                public boolean isReducedQuietZoneEnabled() {
                    return this.reducedQuietZone;
                }

                public void setReducedQuietZone(boolean reducedQuietZone) {
                    this.reducedQuietZone = reducedQuietZone;
                }

                @Override
                public void enable(boolean status) {
                    // The status flag is set first, then every UPC/EAN parameter is reset to its
                    // default. Any value customised earlier is lost whenever enable is called
                    // again, so custom values belong after the enable call.
                    super.enable(status);
                    setSecurityLevel(SecurityLevel.LEVEL_1);
                    setSupplemental2(true);
                    setSupplemental5(true);
                    setSupplementalMode(SupplementalMode.NO_SUPPLEMENTALS);
                    // The range-checked setters declare the checked InvalidInputException, so each
                    // call needs its own try. With these constants (10, 2 and 0) every check
                    // passes and the catch blocks are not reached.
                    try {
                        setRetryCount(10);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception:" + e.getMessage());
                    }
                    setLinearDecode(true);
                    setBookland(false);
                    setCoupon(false);
                    try {
                        setCouponReportMode(2);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception:" + e.getMessage());
                    }
                    setEanZeroExtend(false);
                    try {
                        setBooklandFormat(0);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception:" + e.getMessage());
                    }
                    setConvertDataBarToUPCEAN(false);
                    setReducedQuietZone(false);
                    // Registered under UPCEAN, which has code 46, the highest in SymbologyType.
                    // Settings enables it together with UPCA, UPCE, EAN8 and EAN13, and each keeps
                    // its own map entry.
                    barcodeSettingMap.put(SymbologyType.UPCEAN, Symbology.UPCEAN);
                }
            }

            /**
             * // Set parameters for EAN8 symbology
             */
            public class EAN8DecoderParams extends DecoderParams
            {
                private boolean convertToEan13;

                public EAN8DecoderParams() {}

                public boolean isConvertToEan13() {
                    return convertToEan13;
                }

                public void setConvertToEan13(boolean convertToEan13) {
                    this.convertToEan13 = convertToEan13;
                }

                @Override
                public void enable(boolean status) {
                    // Every enable call resets convertToEan13 to false before registering the
                    // object under EAN_8 (code 0).
                    super.enable(status);
                    setConvertToEan13(false);
                    barcodeSettingMap.put(SymbologyType.EAN_8, Symbology.EAN8);
                }
            }

            /**
             * // Set parameters for EAN13 symbology
             */
            public class EAN13DecoderParams extends DecoderParams
            {
                public EAN13DecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under EAN_13 (code 1), with no parameters of its
                    // own. It is enabled in the default set.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.EAN_13, Symbology.EAN13);
                }
            }

            /**
             * Contains the parameters for the UPC_A symbology
             */
            public class UPCADecoderParams extends DecoderParams
            {
                /**
                 * Null until enable runs, and SYS_CHAR afterwards, so getPreamble returns 1.
                 */
                private Preamble preamble;

                private boolean reportCheckDigit;

                public UPCADecoderParams() {}

                public boolean isReportCheckDigit() {
                    return reportCheckDigit;
                }

                public void setReportCheckDigit(boolean reportCheckDigit) {
                    this.reportCheckDigit = reportCheckDigit;
                }

                public int getPreamble() {
                    // Dereferences the stored enum. NONE gives 0, SYS_CHAR gives 1 and
                    // COUNTRY_AND_SYS_CHAR gives 2.
                    return preamble.value;
                }

                public void setPreamble(Preamble preamble) {
                    this.preamble = preamble;
                }

                @Override
                public void enable(boolean status) {
                    // UPC-A defaults differ from UPC-E: here the check digit is reported and the
                    // preamble is SYS_CHAR. Both are reset on every enable call.
                    super.enable(status);
                    setReportCheckDigit(true);
                    setPreamble(Preamble.SYS_CHAR);
                    barcodeSettingMap.put(SymbologyType.UPC_A, Symbology.UPCA);
                }
            }

            /**
             * Contains the parameters for the UPC_E symbology
             */
            public class UPCEDecoderParams extends DecoderParams
            {
                private Preamble preamble;

                private boolean convertToUPCA;

                private boolean reportCheckDigit;

                public UPCEDecoderParams() {}

                public boolean isReportCheckDigit() {
                    return reportCheckDigit;
                }

                public void setReportCheckDigit(boolean reportCheckDigit) {
                    this.reportCheckDigit = reportCheckDigit;
                }

                public int getPreamble() {
                    return preamble.value;
                }

                public void setPreamble(Preamble preamble) {
                    this.preamble = preamble;
                }

                public boolean isConvertToUPCA() {
                    return convertToUPCA;
                }

                public void setConvertToUPCA(boolean convertToUPCA) {
                    this.convertToUPCA = convertToUPCA;
                }

                @Override
                public void enable(boolean status) {
                    // Defaults are no check digit reported, preamble NONE (code 0) and no
                    // conversion to UPC-A. All three are written through the setters on every
                    // enable call.
                    super.enable(status);
                    setReportCheckDigit(false);
                    setPreamble(Preamble.NONE);
                    setConvertToUPCA(false);
                    barcodeSettingMap.put(SymbologyType.UPC_E, Symbology.UPCE);
                }
            }

            /**
             * Contains the parameters for the AZTEC symbology
             */
            public class AztecDecoderParams extends DecoderParams
            {
                public AztecDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under AZTEC (code 4). It is enabled in the default
                    // set and has no parameters of its own.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.AZTEC, Symbology.AZTEC);
                }
            }

            /**
             * Contains the parameters for the CODABAR symbology
             */
            public class CodabarDecoderParams extends DecoderParams
            {
                private boolean notisEditing;

                private boolean clsiEditing;

                /**
                 * Both length bounds accept 0 to 55 inclusive through the setters. Nothing in this
                 * class requires length1 to stay below length2.
                 */
                private int length1;

                private int length2;

                private boolean redundancy;

                public CodabarDecoderParams() {}

                public boolean isClsiEditing() {
                    return clsiEditing;
                }

                public int getLength1() {
                    return length1;
                }

                public int getLength2() {
                    return length2;
                }

                public boolean isNotisEditing() {
                    return notisEditing;
                }

                public boolean isRedundancy() {
                    return redundancy;
                }

                public void setClsiEditing(boolean clsiEditing) {
                    this.clsiEditing = clsiEditing;
                }

                public void setLength1(int length1) throws InvalidInputException {
                    // For example, 55 is accepted and 56 throws. When the check fails, the field
                    // keeps its previous value.
                    if (length1 < 0 || length1 > 55)
                        throw new InvalidInputException("Length1 must be between 0 and 55.");
                    this.length1 = length1;
                }

                public void setLength2(int length2) throws InvalidInputException {
                    if (length2 < 0 || length2 > 55)
                        throw new InvalidInputException("Length2 must be between 0 and 55.");
                    this.length2 = length2;
                }

                public void setNotisEditing(boolean notisEditing) {
                    this.notisEditing = notisEditing;
                }

                public void setRedundancy(boolean redundancy) {
                    this.redundancy = redundancy;
                }

                @Override
                public void enable(boolean status) {
                    // Assigns the fields directly rather than through the validated setters, so no
                    // try block is needed. The values 6 and 55 lie within the setters' 0 to 55
                    // range anyway.
                    super.enable(status);
                    clsiEditing = false;
                    length1 = 6;
                    length2 = 55;
                    notisEditing = false;
                    redundancy = true;
                    barcodeSettingMap.put(SymbologyType.CODABAR, Symbology.CODABAR);
                }
            }

            /**
             * Contains the parameters for the CODE128 symbology
             */
            public class Code128DecoderParams extends DecoderParams
            {
                private boolean enableEan128;

                private boolean enableIsbt128;

                private boolean enablePlain;

                private boolean checkIsbtTable;

                /**
                 * Set through setIsbt128ConcatMode. It is null until enable writes NEVER, after
                 * which the getter returns 0.
                 */
                private Isbt128ContactMode isbt128ConcatMode;

                private int length1;

                private int length2;

                private SecurityLevel securityLevel;

                private boolean reducedQuietZone;

                private boolean redundancy;

                private boolean ignoreFNC4;

                public Code128DecoderParams() {}

                public boolean isIgnoreFNC4() {
                    return this.ignoreFNC4;
                }

                public void setIgnoreFNC4(boolean ignoreFNC4) {
                    this.ignoreFNC4 = ignoreFNC4;
                }

                public boolean isCheckIsbtTable() {
                    return checkIsbtTable;
                }

                public void setCheckIsbtTable(boolean checkIsbtTable) {
                    this.checkIsbtTable = checkIsbtTable;
                }

                public boolean isEnableEan128() {
                    return enableEan128;
                }

                public void setEnableGS1128(boolean enableGS1128) {
                    // Writes the enableEan128 field, which isEnableEan128 reads back. This class
                    // has no separate GS1-128 flag.
                    this.enableEan128 = enableGS1128;
                }

                public boolean isEnableIsbt128() {
                    return enableIsbt128;
                }

                public void setEnableIsbt128(boolean enableIsbt128) {
                    this.enableIsbt128 = enableIsbt128;
                }

                public boolean isEnablePlain() {
                    return enablePlain;
                }

                public void setEnablePlain(boolean enablePlain) {
                    this.enablePlain = enablePlain;
                }

                public int getIsbt128ConcatMode() {
                    // Dereferences the stored enum. NEVER gives 0, ALWAYS gives 1 and AUTO gives
                    // 2.
                    return isbt128ConcatMode.value;
                }

                public void setIsbt128ConcatMode(Isbt128ContactMode isbt128ConcatMode) {
                    this.isbt128ConcatMode = isbt128ConcatMode;
                }

                public int getLength1() {
                    return length1;
                }

                public void setLength1(int length1) throws InvalidInputException {
                    if (length1 < 0 || length1 > 55)
                        throw new InvalidInputException("Length1 must be between 0 and 55.");
                    this.length1 = length1;
                }

                public int getLength2() {
                    return length2;
                }

                public void setLength2(int length2) throws InvalidInputException {
                    if (length2 < 0 || length2 > 55)
                        throw new InvalidInputException("Length2 must be between 0 and 55.");
                    this.length2 = length2;
                }

                public boolean isReducedQuietZone() {
                    return reducedQuietZone;
                }

                public void setReducedQuietZone(boolean reducedQuietZone) {
                    this.reducedQuietZone = reducedQuietZone;
                }

                public boolean isRedundancy() {
                    return redundancy;
                }

                public void setRedundancy(boolean redundancy) {
                    this.redundancy = redundancy;
                }

                public int getSecurityLevel() {
                    return this.securityLevel.value;
                }

                public void setSecurityLevel(SecurityLevel securityLevel) {
                    this.securityLevel = securityLevel;
                }

                @Override
                public void enable(boolean status) {
                    // Resets all eleven CODE128 options each time, whatever status is passed.
                    // GS1-128, ISBT 128 and plain decoding are all switched on, and the ISBT table
                    // check is switched off.
                    super.enable(status);
                    setCheckIsbtTable(false);
                    setEnableGS1128(true);
                    setEnableIsbt128(true);
                    setEnablePlain(true);
                    setIsbt128ConcatMode(Isbt128ContactMode.NEVER);
                    try {
                        // Both length setters share one try. If the first one threw, the second
                        // would be skipped, but 0 and 55 both pass the 0 to 55 check.
                        setLength1(0);
                        setLength2(55);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception:" + e.getMessage());
                    }
                    setReducedQuietZone(false);
                    setRedundancy(false);
                    setSecurityLevel(SecurityLevel.LEVEL_1);
                    setIgnoreFNC4(false);
                    barcodeSettingMap.put(SymbologyType.CODE128, Symbology.CODE128);
                }
            }

            /**
             * Contains the parameters for the CODE39 symbology
             */
            public class Code39DecoderParams extends DecoderParams
            {
                private boolean convertToCode32;

                private boolean fullAscii;

                private int length1;

                private int length2;

                private boolean reducedQuietZone;

                private boolean redundancy;

                private boolean reportCheckDigit;

                private boolean reportCode32Prefix;

                private SecurityLevel securityLevel;

                private boolean verifyCheckDigit;

                public Code39DecoderParams() {}

                public boolean isConvertToCode32() {
                    return convertToCode32;
                }

                public void setConvertToCode32(boolean convertToCode32) {
                    this.convertToCode32 = convertToCode32;
                }

                public boolean isFullAscii() {
                    return fullAscii;
                }

                public void setFullAscii(boolean fullAscii) {
                    this.fullAscii = fullAscii;
                }

                public int getLength1() {
                    return length1;
                }

                public void setLength1(int length1) throws InvalidInputException {
                    if (length1 < 0 || length1 > 55)
                        throw new InvalidInputException("Length1 must be between 0 and 55.");
                    this.length1 = length1;
                }

                public void setLength2(int length2) throws InvalidInputException {
                    if (length2 < 0 || length2 > 55)
                        throw new InvalidInputException("Length2 must be between 0 and 55.");
                    this.length2 = length2;
                }

                public int getLength2() {
                    return length2;
                }

                public boolean isReducedQuietZone() {
                    return reducedQuietZone;
                }

                public void setReducedQuietZone(boolean reducedQuietZone) {
                    this.reducedQuietZone = reducedQuietZone;
                }

                public boolean isRedundancy() {
                    return redundancy;
                }

                public void setRedundancy(boolean redundancy) {
                    this.redundancy = redundancy;
                }

                public boolean isReportCheckDigit() {
                    return reportCheckDigit;
                }

                public void setReportCheckDigit(boolean reportCheckDigit) {
                    this.reportCheckDigit = reportCheckDigit;
                }

                public boolean isReportCode32Prefix() {
                    return reportCode32Prefix;
                }

                public void setReportCode32Prefix(boolean reportCode32Prefix) {
                    this.reportCode32Prefix = reportCode32Prefix;
                }

                public int getSecurityLevel() {
                    return this.securityLevel.value;
                }

                public void setSecurityLevel(SecurityLevel securityLevel) {
                    this.securityLevel = securityLevel;
                }

                public boolean isVerifyCheckDigit() {
                    return verifyCheckDigit;
                }

                public void setVerifyCheckDigit(boolean verifyCheckDigit) {
                    this.verifyCheckDigit = verifyCheckDigit;
                }

                @Override
                public void enable(boolean status) {
                    // All ten CODE39 options are reset: every boolean becomes false, the lengths
                    // become 0 and 55, and the security level becomes LEVEL_1 (code 1).
                    super.enable(status);
                    setConvertToCode32(false);
                    setFullAscii(false);
                    try {
                        setLength1(0);
                        setLength2(55);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception:" + e.getMessage());
                    }
                    setReducedQuietZone(false);
                    setRedundancy(false);
                    setReportCheckDigit(false);
                    setReportCode32Prefix(false);
                    setSecurityLevel(SecurityLevel.LEVEL_1);
                    setVerifyCheckDigit(false);
                    barcodeSettingMap.put(SymbologyType.CODE39, Symbology.CODE39);
                }
            }

            /**
             * Contains the parameters for the I2OF5 symbology
             */
            public class I2OF5DecoderParams extends DecoderParams
            {
                private boolean convertToEan13;

                private boolean febraban;

                private int length1;

                private int length2;

                private boolean reducedQuietZone;

                private boolean redundancy;

                private boolean reportCheckDigit;

                private SecurityLevel securityLevel;

                /**
                 * Unlike Code39's boolean, this check-digit choice is a CheckDigitType.
                 * getVerifyCheckDigit returns its code: NO gives 0, OPCC gives 1 and USS gives 2.
                 */
                private CheckDigitType verifyCheckDigit;

                public I2OF5DecoderParams() {}

                public boolean isConvertToEan13() {
                    return convertToEan13;
                }

                public void setConvertToEan13(boolean convertToEan13) {
                    this.convertToEan13 = convertToEan13;
                }

                public boolean isFebraban() {
                    return this.febraban;
                }

                public void setFebraban(boolean febraban) {
                    this.febraban = febraban;
                }

                public int getLength1() {
                    return length1;
                }

                public void setLength1(int length1) throws InvalidInputException {
                    if (length1 < 0 || length1 > 55)
                        throw new InvalidInputException("Length1 must be between 0 and 55.");
                    this.length1 = length1;
                }

                public int getLength2() {
                    return length2;
                }

                public void setLength2(int length2) throws InvalidInputException {
                    if (length2 < 0 || length2 > 55)
                        throw new InvalidInputException("Length2 must be between 0 and 55.");
                    this.length2 = length2;
                }

                public boolean isReducedQuietZone() {
                    return reducedQuietZone;
                }

                public void setReducedQuietZone(boolean reducedQuietZone) {
                    this.reducedQuietZone = reducedQuietZone;
                }

                public boolean isRedundancy() {
                    return redundancy;
                }

                public void setRedundancy(boolean redundancy) {
                    this.redundancy = redundancy;
                }

                public boolean isReportCheckDigit() {
                    return reportCheckDigit;
                }

                public void setReportCheckDigit(boolean reportCheckDigit) {
                    this.reportCheckDigit = reportCheckDigit;
                }

                public int getSecurityLevel() {
                    return this.securityLevel.value;
                }

                public void setSecurityLevel(SecurityLevel securityLevel) {
                    this.securityLevel = securityLevel;
                }

                public int getVerifyCheckDigit() {
                    return this.verifyCheckDigit.value;
                }

                public void setVerifyCheckDigit(CheckDigitType verifyCheckDigit) {
                    this.verifyCheckDigit = verifyCheckDigit;
                }

                @Override
                public void enable(boolean status) {
                    // Defaults are a minimum length of 6 rather than 0, redundancy on and no
                    // check-digit verification. Settings construction disables I2OF5, but these
                    // values are still written, because enable(false) runs the same reset.
                    super.enable(status);
                    setConvertToEan13(false);
                    setFebraban(false);
                    try {
                        setLength1(6);
                        setLength2(55);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception:" + e.getMessage());
                    }
                    setReducedQuietZone(false);
                    setRedundancy(true);
                    setReportCheckDigit(false);
                    setSecurityLevel(SecurityLevel.LEVEL_1);
                    setVerifyCheckDigit(CheckDigitType.NO);
                    barcodeSettingMap.put(SymbologyType.I2OF5, Symbology.I2OF5);
                }
            }

            /**
             * Contains the parameters for the GS1DATABAR symbology
             */
            public class GS1DatabarDecoderParams extends DecoderParams
            {
                private GS1SecurityLevel gs1SecurityLevel;

                public GS1DatabarDecoderParams() {}

                public int getGS1SecurityLevel() {
                    return this.gs1SecurityLevel.value;
                }

                public void setGS1SecurityLevel(GS1SecurityLevel gs1SecurityLevel) {
                    this.gs1SecurityLevel = gs1SecurityLevel;
                }

                @Override
                public void enable(boolean status) {
                    // The default LEVEL1 makes getGS1SecurityLevel return 1. It is written on
                    // every enable call.
                    super.enable(status);
                    gs1SecurityLevel = GS1SecurityLevel.LEVEL1;
                    barcodeSettingMap.put(SymbologyType.GS1_DATABAR, Symbology.GS1_DATABAR);
                }
            }

            /**
             * // Set parameters for DataMatrix symbology
             */
            public class DataMatrixDecoderParams extends DecoderParams
            {
                private DatamatrixInverse inverseMode;

                public DataMatrixDecoderParams() {}

                public int getInverseMode() {
                    return this.inverseMode.value;
                }

                public void setInverseMode(DatamatrixInverse inverseMode)
                {
                    this.inverseMode = inverseMode;
                }

                @Override
                public void enable(boolean status) {
                    // Defaults to INVERSE_AUTODETECT, so getInverseMode returns 2. DATAMATRIX is
                    // in the default enabled set.
                    super.enable(status);
                    inverseMode = DatamatrixInverse.INVERSE_AUTODETECT;
                    barcodeSettingMap.put(SymbologyType.DATAMATRIX, Symbology.DATAMATRIX);
                }
            }

            /**
             * Set parameters for GS1DatabarExpanded symbology
             */
            public class GS1DatabarExpandedDecoderParams extends DecoderParams
            {
                public GS1DatabarExpandedDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under GS1_DATABAR_EXPANDED (code 11). It is enabled
                    // by default.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.GS1_DATABAR_EXPANDED, Symbology.GS1_DATABAR_EXPANDED);
                }
            }

            /**
             * Set parameters for Mailmark symbology
             */
            public class MailmarkDecoderParams extends DecoderParams
            {
                public MailmarkDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under MAILMARK (code 12). It is enabled by default
                    // and has no parameters of its own.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.MAILMARK, Symbology.MAILMARK);
                }
            }

            /**
             * Set parameters for MaxiCode symbology
             */
            public class MaxiCodeDecoderParams extends DecoderParams
            {
                public MaxiCodeDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under MAXICODE (code 13). It is enabled by default.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.MAXICODE, Symbology.MAXICODE);
                }
            }

            /**
             * Set parameters for PDF417 symbology
             */
            public class PDF417DecoderParams extends DecoderParams
            {
                public PDF417DecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under PDF417 (code 14). It is enabled in the
                    // default set.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.PDF417, Symbology.PDF417);
                }
            }

            /**
             * // Set parameters for QRCode symbology
             */
            public class QRCodeDecoderParams extends DecoderParams
            {
                public QRCodeDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Enabled in the default set. enable only flips the status flag and registers
                    // the object under QRCODE (code 15).
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.QRCODE, Symbology.QRCODE);
                }
            }

            /**
             * // Set parameters for DotCode symbology
             */
            public class DotCodeDecoderParams extends DecoderParams
            {
                private DotCodeMirror mirror;

                private DotCodeInverse inverse;

                private int erasure;

                public DotCodeDecoderParams() {}

                public int getInverse() {
                    return inverse.value;
                }

                public void setInverse(DotCodeInverse inverse) {
                    this.inverse = inverse;
                }

                public int getMirror() {
                    return mirror.value;
                }

                public void setMirror(DotCodeMirror mirror) {
                    this.mirror = mirror;
                }

                public int getErasure() {
                    return this.erasure;
                }

                public void setErasure(int erasure) {
                    // No range check is applied, so any int, including a negative one, is stored
                    // as given. enable writes 10.
                    this.erasure = erasure;
                }

                @Override
                public void enable(boolean status) {
                    // Inverse and mirror both default to AUTO, so both getters return 2. The
                    // erasure value is reset to 10.
                    super.enable(status);
                    setInverse(DotCodeInverse.AUTO);
                    setMirror(DotCodeMirror.AUTO);
                    setErasure(10);
                    barcodeSettingMap.put(SymbologyType.DOTCODE, Symbology.DOTCODE);
                }
            }

            /**
             * // Set parameters for GridMatrix symbology
             */
            public class GridMatrixDecoderParams extends DecoderParams
            {
                /**
                 * Inverse and mirror share the GridMatrixMode enum, and both are reset to DISABLE
                 * by every enable call.
                 */
                private GridMatrixMode inverse;
                private GridMatrixMode mirror;

                public GridMatrixDecoderParams() {}

                public int getInverse() {
                    // DISABLE gives 0, ENABLE gives 1 and AUTO gives 2.
                    return inverse.value;
                }

                public void setInverse(GridMatrixMode inverse) {
                    this.inverse = inverse;
                }

                public int getMirror() {
                    return mirror.value;
                }

                public void setMirror(GridMatrixMode mirror) {
                    this.mirror = mirror;
                }

                @Override
                public void enable(boolean status) {
                    super.enable(status);
                    inverse = GridMatrixMode.DISABLE;
                    mirror = GridMatrixMode.DISABLE;
                    barcodeSettingMap.put(SymbologyType.GRID_MATRIX, Symbology.GRID_MATRIX);
                }
            }

            /**
             * // Set parameters for GS1DataMatrix symbology
             */
            public class GS1DataMatrixDecoderParams extends DecoderParams
            {
                public GS1DataMatrixDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under GS1_DATAMATRIX (code 18). It is disabled by
                    // default.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.GS1_DATAMATRIX, Symbology.GS1_DATAMATRIX);
                }
            }

            /**
             * // Set parameters for GS1QR symbology
             */
            public class GS1QRCodeDecoderParams extends DecoderParams
            {
                public GS1QRCodeDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under GS1_QRCODE (code 19). It is disabled by
                    // default.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.GS1_QRCODE, Symbology.GS1_QRCODE);
                }
            }

            /**
             * // Set parameters for MICROQR symbology
             */
            public class MicroQRDecoderParams extends DecoderParams
            {
                public MicroQRDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under MICROQR (code 20). It is disabled by default.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.MICROQR, Symbology.MICROQR);
                }
            }

            /**
             * // Set parameters for MICROPDF symbology
             */
            public class MicroPDFDecoderParams extends DecoderParams
            {
                public MicroPDFDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under MICROPDF (code 21). It is disabled by
                    // default.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.MICROPDF, Symbology.MICROPDF);
                }
            }

            /**
             * // Set parameters for USPOSTNET symbology
             */
            public class USPostnetDecoderParams extends DecoderParams
            {
                /**
                 * Package-private rather than private, so other classes in this package can read
                 * or write it without going through the accessors.
                 */
                boolean reportCheckDigit;

                public USPostnetDecoderParams() {}

                public boolean isReportCheckDigit() {
                    return reportCheckDigit;
                }

                public void setReportCheckDigit(boolean reportCheckDigit) {
                    this.reportCheckDigit = reportCheckDigit;
                }

                @Override
                public void enable(boolean status) {
                    // Writes reportCheckDigit directly to false, then registers the object under
                    // USPOSTNET (code 22).
                    super.enable(status);
                    reportCheckDigit = false;
                    barcodeSettingMap.put(SymbologyType.USPOSTNET, Symbology.USPOSTNET);
                }
            }

            /**
             * // Set parameters for USPLANET symbology
             */
            public class USPlanetDecoderParams extends DecoderParams
            {
                private boolean reportCheckDigit;

                public USPlanetDecoderParams() {}

                public boolean isReportCheckDigit() {
                    return reportCheckDigit;
                }

                public void setReportCheckDigit(boolean reportCheckDigit) {
                    this.reportCheckDigit = reportCheckDigit;
                }

                @Override
                public void enable(boolean status) {
                    // Resets reportCheckDigit to false, then registers the object under USPLANET
                    // (code 23).
                    super.enable(status);
                    reportCheckDigit = false;
                    barcodeSettingMap.put(SymbologyType.USPLANET, Symbology.USPLANET);
                }
            }

            /**
             * // Set parameters for UK_POSTAL symbology
             */
            public class UKPostalDecoderParams extends DecoderParams
            {
                boolean reportCheckDigit;

                public UKPostalDecoderParams() {}

                public boolean isReportCheckDigit() {
                    return reportCheckDigit;
                }

                public void setReportCheckDigit(boolean reportCheckDigit) {
                    this.reportCheckDigit = reportCheckDigit;
                }

                @Override
                public void enable(boolean status) {
                    // Same reset as the other postal codes: reportCheckDigit becomes false, and
                    // the object is registered under UK_POSTAL (code 24).
                    super.enable(status);
                    reportCheckDigit = false;
                    barcodeSettingMap.put(SymbologyType.UK_POSTAL, Symbology.UK_POSTAL);
                }
            }

            /**
             * // Set parameters for JAPANESE_POSTAL symbology
             */
            public class JapanesePostalDecoderParams extends DecoderParams
            {
                public JapanesePostalDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under JAPANESE_POSTAL (code 25), with no parameters
                    // of its own.
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.JAPANESE_POSTAL, Symbology.JAPANESE_POSTAL);
                }
            }

            /**
             * // Set parameters for AUSTRALIAN_POSTAL symbology
             */
            public class AustralianPostalDecoderParams extends DecoderParams
            {
                public AustralianPostalDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under AUSTRALIAN_POSTAL (code 26).
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.AUSTRALIAN_POSTAL, Symbology.AUSTRALIAN_POSTAL);
                }
            }

            /**
             * // Set parameters for CANADIAN_POSTAL symbology
             */
            public class CanadianPostalDecoderParams extends DecoderParams
            {
                public CanadianPostalDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under CANADIAN_POSTAL (code 27).
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.CANADIAN_POSTAL, Symbology.CANADIAN_POSTAL);
                }
            }

            /**
             * // Set parameters for DUTCH_POSTAL symbology
             */
            public class DutchPostalDecoderParams extends DecoderParams
            {
                private boolean postal3S;

                public DutchPostalDecoderParams() {}

                public boolean isPostal3S() {
                    return this.postal3S;
                }

                public void setPostal3S(boolean postal3S) {
                    this.postal3S = postal3S;
                }

                @Override
                public void enable(boolean status) {
                    // Resets postal3S to false on every enable call, then registers the object
                    // under DUTCH_POSTAL (code 28).
                    super.enable(status);
                    postal3S = false;
                    barcodeSettingMap.put(SymbologyType.DUTCH_POSTAL, Symbology.DUTCH_POSTAL);
                }
            }

            /**
             * // Set parameters for US4STATE symbology
             */
            public class US4StateDecoderParams extends DecoderParams
            {
                public US4StateDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under US4STATE (code 29).
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.US4STATE, Symbology.US4STATE);
                }
            }

            /**
             * // Set parameters for US4STATE_FICS symbology
             */
            public class US4StateFICSDecoderParams extends DecoderParams
            {
                public US4StateFICSDecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under US4STATE_FICS (code 30).
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.US4STATE_FICS, Symbology.US4STATE_FICS);
                }
            }

            /**
             * // Set parameters for MSI symbology
             */
            public class MSIDecoderParams extends DecoderParams
            {
                private int length1;

                private int length2;

                private boolean redundancy;

                /**
                 * The check-digit count and the scheme are separate enums. ONE_CHECK_DIGIT is 0
                 * and MOD_11_10 is also 0, so both getters return 0 after enable.
                 */
                private MsiCheckDigit checkDigit;

                private MsiCheckDigitScheme checkDigitScheme;

                private boolean reportCheckDigit;

                private MsiSecurityLevel securityLevel;

                private boolean reducedQuietZone;

                public MSIDecoderParams() {}

                public int getLength1() {
                    return this.length1;
                }

                public int getLength2() {
                    return this.length2;
                }

                public boolean isRedundancy() {
                    return this.redundancy;
                }

                public int getCheckDigit() {
                    return checkDigit.value;
                }

                public int getCheckDigitScheme() {
                    return checkDigitScheme.value;
                }

                public boolean isReportCheckDigit() {
                    return this.reportCheckDigit;
                }

                public int getSecurityLevel() {
                    return securityLevel.value;
                }

                public boolean isReducedQuietZone() {
                    return this.reducedQuietZone;
                }

                public void setLength1(int length1) throws InvalidInputException {
                    if (length1 < 0 || length1 > 55)
                        throw new InvalidInputException("Length1 must be between 0 and 55.");
                    this.length1 = length1;
                }

                public void setLength2(int length2) throws InvalidInputException {
                    if (length2 < 0 || length2 > 55)
                        throw new InvalidInputException("Length2 must be between 0 and 55.");
                    this.length2 = length2;
                }

                public void setRedundancy(boolean redundancy) {
                    this.redundancy = redundancy;
                }

                public void setCheckDigit(MsiCheckDigit checkDigit) {
                    this.checkDigit = checkDigit;
                }

                public void setCheckDigitScheme(MsiCheckDigitScheme checkDigitScheme) {
                    this.checkDigitScheme = checkDigitScheme;
                }

                public void setReportCheckDigit(boolean reportCheckDigit) {
                    this.reportCheckDigit = reportCheckDigit;
                }

                public void setSecurityLevel(MsiSecurityLevel securityLevel) {
                    this.securityLevel = securityLevel;
                }

                public void setReducedQuietZone(boolean reducedQuietZone) {
                    this.reducedQuietZone = reducedQuietZone;
                }

                @Override
                public void enable(boolean status) {
                    // Defaults are written directly: lengths 4 to 55, redundancy on, one check
                    // digit with MOD_11_10, security LEVEL_1 (code 1) and reduced quiet zone off.
                    super.enable(status);
                    length1 = 4;
                    length2 = 55;
                    redundancy = true;
                    checkDigit = MsiCheckDigit.ONE_CHECK_DIGIT;
                    checkDigitScheme = MsiCheckDigitScheme.MOD_11_10;
                    reportCheckDigit = false;
                    securityLevel = MsiSecurityLevel.LEVEL_1;
                    reducedQuietZone = false;
                    barcodeSettingMap.put(SymbologyType.MSI, Symbology.MSI);
                }
            }

            /**
             * // Set parameters for CODE93 symbology
             */
            public class Code93DecoderParams extends DecoderParams
            {
                private int length1;

                private int length2;

                private boolean redundancy;

                public Code93DecoderParams() {}

                public int getLength1() {
                    return this.length1;
                }

                public int getLength2() {
                    return this.length2;
                }

                public boolean isRedundancy() {
                    return this.redundancy;
                }

                public void setLength1(int length1) throws InvalidInputException {
                    if (length1 < 0 || length1 > 55)
                        throw new InvalidInputException("Length1 must be between 0 and 55.");
                    this.length1 = length1;
                }

                public void setLength2(int length2) throws InvalidInputException {
                    if (length2 < 0 || length2 > 55)
                        throw new InvalidInputException("Length2 must be between 0 and 55.");
                    this.length2 = length2;
                }

                public void setRedundancy(boolean redundancy) {
                    this.redundancy = redundancy;
                }

                @Override
                public void enable(boolean status) {
                    // Resets the lengths to 0 and 55 and turns redundancy off, then registers the
                    // object under CODE93 (code 32).
                    super.enable(status);
                    length1 = 0;
                    length2 = 55;
                    redundancy = false;
                    barcodeSettingMap.put(SymbologyType.CODE93, Symbology.CODE93);
                }
            }

            /**
             * // Set parameters for TRIOPTIC39 symbology
             */
            public class Trioptic39DecoderParams extends DecoderParams
            {
                /**
                 * enable does not touch this flag. It keeps whatever value was last set, starting
                 * from Java's default of false.
                 */
                private boolean redundancy;

                public Trioptic39DecoderParams() {}

                public boolean isRedundancy() {
                    return this.redundancy;
                }

                public void setRedundancy(boolean redundancy) {
                    this.redundancy = redundancy;
                }

                @Override
                public void enable(boolean status) {
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.TRIOPTIC39, Symbology.TRIOPTIC39);
                }
            }

            /**
             * // Set parameters for D2OF5 symbology
             */
            public class D2OF5DecoderParams extends DecoderParams
            {
                private int length1;

                private int length2;

                private boolean redundancy;

                public D2OF5DecoderParams() {}

                public int getLength1() {
                    return this.length1;
                }

                public void setLength1(int length1) throws InvalidInputException {
                    if (length1 < 0 || length1 > 55)
                        throw new InvalidInputException("Length1 must be between 0 and 55.");
                    this.length1 = length1;
                }

                public int getLength2() {
                    return this.length2;
                }

                public void setLength2(int length2) throws InvalidInputException {
                    if (length2 < 0 || length2 > 55)
                        throw new InvalidInputException("Length2 must be between 0 and 55.");
                    this.length2 = length2;
                }

                public boolean isRedundancy() {
                    return this.redundancy;
                }

                public void setRedundancy(boolean redundancy) {
                    this.redundancy = redundancy;
                }

                @Override
                public void enable(boolean status) {
                    // The maximum length defaults to 14 rather than 55, and redundancy is on. The
                    // registration key is D2OF5 (code 34).
                    super.enable(status);
                    length1 = 0;
                    length2 = 14;
                    redundancy = true;
                    barcodeSettingMap.put(SymbologyType.D2OF5, Symbology.D2OF5);
                }
            }

            /**
             * // Set parameters for CHINESE2OF5 symbology
             */
            public class Chinese2OF5DecoderParams extends DecoderParams
            {
                public Chinese2OF5DecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under CHINESE_2OF5 (code 35).
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.CHINESE_2OF5, Symbology.CHINESE_2OF5);
                }
            }

            /**
             * // Set parameters for 3OF5 symbology
             */
            public class Korean3OF5DecoderParams extends DecoderParams
            {
                public Korean3OF5DecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under KOREAN_3OF5 (code 36).
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.KOREAN_3OF5, Symbology.KOREAN_3OF5);
                }
            }

            /**
             * // Set parameters for CODE11 symbology
             */
            public class Code11DecoderParams extends DecoderParams
            {
                private int length1;

                private int length2;

                private boolean redundancy;

                /**
                 * Code11CheckDigit codes are offset from MsiCheckDigit: ONE_CHECK_DIGIT is 1 here
                 * but 0 for MSI. The default written by enable therefore makes getVerifyCheckDigit
                 * return 1.
                 */
                private Code11CheckDigit verifyCheckDigit;

                private boolean reportCheckDigit;

                public Code11DecoderParams() {}

                public int getLength1() {
                    return this.length1;
                }

                public void setLength1(int length1) throws InvalidInputException {
                    if (length1 < 0 || length1 > 55)
                        throw new InvalidInputException("Length1 must be between 0 and 55.");
                    this.length1 = length1;
                }

                public int getLength2() {
                    return this.length2;
                }

                public void setLength2(int length2) throws InvalidInputException {
                    if (length2 < 0 || length2 > 55)
                        throw new InvalidInputException("Length2 must be between 0 and 55.");
                    this.length2 = length2;
                }

                public boolean isRedundancy() {
                    return this.redundancy;
                }

                public void setRedundancy(boolean redundancy) {
                    this.redundancy = redundancy;
                }

                public int getVerifyCheckDigit() {
                    return verifyCheckDigit.value;
                }

                public void setVerifyCheckDigit(Code11CheckDigit verifyCheckDigit) {
                    this.verifyCheckDigit = verifyCheckDigit;
                }

                public boolean isReportCheckDigit() {
                    return this.reportCheckDigit;
                }

                public void setReportCheckDigit(boolean reportCheckDigit) {
                    this.reportCheckDigit = reportCheckDigit;
                }

                @Override
                public void enable(boolean status) {
                    // Defaults are lengths 4 to 55, redundancy on, one check digit verified but
                    // not reported. The registration key is CODE11 (code 37).
                    super.enable(status);
                    length1 = 4;
                    length2 = 55;
                    redundancy = true;
                    verifyCheckDigit = Code11CheckDigit.ONE_CHECK_DIGIT;
                    reportCheckDigit = false;
                    barcodeSettingMap.put(SymbologyType.CODE11, Symbology.CODE11);
                }
            }

            /**
             * // Set parameters for TLC39 symbology
             */
            public class TLC39DecoderParams extends DecoderParams
            {
                public TLC39DecoderParams() {}

                @Override
                public void enable(boolean status) {
                    // Status plus registration under TLC39 (code 38).
                    super.enable(status);
                    barcodeSettingMap.put(SymbologyType.TLC39, Symbology.TLC39);
                }
            }

            /**
             * // Set parameters for HANXIN symbology
             */
            public class HanxinDecoderParams extends DecoderParams
            {
                private HanXinInverseMode inverseMode;

                public HanxinDecoderParams() {}

                public int getInverseMode() {
                    return this.inverseMode.value;
                }

                public void setInverseMode(HanXinInverseMode inverseMode) {
                    this.inverseMode = inverseMode;
                }

                @Override
                public void enable(boolean status) {
                    // Resets the inverse mode to DISABLE (code 0), then registers the object under
                    // HANXIN (code 39).
                    super.enable(status);
                    inverseMode = HanXinInverseMode.DISABLE;
                    barcodeSettingMap.put(SymbologyType.HANXIN, Symbology.HANXIN);
                }
            }

            /**
             * // Set parameters for MATRIX2OF5 symbology
             */
            public class Matrix2OF5DecoderParams extends DecoderParams
            {
                private int length1;

                private int length2;

                private boolean redundancy;

                private boolean reportCheckDigit;

                private boolean verifyCheckDigit;

                public Matrix2OF5DecoderParams() {}

                public int getLength1() {
                    return length1;
                }

                public void setLength1(int _length1) throws InvalidInputException {
                    // Same inclusive 0 to 55 check as the other length setters. A rejected value
                    // leaves length1 unchanged.
                    if (_length1 < 0 || _length1 > 55)
                        throw new InvalidInputException("Length1 must be between 0 and 55.");
                    length1 = _length1;
                }

                public int getLength2() {
                    return length2;
                }

                public void setLength2(int _length2) throws InvalidInputException {
                    if (_length2 < 0 || _length2 > 55)
                        throw new InvalidInputException("Length2 must be between 0 and 55.");
                    length2 = _length2;
                }

                public boolean isRedundancy() {
                    return redundancy;
                }

                public void setRedundancy(boolean _redundancy) {
                    redundancy = _redundancy;
                }

                public boolean isReportCheckDigit() {
                    return reportCheckDigit;
                }

                public void setReportCheckDigit(boolean _reportcheckdigit) {
                    reportCheckDigit = _reportcheckdigit;
                }

                public boolean isVerifyCheckDigit() {
                    return verifyCheckDigit;
                }

                public void setVerifyCheckDigit(boolean _verifyCheckDigit) {
                    verifyCheckDigit = _verifyCheckDigit;
                }

                @Override
                public void enable(boolean status) {
                    // Defaults are length1 10 and length2 0, redundancy off, and the check digit
                    // both verified and reported. These are assigned directly, bypassing the
                    // range-checked setters.
                    super.enable(status);
                    length1 = 10;
                    length2 = 0;
                    redundancy = false;
                    reportCheckDigit = true;
                    verifyCheckDigit = true;
                    barcodeSettingMap.put(SymbologyType.MATRIX_2OF5, Symbology.MATRIX_2OF5);
                }
            }

            /**
             * // Set parameters for UPCE1 symbology
             */
            public class UPCE1DecoderParams extends DecoderParams
            {
                private boolean reportCheckDigit;

                private Preamble preamble;

                private boolean convertToUPCA;

                public UPCE1DecoderParams() {}

                public boolean isReportCheckDigit() {
                    return reportCheckDigit;
                }

                public void setReportCheckDigit(boolean _reportCheckDigit) {
                    reportCheckDigit = _reportCheckDigit;
                }

                public int getPreamble() {
                    return preamble.value;
                }

                public void setPreamble(Preamble _preamble) {
                    preamble = _preamble;
                }

                public boolean isConvertToUPCA() {
                    return convertToUPCA;
                }

                public void setConvertToUPCA(boolean _convertToUPCA) {
                    convertToUPCA = _convertToUPCA;
                }

                @Override
                public void enable(boolean status) {
                    // Same defaults as UPC_E: no check digit reported, preamble NONE and no
                    // conversion to UPC-A. The registration key is UPCE1 (code 41).
                    super.enable(status);
                    setReportCheckDigit(false);
                    setPreamble(Preamble.NONE);
                    setConvertToUPCA(false);
                    barcodeSettingMap.put(SymbologyType.UPCE1, Symbology.UPCE1);
                }
            }

            /**
             * // Set parameters for GS1LIM symbology
             */
            public class GS1DatabarLimDecoderParams extends DecoderParams
            {
                /**
                 * GS1LimitedSecurityLevel codes run from 1 to 4, with no level 0.
                 */
                private GS1LimitedSecurityLevel gs1limSecurityLevel;

                public GS1DatabarLimDecoderParams() {}

                public int getGS1LIMSecurityLevel() {
                    // Returns 2 for the default LEVEL2 that enable writes.
                    return gs1limSecurityLevel.value;
                }

                public void setGS1LimSecurityLevel(GS1LimitedSecurityLevel gs1limSecurityLevel) {
                    this.gs1limSecurityLevel = gs1limSecurityLevel;
                }

                @Override
                public void enable(boolean status) {
                    // Resets the security level to LEVEL2 on every enable call, then registers the
                    // object under GS1_DATABAR_LIM (code 42).
                    super.enable(status);
                    gs1limSecurityLevel = GS1LimitedSecurityLevel.LEVEL2;
                    barcodeSettingMap.put(SymbologyType.GS1_DATABAR_LIM, Symbology.GS1_DATABAR_LIM);
                }
            }
        }

        /**
         * Base of every per-symbology parameter class. Being an inner class of Settings, each
         * instance is tied to one Settings object, whose map and Symbology field the enable
         * overrides update.
         */
        private abstract class DecoderParams
        {
            /**
             * The only state common to all symbologies. Subclasses use it only through
             * super.enable and isStatus.
             */
            protected boolean status;
            /**
             * The base version only stores the flag. Every override calls it first, then resets
             * its own parameters and registers itself in the map.
             */
            public void enable(boolean _status){
                status = _status;
            }
            /**
             * Reports the flag exactly as last passed to enable. For objects never touched after
             * construction, this is the value chosen by FillDefaultSymbologyTypes.
             */
            public boolean isStatus(){
                return status;
            }
        }

        /**
         * Applies a fixed startup split: 16 symbologies on and 31 off. Each call also resets that
         * symbology's parameters and adds its map entry, so the disabled group is registered too,
         * only with status false.
         */
        private void FillDefaultSymbologyTypes() {
            Symbology.AZTEC.enable(true);
            Symbology.CODABAR.enable(true);
            Symbology.CODE128.enable(true);
            Symbology.CODE39.enable(true);
            Symbology.EAN8.enable(true);
            Symbology.EAN13.enable(true);
            Symbology.GS1_DATABAR.enable(true);
            Symbology.DATAMATRIX.enable(true);
            Symbology.GS1_DATABAR_EXPANDED.enable(true);
            Symbology.MAILMARK.enable(true);
            Symbology.MAXICODE.enable(true);
            Symbology.PDF417.enable(true);
            Symbology.QRCODE.enable(true);
            Symbology.UPCA.enable(true);
            Symbology.UPCE.enable(true);
            // UPCEAN is the last of the 16 enabled entries.
            Symbology.UPCEAN.enable(true);

            // Disable the rest
            Symbology.COMPOSITE_AB.enable(false);
            Symbology.COMPOSITE_C.enable(false);
            Symbology.I2OF5.enable(false);
            Symbology.DOTCODE.enable(false);
            Symbology.GRID_MATRIX.enable(false);
            Symbology.GS1_DATAMATRIX.enable(false);
            Symbology.GS1_QRCODE.enable(false);
            Symbology.MICROQR.enable(false);
            Symbology.MICROPDF.enable(false);
            Symbology.USPOSTNET.enable(false);
            Symbology.USPLANET.enable(false);
            Symbology.UK_POSTAL.enable(false);
            Symbology.JAPANESE_POSTAL.enable(false);
            Symbology.AUSTRALIAN_POSTAL.enable(false);
            Symbology.CANADIAN_POSTAL.enable(false);
            Symbology.DUTCH_POSTAL.enable(false);
            Symbology.US4STATE.enable(false);
            Symbology.US4STATE_FICS.enable(false);
            Symbology.MSI.enable(false);
            Symbology.CODE93.enable(false);
            Symbology.TRIOPTIC39.enable(false);
            Symbology.D2OF5.enable(false);
            Symbology.CHINESE_2OF5.enable(false);
            Symbology.KOREAN_3OF5.enable(false);
            Symbology.CODE11.enable(false);
            Symbology.TLC39.enable(false);
            Symbology.HANXIN.enable(false);
            Symbology.MATRIX_2OF5.enable(false);
            Symbology.UPCE1.enable(false);
            Symbology.GS1_DATABAR_LIM.enable(false);
            Symbology.FINNISH_POSTAL_4S.enable(false);
        }

        /**
         * Enum class containing the supported barcode symbology types.
         */
        public enum SymbologyType
        {
            EAN_8(0),
            EAN_13(1),
            UPC_A(2),
            UPC_E(3),
            AZTEC(4),
            CODABAR(5),
            CODE128(6),
            CODE39(7),
            I2OF5(8),
            GS1_DATABAR(9),
            DATAMATRIX(10),
            GS1_DATABAR_EXPANDED(11),
            MAILMARK(12),
            MAXICODE(13),
            PDF417(14),
            QRCODE(15),
            DOTCODE(16),
            GRID_MATRIX(17),
            GS1_DATAMATRIX(18),
            GS1_QRCODE(19),
            MICROQR(20),
            MICROPDF(21),
            USPOSTNET(22),
            USPLANET(23),
            UK_POSTAL(24),
            JAPANESE_POSTAL(25),
            AUSTRALIAN_POSTAL(26),
            CANADIAN_POSTAL(27),
            DUTCH_POSTAL(28),
            US4STATE(29),
            US4STATE_FICS(30),
            MSI(31),
            CODE93(32),
            TRIOPTIC39(33),
            D2OF5(34),
            CHINESE_2OF5(35),
            KOREAN_3OF5(36),
            CODE11(37),
            TLC39(38),
            HANXIN(39),
            MATRIX_2OF5(40),
            UPCE1(41),
            GS1_DATABAR_LIM(42),
            FINNISH_POSTAL_4S(43),
            COMPOSITE_AB(44),
            COMPOSITE_C(45),
            /**
             * The highest code. The 47 constants use each int from 0 to 46 exactly once, in
             * declaration order.
             */
            UPCEAN(46);

            /**
             * Private, yet readable as value from the parameter classes, because all of them are
             * nested in the same top-level class.
             */
            private final int value;

            SymbologyType(int _value){
                value = _value;
            }

            public int getValue() {
                // Returns the numeric code. getByValue(x.getValue()) gives x back for every
                // constant, because the codes are distinct.
                return value;
            }

            /**
             * Declared before the static block, so the map already exists when the block fills it
             * during class initialization. Swapping the two would make the loop dereference a null
             * map.
             */
            private static final Map<Integer, SymbologyType> map = new HashMap<>();

            static {
                // values() returns the 47 constants, and each is keyed by its code. No key
                // repeats, so the map ends with 47 entries.
                for (SymbologyType aux : SymbologyType.values()) {
                    map.put(aux.value, aux);
                }
            }

            /**
             * For example, getByValue(15) returns QRCODE, while getByValue(47) or getByValue(-1)
             * finds nothing.
             */
            public static SymbologyType getByValue(int id) {
                SymbologyType result = map.get(id);
                // An unknown code is reported on standard error rather than through the Android
                // log. null is still returned, so callers must check the result.
                if (result == null) {
                    System.err.println("No SymbologyType exists for the value: "+id);
                }
                return result;
            }
        }

        /**
         * Enum class to set the preamble value
         */
        public enum Preamble
        {
            /**
             * The UPC getPreamble methods return these codes: NONE is 0, SYS_CHAR is 1 and
             * COUNTRY_AND_SYS_CHAR is 2.
             */
            NONE(0),
            SYS_CHAR(1),
            COUNTRY_AND_SYS_CHAR(2);

            private final int value;

            Preamble(int _value){
                value = _value;
            }
        }

        /**
         * Defines security levels
         */
        public enum SecurityLevel
        {
            /**
             * Shared by UPCEAN, CODE128, CODE39 and I2OF5, and each of their enable methods picks
             * LEVEL_1. MSI uses its own MsiSecurityLevel instead.
             */
            LEVEL_0(0),
            LEVEL_1(1),
            LEVEL_2(2),
            LEVEL_3(3);

            private final int value;

            SecurityLevel(int _value){
                value = _value;
            }
        }

        /**
         * Defines the supplemental mode for UPCEAN
         */
        public enum SupplementalMode
        {
            /**
             * UPCEAN's enable picks NO_SUPPLEMENTALS (0) while also turning supplemental2 and
             * supplemental5 on. The remaining modes take codes 1 to 7.
             */
            NO_SUPPLEMENTALS(0),
            SUPPLEMENTAL_ALWAYS(1),
            SUPPLEMENTAL_AUTO(2),
            SUPPLEMENTAL_SMART(3),
            SUPPLEMENTAL_378_379(4),
            SUPPLEMENTAL_978_979(5),
            SUPPLEMENTAL_414_419_434_439(6),
            SUPPLEMENTAL_977(7);

            private final int value;

            SupplementalMode(int _value){
                value = _value;
            }
        }

        /**
         * Defines action for 2D concatenated symbology.
         */
        public enum UccLinkMode
        {
            /**
             * Used only by COMPOSITE_AB, whose enable always writes AUTO_DISCRIMINATE (2).
             */
            LINK_FLAG_IGNORED(0),
            ALWAYS_LINKED(1),
            AUTO_DISCRIMINATE(2);

            private final int value;

            UccLinkMode(int _value){
                value = _value;
            }
        }

        /**
         * Defines ISBT concatenation mode.
         */
        public enum Isbt128ContactMode
        {
            /**
             * Used only by CODE128, whose enable writes NEVER (0).
             */
            NEVER(0),
            ALWAYS(1),
            AUTO(2);

            private final int value;

            Isbt128ContactMode(int _value){
                value = _value;
            }
        }

        /**
         * Defines effort levels for marginless decoding
         */
        public enum MarginlessDecodeEffortLevel
        {
            /**
             * The global default in SymbologyClass is LEVEL_1, and no enable call changes it.
             */
            LEVEL_0(0),
            LEVEL_1(1),
            LEVEL_2(2),
            LEVEL_3(3);

            private final int value;

            MarginlessDecodeEffortLevel(int _value){
                value = _value;
            }
        }

        /**
         * Defines Linear Security levels
         */
        public enum LinearSecurityLevel
        {
            /**
             * Codes start at 1 rather than 0, and SECURITY_ALL_THRICE is 4. The global default is
             * SECURITY_SHORT_OR_CODABAR (1).
             */
            SECURITY_SHORT_OR_CODABAR(1),
            SECURITY_ALL_TWICE(2),
            SECURITY_LONG_AND_SHORT(3),
            SECURITY_ALL_THRICE(4);

            private final int value;

            LinearSecurityLevel(int _value){
                value = _value;
            }
        }

        /**
         * Four levels coded 0 to 3. The global default in SymbologyClass is LEVEL_0.
         */
        public enum PoorQualityBCDecodeEffortLevel
        {
            LEVEL_0(0),
            LEVEL_1(1),
            LEVEL_2(2),
            LEVEL_3(3);

            private final int value;

            PoorQualityBCDecodeEffortLevel(int _value){
                value = _value;
            }
        }

        /**
         * Defines whether to decode normal dark-on-light, inverse light-on-dark or both.
         */
        public enum Inverse1DMode
        {
            /**
             * The global default is DISABLED (0). The setter is the only way this value changes.
             */
            DISABLED(0),
            ENABLED(1),
            AUTO(2);

            private final int value;

            Inverse1DMode(int _value){
                value = _value;
            }
        }

        /**
         * Type of check digit.
         */
        public enum CheckDigitType
        {
            /**
             * Used only by I2OF5's check-digit setting, where enable picks NO (0).
             */
            NO(0),
            OPCC(1),
            USS(2);

            private final int value;

            CheckDigitType(int _value){
                value = _value;
            }
        }

        /**
         * Defines action for DotCode symbology.
         */
        public enum DotCodeMirror
        {
            /**
             * DotCode's mirror setting defaults to AUTO (2) whenever enable runs.
             */
            DISABLED(0),
            ENABLED(1),
            AUTO(2);

            private final int value;

            DotCodeMirror(int _value){
                value = _value;
            }
        }

        /**
         * Defines image inversion for DotCode symbology.
         */
        public enum DotCodeInverse
        {
            /**
             * A separate type from DotCodeMirror despite having the same codes, so passing one
             * where the other is expected fails to compile.
             */
            DISABLED(0),
            ENABLED(1),
            AUTO(2);

            private final int value;

            DotCodeInverse(int _value){
                value = _value;
            }
        }

        /**
         * Defines GS1 security levels for Databar symbology
         */
        public enum GS1SecurityLevel
        {
            /**
             * Has a level 0, unlike GS1LimitedSecurityLevel. GS1_DATABAR defaults to LEVEL1 (1).
             */
            LEVEL0(0),
            LEVEL1(1),
            LEVEL2(2),
            LEVEL3(3);

            private final int value;

            GS1SecurityLevel(int _value){
                value = _value;
            }
        }

        /**
         * Defines GS1 lim security levels
         */
        public enum GS1LimitedSecurityLevel
        {
            /**
             * Starts at 1. GS1_DATABAR_LIM defaults to LEVEL2 (2).
             */
            LEVEL1(1),
            LEVEL2(2),
            LEVEL3(3),
            LEVEL4(4);

            private final int value;

            GS1LimitedSecurityLevel(int _value){
                value = _value;
            }
        }

        /**
         * Defines action for GRID_MATRIX symbology.
         */
        public enum GridMatrixMode
        {
            /**
             * Used for both the inverse and the mirror setting of GRID_MATRIX, and both default to
             * DISABLE (0).
             */
            DISABLE(0),
            ENABLE(1),
            AUTO(2);

            private final int value;

            GridMatrixMode(int _value){
                value = _value;
            }
        }

        /**
         * Defines Datamatrix inverse mode
         */
        public enum DatamatrixInverse
        {
            /**
             * DATAMATRIX defaults to INVERSE_AUTODETECT (2).
             */
            REGULAR(0),
            INVERSE_ONLY(1),
            INVERSE_AUTODETECT(2);

            private final int value;

            DatamatrixInverse(int _value){
                value = _value;
            }
        }

        /**
         * Defines Msi Security Level
         */
        public enum MsiSecurityLevel
        {
            /**
             * Separate from SecurityLevel although the codes match, so MSI's setter accepts only
             * these constants.
             */
            LEVEL_0(0),
            LEVEL_1(1),
            LEVEL_2(2),
            LEVEL_3(3);

            private final int value;

            MsiSecurityLevel(int _value){
                value = _value;
            }
        }

        /**
         * Defines Msi Check digit scheme
         */
        public enum MsiCheckDigitScheme
        {
            /**
             * Two schemes coded 0 and 1. MSI defaults to MOD_11_10 (0).
             */
            MOD_11_10(0),
            MOD_10_10(1);

            private final int value;

            MsiCheckDigitScheme(int _value){
                value = _value;
            }
        }

        /**
         * Defines Msi Check digit
         */
        public enum MsiCheckDigit
        {
            /**
             * ONE_CHECK_DIGIT is 0 here, while the same name in Code11CheckDigit is 1.
             */
            ONE_CHECK_DIGIT(0),
            TWO_CHECK_DIGITS(1);

            private final int value;

            MsiCheckDigit(int _value){
                value = _value;
            }
        }

        /**
         * Defines HAN XIN Inverse mode
         */
        public enum HanXinInverseMode
        {
            /**
             * HANXIN defaults to DISABLE (0).
             */
            DISABLE(0),
            ENABLE(1),
            AUTO(2);

            private final int value;

            HanXinInverseMode(int _value){
                value = _value;
            }
        }

        /**
         * Defines Code11 CheckDigit
         */
        public enum Code11CheckDigit
        {
            /**
             * Unlike MsiCheckDigit, this enum has NO_CHECK_DIGIT at 0, which shifts the other two
             * constants to 1 and 2.
             */
            NO_CHECK_DIGIT(0),
            ONE_CHECK_DIGIT(1),
            TWO_CHECK_DIGITS(2);

            private final int value;

            Code11CheckDigit(int _value){
                value = _value;
            }
        }



    }
}
