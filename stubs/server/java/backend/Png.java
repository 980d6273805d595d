/*
 * Stands in for image downloads: rather than serving a stored picture, it builds a 64 by 64 PNG of
 * one colour, with the colour taken from the hash of the requested path.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** The images the app loads: a small PNG of one colour, picked from the image's path. */
final class Png {

    private static final int SIZE = 64;

    private Png() {
    }

    static byte[] solid(String path) {
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[SIZE * (1 + 3 * SIZE)];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int at = y * (1 + 3 * SIZE) + 1 + 3 * x;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length];
        int length = deflater.deflate(buffer);
        deflater.end();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(SIZE);
            h.writeInt(SIZE);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray(), header.size());
            chunk(png, "IDAT", buffer, length);
            chunk(png, "IEND", new byte[0], 0);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int length) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data, 0, length);
        d.writeInt(length);
        d.write(name);
        d.write(data, 0, length);
        d.writeInt((int) crc.getValue());
    }
}
