/*
 * Outline fills: one default plus per-level entries indexed by subType.
 */
package net.solbero.transform.msoox;

public class StyleSet
{
    FillHolder   defaultStyle;
    FillHolder[] levelStyles = new FillHolder[9];
}
