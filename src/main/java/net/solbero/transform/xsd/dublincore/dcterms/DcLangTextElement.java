package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for a dcterms text element that may carry an xml:lang attribute; value is the
 * content and language the attribute value.
 */
public final class DcLangTextElement implements Cloneable, CursorState {
	final DctermsTransform transform;

	public DcLangTextElement(DctermsTransform paramTransformNamespace) {
		transform = paramTransformNamespace;
	}

	public DcLangTextElement() {
		this(null);
	}

	@Override
	public final void readData(XmlCursor paramXmlCursor) throws IOException {
		pending = false;
		paramXmlCursor.readSimpleContent();
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		if (!pending)
			return;
		// Pending is cleared before rebuilding so unbind runs the append at most once per binding.
		pending = false;
		XmlCursor localXmlCursor = reader;
		ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
		ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
		// Protect the buffer before appending, because appendLangContent writes content and
		// attribute text into the same buffer.
		localXmlCursor.protectBuffer(localElementInfo1.buf);
		appendLangContent(localXmlCursor, localElementInfo2, localElementInfo1);
	}

	@Override
	public final void write(TransformLookup paramCursorState, NamespaceResolver paramNamespaceMapper, XmlNamespace paramXmlNamespace, String paramContentCond,
			ElementInfo eId) throws IOException {
		// After reset the name starts at offset 0, so elementLength equals the name length.
		eId.reset();
		eId.elementOffset = 0;
		eId.buf.append(paramContentCond);
		eId.elementLength = eId.buf.length();
		eId.elementNamespace = paramXmlNamespace;
		// The prefix is only written when the namespace is not the default namespace object.
		if (eId.elementNamespace == eId.defaultNamespace)
			eId.prefixLength = 0;
		else {
			String str = eId.mapNamespace(eId.elementNamespace, paramNamespaceMapper);
			eId.prefixOffset = eId.buf.length();
			eId.buf.append(str);
			eId.prefixLength = (eId.buf.length() - eId.prefixOffset);
		}
		appendLangContent(paramCursorState, paramNamespaceMapper, eId);
	}

	// Writes the text content, then an xml:lang attribute when a language is set.
	public final void appendLangContent(TransformLookup paramCursorState, NamespaceResolver paramNamespaceMapper, ElementInfo eId) throws IOException {
		eId.modified = true;
		StringBuffer localStringBuffer = eId.buf;
		eId.simpleContentOffset = eId.buf.length();
		if (value != null)
			localStringBuffer.append(value);
		eId.simpleContentLength = (eId.buf.length() - eId.simpleContentOffset);
		Object localObject = null;
		// Any earlier attributes are dropped; at most one attribute, xml:lang, is rebuilt.
		eId.attributeCount = 0;
		for (int i = 0; i < 1; i++)
			switch (i) {
			case 0:
				// The attribute is written only when hasLanguage is set; a null language with
				// hasLanguage gives an attribute with an empty value.
				if (this.hasLanguage) {
					// Attribute slots are reused and only allocated when still null.
					if (eId.attributes[eId.attributeCount] == null)
						eId.attributes[eId.attributeCount] = eId.newAttribute();
					AttributeInfo localAttributeInfo = eId.attributes[eId.attributeCount];
					eId.attributeCount += 1;
					localAttributeInfo.kind = 0;
					localObject = eId.buf;
					// Value, name and prefix are appended in that order and each is stored as an
					// offset and length into buf; e.g. at length 20 with language "en", value is
					// 20..22 and name "lang" is 22..26.
					localAttributeInfo.valueOffset = ((StringBuffer) localObject).length();
					if (language != null)
						((StringBuffer) localObject).append(language);
					localAttributeInfo.valueLength = (((StringBuffer) localObject).length() - localAttributeInfo.valueOffset);
					localAttributeInfo.nameOffset = ((StringBuffer) localObject).length();
					((StringBuffer) localObject).append("lang");
					localAttributeInfo.nameLength = (((StringBuffer) localObject).length() - localAttributeInfo.nameOffset);
					localAttributeInfo.namespace = XmlNamespace.xml;
					String str = eId.mapNamespace(localAttributeInfo.namespace, paramNamespaceMapper);
					localAttributeInfo.prefixOffset = ((StringBuffer) localObject).length();
					((StringBuffer) localObject).append(str);
					localAttributeInfo.prefixLength = (((StringBuffer) localObject).length() - localAttributeInfo.prefixOffset);
				}
				break;
			}
	}

	@Override
	public final Object clone() {
		try {
			DcLangTextElement localCaptionElement = (DcLangTextElement) super.clone();
			// The copy drops the cursor so it is not bound to the original's reader.
			localCaptionElement.reader = null;
			return localCaptionElement;
		} catch (CloneNotSupportedException localCloneNotSupportedException) {
		}
		// Reached only if super.clone fails, which the Cloneable declaration rules out.
		throw new Error("Can't happen???");
	}

	@Override
	public void setVariables(XmlCursor paramXmlCursor) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor paramXmlCursor) throws IOException {
		reader = paramXmlCursor;
		ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
		ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.dcterms);
		if (localElementEventListener != null) {
			((DctermsElementHandler) localElementEventListener).startChild(localParseState.elementId, localParseState.element, this);
			// The handler is also stored on the parse state as its namespace handler.
			localParseState.namespaceHandler = localElementEventListener;
		} else {
			paramXmlCursor.eventHandler.startElement(localParseState.element);
			// Text is sent only when the content is not empty.
			if (localParseState.element.simpleContentLength > 0)
				paramXmlCursor.eventHandler.text(localParseState.element.buf, localParseState.element.simpleContentOffset,
						localParseState.element.simpleContentLength);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor paramXmlCursor) throws IOException {
		ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
		ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.dcterms);
		if (localElementEventListener != null)
			((DctermsElementHandler) localElementEventListener).endChild16(localParseState.elementId, localParseState.element);
		else
			paramXmlCursor.eventHandler.endElement(localParseState.element);
	}

	@Override
	public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramCursorStreamState) throws IOException {
		
		XmlCursor localXmlCursor = reader;
		boolean bool = false;
		reader = localXmlCursor;

		// Makes the stored reader active again; this always returns false.
		reader.makeActive();

		return bool;
	}

	@Override
	public final int moveNextChild(XmlCursor paramXmlCursor) throws IOException {
		// Reads the end tag only deeper than level 2 with a non-empty parent.
		if ((!paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) && (paramXmlCursor.elementLevel > 2))
			paramXmlCursor.readElementEnd(false);
		return 0;
	}

	public boolean pending;
	public XmlCursor reader;
	public String language;
	public boolean hasLanguage;
	public String value;

	private boolean initialized = false;
	public boolean modified;
}
