/*
 * A BBox that also carries an SKU string.
 */
package com.zebra.ai.vision;

public class BBoxWithSKU extends BBox {
    public String sku;
}
