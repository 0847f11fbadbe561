/*
 * Empty middle link in the chain TextBase, StringBase, CharBase, FadeRenderer.
 */
package kotlin.text;

class CharBase extends StringBase {
}
