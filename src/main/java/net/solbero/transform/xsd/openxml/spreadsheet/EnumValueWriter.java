/*
 * Builds and re-emits a start tag with a single val attribute that carries the text form of
 * enumValue. It also forwards the element's start and end events to a spreadsheet handler when the
 * cursor has one. write lays out the element name and an optional prefix in the element's buffer,
 * then calls pack. pack appends the attribute value followed by its name and records their offsets
 * and lengths. sendEvent stores the cursor in context, which unbind and resolveRef later read, so
 * sendEvent must run before either of them.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueWriter  implements Cloneable, CursorState {
	/**
	 * Source of sheetHelper87, which pack uses to turn enumValue into text. The no-arg constructor
	 * leaves this null, so pack needs an instance built with a transform.
	 */
	final MsooxSpreadsheetTransform transform;

    /** The parse context. */
    public XmlCursor context;
    
	/**
	 * unbind only rewrites the attribute while this is true; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean active = false;
	/**
	 * Numeric enumeration value that pack hands to unmapEnumeration; the text it becomes is
	 * whatever that call appends to the buffer.
	 */
	public int enumValue;
		
	
    public EnumValueWriter(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }
    
    public EnumValueWriter() {
    	transform = null;
    }
    
    /** Clears the pending flag. */
    @Override
    public final void readData(XmlCursor context) throws IOException {
        pending = false;
    }
    
    @Override
    public boolean isModified() {
    	return modified;
    }
    
    /** Writes the pending attribute back into the current element. */
    @Override
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;

        XmlCursor context = this.context;
        // startElement and element are the same object, the current level's element, so pack
        // rewrites that element in place after its buffer is protected.
        ElementInfo startElement = context.levels[context.elementLevel].element;
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(startElement.buf);

        // Rewrite the attribute.
        pack(context, element, startElement);
    }

    /** Writes the element name and attribute into the given element info. */
    @Override
    public final void write(TransformLookup lookup,
        NamespaceResolver resolver, XmlNamespace namespace,
        String localname, ElementInfo info) throws IOException {
        // Setup start tag information.
        info.reset();
        info.elementOffset = 0;
        StringBuffer buf = info.buf;
        buf.append(localname);
        info.elementLength = buf.length();
        info.elementNamespace = namespace;

        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;

        } else {
            // For a non-default namespace the prefix text follows the local name in buf. For
            // example, localname "x" with prefix "s" gives buf "xs", elementLength 1, prefixOffset
            // 1 and prefixLength 1.
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
        }

        // Setup attributes.
        pack(lookup, resolver, info);
    }

    /** Writes the val attribute of this element. */
    public final void pack(TransformLookup lookup,
        NamespaceResolver resolver, ElementInfo info) throws IOException{
        info.modified = true;
        Object attrs = null;

        AttributeInfo attribute = null;
        StringBuffer buf = null;
        // Create an XML attribute.
        info.attributeCount = 0;
        // Resetting attributeCount to 0 replaces any earlier attributes. Slot 0 is reused when it
        // already holds an AttributeInfo and is created only when null.
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }

        attribute = info.attributes[info.attributeCount];
        info.attributeCount++;

        attribute.kind = 0;
        buf = info.buf;
        // The value text comes before the name in buf, and both are found only by offset and
        // length. For example, buf "x" plus a two-character value gives valueOffset 1 and
        // valueLength 2, then nameOffset 3 and nameLength 3 for "val".
        attribute.valueOffset = buf.length();
        transform.sheetHelper87.unmapEnumeration( buf, enumValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("val");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }

   
    /** Clone this object. */
    @Override
    public final Object clone() {
        EnumValueWriter instance;

        try {
            instance = (EnumValueWriter)super.clone();
            // Object.clone copies fields shallowly, so the copy shares transform and keeps
            // pending, modified and enumValue. context is cleared here, and sendEvent must set it
            // again before unbind or resolveRef.
            instance.context = null;
            return instance;

        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /** No variables to set for this element. */
    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    /** Send the start event. */
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;

        // Send an event for this element.
        ParseState state = context.levels[context.elementLevel];
		SpreadsheetEventHandler namespaceHandler = (SpreadsheetEventHandler)context.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// With a spreadsheet handler, the element goes to it together with this object, and the
		// handler is remembered on the level state. Otherwise the cursor's generic handler
		// receives a plain start event.
		if(namespaceHandler != null) {
			namespaceHandler.handle(state.elementId, state.element, this);
			state.namespaceHandler = namespaceHandler;
		} else {
			context.eventHandler.startElement(state.element);
		}
    }

    /** Send the end event. */
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler = context
			.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// The handler is looked up again rather than read from state. A non-null handler must be a
		// SpreadsheetEventHandler, or the cast throws ClassCastException.
		if (eventHandler != null) {
			((net.solbero.transform.xsd.openxml.spreadsheet.SpreadsheetEventHandler)eventHandler)
					.endEnumValueWriter(state.elementId, state.element);
		} else {
			context.eventHandler.endElement(state.element);
		}

    }

    /** Reactivates the stored context; no references are resolved here. */
    @Override
    public boolean resolveRef(XmlCursor context, int identifier,
        StreamState state) throws IOException {
        XmlCursor oldContext = this.context;
        boolean resolved = false;
        this.context = oldContext;
        // The context argument is not used. this.context comes from sendEvent and is dereferenced
        // here, and the method always returns false.
        this.context.makeActive();
        return resolved;
    }

    /** Move to the next child. */
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // Reads the parent level, so elementLevel must be at least 1.
        ParseState parent = context.levels[context.elementLevel-1];
        ElementInfo element = parent.element;

        // Nothing to read inside an empty parent.
        if (element.elementEmpty) return 0;

        // Skip to the end of this element below the top levels.
        if (context.elementLevel > 2) context.readElementEnd(false);

        // Every path returns 0 and no child is ever set up. At levels above 2, the rest of the
        // element has already been consumed through readElementEnd.
        return 0;
        
   }


}
