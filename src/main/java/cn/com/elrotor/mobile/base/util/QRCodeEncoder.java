package cn.com.elrotor.mobile.base.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.StandardCharsets;

/**
 * QR codes for share posters: byte mode, error correction level L, versions 1 to 5 (a single
 * Reed-Solomon block, up to 106 bytes of text, enough for an article link), mask pattern 0.
 */
public final class QRCodeEncoder {
    private static final int[] DATA_CODEWORDS = {19, 34, 55, 80, 108};
    private static final int[] EC_CODEWORDS = {7, 10, 15, 20, 26};

    private final int size;
    private final boolean[][] dark;
    private final boolean[][] function;

    private QRCodeEncoder(int version) {
        size = 17 + 4 * version;
        dark = new boolean[size][size];
        function = new boolean[size][size];
    }

    /** The code of text, moduleSize px a module inside a 4-module quiet zone; null when text is empty or too long. */
    public static Bitmap toBitmap(String text, int moduleSize) {
        boolean[][] m = encode(text);
        if (m == null) return null;
        int side = (m.length + 8) * moduleSize;
        int[] pixels = new int[side * side];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int r = y / moduleSize - 4, c = x / moduleSize - 4;
                boolean on = r >= 0 && c >= 0 && r < m.length && c < m.length && m[r][c];
                pixels[y * side + x] = on ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
    }

    /** The modules (row, column; true = dark) of text's code, or null when it does not fit. */
    public static boolean[][] encode(String text) {
        if (text == null || text.isEmpty()) return null;
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int v = 0;
        while (v < DATA_CODEWORDS.length && bytes.length > DATA_CODEWORDS[v] - 2) v++;
        if (v == DATA_CODEWORDS.length) return null;
        // mode 0100, 8-bit length, the bytes, terminator, then the pad bytes 0xEC 0x11
        byte[] data = new byte[DATA_CODEWORDS[v]];
        int bit = 0;
        bit = put(data, bit, 0b0100, 4);
        bit = put(data, bit, bytes.length, 8);
        for (byte b : bytes) bit = put(data, bit, b & 0xFF, 8);
        for (int i = (bit + 4 + 7) / 8, pad = 0xEC; i < data.length; i++, pad ^= 0xEC ^ 0x11) data[i] = (byte) pad;
        byte[] ec = remainder(data, EC_CODEWORDS[v]);
        byte[] all = new byte[data.length + ec.length];
        System.arraycopy(data, 0, all, 0, data.length);
        System.arraycopy(ec, 0, all, data.length, ec.length);

        QRCodeEncoder qr = new QRCodeEncoder(v + 1);
        qr.drawFunctionPatterns(v + 1);
        qr.placeData(all);
        return qr.dark;
    }

    private static int put(byte[] out, int bit, int value, int count) {
        for (int i = count - 1; i >= 0; i--, bit++) {
            if (((value >>> i) & 1) != 0) out[bit >>> 3] |= (byte) (0x80 >>> (bit & 7));
        }
        return bit;
    }

    private void set(int row, int col, boolean on) {
        dark[row][col] = on;
        function[row][col] = true;
    }

    private void drawFunctionPatterns(int version) {
        for (int i = 0; i < size; i++) {
            set(6, i, i % 2 == 0);
            set(i, 6, i % 2 == 0);
        }
        drawFinder(3, 3);
        drawFinder(3, size - 4);
        drawFinder(size - 4, 3);
        if (version >= 2) {
            for (int dr = -2; dr <= 2; dr++) {
                for (int dc = -2; dc <= 2; dc++) set(size - 7 + dr, size - 7 + dc, Math.max(Math.abs(dr), Math.abs(dc)) != 1);
            }
        }
        // format information: level L (01), mask 0, BCH(15,5) protected and masked with 0x5412
        int format = 0b01000;
        int rem = format;
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        int bits = ((format << 10) | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) set(i, 8, bit(bits, i));
        set(7, 8, bit(bits, 6));
        set(8, 8, bit(bits, 7));
        set(8, 7, bit(bits, 8));
        for (int i = 9; i < 15; i++) set(8, 14 - i, bit(bits, i));
        for (int i = 0; i < 8; i++) set(8, size - 1 - i, bit(bits, i));
        for (int i = 8; i < 15; i++) set(size - 15 + i, 8, bit(bits, i));
        set(size - 8, 8, true);
    }

    /** A finder centred at (row, col) with its light separator. */
    private void drawFinder(int row, int col) {
        for (int dr = -4; dr <= 4; dr++) {
            for (int dc = -4; dc <= 4; dc++) {
                int r = row + dr, c = col + dc, d = Math.max(Math.abs(dr), Math.abs(dc));
                if (r >= 0 && r < size && c >= 0 && c < size) set(r, c, d != 2 && d != 4);
            }
        }
    }

    /** Codewords in the zigzag from the bottom right, two columns at a time, then mask 0 ((row + col) even flips). */
    private void placeData(byte[] codewords) {
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            boolean upward = ((right + 1) & 2) == 0;
            for (int vert = 0; vert < size; vert++) {
                int row = upward ? size - 1 - vert : vert;
                for (int j = 0; j < 2; j++) {
                    int col = right - j;
                    if (function[row][col]) continue;
                    if (i < codewords.length * 8) {
                        dark[row][col] = ((codewords[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                        i++;
                    }
                    if ((row + col) % 2 == 0) dark[row][col] = !dark[row][col];
                }
            }
        }
    }

    private static boolean bit(int x, int i) {
        return ((x >>> i) & 1) != 0;
    }

    /** Reed-Solomon error correction codewords of data over GF(256) (polynomial 0x11D). */
    private static byte[] remainder(byte[] data, int degree) {
        byte[] divisor = new byte[degree];
        divisor[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                divisor[j] = (byte) multiply(divisor[j] & 0xFF, root);
                if (j + 1 < degree) divisor[j] ^= divisor[j + 1];
            }
            root = multiply(root, 0x02);
        }
        byte[] result = new byte[degree];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, degree - 1);
            result[degree - 1] = 0;
            for (int i = 0; i < degree; i++) result[i] ^= (byte) multiply(divisor[i] & 0xFF, factor);
        }
        return result;
    }

    private static int multiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }
}
