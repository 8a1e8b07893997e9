package si.garleno.moboswms.domain;

/**
 * One spinner entry: the id the caller sorts or filters by, and the text shown for it.
 */
public class SpinnerPair {
    private int _id;
    private String _value;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }

    /**
     * The shown text, so a spinner that falls back to toString shows the same label.
     */
    @Override
    public String toString() {
        return _value;
    }
}
