package si.garleno.moboswms.SupportClasses;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gson deserializer for the server's dates: ISO text "yyyy-MM-dd'T'HH:mm:ss", optionally with
 * fractions of a second and a zone ("Z" or "+01:00"), also with a space instead of the 'T', or
 * a bare date "yyyy-MM-dd". Text without a zone is local time. Empty text gives null.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    private static final String[] FORMATS_WITH_ZONE = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX"
    };

    private static final String[] FORMATS_LOCAL = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd"
    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull())
            return null;
        String text = json.getAsString().trim();
        if (text.isEmpty())
            return null;
        // A space between date and time is read as the 'T'; fractions longer than milliseconds
        // (e.g. seven digits) are cut to three, shorter ones are padded with zeros to three.
        String value = text.replace(' ', 'T').replaceFirst("(\\.\\d{3})\\d+", "$1")
                .replaceFirst("(\\.\\d)(?!\\d)", "$100").replaceFirst("(\\.\\d{2})(?!\\d)", "$10");
        boolean hasZone = value.endsWith("Z") || value.matches(".*T.*[+-]\\d{2}:?\\d{2}$");
        if (hasZone && value.matches(".*[+-]\\d{4}$"))
            value = value.substring(0, value.length() - 2) + ":" + value.substring(value.length() - 2);
        for (String format : hasZone ? FORMATS_WITH_ZONE : FORMATS_LOCAL) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setLenient(false);
            try {
                return parser.parse(value);
            } catch (ParseException ignored) {
                // Try the next form.
            }
        }
        throw new JsonParseException("Unparseable date: " + text);
    }
}
