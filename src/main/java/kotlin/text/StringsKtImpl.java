/*
 * Empty link between StringsKtBase and StringFunctions, adding no members.
 */
package kotlin.text;

class StringsKtImpl extends StringsKtBase {
}
