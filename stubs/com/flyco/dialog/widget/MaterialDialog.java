// Stand-in for FlycoDialog's MaterialDialog (the registry does not serve that library): a dialog in
// the material manner, title and content on the left and text buttons on the right.
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
    public MaterialDialog(Context context) {
        super(context);
        titleGravity = Gravity.START | Gravity.CENTER_VERTICAL;
        contentGravity = Gravity.START | Gravity.CENTER_VERTICAL;
        btnGravity = Gravity.END;
    }
}
