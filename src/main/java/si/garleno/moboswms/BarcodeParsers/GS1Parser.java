/*
 * Turns one scanned barcode string into a GS1 value object by trying a chain of decoders, each
 * switched on or off by barcode parser settings held in the session. parse sends a valid EAN-13 to
 * the variable-weight decoder, and otherwise tries the custom regex patterns, then the GS1
 * application identifier table, then a series of fixed formats; among the fixed formats the first
 * to report a match wins. The AI table, the custom patterns and the delimiter set are built in the
 * constructor and turned into regex patterns at each match attempt, and inactive AIs from the
 * session are removed from the table at every parse. Every parse method replaces the shared retGS1
 * field, so one instance should run one parse at a time. Separate setter methods copy other
 * session settings into global IFC values; callers invoke them on their own.
 */
package si.garleno.moboswms.BarcodeParsers;

import android.content.Context;
import android.util.Log;

import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import si.garleno.moboswms.Exceptions.Gs1DuplicateException;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSetting;
import si.garleno.moboswms.domain.response.ResponseGS1ParserAiSetting;
import si.garleno.moboswms.domain.response.ResponseGeneralSetting;

/**
 * Holds per-instance parsing state, so a GS1Parser is built once and reused, with the AI table
 * shrinking as session settings disable AIs.
 */
public class GS1Parser {

    private DecimalFormatSymbols symbols = new DecimalFormatSymbols();

    /**
     * Characters treated as field separators: every code from 0 to 31, which includes the GS
     * character used as the FNC1 separator in GS1 data, plus '|'. They are removed from stored
     * values, skipped at the start of the remaining line and inserted unescaped into regex
     * character classes, so characters with a meaning inside a class, such as ']', '\\', '^' or
     * '-', must not be added here.
     */
    private LinkedList<Character> delimiters = new LinkedList<>();
    /**
     * Rows of six strings: AI code, title, minimum length, maximum length, FieldType value and a
     * flag string. parseGS1 tries rows in list order and SetGS1ParserKnownAis deletes rows from
     * this same list.
     */
    private LinkedList<String[]> knownAIs;
    /**
     * AI settings loaded from the session at each parse; empty until the first parse, so
     * getGS1ParserSettingByAi returns null before then.
     */
    private ArrayList<ResponseGS1ParserAiSetting> gs1ParserAiSettings;
    /**
     * Rows of AI to store under, display name and regex; parseCustomPatterns tries them in list
     * order and accepts only a match at the start of the remaining text.
     */
    private LinkedList<String[]> customPatterns;
    /**
     * Result under construction. Each parse method assigns a new GS1 here and putValueToGS1Class
     * writes into it, so the object one method returns stays the current field value only until
     * the next parse method runs.
     */
    private GS1 retGS1;

    /**
     * Column 4 of a knownAIs row holds getValue() of one of these constants as a string; parseGS1
     * compares strings, building a digit class for numeric fields and a class of non-delimiter
     * characters for alphanumeric ones.
     */
    private enum FieldType {
        numeric(1),
        alphanumeric(2);

        private int numVal;

        FieldType(int numVal) {
            this.numVal = numVal;
        }

        public String getValue() {
            return String.valueOf(this.numVal);
        }
    }

    /**
     * Ids compared with ResponseBarcodeParserSetting.id in isParserEnabled; they must equal the
     * ids used by the session settings and are not listed in numeric order.
     */
    public final class Parsers {
        public static final int GS1 = 1;
        public static final int CarloErba = 2;
        public static final int BorerChemie = 3;
        public static final int Dach = 4;
        public static final int IntersterInternational = 5;
        public static final int JohnsonJohnson = 6;
        public static final int UseSerialAsLot = 7;
        public static final int UseAI90asProductIdentificator = 8;
        public static final int UseSSCCAsSerial = 9;
        public static final int HIBC = 10;
        public static final int SiemensHealthcareDiagnostic = 11;
        public static final int KeuneAdria = 12;
        public static final int UseGS1Standard = 13;
        public static final int Klaut = 14;
        public static final int WmsOrderNumber = 15;
        public static final int Liofilchem = 16;
        public static final int UseWeightAsAmount = 17;
        public static final int Starkom = 24;
        public static final int SSCC = 23;
        public static final int TPP = 26;
        public static final int UseProdDateAsBestBeforeDate = 22;
        public static final int UseLotAsOrderNumber = 25;
        public static final int PalletCodeSSCC = 27;
        public static final int WeightCode = 28;
        public static final int WeightCode20 = 29;
        public static final int WeightCode21 = 30;
        public static final int WeightCode22 = 31;
        public static final int WeightCode23 = 32;
        public static final int WeightCode24 = 33;
        public static final int WeightCode25 = 34;
        public static final int WeightCode26 = 35;
        public static final int WeightCode27 = 36;
        public static final int WeightCode28 = 37;
        public static final int WeightCode29 = 38;
        public static final int Sysmex = 39;
        public static final int EAN13VariableContentSLO = 19;
        public static final int EAN13VariableContentCRO = 20;
        public static final int EAN13VariableContentSLOCRO = 21;
    }

    /**
     * Linear search of the session's parser settings: the first entry with the matching id
     * decides, and a missing list or an absent id counts as disabled. The session lookup is
     * repeated on every call, and parse makes many such calls per scan.
     */
    public static boolean isParserEnabled(int parser, Context context) {
        List<ResponseBarcodeParserSetting> parserSettings = Session.getBarcodeParserSettings(context);
        if (parserSettings != null) {
            for (ResponseBarcodeParserSetting setting : parserSettings) {
                if (setting.id == parser) {
                    return setting.enabled;
                }
            }
        }
        return false;
    }

