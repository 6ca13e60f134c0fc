/*
 * Carries a primitive flag, one ETResultMapModel result and a String type. All three are set by
 * the constructor, and each can be replaced through its setter.
 */
package com.brivora.ethome.domain;

public class PersonalCentreEvent {
    /**
     * This flag is primitive, unlike the boxed flags in the neighbouring classes, so isTrue()
     * never returns null and defaults to false.
     */
    private boolean isTrue;
    private ETResultMapModel result;
    private String type;

    public PersonalCentreEvent(boolean isTrue, ETResultMapModel result, String type) {
        this.isTrue = isTrue;
        this.result = result;
        this.type = type;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean aTrue) {
        isTrue = aTrue;
    }

    public ETResultMapModel getResult() {
        return result;
    }

    public void setResult(ETResultMapModel result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
