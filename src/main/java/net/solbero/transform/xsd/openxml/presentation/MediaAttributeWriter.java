/*
 * Carries the four optional attributes vol, mute, numSld and showWhenStopped of one presentation
 * element, and checks its child elements in sequence. Each attribute has a value field and a
 * has-flag; writeAttributes emits only the attributes whose flag is set. moveNextChild keeps its
 * position in the per-level ps.elementState, so that two child elements are accepted in order.
 * They are set up with the transform's commonTimeNodeData and timeTargetElement states. Unexpected
 * or unqualified children go to cursor.invalidElement, and an early end is logged and marked as
 * invalid XML. sendEvent binds the cursor and offers this object to the PresentationHandler, or
 * sends a plain start event; unbind rewrites the attributes from the public fields when pending is
 * set.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class MediaAttributeWriter implements Cloneable, CursorState {
	final MsooxPresentationTransform transform;

	public MediaAttributeWriter(MsooxPresentationTransform t) {
		this.transform = t;
	}

	public MediaAttributeWriter() {
		this.transform = null;
	}

	public boolean pending;
	public boolean modified;

	/**
	 * Attribute values are not parsed here; clearing pending means a new element starts with no
	 * rewrite queued.
	 */
	public final void readData(XmlCursor cursor) throws IOException {
		pending = false; 
		return;
	}

	public boolean isModified() {
		return modified;
	}
	
	private boolean active = false;

	public final void unbind() throws IOException {
		if (!pending)
			return;
		// The flag is cleared before writing, so a repeated unbind does nothing.
		pending = false;
		ParseState ps = context.levels[context.elementLevel];
		ElementInfo r_element = ps.element;
		ElementInfo w_element = context.levels[context.elementLevel].element;
		context.protectBuffer(w_element.buf);
		writeAttributes(context, r_element, w_element);
		return;
	}

	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace nsdecl, String prefix,
			ElementInfo element) throws IOException {

		// Rebuilds the element from an empty buffer: the prefix text becomes the name at offset 0,
		// a namespace prefix follows unless the namespace is the default, then the attributes.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(prefix);
		element.elementLength = element.buf.length();
		
		element.elementNamespace = nsdecl;
		
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else {
			String p = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(p);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		
		writeAttributes(lookup, resolver, element);

		return;
	}

	public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo c_element) throws IOException {

		c_element.modified = true;
		ElementInfo.AttributeInfo w_attr = null;
		

		// Attributes are written in the fixed order vol, mute, numSld, showWhenStopped, each only
		// when its has-flag is set, so attributeCount ends between 0 and 4. Each slot index equals
		// the number written before it: with only hasMute and hasShowWhenStopped set, mute goes to
		// slot 0 and showWhenStopped to slot 1. Existing attribute objects in those slots are
		// reused.
		c_element.attributeCount = 0;
		if (hasVolume) {
			w_attr = c_element.attributes[c_element.attributeCount];
			if(w_attr == null) {
				c_element.attributes[c_element.attributeCount] = w_attr = c_element.newAttribute();
			} 
			c_element.attributeCount++;
			w_attr.kind = 0;

			StringBuffer buf = c_element.buf; 
			w_attr.valueOffset = buf.length();
			// If hasVolume is set but volume is null, vol is written with an empty value,
			// valueLength 0.
			if(volume != null) buf.append(volume);
			w_attr.valueLength = buf.length() - w_attr.valueOffset;
			w_attr.nameOffset = buf.length();
			buf.append("vol");
			w_attr.nameLength = buf.length() - w_attr.nameOffset;
			w_attr.prefixLength = 0;
			w_attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasMute) {
			w_attr = c_element.attributes[c_element.attributeCount];
			if(w_attr == null) {
				c_element.attributes[c_element.attributeCount] = w_attr = c_element.newAttribute();
			} 
			c_element.attributeCount++;
			w_attr.kind = 0;

			StringBuffer buf = c_element.buf; 
			w_attr.valueOffset = buf.length();
			// StringBuffer.append(boolean) writes the text "true" or "false", so valueLength is 4
			// or 5.
			buf.append(muteValue);
			w_attr.valueLength = buf.length() - w_attr.valueOffset;
			w_attr.nameOffset = buf.length();
			buf.append("mute");
			w_attr.nameLength = buf.length() - w_attr.nameOffset;
			w_attr.prefixLength = 0;
			w_attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasSlideNumber) {
			w_attr = c_element.attributes[c_element.attributeCount];
			if(w_attr == null) {
				c_element.attributes[c_element.attributeCount] = w_attr = c_element.newAttribute();
			} 
			c_element.attributeCount++;
			w_attr.kind = 0;

			StringBuffer buf = c_element.buf; 
			w_attr.valueOffset = buf.length();
			// The long is appended as decimal digits: slideNumber 12 gives "12" and valueLength 2.
			buf.append(slideNumber);
			w_attr.valueLength = buf.length() - w_attr.valueOffset;
			w_attr.nameOffset = buf.length();
			buf.append("numSld");
			w_attr.nameLength = buf.length() - w_attr.nameOffset;
			w_attr.prefixLength = 0;
			w_attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasShowWhenStopped) {
			w_attr = c_element.attributes[c_element.attributeCount];
			if(w_attr == null) {
				c_element.attributes[c_element.attributeCount] = w_attr = c_element.newAttribute();
			} 
			c_element.attributeCount++;
			w_attr.kind = 0;

			StringBuffer buf = c_element.buf; 
			w_attr.valueOffset = buf.length();
			buf.append(showWhenStoppedValue);
			w_attr.valueLength = buf.length() - w_attr.valueOffset;
			w_attr.nameOffset = buf.length();
			buf.append("showWhenStopped");
			w_attr.nameLength = buf.length() - w_attr.nameOffset;
			w_attr.prefixLength = 0;
			w_attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * A value field reaches the output only when its paired has-flag is true; otherwise its value
	 * is ignored.
	 */
	public String volume;
	public boolean hasVolume;
	public boolean muteValue;
	public boolean hasMute;
	public long slideNumber;
	public boolean hasSlideNumber;
	public boolean showWhenStoppedValue;
	public boolean hasShowWhenStopped;

	/**
	 * The copy keeps every attribute value but drops the bound cursor, so sendEvent must run on it
	 * before unbind or resolveRef.
	 */
	public final Object clone() {
		try {
			MediaAttributeWriter c = (MediaAttributeWriter) super.clone();
			c.context = null;
			return c;
		} 
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public XmlCursor context;
	public void setVariables(XmlCursor cursor) throws IOException {
		return;
	}

	public final void sendEvent(XmlCursor cursor) throws IOException {
		this.context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo element = ps.element;
		ElementEventListener nev = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if(nev != null) {
			PresentationHandler ev = (PresentationHandler)nev;
			ev.handleCommonMediaNodeDataHandler(ps.elementId, element, this);
			ps.namespaceHandler = nev;
		}
		else {
			cursor.eventHandler.startElement(element);
		}
		return;
	}

	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo element = ps.element;
		ElementEventListener nev = cursor.getEventHandler(XmlNamespace.openxml_presentation);
		if(nev != null) {
			PresentationHandler ev = (PresentationHandler)nev;
			ev.endCommonMediaNodeDataHandler(ps.elementId, element);
		}
		else {
			cursor.eventHandler.endElement(element);
		}
		return;
	}


	// Only reactivates the bound cursor; no reference is resolved here.
	public boolean resolveRef(XmlCursor cursor, int ref, StreamState state) throws IOException {
		XmlCursor sub = this.context;
		boolean res = false;
		this.context = sub;
		this.context.makeActive();
		return res;
	}

	// States 1-3 expect element 0x872 next, state 4 expects 0x829; state 0 accepts only the end of the element.
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		ParseState ps = cursor.levels[cursor.elementLevel];
		// When the element at elementLevel - 1 is marked empty there are no children to read, and
		// 0 is returned.
		if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
		{
			return 0;
		}

		// The same three codes are passed again to each invalidElement call below.
		ElementInfo element = cursor.readElementWithMC(transform, false, 0x40eb, 0x40ec, 0x40ed);
		if (element == null)
			return 0;

		// The loop runs until it is set. Each continue either replaces element with the result of
		// invalidElement or changes ps.elementState, so the switch is evaluated again on the new
		// input.
		int it = -1;
		ps.inPreorder = false;
		while (it < 0) {
			switch (ps.elementState) {
				case 0:
					if (element != ElementInfo.NOELEMENT) {
						element = cursor.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
						continue;
					}
					// Reaching the end marker in state 0 finishes the element, and moveNextChild
					// returns 0.
					it = 0;
					continue;
				case 1:
					// Before the first child is checked, state 1 records recovery state 2 with
					// index 0 in the parse state.
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;
					break;
				case 2:
				case 3:
					break;
				case 4:
					if (element == ElementInfo.NOELEMENT) {
						if (cursor.hasLogger())
							cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						// A missing second child is logged if a logger exists and flagged as
						// invalid XML if a scrub context exists. The state then drops to 0, so the
						// next pass accepts the end and returns 0.
						ps.elementState = 0;
						continue;
					}
					if (element.elementKind != 0x829) {
						element = cursor.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
						continue;
					}
					if (!element.qualified) {
						element = cursor.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
						continue;
					}
					ps.elementState = 0;
					it = cursor.setupElement(0x829, transform.timeTargetElement);
					continue;
				default:
					// An unknown state value is reset to 0 and the loop tries again with the same
					// element.
					cursor.levels[cursor.elementLevel].elementState = 0;
					continue;
			}
			// States 1 to 3 fall through to this check. An early end is reported in the same way
			// as in state 4.
			if (element == ElementInfo.NOELEMENT) {
				if (cursor.hasLogger())
					cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
				if (cursor.hasScrubContext())
					cursor.getScrubContext().hasInvalidXML = true;
				ps.elementState = 0;
				continue;
			}
			if (element.elementKind != 0x872) {
				element = cursor.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
				continue;
			}
			if (!element.qualified) {
				element = cursor.invalidElement(element, 0x40eb, 0x40ec, 0x40ed);
				continue;
			}
			// The state moves to 4 before setupElement, so the next call to moveNextChild expects
			// the second child.
			ps.elementState = 4;
			it = cursor.setupElement(0x872, transform.commonTimeNodeData);
		}
		return it;
	}
}
