/*
 * Two application modules, each holding a fixed integer code that getValue returns.
 */
package si.garleno.moboswms.Enumerators;

public enum ApplicationModule {
    WMS(0),
    ProofOfDelivery(1);

    private final int value;

    ApplicationModule(final int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }
}
