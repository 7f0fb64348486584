/*
 * Holds an optional bright and contrast attribute for one drawing-main element and writes them
 * into the element's shared text buffer. sendEvent saves the cursor in context and routes the
 * start event either to a DrawingMainHandler registered for the namespace or to the cursor's
 * default handler; sendEndEvent routes the end event the same way. write lays out the name and
 * prefix, then writeAttributes appends each present attribute and records only offsets and
 * lengths. There is no child content to match.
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

public final class BrightContrastTransform implements Cloneable, CursorState {
	
	public BrightContrastTransform(DrawingMainTransform transform) {
		this.transform = transform;
	}
	
	public BrightContrastTransform() {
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
	 * Written only while hasBright is true; with hasBright set and a null value, an attribute with
	 * an empty value is still emitted.
	 */
	public String brightValue;
	public boolean hasBright;
	public String contrastValue;
	public boolean hasContrast;
	/**
	 * Cursor saved by sendEvent; unbind and resolveRef read it, so they need sendEvent to have run
	 * on this instance first.
	 */
	public XmlCursor context;

	final DrawingMainTransform transform;

	public boolean parsed;
	public boolean modified;
	private boolean attributesWritten = false;

	@Override
	public final void unbind() throws IOException {
		// Only a parsed state is written back, and clearing the flag first makes a repeated call
		// return at once.
		if (!parsed) {
			return;
		}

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
		// A handler registered for the drawing-main namespace takes the whole event and is stored
		// on the level; without one, the generic handler gets a plain start element.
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
			((DrawingMainHandler) listener).enterBrightContrastTransform(level.elementId, level.element);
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
		// The token is cleared and the local name starts at offset 0, so elementLength equals the
		// buffer length, e.g. 3 for a three-letter name.
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(localName);
		elementInfo.elementLength = elementInfo.buf.length();

		elementInfo.elementNamespace = namespace;
		// Namespaces are compared by reference: the default one gets no prefix, and any other is
		// mapped through the resolver and appended after the name, so name "lum" with prefix "a"
		// gives prefixOffset 3 and prefixLength 1.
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
		// Resetting the count reuses the token's attribute slots from index 0; a new AttributeInfo
		// is created only where a slot is still null.
		ownerToken.attributeCount = 0;
		if (this.hasBright) {
			if (ownerToken.attributes[ownerToken.attributeCount] == null) {
				ownerToken.attributes[ownerToken.attributeCount] = ownerToken.newAttribute();
			}
			attr = ownerToken.attributes[ownerToken.attributeCount++];
			attr.kind = 0;
			buf = ownerToken.buf;
			// Value text goes first, then the name: with the buffer at length 3 and brightValue
			// "20000", valueOffset is 3, valueLength 5, nameOffset 8 and nameLength 6.
			attr.valueOffset = buf.length();
			if( this.brightValue != null ) {
				buf.append(this.brightValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("bright");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasContrast) {
			if (ownerToken.attributes[ownerToken.attributeCount] == null) {
				ownerToken.attributes[ownerToken.attributeCount] = ownerToken.newAttribute();
			}
			attr = ownerToken.attributes[ownerToken.attributeCount++];
			attr.kind = 0;
			buf = ownerToken.buf;
			attr.valueOffset = buf.length();
			if( this.contrastValue != null ) {
				buf.append(this.contrastValue);
			}
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("contrast");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			BrightContrastTransform clone = (BrightContrastTransform) super.clone();
			// super.clone copies fields shallowly, so the copy shares transform; context is
			// cleared so the copy has no cursor until its own sendEvent.
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException ce) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public boolean resolveRef(XmlCursor c, int schemaType, StreamState writeState) throws IOException {
			XmlCursor cursor = context;
			boolean hasChanged = false;
			context = cursor;
			context.makeActive();
			return hasChanged;
	}
	
	@Override
	public final int moveNextChild(XmlCursor c) throws IOException {
  		// With no children to match, this only reads to the end tag, and only when the parent is
  		// not marked empty and the depth is above 2.
  		if (!c.levels[c.elementLevel-1].element.elementEmpty) {
			if (c.elementLevel > 2) {
				c.readElementEnd(false);
			}
		}
		return 0;
	}
}
