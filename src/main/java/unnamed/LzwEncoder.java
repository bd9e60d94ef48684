package unnamed;

import java.io.IOException;
import java.io.OutputStream;

class LzwEncoder {

    private static final int EOF = -1;
    private int imgW, imgH;
    private byte[] pixAry;
    private int remaining;
    private int curPixel;

    static final int BITS = 12;

    static final int HSIZE = 5003; // 80% occupancy

    int n_bits; // number of bits/code
    int maxbits = BITS; // max # bits/code
    int maxcode; // maximum code, given n_bits
    int maxmaxcode = 1 << BITS; // should NEVER generate this code

    int[] htab = new int[HSIZE];
    int[] codeTab = new int[HSIZE];
    int hsize = HSIZE;
    int free_ent = 0; // first unused entry

    // Once all codes are used up, the table is cleared and coding starts over.
    boolean clear_flg = false;

    // Open addressing double hashing (no chaining) on the prefix code / next
    // character combination: the first probe is an exclusive-or of the two,
    // collisions are resolved by a secondary probe.  When the table fills,
    // it is cleared and a special CLEAR code is written for the decoder.

    int g_init_bits;

    int ClearCode;
    int EOFCode;

    // Bit accumulator for the variable-length output codes, packed LSB first.
    int cur_accum = 0;
    int cur_bits = 0;

    int masks[] = {
            0x0000, 0x0001, 0x0003, 0x0007, 0x000F, 0x001F, 0x003F, 0x007F, 0x00FF, 0x01FF, 0x03FF,
            0x07FF, 0x0FFF, 0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF
    };

    // Number of characters so far in this 'packet'
    int a_count;

    private int pixelDepth;

    // Define the storage for the packet accumulator
    byte[] accumBuf = new byte[256];

    LzwEncoder(int initW, int initH, byte[] initPixAry, int initCodeSize) {
        imgW = initW;
        imgH = initH;
        pixAry = initPixAry;
        // GIF requires a minimum code size of at least 2, even for 1-bit images.
        pixelDepth = Math.max(2, initCodeSize);
    }

    // Add a character to the end of the current packet, and if it is 254
    // characters, flush the packet.
    void writeByte(byte c, OutputStream outs) {
        accumBuf[a_count++] = c;
        // Sub-blocks carry at most 254 data bytes, under the 255 that the one-byte length allows.
        if (a_count >= 254)
            flushBuffer(outs);
    }

    // table clear for block compress
    void resetTable(OutputStream outs) {
        clearHash(hsize);
        free_ent = ClearCode + 2;
        clear_flg = true;

        writeCode(ClearCode, outs);
    }

    // reset code table
    void clearHash(int hsize) {
        for (int i = 0; i < hsize; ++i)
            htab[i] = -1;
    }

