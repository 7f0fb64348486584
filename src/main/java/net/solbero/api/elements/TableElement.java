/*
 * Element named table, with no attributes, whose children are its rows.
 */
package net.solbero.api.elements;

public class TableElement
        extends Element
{

    public TableElement()
    {
        super("table", "Contains a series of rows.");
    }

}
