/*
 * Represents a math element with no children and one attribute, val, whose value comes from
 * valueText. write lays out the name and prefix, then writeValAttribute appends the value, the
 * name "val" and the namespace prefix to the same buffer and records their offsets in a single
 * attribute slot. Start and end events go to the office math handler (the end through enterPart4)
 * or to the cursor's generic event handler. moveNextChild only skips ahead to the element's end.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Element Handler
public  final class MathValueHandler implements Cloneable, CursorState {

    public MathValueHandler( OfficeMathTransform transform) {
        this.transform  = transform;
    }

    /**
     * Text written as the val attribute. When null, an empty value of length 0 is recorded.
     */
    public String valueText;

    private boolean active = false;
    final OfficeMathTransform transform;
    public boolean pending;
    public boolean modified;
    /**
     * Stored by sendEvent. unbind and resolveRef read it, and clone clears it.
     */
    public XmlCursor context;

    // constructor with out pointer to the transform
    public MathValueHandler() {
        this.transform = null;
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    @Override
    public final void readData( XmlCursor context ) throws IOException {

        this.pending = false;
    }

    /** Has there been any modifications to the data of the element. */
    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Does nothing unless pending is set, and clears it before rebuilding the attribute.
        if( !pending ) return;
        pending = false;
        final XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo info = context.levels[context.elementLevel].element;
        context.protectBuffer(ei.buf);
        // The attribute is rebuilt from the current valueText into the element's protected buffer.
        writeValAttribute( context, info, ei );
    }

    @Override
    public final void write(TransformLookup lookup,
                            NamespaceResolver resolver,
                            XmlNamespace namespace,
                            String qname,
                            ElementInfo info)
            throws IOException
    {
        // After reset the name sits at offset 0. For qname "chr", elementLength is 3.
        info.reset();
        final StringBuffer buf = info.buf;
        info.elementOffset = 0;
        buf.append(qname);
        info.elementLength = buf.length();
        info.elementNamespace = namespace;

        // A namespace identical to the default, compared by reference, gets no prefix.
        if( info.elementNamespace == info.defaultNamespace )
        {
            info.prefixLength = 0;
        }
        else
        {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
        }


        // The attribute is appended after the name and any prefix already in the buffer.
        writeValAttribute(lookup, resolver, info);
    }


    public final void writeValAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) throws IOException
    {

        final StringBuffer buf = info.buf;

        info.modified = true;
        String prefix = null;
        // Resetting the count to 0 means each call rebuilds exactly one attribute, in slot 0.
        info.attributeCount = 0;
        ElementInfo.AttributeInfo attribute = null;

        // The slot object is created only on first use and reused on later calls.
        if( info.attributes[ info.attributeCount ]==null ) info.attributes[ info.attributeCount ] = info.newAttribute();
        attribute = info.attributes[ info.attributeCount++ ];
        attribute.kind   = 0;
        final StringBuffer  lb = buf;
        // The value, the name and the prefix follow each other in the buffer. With "chr" already
        // at 0..3, no element prefix and valueText "ab", valueOffset is 3 and valueLength 2,
        // nameOffset is 5 and nameLength 3, and prefixOffset is 8.
        attribute.valueOffset = lb.length();
        if( valueText!=null ) lb.append( valueText );
        attribute.valueLength = lb.length() - attribute.valueOffset;
        attribute.nameOffset = lb.length();
        lb.append( "val" );
        attribute.nameLength = lb.length() - attribute.nameOffset;
        // prefix is still null here, so the mapped prefix for the math namespace is always fetched
        // from the resolver.
        if( prefix==null ) {
            prefix = resolver.getMappedNamespace(XmlNamespace.openxml_office_math);
        }
        attribute.prefixOffset = lb.length();
        lb.append(prefix);
        attribute.prefixLength = lb.length() - attribute.prefixOffset;
        attribute.namespace = XmlNamespace.openxml_office_math;

    }

    @Override
    public final Object clone() {
        try{
            // Shallow copy: valueText, the flags and transform are carried over to the clone.
            MathValueHandler object = (MathValueHandler)super.clone();
            object.context = null;
            return object;
        }
        catch( CloneNotSupportedException ex ) {
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        final ParseState state = context.levels[context.elementLevel];
        // A registered office math handler takes the start of the element with this state object
        // and is recorded on the level; otherwise the generic startElement runs.
        OfficeMathHandler handler = (OfficeMathHandler)context.getEventHandler(XmlNamespace.openxml_office_math);
        if( handler!=null ) {
            handler.readPart( state.elementId, state.element, this );
            state.namespaceHandler = handler;
            return;
        }
        context.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        final ParseState state = context.levels[context.elementLevel];
        OfficeMathHandler handler = (OfficeMathHandler)context.getEventHandler(XmlNamespace.openxml_office_math);
        if( handler!=null ) {
            // The end goes through enterPart4 on the namespace handler when one exists.
            handler.enterPart4(state.elementId, state.element);
            return;
        }
        context.eventHandler.endElement(state.element);

    }


    @Override
    public boolean resolveRef( XmlCursor context, int parameter, StreamState state ) throws IOException {
        // Uses the cursor saved by sendEvent and returns false.
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {

        // the element has no children; skip to its end
        if( !context.levels[context.elementLevel-1].element.elementEmpty && context.elementLevel>2 ) {
            context.readElementEnd( false );
        }
        return 0;

    }
}
