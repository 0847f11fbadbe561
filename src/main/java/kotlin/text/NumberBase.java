/*
 * Empty subclass ending the chain AppendableHelpers, DisplayUtil, NumberBase.
 */
package kotlin.text;

class NumberBase extends DisplayUtil {
}
