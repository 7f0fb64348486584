/*
 * The slidebody element has no attributes and holds the text that forms a slide's body.
 */
package net.solbero.api.elements;

public class SlideBodyElement
        extends Element
{


    public SlideBodyElement()
    {
        super("slidebody", "Contains text that is defined as the body of the slide.");
    }
}
