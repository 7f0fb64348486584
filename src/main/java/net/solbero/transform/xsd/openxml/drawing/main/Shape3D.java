/*
 * Keeps the optional z, extrusionH, contourW and prstMaterial values of one element, writes them
 * back as attributes, and walks its ordered child elements. sendEvent stores the cursor and sends
 * the start event to a drawing-main handler if one is registered; unbind and resolveRef rely on
 * that stored cursor. moveNextChild reads each child through the cursor and steps a state kept on
 * the cursor level through the expected kinds in order, handing each match to a shared state
 * object held by the transform. writeAttributes appends each set value and then its name to the
 * element buffer, recording offsets and lengths.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Holds the attribute state of a 3-D shape element (z, extrusionH, contourW, prstMaterial)
public final class Shape3D implements Cloneable, net.solbero.core.xml.CursorState {
	final DrawingMainTransform transform;
	public boolean pending;
	public boolean modified;
	private boolean active = false;

	/**
	 * z, extrusionHeight and contourWidth are longs. z is formatted by the StringBufferLongs
	 * helper; the other two use StringBuffer.append(long), which writes plain decimal.
	 */
	public long     z;
	public boolean  hasZ;
	public long     extrusionHeight;
	public boolean  hasExtrusionHeight;
	public long     contourWidth;
	public boolean  hasContourWidth;
	/**
	 * This is an enumeration index, mapped back to text through transform.presetMaterialEnum.
	 */
	public int      prstMaterial;
	/**
	 * Each has-flag decides whether writeAttributes emits the matching value.
	 */
	public boolean  hasPrstMaterial;

	public XmlCursor context;

	public Shape3D(final DrawingMainTransform transform) {
		this.transform = transform;
	}
	public Shape3D() {
		// Leaves transform null, but moveNextChild and a set prstMaterial both read transform, so
		// those paths need the other constructor.
		this.transform = null;
	}

	@Override
	public final void readData(final XmlCursor context) throws java.io.IOException {
		pending = false;
	}
	@Override
	public boolean isModified() { return modified; }
	@Override
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		// Pending is cleared before writing, so a second call returns at once.
		pending = false;
		final XmlCursor context = this.context;
		final ElementInfo tempElement = context.levels[context.elementLevel].element;
		final ElementInfo element = context.levels[context.elementLevel].element;
		context.protectBuffer(tempElement.buf);
		writeAttributes(context, element, tempElement);
	}

	@Override
	public final void write(final TransformLookup lookup, final NamespaceResolver context, final XmlNamespace namespace, final String name, final ElementInfo element) throws IOException {
			 element.reset();
			 element.elementOffset = 0;
			 element.buf.append(name);
			 element.elementLength = element.buf.length();
			 element.elementNamespace = namespace;
		// Namespaces are compared by reference; only a non-default one gets a mapped prefix
		// appended after the name.
		if (element.elementNamespace == element.defaultNamespace) {
			 element.prefixLength = 0;
		} else {
			final String prefix = element.mapNamespace(element.elementNamespace, context);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(lookup, context, element);
	}
	public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver context, final ElementInfo element) throws IOException {
		element.modified = true;
		AttributeInfo a = null;
		 // The count restarts at zero and existing slots are reused. Up to four attributes follow,
		 // always in the order z, extrusionH, contourW, prstMaterial, so the array needs room for
		 // four.
		 element.attributeCount = 0;
		if (hasZ) {
			if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
			a = element.attributes[element.attributeCount]; element.attributeCount++;
			a.kind = 0;
			final StringBuffer sb = element.buf;
			 a.valueOffset = sb.length();
			net.solbero.StringBufferLongs.append(sb, z);
			 a.valueLength = sb.length() - a.valueOffset;
			 a.nameOffset = sb.length();
			sb.append("z");
			 a.nameLength = sb.length() - a.nameOffset;
			 a.prefixLength = 0;
			 a.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasExtrusionHeight) {
			if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
			a = element.attributes[element.attributeCount]; element.attributeCount++;
			a.kind = 0;
			final StringBuffer sb = element.buf;
			 a.valueOffset = sb.length();
			// Example: if the buffer is 12 long and extrusionHeight is 76200, then valueOffset is
			// 12, valueLength 5, nameOffset 17 and nameLength 10.
			sb.append(extrusionHeight);
			 a.valueLength = sb.length() - a.valueOffset;
			 a.nameOffset = sb.length();
			sb.append("extrusionH");
			 a.nameLength = sb.length() - a.nameOffset;
			 a.prefixLength = 0;
			 a.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasContourWidth) {
			if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
			a = element.attributes[element.attributeCount]; element.attributeCount++;
			a.kind = 0;
			final StringBuffer sb = element.buf;
			 a.valueOffset = sb.length();
			// A negative width is written with its minus sign; for example, -5 gives valueLength
			// 2.
			sb.append(contourWidth);
			 a.valueLength = sb.length() - a.valueOffset;
			 a.nameOffset = sb.length();
			sb.append("contourW");
			 a.nameLength = sb.length() - a.nameOffset;
			 a.prefixLength = 0;
			 a.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasPrstMaterial) {
			if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
			a = element.attributes[element.attributeCount]; element.attributeCount++;
			a.kind = 0;
			final StringBuffer sb = element.buf;
			 a.valueOffset = sb.length();
			transform.presetMaterialEnum.unmapEnumeration(sb, prstMaterial);
			 a.valueLength = sb.length() - a.valueOffset;
			 a.nameOffset = sb.length();
			sb.append("prstMaterial");
			 a.nameLength = sb.length() - a.nameOffset;
			 a.prefixLength = 0;
			 a.namespace = XmlNamespace.unknownNamespace;
		}
	}
	@Override
	public final Object clone() {
		try {
			final Shape3D impl = (Shape3D) super.clone();
			// The clone drops the cursor, so it needs its own sendEvent before unbind or
			// resolveRef.
			impl.context = null;
			return impl;
		} catch (final CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void setVariables(final XmlCursor context) throws IOException {}

	@Override
	public final void sendEvent(final XmlCursor context) throws IOException {
		this.context = context;
		final ParseState level = context.levels[context.elementLevel];
		// A registered listener must be a DrawingMainHandler; it gets this state and is stored on
		// the level. Otherwise the generic handler gets a start event.
		final ElementEventListener lookup = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (lookup != null) {
			((DrawingMainHandler)lookup).handle(level.elementId, level.element, this);
			level.namespaceHandler = lookup;
			return;
		} else {
			 context.eventHandler.startElement(level.element);
		}
	}
	@Override
	public final void sendEndEvent(final XmlCursor context) throws IOException {
		final ParseState level = context.levels[context.elementLevel];
		final ElementEventListener lookup = context.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (lookup != null) {
			((DrawingMainHandler)lookup).enterShape3D(level.elementId, level.element);
		} else {
 			context.eventHandler.endElement(level.element);
		}
	}
	@Override
	public boolean resolveRef(XmlCursor context, final int id, final StreamState ref) throws IOException {
		// The stored cursor replaces the argument, so sendEvent must have run first; the result is
		// always false.
		context = this.context;
		final boolean rv = false;
		this.context = context;
		this.context.makeActive();
		return rv;
	}
	// Walks the ordered child sequence; each state expects one element kind and moves on when it is absent
	@Override
	public final int moveNextChild(final XmlCursor context) throws IOException {
		// A negative result keeps the loop going; a case ends it only by setting result to zero or
		// more.
		int result;
		final ParseState level = context.levels[context.elementLevel];
		// When the parent element was empty, 0 is returned without reading anything.
		if (context.levels[(context.elementLevel - 1)].element.elementEmpty) { return 0; } 
		// Reads the next child, passing the same three ids that invalidElement uses below; a null
		// result means there is nothing to process, so 0 is returned.
		ElementInfo element = context.readElementWithMC(transform, false, 9275, 9276, 9277);
		if (element == null) { return 0; }
		level.inPreorder = false;
		for (result = -1; result < 0;) {
			// elementState lives on the ParseState, so progress through the child sequence
			// survives between calls.
			switch (level.elementState) {
				case 0:
					// In state 0 only the end marker is accepted. Anything else goes to
					// invalidElement, and the replacement is checked again in the same state.
					if (element != ElementInfo.NOELEMENT) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					result = 0;
					break;
				// State 1 sets the recovery fields and then falls through into the shared handling
				// of states 2 and 3.
				case 1: level.recoveryState = 2;
					level.recoveryIndex = 0;
				case 2:
				case 3:
					// A different kind means this optional child is absent: elementIndex is
					// restored from saveCount2, and the same element is re-examined in the next
					// state. Example: in state 4 with kind 2569 arriving, case 4 moves to state 5,
					// then case 5 matches, sets state 6 and calls setupElement(2569, colorState).
					if (element.elementKind != 2567) { level.elementIndex = level.saveCount2; level.elementState = 4; break; } 
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) { context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly"); }
						if (context.hasScrubContext()) { context.getScrubContext().hasInvalidXML = true; }
						level.elementState = 0; break;
					} 
					if (element.elementKind != 2567) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					// An element of the right kind must also be qualified; otherwise it goes to
					// invalidElement and the loop repeats in the same state.
					if (!element.qualified) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					// The state is advanced before setupElement, so the next call starts at the
					// following child kind.
					level.elementState = 4;
					// Kinds 2567 and 2568 share transform.bevelState, 2569 and 2570 share
					// colorState, and 2001 uses extensionListState.
					result = context.setupElement(2567, transform.bevelState);
					break;
				case 4:
					if (element.elementKind != 2568) { level.elementIndex = level.saveCount2; level.elementState = 5; break; } 
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) { context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly"); }
						if (context.hasScrubContext()) { context.getScrubContext().hasInvalidXML = true; }
						level.elementState = 0; break;
					} 
					if (element.elementKind != 2568) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					if (!element.qualified) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					level.elementState = 5;
					result = context.setupElement(2568, transform.bevelState);
					break;
				case 5:
					if (element.elementKind != 2569) { level.elementIndex = level.saveCount2; level.elementState = 6; break; } 
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) { context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly"); }
						if (context.hasScrubContext()) { context.getScrubContext().hasInvalidXML = true; }
						level.elementState = 0; break;
					} 
					if (element.elementKind != 2569) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					if (!element.qualified) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					level.elementState = 6;
					result = context.setupElement(2569, transform.colorState);
					break;
				case 6:
					if (element.elementKind != 2570) { level.elementIndex = level.saveCount2; level.elementState = 7; break; } 
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) { context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly"); }
						if (context.hasScrubContext()) { context.getScrubContext().hasInvalidXML = true; }
						level.elementState = 0; break;
					} 
					if (element.elementKind != 2570) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					if (!element.qualified) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					level.elementState = 7;
					result = context.setupElement(2570, transform.colorState);
					break;
				case 7:
					// This is the last child kind. Whether it is present or absent, the state
					// returns to 0, where only the end of the element is accepted.
					if (element.elementKind != 2001) { level.elementIndex = level.saveCount2; level.elementState = 0; break; } 
					if (element == ElementInfo.NOELEMENT) {
						if (context.hasLogger()) { context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly"); }
						if (context.hasScrubContext()) { context.getScrubContext().hasInvalidXML = true; }
						level.elementState = 0; break;
					} 
					if (element.elementKind != 2001) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					if (!element.qualified) { element = context.invalidElement(element, 9275, 9276, 9277); break; } 
					level.elementState = 0;
					result = context.setupElement(2001, transform.extensionListState);
					break;
				default:
					// Any unknown state is reset to 0 and the loop runs again, so the element is
					// then expected to end.
					context.levels[context.elementLevel].elementState = 0;
			}
		}
		return result;
	}
}
