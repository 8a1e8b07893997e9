/*
 * Pairs recognized text content with its confidence score.
 */
package com.zebra.ai.vision;

public class DecodedText {
    public String content;
    public float confidence;
}
