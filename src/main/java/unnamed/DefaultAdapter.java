/*
 * A package-private BaseAdapter subclass that adds no members of its own.
 */
package unnamed;

class DefaultAdapter extends BaseAdapter {

}
