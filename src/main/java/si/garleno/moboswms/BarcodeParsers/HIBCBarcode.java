package si.garleno.moboswms.BarcodeParsers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Razčleni HIBC (Health Industry Bar Code) črtno kodo: primarni del (+LIC, šifra izdelka, enota mere),
 * sekundarni del (količina, rok uporabe, lot ali serijska številka) ali oba, ločena z "/".
 * Kontrolni znak (modulo 43) se preveri na koncu vsake samostojne kode.
 */
public class HIBCBarcode {

    public enum ResultCode {
        Success,
        EmptyContent,
        InvalidFormat,
        InvalidCheckCharacter,
        InvalidDate
    }

    private static final String CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";

    private String parseContent;
    private String labelerCode = "";
    private String productNumber = "";
    private String lot = "";
    private String serial = "";
    private Integer quantity;
    private Integer unitOfMeasure;
    private Date expirationDate;
    private Date manufactureDate;

    public void setParseContent(String parseContent) {
        this.parseContent = parseContent;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getLot() {
        return lot;
    }

    public String getSerial() {
        return serial;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Date getManufactureDate() {
        return manufactureDate;
    }

    public Integer getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /** Razčleni vsebino, nastavljeno s setParseContent. */
    public ResultCode parse() {
        if (parseContent == null || parseContent.trim().isEmpty()) {
            return ResultCode.EmptyContent;
        }
        String code = parseContent.trim();
        // Skener lahko doda začetni/končni znak Code 39 ("*").
        if (code.length() > 1 && code.startsWith("*") && code.endsWith("*")) {
            code = code.substring(1, code.length() - 1);
        }
        if (code.length() < 3 || code.charAt(0) != '+') {
            return ResultCode.InvalidFormat;
        }
        String body = code.substring(0, code.length() - 1).toUpperCase(Locale.ROOT);
        char check = Character.toUpperCase(code.charAt(code.length() - 1));
        if (checkCharacter(body) != check) {
            return ResultCode.InvalidCheckCharacter;
        }
        body = body.substring(1);
        try {
            if (body.startsWith("$") || Character.isDigit(body.charAt(0))) {
                return parseSecondary(body.substring(0, body.length() - 1));
            }
            int slash = body.indexOf('/');
            String primary = slash < 0 ? body : body.substring(0, slash);
            if (primary.length() < 6) {
                return ResultCode.InvalidFormat;
            }
            labelerCode = primary.substring(0, 4);
            productNumber = primary.substring(4, primary.length() - 1);
            char uom = primary.charAt(primary.length() - 1);
            if (!Character.isDigit(uom)) {
                return ResultCode.InvalidFormat;
            }
            unitOfMeasure = uom - '0';
            if (slash >= 0) {
                return parseSecondary(body.substring(slash + 1));
            }
            return ResultCode.Success;
        } catch (ParseException e) {
            return ResultCode.InvalidDate;
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return ResultCode.InvalidFormat;
        }
    }

    /** Sekundarni podatki brez začetnega "+" in brez kontrolnega znaka; dodatni podatki sledijo za "/". */
    private ResultCode parseSecondary(String data) throws ParseException {
        String[] parts = data.split("/");
        String main = parts[0];
        if (main.startsWith("$$")) {
            boolean isSerial = main.startsWith("$$+");
            String rest = main.substring(isSerial ? 3 : 2);
            if (rest.startsWith("8")) {
                quantity = Integer.parseInt(rest.substring(1, 3));
                rest = rest.substring(3);
            } else if (rest.startsWith("9")) {
                quantity = Integer.parseInt(rest.substring(1, 6));
                rest = rest.substring(6);
            }
            rest = parseExpiration(rest);
            if (isSerial) {
                serial = rest;
            } else {
                lot = rest;
            }
        } else if (main.startsWith("$+")) {
            serial = main.substring(2);
        } else if (main.startsWith("$")) {
            lot = main.substring(1);
        } else if (main.length() >= 5) {
            // Starejša oblika: datum YYJJJ, nato lot.
            expirationDate = parseDate(main.substring(0, 5), "yyDDD");
            lot = main.substring(5);
        } else {
            return ResultCode.InvalidFormat;
        }
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            if (part.startsWith("14D")) {
                expirationDate = parseDate(part.substring(3, 11), "yyyyMMdd");
            } else if (part.startsWith("16D")) {
                manufactureDate = parseDate(part.substring(3, 11), "yyyyMMdd");
            } else if (part.startsWith("S")) {
                serial = part.substring(1);
            } else if (part.startsWith("Q")) {
                quantity = Integer.parseInt(part.substring(1));
            }
        }
        return ResultCode.Success;
    }

    /** Rok uporabe za "$$" (oblika po prvem znaku: 2 MMDDYY, 3 YYMMDD, 4 YYMMDDHH, 5 YYJJJ, 6 YYJJJHH, 7 brez datuma, sicer MMYY). */
    private String parseExpiration(String rest) throws ParseException {
        if (rest.isEmpty()) {
            return rest;
        }
        switch (rest.charAt(0)) {
            case '2':
                expirationDate = parseDate(rest.substring(1, 7), "MMddyy");
                return rest.substring(7);
            case '3':
                expirationDate = parseDate(rest.substring(1, 7), "yyMMdd");
                return rest.substring(7);
            case '4':
                expirationDate = parseDate(rest.substring(1, 9), "yyMMddHH");
                return rest.substring(9);
            case '5':
                expirationDate = parseDate(rest.substring(1, 6), "yyDDD");
                return rest.substring(6);
            case '6':
                expirationDate = parseDate(rest.substring(1, 8), "yyDDDHH");
                return rest.substring(8);
            case '7':
                return rest.substring(1);
            default:
                expirationDate = parseDate(rest.substring(0, 4), "MMyy");
                return rest.substring(4);
        }
    }

    private static Date parseDate(String value, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        return format.parse(value);
    }

    /** Kontrolni znak modulo 43 nad vsemi znaki pred njim. */
    private static char checkCharacter(String data) {
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            int value = CHARSET.indexOf(data.charAt(i));
            if (value < 0) {
                return 0;
            }
            sum += value;
        }
        return CHARSET.charAt(sum % 43);
    }
}
