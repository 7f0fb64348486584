/*
 * Holds a count and a flag saying whether to emit it, and acts as the cursor state for an element
 * whose repeated children are of kind 3317. On read, sendEvent saves the cursor and passes the
 * element to the spreadsheet event handler, or to the cursor's generic handler when none is
 * registered. moveNextChild then steps through the children with a state machine kept on the
 * ParseState level. On write, write fills the ElementInfo buffer with the name, a prefix when
 * needed, and the count attribute. unbind does the same rewrite only when contentPending is set,
 * using the cursor saved by sendEvent.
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
 * Handles an element with an optional {@code count} attribute and repeated
 * child elements of kind 3317.
 */

public final class CountAttributeHandler2 implements Cloneable, CursorState {
	public CountAttributeHandler2(MsooxSpreadsheetTransform transform) {
		this.parentTransform = transform;
	}
	public CountAttributeHandler2() {
		this(null);
	}

	/**
	 * moveNextChild reads fillType from it, so a handler built with the no-argument constructor
	 * cannot set up children.
	 */
	final MsooxSpreadsheetTransform parentTransform;

	/**
	 * Set by sendEvent and read by unbind and resolveRef; clones start with it null.
	 */
	public XmlCursor reader;

	/**
	 * When true, unbind rewrites the element from count and useCount; readData and unbind both
	 * clear it.
	 */
	public boolean contentPending;
	public boolean modified = false;
	@Override
	public boolean isModified() { return modified; }
	@Override
	public final void readData(XmlCursor reader)
		throws java.io.IOException
	{
		// The element has no simple content, so reading only clears the pending flag.
		contentPending = false;
		return;
	}

	@Override
	public final void unbind()
		throws java.io.IOException
	{
		// The flag is cleared before writing, so a second call appends nothing.
		if(!contentPending) return;
		contentPending = false;

		XmlCursor reader = this.reader;
		ElementInfo m = reader.levels[reader.elementLevel].element;
		ElementInfo mParent = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(m.buf);

		writeCountAttribute(reader, mParent, m);
	}
// Used when writing out a document; writes the attributes on the enclosing xml
	@Override
	public final void write(TransformLookup reader, NamespaceResolver ns, XmlNamespace namespace, String name, ElementInfo m)
		throws java.io.IOException
	{
		// The name is placed at offset 0 and elementLength is taken as the whole buffer length, so
		// this relies on reset leaving the buffer empty.
		m.reset();
		m.elementOffset = 0;

		m.buf.append(name);
		m.elementLength = m.buf.length();

		m.elementNamespace = namespace;
		// The comparison is by identity: the default namespace gets no prefix. Otherwise the
		// prefix mapped through ns follows the name, so name "x" with prefix "p" spans 0..1 and
		// 1..2.
		if(m.elementNamespace == m.defaultNamespace){
			m.prefixLength = 0;
		}
		else{
			String prefix = m.mapNamespace(m.elementNamespace, ns);
			m.prefixOffset = m.buf.length();
			m.buf.append(prefix);
			m.prefixLength = m.buf.length() - m.prefixOffset;
		}
		writeCountAttribute(reader, ns, m);
	}

	public final void writeCountAttribute(TransformLookup reader, NamespaceResolver ns, ElementInfo m)
		throws java.io.IOException
	{
		// Rebuilds the attribute list from slot 0. It reuses AttributeInfo objects already
		// allocated and creates one only for a null slot.
		m.modified = true;
		m.attributeCount = 0;
		AttributeInfo attr;

 // attributes
		if(useCount){
			 attr = m.attributes[m.attributeCount];
			if(attr == null)
				attr = m.attributes[m.attributeCount] = m.newAttribute();
			m.attributeCount ++;
			attr.kind = 0;
			StringBuffer buf = m.buf;
			// The value text is appended before the name, and both are kept as offset and length
			// pairs in the shared buffer. For example, buffer length 5 and count 12 give
			// valueOffset 5, valueLength 2, nameOffset 7 and nameLength 5.
			attr.valueOffset = buf.length();
			buf.append(count);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("count");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}
	public long count;
	public boolean useCount;
	private boolean dirty = false;
	@Override
	public final Object clone() {
		try {
			// Shallow copy that keeps count, useCount and the flags. A clone needs sendEvent
			// before unbind or resolveRef can use its cursor.
			CountAttributeHandler2 result = (CountAttributeHandler2)super.clone();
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
		// A registered spreadsheet handler receives the element id, the element and this state,
		// and is recorded as the level's namespace handler. Otherwise only a generic start event
		// goes out.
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
			((SpreadsheetEventHandler)eventHandler).endCountAttributeHandler2(level.elementId, level.element);
		else
			reader.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int step, StreamState state)
		throws java.io.IOException
	{
		// The argument is replaced by the cursor saved in sendEvent, which is made active; the
		// result is always false.
		reader = this.reader;
		reader.makeActive();
 		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor reader)
		throws java.io.IOException
	{
		// state stays -1 until a case settles it. 0 means no further child; any other value is
		// what setupElement returned.
		int state = -1;
		ParseState level = reader.levels[reader.elementLevel];
		if(reader.levels[reader.elementLevel - 1].element.elementEmpty) return 0;
		// A null read ends the children. The three numbers are passed again to each invalidElement
		// call.
		ElementInfo m = reader.readElementWithMC(parentTransform, false, 17612, 17613, 17614);
		if(m == null){
			return 0;
		}
		level.inPreorder = false;
		while(state < 0){
			// elementState lives on the level, so each call resumes where the previous one
			// stopped.
			switch(level.elementState){
				// The end marker finishes the loop. Any other element goes to invalidElement, and
				// the loop dispatches again on its result.
				case 0:
					if(m == ElementInfo.NOELEMENT){
						state = 0;
						break;
					}
					m = reader.invalidElement(m, 17612, 17613, 17614);
					continue;
				// States 1 to 3 save the outer elementIndex in saveCount2, reset it and move to
				// state 5; state 1 also sets recovery state 2 at index 0.
				case 1:
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					level.saveCount2 = level.elementIndex;
					level.elementIndex = 0;
					level.elementState = 5;
					break;
				case 2:
				case 3:
					level.saveCount2 = level.elementIndex;
					level.elementIndex = 0;
					level.elementState = 5;
					break;
				// No break: state 4 counts the previous occurrence and then checks the next one.
				// With a third kind-3317 child, elementIndex becomes 2.
				case 4:
					level.elementIndex ++;
				case 5:
					// A child of another kind ends the repetition. The saved index is restored and
					// state 0 handles that child on the next pass.
					if(m.elementKind != 3317){
						level.elementIndex = level.saveCount2; // ignore progress in this element
						level.elementState = 0;
						break;
					}
					// End of input inside the repetition is logged and flagged as invalid XML when
					// a logger or scrub context is present.
					if(m == ElementInfo.NOELEMENT){
					if(reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if(reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
						break;
					}
					if(m.elementKind != 3317){
						m = reader.invalidElement(m, 17612, 17613, 17614);
						break;
					}
					if(!m.qualified){
						m = reader.invalidElement(m, 17612, 17613, 17614);
						break;
					}
					// A valid child moves the level to state 4, and its setup result ends the
					// loop.
					level.elementState = 4; // this also increments the number of occurrences
					state = reader.setupElement(3317, parentTransform.fillType);
					break;
				default:
					// An unknown state resets to 0 and the loop retries.
					reader.levels[reader.elementLevel].elementState = 0;
			}
		}
		return state;
	}
}
