/*
 * Pairs a line's box with its words and joins the words into text.
 */
package com.zebra.ai.vision;

/**
 * TextLine
 */
public class TextLine {
    public ComplexBBox bbox;
    public Word[] words;

    @Override
    public String toString() {
        if( words == null || words.length == 0) return "";
        StringBuffer sb = new StringBuffer();
        for(Word w : words) {
            // Uses each word's first decode, so every word needs at least one; each word is
            // followed by a space, including the last.
            sb.append(w.decodes[0].content);
            sb.append(" ");
        }
        return sb.toString();
    }
}
