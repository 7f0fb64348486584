/*
 * Holds the attribute values of one wordprocessing element and writes them into an ElementInfo's
 * shared character buffer as offset/length spans. The name attribute is always emitted, and five
 * more are emitted only when their has-flag is set. Four of those five are integers turned back
 * into text through the ST_OnOff enumeration mapper cached on the transform. write lays down the
 * element name and optional prefix, then calls writeAttributes; unbind replays writeAttributes on
 * the cursor's current element only while pending is set. sendEvent binds the cursor and passes
 * this object to a registered wordprocessing handler, and sendEndEvent closes the element the same
 * way.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

final public class CtSPreType implements Cloneable,net.solbero.core.xml.CursorState
{
	private boolean				unusedFlag	= false;
	/**
	 * Text of the always-written name attribute; null gives an empty value span but the attribute
	 * is still emitted.
	 */
	public String				value;
	/**
	 * This, semiHiddenValue, unhideWhenUsedValue and qFormatValue are ST_OnOff enumeration
	 * indices, converted to text by unmapEnumeration when their flags are set.
	 */
	public int					lockedValue;
	/**
	 * Appended as is when hasUiPriority is set; null yields an empty value span.
	 */
	public BigInteger			uiPriorityValue;
	public int					semiHiddenValue;
	public int					unhideWhenUsedValue;
	public int					qFormatValue;
	/**
	 * Shared transform caching the ST_OnOff type; the no-arg constructor leaves it null, so for
	 * such instances the locked, semiHidden, unhideWhenUsed and qFormat flags must stay false or
	 * writeAttributes dereferences null.
	 */
	final MsooxWordProcessingTransform transform;
	public CtSPreType(MsooxWordProcessingTransform nst){
		super();
		transform=nst;
	}

	public CtSPreType(){
		super();
		transform=null;
	}
	/**
	 * Presence flags: only attributes whose flag is true are written, in the fixed order locked,
	 * uiPriority, semiHidden, unhideWhenUsed, qFormat after name.
	 */
	public boolean hasLocked;
	public boolean hasUiPriority;
	public boolean hasSemiHidden;
	public boolean hasUnhideWhenUsed;
	public boolean hasQFormat;
	/**
	 * Marks that unbind should rewrite attributes; readData and unbind both clear it, so each
	 * setting causes at most one rewrite.
	 */
	public boolean pending;
	public boolean modified;
	/**
	 * Cursor bound by sendEvent and used later by unbind and resolveRef; clone resets it to null.
	 */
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
		// Input and output both refer to the element at the cursor's current level, so attributes
		// are rewritten in place; its buffer is protected before anything is appended.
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
		// The element name starts the buffer, e.g. "lsdException" gives elementOffset 0 and
		// elementLength 12.
		xml.buf.append(name);
		xml.elementLength = xml.buf.length();
		xml.elementNamespace = namespace;
		// A default-namespace element stores no prefix; otherwise the mapped prefix follows the
		// name, so prefix "w" after that example gives prefixOffset 12 and prefixLength 1.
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
		// Attribute slots in xml.attributes are reused and only allocated when null, so the array
		// needs room for up to six entries.
		xml.attributeCount = 0;
		// The wordprocessing prefix is fetched on first use and reused for every later attribute
		// in this call.
		String prefix = null;

		// The name attribute is always written
		{
			if (xml.attributes[xml.attributeCount] == null)
				xml.attributes[xml.attributeCount] = xml.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = xml.attributes[xml.attributeCount];
			xml.attributeCount++;
			attr.kind = 0;
			// Each attribute appends its value, then its local name, then its prefix to the same
			// buffer; e.g. buffer length 12 and value "Normal" give valueOffset 12, valueLength 6,
			// nameOffset 18, nameLength 4, prefixOffset 22.
			attr.valueOffset = xml.buf.length();
			if (value != null)
				xml.buf.append(value);
			attr.valueLength = xml.buf.length() - attr.valueOffset;
			attr.nameOffset = xml.buf.length();
			xml.buf.append("name");
			attr.nameLength = xml.buf.length() - attr.nameOffset;
			if (prefix == null)
			{
				prefix = ctx.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = xml.buf.length();
			xml.buf.append(prefix);
			attr.prefixLength = xml.buf.length() - attr.prefixOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		if (hasLocked)
		{
			if (xml.attributes[xml.attributeCount] == null)
				xml.attributes[xml.attributeCount] = xml.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = xml.attributes[xml.attributeCount];
			xml.attributeCount++;
			attr.kind = 0;
			attr.valueOffset = xml.buf.length();
			// ST_OnOff is looked up through trx only on first need and then cached on transform
			// for every instance sharing it; unmapEnumeration appends the text for lockedValue.
			if(transform.onOffType==null)transform.onOffType=trx.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes,"ST_OnOff");
			((net.solbero.core.xml.EnumerationMapper)transform.onOffType).unmapEnumeration(xml.buf, lockedValue);
			attr.valueLength = xml.buf.length() - attr.valueOffset;
			attr.nameOffset = xml.buf.length();
			xml.buf.append("locked");
			attr.nameLength = xml.buf.length() - attr.nameOffset;
			if (prefix == null)
			{
				prefix = ctx.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = xml.buf.length();
			xml.buf.append(prefix);
			attr.prefixLength = xml.buf.length() - attr.prefixOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		if (hasUiPriority)
		{
			if (xml.attributes[xml.attributeCount] == null)
				xml.attributes[xml.attributeCount] = xml.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = xml.attributes[xml.attributeCount];
			xml.attributeCount++;
			attr.kind = 0;
			attr.valueOffset = xml.buf.length();
			// A null priority still counts as an attribute, with a zero-length value.
			if (uiPriorityValue != null)
				xml.buf.append(uiPriorityValue);
			attr.valueLength = xml.buf.length() - attr.valueOffset;
			attr.nameOffset = xml.buf.length();
			xml.buf.append("uiPriority");
			attr.nameLength = xml.buf.length() - attr.nameOffset;
			if (prefix == null)
			{
				prefix = ctx.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = xml.buf.length();
			xml.buf.append(prefix);
			attr.prefixLength = xml.buf.length() - attr.prefixOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		if (hasSemiHidden)
		{
			if (xml.attributes[xml.attributeCount] == null)
				xml.attributes[xml.attributeCount] = xml.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = xml.attributes[xml.attributeCount];
			xml.attributeCount++;
			attr.kind = 0;
			attr.valueOffset = xml.buf.length();
			// Same cached ST_OnOff lookup as for locked, applied to semiHiddenValue.
			if(transform.onOffType==null)transform.onOffType=trx.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes,"ST_OnOff");
			((net.solbero.core.xml.EnumerationMapper)transform.onOffType).unmapEnumeration(xml.buf, semiHiddenValue);
			attr.valueLength = xml.buf.length() - attr.valueOffset;
			attr.nameOffset = xml.buf.length();
			xml.buf.append("semiHidden");
			attr.nameLength = xml.buf.length() - attr.nameOffset;
			if (prefix == null)
			{
				prefix = ctx.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = xml.buf.length();
			xml.buf.append(prefix);
			attr.prefixLength = xml.buf.length() - attr.prefixOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		if (hasUnhideWhenUsed)
		{
			if (xml.attributes[xml.attributeCount] == null)
				xml.attributes[xml.attributeCount] = xml.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = xml.attributes[xml.attributeCount];
			xml.attributeCount++;
			attr.kind = 0;
			attr.valueOffset = xml.buf.length();
			if(transform.onOffType==null)transform.onOffType=trx.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes,"ST_OnOff");
			((net.solbero.core.xml.EnumerationMapper)transform.onOffType).unmapEnumeration(xml.buf, unhideWhenUsedValue);
			attr.valueLength = xml.buf.length() - attr.valueOffset;
			attr.nameOffset = xml.buf.length();
			xml.buf.append("unhideWhenUsed");
			attr.nameLength = xml.buf.length() - attr.nameOffset;
			if (prefix == null)
			{
				prefix = ctx.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = xml.buf.length();
			xml.buf.append(prefix);
			attr.prefixLength = xml.buf.length() - attr.prefixOffset;
			attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
		}
		if (hasQFormat)
		{
			if (xml.attributes[xml.attributeCount] == null)
				xml.attributes[xml.attributeCount] = xml.newAttribute();
			net.solbero.core.xml.ElementInfo.AttributeInfo attr = xml.attributes[xml.attributeCount];
			xml.attributeCount++;
			attr.kind = 0;
			attr.valueOffset = xml.buf.length();
			if(transform.onOffType==null)transform.onOffType=trx.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes,"ST_OnOff");
			((net.solbero.core.xml.EnumerationMapper)transform.onOffType).unmapEnumeration(xml.buf, qFormatValue);
			attr.valueLength = xml.buf.length() - attr.valueOffset;
			attr.nameOffset = xml.buf.length();
			xml.buf.append("qFormat");
			attr.nameLength = xml.buf.length() - attr.nameOffset;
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
			// Shallow copy: every field is copied by the default clone, and the cursor is cleared
			// so the copy is not bound to the original's parse position.
			CtSPreType inst = (CtSPreType) super.clone();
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
		// Storing the cursor here is what unbind and resolveRef later depend on.
		this.context = context;
		net.solbero.core.xml.ParseState info = context.levels[context.elementLevel];
		// With a wordprocessing handler registered, the element and this object go to it and the
		// handler is recorded on the parse state; otherwise the generic eventHandler receives a
		// plain start element.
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
		// Mirrors sendEvent: the handler's afterCtSPreType closes the element, or the generic
		// endElement does when no handler is registered.
		WordprocessingHandler nsh = (WordprocessingHandler) context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
		if (nsh != null)
			nsh.afterCtSPreType(info.elementId, info.element);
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
