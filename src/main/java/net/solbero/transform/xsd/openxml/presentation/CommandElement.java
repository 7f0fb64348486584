/*
 * Holds the parsed attributes of one command element from the presentation schema. sendEvent binds
 * the cursor, and readAttributes later uses that cursor to parse the optional type attribute
 * (mapped through the transform's command-type enumeration) and the cmd attribute into fields.
 * unbind, or write, rebuilds the element's attribute list from those fields only. The active flag
 * ties the read and write halves together. moveNextChild accepts child elements of kind 2202 and
 * passes every other child to invalidElement.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CommandElement implements Cloneable, CursorState {

	final MsooxPresentationTransform transform;
	
	/**
	 * Set by readAttributes and cleared by readData and unbind. This makes each of the two calls
	 * run once per bound element.
	 */
	public boolean active;
	public boolean modified;
	/**
	 * Meaningful only while hasType is true, because writeAttributes emits the type attribute only
	 * then.
	 */
	public int typeCode;
	public boolean hasType;
	private boolean initialized = false;
	public String command;
	public boolean hasCommand;
	/**
	 * Bound by sendEvent. readAttributes, unbind and resolveRef dereference it, so sendEvent must
	 * run before them.
	 */
	public XmlCursor reader;
	
	public CommandElement(MsooxPresentationTransform t) {
		transform = t;
	}
	public CommandElement() {
		transform = null; 
	}

	@Override
	public final void readData(XmlCursor reader) throws IOException {
		// Clearing active lets the next readAttributes parse the newly positioned element instead
		// of returning early.
		active = false;
	}


	public final void applyDefaults(TransformLookup lookup) throws IOException {
		if (!initialized)
			this.initialize(lookup);
		// Presence flags are cleared before each parse so an attribute absent from this element is
		// not written back from an earlier one. typeCode and command keep stale values, but
		// writeAttributes ignores them while the flags are false.
		hasType = false;
		hasCommand = false;
	}

	private void initialize(TransformLookup lookup) throws IOException {
		initialized = true;
	}


	@Override
	public boolean isModified() { return modified; }
	// Reads all the attributes at once.  
	public final void readAttributes() throws IOException {
		if (this.active)  // Don't do it twice..
			return;
		this.active = true;
		this.modified = false;
		XmlCursor reader = this.reader;
		// The cursor itself serves as the TransformLookup.
		this.applyDefaults(reader);
		ElementInfo element = reader.getElementAttributeIds(transform);
		for (int i = 0; i < element.attributeCount; ++i) {
		    ElementInfo.AttributeInfo attr = element.attributes[i];
			// Attribute values are slices of the element's shared buffer, located by offset and
			// length.
			StringBuffer b = attr.element.buf;
			int offset = attr.valueOffset;
			int length = attr.valueLength;
			switch(attr.kind){
				
				case 55:
					this.hasType = true;
					this.typeCode = transform.stTLCommandType.mapEnumeration(b, offset, length); // Enum
					break;				
				case 104:
					this.hasCommand = true;
					// substring produces an independent String, so later appends to the buffer do
					// not change command.
					this.command = b.substring(offset, offset + length);
					break;				
				// Unrecognised kinds are dropped when written back, because writeAttributes
				// rebuilds the list from the fields alone.
				default:
					break;
			}
		}
	}

	@Override
	public final void unbind() throws IOException {
		// Only an element whose attributes were read is rewritten. Otherwise the buffer stays as
		// parsed.
		if (!this.active)
			return;
		this.active = false;
		XmlCursor reader = this.reader;
		ElementInfo element = reader.levels[reader.elementLevel].element;
		ElementInfo attrs = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(element.buf);
		this.writeAttributes(reader,attrs,element);
	}

	@Override
	public final void write (
		TransformLookup lookup,
		NamespaceResolver resolver,
		XmlNamespace tns,
		String ename,
		ElementInfo buffer) throws IOException {
		// The name goes at offset 0 and any prefix is appended after it. For a 7-character name,
		// elementLength is 7 and a 1-character prefix gets prefixOffset 7 and prefixLength 1.
		buffer.reset();
		buffer.elementOffset = 0;
		buffer.buf.append(ename);
		buffer.elementLength = buffer.buf.length();			
		buffer.elementNamespace = tns;
		// Namespaces are compared by identity. The default namespace gets no prefix.
		if (buffer.elementNamespace == buffer.defaultNamespace)
			buffer.prefixLength = 0;
		else {
			String prefix = buffer.mapNamespace(buffer.elementNamespace,resolver);
			buffer.prefixOffset = buffer.buf.length();
			buffer.buf.append(prefix);
			buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
		} 
		this.writeAttributes(lookup,resolver,buffer);			
	}

	public final void writeAttributes(
		TransformLookup lookup,
		NamespaceResolver resolver,
		ElementInfo buffer) throws IOException {
		buffer.modified = true;
		ElementInfo.AttributeInfo value;
		// Resetting the count discards the old attribute list, while existing AttributeInfo slots
		// are reused.
		buffer.attributeCount = 0;
		// type
		if (!this.hasType) {}
		else {
			// Slots are allocated lazily and kept for later writes.
			if (buffer.attributes[buffer.attributeCount] == null)
				buffer.attributes[buffer.attributeCount] = buffer.newAttribute();			
			 value = buffer.attributes[buffer.attributeCount];
			buffer.attributeCount++;
			value.kind = 0;
			{
				StringBuffer b = buffer.buf;
				// The value is appended first and the name after it. With buf length 20 and a
				// 4-character value: valueOffset 20, valueLength 4, nameOffset 24, nameLength 4.
				int t = b.length();
				value.valueOffset = t;
				int val = this.typeCode;
				this.transform.stTLCommandType.unmapEnumeration(b,val); // Enum
				value.valueLength = b.length() - t;			
				value.nameOffset = b.length();
				b.append("type");
				value.nameLength = b.length() - value.nameOffset;
				value.prefixLength = 0;
				value.namespace = XmlNamespace.unknownNamespace;
			}
		}
		// cmd
		if (!this.hasCommand) {}
		else {
			if (buffer.attributes[buffer.attributeCount] == null)
				buffer.attributes[buffer.attributeCount] = buffer.newAttribute();			
			 value = buffer.attributes[buffer.attributeCount];
			buffer.attributeCount++;
			value.kind = 0;
			{
				StringBuffer b = buffer.buf;
				int t = b.length();
				value.valueOffset = t;
				// With hasCommand set but command null, cmd is written with an empty value.
				if (this.command != null)
					b.append(this.command);
				value.valueLength = b.length() - t;			
				value.nameOffset = b.length();
				b.append("cmd");
				value.nameLength = b.length() - value.nameOffset;
				value.prefixLength = 0;
				value.namespace = XmlNamespace.unknownNamespace;
			}
		}
	}

	@Override
	public final Object clone() {
		try {
			CommandElement me = (CommandElement) super.clone();
			// The copy has no cursor, so it needs its own sendEvent before readAttributes or
			// unbind.
			me.reader = null;  // Break this to stop the copy chain..
			return me;
		} 
		catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;		
		ParseState parseState = reader.levels[reader.elementLevel];
		PresentationHandler pEventHandler = (PresentationHandler)reader.getEventHandler(XmlNamespace.openxml_presentation);
		if (pEventHandler != null) {
			pEventHandler.handleCommandBehaviorHandler(parseState.elementId,parseState.element,this);
			// Records the handler on this level's parse state.
			parseState.namespaceHandler = pEventHandler;
		}
		else reader.eventHandler.startElement(parseState.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState parseState = reader.levels[reader.elementLevel];
		PresentationHandler pEventHandler = (PresentationHandler)reader.getEventHandler(XmlNamespace.openxml_presentation);
		if (pEventHandler != null)
			pEventHandler.endCommandBehaviorHandler(parseState.elementId,parseState.element);
		else reader.eventHandler.endElement(parseState.element);
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int refId,StreamState refState) throws IOException {
		// Always reports false after reactivating the cursor.
		boolean r = false;
		// Reactivates the cursor bound in sendEvent, not the one passed in
		this.reader.makeActive();
		return r;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {
		ParseState parseState = reader.levels[reader.elementLevel];
		ElementInfo pElement;
		// An empty parent element has no children to read, so the method returns 0 at once.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
			return 0;
		pElement = reader.readElementWithMC(transform,false,16619,16620,16621);
		// A null result from readElementWithMC ends the children with 0.
		if (pElement == null)
			return 0;
		parseState.inPreorder = false;
		int r = -1;
		// The loop repeats until r is set. Each invalidElement result is re-examined in the
		// current state.
		while (r < 0){
			switch (parseState.elementState) {

				case 0:   // Starting element / we have an element in a sequence 
					// In state 0 any further element is invalid. Only the end marker returns 0.
					if (pElement != ElementInfo.NOELEMENT) {
						pElement = reader.invalidElement(pElement,16619,16620,16621);
						break;
					}
					r = 0; // Reached the end of the element
					break;

				case 1: // Need to go to recovery state 
				    // Falls through into the state 2/3 handling after setting up recovery.
				    parseState.recoveryState = 2;
					parseState.recoveryIndex = 0;
				
				case 2:
				case 3:  
					if (pElement == ElementInfo.NOELEMENT) {
						// An early end is logged and flagged on the scrub context. The state then
						// drops to 0, so the next pass returns 0.
						if (reader.hasLogger()) 
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext()) 
							reader.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
						continue;
					}
					// Only element kind 2202 is accepted as a child here
					if (pElement.elementKind != 2202) {
						pElement = reader.invalidElement(pElement,16619,16620,16621);
						break;
					}
					if (!pElement.qualified) {
						pElement = reader.invalidElement(pElement,16619,16620,16621);
						break;
					}
					parseState.elementState = 0;
					// The state is reset before setupElement, whose result becomes the return
					// value.
					r = reader.setupElement(2202,transform.commonBehaviorData);
					break;

				default:
					// Unknown states are reset to 0 and re-evaluated on the next pass.
					reader.levels[reader.elementLevel].elementState = 0;
					break;
			}
		}
		return r;   
	}
}
