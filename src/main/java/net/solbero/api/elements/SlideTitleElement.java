/*
 * The slidetitle element has no attributes and holds a slide's title text.
 */
package net.solbero.api.elements;

public class SlideTitleElement
        extends Element
{


    public SlideTitleElement()
    {
        super("slidetitle", "Contains text that is defined as the slide title.");
    }

}
