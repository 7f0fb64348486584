/*
 * Acts as the cursor state for a wordprocessing element with two attributes, lang and val, kept as
 * strings that are written into an element's character buffer. sendEvent stores the cursor and
 * hands the element and this object to the registered wordprocessing handler, or to the cursor's
 * generic startElement when none is registered; sendEndEvent makes the same choice for the end
 * event. write rebuilds the element name and prefix, then writeAttributes appends value, name and
 * prefix text for both attributes and records each as offset plus length. unbind replays
 * writeAttributes only while pending is set, and readData clears that flag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.StreamState;

@SuppressWarnings("all")
public final class LangValueAttributeHandler
	implements Cloneable, CursorState
{
	/**
	 * unbind does nothing unless pending is true, and readData sets it back to false; modified is
	 * only reported through isModified.
	 */
	public boolean pending, modified;
	private boolean active = false;
	public XmlCursor context;
	final MsooxWordProcessingTransform owner;
	/**
	 * Values copied into the buffer by writeAttributes; a null value is written as a zero-length
	 * value span rather than failing.
	 */
	public String langValue;
	public String valValue;

	public LangValueAttributeHandler(MsooxWordProcessingTransform _owner)
	{
		owner = _owner;
	}

	public LangValueAttributeHandler()
	{
		owner = null;
	}

	public final void readData(XmlCursor ctx)
		throws IOException
	{
		pending = false;
	}

	public boolean isModified()
	{
		return modified;
	}

	public final void unbind()
		throws IOException
	{
		if(!pending) return;
		pending = false;
		// Needs the cursor stored by sendEvent; the current level's buffer goes through
		// protectBuffer before the attributes are appended to it.
		XmlCursor ctx = context;
		ElementInfo e = ctx.levels[ctx.elementLevel].element;
		ElementInfo element = ctx.levels[ctx.elementLevel].element;
		ctx.protectBuffer(e.buf);
		writeAttributes(ctx, element, e);
	}

	/**
	Fill the given element with its name, namespace prefix and the attributes of this one.
	*/
	public final void write(TransformLookup rrs, NamespaceResolver sns, XmlNamespace dns, String lname, ElementInfo element)
		throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(lname);
		int a = element.buf.length();
		// After reset the name starts at offset 0, so its length equals the buffer length, e.g. a
		// three-letter lname gives elementLength 3.
		element.elementLength = a - 0;
		element.elementNamespace = dns;
		// An element in its default namespace gets no prefix; otherwise the prefix from
		// mapNamespace is appended right after the name.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			String prefix = element.mapNamespace(element.elementNamespace, sns);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(rrs, sns, element);
	}

	public final void writeAttributes(TransformLookup rrs, NamespaceResolver sns, ElementInfo element)
		throws IOException
	{
		element.modified = true;
		// Attribute slots are reused and only allocated when empty, so a rewrite keeps the array
		// but restarts the count at zero.
		element.attributeCount = 0;

	String lastPrefix = null;

		ElementInfo.AttributeInfo info = element.attributes[element.attributeCount];
		if (info == null) element.attributes[element.attributeCount] = (info = element.newAttribute());
		element.attributeCount++;
		info.kind = 0;
		// Each attribute lays out value, then name, then prefix back to back in the buffer, each
		// span measured as the buffer length after the append minus the length before it.
		info.valueOffset = element.buf.length();
		if (this.langValue != null) {
			element.buf.append(langValue);
		}
		info.valueLength = element.buf.length() - info.valueOffset;
		info.nameOffset = element.buf.length();
		element.buf.append("lang");
		info.nameLength = element.buf.length() - info.nameOffset;
		// The prefix is resolved once for the wordprocessing namespace and reused for val, since
		// both attributes share that namespace.
		if (lastPrefix == null) lastPrefix = sns.getMappedNamespace(XmlNamespace.openxml_wordprocessing) ;
		info.prefixOffset = element.buf.length();
		element.buf.append(lastPrefix);
		info.prefixLength = element.buf.length() - info.prefixOffset;
		
		info.namespace = XmlNamespace.openxml_wordprocessing;

		info = element.attributes[element.attributeCount];
		if (info == null) element.attributes[element.attributeCount] = (info = element.newAttribute());
		element.attributeCount++;
		info.kind = 0;
		info.valueOffset = element.buf.length();
		if (this.valValue != null) {
			element.buf.append(valValue);
		}
		info.valueLength = element.buf.length() - info.valueOffset;
		info.nameOffset = element.buf.length();
		element.buf.append("val");
		info.nameLength = element.buf.length() - info.nameOffset;
		if (lastPrefix == null) lastPrefix = sns.getMappedNamespace(XmlNamespace.openxml_wordprocessing) ;
		info.prefixOffset = element.buf.length();
		element.buf.append(lastPrefix);
		info.prefixLength = element.buf.length() - info.prefixOffset;
		
		info.namespace = XmlNamespace.openxml_wordprocessing;

	}

	
	public final Object clone() {
		try {
			LangValueAttributeHandler e = (LangValueAttributeHandler) super.clone();
			// The copy keeps every other field but loses the cursor, so it must pass through
			// sendEvent before unbind or resolveRef use context.
			e.context = null;
			return e;
		} catch (CloneNotSupportedException ex) { throw new Error("Can't happen???"); }
	}
	
	public void setVariables(XmlCursor ctx)
		throws IOException
	{
	}

	public final void sendEvent(XmlCursor ctx)
		throws IOException
	{
		context = ctx;
		ParseState level = ctx.levels[ctx.elementLevel];
		ElementEventListener eventHandler = ctx.getEventHandler(
			XmlNamespace.openxml_wordprocessing);
		if(eventHandler != null) {
			((WordprocessingHandler) eventHandler).handle(level.elementId, level.element, this);
			// Recorded only when the wordprocessing handler took the start event.
			level.namespaceHandler = eventHandler;
		} else {
			ctx.eventHandler.startElement(level.element);
		}
	}

	public final void sendEndEvent(XmlCursor ctx)
		throws IOException
	{
		ParseState level = ctx.levels[ctx.elementLevel];
		ElementEventListener eventHandler = ctx.getEventHandler(
			XmlNamespace.openxml_wordprocessing);
		if(eventHandler != null) {
			((WordprocessingHandler) eventHandler).afterLangValueAttributeHandler(level.elementId, level.element);
		} else {
			ctx.eventHandler.endElement(level.element);
		}
	}

	public boolean resolveRef(XmlCursor ctx, int levelIndex, StreamState attribute)
		throws IOException
	{
		XmlCursor context = this.context;

		this.context = context;
		// Reactivates the cursor saved by sendEvent; the result is always false.
		this.context.makeActive();

		return false;
	}

	/**
	Move to the next child.  This element has no children, so it only skips to the
	end of the element.
	*/
	public final int moveNextChild(XmlCursor ctx)
		throws IOException
	{
		// Handle empty elements
		if(ctx.levels[ctx.elementLevel-1].element.elementEmpty) return 0;

		// Read to the end of the element
		if(ctx.elementLevel > 2) ctx.readElementEnd(false);

		// For an empty element, or at cursor levels 2 and below, 0 is returned without reading any
		// further input.
		return 0;
	}
}
