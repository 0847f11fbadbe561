/*
 * Stand-in for Facebook Conceal's TailInputStream: reads a stream but holds back its last
 * tailLength bytes (the GCM tag), which getTail gives once the stream has ended.
 */
package com.facebook.crypto.streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TailInputStream extends FilterInputStream {
    private final byte[] tail;
    private int tailCount;

    public TailInputStream(InputStream in, int tailLength) {
        super(in);
        tail = new byte[tailLength];
    }

    public byte[] getTail() throws IOException {
        if (tailCount != tail.length) {
            throw new IOException("Stream shorter than its tail");
        }
        return tail;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        while (tailCount < tail.length) {
            int n = in.read(tail, tailCount, tail.length - tailCount);
            if (n < 0) {
                return -1;
            }
            tailCount += n;
        }
        int n = in.read(buffer, offset, length);
        if (n <= 0) {
            return n;
        }
        // The bytes come out in order: the held tail first, then what was just read; the last
        // tailLength of them are held back again.
        byte[] all = new byte[tail.length + n];
        System.arraycopy(tail, 0, all, 0, tail.length);
        System.arraycopy(buffer, offset, all, tail.length, n);
        System.arraycopy(all, 0, buffer, offset, n);
        System.arraycopy(all, n, tail, 0, tail.length);
        return n;
    }
}
