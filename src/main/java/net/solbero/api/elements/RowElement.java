/*
 * Element named row, with no attributes, whose children are the row's cells.
 */
package net.solbero.api.elements;

public class RowElement
        extends Element
{

    public RowElement()
    {
        super("row", "Contains a series of cells.");
    }
}
