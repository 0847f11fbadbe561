/*
 * Stores an int, a list of longs and a map through checkValue, then runs setup again on the
 * application. It then checks that the values read back with their types, that a missing key gives
 * null or the given default, and that the stored text of the list is not its plain form.
 */
package unnamed;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void valuesSurviveARestartAndAreKeptEncoded() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceLocator.checkValue("sign_num", 3);
        ServiceLocator.checkValue("drag_list", Arrays.asList(4L, 5L));
        ServiceLocator.checkValue("tags", Collections.singletonMap("day", true));

        // Running init and initialize again on the same context stands for the restart the test
        // name refers to.
        ServiceLocator.init(context).initialize();
        assertEquals(Integer.valueOf(3), ServiceLocator.get("sign_num"));
        // get takes its type from the assignment, and the list must compare equal to longs 4 and
        // 5.
        List<Long> list = ServiceLocator.get("drag_list");
        assertEquals(Arrays.asList(4L, 5L), list);
        Map<String, Boolean> tags = ServiceLocator.get("tags");
        assertEquals(Boolean.TRUE, tags.get("day"));
        // getOrDefault returns the given default for an absent key, while get returns null for it.
        assertEquals(Long.valueOf(7), ServiceLocator.getOrDefault("missing", 7L));
        assertNull(ServiceLocator.get("missing"));

        String stored = context.getSharedPreferences("service_locator", Context.MODE_PRIVATE).getString("drag_list", "");
        // The raw string in the service_locator preferences must not contain the plain list text
        // "[4,5]".
        assertFalse(stored.contains("[4,5]"));
    }
}
