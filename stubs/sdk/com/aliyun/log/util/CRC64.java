/*
 * Stand-in for the Aliyun SDK class com.aliyun.log.util.CRC64 (no registry serves it), used by
 * CRC64Util: the CRC-64/XZ checksum (ECMA-182 polynomial, reflected, initial value and final xor
 * all ones), the variant of Aliyun's "crc64ecma" file hashes. getValue is the 64-bit result as a
 * signed long.
 */
package com.aliyun.log.util;

public class CRC64 {

    private static final long POLY = 0xC96C5795D7870F42L;
    private static final long[] TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long crc = n;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ POLY : crc >>> 1;
            }
            TABLE[n] = crc;
        }
    }

    private long value = 0;

    public void update(byte[] bytes, int offset, int length) {
        long crc = ~value;
        for (int i = offset; i < offset + length; i++) {
            crc = TABLE[(int) ((crc ^ bytes[i]) & 0xff)] ^ (crc >>> 8);
        }
        value = ~crc;
    }

    public long getValue() {
        return value;
    }
}
