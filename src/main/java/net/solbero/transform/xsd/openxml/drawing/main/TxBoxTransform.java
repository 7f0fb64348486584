/*
 * Binds a drawing-main element with one boolean txBox attribute and up to two child elements of
 * kinds 2382 and 2001, in that order. readAttributes fills value from the cursor's attribute list,
 * defaulting to false through resolveValue, and write and unbind turn value back into attribute
 * text in the element's buffer. sendEvent must run first because it saves the cursor in context,
 * which readAttributes, unbind and resolveRef read. moveNextChild walks the children with a state
 * machine kept in the level's elementState.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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
import net.solbero.core.xml.XsdBinding;

public final class TxBoxTransform implements Cloneable, CursorState {
	
	public TxBoxTransform(DrawingMainTransform transform) {
		this.transform = transform;
	}
	
	public TxBoxTransform() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor stream) throws IOException {
		parsed = false;
	}
    
	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Set once parseValue has run, so later resolveValue calls reuse parsedValue; clone copies it
	 * along with parsedValue.
	 */
	private boolean valueParsed = false;
	public boolean value;
	
	public boolean parsedValue;
	public boolean hasAttribute;
	public XmlCursor context;

	final DrawingMainTransform transform;

	public boolean parsed;
	public boolean modified;
	
	/**
	 * Every call resets value to the default and clears hasAttribute, so an attribute seen in an
	 * earlier read does not carry over.
	 */
	public final void resolveValue(TransformLookup c) throws IOException {
		if (!valueParsed) {
			parseValue(c);
		}
		value = parsedValue;
		hasAttribute = false;
	}
	
	/**
	 * The default is bound from the literal "false" through bindBoolean, so parsedValue is false.
	 */
	private void parseValue(TransformLookup c) throws IOException {
		// NOTE: If no value is defined, we'll just use false.
			StringBuffer s = new StringBuffer("false");
			parsedValue = XsdBinding.bindBoolean(s, 0, s.length());
			valueParsed=true;
			return;
	}

	public final void readAttributes() throws IOException {
		// A parsed flag makes repeat calls no-ops; modified is cleared because value now mirrors
		// the input.
		if (parsed) {
			return;
		}
		parsed = true;
		modified = false;
		XmlCursor stream = context;
		resolveValue(stream);
		ElementInfo token = stream.getElementAttributeIds(transform);
		// Only attribute kind 383 is bound; other kinds are skipped and leave value at its
		// default.
		for (int i = 0; i < token.attributeCount; ++i) {
			ElementInfo.AttributeInfo attr = token.attributes[i];
			StringBuffer buf = attr.element.buf;
			int index = attr.valueOffset;
			int count = attr.valueLength;
			switch (attr.kind) {
				case 383:
					hasAttribute = true;
					value = XsdBinding.bindBoolean(buf, index, count);

					break;
			}
		} // end loop
	}

	@Override
	public final void unbind() throws IOException {
		if (!parsed) {
			return;
		}

		// Clearing parsed before writing makes a second unbind return at once.
		parsed = false;
		XmlCursor cursor = context;
		ElementInfo ownerToken = cursor.levels[cursor.elementLevel].element;
		ElementInfo attrToken = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(ownerToken.buf);
		this.writeAttributes( cursor, attrToken, ownerToken);
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementInfo current = level.element;
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (listener != null) {
			// custom event handling
			((DrawingMainHandler) listener).handle(level.elementId, current, this);
			level.namespaceHandler = listener;
		} else {
			cursor.eventHandler.startElement(current);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (listener != null) {
			((DrawingMainHandler) listener).enterTxBoxTransform(level.elementId, level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

	@Override
	public void setVariables(XmlCursor c) throws IOException {
	}

	@Override
	public final void write(TransformLookup stream, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo elementInfo) throws IOException {
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(localName);
		elementInfo.elementLength = elementInfo.buf.length();

		elementInfo.elementNamespace = namespace;
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
			elementInfo.prefixLength = 0;
		} else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}

		writeAttributes( stream, resolver, elementInfo );
	}

	public final void writeAttributes(TransformLookup stream, NamespaceResolver resolver, ElementInfo ownerToken ) throws IOException {
		ownerToken.modified = true;
		StringBuffer buf = null;
		ElementInfo.AttributeInfo attr;
		ownerToken.attributeCount = 0;
		if (this.hasAttribute) {
			if (ownerToken.attributes[ownerToken.attributeCount] == null) {
				ownerToken.attributes[ownerToken.attributeCount] = ownerToken.newAttribute();
			}
			// Slots from index 0 are reused; a new AttributeInfo is made only where a slot is
			// null.
			attr = ownerToken.attributes[ownerToken.attributeCount++];
			attr.kind = 0;
			buf = ownerToken.buf;
			attr.valueOffset = buf.length();
			// StringBuffer.append(boolean) writes "true" or "false": with the buffer at length 5
			// and value true, valueOffset is 5, valueLength 4, nameOffset 9 and nameLength 5.
			buf.append(this.value);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("txBox");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			TxBoxTransform clone = (TxBoxTransform) super.clone();
			// The shallow copy shares transform; context is cleared so the copy needs its own
			// sendEvent.
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException ce) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public boolean resolveRef(XmlCursor c, int schemaType, StreamState writeState) throws IOException {
			// Makes the cursor saved by sendEvent active and always reports no change.
			XmlCursor cursor = context;
			boolean hasChanged = false;
			context = cursor;
			context.makeActive();
			return hasChanged;
	}
	
	@Override
	public final int moveNextChild(XmlCursor c) throws IOException {
  	int state = -1;
		ElementInfo		firstElement;
		ParseState		level = c.levels[c.elementLevel];

		// If previous element known to be empty, don't parse children!!!
		if (c.levels[c.elementLevel-1].element.elementEmpty) {
			return 0;
		}
		
		// Reads the first child; the three numbers go unchanged to every invalidElement call, and
		// a null result ends the step with 0.
		ElementInfo foo = c.readElementWithMC(transform,false, 9275, 9276, 9277);
		if (foo == null) {
			return 0;
		}
		firstElement = foo;
		level.inPreorder = false;
		
		// Each pass moves elementState or replaces firstElement; the loop ends only when state
		// becomes non-negative.
		while (state < 0) {
			switch (level.elementState) {
				case 0:
					// all children have been moved to.
					// if valid, readElement should have been NOELEMENT.
					if (firstElement != ElementInfo.NOELEMENT) {
							firstElement = c.invalidElement(   firstElement, 9275, 9276, 9277);

							continue;
					}
					
					state = 0;
					continue;
				
				case 1:
					// Entering from state 1 sets the recovery fields and then runs the state 2 and
					// 3 checks.
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					/* fall thru */
				
				case 2:
				case 3:
					// A first element that is not kind 2382 skips to state 4 without reading,
					// restoring elementIndex from saveCount2, so a lone 2001 child is taken there
					// on the next pass.
					if (   firstElement.elementKind != 2382) {
					level.elementIndex = level.saveCount2;
					level.elementState = 4;
					continue;
				}
				
				if (firstElement == ElementInfo.NOELEMENT) {
						if (c.hasLogger()) {
								c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						}
						
						if (c.hasScrubContext()) {
						c.getScrubContext().hasInvalidXML = true;
						}
					
					level.elementState =  0;
					continue;
				}				

				// From here on, firstElement is known to be of kind 2382; the remaining check only
				// rejects an unqualified element.
				if (firstElement.elementKind   != 2382) {
					firstElement = c.invalidElement(   firstElement, 9275, 9276, 9277);
					continue;
				}
				
				if (!firstElement.qualified) {
						firstElement = c.invalidElement(   firstElement, 9275, 9276, 9277);
						continue;
				}
					
			// State 4 is stored before setupElement, so when the 2382 child finishes the loop
			// resumes by testing for a 2001 child.
			level.elementState =  4;
				state =  c.setupElement(   2382, this.transform.kind2382State);
				continue;
				
				case 4:
					// Anything other than kind 2001 moves to state 0, where leftover elements are
					// rejected; for children 2382 then 2001 the states go 2, 4, 0.
					if (   firstElement.elementKind != 2001) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
			if (firstElement == ElementInfo.NOELEMENT) {
				if (c.hasLogger()) {
					c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
				}
				if (c.hasScrubContext()) {
					c.getScrubContext().hasInvalidXML = true;
				}
				level.elementState = 0;
				continue;
			}				

			if (firstElement.elementKind != 2001) {
				firstElement = c.invalidElement(firstElement, 9275, 9276, 9277);
				continue;
			}
				
			if (!firstElement.qualified) {
				firstElement = c.invalidElement(   firstElement, 9275, 9276, 9277);
				continue;
			}
				
			// State 0 is stored before setting up the 2001 child, so only the end-of-content check
			// remains afterwards.
			level.elementState =  0;
			state =  c.setupElement(   2001, this.transform.kind2001State);
			continue;

				default:
					// Any unexpected state is treated as state 0.
					c.levels[c.elementLevel].elementState = 0;
					continue;
			}
		} // end loop

		return state;	
	}

}
