/*
 * Sends one SNTP request and sets the shared NtpTimeManager clock from the answer. Call init
 * first: it reads the server host and port from config, and request() does nothing while no host
 * is set. Request stamps the local send time into the packet and reads the server's receive and
 * send stamps from the reply. It then works out the clock offset and passes on the local receive
 * time plus that offset.
 */
package unnamed;

import android.content.Context;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.ProductIdProvider;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * SNTP client (RFC 4330) for the host and port in ab_sdk's "ntp_host"/"ntp_port"; the time it
 * reads goes to NtpTimeManager.syncTime.
 */
public class NtpRequester {
    private static final String TAG = "NtpRequester";
    /** Seconds from 1900 (NTP) to 1970. */
    private static final long NTP_EPOCH_OFFSET = 2208988800L;

    /**
     * A shared singleton, so init and request must run on the same object.
     */
    public static NtpRequester instance = new NtpRequester();

    private String host;
    /**
     * The standard NTP port, kept unless the config gives ntp_port.
     */
    private int port = 123;

    public void init(Context context) {
        // When the ab_sdk config is missing, host stays null and port stays as it was.
        JSONObject abSdk = ProductIdProvider.getJsonConfig(context, "ab_sdk");
        if (abSdk != null) {
            host = abSdk.optString("ntp_host", null);
            port = abSdk.optInt("ntp_port", port);
        }
    }

    /**
     * Blocks for the answer (5 s at most); call it off the main thread.
     */
    public void request() {
        if (host == null) {
            LogUtils.warn(TAG, "no ntp_host in ab_sdk");
            return;
        }
        // Any failure, such as an unknown host or the 5-second receive timeout, lands in the catch
        // block. It is only logged there, and the clock is not synced.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(5000);
            ByteBuffer out = ByteBuffer.allocate(48);
            // Sets the header's first byte (leap, version and mode fields) for a client request;
            // the rest of the 48-byte header stays zero.
            out.put((byte) 0x1B);
            long sent = System.currentTimeMillis();
            // Offset 40 is the transmit timestamp field, where the client writes its own send
            // time.
            out.position(40);
            putTime(out, sent);
            socket.send(new DatagramPacket(out.array(), 48, InetAddress.getByName(host), port));
            DatagramPacket answer = new DatagramPacket(new byte[48], 48);
            socket.receive(answer);
            long received = System.currentTimeMillis();
            ByteBuffer in = ByteBuffer.wrap(answer.getData());
            // In the reply, offset 32 holds the time the server received the request and offset 40
            // the time it sent the answer.
            long serverReceived = readTime(in, 32);
            long serverSent = readTime(in, 40);
            // With sent 1000, serverReceived 1600, serverSent 1610 and received 1200 (ms), the
            // offset is (600 + 410) / 2 = 505. The synced time is then 1200 + 505 = 1705. Halving
            // the sum cancels the round trip, provided it is symmetric.
            long offset = ((serverReceived - sent) + (serverSent - received)) / 2;
            NtpTimeManager.instance.syncTime(received + offset);
        } catch (Exception e) {
            LogUtils.warn(TAG, "ntp request to " + host + ":" + port + " failed: " + e);
        }
    }

    /**
     * Writes 32-bit NTP seconds, then the millisecond remainder as a fraction of 2^32. For 1500 ms
     * that gives the seconds 1 + NTP_EPOCH_OFFSET and the fraction 500 * 2^32 / 1000 = 2^31.
     */
    private static void putTime(ByteBuffer buffer, long millis) {
        buffer.putInt((int) (millis / 1000 + NTP_EPOCH_OFFSET));
        buffer.putInt((int) ((millis % 1000) * 0x100000000L / 1000));
    }

    private static long readTime(ByteBuffer buffer, int at) {
        // Masking with 0xFFFFFFFF reads each 32-bit field as unsigned, so seconds past 2^31 do not
        // turn negative.
        long seconds = buffer.getInt(at) & 0xFFFFFFFFL;
        long fraction = buffer.getInt(at + 4) & 0xFFFFFFFFL;
        return (seconds - NTP_EPOCH_OFFSET) * 1000 + fraction * 1000 / 0x100000000L;
    }
}
