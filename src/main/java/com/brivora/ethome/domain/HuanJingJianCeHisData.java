package com.brivora.ethome.domain;

/**
 * One past reading of an environment sensor, as text.
 */
public class HuanJingJianCeHisData {
    private String temperature;
    private String humidity;

    public String getTemperature() {
        return temperature;
    }

    public String getHumidity() {
        return humidity;
    }
}
