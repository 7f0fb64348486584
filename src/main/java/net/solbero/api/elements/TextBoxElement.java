/*
 * The textbox element has no attributes and holds content set apart from the surrounding content,
 * usually in a positioned rectangle.
 */
package net.solbero.api.elements;

public class TextBoxElement
        extends Element
{


    public TextBoxElement()
    {
        super("textbox", "Contains content that is visually separated from other content and typically formatted in a positioned rectangular region.");
    }
}
