package com.brivora.ethome.diyview.scan;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.regex.Pattern;

/**
 * The sets of barcode formats a scan looks for, and those a scan request names: a comma-separated
 * SCAN_FORMATS list of format names, else a SCAN_MODE (PRODUCT_MODE, ONE_D_MODE, QR_CODE_MODE).
 */
public final class DecodeFormatManager {

    private static final Pattern COMMA = Pattern.compile(",");

    public static final Collection<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED);
    public static final Collection<BarcodeFormat> ONE_D_FORMATS;
    static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);

    static {
        ONE_D_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                BarcodeFormat.ITF, BarcodeFormat.CODABAR);
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    }

    private DecodeFormatManager() {
    }

    /**
     * @return the formats the intent asks for, or null when it names none
     */
    public static Collection<BarcodeFormat> parseDecodeFormats(Intent intent) {
        return parseDecodeFormats(intent.getStringExtra("SCAN_FORMATS"), intent.getStringExtra("SCAN_MODE"));
    }

    /**
     * @return the formats the query of the address asks for, or null when it names none
     */
    public static Collection<BarcodeFormat> parseDecodeFormats(Uri inputUri) {
        return parseDecodeFormats(inputUri.getQueryParameter("SCAN_FORMATS"), inputUri.getQueryParameter("SCAN_MODE"));
    }

    private static Collection<BarcodeFormat> parseDecodeFormats(String formatNames, String scanMode) {
        if (formatNames != null) {
            Collection<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
            try {
                for (String name : COMMA.split(formatNames)) {
                    formats.add(BarcodeFormat.valueOf(name.trim()));
                }
                return formats;
            } catch (IllegalArgumentException e) {
                // An unknown format name: the mode decides.
            }
        }
        if ("PRODUCT_MODE".equals(scanMode)) {
            return PRODUCT_FORMATS;
        }
        if ("ONE_D_MODE".equals(scanMode)) {
            return ONE_D_FORMATS;
        }
        if ("QR_CODE_MODE".equals(scanMode)) {
            return QR_CODE_FORMATS;
        }
        return null;
    }
}
