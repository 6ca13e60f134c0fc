package com.brivora.ethome.domain;

/**
 * A camera cloud reply; code "200" means the call succeeded.
 */
public class EZResult {
    private String code;

    public String getCode() {
        return code;
    }
}
