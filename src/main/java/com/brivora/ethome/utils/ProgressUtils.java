package com.brivora.ethome.utils;

import com.brivora.ethome.diyview.dialog.DialogLoad;

/**
 * Shows and hides a request's loading dialog. A null dialog means the caller wants none.
 */
public class ProgressUtils {

    private ProgressUtils() {
        throw new AssertionError();
    }

    public static void showProgressDialog(DialogLoad dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissProgressDialog(DialogLoad dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
