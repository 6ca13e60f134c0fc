// Stand-in for SuitLines' Unit (the registry does not serve that library): one point of a line,
// its value and the label shown under it on the x axis.
package tech.linjiang.suitlines;

public class Unit {
    private final float value;
    private final String extX;

    public Unit(float value, String extX) {
        this.value = value;
        this.extX = extX;
    }

    public float getValue() {
        return value;
    }

    public String getExtX() {
        return extX;
    }
}
