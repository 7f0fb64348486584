/*
 * Handles an element that has no child elements and whose only attribute is "val", holding an
 * enumeration value. sendEvent binds the cursor and reports the start to the wordprocessing
 * listener or to the generic handler, sendEndEvent reports the end, and moveNextChild consumes at
 * most the end tag and returns 0. write rebuilds the element's name and prefix and then calls
 * writeValueAttribute, which turns value back into text through transform's enumerationMapper.
 * unbind rewrites the bound element only while pending is set.
 */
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

public final
class ValueAttributeHandler implements Cloneable,
                                        CursorState
{

	/**
	 * Used by writeValueAttribute for its enumerationMapper; it is null when the no-argument
	 * constructor is used, so that instance cannot write the attribute.
	 */
	final MsooxWordProcessingTransform transform;

	public ValueAttributeHandler(MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

	public ValueAttributeHandler() {
		this.transform = null;
	}

    /** Enumeration value written as the 'val' attribute. */
    public int value; 
    
    public boolean   pending;       // unbind only writes the element while this is set
    public boolean   modified;      // returned by isModified()
    
	private boolean initialized = false;
    
    /** Cursor the handler was bound to in sendEvent. */
    public XmlCursor reader;

    
    ///////////////////////////////////////////////////////
    //
    // CursorState
    //
    ///////////////////////////////////////////////////////


    @Override
    public final
    void readData(XmlCursor reader) throws IOException
	{
        pending = false;
    }

    @Override
    public
    boolean isModified() {
        return modified;
    }

    /**
     *  Writes the bound element back into its own buffer.
     */
    @Override
    public final
    void unbind() throws IOException {
        // Clearing the flag before writing makes a repeated unbind a no-op.
        if (!pending) return;
        pending = false;
        XmlCursor reader = this.reader;
        // Needs the cursor bound by sendEvent; both references name the element at the cursor's
        // current level.
        ElementInfo protect = reader.levels[reader.elementLevel].element;
        ElementInfo info = reader.levels[reader.elementLevel].element;
        // Save the buffer that 'protect' points in to
        reader.protectBuffer(protect.buf);

   		// Write out the attributes.
        writeValueAttribute(reader, info, protect);
    }

    /**
     *  Context independent write method.
     */
    @Override
    public final
    void write(TransformLookup lookup,
               NamespaceResolver nsResolver,
               XmlNamespace defaultNamespace,
               String elementType,
               ElementInfo info) throws IOException {
		info.reset();

        // Set the local name of the element.
        info.elementOffset = 0;
        info.buf.append(elementType);
        info.elementLength = info.buf.length();

        // Map the namespace
        info.elementNamespace = defaultNamespace;

        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else {
            String elementNamespacePrefix;
            elementNamespacePrefix = info.mapNamespace(info.elementNamespace, nsResolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(elementNamespacePrefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        // The attribute is written after the name and prefix, into the same buffer.
        writeValueAttribute(lookup, nsResolver, info);
    }

    /** Support for creating a handler without a reader */
    public final
    void writeValueAttribute(TransformLookup lookup,
                             NamespaceResolver nsResolver,
                             ElementInfo info) throws IOException {
		// Set the default flags.
        info.modified = true;

        // Reset the attribute count
        XmlNamespace namespace = null;
        // Only slot 0 is used: the count is zeroed and exactly one attribute is added, so any
        // earlier attributes are dropped and an existing AttributeInfo in that slot is reused
        // rather than allocated again.
        info.attributeCount = 0;
		// Add the 'value' attribute
        if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();
        ElementInfo.AttributeInfo attribute =
            info.attributes[info.attributeCount++];
        attribute.kind = 0;
        StringBuffer buf = info.buf;

        // Set the attribute value
        {
            // The value, the name and the prefix are appended in that order and each is recorded
            // as an offset and length; for example, with the buffer at length 10, a 4-character
            // mapped value and prefix "w", the offsets and lengths are 10/4, 14/3 and 17/1.
            attribute.valueOffset = buf.length();
            transform.enumerationMapper.unmapEnumeration(buf, value);
            attribute.valueLength = buf.length() - attribute.valueOffset;
        }

        // Set the attribute name
        {
            attribute.nameOffset = buf.length();
            buf.append("val");
            attribute.nameLength = buf.length() - attribute.nameOffset;
		}

        // Set the namespace
        {
            // namespace is null here, so the prefix always comes from the resolver's mapping for
            // the wordprocessing namespace, and attribute.namespace is set to match it.
            String namespacePrefix =
                namespace == null ? nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing) :
                                    info.mapNamespace(namespace, nsResolver);
            attribute.prefixOffset = buf.length();
            buf.append(namespacePrefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }

    }

    ///////////////////////////////////////////////////////
    //
    // ElementHandler interface
    //
    ///////////////////////////////////////////////////////

    @Override
    public final
    Object clone()
	{
        try {
            ValueAttributeHandler that;
            that = (ValueAttributeHandler) super.clone();
            // The copy keeps value and the flags but has no cursor until its own sendEvent.
            that.reader = null;
            return that;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public
    void setVariables(XmlCursor reader) throws IOException {
	}

    @Override
    public final
    void sendEvent(XmlCursor reader) throws IOException
	{
        this.reader          = reader;
        ParseState state     = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler =
            reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
        } else
            reader.eventHandler.startElement(state.element);
    }

    @Override
    public final
    void sendEndEvent(XmlCursor reader) throws IOException
	{
        ParseState state = reader.levels[reader.elementLevel];

        ElementEventListener eventHandler =
            reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null)
            ((WordprocessingHandler)eventHandler).afterValueAttributeHandler(state.elementId, state.element);
        else
            reader.eventHandler.endElement(state.element);
    }

    @Override
	public
    boolean resolveRef(XmlCursor reader, int value, StreamState state) throws IOException
	{
        this.reader = this.reader;
        // Uses the cursor bound in sendEvent rather than the argument, and never reports a
        // resolved reference.
        this.reader.makeActive();

		return false;
	}
    
    /*
     * The element has no children: reads its end tag if needed
     * and always returns 0.
     */
    @Override
    public final
    int moveNextChild(XmlCursor reader) throws IOException {
        // The end tag is read only when the element one level up is not flagged empty and the
        // cursor is deeper than level 2; in every case 0 is returned because this element has no
        // children.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty
            && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }
}
