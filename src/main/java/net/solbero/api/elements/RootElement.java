/*
 * Element named root, with no attributes, that contains all extracted content.
 */
package net.solbero.api.elements;

public class RootElement
        extends Element
{

    
    public RootElement()
    {
        super("root", "Root element for all extracted content.");
    }
}
