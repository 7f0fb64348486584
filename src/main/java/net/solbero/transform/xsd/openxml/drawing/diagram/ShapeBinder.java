/*
 * Binds an element that carries a "name" attribute and an ordered set of optional child elements
 * of kinds 2176, 2174, 2177, 2123 and 2025. moveNextChild walks those children with a state
 * machine kept in the level's elementState and sets each one up with a type held on the transform;
 * most of those types are looked up on first use and cached there. sendEvent stores the cursor in
 * context and passes the element to the diagram-namespace handler or to the default handler.
 * unbind later uses that context to rewrite the name attribute when dirty is set, so sendEvent
 * must come first. clone copies every field except context.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class ShapeBinder implements Cloneable, CursorState {

	/**
	 * unbind rewrites the attribute only while this is true; readData and unbind clear it.
	 */
	public boolean dirty;
	public boolean modified;
	private boolean spare = false;

	// value written to the "name" attribute
	public String attrValue;

	public XmlCursor context;

	/**
	 * The no-argument constructor sets this to null, but moveNextChild reads types from it, so
	 * parsing children needs the other constructor.
	 */
	final DrawingDiagramTransform transform;

	public ShapeBinder(DrawingDiagramTransform trans) {
		transform = trans;
	}

	public ShapeBinder() {
		transform = null;
	}

	@Override
	public final void readData(XmlCursor xcursor) throws IOException {
		dirty = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (!dirty)
			return;
		dirty = false;
		XmlCursor xcursor = context;
		ElementInfo elem = xcursor.levels[xcursor.elementLevel].element;
		
		xcursor.protectBuffer(elem.buf);
		
		writeNameAttribute(xcursor, elem, elem);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver,
			XmlNamespace ns, String localName, ElementInfo elem) throws IOException {
		elem.reset();
		elem.elementOffset = 0;
		elem.buf.append(localName);
		elem.elementLength = elem.buf.length();

		elem.elementNamespace = ns;
		if (elem.elementNamespace == elem.defaultNamespace) {
			elem.prefixLength = 0;
		} else {
			String mapped = elem.mapNamespace(elem.elementNamespace, resolver);
			elem.prefixOffset = elem.buf.length();
			elem.buf.append(mapped);
			elem.prefixLength = elem.buf.length() - elem.prefixOffset;
		}

		writeNameAttribute(lookup, resolver, elem);
	}

	public final void writeNameAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elem) throws IOException {
		elem.modified = true;
		// The count is reset to 0, so the name attribute replaces any earlier attributes and ends
		// up as the only one; slot 0 is created once and reused.
		elem.attributeCount = 0;
		if (elem.attributes[elem.attributeCount] == null) {
			elem.attributes[elem.attributeCount] = elem.newAttribute();
		}
		ElementInfo.AttributeInfo attr = elem.attributes[elem.attributeCount++];
		attr.kind = 0;

		StringBuffer buf = elem.buf;
		// The value is appended before the name: with buf length 5 and attrValue "Box", the value
		// gets offset 5 and length 3 and the name gets offset 8 and length 4. A null attrValue
		// gives an empty value.
		attr.valueOffset = buf.length();
		if (attrValue != null)
			buf.append(attrValue);
		attr.valueLength = buf.length() - attr.valueOffset;

		attr.nameOffset = buf.length();
		buf.append("name");
		attr.nameLength = buf.length() - attr.nameOffset;

		// The attribute name is unprefixed and carries no namespace.
		attr.prefixLength = 0;
		attr.namespace = XmlNamespace.unknownNamespace;
	}

	@Override
    public final Object clone() {
		try {
			ShapeBinder c = (ShapeBinder)super.clone();
			// The copy drops the cursor, so sendEvent must run on the clone before its unbind can
			// use context.
			c.context = null;
			return c;
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor xcursor)throws IOException {
		;
	}

	@Override
	public final void sendEvent(XmlCursor xcursor)throws IOException {
		this.context = xcursor;
		ParseState ps = xcursor.levels[xcursor.elementLevel];
		ElementEventListener handler = xcursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (handler != null) {
			((DiagramElementHandler2)handler).handle(ps.elementId, ps.element, this);
			// The handler is also kept on the level, together with the element it handled.
			ps.namespaceHandler = handler;
		} else {
			xcursor.eventHandler.startElement(ps.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor xcursor)throws IOException {
		ParseState ps = xcursor.levels[xcursor.elementLevel];
		ElementEventListener handler = xcursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if (handler != null) {
			((DiagramElementHandler2)handler).visitShapeBinder(ps.elementId, ps.element);
		} else {
			xcursor.eventHandler.endElement(ps.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor xcursor, int refId, StreamState stream) throws IOException {
		// Always returns false; it only calls makeActive on the stored cursor, which must already
		// have been set by sendEvent.
		XmlCursor dest = context;
		boolean resolved = false;
		
		context = dest;
		context.makeActive();
		return resolved;
	}

	@Override
	public final int moveNextChild(XmlCursor xcursor) throws IOException {
		ParseState ps = xcursor.levels[xcursor.elementLevel];
		ElementInfo elem = xcursor.levels[xcursor.elementLevel - 1].element;
		// An empty parent has no children to read.
		if (elem.elementEmpty)
			return 0;
		ParseState pl = ps;
		// Reads the next child; the same three codes are passed again to every invalidElement
		// call, and a null result ends with 0.
		ElementInfo xi = xcursor.readElementWithMC(transform, false, 12389, 12390, 12391);
		if (xi == null)
			return 0;
		pl.inPreorder = false;
		int nState = -1;
		// Loops until a case sets nState; each continue dispatches again on the updated state or
		// on the element that invalidElement returned.
		while (nState < 0) {
			switch (pl.elementState) {
				default: {
					// pl is this same level, so an unknown state is reset to 0.
					xcursor.levels[xcursor.elementLevel].elementState = 0;
					continue;
				}
				case 0: {
					// In state 0 any further element goes to invalidElement, which returns the
					// next candidate; only NOELEMENT ends the loop, with 0.
					if (xi != ElementInfo.NOELEMENT) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					nState = 0;
					continue;
				}
				case 1: {
					// Falls through into states 2 and 3 after setting the recovery fields.
					pl.recoveryState = 2;
					pl.recoveryIndex = 0;
				}
				case 2: case 3: {
					// Each child is optional: a different kind moves on to the next state. For
					// children 2174 then 2025, one call goes 1, then 4, where 2174 matches and the
					// state becomes 5. The next call goes 5, 6 and 7, where 2025 matches and the
					// state returns to 0.
					if (xi.elementKind != 2176) {
						pl.elementIndex = pl.saveCount2;
						pl.elementState = 4;
						continue;
					}
					if (xi == ElementInfo.NOELEMENT) {
						if (xcursor.hasLogger())
							xcursor.getLogger().logWarning("The element '" + xcursor.getFullPath() + "' ended invalidly");
						if (xcursor.hasScrubContext())
							xcursor.getScrubContext().hasInvalidXML = true;
						pl.elementState = 0;
						continue;
					}
					if (xi.elementKind != 2176) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					if (!xi.qualified) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					// The state is advanced before setupElement, so the next call resumes at the
					// following child.
					pl.elementState = 4;
					// The type is looked up once and cached on the transform, where other binders
					// sharing that transform reuse it.
					if (transform.scene3DType == null)
						transform.scene3DType = xcursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Scene3D");
					nState = xcursor.setupElement(2176, transform.scene3DType);
					continue;
				}
				case 4: {
					if (xi.elementKind != 2174) {
						pl.elementIndex = pl.saveCount2;
						pl.elementState = 5;
						continue;
					}
					if (xi == ElementInfo.NOELEMENT) {
						if (xcursor.hasLogger())
							xcursor.getLogger().logWarning("The element '" + xcursor.getFullPath() + "' ended invalidly");
						if (xcursor.hasScrubContext())
							xcursor.getScrubContext().hasInvalidXML = true;
						pl.elementState = 0;
						continue;
					}
					if (xi.elementKind != 2174) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					if (!xi.qualified) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					pl.elementState = 5;
					if (transform.shape3DHandler == null)
						transform.shape3DHandler = xcursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Shape3D");
					nState = xcursor.setupElement(2174, transform.shape3DHandler);
					continue;
				}
				case 5: {
					if (xi.elementKind != 2177) {
						pl.elementIndex = pl.saveCount2;
						pl.elementState = 6;
						continue;
					}
					if (xi == ElementInfo.NOELEMENT) {
						if (xcursor.hasLogger())
							xcursor.getLogger().logWarning("The element '" + xcursor.getFullPath() + "' ended invalidly");
						if (xcursor.hasScrubContext())
							xcursor.getScrubContext().hasInvalidXML = true;
						pl.elementState = 0;
						continue;
					}
					if (xi.elementKind != 2177) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					if (!xi.qualified) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					pl.elementState = 6;
					// Uses whatever shape3DType the transform already holds; no lookup is made
					// here.
					nState = xcursor.setupElement(2177, transform.shape3DType);
					continue;
				}
				case 6: {
					if (xi.elementKind != 2123) {
						pl.elementIndex = pl.saveCount2;
						pl.elementState = 7;
						continue;
					}
					if (xi == ElementInfo.NOELEMENT) {
						if (xcursor.hasLogger())
							xcursor.getLogger().logWarning("The element '" + xcursor.getFullPath() + "' ended invalidly");
						if (xcursor.hasScrubContext())
							xcursor.getScrubContext().hasInvalidXML = true;
						pl.elementState = 0;
						continue;
					}
					if (xi.elementKind != 2123) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					if (!xi.qualified) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					pl.elementState = 7;
					if (transform.shapeStyleType == null)
						transform.shapeStyleType = xcursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeStyle");
					nState = xcursor.setupElement(2123, transform.shapeStyleType);
					continue;
				}
				case 7: {
					if (xi.elementKind != 2025) {
						pl.elementIndex = pl.saveCount2;
						// This is the last optional child, so a kind other than 2025 sends the
						// walk back to state 0 to finish the element.
						pl.elementState = 0;
						continue;
					}
					if (xi == ElementInfo.NOELEMENT) {
						if (xcursor.hasLogger())
							xcursor.getLogger().logWarning("The element '" + xcursor.getFullPath() + "' ended invalidly");
						if (xcursor.hasScrubContext())
							xcursor.getScrubContext().hasInvalidXML = true;
						pl.elementState = 0;
						continue;
					}
					if (xi.elementKind != 2025) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					if (!xi.qualified) {
						xi = xcursor.invalidElement(xi, 12389, 12390, 12391);
						continue;
					}
					// After the last child the state returns to 0, where any element that follows
					// is rejected.
					pl.elementState = 0;
					if (transform.officeArtExtensionListType == null)
						transform.officeArtExtensionListType = xcursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
					nState = xcursor.setupElement(2025, transform.officeArtExtensionListType);
					continue;
				}
			}
		}
		// Either 0 when no more children follow or the value setupElement returned for the child
		// just started.
		return nState;
	}
}
