// Stand-in for FlycoDialog's OnBtnClickL (the registry does not serve that library): the action of one dialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
