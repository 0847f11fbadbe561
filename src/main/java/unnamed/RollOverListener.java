/*
 * Single-method callback interface that receives one string named places.
 */
package unnamed;

public interface RollOverListener {
    void onRollOver(String places);
}
