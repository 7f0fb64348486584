/*
 * Handles a wordprocessing element whose only data is an optional val attribute carrying an
 * enumeration value. write rebuilds the element's tag and prefix in its buffer, then
 * writeValAttribute replaces the attribute list, adding val only when hasValAttribute is true.
 * unbind reruns writeValAttribute on the element under the cursor saved by sendEvent. sendEvent
 * and sendEndEvent report the element to a WordprocessingHandler when one is registered, else to
 * the cursor's generic event handler, and moveNextChild consumes the end tag without setting up
 * children.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValAttributeHandler3 implements Cloneable, CursorState {
	/**
	 * writeValAttribute reads valEnumMapper from it, so it must be non-null whenever
	 * hasValAttribute is true; the no-argument constructor leaves it null.
	 */
	final MsooxWordProcessingTransform transform;
	public ValAttributeHandler3(final MsooxWordProcessingTransform transform){
    	this.transform=transform;
    }

	public ValAttributeHandler3(){
		this.transform=null;
	}

	private boolean enabled = false;
	public XmlCursor reader;
	public boolean pendingUnbind;
	public boolean modified;
	

	// variables
	public int enumValue;

	// members
	public boolean hasValAttribute;

	// ######################## read ########################

	@Override
	public final void readData(XmlCursor reader) throws IOException {

		pendingUnbind = false;
	}

	// ######################## write ########################

    @Override
    public boolean isModified(){
    	return modified;
    }

	@Override
	public final void unbind() throws IOException {

		if (!pendingUnbind){
			return;
		}

		// Cleared before writing, so a second unbind call does nothing until the flag is set
		// again.
		pendingUnbind = false;

		XmlCursor self = reader;
		ElementInfo element = reader.levels[reader.elementLevel].element;
		// element and oldElement are the same object, taken from the level the cursor is on at
		// call time.
		ElementInfo oldElement = reader.levels[reader.elementLevel].element;

		self.protectBuffer(element.buf);

		writeValAttribute(self,oldElement,element);
	}

	@Override
	public final void write(TransformLookup lu, NamespaceResolver nr, XmlNamespace ns, String tag, ElementInfo element) throws IOException{
		
		
		// initialize text buffer
		element.reset();

		// element
		
		element.elementOffset = 0;
		// Tag at offset 0, then the prefix for a non-default namespace; e.g. a 3-char tag with
		// prefix "w" gives elementLength 3, prefixOffset 3, prefixLength 1, if reset empties buf.
		element.buf.append(tag);
		element.elementLength = element.buf.length();

		element.elementNamespace = ns;
		if (element.elementNamespace == element.defaultNamespace){
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace,nr);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
		writeValAttribute(lu,nr,element);
	}

	public final void writeValAttribute(TransformLookup lu, NamespaceResolver nr, ElementInfo element)
	throws IOException {

		element.modified = true;

		// Count reset first, so val always lands in slot 0 and any earlier attributes are dropped.
		element.attributeCount = 0;

		if(hasValAttribute){

			ElementInfo.AttributeInfo attribute;
			// Slots are reused across writes; a new AttributeInfo is made only while slot 0 is
			// still empty.
			if (element.attributes[element.attributeCount] == null){
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attribute = element.attributes[element.attributeCount];
			element.attributeCount++;
			attribute.kind = 0;

			String prefix = null;
			StringBuffer buf = element.buf;

			// Value, name and prefix are appended to buf in that order; e.g. with buf at length
			// 10, a 6-char value and prefix "w": valueOffset 10, valueLength 6, nameOffset 16,
			// nameLength 3, prefixOffset 19, prefixLength 1.
			attribute.valueOffset = buf.length();
			transform.valEnumMapper.unmapEnumeration(buf, enumValue);
			attribute.valueLength = buf.length() - attribute.valueOffset;

			// create the qualified name
			attribute.nameOffset = buf.length();
			buf.append("val");
			attribute.nameLength = buf.length() - attribute.nameOffset;

			// create the qualified name
			String prefixVal = prefix;
			// prefix is always null here, so the prefix always comes from nr's mapping of the
			// wordprocessing namespace.
			if (prefixVal == null)
				prefixVal = nr.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			attribute.prefixOffset = buf.length();
			buf.append(prefixVal);
			attribute.prefixLength = buf.length() - attribute.prefixOffset;
			attribute.namespace = XmlNamespace.openxml_wordprocessing;
		}
	}

	// ###########################################################
	// ###################### reader/writer ######################
	// ###########################################################

	@Override
	public final Object clone() {
    	
		// clone object
		try {
			ValAttributeHandler3 clone = (ValAttributeHandler3) super.clone();
			// The shallow copy shares transform and the enum fields but starts without a cursor
			// until its own sendEvent.
			clone.reader = null;
			return clone;
		} catch (CloneNotSupportedException ex) {
			// Cannot occur, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}		                              
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {

		this.reader = reader;

		ParseState level = reader.levels[reader.elementLevel];
		ElementInfo element = level.element;

		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// The WordprocessingHandler gets this handler, and the level records it in
		// namespaceHandler; the cast fails for any other listener type.
		if (handler != null) {
			((WordprocessingHandler) handler).handle(level.elementId, element, this);
			level.namespaceHandler = handler;
		} else {
			reader.eventHandler.startElement(element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState level = reader.levels[reader.elementLevel];

		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).afterValAttributeHandler3(level.elementId, level.element);
		} else {
			reader.eventHandler.endElement(level.element);
		}
	}
	
	@Override
	public boolean resolveRef(XmlCursor reader,int elementIndex,StreamState newStreamState)
	throws IOException {

		// Relies on reader set by sendEvent rather than the argument, and always returns false.
		this.reader.makeActive();

		boolean result = false;

		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {

		// do we parse an empty element
        if (!reader.levels[reader.elementLevel-1].element.elementEmpty && reader.elementLevel > 2) {
			// Reads the closing tag unless the element at elementLevel-1 is empty or elementLevel
			// is 2 or less; 0 means no child is set up.
			reader.readElementEnd(false);
		}
		return 0;
	}

}
