package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
* Model object for a wordprocessing element with string simple content.
*/

final public class StringContentElement implements CursorState
{
    public boolean pending;

    public boolean modified;

    public String text;
    /**
     * Cursor the element was last sent from.
     */
    public XmlCursor context;

    /**
     * Document level context object.
     */
    MsooxWordProcessingTransform transform;

    /**
     * @param ctx Document level context object.
     */
    public StringContentElement ( final MsooxWordProcessingTransform ctx )
    {
        transform = ctx;
    }

    /**
     * Creates an instance without a transform.
     */
    public StringContentElement ()
    { this ( null );
    }

    /**
     * Clears the pending state and reads the simple content.
     *
     * @param c  <code>XmlCursor</code> instance.
     */
    @Override
    public void readData ( XmlCursor c )
        throws IOException
    {
        pending = false;

        // Read the simplecontent of the element:
        c.readSimpleContent();
    }

    /**
     * @return the <code>modified</code> flag.
     */
    @Override
    public boolean isModified () {

	return modified;
    }

    /**
     * Rewrites the content of the current element if it is pending.
     */
    @Override
    public void unbind ()
        throws IOException
    {
        if ( !pending ) {

            return;
        }

        // Cleared first so a repeated unbind does not append the text again.
        pending = false;

        XmlCursor ctx = context;
        ElementInfo element = ctx.levels[ctx.elementLevel].element;

        // Protect the buffer before appending, since the rewritten text is appended after data the
        // cursor already holds.
        ctx.protectBuffer( element.buf );

        // Write the text content:
        appendContent( ctx,element );

    }

    /**
     * Appends the text as simple content to the element
     * buffer.
     *
     * @param element  Target element information (data).
     */
    public void appendContent (
        TransformLookup x,
        ElementInfo element
    ) throws IOException
    {

        element.modified = true;

        StringBuffer buf = element.buf;

        element.simpleContentOffset = element.buf.length();


        // A null text gives empty content, the same as an empty string; for example "abc" gives a
        // simpleContentLength of 3.
        if ( text != null ) {

            buf.append( text );
        }

        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    /**
     * Resets the element to the given name and namespace and
     * appends its content.
     */
    @Override
    public void write(
        TransformLookup x,
        NamespaceResolver c,
        XmlNamespace ns,
        final String text,
        ElementInfo parent
    ) throws IOException
    {
        ElementInfo element = parent;

        element.reset();

        element.elementOffset = 0;

        // ======================================================================
        // Element name:
        element.buf.append( text );
        // Here text is the element name parameter, which hides the text field; the content still
        // comes from the field, in appendContent.
        element.elementLength = element.buf.length();

        element.elementNamespace = ns;

        if ( element.elementNamespace == element.defaultNamespace ) {
        
            element.prefixLength = 0;
        }

        else {

            String prefix = element.mapNamespace( element.elementNamespace, c );

            element.prefixOffset = element.buf.length();
            element.buf.append( prefix );
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // ======================================================================
        // Append the simple content:
        appendContent( x,element );
    }

    /**
     * Sends the start of this element to the wordprocessing handler,
     * or its start and text to the generic event handler if there is none.
     */
    @Override
    public void sendEvent (
        XmlCursor c
    ) throws IOException
    {
        this.context = c;

        ParseState state = c.levels[c.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener h = c.getEventHandler( XmlNamespace.openxml_wordprocessing );

        if ( h != null ) {
            WordprocessingHandler xh = ( WordprocessingHandler ) h;

            xh.handle( state.elementId, element,
                this );
            return;
        }
        c.eventHandler.startElement( element );

        // Text is sent only when there is content, so null or empty text yields start and end
        // events only.
        if ( element.simpleContentLength > 0 ) {
            
            c.eventHandler.text(
                element.buf,
                element.simpleContentOffset,
                element.simpleContentLength
            );

        }
    }

    /**
     * Sends the end of this element to the wordprocessing handler,
     * or to the generic event handler if there is none.
     */
    @Override
    public void sendEndEvent (
        XmlCursor c
    ) throws IOException
    {
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener h = c.getEventHandler( XmlNamespace.openxml_wordprocessing );

        if ( h != null ) {
            WordprocessingHandler sh = ( WordprocessingHandler ) h;

            sh.afterStringContentElement( state.elementId, state.element );
            return;
        }
        
        c.eventHandler.endElement( state.element );
    }

    /**
     * Nothing to set.
     */
    @Override
    public void setVariables (
        XmlCursor c
    ) {

    }

    /**
     * Reads the end of the enclosing element unless it is empty
     * or at the top levels.
     */
    @Override
    public int moveNextChild (
        XmlCursor c
    ) throws IOException
    {
        // Requires elementLevel of at least 1; the end is read only when the enclosing element is
        // not empty and lies deeper than level 2.
        if ( !c.levels[c.elementLevel-1].element.elementEmpty
            && c.elementLevel > 2 ) {

            c.readElementEnd( false );
        }

        return 0;
    }

    /**
     * Nothing to resolve.
     */
    @Override
    public boolean resolveRef (
        XmlCursor c,
        int id,
        StreamState rState
    )
    {
        return false;
    }
}
