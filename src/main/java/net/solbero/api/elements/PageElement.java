/*
 * Element named page, with no attributes, that wraps the content of one page.
 */
package net.solbero.api.elements;

public class PageElement
        extends Element
{


    public PageElement()
    {
        super("page", "The container for a page of content. This element is used to mark PDF pages.");
    }
}
