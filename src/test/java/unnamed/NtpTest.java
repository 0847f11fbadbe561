package unnamed;

import org.cocos2dx.cpp.Backend;
import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NtpTest {

    // The start syncs with the NTP host, and the clock follows what the host says.
    @Test
    public void theClockFollowsTheNtpHost() {
        Launcher.start();
        assertTrue(Launcher.settleUntil(() -> NtpTimeManager.instance.isSynced(), 3000));
        Backend.get().ntpOffsetMillis = 3600000L;
        NtpTimeManager.instance.run();
        assertTrue(Launcher.settleUntil(() -> Math.abs(NtpTimeManager.instance.currentTimeMillis() - System.currentTimeMillis() - 3600000L) < 2000, 3000));
    }
}
