package com.brivora.ethome.domain;

/**
 * A camera cloud reply that also carries the lens state. data.enable is 0 when the lens is open
 * and 1 when it is covered.
 */
public class EzCameraLensResult extends EZResult {
    private LensStatus data;

    public LensStatus getData() {
        return data;
    }

    public static class LensStatus {
        private int enable;

        public int getEnable() {
            return enable;
        }
    }
}
