/*
 * Keeps up to four optional attribute values of one element, each guarded by a has-flag, and
 * serialises them back as attributes into the element's buffer. sendEvent binds the cursor and
 * hands the element with this handler to a registered vml-office listener, or else to the cursor's
 * generic handler. While pending is set, unbind rewrites the attributes of the element the bound
 * cursor is on. write also rebuilds the element's name and prefix first. The start and end values
 * pass through a shared enumeration mapper that the transform caches after its first lookup.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ConnectRuleHandler implements Cloneable, CursorState {
	final VmlOfficeTransform transform;

	private boolean locked = false;
	public boolean pending;
	public boolean modified;
	public int startValue;
	/**
	 * Each has-flag decides whether its attribute is written; the value beside it is ignored while
	 * the flag is false.
	 */
	public boolean hasStart;
	public int endValue;
	public boolean hasEnd;
	public String idRef;
	public boolean hasIdRef;
	public int connectLocation;
	public boolean hasConnectLocation;
	/**
	 * Bound by sendEvent and used by unbind and resolveRef. clone clears it in the copy.
	 */
	public XmlCursor reader;

	public ConnectRuleHandler(VmlOfficeTransform transform) {
		this.transform = transform;
	}

	public ConnectRuleHandler() {
		this.transform = null;
	}

	@Override
	public final void readData(final XmlCursor reader) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		final XmlCursor reader = this.reader;
		final ElementInfo ri = reader.levels[reader.elementLevel].element;
		// ri and element are the same ElementInfo, taken from the level the bound cursor is on.
		final ElementInfo element = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(element.buf);
		this.writeAttributes(reader, ri, element);
	}

	public final void write(final TransformLookup mapper,
			final NamespaceResolver resolver,
			final XmlNamespace elementNamespace, final String elementName,
			final ElementInfo element) throws IOException {
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		final ElementInfo e0 = element;
		if (e0.elementNamespace == e0.defaultNamespace) {
			e0.prefixLength = 0;
		} else {
			final String prefix = e0.mapNamespace(e0.elementNamespace,
					resolver);
			e0.prefixOffset = e0.buf.length();
			e0.buf.append(prefix);
			e0.prefixLength = e0.buf.length() - e0.prefixOffset;
		}
		this.writeAttributes(mapper, resolver, element);
	}

	public final void writeAttributes(final TransformLookup mapper,
			final NamespaceResolver resolver, final ElementInfo element)
			throws IOException {
		element.modified = true;
		ElementInfo e0;
		e0 = element;
		// The attribute list is rebuilt from zero on every call, replacing any earlier attributes.
		// With all four flags set attributeCount ends at 4; with none it ends at 0.
		e0.attributeCount = 0;
		AttributeInfo a;
		StringBuffer out;
		if (this.hasStart) {
			// A slot allocated by an earlier call is reused; a new attribute is created only where
			// the slot is still null.
			if (e0.attributes[e0.attributeCount] == null) {
				e0.attributes[e0.attributeCount] = e0
						.newAttribute();
			}
			a = e0.attributes[e0.attributeCount];
			e0.attributeCount++;
			a.kind = 0;
			out = e0.buf;
			// Each value is written before its name, and both spans are recorded as offset and
			// length measured from the buffer's end.
			a.valueOffset = out.length();
			// the shared true/false/blank type is looked up once and cached on the transform
			if (this.transform.deferredHandler2 == null) {
				this.transform.deferredHandler2 = mapper
						.getForeignType(
								XmlNamespace.openxml_office_sharedtypes,
								"ST_TrueFalseBlank");
			}
			((EnumerationMapper) this.transform.deferredHandler2)
					.unmapEnumeration(out, this.startValue);
			a.valueLength = out.length() - a.valueOffset;
			a.nameOffset = out.length();
			out.append("start");
			a.nameLength = out.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasEnd) {
			if (e0.attributes[e0.attributeCount] == null) {
				e0.attributes[e0.attributeCount] = e0
						.newAttribute();
			}
			a = e0.attributes[e0.attributeCount];
			e0.attributeCount++;
			a.kind = 0;
			out = e0.buf;
			a.valueOffset = out.length();
			if (this.transform.deferredHandler2 == null) {
				this.transform.deferredHandler2 = mapper
						.getForeignType(
								XmlNamespace.openxml_office_sharedtypes,
								"ST_TrueFalseBlank");
			}
			((EnumerationMapper) this.transform.deferredHandler2)
					.unmapEnumeration(out, this.endValue);
			a.valueLength = out.length() - a.valueOffset;
			a.nameOffset = out.length();
			out.append("end");
			a.nameLength = out.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasIdRef) {
			if (e0.attributes[e0.attributeCount] == null) {
				e0.attributes[e0.attributeCount] = e0
						.newAttribute();
			}
			a = e0.attributes[e0.attributeCount];
			e0.attributeCount++;
			a.kind = 0;
			out = e0.buf;
			a.valueOffset = out.length();
			// A null idRef still produces an idref attribute, with an empty value.
			if (this.idRef != null) {
				out.append(this.idRef);
			}
			a.valueLength = out.length() - a.valueOffset;
			a.nameOffset = out.length();
			out.append("idref");
			a.nameLength = out.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasConnectLocation) {
			if (e0.attributes[e0.attributeCount] == null) {
				e0.attributes[e0.attributeCount] = e0
						.newAttribute();
			}
			a = e0.attributes[e0.attributeCount];
			e0.attributeCount++;
			a.kind = 0;
			out = e0.buf;
			a.valueOffset = out.length();
			// StringBuffer.append(int) writes the decimal form, so 12 gives the text "12" and a
			// valueLength of 2.
			out.append(this.connectLocation);
			a.valueLength = out.length() - a.valueOffset;
			a.nameOffset = out.length();
			out.append("connectloc");
			a.nameLength = out.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			// Object.clone copies shallowly, so the copy shares transform and idRef. Clearing
			// reader leaves the copy unbound until its own sendEvent.
			ConnectRuleHandler copy = (ConnectRuleHandler) super.clone();
			copy.reader = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			// Cannot be reached, because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor reader) throws IOException {
	}

	public final void sendEvent(final XmlCursor reader)
			throws IOException {
		this.reader = reader;
		final ParseState parseState = reader.levels[reader.elementLevel];
		final ElementEventListener h = reader
				.getEventHandler(XmlNamespace.openxml_vml_office);
		if (h != null) {
			((OfficeEventHandler) h).startElement10(parseState.elementId,
					parseState.element, this);
			// Records the listener on the parse state, which only this branch does.
			parseState.namespaceHandler = h;
		} else {
			// No text event follows, since readData reads no content for this element.
			reader.eventHandler.startElement(parseState.element);
		}
	}

	public final void sendEndEvent(XmlCursor reader)
			throws IOException {
		final ParseState parseState = reader.levels[reader.elementLevel];
		final ElementEventListener h = reader
				.getEventHandler(XmlNamespace.openxml_vml_office);
		if (h != null) {
			((OfficeEventHandler) h).endElement9(parseState.elementId,
					parseState.element);
		} else {
			reader.eventHandler.endElement(parseState.element);
		}
	}

	public boolean resolveRef(XmlCursor reader, int refId, StreamState refValue)
			throws IOException {
		// reactivates the cursor bound in sendEvent, not the one passed in
		final XmlCursor current = this.reader;
		boolean b = false;
		this.reader = current;
		this.reader.makeActive();
		return b;
	}

	public final int moveNextChild(final XmlCursor reader)
			throws IOException {
		final ParseState parent = reader.levels[reader.elementLevel - 1];
		// The parent's end is read only for a non-empty parent deeper than level 2. The return
		// value is always 0.
		if (!parent.element.elementEmpty && reader.elementLevel > 2) {
			reader.readElementEnd(false);
		}
		return 0;
	}
}
