/*
 * Holds a Boolean flag plus optional String num, unit and type values. Its three constructors set
 * fewer fields in turn, and any field a constructor leaves out stays null until a setter fills it.
 */
package com.brivora.ethome.domain;

public class EventBusPAS {
    private Boolean isTrue;
    private String num;
    private String unit;
    private String type;
    public EventBusPAS(Boolean isTrue,String num,String unit,String type){
        this.isTrue = isTrue;
        this.num = num;
        this.unit = unit;
        this.type = type;
    }
    /**
     * Sets only the flag and num, so unit and type stay null.
     */
    public EventBusPAS(Boolean isTrue,String num){
        this.isTrue = isTrue;
        this.num = num;
    }
  /**
   * Sets only the flag, so num, unit and type all stay null.
   */
  public EventBusPAS(Boolean isTrue){
        this.isTrue = isTrue;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Boolean getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(Boolean isTrue) {
        this.isTrue = isTrue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
