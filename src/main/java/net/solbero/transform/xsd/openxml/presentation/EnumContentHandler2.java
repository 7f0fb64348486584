/*
 * Binds an element's simple text content to a keyword index. The index is mapped from text through
 * the transform's keyword table, and its keyword name is written back into the element buffer.
 * sendEvent records the cursor in context, and a later unbind uses it to rewrite the value, but
 * only while pendingWrite is set. write builds a fresh element from a name and namespace, then
 * appends the value in the same way. Start and end events go by direct call to the presentation
 * handler when one is registered for the presentation namespace; otherwise they go to the cursor's
 * generic event handler.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;

public final class EnumContentHandler2 implements EnumerationMapper {
	/**
	 * Index into keywordNames that writeValue emits; 0 stands for no value, so nothing is appended
	 * for it.
	 */
	public int enumIndex;
	public boolean pendingWrite;
	public boolean modified;

	MsooxPresentationTransform transform;

	public EnumContentHandler2(MsooxPresentationTransform transform) {
	    this.transform=transform;
	}

	public EnumContentHandler2() {
	    this(null);
	}

	/**
	 * Captured by sendEvent; unbind reads the current parse level from it, so unbind needs an
	 * earlier sendEvent on this instance.
	 */
	public XmlCursor context;

	@Override
    public void readData(XmlCursor x) throws IOException {
		// Clearing the flag means a following unbind leaves the content just read untouched.
		pendingWrite = false;
		x.readSimpleContent();
	}

	@Override
    public boolean isModified() { return modified; }

	@Override
    public void unbind() throws IOException {
		if(!pendingWrite) return;
		pendingWrite = false;
		ParseState level = context.levels[context.elementLevel];
		ElementInfo element = level.element;
		// The buffer is protected before writeValue appends to it.
		context.protectBuffer(element.buf);
		writeValue(context,element);
	}

	public void writeValue(TransformLookup lookup, ElementInfo element) throws IOException {
		element.modified = true;
		StringBuffer buf=element.buf;
		// The value goes at the end of the buffer, so its offset is the old length. For example, a
		// buffer of length 12 plus a 5-character keyword gives offset 12 and length 5. With
		// enumIndex 0 the length is 0, and sendEvent then sends no text event.
		element.simpleContentOffset = element.buf.length();
		unmapEnumeration(buf,enumIndex);
		element.simpleContentLength = element.buf.length()-element.simpleContentOffset;
	}

	@Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		element.reset();

		// Set up the element
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// A reference comparison: an element in the default namespace gets no prefix text.
		if (element.elementNamespace == element.defaultNamespace) {
			// There's no namespace prefix
			element.prefixLength = 0;
		}
		else {
			String namepsacePrefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(namepsacePrefix);
			element.prefixLength = element.buf.length()-element.prefixOffset;
		}
		writeValue(lookup,element);
	}

	@Override
	public int mapEnumeration(StringBuffer buffer,int simple,int offset) throws TransformException {
		// Offset 0 maps to 0 without touching transform, so that case also works for an instance
		// built with the no-argument constructor.
		if (offset==0) return 0;
		else return transform.keywordId(buffer,simple,offset);
	}

	@Override
	public void unmapEnumeration(StringBuffer buffer,int offset) throws TransformException {
		// Mirrors mapEnumeration: index 0 appends nothing.
		if (offset!=0) buffer.append(MsooxPresentationTransform.keywordNames[offset]);
	}

	@Override
    public void sendEvent(XmlCursor x) throws IOException {
		context = x;
        ParseState level = x.levels[x.elementLevel];
		ElementInfo element = level.element;
		ElementEventListener namespaceHandler = x.getEventHandler(XmlNamespace.openxml_presentation);
		if (namespaceHandler!=null) {
		    ((PresentationHandler)namespaceHandler).handleTransitionSoundHandler(level.elementId,element,this);
		} else {
			x.eventHandler.startElement(element);
			// A text event is sent only for non-empty content.
			if (element.simpleContentLength>0) {
				x.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
			}
		}
	}

	@Override
    public void sendEndEvent(XmlCursor x) throws IOException {
        ParseState level = x.levels[x.elementLevel];
		ElementEventListener namespaceHandler = x.getEventHandler(XmlNamespace.openxml_presentation);
		if (namespaceHandler!=null) {
		    // One of our own handlers - direct call
		    ((PresentationHandler)namespaceHandler).endTransitionSoundHandler(level.elementId,level.element);
		} else {
			x.eventHandler.endElement(level.element);
		}
	}

	@Override
    public void setVariables(XmlCursor x) {
	}

	@Override
    public int moveNextChild(XmlCursor x) throws IOException {
		ParseState parent = x.levels[x.elementLevel-1];
		// This handler has no child elements. It consumes the end tag only when the parent is not
		// empty and the level is deeper than 2, and it always returns 0.
		if (!parent.element.elementEmpty && x.elementLevel>2) x.readElementEnd(false);
		return 0;
	}

	@Override
    public boolean resolveRef(XmlCursor x,int id,StreamState lookupContext) {
		// Not needed
		return false;
	}

}
