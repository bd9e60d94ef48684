package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an animated GIF89a to a stream: start(stream), setRepeat, setDelay, addFrame for each
 * bitmap, then finish. Every frame is mapped onto one fixed 256-colour palette (3 bits red,
 * 3 bits green, 2 bits blue) and compressed with LzwEncoder. The first frame sets the size;
 * later frames of another size are scaled to it.
 */
public class GifEncoder {
    private OutputStream out;
    private int width;
    private int height;
    private int repeat = -1;
    private int delay;
    private boolean headerWritten;
    private boolean started;

    /**
     * Begins a new GIF on the stream. Returns false for a null stream.
     */
    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        headerWritten = false;
        started = true;
        return true;
    }

    /**
     * Number of times the animation loops: 0 loops forever, a negative value writes no loop block.
     */
    public void setRepeat(int iter) {
        repeat = iter;
    }

    /**
     * Delay of each following frame, in milliseconds.
     */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10.0f);
    }

    public boolean addFrame(Bitmap frame) {
        if (!started || frame == null) {
            return false;
        }
        try {
            if (!headerWritten) {
                width = frame.getWidth();
                height = frame.getHeight();
                writeHeader();
                headerWritten = true;
            }
            Bitmap source = frame;
            if (frame.getWidth() != width || frame.getHeight() != height) {
                source = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            byte[] indexed = toPalette(source);
            if (source != frame) {
                source.recycle();
            }
            writeGraphicControl();
            writeImageDescriptor();
            new LzwEncoder(width, height, indexed, 8).writeHeader(out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the trailer and flushes. The stream stays open for the caller.
     */
    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3b);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private byte[] toPalette(Bitmap bitmap) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] indexed = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            indexed[i] = (byte) (((r >> 5) << 5) | ((g >> 5) << 2) | (b >> 6));
        }
        return indexed;
    }

    private void writeHeader() throws IOException {
        writeString("GIF89a");
        writeShort(width);
        writeShort(height);
        // Global colour table of 256 entries, 8 bits of colour resolution.
        out.write(0xf7);
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            out.write(scale((i >> 5) & 0x7, 7));
            out.write(scale((i >> 2) & 0x7, 7));
            out.write(scale(i & 0x3, 3));
        }
        if (repeat >= 0) {
            out.write(0x21);
            out.write(0xff);
            out.write(11);
            writeString("NETSCAPE2.0");
            out.write(3);
            out.write(1);
            writeShort(repeat);
            out.write(0);
        }
    }

    private static int scale(int level, int max) {
        return level * 255 / max;
    }

    private void writeGraphicControl() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        out.write(0);
        writeShort(delay);
        out.write(0);
        out.write(0);
    }

    private void writeImageDescriptor() throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }
}
