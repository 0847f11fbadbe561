/*
 * Flag option carrying a mask and a value; RegexUtils.combine ORs only the values.
 */
package kotlin.text;

interface RenderItem {
   int getMask();

   int getValue();
}
