package com.zebra.ai.vision;

/**
 * Contains information about a single text word:
 * vector of info about every decode: text content and probability.
 */
public class Word {

    /**
     * bounding box information of the decoded word.
     */
    public ComplexBBox bbox;

    /**
     * Vector of info about every decode: text content and probability.
     * Sorted in descending order of probability.
     * Never empty, contains at least one element.
     */
    public DecodedText[] decodes;
}
