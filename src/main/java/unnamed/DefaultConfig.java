/*
 * Package-private subclass of DefaultAdapter that adds only a package-private no-argument
 * constructor.
 */
package unnamed;

class DefaultConfig extends DefaultAdapter {

    DefaultConfig() {
    }
}
