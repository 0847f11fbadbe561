package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A GIF-style LZW compressor. Codes grow from initBits up to 12 bits and are written in
 * length-prefixed packets of at most 254 bytes.
 */
class LzwEncoder {

    int bufferCount;

    int initBits;

    int eofCode;

    int clearCode;

    private int width, height;

    private byte[] pixels;

    private int initCodeSize;

    private int remaining;

    private int pixelIndex;

    int maxCode;

    int curBits;

    int maxBits;

    int maxMaxCode;

    int[] hashTable;

    int[] codeTable;

    int hashSize;

    int freeEntry = 0;

    boolean clearFlag = false;

    int accumulator = 0;

    int accumBits = 0;

    /**
     * bitMasks[n] keeps the low n bits, for n from 0 to 16.
     */
    int[] bitMasks = new int[]{0x0000, 0x0001, 0x0003, 0x0007,
            0x000F, 0x001F, 0x003F, 0x007F, 0x00FF, 0x01FF, 0x03FF,
            0x07FF, 0x0FFF, 0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF};

    byte[] accumBuffer = new byte[256];


    LzwEncoder(int width, int height, byte[] pixels, int color_depth) {
        // With 5003 slots for at most 4096 codes, the table stays under about 82% full (4096 /
        // 5003).
        hashTable = new int[5003];
        codeTable = new int[5003];
        maxBits = 12;
        maxMaxCode = 1 << maxBits;
        hashSize = 5003;
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        // The initial code size is never below 2, so a depth of 1 still uses 2.
        this.initCodeSize = Math.max(2, color_depth);
    }


    // Write the current packet to the stream, if it holds any bytes, and start a new one.
    void flushBuffer(OutputStream out_stream) throws IOException {
        if (bufferCount > 0) {
            // Write the packet byte count, then the bytes.
            out_stream.write(bufferCount);
            out_stream.write(accumBuffer, 0, bufferCount);
            bufferCount = 0;
        }
    }


    // Reset the hash table.
    void clearHash(int hsize) {
        for (int i = 0; i < hsize; ++i) {
            hashTable[i] = -1;
        }
    }

    // Add a character to the end of the current packet, and if it is 254
    // characters, flush the packet to disk.
    void writeByte(byte c, OutputStream out_stream) throws IOException {
        accumBuffer[bufferCount++] = c;
        // Flushing at 254 keeps each packet's count within its single length byte.
        if (bufferCount >= 254) {
            flushBuffer(out_stream);
        }
    }

    // Write the initial code size, the compressed pixel data and the block terminator.
    void writeHeader(OutputStream out_stream) throws IOException {
        // Write "initial code size" byte
        out_stream.write(initCodeSize);
        // Encode and write pixel data
        remaining = width * height;
        // Each call encodes the whole image again from the first pixel.
        pixelIndex = 0;
        // Codes start one bit wider than the initial code size. With a size of 8, the clear code
        // is 256, EOF is 257, the first free code is 258, and codes start at 9 bits.
        encode(initCodeSize + 1, out_stream);
        // A zero-length packet ends the image data.
        out_stream.write(0);
    }

    // Reset the codes, flush if needed, and output the clear code to the stream.
    void clearBlock(OutputStream out_stream) throws IOException {
        clearHash(hashSize);
        freeEntry = clearCode + 2;
        clearFlag = true;
        output(clearCode, out_stream);
    }

    // Output the given code.
    // The code's curBits bits are appended to the bit accumulator and whole
    // bytes are moved into the current packet. When the end-of-information
    // code is output, the remaining bits and the packet are flushed.
    void output(int code, OutputStream out_stream) throws IOException {
        // Masking drops bits above those still pending before the new code is ORed in above them.
        accumulator &= bitMasks[accumBits];
        if (accumBits > 0) {
            accumulator |= code << accumBits;
        } else {
            accumulator = code;
        }

        accumBits += curBits;
        while (accumBits >= 8) {
            writeByte((byte) (accumulator & 0xFF), out_stream);
            accumulator >>= 8;
            accumBits -= 8;
        }

        // If the next entry is going to be too big for the code size,
        // then increase it, if possible.
        if (freeEntry > maxCode || clearFlag) {
            if (clearFlag) {
                // After a clear code, the width drops back to initBits.
                maxCode = maxCodeFor(curBits = initBits);
                clearFlag = false;
            } else {
                ++curBits;
                if (curBits == maxBits) {
                    maxCode = maxMaxCode;
                } else {
                    maxCode = maxCodeFor(curBits);
                }
            }
        }

        if (code == eofCode) {
            // At EOF, write the rest of the buffer.
            while (accumBits > 0) {
                writeByte((byte) (accumulator & 0xFF), out_stream);
                accumulator >>= 8;
                accumBits -= 8;
            }

            flushBuffer(out_stream);
        }
    }

    void encode(int initBits, OutputStream outs) throws IOException {
        this.initBits = initBits;
        // Setup the basic compressor table.
        clearFlag = false;
        curBits = this.initBits;
        maxCode = maxCodeFor(curBits);
        clearCode = 1 << (initBits - 1);
        eofCode = clearCode + 1;
        freeEntry = clearCode + 2;
        // Clear packet
        bufferCount = 0;
        int ent = readPixel();
        int hshift = 0;
        // 5003 doubles four times before reaching 65536, so hshift is 8 - 4 = 4. The slot (pixel
        // << 4) ^ ent then stays at or below 4095, inside the table.
        for (int fcode = hashSize; fcode < 65536; fcode *= 2) {
            ++hshift;
        }
        hshift = 8 - hshift;
        int hsize = hashSize;
        clearHash(hsize);
        output(clearCode, outs);
        int pixel;
        outer_loop:
        while ((pixel = readPixel()) != -1) {
            int fcode = (pixel << maxBits) + ent;
            int i = (pixel << hshift) ^ ent;
            if (hashTable[i] == fcode) {
                ent = codeTable[i];
                continue;
            } else if (hashTable[i] >= 0) { // occupied slot, secondary hash
                int disp = hsize - i; // probe displacement
                // A step of hsize from slot 0 would land on slot 0 again, so the step becomes 1.
                if (i == 0) {
                    disp = 1;
                }
                do {
                    if ((i -= disp) < 0) {
                        i += hsize;
                    }
                    if (hashTable[i] == fcode) {
                        ent = codeTable[i];
                        continue outer_loop;
                    }
                } while (hashTable[i] >= 0);
            }
            output(ent, outs);
            ent = pixel;
            // When all 4096 codes are used, a clear code is emitted and the dictionary restarts
            // instead of growing.
            if (freeEntry < maxMaxCode) {
                codeTable[i] = freeEntry++; // code -> codeTable
                hashTable[i] = fcode;
            } else {
                clearBlock(outs);
            }
        }
        // Put out the final code.
        output(ent, outs);
        output(eofCode, outs);
    }

    private int readPixel() {
        if (remaining == 0) {
            return -1;
        }
        --remaining;
        return pixels[pixelIndex++] & 0xff;
    }

    final int maxCodeFor(int nbits) {
        return (1 << nbits) - 1;
    }

}
