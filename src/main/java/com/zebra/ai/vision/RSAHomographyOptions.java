/*
 * Holds float thresholds and scalers for a homography step; the constructor refuses to run before
 * the SDK is initialized, then passes itself to native init.
 */
package com.zebra.ai.vision;

class RSAHomographyOptions {
    public float productOverLapThreshold;
    public float maxOverlapThreshold;
    public float duplicateIOUThreshold;
    public float maxIOUThreshold;
    public float psOverlapThreshold;
    public float shelfOverlapThreshold;
    public float homographyAngleTolerance;
    public float homographyScoreThreshold;
    public float labelWidthScaler;
    public float shelfWidthScaler;
    public float ransacReprojThreshold;

    public RSAHomographyOptions() throws RuntimeException
    {
        // This check runs first, so native init is never reached while the SDK is not initialized.
        if (!AIVisionSDK.IsSDKInitialized())
            throw new RuntimeException("AI Vision SDK is not initialized");

        init(this);
    }
    private static native void init(RSAHomographyOptions options);
}
