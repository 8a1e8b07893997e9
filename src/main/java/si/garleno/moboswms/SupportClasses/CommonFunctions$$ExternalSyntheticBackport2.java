package si.garleno.moboswms.SupportClasses;

/**
 * Declares no members and is used nowhere in these files.
 */
public final class CommonFunctions$$ExternalSyntheticBackport2 {
}
