/*
 * Callback for a rearranged item, given its position and type.
 */
package com.brivora.ethome.diyview;

public interface OnRearrangeListener {
    void onRearrange(int position, int type);
}
