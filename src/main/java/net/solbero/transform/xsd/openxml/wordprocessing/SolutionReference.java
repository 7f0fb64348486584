/*
 * Carries the two optional attributes of a wordprocessing element, an id in the
 * relationship-reference namespace and a solutionID in the wordprocessing namespace, and writes
 * them into an ElementInfo buffer as offset/length spans. write emits the element name and prefix
 * before the attributes, and unbind rewrites them on the cursor's current element only while
 * pending is set. Start and end events go to the registered wordprocessing handler, or to the
 * generic event handler when none is registered.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

final public class SolutionReference implements Cloneable,net.solbero.core.xml.CursorState
{
	private boolean				unusedFlag	= false;
	/**
	 * Text of the id attribute, written only when hasId is true; null gives an empty value span.
	 */
	public String				value;
	/**
	 * Null with the no-arg constructor; writeAttributes here never reads it.
	 */
	final MsooxWordProcessingTransform transform;
	public SolutionReference(MsooxWordProcessingTransform nst){
		super();
		transform=nst;
	}

	public SolutionReference(){
		super();
		transform=null;
	}
	/**
	 * Text of the solutionID attribute, written only when hasSolutionId is true.
	 */
	public String				solutionId;
	/**
	 * Both attributes are optional: with both flags false, writeAttributes leaves attributeCount
	 * at 0.
	 */
	public boolean hasId;
	public boolean hasSolutionId;
	public boolean pending;
	public boolean modified;
	public net.solbero.core.xml.XmlCursor			context;
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException
	{
		// Reading clears any pending rewrite, so a following unbind leaves the parsed attributes
		// untouched.
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@SuppressWarnings("unused")
    @Override
	public final void unbind() throws IOException
	{
		if(!pending)
			return;
		// Cleared before writing so a repeated or nested unbind returns at once.
		pending = false;
		net.solbero.core.xml.XmlCursor context = this.context;
		// Input and output are the same current-level element, so its attributes are rewritten in
		// place after its buffer is protected.
		net.solbero.core.xml.ElementInfo xmlout = context.levels[context.elementLevel].element;
		net.solbero.core.xml.ElementInfo xmlin = context.levels[context.elementLevel].element;
		context.protectBuffer(xmlout.buf);
		writeAttributes(context, xmlin, xmlout);
	}

	@Override
	public final void write(net.solbero.core.xml.TransformLookup trx,net.solbero.core.xml.NamespaceResolver ctx, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo xml) throws IOException
	{
		xml.reset();
		xml.elementOffset = 0;
		xml.buf.append(name);
		xml.elementLength = xml.buf.length();
		xml.elementNamespace = namespace;
		if (xml.elementNamespace == xml.defaultNamespace)
			xml.prefixLength = 0;
		else
		{
			String s = xml.mapNamespace(xml.elementNamespace, ctx);
			xml.prefixOffset = xml.buf.length();
			xml.buf.append(s);
			xml.prefixLength = xml.buf.length() - xml.prefixOffset;
		}
		writeAttributes(trx,ctx, xml);
	}

	@SuppressWarnings("unused")
    public final void writeAttributes(net.solbero.core.xml.TransformLookup trx, net.solbero.core.xml.NamespaceResolver ctx, net.solbero.core.xml.ElementInfo xml) throws IOException
	{
		xml.modified = true;
		xml.attributeCount = 0;
		String prefix = null;

		if (hasId)
		{
			if (xml.attributes[xml.attributeCount] == null)
				xml.attributes[xml.attributeCount] = xml.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = xml.attributes[xml.attributeCount];
			xml.attributeCount++;
			attr.kind = 0;
			// Value, name and prefix are appended in that order; e.g. buffer length 5 and value
			// "rId3" give valueOffset 5, valueLength 4, nameOffset 9, nameLength 2, prefixOffset
			// 11.
			attr.valueOffset = xml.buf.length();
			if (value != null)
				xml.buf.append(value);
			attr.valueLength = xml.buf.length() - attr.valueOffset;
			attr.nameOffset = xml.buf.length();
			xml.buf.append("id");
			attr.nameLength = xml.buf.length() - attr.nameOffset;
			// The namespace is set before mapping, and the id prefix is resolved for each call
			// through xml.mapNamespace rather than the cached wordprocessing prefix.
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
			String s = xml.mapNamespace(attr.namespace,ctx);
			attr.prefixOffset = xml.buf.length();
			xml.buf.append(s);
			attr.prefixLength = xml.buf.length() - attr.prefixOffset;
		}
		if (hasSolutionId)
		{
			if (xml.attributes[xml.attributeCount] == null)
				xml.attributes[xml.attributeCount] = xml.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = xml.attributes[xml.attributeCount];
			xml.attributeCount++;
			attr.kind = 0;
			attr.valueOffset = xml.buf.length();
			if (solutionId != null)
				xml.buf.append(solutionId);
			attr.valueLength = xml.buf.length() - attr.valueOffset;
			attr.nameOffset = xml.buf.length();
			xml.buf.append("solutionID");
			attr.nameLength = xml.buf.length() - attr.nameOffset;
			// The wordprocessing prefix is fetched only when solutionID is written.
			if (prefix == null)
			{
				prefix = ctx.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = xml.buf.length();
			xml.buf.append(prefix);
			attr.prefixLength = xml.buf.length() - attr.prefixOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
	}

	@SuppressWarnings("unused")
	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy with the cursor cleared, so the copy is not bound to the original's
			// parse position.
			SolutionReference inst = (SolutionReference) super.clone();
			inst.context = null;
			return inst;
		}
		catch (CloneNotSupportedException e)
		{
			// Can't happen
			throw new Error("Can't happen???");
		}
	}

	@SuppressWarnings("unused")
    @Override
	public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException
	{
	}

	@SuppressWarnings("unused")
    @Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
	{
		this.context = context;
		net.solbero.core.xml.ParseState info = context.levels[context.elementLevel];
		// A registered handler receives this object and is recorded on the parse state; otherwise
		// the generic eventHandler gets a plain start element.
		WordprocessingHandler nsh = (WordprocessingHandler) context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
		if (nsh != null)
		{
			nsh.handle(info.elementId, info.element, this);
			info.namespaceHandler = nsh;
		}
		else
			context.eventHandler.startElement(info.element);
	}

	@SuppressWarnings("unused")
    @Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
	{
		net.solbero.core.xml.ParseState info = context.levels[context.elementLevel];
		// Mirrors sendEvent, calling afterSolutionReference or the generic endElement.
		WordprocessingHandler nsh = (WordprocessingHandler) context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
		if (nsh != null)
			nsh.afterSolutionReference(info.elementId, info.element);
		else
			context.eventHandler.endElement(info.element);
	}

	@SuppressWarnings("unused")
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int minLevel, net.solbero.core.xml.StreamState id) throws IOException
	{
		// Reactivates the context bound in sendEvent; nothing is referenced here
		this.context.makeActive();
		return false;
	}

	@SuppressWarnings("unused")
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException
	{
		// If self-closing element, don't need anything
		if (context.levels[context.elementLevel - 1].element.elementEmpty)
			return 0;

		// No child elements: skip to the end of this element
		if (context.elementLevel > 2)
		{
			context.readElementEnd(false);
			return 0;
		}
		return 0;
	}
}
