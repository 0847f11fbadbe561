/*
 * Empty end of the chain TextBase, StringBase, CharBase, FadeRenderer; it inherits everything
 * unchanged.
 */
package kotlin.text;

class FadeRenderer extends CharBase {
}
