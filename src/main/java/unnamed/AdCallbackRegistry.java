/*
 * Keeps, for each integer key, an ordered list of ad event listeners and passes ad lifecycle
 * events on to them. One shared registry is reached through getInstance. addListener creates a
 * key's list on first use and removeListener drops one entry. Each notify method looks up the
 * key's list and calls its listeners in registration order, and a key that never had a listener
 * makes every notify call a no-op. Reward events reach only those listeners that also implement
 * AdRewardListener.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdError2;
import com.cylevio.core.ads.AdEventListener;
import com.cylevio.core.ads.AdRewardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCallbackRegistry {
   /**
    * Lists are created lazily and stay in the map after their last listener is removed, so an
    * emptied key just yields an empty loop.
    */
   private Map<Integer, List<AdEventListener>> listenersByKey = new HashMap<>();
   private static AdCallbackRegistry instance;

   /**
    * Creates the registry on the first call; the synchronized modifier keeps two simultaneous
    * first calls from building two instances.
    */
   public static synchronized AdCallbackRegistry getInstance() {
      if (instance == null) instance = new AdCallbackRegistry();
      return instance;
   }

   public void notifyAdFinished(int key, AdController controller) {
      List<AdEventListener> list = listenersByKey.get(key);
      if (list == null) return;
      // Iterating a snapshot lets a listener add or remove on this key during onAdFinish.
      for (Object l : list.toArray()) {
         ((AdEventListener) l).onAdFinish(controller);
      }
   }

   /**
    * List.remove drops only the first equal entry, so a listener added twice must be removed twice
    * before it stops receiving events.
    */
   public void removeListener(int key, @NonNull AdEventListener listener) {
      List<AdEventListener> list = listenersByKey.get(key);
      if (list == null) return;
      list.remove(listener);
   }

   public void notifyAdClicked(int key, AdController controller) {
      List<AdEventListener> list = listenersByKey.get(key);
      if (list == null) return;
      for (Object l : list.toArray()) {
         ((AdEventListener) l).onAdClicked(controller);
      }
   }

   /**
    * Duplicates are not filtered: adding the same listener twice makes it receive each event
    * twice.
    */
   public void addListener(int key, @NonNull AdEventListener listener) {
      List<AdEventListener> list = listenersByKey.get(key);
      if (list == null) {
         list = new ArrayList<>();
         listenersByKey.put(key, list);
      }
      list.add(listener);
   }

   public void notifyRewarded(int key, AdController controller, RewardFlags flags) {
      List<AdEventListener> list = listenersByKey.get(key);
      if (list == null) return;
      // Only listeners that also implement AdRewardListener get the reward; others are skipped
      // silently.
      for (Object l : list.toArray()) {
         if (l instanceof AdRewardListener) {
            ((AdRewardListener) l).onRewarded(controller, flags);
         }
      }
   }

   public void notifyAdFailed(int key, AdError2 error) {
      List<AdEventListener> list = listenersByKey.get(key);
      if (list == null) return;
      // Iterating a snapshot lets a listener add or remove on this key while handling a failure.
      for (Object l : list.toArray()) {
         ((AdEventListener) l).onAdFail( error);
      }
   }

   public void notifyAdShowed(int key, AdController controller) {
      List<AdEventListener> list = listenersByKey.get(key);
      if (list == null) return;
      for (Object l : list.toArray()) {
         ((AdEventListener) l).onAdShowed(controller);
      }
   }

   /**
    * A listener that removes itself while handling onAdClosed does not disturb this loop, which
    * walks the copied array.
    */
   public void notifyAdClosed(int key, AdController controller) {
      List<AdEventListener> list = listenersByKey.get(key);
      if (list == null) return;
      for (Object l : list.toArray()) {
         ((AdEventListener) l).onAdClosed(controller);
      }
   }
}
