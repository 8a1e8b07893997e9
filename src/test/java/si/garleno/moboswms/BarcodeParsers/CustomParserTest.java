/*
 * Checks CustomParser on three barcodes. Each test registers one regex with comma-separated column
 * names and parses a string. It then reads either the column-to-value map or the error map, which
 * is keyed by the regex text.
 */
package si.garleno.moboswms.BarcodeParsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import si.garleno.moboswms.domain.CustomBarcode;

@RunWith(RobolectricTestRunner.class)
public class CustomParserTest {

    @Test
    public void splitsABarcodeIntoItsColumnsAndDropsTheDelimiter() {
        CustomParser parser = new CustomParser();
        // The regex includes the semicolon, yet the values come back without it; the two matches
        // fill the two columns in order.
        parser.addPattern("[A-Z0-9]+;", "product,lot");

        CustomBarcode barcode = parser.parse("P100;L55;");

        assertEquals("P100", barcode.getContent().get("product"));
        assertEquals("L55", barcode.getContent().get("lot"));
    }

    @Test
    public void aBarcodeWithMorePartsThanColumnsMatchesNoPattern() {
        CustomParser parser = new CustomParser();
        parser.addPattern("[A-Z0-9]+;", "product,lot");

        // Three matches against two columns leave no content map at all, only an error under the
        // pattern's text.
        CustomBarcode barcode = parser.parse("P100;L55;X9;");

        assertNull(barcode.getContent());
        assertTrue(barcode.get_missmatchedErrors().get("[A-Z0-9]+;").startsWith("Could not match every part"));
    }

    @Test
    public void valuesEndingInTheSameDigitKeepTheirDigits() {
        CustomParser parser = new CustomParser();
        parser.addPattern("[A-Z]+[0-9]+", "product,lot");

        // Both values end in 0, and each must keep its own trailing digits.
        CustomBarcode barcode = parser.parse("P100L50");

        assertEquals("P100", barcode.getContent().get("product"));
        assertEquals("L50", barcode.getContent().get("lot"));
    }
}
