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
* Model object for a wordprocessing element whose enumerated value is
* written as its <code>val</code> attribute.
*/

final public class EnumValueAttributeElement
    implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;

    /**
     * When set, <code>unbind</code> rewrites the element.
     */
    public boolean pending;

    public boolean modified;

    private boolean started = false;

    public int enumValue;

    /**
     * When set, the <code>val</code> attribute is written.
     */
    public boolean writeValue;

    /**
     * Cursor the element was last sent from.
     */
    public XmlCursor context;

    /**
     * @param ctx Document level context object.
     */
    public EnumValueAttributeElement ( MsooxWordProcessingTransform ctx ) {

        transform = ctx;
    }

    /**
     * Creates an instance without a transform.
     */
    public EnumValueAttributeElement () {
        
        transform = null;
    }

    /**
     * Clears the pending state.
     *
     * @param c  <code>XmlCursor</code> instance.
     */
    @Override
    public final void readData ( XmlCursor c )
        throws IOException
    {
        pending = false;
    }

    /**
     * @return the <code>modified</code> flag.
     */
    @Override
    public boolean isModified () {

	return modified;
    }

    /**
     * Rewrites the attributes of the current element if it is pending.
     */
    @Override
    public final void unbind ()
        throws IOException
    {
        if ( !pending ) {

            return;
        }

        // Cleared before rewriting so a second unbind call returns early instead of appending the
        // attribute twice.
        pending = false;

        XmlCursor ctx = context;

        // The element and its parent both come from the current level, so the attribute writer
        // gets the same ElementInfo twice; the cursor is passed as the TransformLookup and the
        // namespace resolver.
        ElementInfo element = ctx.levels[ctx.elementLevel].element;
        ElementInfo parent = ctx.levels[ctx.elementLevel].element;

        // Protect the buffer before appending, since the new attribute text is appended after what
        // the cursor has already read into it.
        ctx.protectBuffer( element.buf );

        // Write new element attributes:
        appendValueAttribute(ctx,parent,element );
    }

    /**
     * Resets the element to the given name and namespace and
     * appends its attributes.
     */
    @Override
    public final void write (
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
        // The name starts at offset 0 after reset, so its length is the buffer length; for example
        // "jc" gives elementLength 2.
        element.elementLength = element.buf.length();

        element.elementNamespace = ns;

        // Elements in the default namespace carry no prefix; any other namespace gets a prefix
        // appended after the name and recorded by offset and length.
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
        // Append the val attribute:
        appendValueAttribute( x,c,element );
    }

    /**
     * Appends the <code>val</code> attribute to the element
     * buffer.
     *
     * @param c  Stream handler namespace resolver.
     * @param element  Target element information (data).
     */
    public final void appendValueAttribute (
        TransformLookup x,
        NamespaceResolver c,
        ElementInfo element
    ) throws IOException
    {

        element.modified = true;
        

        // Any attributes read earlier are dropped; only the val attribute is kept, in slot 0.
        element.attributeCount = 0;

        // val:
        if (writeValue) {
            // Reuse or create the attribute slot:
            if ( element.attributes[element.attributeCount] == null ) {

                element.attributes[element.attributeCount] = element.newAttribute();
            }

            ElementInfo.AttributeInfo attribute =
                element.attributes[element.attributeCount];

            element.attributeCount++;

            attribute.kind = 0;

            StringBuffer buf = element.buf;

            // Offsets and lengths index into the shared element buffer: value, then name, then
            // prefix are appended in that order, each measured by the growth of the buffer.
            attribute.valueOffset = buf.length();
            {
                // Needs a transform; an instance made with the no-argument constructor has a null
                // transform here.
                transform.enumerations.unmapEnumeration(buf,enumValue);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;


            // ======================================================================
            // Append the attribute name, then its namespace prefix:
            attribute.nameOffset = buf.length();
            buf.append("val");
            attribute.nameLength =  buf.length() - attribute.nameOffset;


            String prefix = null;


            // prefix is always null at this point, so the prefix always comes from the resolver
            // for the wordprocessing namespace.
            if ( prefix == null ) {

                prefix = c.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
            }

            attribute.prefixOffset = buf.length();
            buf.append( prefix );
            attribute.prefixLength = 
                buf.length() - attribute.prefixOffset;

            attribute.namespace =
                XmlNamespace.openxml_wordprocessing;
            }
        }


    /**
     * Returns a copy of this object that is not bound to a cursor.
     */
    @Override
    public final Object clone () { try {

        EnumValueAttributeElement o = ( EnumValueAttributeElement )
            super.clone ();

        // The copy starts unbound; sendEvent binds it again to a cursor.
        o.context = null;

        return o;


    } catch ( CloneNotSupportedException exc ) {

        throw new Error( "Can't happen???" );
    }
    }

    /**
     * Nothing to set.
     */
    @Override
    public void setVariables (
        XmlCursor ctx
    ) throws IOException
    { }

    /**
     * Sends the start of this element to the wordprocessing handler,
     * or to the generic event handler if there is none.
     */
    @Override
    public final void sendEvent (
        XmlCursor c
    ) throws IOException
    {
        // Remembered so that unbind and resolveRef can reach the element later through this
        // cursor.
        this.context = c;

        ParseState state = c.levels[c.elementLevel];
        ElementInfo element = state.element;
        ElementEventListener h = c.getEventHandler( XmlNamespace.openxml_wordprocessing );

        if ( h != null ) {
            WordprocessingHandler sh = ( WordprocessingHandler ) h;


            sh.handle( state.elementId, state.element, 
                this );
            // Only the handler path records the handler on the parse state; the generic path
            // leaves it unchanged.
            state.namespaceHandler = h;
            return;
        }

        c.eventHandler.startElement( element );
    }

    /**
     * Sends the end of this element to the wordprocessing handler,
     * or to the generic event handler if there is none.
     */
    @Override
    public final void sendEndEvent (
        XmlCursor c
    ) throws IOException
    {
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener h = c.getEventHandler( XmlNamespace.openxml_wordprocessing );

        if ( h != null ) {
            WordprocessingHandler sh = ( WordprocessingHandler ) h;

            sh.afterEnumValueAttributeElement( state.elementId, state.element );
            return;
        }

        c.eventHandler.endElement( state.element );
    }

    /**
     * Reactivates the bound cursor; nothing is resolved here.
     *
     * @return <code>false</code>
     */
    @Override
    public boolean resolveRef(
        XmlCursor c,
        int id,
        StreamState rState
    ) throws IOException
    {
        // Reads the bound cursor, so sendEvent must have run first; on a clone that has not been
        // sent, context is null.
        XmlCursor ctx = context;
        boolean r = false;
        this.context = ctx;

        this.context.makeActive();

        return r;
    }

    /**
     * Reads the end of the enclosing element unless it is empty
     * or at the top levels.
     */
    @Override
    public final int moveNextChild (
        XmlCursor c
    ) throws IOException
    {
        // Looks one level up, so elementLevel must be at least 1; the end is read only when the
        // enclosing element is not empty and lies deeper than level 2.
        if ( !c.levels[c.elementLevel-1].element.elementEmpty
            && c.elementLevel > 2 ) {

            c.readElementEnd( false );
        }

        // Always 0, whatever was read.
        return 0;
    }
}
