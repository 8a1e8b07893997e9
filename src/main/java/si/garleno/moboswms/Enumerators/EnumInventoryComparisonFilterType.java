/*
 * Integer codes for filtering inventory comparison results, with 0 meaning no filter is set.
 */
package si.garleno.moboswms.Enumerators;

public class EnumInventoryComparisonFilterType {
    public static final int NOT_SET = 0;

    public static final int EQUAL = 1;

    public static final int DIFFERENCE = 2;

    public static final int SURPLUS = 3;

    public static final int MISSING = 4;
}
