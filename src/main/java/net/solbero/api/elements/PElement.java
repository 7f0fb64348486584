/*
 * Marker element named p, with no attributes, for one paragraph's content.
 */
package net.solbero.api.elements;

public class PElement
        extends Element
{

    public PElement()
    {
        super("p", "Contains content that belongs to a single paragraph.");
    }
}
