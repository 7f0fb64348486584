/*
 * Element named sheetname, with no attributes, that holds a worksheet's name.
 */
package net.solbero.api.elements;

public class SheetNameElement
        extends Element
{


    public SheetNameElement()
    {
        super("sheetname", "Contains the name of a spreadsheet worksheet.");
    }
}
