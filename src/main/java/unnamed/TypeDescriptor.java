/*
 * An immutable pairing of a character code and a name with two Class values, all final and
 * package-visible.
 */
package unnamed;

final class TypeDescriptor {

    final String name;
    final Class firstType;
    final Class secondType;
    final char code;

    TypeDescriptor(char code, String name, Class firstType, Class secondType) {
        this.name = name;
        this.firstType = firstType;
        this.secondType = secondType;
        this.code = code;
    }
}