    void encode(int initCodeSize, OutputStream outs) {
        g_init_bits = initCodeSize;

        // Set up the globals:  g_init_bits - initial number of bits
        clear_flg = false;
        n_bits = g_init_bits;
        maxcode = maxValue(n_bits);

        // With an 8-bit palette initCodeSize is 9, giving clear code 256, end code 257 and first
        // free code 258.
        ClearCode = 1 << (initCodeSize - 1);
        EOFCode = ClearCode + 1;
        free_ent = ClearCode + 2;

        a_count = 0; // clear packet

        int ent = readPixel();

        int hshift = 0;
        // hsize 5003 doubles four times before it passes 65536, so hshift is 4 and the slot is (c
        // << 4) ^ ent. That is always below 4096 and inside the table.
        for (int fcode = hsize; fcode < 65536; fcode *= 2)
            ++hshift;
        hshift = 8 - hshift; // set hash code range


        int hsize_reg = hsize;
        clearHash(hsize_reg); // clear hash table

        writeCode(ClearCode, outs);

        outer_loop:
        while (true) {
            int c;
            if ((c = readPixel()) == EOF)
                break;

            // Key for prefix ent followed by c. Since ent is below 4096, shifting c by 12 bits
            // keeps keys distinct.
            int fcode = (c << maxbits) + ent;
            int i = (c << hshift) ^ ent; // xor hashing


            if (htab[i] == fcode) {
                ent = codeTab[i];
                continue;
            } else if (htab[i] >= 0) // non-empty slot
            {
                // Probe step. A start slot of 0 would give a step of hsize, so 1 is used instead.
                int disp = hsize_reg - i; // secondary hash
                if (i == 0)
                    disp = 1;
                do {
                    if ((i -= disp) < 0)
                        i += hsize_reg;

                    if (htab[i] == fcode) {
                        ent = codeTab[i];
                        continue outer_loop;
                    }
                } while (htab[i] >= 0);
            }
            writeCode(ent, outs);
            ent = c;
            // Once 4096 codes exist no more are added; the table is cleared and a clear code is
            // emitted instead.
            if (free_ent < maxmaxcode) {
                // i is the empty slot where the probe stopped.
                codeTab[i] = free_ent++; // code -> hashtable
                htab[i] = fcode;
            } else
                resetTable(outs);
        }
        // Put out the final code.
        writeCode(ent, outs);
        writeCode(EOFCode, outs);
    }


    void writeHeader(OutputStream outStream) {
        try {
            // Write "initial code size" byte
            outStream.write(pixelDepth);

            // Compress and write the pixel data
            remaining = imgW * imgH; // reset navigation variables
            // pixAry must hold at least imgW * imgH bytes, since readPixel walks it from index 0.
            curPixel = 0;
            int pix_code_size = pixelDepth + 1;
            encode(pix_code_size, outStream); // encode and write pixel data

            // Write block terminator
            outStream.write(0);
        } catch (IOException e) {
            // I/O errors are printed and not rethrown, so the caller gets no failure signal.
            e.printStackTrace();
        }
    }

    // Flush the packet to the stream, and reset the accumulator
    void flushBuffer(OutputStream outs) {
        try {
            if (a_count > 0) {
                // A length byte precedes each sub-block.
                outs.write(a_count);
                outs.write(accumBuf, 0, a_count);
                a_count = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final int maxValue(int n_bits) {
        return (1 << n_bits) - 1;
    }

    private int readPixel() {
        if (remaining == 0)
            return EOF;

        --remaining;

        byte pix = pixAry[curPixel++];
        return pix & 0xff;
    }

    void writeCode(int code, OutputStream outs) {
        // Keeps only the bits still pending; cur_bits is below 8 between calls.
        cur_accum &= masks[cur_bits];

        if (cur_bits > 0)
            cur_accum |= (code << cur_bits);
        else
            cur_accum = code;

        cur_bits += n_bits;

        while (cur_bits >= 8) {
            writeByte((byte) (cur_accum & 0xff), outs);
            cur_accum >>= 8;
            cur_bits -= 8;
        }

        // If the next entry is going to be too big for the code size,
        // then increase it, if possible.

        if (free_ent > maxcode || clear_flg) {
            // Width grows when the next code no longer fits. At 12 bits maxcode becomes 4096,
            // which free_ent never exceeds, so codes stay at most 12 bits wide.
            if (clear_flg) {
                maxcode = maxValue(n_bits = g_init_bits);
                clear_flg = false;
            } else {
                ++n_bits;
                if (n_bits == maxbits)
                    maxcode = maxmaxcode;
                else
                    maxcode = maxValue(n_bits);
            }
        }

        // At the end code the last partial byte is padded with zeros, then the packet is flushed.
        if (code == EOFCode) {
            // At EOF, write the rest of the buffer.
            while (cur_bits > 0) {
                writeByte((byte) (cur_accum & 0xff), outs);
                cur_accum >>= 8;
                cur_bits -= 8;
            }

            flushBuffer(outs);
        }
    }
}