    public GS1Parser() {

        Character delimiter;
        // Codes 0 through 31 inclusive give 32 entries, and '|' becomes the 33rd.
        for (int i = 0; i <= 31; i++) {
            delimiter = (char) i;
            delimiters.add(delimiter);
        }
        delimiters.add((char) 124);

        // Lengths in each row exclude the AI itself. Equal minimum and maximum mark a fixed-length
        // field, whose pattern takes no trailing delimiter; unequal ones mark a variable-length
        // field that may end with one delimiter.
        String[][] ais_ = new String[][] {
                {"00", "SSCC - Zaporedna koda zabojnika SSCC", "18", "18", FieldType.numeric.getValue(), "false"},
                {"01", "GTIN - Globalna trgovinska številka izdelka ", "14", "14", FieldType.numeric.getValue(), "false"},
                {"02", "CONTENT - prodajnih enot, vsebovanih v logistični enoti", "14", "14", FieldType.numeric.getValue(), "false"},
                {"10", "LOT - Številka serije ali partije ", "1", "20", FieldType.alphanumeric.getValue(), "false"},
                {"11", "PROD_DATE - Datum proizvodnje (LLMMDD) ", "6", "6", FieldType.numeric.getValue(), "false"},
                {"12", "DUE_DATE - Datum zapadlosti računa (LLMMDD) ", "6", "6", FieldType.numeric.getValue(), "false"},
                {"13", "PACK_DATE - Datum pakiranja (LLMMDD) ", "6", "6", FieldType.numeric.getValue(), "false"},
                {"15", "BEST BEFORE DATE  - Minimalni rok trajanja (kakovost) (LLMMDD) ", "6", "6", FieldType.numeric.getValue(), "false"},
                {"17", "EXPIRATION DATE  - Maksimalni rok trajanja (varnost) (LLMMDD) ", "6", "6", FieldType.numeric.getValue(), "false"},
                {"20", "VARIANT  - različica izdelka", "2", "2", FieldType.numeric.getValue(), "false"},
                {"21", "SERIAL  - Serijska številka", "1", "20", FieldType.alphanumeric.getValue(), "false"},
                {"240", "ADDITIONAL ID  - Dodatna identifikacija izdelka, ki jo določi proizvajalec", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"241", "CUSTOMER PART NUMBER  - Dodatna identifikacija izdelka, ki jo določi stranka", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"250", "SECONDARY SERIAL  -  Sekundarna serijska številka", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"30", "VAR. COUNT - Count of items (variable measure trade item)", "1", "8", FieldType.numeric.getValue(), "false"},
                {"310", "NET WEIGHT  - Neto teža  ", "7", "7", FieldType.numeric.getValue(), "false"},
                {"311", "LENGTH  - Dolžina ali 1. dimenzija, trgovsko  ", "7", "7", FieldType.numeric.getValue(), "false"},
                {"312", "WIDTH  - Širina, premer ali 2. dimenzija, trgovsko  ", "7", "7", FieldType.numeric.getValue(), "false"},
                {"313", "HEIGHT  - Globina, debelina, višina ali 3. dimenzija, trgovsko  ", "7", "7", FieldType.numeric.getValue(), "false"},
                {"314", "AREA - Površina, trgovsko", "7", "7", FieldType.numeric.getValue(), "false"},
                {"315", "NET VOLUME_L - Neto volumen (litri)", "7", "7", FieldType.numeric.getValue(), "false"},
                {"316", "NET VOLUME_M3 - Neto volumen (kubični metri)", "7", "7", FieldType.numeric.getValue(), "false"},
                {"330", "GROSS WEIGHT -Bruto teža", "7", "7", FieldType.numeric.getValue(), "false"},
                {"331", "LENGTH - Dolžina ali 1. dimenzija, logistično", "7", "7", FieldType.numeric.getValue(), "false"},
                {"332", "WIDTH - Širina, premer ali 2. dimenzija, logistično", "7", "7", FieldType.numeric.getValue(), "false"},
                {"333", "HEIGHT - Globina, debelina, višina ali 3. dimenzija, logistično", "7", "7", FieldType.numeric.getValue(), "false"},
                {"334", "AREA - Površina, logistično", "7", "7", FieldType.numeric.getValue(), "false"},
                {"335", "BRUTO VOLUME_L - Bruto volument (litri)", "7", "7", FieldType.numeric.getValue(), "false"},
                {"336", "BRUTO VOLUME_M3 - Bruto volument (kubični metri)", "7", "7", FieldType.numeric.getValue(), "false"},
                {"37", "COUNT - Število prodajnih enot v logistični enoti (uporablja se v kombinaciji z AI 02)", "1", "8", FieldType.numeric.getValue(), "false"},
                {"400", "ORDER NUMBER - Številka nabavnega naloga (naročilnice) kupca", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"401", "CONSIGNMENT - Številka pošiljke", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"402", "SHIPMENT NO - Identifikacijska številka pošiljke", "17", "17", FieldType.alphanumeric.getValue(), "false"},
                {"420", "SHIP_TO_POST - Poštna številka za pošiljanje", "3", "20", FieldType.alphanumeric.getValue(), "false"},
                {"422", "COUNTRY_CODE - Koda države", "3", "3", FieldType.numeric.getValue(), "false"},
                {"710", "National Healthcare Reimbursement Number (NHRN) - Germany PZN", "3", "20", FieldType.alphanumeric.getValue(), "false"},
                {"711", "National Healthcare Reimbursement Number (NHRN) - France CIP", "3", "20", FieldType.alphanumeric.getValue(), "false"},
                {"712", "National Healthcare Reimbursement Number (NHRN) - Spain CN", "3", "20", FieldType.alphanumeric.getValue(), "false"},
                {"713", "National Healthcare Reimbursement Number (NHRN) - Brasil DRN", "3", "20", FieldType.alphanumeric.getValue(), "false"},
                {"714", "National Healthcare Reimbursement Number (NHRN) - Portugal AIM", "3", "20", FieldType.alphanumeric.getValue(), "false"},
                {"715", "National Healthcare Reimbursement Number (NHRN) - United States of America NDC", "3", "20", FieldType.alphanumeric.getValue(), "false"},
                {"8005", "PRICE PER UNIT - Cena za enoto mere", "6", "6", FieldType.numeric.getValue(), "false"},
                {"90", "INTERNAL - Interna uporaba", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"91", "INTERNAL_FIRM - Interne informacije podjetja", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"92", "INTERNAL_FIRM - Interne informacije podjetja", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"93", "INTERNAL_FIRM - Interne informacije podjetja", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"94", "INTERNAL_FIRM - Interne informacije podjetja", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"95", "INTERNAL_FIRM - Interne informacije podjetja", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"96", "INTERNAL_FIRM - Interne informacije podjetja", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"97", "INTERNAL_FIRM - Interne informacije podjetja", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"98", "INTERNAL_FIRM - Interne informacije podjetja", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"99", "INTERNAL_FIRM - Interne informacije podjetja", "1", "30", FieldType.alphanumeric.getValue(), "false"},
                {"1P", "Special ANSI  MH10 Product code", "1", "13", FieldType.alphanumeric.getValue(), "false"},
                {"1T", "Special ANSI  MH10 LOT code", "1", "30", FieldType.alphanumeric.getValue(), "false"}
        };

        // Copied into a LinkedList so SetGS1ParserKnownAis can remove rows; the list from
        // Arrays.asList alone is fixed-size and would throw on remove.
        knownAIs = new LinkedList<>(Arrays.asList(ais_));
        gs1ParserAiSettings = new ArrayList<ResponseGS1ParserAiSetting>();

        // '^1P.[^\\s]{1,14}' matches '1P', any one character, then 1 to 14 non-whitespace
        // characters. The whole match, prefix included, goes to putValueToGS1Class under AI 01 or
        // 10, which cuts two characters from the front, so the text after 1P becomes the GTIN and
        // the text after 1T the lot.
        String[][] customs = new String[][] {
                {"01", "Special ANSI  MH10 Product code", "^1P.[^\\s]{1,14}"},
                {"10", "Special ANSI  MH10 LOT code","^1T.[^\\s]{1,30}"}
        };

        customPatterns = new LinkedList<>(Arrays.asList(customs));
    }

