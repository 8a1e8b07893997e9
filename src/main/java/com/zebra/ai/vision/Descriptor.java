/*
 * Holds a two-dimensional float descriptor array with a model version string. The setters store
 * the given array reference and the getters return that same reference, without copying.
 */
package com.zebra.ai.vision;

public class Descriptor {
    private String modelVersionInfo;
    private float[][] descriptorInfo;

    public String getModelVersionInfo() {
        return modelVersionInfo;
    }

    public float[][] getDescriptorInfo() {
        return descriptorInfo;
    }

    public void setModelVersionInfo(String modelVersionInfo) {
        this.modelVersionInfo = modelVersionInfo;
    }

    public void setDescriptorInfo(float[][] descriptorInfo) {
        this.descriptorInfo = descriptorInfo;
    }
}
