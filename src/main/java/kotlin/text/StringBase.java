/*
 * Empty subclass of TextBase, which CharBase extends in turn.
 */
package kotlin.text;

class StringBase extends TextBase {
}
