/*
 * Generic key-value contract. The nested class implements it with methods that all throw
 * IllegalStateException, for use before the real store has been built.
 */
package unnamed;

public interface KeyValueStore2 {
    <T> T put(String key, T value);

    <T> boolean contains(String key, T value);

    <T> T get(String key);

    public static class UnbuiltKeyValueStore implements KeyValueStore2 {
        @Override
        public <T> T put(String key, T value) {
            // failNotBuilt always throws, so this value is never returned. The statement is there
            // only because the compiler cannot tell that the call never returns.
            failNotBuilt();
            return null;
        }


        @Override
        public <T> boolean contains(String key, T value) {
            failNotBuilt();
            return false;
        }

        @Override
        public <T> T get(String key) {
            failNotBuilt();
            return null;
        }

        private void failNotBuilt() {
            throw new IllegalStateException("Hawk is not built. Please call build() and wait the initialisation finishes.");
        }
    }
}
