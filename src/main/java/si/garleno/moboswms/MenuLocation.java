package si.garleno.moboswms;

/**
 * Where from menu was opened
 */
public enum MenuLocation {
    /**
     * Declaration order fixes ordinal(), so reordering changes any ordinal that is stored or
     * compared.
     */
    GroupLevel,
    DocumentLevel
}
