/*
 * Cursor state for a conditional formatting rule element. It carries optional scope and type
 * enumerations and a priority that is always written, and puts them back as attributes when the
 * element is rebuilt. Start and end events go to the spreadsheet event handler when one is
 * registered. moveNextChild runs a small state machine kept in the current ParseState:
 * elementState selects which child is expected next. The loop repeats until some state gives a
 * non-negative result, and each accepted child is passed to setupElement with the matching type
 * from the transform. sendEvent must run before unbind and resolveRef, which read the cursor it
 * saves.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class ConditionalRuleHandler implements Cloneable, CursorState
{
	private boolean initialized = false;
	final MsooxSpreadsheetTransform transform;
	public ConditionalRuleHandler(MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}
	public ConditionalRuleHandler()
	{
		this.transform=null;
	}
	public boolean pending;
	public boolean modified;
	/**
	 * Enumeration indexes that the transform's helpers turn back into text; each is written only
	 * when its has flag is set.
	 */
	public int scope;
	public boolean hasScope;
	public int type;
	public boolean hasType;
	/**
	 * Always written, as the last attribute, in decimal.
	 */
	public long priority;
	@Override
	public void readData(XmlCursor c) throws IOException
	{
		pending = false;
	}
	@Override
	public boolean isModified() { return modified; }
	@Override
	public void unbind() throws IOException
	{
		// Runs only while pending is set, and clears it first so repeated calls write once.
		if (!pending) return;
		pending = false;
		XmlCursor c = this.context;
		ElementInfo v = c.levels[c.elementLevel].element;
		ElementInfo w = c.levels[c.elementLevel].element;
		c.protectBuffer(v.buf);
		writeAttributes(c, w,v);
	}
	
	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo w) throws IOException
	{
		w.reset();
		w.elementOffset = 0;
		w.buf.append(localName);
		w.elementLength = w.buf.length();
		w.elementNamespace = namespace;
		if(w.elementNamespace == w.defaultNamespace)
			w.prefixLength = 0;
		else
		{
			String prefix = w.mapNamespace(w.elementNamespace, resolver);
			w.prefixOffset = w.buf.length();
			w.buf.append(prefix);
			w.prefixLength= w.buf.length()-w.prefixOffset;
		}
		writeAttributes(lookup, resolver, w);
	}
	
	public void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo w) throws IOException
	{
		StringBuffer buf;
		w.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attrib = null;
		w.attributeCount = 0;
		// Attribute order is scope, type, priority, so attributeCount ends at 1, 2 or 3 depending
		// on the two flags.
		if (hasScope)
		{
			if (w.attributes[w.attributeCount] == null)
				w.attributes[w.attributeCount] = w.newAttribute();
			attrib = w.attributes[w.attributeCount++];
			attrib.kind = 0;
			buf = w.buf;
			attrib.valueOffset = buf.length();
			// The helper appends the text for the enum index straight into the buffer, so the
			// value length is measured afterwards; this needs the transform passed to the
			// constructor.
			transform.sheetHelper34.unmapEnumeration(buf, scope);
			attrib.valueLength = buf.length() - attrib.valueOffset;
			attrib.nameOffset = buf.length();
			buf.append("scope");
			attrib.nameLength = buf.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasType)
		{
			if (w.attributes[w.attributeCount] == null)
				w.attributes[w.attributeCount] = w.newAttribute();
			attrib = w.attributes[w.attributeCount++];
			attrib.kind = 0;
			buf = w.buf;
			attrib.valueOffset = buf.length();
			transform.sheetHelper35.unmapEnumeration(buf, type);
			attrib.valueLength = buf.length() - attrib.valueOffset;
			attrib.nameOffset = buf.length();
			buf.append("type");
			attrib.nameLength = buf.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (w.attributes[w.attributeCount] == null)
			w.attributes[w.attributeCount] = w.newAttribute();
		attrib = w.attributes[w.attributeCount++];
		attrib.kind = 0;
		buf = w.buf;
		attrib.valueOffset = buf.length();
		buf.append(priority);
		attrib.valueLength = buf.length() - attrib.valueOffset;
		attrib.nameOffset = buf.length();
		buf.append("priority");
		attrib.nameLength = buf.length() - attrib.nameOffset;
		attrib.prefixLength = 0;
		attrib.namespace = XmlNamespace.unknownNamespace;
		
	}
	@Override
	public Object clone()
	{
		try
		{
			ConditionalRuleHandler c = (ConditionalRuleHandler)super.clone();
			// The clone has no cursor until sendEvent runs on it.
			c.context = null;
			return c;
		}
		catch (CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}
	public XmlCursor context;
	@Override
	public void setVariables(XmlCursor c) throws IOException
	{
	}
	@Override
	public void sendEvent(XmlCursor c) throws IOException
	{
		context = c;
		ParseState level = c.levels[c.elementLevel];
		ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (handler != null)
		{
			((SpreadsheetEventHandler)handler).handle(level.elementId , level.element, this);
			level.namespaceHandler = handler;
		}
		else
			c.eventHandler.startElement(level.element);
	}
	@Override
	public void sendEndEvent(XmlCursor c) throws IOException
	{
		ParseState level = c.levels[c.elementLevel];
		ElementEventListener handler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (handler != null)
			((SpreadsheetEventHandler)handler).endConditionalRuleHandler(level.elementId, level.element);
		else
			c.eventHandler.endElement(level.element);
	}
	@Override
	public boolean resolveRef(XmlCursor c, int idn, StreamState ss)
		throws IOException
	{
		XmlCursor ctx = this.context;
		boolean ret = false;
		this.context = ctx;
		this.context.makeActive();
		return ret;
	}
	@Override
	public int moveNextChild(XmlCursor c) throws IOException
	{
		ParseState level = c.levels[c.elementLevel];
		ParseState lastlevel = c.levels[c.elementLevel-1];
		// An empty parent has no children to read, so 0 is returned at once.
		if (lastlevel.element.elementEmpty)
			return 0;
		// The same three numbers are passed unchanged to every invalidElement call below; a null
		// result also ends with 0.
		ElementInfo ei = c.readElementWithMC(transform, false, 17612, 17613, 17614);
		if (ei == null)
			return 0;
		level.inPreorder = false;
		// ret stays -1 while a state swaps an invalid element for what invalidElement returns and
		// loops to examine it again; it becomes 0 at the end of children, or the setupElement
		// result once a child is accepted.
		int ret = -1;
		while (ret < 0)
			switch (level.elementState)
			{
				case 0:

					// In state 0 only the end of children is allowed; anything else is reported as
					// invalid and its replacement is checked on the next pass.
					if (ei != ElementInfo.NOELEMENT)
						ei = c.invalidElement(ei, 17612, 17613, 17614);
					else
						ret = 0;
					break;

				case 1:
					// Falls through into states 2 and 3 after setting the recovery fields, so all
					// three share the check for the 2592 child.
					level.recoveryState = 2;
					level.recoveryIndex = 0;

				case 2:
				case 3:
					// Children ending here means the 2592 child is missing: a warning is logged if
					// a logger exists, the scrub context is marked invalid, and state 0 then
					// accepts the end.
					if (ei == ElementInfo.NOELEMENT)
					{
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext())
							c.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
					}
					else if (ei.elementKind != 2592)
					{
						ei = c.invalidElement(ei, 17612, 17613, 17614);
					}
					else if (!ei.qualified)
					{
						ei = c.invalidElement(ei, 17612, 17613, 17614);
					}
					else
					{
						// the next child is handled in state 4
						level.elementState = 4;
						ret = c.setupElement(2592, transform.pivotAreasType);
					}
					break;

				case 4:

					// Any element whose kind is not 2003 restores elementIndex from saveCount2 and
					// drops to state 0, which reports it as invalid unless it is the end of
					// children, so the 2003 child is optional.
					if (ei.elementKind != 2003)
					{
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
					}
					else if (ei == ElementInfo.NOELEMENT)
					{
						if (c.hasLogger())
							c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						if (c.hasScrubContext())
							c.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
					}
					else if (ei.elementKind != 2003)
					{
						ei = c.invalidElement(ei, 17612, 17613, 17614);
					}
					else if (!ei.qualified)
					{
						ei = c.invalidElement(ei, 17612, 17613, 17614);
					}
					else
					{
						// Set before setupElement, so the next call expects only the end of
						// children.
						level.elementState = 0;
						ret = c.setupElement(2003, transform.extensionListType);
					}
					break;

				default:
					// An unknown state is reset to 0 and the loop runs again, ending in the
					// end-of-children check.
					c.levels[c.elementLevel].elementState = 0;
			}
		return ret;
	}
}
