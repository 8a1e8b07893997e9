package si.garleno.moboswms.SupportClasses;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gson serializer for dates sent to the server: local time as ISO text without a zone,
 * "yyyy-MM-dd'T'HH:mm:ss" (e.g. "2024-05-31T14:05:00"), the form the server sends its dates in.
 * DateDeserializer reads it back.
 */
public class DateSerializer implements JsonSerializer<Date> {

    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null)
            return JsonNull.INSTANCE;
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        return new JsonPrimitive(new SimpleDateFormat(DATE_FORMAT, Locale.US).format(src));
    }
}
