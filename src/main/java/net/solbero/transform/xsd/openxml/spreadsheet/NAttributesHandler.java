/*
 * Writes an element with two numeric attributes, n and np, taken from nValue and npValue. write
 * rebuilds the element buffer with the name and an optional prefix, then writeAttributes adds both
 * attributes. unbind does the same rewrite on the cursor saved by sendEvent, but only when
 * contentPending is set. sendEvent and sendEndEvent forward to the spreadsheet event handler when
 * one is registered. moveNextChild only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles an element with the {@code n} and {@code np} attributes.
 */

public final class NAttributesHandler implements Cloneable, CursorState {
	public NAttributesHandler(MsooxSpreadsheetTransform transform) {
		this.parentTransform = transform;
	}
	public NAttributesHandler() {
		this(null);
	}

	final MsooxSpreadsheetTransform parentTransform;

	/**
	 * Set by sendEvent; unbind and resolveRef depend on it, and clones start with it null.
	 */
	public XmlCursor reader;

	public boolean contentPending;
	public boolean modified = false;
	@Override
	public boolean isModified() { return modified; }
	@Override
	public final void readData(XmlCursor reader)
		throws java.io.IOException
	{
		// The element carries only attributes, so there is no content to read.
		contentPending = false;
		return;
	}

	@Override
	public final void unbind()
		throws java.io.IOException
	{
		// The flag is cleared before writing, so a repeated unbind adds no duplicate attributes.
		if(!contentPending) return;
		contentPending = false;

		XmlCursor reader = this.reader;
		ElementInfo m = reader.levels[reader.elementLevel].element;
		ElementInfo mParent = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(m.buf);

		writeAttributes(reader, mParent, m);
	}
// Used when writing out a document; writes the attributes on the enclosing xml
	@Override
	public final void write(TransformLookup reader, NamespaceResolver ns, XmlNamespace namespace, String name, ElementInfo m)
		throws java.io.IOException
	{
		// The name is placed at offset 0, followed by a prefix only when the namespace differs
		// from the default.
		m.reset();
		m.elementOffset = 0;

		m.buf.append(name);
		m.elementLength = m.buf.length();

		m.elementNamespace = namespace;
		if(m.elementNamespace == m.defaultNamespace){
			m.prefixLength = 0;
		}
		else{
			String prefix = m.mapNamespace(m.elementNamespace, ns);
			m.prefixOffset = m.buf.length();
			m.buf.append(prefix);
			m.prefixLength = m.buf.length() - m.prefixOffset;
		}
		writeAttributes(reader, ns, m);
	}

	public final void writeAttributes(TransformLookup reader, NamespaceResolver ns, ElementInfo m)
		throws java.io.IOException
	{
		// Rebuilds the attribute list from slot 0 and reuses allocated AttributeInfo objects. Both
		// attributes are always written, n in slot 0 and np in slot 1.
		m.modified = true;
		m.attributeCount = 0;
		AttributeInfo attr;

 // attributes
		 attr = m.attributes[m.attributeCount];
		if(attr == null)
			attr = m.attributes[m.attributeCount] = m.newAttribute();
		m.attributeCount ++;
		attr.kind = 0;
		StringBuffer buf = m.buf;
		// The value text goes before the name. Buffer length 3 and nValue 7 give valueOffset 3,
		// valueLength 1, nameOffset 4 and nameLength 1.
		attr.valueOffset = buf.length();
		buf.append(nValue);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("n");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
 // attributes
		 attr = m.attributes[m.attributeCount];
		if(attr == null)
			attr = m.attributes[m.attributeCount] = m.newAttribute();
		m.attributeCount ++;
		attr.kind = 0;
		buf = m.buf;
		attr.valueOffset = buf.length();
		// Continuing the example with npValue 10 gives valueOffset 5, valueLength 2, nameOffset 7
		// and nameLength 2.
		buf.append(npValue);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("np");
		attr.nameLength = buf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
	}
	public long nValue;
	public long npValue;
	private boolean dirty = false;
	@Override
	public final Object clone() {
		try {
			// The copy keeps both values and the flags but not the cursor, so it needs sendEvent
			// before unbind or resolveRef.
			NAttributesHandler result = (NAttributesHandler)super.clone();
			result.reader = null; 
			return result;
		} catch(CloneNotSupportedException ex) {
			// Unreachable because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void setVariables(XmlCursor reader)
	  throws java.io.IOException
	{
	}

	// send the start event, but don't increment the element level
	@Override
	public final void sendEvent(XmlCursor reader)
		throws java.io.IOException
	{
		// A registered spreadsheet handler gets the element and this state and is recorded on the
		// level; otherwise a generic start event is sent.
		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo m = level.element;
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(eventHandler != null){
			((SpreadsheetEventHandler)eventHandler).handle(level.elementId, m, this);
			level.namespaceHandler = eventHandler;
		}
		else{
			reader.eventHandler.startElement(m);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor reader)
		throws java.io.IOException
	{
		ParseState level = reader.levels[reader.elementLevel];
		ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if(eventHandler != null)
			((SpreadsheetEventHandler)eventHandler).endNAttributesHandler(level.elementId, level.element);
		else
			reader.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int step, StreamState state)
		throws java.io.IOException
	{
		// Activates the cursor saved by sendEvent rather than the one passed in; the result is
		// always false.
		reader = this.reader;
		reader.makeActive();
 		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor reader)
		throws java.io.IOException
	{
		// An empty parent has no end tag to consume. Otherwise the end is read only when
		// elementLevel is above 2, and 0 signals no child.
		if(reader.levels[reader.elementLevel - 1].element.elementEmpty) return 0;
		if(reader.elementLevel > 2) reader.readElementEnd(false);
		return 0;
	}
}
