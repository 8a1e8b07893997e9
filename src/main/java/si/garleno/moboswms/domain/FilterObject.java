/*
 * Names the kinds of things a filter option can apply to, such as location, product, serial or
 * detail state.
 */
package si.garleno.moboswms.domain;

public enum FilterObject {
    LOCATION,
    PRODUCT,
    SERIAL,
    STATE_OF_DETAIL,
    CHANGED_STATUS
}
