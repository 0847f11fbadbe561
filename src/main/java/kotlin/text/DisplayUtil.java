/*
 * Empty subclass of AppendableHelpers, which NumberBase extends in turn.
 */
package kotlin.text;

class DisplayUtil extends AppendableHelpers {
}
