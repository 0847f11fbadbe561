/*
 * Final class with no members, so it carries nothing beyond its type.
 */
package kotlin.jvm.internal;

public final class Markers {
}
