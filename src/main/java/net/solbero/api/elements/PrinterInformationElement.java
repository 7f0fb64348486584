/*
 * The printerinformation element has no attributes and groups details about the printers the
 * document uses.
 */
package net.solbero.api.elements;

public class PrinterInformationElement
        extends Element
{


    public PrinterInformationElement()
    {
        super("printerinformation", "Contains information about printers used by the document.");
    }
}
