package com.brivora.ethome.wifi;

/**
 * Hex text for bytes received from Wi-Fi devices, e.g. the MAC address in ConfigUdpBroadcast's
 * answer packet.
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case digits per byte, no separators: {0x0A, (byte) 0xFF} gives "0aff". A null
     * array gives null.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        char[] out = new char[src.length * 2];
        for (int i = 0; i < src.length; i++) {
            out[i * 2] = DIGITS[(src[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[src[i] & 0x0F];
        }
        return new String(out);
    }
}
