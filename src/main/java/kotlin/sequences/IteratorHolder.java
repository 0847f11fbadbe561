/*
 * Implements SequenceBase with one package-visible Object field and no methods.
 */
package kotlin.sequences;

public final class IteratorHolder implements SequenceBase {
   Object value;
}
