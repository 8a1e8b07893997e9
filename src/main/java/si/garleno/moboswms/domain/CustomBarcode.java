package si.garleno.moboswms.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of CustomParser: the values by column name, or null content when no pattern matched. In
 * that case remnants holds the input, and missmatchedErrors says per pattern why it failed.
 */
public class CustomBarcode {
    private Map<String, String> content;
    private String remnants;
    private final Map<String, String> _missmatchedErrors = new HashMap<>();

    public Map<String, String> getContent() {
        return content;
    }

    public void setContent(Map<String, String> content) {
        this.content = content;
    }

    public void setRemnants(String remnants) {
        this.remnants = remnants;
    }

    public Map<String, String> get_missmatchedErrors() {
        return _missmatchedErrors;
    }
}