    /**
     * Stores one matched element, AI prefix included, into retGS1; each case cuts as many
     * characters as its AI has (2, 3 or 4). Most cases throw Gs1DuplicateException when their
     * field is already set, which both callers turn into a failed attempt. An AI without a case,
     * such as 1P or 1T matched from the table, is consumed without storing anything.
     */
    private void putValueToGS1Class(String AI, String fullLine, Context context) throws Gs1DuplicateException {

        switch (AI) {
            case "00":
                if (retGS1.getSscc() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                // The SSCC is stored only when its parser is enabled; when it is off the field
                // stays null, so a repeated AI 00 is not reported as a duplicate.
                if (isParserEnabled(Parsers.SSCC, context)) {
                    retGS1.setSscc(fullLine.substring(2));
                }
                break;
            case "01":
                // Throws only when both GTIN and content are set; a second AI 01 while content is
                // still null replaces the GTIN.
                if (retGS1.getGtin() != null && retGS1.getContent() != null) {
                    throw new Gs1DuplicateException("duplicate AI");
                }
                // One leading zero of the 14-digit value is dropped: '0104012345678901' gives GTIN
                // '4012345678901'. The length check keeps substring(2, 3) from running on a bare
                // '01'.
                if (fullLine.length() > 2 && fullLine.substring(2, 3).equals("0"))
                    retGS1.setGtin(fullLine.substring(3));
                else
                    retGS1.setGtin(fullLine.substring(2));
                break;
            case "02":
                if (retGS1.getContent() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                // Same single leading-zero cut as for the GTIN.
                if (fullLine.length() > 2 && fullLine.substring(2, 3).equals("0"))
                    retGS1.setContent(fullLine.substring(3));
                else
                    retGS1.setContent(fullLine.substring(2));
                break;
            case "10":
                if (retGS1.getLot() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                // A variable-length match can end with the separator taken by the optional
                // delimiter class. trim in the caller removes control characters at the ends but
                // not '|' or separators inside the value, so removeDelimiters clears those.
                retGS1.setLot(removeDelimiters(fullLine.substring(2)));
                break;

            case "21":
                if (retGS1.getSerial() != null)
                    throw new Gs1DuplicateException("duplicate AI");
                retGS1.setSerial(removeDelimiters(fullLine.substring(2)));
                break;
            case "400":
                if (retGS1.getOrderNumber() != null)
                    throw new Gs1DuplicateException("duplicate AI");
                retGS1.setOrderNumber(removeDelimiters(fullLine.substring(3)));
                break;
            // AIs 30 and 37 fill the same count field, so a barcode carrying both fails as a
            // duplicate. Leading zeros are dropped: '3700000012' gives count '12'.
            case "30":
            case "37":
                if (retGS1.getCount() != null)
                    throw new Gs1DuplicateException("duplicate AI");
                retGS1.setCount(removeLeadingZeroes(removeDelimiters(fullLine.substring(2))));
                break;
            case "11":
                if (retGS1.getProdDate() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setProdDate(fullLine.substring(2));
                break;
            case "17":
                if (retGS1.getExpirationDate() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setExpirationDate(fullLine.substring(2));
                break;
            case "13":
                if (retGS1.getPackDate() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setPackDate(fullLine.substring(2));
                break;
            // AI 15 has no duplicate check here; a later occurrence replaces the earlier value.
            case "15":
                retGS1.setBestBeforeDate(fullLine.substring(2));
                break;
            case "12":
                if (retGS1.getDueDate() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setDueDate(fullLine.substring(2));
                break;
            case "20":
                if (retGS1.getVariant() != null)
                    throw new Gs1DuplicateException("duplicate AI");
                retGS1.setVariant(fullLine.substring(2));
                break;
            case "422":
                if (retGS1.getCountryCode() != null)
                    throw new Gs1DuplicateException("duplicate AI");
                retGS1.setCountryCode(removeDelimiters(fullLine.substring(3)));
                break;
            // Four-character AI, so four characters are cut: '8005000150' gives '150'. The value
            // goes through removeLeadingZeroes only, not removeDelimiters.
            case "8005":
                if (retGS1.getPricePerUnit() != null)
                    throw new Gs1DuplicateException("duplicate AI");
                retGS1.setPricePerUnit(removeLeadingZeroes(fullLine.substring(4)));
                break;
            case "401":
                if (retGS1.getConsignment() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setConsignment(removeDelimiters(fullLine.substring(3)));
                break;
            case "402":
                if (retGS1.getShipmentNo() != null)
                    throw new Gs1DuplicateException("duplicate AI");
                retGS1.setShipmentNo(fullLine.substring(3));
                break;
            case "420":
                if (retGS1.getShipToPost() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setShipToPost(removeDelimiters(fullLine.substring(3)));
                break;

            // AI 240 is stored without a duplicate check, so a later occurrence replaces the
            // earlier one.
            case "240": retGS1.setAdditionalId(removeDelimiters(fullLine.substring(3))); break;
            case "241":
                if (retGS1.getCustomerPartNumber() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setCustomerPartNumber(removeDelimiters(fullLine.substring(3)));
                break;
            case "250":
                if (retGS1.getSecondarySerial() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setSecondarySerial(removeDelimiters(fullLine.substring(3)));
                break;

            case "710":
                if (retGS1.getNhrnPZN() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setNhrnPZN(removeDelimiters(fullLine.substring(3)));
                break;
            case "711":
                if (retGS1.getNhrnCIP() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setNhrnCIP(removeDelimiters(fullLine.substring(3)));
                break;
            case "712":
                if (retGS1.getNhrnCN() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setNhrnCN(removeDelimiters(fullLine.substring(3)));
                break;
            case "713":
                if (retGS1.getNhrnDRN() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setNhrnDRN(removeDelimiters(fullLine.substring(3)));
                break;
            case "714":
                if (retGS1.getNhrnAIM() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setNhrnAIM(removeDelimiters(fullLine.substring(3)));
                break;
            case "715":
                if (retGS1.getNhrnNDC() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setNhrnNDC(removeDelimiters(fullLine.substring(3)));
                break;

            // The first digit after a 31x or 33x AI is the decimal count read by setDecimalPoint:
            // '3103001250' stores net weight '1.250'.
            case "310":
                if (retGS1.getNetWeight() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setNetWeight(setDecimalPoint(fullLine.substring(3)));
                break;
            case "311":
                if (retGS1.getTLength() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setTLength(setDecimalPoint(fullLine.substring(3)));
                break;
            case "312":
                if (retGS1.getTWidth() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setTWidth(setDecimalPoint(fullLine.substring(3)));
                break;
            case "313":
                if (retGS1.getTHeight() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setTHeight(setDecimalPoint(fullLine.substring(3)));
                break;
            case "314":
                if (retGS1.getTArea() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setTArea(setDecimalPoint(fullLine.substring(3)));
                break;
            case "315":
                if (retGS1.getTNetVolumeL() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setTNetVolumeL(setDecimalPoint(fullLine.substring(3)));
                break;
            case "316":
                if (retGS1.getTNetVolumeM3() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setTNetVolumeM3(setDecimalPoint(fullLine.substring(3)));
                break;
            case "330":
                if (retGS1.getGrossWeight() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setGrossWeight(setDecimalPoint(fullLine.substring(3)));
                break;
            case "331":
                if (retGS1.getLLength() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setLLength(setDecimalPoint(fullLine.substring(3)));
                break;
            case "332":
                if (retGS1.getLWidth() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setLWidth(setDecimalPoint(fullLine.substring(3)));
                break;
            case "333":
                if (retGS1.getLHeight() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setLHeight(setDecimalPoint(fullLine.substring(3)));
                break;
            case "334":
                if (retGS1.getLArea() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setLArea(setDecimalPoint(fullLine.substring(3)));
                break;
            case "335":
                if (retGS1.getLVolumeL() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setLVolumeL(setDecimalPoint(fullLine.substring(3)));
                break;
            case "336":
                if (retGS1.getLVolumeM3() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setLVolumeM3(setDecimalPoint(fullLine.substring(3)));
                break;

            case "90":
                if (retGS1.getInternal90() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setInternal90(removeDelimiters(fullLine.substring(2)));
                break;
            case "91":
                if (retGS1.getInternalFirm91() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setInternalFirm91(removeDelimiters(fullLine.substring(2)));
                break;
            case "92":
                if (retGS1.getInternalFirm92() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setInternalFirm92(removeDelimiters(fullLine.substring(2)));
                break;
            case "93":
                if (retGS1.getInternalFirm93() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setInternalFirm93(removeDelimiters(fullLine.substring(2)));
                break;
            case "94":
                if (retGS1.getInternalFirm94() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setInternalFirm94(removeDelimiters(fullLine.substring(2)));
                break;
            case "95":
                if (retGS1.getInternalFirm95() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setInternalFirm95(removeDelimiters(fullLine.substring(2)));
                break;
            case "96":
                if (retGS1.getInternalFirm96() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setInternalFirm96(removeDelimiters(fullLine.substring(2)));
                break;
            case "97":
                if (retGS1.getInternalFirm97() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setInternalFirm97(removeDelimiters(fullLine.substring(2)));
                break;
            case "98":
                if (retGS1.getInternalFirm98() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setInternalFirm98(removeDelimiters(fullLine.substring(2)));
                break;
            case "99":
                if (retGS1.getInternalFirm99() != null)
                    throw new Gs1DuplicateException("duplicate AI");

                retGS1.setInternalFirm99(removeDelimiters(fullLine.substring(2)));
                break;
        }
    }

    /**
     * Reads the first digit as the number of decimals, left-pads the remaining digits with zeros
     * to nine and inserts a point that many places from the right. '3001250' gives decimals 3 and
     * padded '000001250', so '000001.250', which removeLeadingZeroes turns into '1.250'. With 0
     * decimals the empty tail becomes '0': '0001250' gives '1250.0'. A first character that is not
     * a digit throws NumberFormatException, and more than nine remaining digits are kept whole
     * because padLeft does not truncate.
     */
    private String setDecimalPoint(String toDecimal) {

        Integer decimals = Integer.parseInt(toDecimal.substring(0, 1));
        String padded = padLeft(toDecimal.substring(1), 9);
        StringBuilder ret = new StringBuilder();
        ret.append(padded.substring(0, padded.length() - decimals))
                .append(".")
                .append(padded.substring(padded.length() - decimals).isEmpty()? 0 :padded.substring(padded.length() - decimals));

        return removeLeadingZeroes(ret.toString());
    }

    /**
     * Right-aligns s in a field of n characters with String.format, then turns every space into
     * '0', including spaces inside s; a longer s comes back whole. padLeft("1250", 9) gives
     * "000001250".
     */
    public static String padLeft(String s, int n) {
        return String.format("%1$" + n + "s", s).replace(' ', '0');
    }

    /**
     * The lookahead keeps the final character, so '000' becomes '0' rather than empty. A result
     * that starts with a point gets a zero back, so '00.5' becomes '0.5'.
     */
    private String removeLeadingZeroes(String str) {
        String strPattern = "^0+(?!$)";

        str = str.replaceFirst(strPattern, "");

        if (str.startsWith(".")) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * Removes each delimiter character anywhere in the string, not only at the ends, with one
     * replace pass per delimiter in the list.
     */
    private String removeDelimiters(String str) {
        for (Character del : delimiters) {
            str = str.replace(String.valueOf(del), "");
        }
        return str;
    }

    /**
     * Builds a negated class from the delimiter characters inserted as they are, so an
     * alphanumeric value stops at the first delimiter. The class is rebuilt from the current list
     * on every call, so setDelimiters affects later patterns.
     */
    private String constructDelimiterPattern() {
        String constructPattern = "[^";
        for (Character del : delimiters) {
            constructPattern += del;
        }
        constructPattern += "]";

        return constructPattern;
    }

    /**
     * The same characters as a class matching zero or one delimiter; parseGS1 appends it only for
     * variable-length AIs, so the separator after such a field is taken with the match.
     */
    private String constructDelimiterEndPattern() {
        String constructPattern = "[";
        for (Character del : delimiters) {
            constructPattern += del;
        }
        constructPattern += "]{0,1}";

        return constructPattern;
    }

    /**
     * Entry point. Null input gives an empty GS1 without original input, and with UseGS1Standard
     * on, input not starting with a ']' symbology identifier is returned the same way. The order
     * is EAN-13 check, custom patterns, GS1 table, fixed formats; MofidyGS1DataAfterParse runs on
     * the custom pattern, GS1 table and fixed-format results but not on the EAN-13 or bare-GTIN
     * returns.
     */
    public GS1 parse(String fullLine, Context context) {

        retGS1 = new GS1();

        if (fullLine == null) {
            return retGS1;
        }

        if (isParserEnabled(Parsers.UseGS1Standard, context)) {
            if (!fullLine.startsWith("]")) {
                return retGS1;
            }
        }

        // Settings are reloaded before the AI table is pruned, and the pruning stays in effect for
        // this instance.
        gs1ParserAiSettings = Session.getGS1ParserSettings(context);
        SetGS1ParserKnownAis();

        // A 13-digit string with a valid check digit never reaches the AI table: without the
        // WeightCode parser it comes back as an empty GS1 holding only the original input.
        boolean isEAN = isValidEAN13(fullLine);

        if (isEAN) {

            if (isParserEnabled(Parsers.WeightCode, context))
                retGS1 = parseWeightCodes(fullLine, context);

            retGS1.setOriginalInput(fullLine);

            return retGS1;
        }

        // Remnants are empty only when custom patterns consumed the whole line or the line was
        // empty; any leftover, including the full line returned on a duplicate, discards their
        // result and parsing starts over on the full line.
        retGS1 = parseCustomPatterns(fullLine, context);
        if (retGS1.getRemnants() != null && retGS1.getRemnants().length() > 0) {
            retGS1 = new GS1();

            if (isParserEnabled(Parsers.GS1, context)) {

                // When CommonFunctions.isValidGtin accepts the line, an empty GS1 is returned at
                // once, without fallback formats, original input or the post-parse changes.
                if (CommonFunctions.isValidGtin(fullLine)) {
                    return retGS1;
                }

                retGS1 = parseGS1(fullLine, context);
            }
            if (retGS1.isGS1()) {
                // AI 90 becomes the additional id when none was set
                if (isParserEnabled(Parsers.UseAI90asProductIdentificator, context) && retGS1.getAdditionalId() == null) {
                    retGS1.setAdditionalId(retGS1.getInternal90());
                }
            } else {
                // Fixed formats are tried in this order and the first whose result reports a match
                // wins. Each call replaces retGS1, so when none matches, the result is whatever
                // the last format in the chain returned.
                retGS1 = parseCarloErba(fullLine, context);
                if (!retGS1.isGS1()) {
                    retGS1 = parseBorerChemieAG(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parseDach(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parseIntersterInternational(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parseHIBC(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parseKeunaAdria(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parseKlaut(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parseWmsOrderNumber(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parseLiofilchem(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parseStarkom(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parseTPP(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parsePalletCodeSSCC(fullLine, context);
                }
                if (!retGS1.isGS1()) {
                    retGS1 = parseSysmex(fullLine, context);
                }
            }
        }

        // The original input is kept when a parser already set it, as the single-letter-key format
        // does for its N key and unknown keys.
        if (retGS1 != null) {
            if (retGS1.getOriginalInput() == null) {
                retGS1.setOriginalInput(fullLine);
            }
        }
        retGS1 = MofidyGS1DataAfterParse(retGS1, context);
        return retGS1;
    }

    /**
     * Applies setting-driven changes in a fixed order: lot trimming, then copying the serial to
     * the lot, then copying the SSCC to the serial. Because the SSCC copy comes last, an SSCC
     * moved into the serial is not also copied into the lot in the same call.
     */
    private GS1 MofidyGS1DataAfterParse(GS1 gs1Data, Context context) {

        if (!gs1Data.isModifiedAfterParse()) {
            // Skipped when the data is already flagged as modified, so lot trimming is applied at
            // most once to the same object.
            gs1Data = modifyAfterParseOphTrimLotNumber(gs1Data, context);
        }

        if ((isParserEnabled(Parsers.UseSerialAsLot, context)) &&
                (gs1Data.getLot() == null || (gs1Data.getLot() != null && gs1Data.getLot().isEmpty())) &&
                (gs1Data.getSerial() != null && !gs1Data.getSerial().isEmpty())) {

            // A null or empty lot is filled from a non-empty serial.
            gs1Data.setLot(gs1Data.getSerial());
        }

        if (isParserEnabled(Parsers.UseSSCCAsSerial, context) &&
                (gs1Data.getSerial() == null || (gs1Data.getSerial() != null && gs1Data.getSerial().isEmpty()))) {

            // The SSCC is copied even when it is null, which leaves the serial null.
            gs1Data.setSerial(gs1Data.getSscc());
        }

        return gs1Data;

    }

    /**
     * Writes a global 0/1 flag into IFC; it is cleared first so a disabled setting also resets a
     * value left by an earlier call. The two setters below follow the same pattern with their own
     * flags.
     */
    public void setUseWeightAsAmountFromSettings(Context context) {
        IFC.ADD_AMOUNT_IN_GS1_WHEN_SCANNED_VALUE = 0;
        if (isParserEnabled(Parsers.UseWeightAsAmount, context)) {
            IFC.ADD_AMOUNT_IN_GS1_WHEN_SCANNED_VALUE = 1;
        }
    }

    public void setUseProdDateAsBestBeforeDate(Context context) {
        IFC.USE_PROD_DATE_AS_BEST_BEFORE_DATE = 0;
        if (isParserEnabled(Parsers.UseProdDateAsBestBeforeDate, context)) {
            IFC.USE_PROD_DATE_AS_BEST_BEFORE_DATE = 1;
        }
    }

    public void setUseLotAsOrderNumber(Context context) {
        IFC.USE_LOT_AS_ORDER_NUMBER = 0;
        if (isParserEnabled(Parsers.UseLotAsOrderNumber, context)) {
            IFC.USE_LOT_AS_ORDER_NUMBER = 1;
        }
    }

    /**
     * The global IFC value is null unless the general settings hold a non-empty string, which is
     * copied as given.
     */
    public void setParserAddAiToLot(Context context){

        IFC.PARSER_ADD_AI_TO_LOT = null;
        ResponseGeneralSetting gs = Session.getGeneralSettingKey(context);
        if(gs != null){
            String aisLot = gs.getParserAddAiToLot();
            if(aisLot != null && !aisLot.isEmpty()){
                IFC.PARSER_ADD_AI_TO_LOT = aisLot;
            }
        }
    }

    /**
     * Same rule as setParserAddAiToLot, applied to the serial setting and its own IFC field.
     */
    public void setParserAddAiToSerial(Context context){

        IFC.PARSER_ADD_AI_TO_SERIAL = null;
        ResponseGeneralSetting gs = Session.getGeneralSettingKey(context);
        if (gs != null) {
            String ais = gs.getParserAddAiToSerial();
            if (ais != null && !ais.isEmpty()) {
                IFC.PARSER_ADD_AI_TO_SERIAL = ais;
            }
        }
    }

    /**
     * Returns the live list, so changes to it alter removeDelimiters, the trimStart calls in
     * parseGS1 and the regex classes built at later parses.
     */
    public LinkedList<Character> getDelimiters() {
        return delimiters;
    }

    /**
     * Skips leading whitespace and delimiter characters and returns the rest; a null list trims
     * whitespace only. When nothing is skipped the same string object is returned. Example: GS
     * followed by '21X9' gives '21X9'.
     */
    public static String trimStart(String s, LinkedList<Character> delimiters) {

        char c;
        int i = 0;
        for (i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            if (!(Character.isWhitespace(c) || (delimiters != null && delimiters.contains(c)))) {
                break;
            }
        }

        if (i == 0) {
            return s;
        }
        return s.substring(i);
    }

    /**
     * Replaces the delimiter list used by every later parse; the list must not be null because
     * removeDelimiters and the pattern builders iterate it.
     */
    public void setDelimiters(LinkedList<Character> delimiters) {
        this.delimiters = delimiters;
    }

    /**
     * Returns the live table, so removals by SetGS1ParserKnownAis are visible through it.
     */
    public LinkedList<String[]> getKnownAIs() {

        return knownAIs;
    }

    public LinkedList<String[]> getCustomPatterns(){
        return customPatterns;
    }

    /**
     * Appends to the end, so the pattern is tried after the built-in ones; it is compiled at every
     * attempt, and only a match at the start of the remaining text counts.
     */
    public void addCustomPattern(String ai, String name, String pattern){
        customPatterns.add(new String[] {ai, name, pattern});
    }

    /**
     * Replacement rows must keep the six-column layout with integer lengths in columns 2 and 3,
     * since parseGS1 parses those columns with Integer.parseInt.
     */
    public void setKnownAIs(LinkedList<String[]> knownAIs) {
        this.knownAIs = knownAIs;
    }


    /**
     * Compares getAi() with equals, so the code must match exactly, such as '10'; returns the
     * first matching setting.
     */
    public ResponseGS1ParserAiSetting getGS1ParserSettingByAi(String ai) {
        for (ResponseGS1ParserAiSetting resp : gs1ParserAiSettings) {
            if (resp.getAi().equals(ai)) {
                return resp;
            }
        }
        return null;
    }


    /**
     * For each inactive setting, removes the first table row whose code equals its AI. No shown
     * code adds rows back except setKnownAIs, so an AI switched active again after a parse stays
     * missing from this instance until the table is replaced.
     */
    public void SetGS1ParserKnownAis() {
        for (ResponseGS1ParserAiSetting gs1ParserAiSetting : gs1ParserAiSettings) {
            if (!gs1ParserAiSetting.getActive()) {
                int index = -1;
                for (int i = 0, size = knownAIs.size(); i < size; i++) {

                    if (knownAIs.get(i)[0].equals(gs1ParserAiSetting.getAi())) {
                        index = i;
                        break;
                    }
                }

                if (index != -1) {
                    knownAIs.remove(index);
                }

            }
        }
    }

    /**
     * Repeatedly cuts leading matches of the custom patterns from the line, restarting at the
     * first pattern after each cut, and keeps the uncut text as remnants. Example: '1P12345
     * 1TAB12' matches '1P12345' (GTIN '12345'), then, once whitespace is dropped, '1TAB12' (lot
     * 'AB12'), leaving empty remnants. A duplicate field ends the attempt with the full line as
     * remnants and the match flag false.
     */
    private GS1 parseCustomPatterns(String fullLine, Context context){

        String line = fullLine;
        retGS1 = new GS1();

        String name;
        int index = -1;
        Pattern pattern = null;
        Matcher matcher = null;

        for (int j = 0; j < getCustomPatterns().size(); j++) {
            index = -1; // current matching index RESET
            String ai = getCustomPatterns().get(j)[0];
            name = getCustomPatterns().get(j)[1];
            pattern = Pattern.compile(getCustomPatterns().get(j)[2]);
            matcher = pattern.matcher(line);
            if (matcher.find()) {
                // indexOf finds the first occurrence of the matched text, so a match is accepted
                // only when that text begins the line.
                index = line.indexOf(matcher.group(0));
                if (index != 0) {
                    continue; // not matched at the position
                }

                // Logged at error level for every accepted match.
                Log.e("CUSTOM Regex", "Found value for TITLE: " + name + "  VALUE:" + matcher.group(0) + " START INDEX:" + line.indexOf(matcher.group(0)));

                try {
                    putValueToGS1Class(ai, matcher.group(0).trim(), context);
                } catch (Gs1DuplicateException e) {

                    retGS1.setRemnants(fullLine);
                    retGS1.setGS1MatchResult(false);
                    return retGS1;
                }

                // Only the leading matched text is cut, not later occurrences of it.
                line = line.substring(matcher.group(0).length()).replaceAll("^[\\s]+", ""); // remove the matched part and leading whitespace
                // Set to -1 so the loop increment restarts at pattern 0 on the shortened line.
                j = -1;

                retGS1.setGS1MatchResult(true);
            }
            if (line.isEmpty()) {
                break;
            }
        }

        retGS1.setRemnants(line);

        return retGS1;
    }

    /**
     * Consumes the line one element at a time: each pass tries the AI rows in order, cuts the
     * first match from the start and restarts from the first row. Parsing stops when the line is
     * empty or no row matches; leftover text makes the result a non-match with the leftover as
     * remnants.
     */
    private GS1 parseGS1(String fullLine, Context context) {
        String currentAI, currentFullAI, currentTitle, currentType;
        int currentLength;
        int currentMaxLength;

        Pattern pattern = null;
        Matcher matcher = null;
        String line = fullLine;
        retGS1 = new GS1();
        retGS1.resetParsedAICount();

        // A line starting with ']' loses a three-character symbology identifier such as ']C1'; one
        // starting with 'C' loses two characters.
        if (line.startsWith("]")) {
            line = line.substring(3);
        } else if (line.startsWith("C")) {
            line = line.substring(2);
        }

        for (int i = 0; i < getKnownAIs().size(); i++) {
            currentAI = getKnownAIs().get(i)[0];
            currentTitle = getKnownAIs().get(i)[1];
            currentLength = Integer.parseInt(getKnownAIs().get(i)[2]);
            currentMaxLength = Integer.parseInt(getKnownAIs().get(i)[3]);
            currentType = getKnownAIs().get(i)[4];

            String exclude = getKnownAIs().get(i)[5];

            // pattern: AI at the line start, a digit class for numeric fields,
            // non-delimiter characters and an optional trailing delimiter for variable lengths
            currentFullAI = "^" + currentAI; // Dodamo prefix
            // Pattern examples: AI 10 (alphanumeric, 1 to 20) gives '^10', the negated delimiter
            // class, '{1,20}' and the optional delimiter class; AI 01 (numeric, 14) gives
            // '^01\\d{14,14}' with no delimiter class.
            if (!FieldType.alphanumeric.getValue().equals(currentType)) {
                currentFullAI = currentFullAI + "\\d";
            }

            if (FieldType.alphanumeric.getValue().equals(currentType)) {
                currentFullAI = currentFullAI + constructDelimiterPattern();
            }
            if (currentLength != currentMaxLength) {
                currentFullAI = currentFullAI + String.format(Locale.US, "{%d,%d}", currentLength, currentMaxLength).concat(constructDelimiterEndPattern());
            } else {
                currentFullAI = currentFullAI + String.format(Locale.US, "{%d,%d}", currentLength, currentMaxLength);
            }

            pattern = Pattern.compile(currentFullAI);
            matcher = pattern.matcher(line);
            if (matcher.find() && matcher.group(0) != null && !matcher.group(0).isEmpty()) {

                try {
                    // trim() strips control characters at both ends, so a trailing GS taken by the
                    // pattern does not reach the stored value.
                    putValueToGS1Class(currentAI, matcher.group(0).trim(), context);
                } catch (Gs1DuplicateException e) {

                    retGS1.setRemnants(fullLine);
                    retGS1.setGS1MatchResult(false);
                    // On a duplicate the caller receives a fresh GS1 instead of the partly filled
                    // one.
                    return new GS1();
                }

                // replaceFirst with a quoted pattern removes the first occurrence of the matched
                // text, which is the leading one because the pattern is anchored; trimStart then
                // drops separators before the next AI. Example: '10ABC', GS, '21X9' leaves '21X9'
                // after the first pass and stores lot 'ABC'.
                line = trimStart(line.replaceFirst(Pattern.quote(matcher.group(0)), ""),delimiters);
                // Restarting from the first row means a shorter AI listed before a longer one
                // beginning with the same digits would take the match, so row order in the table
                // matters.
                i = -1;

                retGS1.setGS1MatchResult(true);
            }
            if (line.isEmpty()) {
                break;
            }
        }
        // Any text left when no row matches makes the whole attempt a failure, even if earlier
        // elements were stored.
        if (!line.isEmpty()) {
            retGS1.setRemnants(line);
            retGS1.setGS1MatchResult(false);
        }else if ( line.isEmpty() && (retGS1.getParsedAICount() == 1) && retGS1.getSscc() == null && retGS1.getGtin() == null && retGS1.getContent() == null  ){
            // a single AI without SSCC, GTIN or content is not treated as GS1
            retGS1.setRemnants(line);
            retGS1.setGS1MatchResult(false);
        }
        return retGS1;
    }


    /**
     * Reads a pack date from the last four characters and a GTIN and lot from the front; each
     * failure leaves the match flag false. The code carries only the last digit of the year, so
     * two candidates are built from the current decade and the decade ten years back, and the
     * first that lies before today is taken.
     */
    public GS1 parseCarloErba(String fullLine, Context context) {

        retGS1 = new GS1();

        if (isParserEnabled(Parsers.CarloErba, context)) {

            // No letters J or K are mapped, and keys are upper case, so a code ending in J, K or a
            // lower-case letter is rejected.
            final Map<String, String> monthMap = new HashMap<String, String>() {
                {
                    put("A", "01");
                    put("B", "02");
                    put("C", "03");
                    put("D", "04");
                    put("E", "05");
                    put("F", "06");
                    put("G", "07");
                    put("H", "08");
                    put("I", "09");
                    put("L", "10");
                    put("M", "11");
                    put("N", "12");
                }
            };

            // the last 4 characters hold the packing date: day (2), year digit (1), month letter (1)

            int codeLength = fullLine.length();
            String sufixData;
            String monthPart;
            String day = "";
            String year;
            String currYear;
            String posibiliy1;
            String possibiliy2;
            SimpleDateFormat sdf = null;

            if (codeLength >= 4) {

                sufixData = fullLine.substring(fullLine.length() - 4, fullLine.length());
                monthPart = sufixData.substring(sufixData.length() - 1, sufixData.length());
                if (!monthMap.containsKey(monthPart)) {
                    // the last character is not a month letter
                    retGS1.setGS1MatchResult(false);
                    return retGS1;
                }
                monthPart = monthMap.get(sufixData.substring(sufixData.length() - 1, sufixData.length())); // month letter to month number
                day = sufixData.substring(0, 2);
                // Example: suffix '153C' gives day '15', year digit '3' and month '03'.
                year = sufixData.substring(sufixData.length() - 2, sufixData.length() - 1);

                // decade digit of the current year
                currYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2, sufixData.length() - 1);

                // decade digit of the year ten years ago
                Calendar c = Calendar.getInstance();
                c.add(Calendar.YEAR, -10);
                // The end index sufixData.length() - 1 is 3, so, as for the current year above,
                // only the third digit of the four-digit year is taken.
                String oldYear = String.valueOf((c.get(Calendar.YEAR))).substring(2, sufixData.length() - 1);

                //Ugotiti ali velja posibility1 ali posibility2
                posibiliy1 = currYear + year + monthPart + day;
                // Candidates are yyMMdd strings: decade digit, year digit, month number, day.
                possibiliy2 = oldYear + year + monthPart + day;

            } else {
                return retGS1;
            }

            try {

                Date now = new Date();
                sdf = new SimpleDateFormat("yyMMdd", Locale.US);
                // With the two-digit year start at now, parsed yy values fall in the hundred years
                // from now. SimpleDateFormat is lenient by default, so an out-of-range day such as
                // 45 rolls into the next month instead of throwing. The comparison below uses the
                // reformatted strings, while the stored pack date is the candidate string itself.
                sdf.set2DigitYearStart(Calendar.getInstance().getTime());
                Date pos1 = sdf.parse(posibiliy1);
                Date pos2 = sdf.parse(possibiliy2);

                String nowStr = sdf.format(now);
                String posibility1Str = sdf.format(pos1);
                String posibility2Str = sdf.format(pos2);

                // String comparison of yyMMdd values; a candidate equal to today is not accepted.
                int isDay1After = nowStr.compareTo(posibility1Str);
                if (isDay1After > 0) {
                    retGS1.setPackDate(posibiliy1);
                } else {
                    int isDay2After = nowStr.compareTo(posibility2Str);
                    if (isDay2After > 0) {
                        retGS1.setPackDate(possibiliy2);
                    } else {
                        Log.e("GS1", "CarloErba Packing Date not in correct format: " + sufixData + " posibility 1:" + posibiliy1 + " posibility 2:" + pos2);
                        retGS1.setGS1MatchResult(false);
                        return retGS1;
                    }

                }

            } catch (ParseException e) {
                retGS1.setGS1MatchResult(false);
                return retGS1;
            }

            // Code length is at least 4 here, so the first three characters always go to the front
            // of the GTIN and are left out of the separator search.
            String addToGtin = "";
            if (fullLine.length() >= 3) {
                addToGtin = fullLine.substring(0, 3);
                fullLine = fullLine.substring(3);
            }
            // the shortest GTIN before any separator letter wins
            ArrayList<String> separators = new ArrayList<>();
            boolean foundSeparator = false;

            String separator = "";
            separators.add("V");
            separators.add("P");
            separators.add("D");
            separators.add("Q");
            separators.add("T");
            separators.add("S");

            String lot;

            // Each separator letter present sets the GTIN when it gives a shorter one, so the
            // earliest separator in the remainder wins; it counts as found only when characters
            // follow it. Example: '123456V7890153C' gives GTIN '123456' and lot 'V7890153C',
            // separator and date suffix included.
            for (String s : separators) {
                if (fullLine.contains(s)) {
                    if (retGS1.getGtin() == null || retGS1.getGtin().length() > (addToGtin + fullLine.substring(0, fullLine.indexOf(s))).length()) {
                        retGS1.setGtin(addToGtin + fullLine.substring(0, fullLine.indexOf(s)));
                        if (fullLine.length() > (fullLine.indexOf(s) + 1)) {
                            foundSeparator = true;
                            separator = s;
                        }
                    }
                }
            }

            if (!foundSeparator) {
                retGS1.setGS1MatchResult(false);
                return retGS1;
            }

            lot = fullLine.substring(fullLine.indexOf(separator));
            if (lot.length() > 0) {
                retGS1.setLot(lot);
            }

            retGS1.setGS1MatchResult(true);
        }
        return retGS1;
    }

    /**
     * Expects the lot, a ';' and the GTIN, with parts after the second ignored. Leading zeros are
     * stripped from the lot without keeping a final one, so '0000012345;4012345678901' gives lot
     * '12345', while an all-zero lot becomes empty.
     */
    public GS1 parseBorerChemieAG(String fullLine, Context context) {

        retGS1 = new GS1();

        if (isParserEnabled(Parsers.BorerChemie, context)) {
            // format: lot (10 characters, leading zeroes dropped);GTIN

            if (fullLine == null) {
                retGS1.setGS1MatchResult(false);
                return retGS1;
            }

            String[] parts = fullLine.split(";");
            if (parts.length < 2 || parts[0].length() != 10 || parts[1].isEmpty()) {
                retGS1.setGS1MatchResult(false);
                return retGS1;
            }

            String bcLot = parts[0].replaceFirst("^0+", "");
            String bcGtin = parts[1];

            retGS1.setGtin(bcGtin);
            retGS1.setLot(bcLot);

            retGS1.setGS1MatchResult(true);
        }

        return retGS1;
    }

    /**
     * Example: 'a#b#c#CHR:AB12' gives lot 'AB12'; the character right after CHR is skipped and
     * fields after the fourth are ignored.
     */
    public GS1 parseDach(String fullLine, Context context) {

        retGS1 = new GS1();

        if (isParserEnabled(Parsers.Dach, context)) {
            // '#' separated fields; the fourth one starts with "CHR" and holds the lot after the fourth character

            if (fullLine == null) {
                retGS1.setGS1MatchResult(false);
                return retGS1;
            }

            String[] parts = fullLine.split("#");

            if (parts.length < 4 || !parts[3].startsWith("CHR") || parts[3].length() < 5) {
                retGS1.setGS1MatchResult(false);
                return retGS1;
            }

            String dLot = parts[3].substring(4);
            retGS1.setLot(dLot);
            retGS1.setGS1MatchResult(true);
        }

        return retGS1;
    }

    public GS1 parseIntersterInternational(String fullLine, Context context) {

        retGS1 = new GS1();

        if (isParserEnabled(Parsers.IntersterInternational, context)) {
            // format: GTIN*lot

            if (fullLine == null) {
                retGS1.setGS1MatchResult(false);
                return retGS1;
            }

            // split drops trailing empty strings, so 'X*' yields one part and is rejected, 'X*Y*Z'
            // yields three and is rejected, and 'X*Y*' yields two and is accepted.
            String[] parts = fullLine.split("\\*");

            if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
                retGS1.setGS1MatchResult(false);
                return retGS1;
            }

            String inGtin = parts[0];
            String inLot = parts[1];
            retGS1.setGtin(inGtin);
            retGS1.setLot(inLot);
            retGS1.setGS1MatchResult(true);

        }
        return retGS1;
    }

    /**
     * Decoding is delegated to HIBCBarcode, and only on Success are its non-empty fields copied.
     * The serial is written with setLot after the lot, so when both are present the lot field ends
     * up holding the serial. Dates are converted with CommonFunctions.getGs1StringFormat.
     */
    public GS1 parseHIBC(String fullLine, Context context) {

        retGS1 = new GS1();

        if (isParserEnabled(Parsers.HIBC, context)) {

            if (fullLine == null) {
                retGS1.setGS1MatchResult(false);
                return retGS1;
            }
            HIBCBarcode barcode = new HIBCBarcode();
            barcode.setParseContent(fullLine);
            HIBCBarcode.ResultCode ret = barcode.parse();
            if (ret == HIBCBarcode.ResultCode.Success) {

                if (!barcode.getProductNumber().isEmpty()) {
                    retGS1.setGtin(barcode.getProductNumber());
                }
                if (!barcode.getLot().isEmpty()) {
                    retGS1.setLot(barcode.getLot());
                }
                if (!barcode.getSerial().isEmpty()) {
                    retGS1.setLot(barcode.getSerial());
                }
                if (barcode.getQuantity() != null) {
                    retGS1.setCount(barcode.getQuantity().toString());
                }

                if (barcode.getExpirationDate() != null) {
                    retGS1.setExpirationDate(CommonFunctions.getGs1StringFormat(barcode.getExpirationDate()));
                }
                if (barcode.getManufactureDate() != null) {
                    retGS1.setProdDate(CommonFunctions.getGs1StringFormat(barcode.getManufactureDate()));
                }
                barcode.getUnitOfMeasure();

                retGS1.setGS1MatchResult(true);
            }
        }
        return retGS1;
    }

    /**
     * Returns a String rather than a GS1: a 24-character code starting with '01466' is cut to its
     * characters 5 to 10, six in all; anything else, or any input with the parser off, comes back
     * unchanged, null included.
     */
    public String parseSiemensHealthcareDiagnostic(String fullLine, Context context) {
        if (isParserEnabled(Parsers.SiemensHealthcareDiagnostic, context)) {

            if (fullLine == null) {
                return null;
            }

            if (fullLine.length() == 24 && fullLine.startsWith("01466")) {
                fullLine = fullLine.substring(5, 11);
            }
        }
        return fullLine;
    }

    public GS1 modifyAfterParseOphTrimLotNumber(GS1 gs1Data, Context context) {
        if (isParserEnabled(Parsers.JohnsonJohnson, context)) {

            // 18-character lots starting with a digit are trimmed to 10 characters,
            // 10-character lots starting with a letter to 7

            String currLot = gs1Data.isGS1() ? gs1Data.getLot() : gs1Data.getOriginalInput();
            // Example: lot '1234567890ABCDEFGH' becomes '1234567890' and 'A123456789' becomes
            // 'A123456'. After a trim the GTIN loses its leading zeros except a final one and the
            // data is marked as a match, so a non-GS1 scan whose raw text fits a rule becomes a
            // match with the trimmed text as its lot.
            if (currLot != null) {
                if (currLot.trim().length() == 18 && Character.isDigit(currLot.trim().charAt(0))) {
                    gs1Data.setModifiedAfterParse(true);
                    currLot = currLot.substring(0, 10);
                } else if (currLot.trim().length() == 10 && Character.isLetter(currLot.trim().charAt(0))) {
                    gs1Data.setModifiedAfterParse(true);
                    currLot = currLot.substring(0, 7);
                }

                if (gs1Data.isModifiedAfterParse()) {
                    gs1Data.setLot(currLot);


                    if (gs1Data.getGtin() != null) {
                        String regex = "^0+(?!$)";
                        gs1Data.setGtin(gs1Data.getGtin().replaceFirst(regex, ""));
                    }

                    gs1Data.setGS1MatchResult(true);
                }
            }

        }

        return gs1Data;
    }

    /**
     * Post-parse form of the '#' format: sets the GTIN to the text before the last '#' of the lot
     * or, for non-GS1 data, of the original input; the match flag is left unchanged.
     */
    public GS1 modifyAfterParseKeunaAdria(GS1 gs1Data, Context context) {
        if (isParserEnabled(Parsers.KeuneAdria, context)) {
            String currLot = gs1Data.isGS1() ? gs1Data.getLot() : gs1Data.getOriginalInput();
            if (currLot != null && currLot.contains("#")) {
                int index = currLot.lastIndexOf("#");
                gs1Data.setGtin(currLot.substring(0, index));
            }
        }

        return gs1Data;
    }

    /**
     * Example: 'ABC#12#X' gives GTIN 'ABC#12'; a line without '#' stays a non-match.
     */
    public GS1 parseKeunaAdria(String fullLine, Context context) {
        retGS1 = new GS1();

        retGS1.setGS1MatchResult(false);

        if (isParserEnabled(Parsers.KeuneAdria, context)) {
            if (fullLine == null) {
                return retGS1;
            }
            if (fullLine.contains("#")) {

                int index = fullLine.lastIndexOf("#");
                retGS1.setGtin(fullLine.substring(0, index));
                retGS1.setGS1MatchResult(true);

            }
        }

        return retGS1;
    }

    /**
     * Only one leading zero is cut, and the serial is set even for codes shorter than nine
     * characters, which still report no match. Example: '0123456789AB' gives serial '123456789AB'
     * and GTIN '123456789'.
     */
    public GS1 parseKlaut(String fullLine, Context context) {
        retGS1 = new GS1();

        // without a leading zero the code is the serial and its first 9 characters the GTIN
        retGS1.setGS1MatchResult(false);

        if (isParserEnabled(Parsers.Klaut, context)) {

            if (fullLine == null) {
                return retGS1;
            }

            if (fullLine.startsWith("0")) {
                fullLine = fullLine.substring(1, fullLine.length());
            }

            retGS1.setSerial(fullLine);
            if (fullLine.length() >= 9) {
                retGS1.setGtin(fullLine.substring(0, 9));
                retGS1.setGS1MatchResult(true);
            }
        }

        return retGS1;
    }

    /**
     * Example: '**ORDER**A17' gives order number 'A17'; startsWith is case-sensitive and the
     * prefix is nine characters long.
     */
    public GS1 parseWmsOrderNumber(String fullLine, Context context) {
        retGS1 = new GS1();

        retGS1.setGS1MatchResult(false);

        if (isParserEnabled(Parsers.WmsOrderNumber, context)) {
            if (fullLine == null) {
                return retGS1;
            }

            if (fullLine.startsWith("**ORDER**")) {
                String orderNumber = fullLine.substring(9, fullLine.length());
                retGS1.setOrderNumber(orderNumber);
                retGS1.setGS1MatchResult(true);
            }
        }

        return retGS1;
    }

    /**
     * Only lines with exactly two '+'-separated parts match; because split drops trailing empty
     * strings, 'X+' is rejected, while '+Y' is accepted with an empty GTIN.
     */
    public GS1 parseLiofilchem(String fullLine, Context context) {
        retGS1 = new GS1();

        retGS1.setGS1MatchResult(false);

        if (isParserEnabled(Parsers.Liofilchem, context)) {
            if (fullLine == null) {
                return retGS1;
            }
            if (fullLine.contains("+")) {
                String[] parts = fullLine.split("\\+");
                if (parts.length != 2) {
                    retGS1.setGS1MatchResult(false);
                    return retGS1;
                }

                String inGtin = parts[0];
                String inLot = parts[1];
                retGS1.setGtin(inGtin);
                retGS1.setLot(inLot);
                retGS1.setGS1MatchResult(true);
            }
        }

        return retGS1;
    }

    /**
     * The first character selects the field and the rest is its value: 'PABC' sets GTIN 'ABC',
     * 'S12' the lot and 'Q5' the count. N and unknown keys only set the original input and stay
     * non-matches; parse keeps that value because it fills the original input only when it is
     * null.
     */
    public GS1 parseStarkom(String fullLine, Context context) {
        retGS1 = new GS1();
        retGS1.setGS1MatchResult(false);

        if (isParserEnabled(Parsers.Starkom, context)) {

            if (fullLine == null || fullLine.length() <= 1) {
                return retGS1;
            }

            String key;
            String rest;

            key = fullLine.substring(0, 1);
            rest = fullLine.substring(1, fullLine.length());

            if (key.equals("N")) { //NAME
                retGS1.setOriginalInput(rest);
            } else if (key.equals("S")) { //SERIAL
                retGS1.setLot(rest);
                retGS1.setGS1MatchResult(true);
            } else if (key.equals("P")) { //PRODUCT
                retGS1.setGtin(rest);
                retGS1.setGS1MatchResult(true);
            } else if (key.equals("Q")) { //KOLICINA
                retGS1.setCount(rest);
                retGS1.setGS1MatchResult(true);
            } else {
                retGS1.setOriginalInput(fullLine);
            }
        }

        return retGS1;
    }

    /**
     * Fixed layout of 24 characters: GTIN in characters 0 to 4, lot in 5 to 12, characters 17 and
     * 18 used as the month number and a four-digit year in 20 to 23. The result is the last day of
     * that month in yyMMdd form, stored as the due date. A non-numeric month or year throws
     * NumberFormatException, and the catch returns a fresh GS1.
     */
    public GS1 parseTPP(String fullLine, Context context) {
        retGS1 = new GS1();
        retGS1.setGS1MatchResult(false);

        if (isParserEnabled(Parsers.TPP, context) && fullLine != null && fullLine.length() == 24 && fullLine.charAt(19) == '/') { // CHECK IF 19 is the delimiter and lenght is 24
            try {
                String gtin = fullLine.substring(0, 5);
                String lotPart1 = fullLine.substring(5, 13);
                String lotPart2 = fullLine.substring(13, 17);
                String dd = fullLine.substring(17, 19);
                String yyyy = fullLine.substring(20, 24);

                //SETUP EXP DATE ON LAST DAY IN SUCH MONTH
                Calendar calendar = Calendar.getInstance();
                // The day is set to 1 before year and month so a current day such as 31 cannot
                // roll the date into the following month. Month '02' then ends on day 28 or 29
                // depending on the year; Calendar is lenient, so a month value of 13 moves into
                // the next year.
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.YEAR, Integer.parseInt(yyyy));
                calendar.set(Calendar.MONTH, Integer.parseInt(dd) - 1);
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));

                Date exp = calendar.getTime();
                String sdf = new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(exp);

                retGS1.setGtin(gtin);
                retGS1.setLot(lotPart1);
                retGS1.setDueDate(sdf);
                retGS1.setGS1MatchResult(true);
            } catch (Exception ignored) {
                retGS1 = new GS1();
            }

        }

        return retGS1;
    }

    /**
     * Stores the whole line as SSCC when it has one of three shapes: 12 characters with a leading
     * letter and digits after it, 26 characters with letters at positions 0, 15 and 25, or 15
     * characters whose first four are letters. Example: 'A12345678901' fits the first shape.
     */
    public GS1 parsePalletCodeSSCC(String fullLine, Context context) {
        retGS1 = new GS1();
        retGS1.setGS1MatchResult(false);

        if (isParserEnabled(Parsers.PalletCodeSSCC, context) && fullLine != null) {
            char[] string = fullLine.substring(1).toCharArray(); //PRVI ZNAK VZAMEMO KER LAHKO TUDI PRIDE < npr <12 A1CJ320001
            // Covers characters from index 1 onward only; the first character is tested separately
            // with isLetter.
            boolean isNumeric = true;
            for (char c : string) {
                isNumeric = isNumeric && Character.isDigit(c);
            }

            Boolean isA1CJ = false;
            if (fullLine.length() == 12 && Character.isLetter(fullLine.charAt(0)) && isNumeric) {

                isA1CJ = true;
            }
            // 26 characters with letters at positions 0, 15 and 25
            Boolean isACdigCANDFORMAT = false;
            if (fullLine.length() == 26 && Character.isLetter(fullLine.charAt(0)) && Character.isLetter(fullLine.charAt(15)) && Character.isLetter(fullLine.charAt(25))) {

                isACdigCANDFORMAT = true;
            }

            Boolean isA1CJWithSpace = false;
            if (fullLine.length() == 15) {
                char[] firstFour = fullLine.substring(0, 4).toCharArray();
                boolean isSeparatorIsSpaceExistingRime = true;
                for (char c : firstFour) {
                    isSeparatorIsSpaceExistingRime = isSeparatorIsSpaceExistingRime && Character.isLetter(c);
                }
                isA1CJWithSpace = isSeparatorIsSpaceExistingRime;
            }

            if (isA1CJ || isA1CJWithSpace || isACdigCANDFORMAT) {
                retGS1.setSscc(fullLine);
                retGS1.setGS1MatchResult(true);
            }
        }

        return retGS1;
    }

    /**
     * Splits a valid EAN-13 into a two-digit prefix, a five-digit item code stored as GTIN, a
     * five-digit value and the check digit. Prefixes 26 and 28 turn the value into weight and
     * count with three decimals, '01234' becoming '01.234'; 24 and 27 copy the raw value into
     * count; 22 and 23 set only the GTIN. Any valid EAN-13 is reported as a match and a weight
     * code, whatever its prefix.
     */
    public GS1 parseRCN(String fullLine, Context context) {
        retGS1 = new GS1();
        retGS1.setGS1MatchResult(false);

        if (fullLine != null && fullLine.length() == 13 && isValidEAN13(fullLine)) {

            fullLine = fullLine.trim();
            String ai = fullLine.substring(0, 2);
            String gtin = fullLine.substring(2, 7);
            String weight = fullLine.substring(7, 12);
            String checksum = fullLine.substring(12, 13);

            if (ai.equals("22")) { //Variabilna teža, koda 22
                retGS1.setGtin(gtin);
            } else if (ai.equals("23")) { //Variabilna teža, koda 23
                retGS1.setGtin(gtin);
            } else if (ai.equals("24")) {
                retGS1.setGtin(gtin);
                retGS1.setCount(weight);
            } else if (ai.equals("26")) { //Variabilna teža, koda 26
                retGS1.setGtin(gtin);
                String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                retGS1.setNetWeight(netWeight);
                retGS1.setCount(netWeight);
            } else if (ai.equals("27")) {
                retGS1.setGtin(gtin);
                retGS1.setCount(weight);
            } else if (ai.equals("28")) { //Variabilna teža, koda 28
                retGS1.setGtin(gtin);
                String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                retGS1.setNetWeight(netWeight);
                retGS1.setCount(netWeight);
            }

            retGS1.setGS1MatchResult(true);
            retGS1.setIsEAN13WeightCode(true);
        }

        return retGS1;
    }

    /**
     * Same layout as parseRCN with a different prefix map: 21 and 22 carry a three-decimal weight
     * used as count, 26 and 27 only a GTIN, and every valid EAN-13 is reported as a match and a
     * weight code.
     */
    public GS1 parseCROSCAN(String fullLine, Context context) {
        retGS1 = new GS1();
        retGS1.setGS1MatchResult(false);

        if (fullLine != null && fullLine.length() == 13 && isValidEAN13(fullLine)) {

            fullLine = fullLine.trim();
            String ai = fullLine.substring(0, 2);
            String gtin = fullLine.substring(2, 7);
            String weight = fullLine.substring(7, 12);
            String checksum = fullLine.substring(12, 13);

            if (ai.equals("21")) { //Variabilna teža, koda 21
                retGS1.setGtin(gtin);
                String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                retGS1.setNetWeight(netWeight);
                retGS1.setCount(netWeight);
            } else if (ai.equals("22")) { //Variabilna teža, koda 22
                retGS1.setGtin(gtin);
                String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                retGS1.setNetWeight(netWeight);
                retGS1.setCount(netWeight);
            } else if (ai.equals("26")) {
                retGS1.setGtin(gtin);
            } else if (ai.equals("27")) {
                retGS1.setGtin(gtin);
            }

            retGS1.setGS1MatchResult(true);
            retGS1.setIsEAN13WeightCode(true);
        }

        return retGS1;
    }

    /**
     * Same split for prefixes 21, 22, 26 and 28, all carrying a three-decimal weight used as
     * count, but the match flag stays false and the weight-code flag is not set.
     */
    public GS1 parseTehtaneKodeMixed(String fullLine, Context context) {
        retGS1 = new GS1();
        retGS1.setGS1MatchResult(false);

        if (fullLine != null && fullLine.length() == 13 && isValidEAN13(fullLine)) {

            fullLine = fullLine.trim();
            String ai = fullLine.substring(0, 2);
            String gtin = fullLine.substring(2, 7);
            String weight = fullLine.substring(7, 12);
            String checksum = fullLine.substring(12, 13);

            if (ai.equals("21")) { //Variabilna teža, koda 21
                retGS1.setGtin(gtin);
                String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                retGS1.setNetWeight(netWeight);
                retGS1.setCount(netWeight);
            } else if (ai.equals("22")) { //Variabilna teža, koda 22
                retGS1.setGtin(gtin);
                String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                retGS1.setNetWeight(netWeight);
                retGS1.setCount(netWeight);
            } else if (ai.equals("26")) { //Variabilna teža, koda 26
                retGS1.setGtin(gtin);
                String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                retGS1.setNetWeight(netWeight);
                retGS1.setCount(netWeight);
            } else if (ai.equals("28")) { //Variabilna teža, koda 28
                retGS1.setGtin(gtin);
                String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                retGS1.setNetWeight(netWeight);
                retGS1.setCount(netWeight);
            }
        }

        return retGS1;
    }

    /**
     * Called by parse for valid EAN-13 input. Each prefix 20 to 29 has its own setting, and only
     * an enabled one fills the GTIN, a three-decimal weight also used as count, and both flags;
     * any other prefix, or a disabled one, leaves a non-match.
     */
    public GS1 parseWeightCodes(String fullLine, Context context) {
        retGS1 = new GS1();
        retGS1.setGS1MatchResult(false);

        if (fullLine != null && fullLine.length() == 13 && isValidEAN13(fullLine)) {

            fullLine = fullLine.trim();
            String ai = fullLine.substring(0, 2);
            String gtin = fullLine.substring(2, 7);
            // Characters 7 to 11; the point goes after the second of them and leading zeros stay,
            // so '12345' reads '12.345' and '01234' reads '01.234'.
            String weight = fullLine.substring(7, 12);
            String checksum = fullLine.substring(12, 13);

            switch (ai) {
                case "20":
                    if (isParserEnabled(Parsers.WeightCode20, context)) {
                        retGS1.setGtin(gtin);
                        String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                        retGS1.setNetWeight(netWeight);
                        retGS1.setCount(netWeight);

                        retGS1.setGS1MatchResult(true);
                        retGS1.setIsEAN13WeightCode(true);
                    }
                    break;
                case "21": //Variabilna teža, koda 21
                    if (isParserEnabled(Parsers.WeightCode21, context)) {
                        retGS1.setGtin(gtin);
                        String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                        retGS1.setNetWeight(netWeight);
                        retGS1.setCount(netWeight);

                        retGS1.setGS1MatchResult(true);
                        retGS1.setIsEAN13WeightCode(true);
                    }
                    break;
                case "22": //Variabilna teža, koda 22
                    if (isParserEnabled(Parsers.WeightCode22, context)) {
                        retGS1.setGtin(gtin);
                        String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                        retGS1.setNetWeight(netWeight);
                        retGS1.setCount(netWeight);

                        retGS1.setGS1MatchResult(true);
                        retGS1.setIsEAN13WeightCode(true);
                    }
                    break;
                case "23": //Variabilna teža, koda 23
                    if (isParserEnabled(Parsers.WeightCode23, context)) {
                        retGS1.setGtin(gtin);
                        String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                        retGS1.setNetWeight(netWeight);
                        retGS1.setCount(netWeight);

                        retGS1.setGS1MatchResult(true);
                        retGS1.setIsEAN13WeightCode(true);
                    }
                    break;
                case "24": //Variabilna teža, koda 24
                    if (isParserEnabled(Parsers.WeightCode24, context)) {
                        retGS1.setGtin(gtin);
                        String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                        retGS1.setNetWeight(netWeight);
                        retGS1.setCount(netWeight);

                        retGS1.setGS1MatchResult(true);
                        retGS1.setIsEAN13WeightCode(true);
                    }
                    break;
                case "25": //Variabilna teža, koda 25
                    if (isParserEnabled(Parsers.WeightCode25, context)) {
                        retGS1.setGtin(gtin);
                        String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                        retGS1.setNetWeight(netWeight);
                        retGS1.setCount(netWeight);

                        retGS1.setGS1MatchResult(true);
                        retGS1.setIsEAN13WeightCode(true);
                    }
                    break;
                case "26": //Variabilna teža, koda 26
                    if (isParserEnabled(Parsers.WeightCode26, context)) {
                        retGS1.setGtin(gtin);
                        String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                        retGS1.setNetWeight(netWeight);
                        retGS1.setCount(netWeight);

                        retGS1.setGS1MatchResult(true);
                        retGS1.setIsEAN13WeightCode(true);
                    }
                    break;
                case "27": //Cena variabilna teža, koda 27
                    if (isParserEnabled(Parsers.WeightCode27, context)) {
                        retGS1.setGtin(gtin);
                        String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                        retGS1.setNetWeight(netWeight);
                        retGS1.setCount(netWeight);

                        retGS1.setGS1MatchResult(true);
                        retGS1.setIsEAN13WeightCode(true);
                    }
                    break;
                case "28": //Cena variabilna teža, koda 28
                    if (isParserEnabled(Parsers.WeightCode28, context)) {
                        retGS1.setGtin(gtin);
                        String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                        retGS1.setNetWeight(netWeight);
                        retGS1.setCount(netWeight);

                        retGS1.setGS1MatchResult(true);
                        retGS1.setIsEAN13WeightCode(true);
                    }
                    break;
                case "29": //Cena variabilna teža, koda 29
                    if (isParserEnabled(Parsers.WeightCode29, context)) {
                        retGS1.setGtin(gtin);
                        String netWeight = String.format("%s.%s", weight.substring(0, 2), weight.substring(2, 5));
                        retGS1.setNetWeight(netWeight);
                        retGS1.setCount(netWeight);

                        retGS1.setGS1MatchResult(true);
                        retGS1.setIsEAN13WeightCode(true);
                    }
                    break;
            }

        }

        return retGS1;
    }

    /**
     * A 13-character code starting with '3' and containing a letter gives GTIN from characters 1
     * to 8 and lot from 9 to 12: '312345678AB12' gives GTIN '12345678' and lot 'AB12'. The letter
     * also keeps such codes off the EAN-13 path in parse, which needs all digits.
     */
    public GS1 parseSysmex(String fullLine, Context context) {

        retGS1 = new GS1();
        retGS1.setGS1MatchResult(false);

        if (isParserEnabled(Parsers.Sysmex, context) && fullLine != null) {
            if (fullLine.length() == 13 && (fullLine.charAt(0) == '3') && containsLetter(fullLine)) {
                String gtin = fullLine.substring(1, 9);
                String lot = fullLine.substring(9, 13);

                retGS1.setGtin(gtin);
                retGS1.setLot(lot);
                retGS1.setGS1MatchResult(true);
            }
        }
        return retGS1;
    }

    /**
     * Uses Character.isLetter, so letters outside the Latin alphabet count as well.
     */
    private static boolean containsLetter(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLetter(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits; null and empty strings give false.
     */
    public boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) return false;
        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    /**
     * Weights 1 and 3 alternate from the first digit over twelve digits, and the check digit
     * brings the sum up to a multiple of ten. Example: '123456789012' sums 26 + 3 x 22 = 92, so
     * the check is 10 - 2 = 8 and '1234567890128' is valid. Surrounding spaces fail isNumeric, so
     * input is not trimmed here.
     */
    public boolean isValidEAN13(String ean) {
        if (!isNumeric(ean)) return false;
        if (ean == null || ean.length() != 13) return false;

        int sum = 0;

        for (int i = 0; i < 12; i++) {
            sum += ((i % 2 == 0) ? Integer.parseInt(ean.substring(i, i + 1)) : Integer.parseInt(ean.substring(i, i + 1)) * 3);
        }

        // A sum that is already a multiple of ten gives 10 here, which is mapped to check digit 0.
        int check = 10 - (sum % 10);
        if (check == 10) check = 0;
        return check == Integer.parseInt(ean.substring(12, 13));
    }
}
