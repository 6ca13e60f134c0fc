package com.brivora.ethome.wifi;

/**
 * CRC-8 in the Maxim/Dallas form (polynomial x^8 + x^5 + x^4 + 1, processed bit-reflected as 0x8C,
 * initial value 0, no final XOR). SmartConfigTool2 puts it over each (length, index, value) triple
 * it multicasts so the device can check what it sniffed.
 */
public class CRC8 {

    /**
     * @return the checksum of all bytes of data, 0 to 255
     */
    public static int calcCrc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x01) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc;
    }
}
