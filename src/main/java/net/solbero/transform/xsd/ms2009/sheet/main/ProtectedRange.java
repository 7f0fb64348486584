/*
 * Represents one protected-range element of the sheet namespace as a cursor state. It hands start
 * and end events to a namespace handler, writes its fields back into an ElementInfo buffer, and
 * checks its single child while parsing. sendEvent stores the cursor, which unbind and resolveRef
 * later read. unbind does nothing unless pending is set, and then rebuilds the attributes in
 * place. Each optional attribute is written only when its has-flag is true, while name is always
 * written, and moveNextChild accepts exactly one qualified child of kind 4009 before expecting the
 * element to end.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.Base64Codec;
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

public final class ProtectedRange implements Cloneable, CursorState
{
	/**
	 * Owning transform, which also holds the foreign type and name id that moveNextChild resolves
	 * on first use.
	 */
	final MS2009SheetMainTransform transform;
	/**
	 * When true, unbind rewrites this element's attributes from the fields; readData and unbind
	 * both clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean reserved = false;
	public ByteBuffer password;
	/**
	 * Each has-flag decides whether its attribute is written at all. A true flag with a null value
	 * still writes the attribute, with an empty value.
	 */
	public boolean hasPassword;
	public String algorithmName;
	public boolean hasAlgorithmName;
	public ByteBuffer hashValue;
	public boolean hasHashValue;
	public ByteBuffer saltValue;
	public boolean hasSaltValue;
	public long spinCount;
	public boolean hasSpinCount;
	public String name;
	public String securityDescriptor;
	public boolean hasSecurityDescriptor;
	/**
	 * Cursor captured by sendEvent and read by unbind and resolveRef; clone clears it.
	 */
	public XmlCursor context;

	public ProtectedRange(MS2009SheetMainTransform transform)
	{
		this.transform = transform;
	}

	public ProtectedRange()
	{
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor context) throws IOException
	{
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		// Acts at most once per pending mark, because the flag is cleared before any writing.
		if (pending == false) return;
		pending = false;
		XmlCursor context = this.context;
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo prefixElement = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		// The cursor fills the transform-lookup slot and the same element serves as both namespace
		// resolver and target, so attributes are rebuilt in the element at the cursor's current
		// level.
		writeAttributes(context,prefixElement,element);
	}

	@Override
	public final void write(TransformLookup transform, NamespaceResolver resolver,
							XmlNamespace namespace, String name, ElementInfo element) throws IOException
	{
		// Builds the element from scratch in its buffer. The local name sits at offset 0, so
		// elementLength equals the buffer length right after it; a 14-character name gives
		// elementLength 14, and any prefix then starts at offset 14.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// Elements in the default namespace get no prefix; otherwise the prefix mapped by the
		// resolver is appended after the name.
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		}
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace,resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		// Attributes are appended to the same buffer, after the name and any prefix.
		writeAttributes(transform, resolver, element);
	}

	public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo element)
		throws IOException
	{
		// Marks the element modified and restarts the attribute count at zero. Existing attribute
		// slots are reused, and newAttribute is called only where a slot is still null.
		element.modified = true;
		StringBuffer buf = null;
		ElementInfo.AttributeInfo attribute;
		element.attributeCount = 0;
		attribute = null;
		// Each attribute stores its value first and its name right after it in the shared buffer,
		// with an offset and length for each, no prefix and the unknown namespace. The order is
		// fixed: password, algorithmName, hashValue, saltValue, spinCount, name,
		// securityDescriptor.
		if (hasPassword)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount ++];
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			// The password bytes are written as hex text.
			if (this.password != null)
				HexCodec.encode(this.password, buf);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("password");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasAlgorithmName)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount ++];
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			if (this.algorithmName != null)
				buf.append(this.algorithmName);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("algorithmName");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasHashValue)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount ++];
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			if (this.hashValue != null)
				Base64Codec.encode(this.hashValue, buf);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("hashValue");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasSaltValue)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount ++];
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			if (this.saltValue != null)
				Base64Codec.encode(this.saltValue, buf);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("saltValue");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasSpinCount)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount ++];
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			// StringBuffer.append(long) writes the decimal form, so a spinCount of 100000 yields
			// the six characters 100000.
			buf.append(this.spinCount);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("spinCount");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		// The name attribute is written without any flag check, so a null name gives an empty
		// value. With only name "A1:B2" set, attributeCount ends at 1, the value spans five
		// characters at the old buffer end, and "name" starts five characters later.
		if (element.attributes[element.attributeCount] == null)
			element.attributes[element.attributeCount] = element.newAttribute();
		attribute = element.attributes[element.attributeCount ++];
		attribute.kind = 0;
		buf = element.buf;
		attribute.valueOffset = buf.length();
		if (this.name != null)
			buf.append(this.name);
		attribute.valueLength = buf.length() - attribute.valueOffset;
		attribute.nameOffset = buf.length();
		buf.append("name");
		attribute.nameLength = buf.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
		if (hasSecurityDescriptor)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attribute = element.attributes[element.attributeCount ++];
			attribute.kind = 0;
			buf = element.buf;
			attribute.valueOffset = buf.length();
			if (this.securityDescriptor != null)
				buf.append(this.securityDescriptor);
			attribute.valueLength = buf.length() - attribute.valueOffset;
			attribute.nameOffset = buf.length();
			buf.append("securityDescriptor");
			attribute.nameLength = buf.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Object.clone gives a shallow copy, so buffers and strings are shared with the
			// original. context is dropped so the copy is not tied to the cursor that produced
			// this one.
			ProtectedRange copy = (ProtectedRange)super.clone();
			copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context) throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor context) throws IOException
	{
		// Stored for the later unbind and resolveRef calls.
		this.context = context;
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener namespaceListener = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		// A handler registered for the sheet namespace receives this object and is recorded on the
		// level so later events reach it. Without one, the cursor's generic event handler gets a
		// plain start event.
		if (namespaceListener != null)
		{
			((SheetMainHandler2)namespaceListener).handle(level.elementId, level.element,this);
			level.namespaceHandler = namespaceListener;
		}
		else context.eventHandler.startElement(level.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor context) throws IOException
	{
		ParseState level = context.levels[context.elementLevel];
		// Mirrors sendEvent: the namespace handler gets endProtectedRange, or else the generic
		// handler gets endElement.
		ElementEventListener namespaceListener = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
		if (namespaceListener != null)
			((SheetMainHandler2)namespaceListener).endProtectedRange(level.elementId,level.element);
		else context.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef(XmlCursor context, int unappliedKind, StreamState state) throws IOException
	{
		boolean hasRef = false;
		context = this.context;
		this.context = context;
		// Reactivates the cursor stored by sendEvent rather than the argument, and always reports
		// no reference.
		context.makeActive();
		return hasRef;
	}

	@Override
	public final int moveNextChild(XmlCursor context) throws IOException
	{
		int currentToken = -1;
		ParseState level = context.levels[context.elementLevel];
		ParseState parentLevel = context.levels[context.elementLevel - 1];
		// Returns 0 without reading when the parent element is empty, and also when no element can
		// be read.
		if (parentLevel.element.elementEmpty) return 0;
		ElementInfo element = context.readElementWithMC(transform,false,12363,12364,12365);
		if (element == null) return 0;
		level.inPreorder = false;
		// Loops until a token is chosen. Each invalidElement call replaces the element, and the
		// loop re-checks the replacement in the same state.
		while (currentToken < 0)
		{
			switch (level.elementState)
			{
				// State 0 means the child was already taken, so only the end of the element
				// (NOELEMENT) is accepted, giving token 0.
				case 0:
				{
					if (element == ElementInfo.NOELEMENT)
						currentToken = 0;
					else
						element = context.invalidElement(element,12363,12364,12365);
					continue;
				}
				// States 1 to 3 expect the child; state 1 also sets the recovery fields first.
				case 1:
					level.recoveryState = 2;
					level.recoveryIndex = 0;
				// Fall through
				case 2:break;
				case 3:break;
				// Any other state is reset to 0 and re-checked.
				default:
				{
					context.levels[context.elementLevel].elementState = 0;
					continue;
				}
			}
			// Reaching the end with no child logs a warning when a logger exists and flags invalid
			// XML on the scrub context. It then sets state 0, so the next pass returns 0.
			if (element == ElementInfo.NOELEMENT)
			{
				if (context.hasLogger())
					context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
				if (context.hasScrubContext())
					context.getScrubContext().hasInvalidXML = true;
				level.elementState = 0;
			}
			else
			{
				// Only a qualified element of kind 4009 is accepted as the child.
				if (element.elementKind != 4009)
				{
					element = context.invalidElement(element,12363,12364,12365);
					continue;
				}
				if (element.qualified == false)
				{
					element = context.invalidElement(element,12363,12364,12365);
					continue;
				}
				// State 0 makes the next call expect the end, so at most one child is produced.
				level.elementState = 0;
				// The foreign type and name id are looked up once and cached on the shared
				// transform; -1 marks an id not yet resolved.
				if (transform.spareType1 == null)
					transform.spareType1 = context.getForeignType("http://schemas.microsoft.com/office/excel/2006/main","ST_Sqref");
				if (transform.currentNameId == -1)
					transform.currentNameId = context.getForeignNameId("http://schemas.microsoft.com/office/excel/2006/main","sqref");
				currentToken = context.setupElement(transform.currentNameId,transform.spareType1);
			}
		}
		return currentToken;
	}
}
