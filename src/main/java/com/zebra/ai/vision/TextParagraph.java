package com.zebra.ai.vision;

/**
 * Contains a single text paragraph of multiple lines.
 */
public class TextParagraph {
    /**
     * Bounding box information of the paragraph.
     **/
    public ComplexBBox bbox;

    /**
     *  List of lines inside that paragraph.
     **/
    public TextLine[] lines;

    @Override
    public String toString(){

        // A paragraph with null or no lines gives "", not a single newline.
        if(this.lines==null ||this.lines.length==0)
            return "";
        StringBuffer paragraph = new StringBuffer();

        for (TextLine line:this.lines) {
            for (Word w:line.words) {
                // Uses only the most probable decode of each word, joining words with no
                // separator; each line ends with "\n".
                paragraph.append(w.decodes[0].content);
            }
            paragraph.append("\n");
        }
        return paragraph.toString();
    }
}
