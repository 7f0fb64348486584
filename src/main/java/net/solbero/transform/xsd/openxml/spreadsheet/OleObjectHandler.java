/*
 * Cursor state for an OLE object element. It keeps optional name, ole, advise and preferPic
 * attribute values, each paired with a has flag. When the element is written, it rebuilds them
 * into the element's buffer. Start and end events go to a registered spreadsheet event handler, or
 * otherwise to the cursor's generic one. moveNextChild uses the level's elementState to accept at
 * most one child of kind 3425, set up with the transform's objectPr type, before the children must
 * end. sendEvent saves the cursor that unbind and resolveRef later use.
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

public final class OleObjectHandler implements Cloneable, CursorState
{
	private boolean initialized = false;
	final MsooxSpreadsheetTransform transform;
	public OleObjectHandler(MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}
	public OleObjectHandler()
	{
		this.transform=null;
	}
	public boolean pending;
	public boolean modified;
	/**
	 * May be null even when hasName is set; the name attribute is then written with an empty
	 * value, since nothing is appended.
	 */
	public String name;
	public boolean hasName;
	/**
	 * The boolean fields are appended with StringBuffer.append(boolean), so they appear as the
	 * text true or false.
	 */
	public boolean ole;
	public boolean hasOle;
	public boolean advise;
	public boolean hasAdvise;
	public boolean preferPic;
	public boolean hasPreferPic;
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
		// Only a pending rewrite is applied, and pending is cleared first so it happens once.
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
		// Clearing the element first puts the local name at buffer offset 0; any prefix follows
		// it, with its own offset and length.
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
		// Attributes appear in the fixed order name, ole, advise, preferPic, and only those whose
		// has flag is set, so attributeCount ends between 0 and 4; with no flags set the element
		// gets no attributes.
		if (hasName)
		{
			if (w.attributes[w.attributeCount] == null)
				w.attributes[w.attributeCount] = w.newAttribute();
			attrib = w.attributes[w.attributeCount++];
			attrib.kind = 0;
			buf = w.buf;
			attrib.valueOffset = buf.length();
			if (this.name != null)
				buf.append(name);
			attrib.valueLength = buf.length() - attrib.valueOffset;
			attrib.nameOffset = buf.length();
			buf.append("name");
			attrib.nameLength = buf.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasOle)
		{
			if (w.attributes[w.attributeCount] == null)
				w.attributes[w.attributeCount] = w.newAttribute();
			attrib = w.attributes[w.attributeCount++];
			attrib.kind = 0;
			buf = w.buf;
			attrib.valueOffset = buf.length();
			// e.g. with the buffer at length 10, ole true gives value offset 10, length 4, then
			// name offset 14, length 3.
			buf.append(ole);
			attrib.valueLength = buf.length() - attrib.valueOffset;
			attrib.nameOffset = buf.length();
			buf.append("ole");
			attrib.nameLength = buf.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasAdvise)
		{
			if (w.attributes[w.attributeCount] == null)
				w.attributes[w.attributeCount] = w.newAttribute();
			attrib = w.attributes[w.attributeCount++];
			attrib.kind = 0;
			buf = w.buf;
			attrib.valueOffset = buf.length();
			buf.append(advise);
			attrib.valueLength = buf.length() - attrib.valueOffset;
			attrib.nameOffset = buf.length();
			buf.append("advise");
			attrib.nameLength = buf.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasPreferPic)
		{
			if (w.attributes[w.attributeCount] == null)
				w.attributes[w.attributeCount] = w.newAttribute();
			attrib = w.attributes[w.attributeCount++];
			attrib.kind = 0;
			buf = w.buf;
			attrib.valueOffset = buf.length();
			buf.append(preferPic);
			attrib.valueLength = buf.length() - attrib.valueOffset;
			attrib.nameOffset = buf.length();
			buf.append("preferPic");
			attrib.nameLength = buf.length() - attrib.nameOffset;
			attrib.prefixLength = 0;
			attrib.namespace = XmlNamespace.unknownNamespace;
		}
		
	}
	@Override
	public Object clone()
	{
		try
		{
			OleObjectHandler c = (OleObjectHandler)super.clone();
			// Each copy must receive its own cursor through sendEvent before unbind or resolveRef
			// is used.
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
		// When a spreadsheet handler exists, it is stored on the level so the end event for this
		// element goes to the same handler.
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
			((SpreadsheetEventHandler)handler).endOleObjectHandler(level.elementId, level.element);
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
		// An empty parent has no children, so 0 is returned before anything is read.
		if (lastlevel.element.elementEmpty)
			return 0;
		ElementInfo ei = c.readElementWithMC(transform, false, 17612, 17613, 17614);
		if (ei == null)
			return 0;
		level.inPreorder = false;
		// ret stays -1 while invalid elements are replaced and rechecked; it becomes 0 at the end
		// of children, or the setupElement result when the child is accepted.
		int ret = -1;
		while (ret < 0)
			switch (level.elementState)
			{
				case 0:

					// State 0 accepts only the end of children; any other element goes to
					// invalidElement and the loop checks what comes back.
					if (ei != ElementInfo.NOELEMENT)
						ei = c.invalidElement(ei, 17612, 17613, 17614);
					else
						ret = 0;
					break;

				case 1:
					// Falls through into states 2 and 3 after setting the recovery fields, so all
					// three share the 3425 check.
					level.recoveryState = 2;
					level.recoveryIndex = 0;

				case 2:
				case 3:
					// An element of any other kind restores elementIndex from saveCount2 and moves
					// to state 0, where it is reported as invalid unless it is the end of
					// children, so the 3425 child is optional.
					if (ei.elementKind != 3425)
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
					else if (ei.elementKind != 3425)
					{
						ei = c.invalidElement(ei, 17612, 17613, 17614);
					}
					else if (!ei.qualified)
					{
						ei = c.invalidElement(ei, 17612, 17613, 17614);
					}
					else
					{
						// State 0 is set before setupElement, so after this child only the end of
						// children is accepted.
						level.elementState = 0;
						ret = c.setupElement(3425, transform.objectPr);
					}
					break;

				default:
					// An unknown state is reset to 0 and the loop runs again from the
					// end-of-children check.
					c.levels[c.elementLevel].elementState = 0;
			}
		return ret;
	}
}
