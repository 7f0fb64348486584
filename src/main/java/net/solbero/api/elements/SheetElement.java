/*
 * Element named sheet, with no attributes, that wraps one worksheet of a spreadsheet.
 */
package net.solbero.api.elements;

public class SheetElement
        extends Element
{


    public SheetElement()
    {
        super("sheet", "The container for a single worksheet within a spreadsheet.");
    }
}
