// Stand-in for FlycoDialog's NormalDialog (the registry does not serve that library): title, content
// and one to three buttons of equal width below them, all centred.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public NormalDialog(Context context) {
        super(context);
    }
}
