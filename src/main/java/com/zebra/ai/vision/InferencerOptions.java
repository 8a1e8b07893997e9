package com.zebra.ai.vision;

/**
 * The InferencerOptions class defines preferences for runtime dependencies and inference behavior.
 * This class configures the inference environment of the AI Vision SDK.
 * It allows specification of runtime settings, such as:
 * - Runtime dependencies required for model inference (e.g., specific SDKs or libraries).
 * - Preferred computational processors (CPU, GPU, DSP) in order of priority for inference execution.
 * - Default input dimensions (width and height) for model execution.
 * <p>
 * This includes default input dimensions and preferred processors
 * for execution, ensuring efficient processing based on the available hardware and model
 * requirements.
 * </p>
 */
public class InferencerOptions {
    /**
     * Values for runtimeProcessorOrder, listed in priority order.
     */
    public static final int CPU = 0;
    public static final int GPU = 1;
    public static final int DSP = 2;

    public int[] runtimeProcessorOrder;
    public String runtimeDependencies;

    public DynamicDimensions defaultDims;

    /**
     * Throws before the native init when the SDK is not initialized. Fields are filled only by
     * that native call.
     */
    public InferencerOptions() throws RuntimeException {
        if (!AIVisionSDK.IsSDKInitialized()) {
            throw new RuntimeException("AI Vision SDK is not initialized");
        }
        init(this);
    }

    private native void init(InferencerOptions instance);

    public static class DynamicDimensions {
        public int width;
        public int height;
    }
}
