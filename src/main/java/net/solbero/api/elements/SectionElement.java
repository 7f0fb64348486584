/*
 * Element named section, with no attributes, that holds one document section's content.
 */
package net.solbero.api.elements;

public class SectionElement
        extends Element
{


    public SectionElement()
    {
        super("section", "Contains content that belongs to a single section of the document.");
    }
}
