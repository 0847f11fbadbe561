/*
 * Reads the device's total memory once from the Linux /proc/meminfo file and caches it in a static
 * field, so later calls do no I/O. Any read or parse failure is printed and leaves the cached
 * value unset.
 */
package com.cylevio.base.tools;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemoryInfo {

    /**
     * -1 means not yet read or failed; because of it, a failed read is tried again on the next
     * call.
     */
    private static long cachedTotalMemory = -1;
    
    
    /**
     * 获取总内存大小
     *
     * @return 内存大小
     */
    public static long getTotalMemory() {
        if(cachedTotalMemory != -1) {
            return cachedTotalMemory;
        }
        String path = "/proc/meminfo";
        String line;
        String[] parts;
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader(path);
            reader = new BufferedReader(fr, 4096);
            // Only the first line is read. On Linux it is the MemTotal line, for example
            // "MemTotal:  3809280 kB", which splitting on whitespace turns into parts[1] =
            // "3809280", a count in kilobytes.
            line = reader.readLine();
            if (line != null) {
                parts = line.split("\\s+");
                if(parts.length > 1) {
                    cachedTotalMemory = Long.parseLong(parts[1]);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both the buffered reader and the underlying FileReader are closed, each in its own
            // try, so a failure closing one still lets the other close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedTotalMemory;
    }
}
