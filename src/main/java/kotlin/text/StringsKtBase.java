/*
 * Empty subclass of StringsKt__StringsKt, which StringsKtImpl extends in turn.
 */
package kotlin.text;

class StringsKtBase extends StringsKt__StringsKt {
}
