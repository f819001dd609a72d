/*
 * Static helpers for an XOR checksum over hex text. The hex is decoded to bytes, every byte is
 * XORed together, and the result is encoded back as hex. bytesToHex is the reverse of
 * hexStringToByteArray and always gives two uppercase digits per byte.
 */
package com.elbetix.domain.mqtt;

/**
 * BCC（异或）校验与十六进制转换
 */
public class BCCCalculator {

    private BCCCalculator() {
    }

    /**
     * 所有数据字节异或，返回两位大写十六进制
     */
    public static String calculateBCC(String hexData) {
        int bcc = 0;
        for (byte b : hexStringToByteArray(hexData)) {
            // XOR is order-independent, so the checksum depends only on which bytes appear, e.g.
            // "0102" and "0201" both give 03.
            bcc ^= b;
        }
        // The mask removes the sign extension left by negative bytes, so the result always fits in
        // two hex digits, e.g. bytes 80 and 01 give 81, returned as "81".
        return String.format("%02X", bcc & 0xFF);
    }

    public static byte[] hexStringToByteArray(String hex) {
        int len = hex.length();
        // Expects an even number of hex digits. Each pair becomes one byte, high digit first, e.g.
        // "A5" gives 10 × 16 + 5 = 165, stored as the byte -91.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask keeps negative bytes from formatting as sign-extended values, so byte -91
            // is written as "A5".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
