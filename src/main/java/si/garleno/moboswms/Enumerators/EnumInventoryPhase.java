/*
 * Integer codes for the two phases of an inventory count.
 */
package si.garleno.moboswms.Enumerators;

public class EnumInventoryPhase {
    public static final int PHASE_1 = 1;
    public static final int PHASE_2 = 2;
}
