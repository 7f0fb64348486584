/*
 * Runs the same steps as VectorLpstrType for CT_VectorVariant elements, but reports them through
 * startVectorVariant and endVectorVariant. It acts as a shared cursor state: it announces each
 * element, accepts exactly one qualified vector child from the property-types namespace, and
 * rebuilds the element name and prefix when writing. The cursor saved by sendEvent is what unbind
 * and resolveRef work on. The foreign vector type and name id are cached in the transform fields
 * it shares with VectorLpstrType.
 */
package net.solbero.transform.xsd.openxml.office.extendedprops;

import java.io.IOException;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.TransformLookup;

public final class VectorVariantType implements Cloneable, CursorState {
	final OfficeExtendedPropsTransform transform;
	public VectorVariantType(OfficeExtendedPropsTransform transform) {
		this.transform = transform;
	}
	public VectorVariantType() {
		this.transform = null;
	}

	private boolean locked = false;
	public boolean bound;
	public boolean modified;
	public XmlCursor stream;

	@Override
	public final void readData(XmlCursor stream) throws IOException {
		// Clearing bound here makes a later unbind return without touching the element.
		bound = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (bound == false)
			return;

		bound = false;
		XmlCursor stream = this.stream;
		ElementInfo end = stream.levels[stream.elementLevel].element;
		ElementInfo info = stream.levels[stream.elementLevel].element;
		// Both locals point at the current level's element, whose buffer is protected before its
		// attributes are cleared.
		stream.protectBuffer(end.buf);
		initAttributes(stream, info, end);
	}


	@Override
	public final void write(TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver nsResolver, XmlNamespace namespace, String elementName, ElementInfo info) throws IOException {
		// elementLength is read from the whole buffer right after the name is appended, and the
		// prefix is appended behind the name. With an empty buffer after reset, name Lines and
		// prefix ep give lengths 5 and 2, with prefixOffset 5.
		info.reset();
		// Get The Element Name.
		info.elementOffset = 0;
		info.buf.append(elementName);
		info.elementLength = info.buf.length();

		// Get The Elements Namespace.
		info.elementNamespace = namespace;
		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			String mapNamespace = info.mapNamespace(info.elementNamespace, nsResolver);
			info.prefixOffset = info.buf.length();
			info.buf.append(mapNamespace);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		initAttributes(transformLookup, nsResolver, info);
	}

	/**
	 * This type has no attributes, so only the modified flag and a zero attribute count are set.
	 */
	public final void initAttributes(TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver nsResolver, ElementInfo info) throws IOException {
		ElementInfo start = info;
		start.modified = true;
		Object tls = null;

		// *************************************************
		//
		// End Attributes
		//
		// *************************************************
		start.attributeCount = 0;
	}

	@Override
	public final Object clone() {
		try {
			VectorVariantType vectorvarianttype = (VectorVariantType)super.clone();
			// The copy starts without a cursor, so it does not act on the original's cursor.
			vectorvarianttype.stream = null;
			return vectorvarianttype;
		} catch (CloneNotSupportedException clonenotsupportedexception) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final void sendEvent(XmlCursor stream) throws IOException  {
		this.stream = stream;
		ParseState parseState = stream.levels[stream.elementLevel];
		ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_office_extendedprops);
		if (eventHandler != null) {
			// The cast requires the namespace handler to be an ExtendedPropsEventHandler. Storing
			// the handler on the parse state records which listener received the start.
			ExtendedPropsEventHandler eventHandler2 = (ExtendedPropsEventHandler)eventHandler;
			eventHandler2.startVectorVariant(parseState.elementId, parseState.element, this);
			parseState.namespaceHandler = eventHandler;
		} else {
			stream.eventHandler.startElement(parseState.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor stream) throws IOException {
		ParseState parseState = stream.levels[stream.elementLevel];
		ElementEventListener eventHandler = stream.getEventHandler(XmlNamespace.openxml_office_extendedprops);
		if (eventHandler != null) {
			ExtendedPropsEventHandler eventHandler2 = (ExtendedPropsEventHandler)eventHandler;
			eventHandler2.endVectorVariant(parseState.elementId, parseState.element);
		} else {
			stream.eventHandler.endElement(parseState.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int i, StreamState streamstate) throws IOException {
		// Reactivates the cursor bound by sendEvent; the passed cursor is not used.
		XmlCursor current = this.stream;
		boolean resolved = false;
		this.stream = current;
		this.stream.makeActive();
		return resolved;
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException {

	}


	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
		int childId = -1;
		ParseState parseState = cursor.levels[cursor.elementLevel];
		// If the element recorded at elementLevel-1 is empty, the method returns 0 without
		// reading.
		if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
			return 0;
		} else {
			// Ids 8031 to 8033 are AlternateContent, Choice and Fallback (name-table ids 31 to 33
			// plus 8000) and are handed to the read. A null result ends the content.
			ElementInfo info = cursor.readElementWithMC(transform, false, 8031, 8032, 8033);
			if (info == null) return 0;
			parseState.inPreorder = false;
			// The loop only exits once childId is 0 (end of content) or a set-up child id.
			// Rejected elements are swapped for whatever invalidElement returns. State 0 treats
			// only the end of content as valid, states 1 to 3 expect a vector, and unknown states
			// fall back to 0.
			while (childId < 0) {
				switch (parseState.elementState) {
				case 0:
					if (info != ElementInfo.NOELEMENT) {
						info = cursor.invalidElement(info,8031, 8032, 8033);
						continue;
					}
					childId = 0;
					continue;
				case 1:
					parseState.recoveryState = 2;
					parseState.recoveryIndex = 0;
					break;
				case 2:
				case 3:
					break;
				default:
					// Resets an unknown state to 0 so the next pass handles the element as if the
					// content were complete.
					cursor.levels[cursor.elementLevel].elementState = 0;
					continue;
				}
				// Reaching the end before a vector is logged as an invalid ending, marked on any
				// scrub context, and then finished through state 0.
				if (info == ElementInfo.NOELEMENT) {
					if (cursor.hasLogger()) {
						cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
					}
					if (cursor.hasScrubContext()) {
						cursor.getScrubContext().hasInvalidXML = true;
					}
					parseState.elementState = 0;
					continue;
				}
				// Kind 4029 is vector (name-table id 29 plus 4000 for the property-types
				// namespace). It is accepted only when qualified; anything else goes to
				// invalidElement.
				if (info.elementKind != 4029) {
					info = cursor.invalidElement(info, 8031, 8032, 8033);
					continue;
				}
				if (!info.qualified) {
					info = cursor.invalidElement(info, 8031, 8032, 8033);
					continue;
				}
				parseState.elementState = 0;
				// The null and -1 checks let the foreign lookups run once per transform.
				if (transform.vectorType == null) {
					transform.vectorType = cursor.getForeignType(  "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "CT_Vector");
				}
				if (transform.vectorNameId == -1) {
					transform.vectorNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "vector");
				}
				childId = cursor.setupElement(transform.vectorNameId, transform.vectorType);
			}
		}
		return childId;
	}

}
