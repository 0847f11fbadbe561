/*
 * A chainable flag object passed with reward events; enabled starts true, and disable clears it
 * with no way back shown here.
 */
package unnamed;

public class RewardFlags {
   private boolean enabled = true;

   public boolean isEnabled() {
      return enabled;
   }

   public RewardFlags disable() {
      enabled = false;
      return this;
   }

   public RewardFlags setPayload(Object value) {
      return this;
   }
}
