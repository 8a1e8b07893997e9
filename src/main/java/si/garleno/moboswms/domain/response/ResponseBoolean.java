package si.garleno.moboswms.domain.response;

/**
 * Wraps a single boolean value in a public field.
 */
public class ResponseBoolean {
    public boolean boolVal;
}
