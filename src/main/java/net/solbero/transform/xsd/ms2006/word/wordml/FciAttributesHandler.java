/*
 * Reads and writes one wordml element whose only content is up to three optional attributes,
 * fciName, fciIndex and swArg, and which has no children. Each attribute has a value field and a
 * has-flag, and only the flag decides whether writeAttributes emits it. write rebuilds the
 * element's name and prefix in the element buffer, then writeAttributes appends each emitted
 * attribute's value and name to the same buffer. sendEvent stores the cursor that unbind and
 * resolveRef later use, so it must run before either of them.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class FciAttributesHandler implements Cloneable, CursorState {
	public FciAttributesHandler() {
		transform = null;
	}


	private boolean enabled;
	public boolean pending;
	public boolean modified;
	/**
	 * Emitted only when hasFciName is true; null then gives an attribute with an empty value.
	 */
	public String fciName;
	public boolean hasFciName;
	/**
	 * Written as hex text by HexCodec when hasFciIndex is true.
	 */
	public ByteBuffer fciIndex;
	public boolean hasFciIndex;
	/**
	 * Written as hex text by HexCodec when hasSwArg is true, after the other two attributes.
	 */
	public ByteBuffer swArg;
	public boolean hasSwArg;
	/**
	 * Set only by sendEvent; unbind and resolveRef dereference it, and clone sets it to null.
	 */
	public XmlCursor context;
	final MS2006WordWordmlTransform transform;
	public FciAttributesHandler(final MS2006WordWordmlTransform t) {
		enabled = false;
		transform = t;
	}


	@Override
	public final void readData(final XmlCursor context) throws IOException {
		pending = false;
	}


	@Override
	public boolean isModified() {
		return modified;
	}


	@Override
	public final void unbind() throws IOException {
		if (!pending) {
			return;
		}
		// Cleared before the rewrite, so a second unbind does nothing unless the flag is set
		// again.
		pending = false;
		final XmlCursor cursor = context;
		final ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
		final ElementInfo element = cursor.levels[cursor.elementLevel].element;
		// The buffer is protected through the cursor before writeAttributes appends to it.
		cursor.protectBuffer(elementInfo.buf);
		writeAttributes(cursor, element, elementInfo);
	}


	@Override
	public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace nss, final String elementName, final ElementInfo element) throws IOException {
		// The name goes at offset 0, and elementLength is read from the buffer length after the
		// append, so it equals the name length only when reset leaves the buffer empty.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = nss;
		// With no default match, the prefix is appended after the name, with its own offset and
		// length.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			final String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(lookup, resolver, element);
	}


	public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element) throws IOException {
		element.modified = true;
		Object tmps = null;
		// Attributes are packed in the fixed order fciName, fciIndex, swArg, skipping unflagged
		// ones: with only hasFciName and hasSwArg set, swArg takes slot 1 and the count ends at 2.
		element.attributeCount = 0;
		if (hasFciName) {
			// Slots are created only when empty, so an AttributeInfo left from an earlier write is
			// reused.
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			final ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
			++element.attributeCount;
			a.kind = 0;
			final StringBuffer buf = element.buf;
			// The value is appended before the name, and each length is the buffer growth over its
			// own offset.
			a.valueOffset = buf.length();
			if (fciName != null) {
				buf.append(fciName);
			}
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("fciName");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			// The attribute names carry no prefix and use XmlNamespace.unknownNamespace.
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (hasFciIndex) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			final ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
			++element.attributeCount;
			a.kind = 0;
			final StringBuffer buf = element.buf;
			a.valueOffset = buf.length();
			if (fciIndex != null) {
				// Hex text is appended straight to the shared buffer, so valueLength counts the
				// encoded characters, not the bytes.
				HexCodec.encode(fciIndex, buf);
			}
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("fciIndex");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}

		if (hasSwArg) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			final ElementInfo.AttributeInfo a = element.attributes[element.attributeCount];
			++element.attributeCount;
			a.kind = 0;
			final StringBuffer buf = element.buf;
			a.valueOffset = buf.length();
			if (swArg != null) {
				HexCodec.encode(swArg, buf);
			}
			a.valueLength = buf.length() - a.valueOffset;
			a.nameOffset = buf.length();
			buf.append("swArg");
			a.nameLength = buf.length() - a.nameOffset;
			a.prefixLength = 0;
			a.namespace = XmlNamespace.unknownNamespace;
		}
	}


	@Override
	public final Object clone() {
		try {
			final FciAttributesHandler s = (FciAttributesHandler) super.clone();
			// super.clone copies fields shallowly, so the two ByteBuffer fields are shared with
			// the clone; only the cursor is cleared.
			s.context = null;
			return s;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}


	@Override
	public void setVariables(final XmlCursor context) throws IOException {
	}


	@Override
	public final void sendEvent(final XmlCursor context) throws IOException {
		this.context = context;
		final ParseState p = context.levels[context.elementLevel];
		// A registered wordml listener gets the id, the element and this handler; with none, the
		// cursor's generic startElement runs.
		final ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.ms_2006_word_wordml);
		if (namespaceHandler != null) {
			((WordmlEventHandler) namespaceHandler).a(p.elementId, p.element, this);
			p.namespaceHandler = namespaceHandler;
		} else {
			context.eventHandler.startElement(p.element);
		}
	}


	@Override
	public final void sendEndEvent(final XmlCursor context) throws IOException {
		final ParseState p = context.levels[context.elementLevel];
		final ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.ms_2006_word_wordml);
		if (namespaceHandler != null) {
			((WordmlEventHandler) namespaceHandler).l(p.elementId, p.element);
		} else {
			context.eventHandler.endElement(p.element);
		}
	}


	@Override
	public boolean resolveRef(final XmlCursor context, final int id, final StreamState ref) throws IOException {
		// Reactivates the stored cursor, not the one passed in
		this.context.makeActive();
		return false;
	}


	@Override
	public final int moveNextChild(final XmlCursor context) throws IOException {
		// Nothing is read as a child: if the element on the level below is not empty and the level
		// is above 2, its end is consumed, and 0 always ends the sequence.
		if (!context.levels[context.elementLevel - 1].element.elementEmpty && context.elementLevel > 2) {
			context.readElementEnd(false);
		}
		return 0;
	}
}
