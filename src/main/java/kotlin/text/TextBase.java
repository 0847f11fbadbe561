/*
 * Root of the empty chain TextBase, StringBase, CharBase, FadeRenderer; it declares nothing.
 */
package kotlin.text;

class TextBase {
}
