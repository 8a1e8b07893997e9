package com.zebra.ai.vision;

/**
 * The bounding box and recognized text
 */
public class OCRResult {
    /**
     * Region of the recognized text.
     */
    public ComplexBBox bbox;
    /**
     * Text read inside bbox.
     */
    public String text;
}
