/*
 * Reads a file whole into a UTF-8 string and writes a string as a whole file. An optional
 * StringCodec Base64 layer is added on write and removed on read. readFully also fills a buffer of
 * a known length from any stream.
 */
package com.cylevio.base.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Whole-file text reads and writes, optionally kept encoded with StringCodec.
 */
public class FileUtils {

    /**
     * Null when the file is missing or unreadable.
     */
    public static String readFile(String dir, String name, boolean encoded) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length() cast to int. Any exception, including text
            // that is not valid Base64 when encoded is true, ends in null.
            String text = new String(readFully(in, (int) file.length()), "UTF-8");
            return encoded ? StringCodec.decode(text, "UTF-8") : text;
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int read = 0;
        // A single InputStream.read may return fewer bytes than asked, so the loop keeps reading
        // at the advancing offset until the buffer is full.
        while (read < data.length) {
            read += in.read(data, read, data.length - read);
        }
        return data;
    }

    public static void writeFile(String dir, String name, String content, boolean encoded) throws IOException {
        File folder = new File(dir);
        // Checking isDirectory first avoids failing on a folder that already exists, where mkdirs
        // returns false. mkdirs also creates missing parents.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String text = encoded ? StringCodec.encode(content, "UTF-8") : content;
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
