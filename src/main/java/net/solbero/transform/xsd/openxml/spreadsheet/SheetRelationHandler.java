/*
 * Holds the attribute values of one spreadsheet element: a required numeric rId plus optional ua
 * and ra flags and a sheetId number, each optional one written only when its has flag is set.
 * sendEvent stores the cursor and reports the start to the spreadsheet event listener or the
 * generic handler, and sendEndEvent reports the end the same way. No child is ever returned:
 * moveNextChild only consumes the element end in some cases and always returns 0. When pending is
 * set, unbind rebuilds the current element's attributes from the fields through writeAttributes.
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

public final class SheetRelationHandler implements Cloneable, CursorState
{
	final MsooxSpreadsheetTransform transform;

	public SheetRelationHandler(MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}
	public SheetRelationHandler()
	{
		this.transform = null;
	}
	
	private boolean enabled = false;
	
	public boolean pending;
	public boolean modified;
	/**
	 * Always written, as decimal text under the name rId.
	 */
	public long relationId;
	/**
	 * Written as true or false only when hasUa is set; raValue and hasRa work the same way.
	 */
	public boolean uaValue;
	public boolean hasUa;
	public boolean raValue;
	public boolean hasRa;
	/**
	 * sheetId appears only when hasSheetId is set.
	 */
	public long sheetIdValue;
	public boolean hasSheetId;

	/**
	 * Clears pending without reading anything from the cursor.
	 */
	public final void readData(XmlCursor c) throws IOException
	{
		pending = false;
	}
	public boolean isModified() { return modified; }
	
	/**
	 * Runs only when pending, clearing it first. The current level's element serves as target and
	 * resolver, and its buffer is protected before writeAttributes appends to it.
	 */
	public final void unbind() throws IOException
	{
		if (!pending) return;
		pending = false;
		XmlCursor c = context;
		ElementInfo ver;
		ElementInfo doc;
		ver = c.levels[c.elementLevel].element;
		doc = c.levels[c.elementLevel].element;
		c.protectBuffer(ver.buf);
		writeAttributes(c, doc, ver);
	}
	
	/**
	 * Starts a fresh element: name at offset 0, a mapped prefix after it when the namespace is not
	 * the default, then the attributes appended behind them in the same buffer.
	 */
	public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace xns, String name, ElementInfo sharedElement) throws IOException 
	{
		sharedElement.reset();
		sharedElement.elementOffset = 0;
		sharedElement.buf.append(name);
		sharedElement.elementLength = sharedElement.buf.length();
		sharedElement.elementNamespace = xns;
	
		// Mapping to prefixed representation.
	
		if (sharedElement.elementNamespace == sharedElement.defaultNamespace) sharedElement.prefixLength = 0;
		else {
			String prefix = sharedElement.mapNamespace(sharedElement.elementNamespace, resolver);
			sharedElement.prefixOffset = sharedElement.buf.length();
			sharedElement.buf.append(prefix);
			sharedElement.prefixLength = sharedElement.buf.length() - sharedElement.prefixOffset;
		}
		writeAttributes(transform, resolver, sharedElement);
	}

	
	/**
	 * Resets attributeCount and appends rId, then ua, ra and sheetId as their flags allow, so the
	 * count ends between 1 and 4. Each attribute stores value text first and its name right after,
	 * as offset and length pairs into buf, reusing slot objects when present. Example: relationId
	 * 7, hasUa true with uaValue false, on a buffer of length 12: rId value at 12 length 1, name
	 * at 13 length 3, ua value at 16 length 5, name at 21 length 2.
	 */
	public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo sharedElement) throws IOException 
	{
		sharedElement.modified = true;

		ElementInfo.AttributeInfo attr;
		StringBuffer buf;
		
		sharedElement.attributeCount = 0;
		if (sharedElement.attributes[sharedElement.attributeCount] == null)
			sharedElement.attributes[sharedElement.attributeCount] = sharedElement.newAttribute();
		attr = sharedElement.attributes[sharedElement.attributeCount];
		sharedElement.attributeCount += 1;
		attr.kind = 0;
		
		buf = sharedElement.buf;

		// Value
		attr.valueOffset = buf.length();
		long r0v = this.relationId;
		buf.append(r0v);
	
		attr.valueLength = buf.length() - attr.valueOffset;
	
		// Name
		attr.nameOffset = buf.length();
		buf.append("rId");
		attr.nameLength = buf.length() - attr.nameOffset;
	
		// Attributes are unprefixed and have no namespace.
		attr.prefixLength = 0;
	
		attr.namespace = XmlNamespace.unknownNamespace;
		if (this.hasUa) {
			if (sharedElement.attributes[sharedElement.attributeCount] == null)
				sharedElement.attributes[sharedElement.attributeCount] = sharedElement.newAttribute();
			attr = sharedElement.attributes[sharedElement.attributeCount];
			sharedElement.attributeCount += 1;
			attr.kind = 0;
			
			buf = sharedElement.buf;
	
			// Value
			attr.valueOffset = buf.length();
			boolean r1v = this.uaValue;
			buf.append(r1v);
		
			attr.valueLength = buf.length() - attr.valueOffset;
		
			// Name
			attr.nameOffset = buf.length();
			buf.append("ua");
			attr.nameLength = buf.length() - attr.nameOffset;
		
			attr.prefixLength = 0;
		
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasRa) {
			if (sharedElement.attributes[sharedElement.attributeCount] == null)
				sharedElement.attributes[sharedElement.attributeCount] = sharedElement.newAttribute();
			attr = sharedElement.attributes[sharedElement.attributeCount];
			sharedElement.attributeCount += 1;
			attr.kind = 0;
			
			buf = sharedElement.buf;
	
			// Value
			attr.valueOffset = buf.length();
			boolean r2v = this.raValue;
			buf.append(r2v);
		
			attr.valueLength = buf.length() - attr.valueOffset;
		
			// Name
			attr.nameOffset = buf.length();
			buf.append("ra");
			attr.nameLength = buf.length() - attr.nameOffset;
		
			attr.prefixLength = 0;
		
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasSheetId) {
			if (sharedElement.attributes[sharedElement.attributeCount] == null)
				sharedElement.attributes[sharedElement.attributeCount] = sharedElement.newAttribute();
			attr = sharedElement.attributes[sharedElement.attributeCount];
			sharedElement.attributeCount += 1;
			attr.kind = 0;
			
			buf = sharedElement.buf;
	
			// Value
			attr.valueOffset = buf.length();
			long r3v = this.sheetIdValue;
			buf.append(r3v);
		
			attr.valueLength = buf.length() - attr.valueOffset;
		
			// Name
			attr.nameOffset = buf.length();
			buf.append("sheetId");
			attr.nameLength = buf.length() - attr.nameOffset;
		
			attr.prefixLength = 0;
		
			attr.namespace = XmlNamespace.unknownNamespace;
		}

	}

	/**
	 * The copy keeps field values but has no cursor until sendEvent sets one.
	 */
	public final Object clone()
	{
		try {
			SheetRelationHandler clone = (SheetRelationHandler)super.clone();
			clone.context = null;				
			return clone;
		} catch (CloneNotSupportedException impossible) { throw new Error("Can't happen???"); }
	}

	public void setVariables(XmlCursor c) throws IOException
	{
	}

	public XmlCursor context;
	
	/**
	 * Stores the cursor; a registered spreadsheet listener gets the element and this handler and
	 * is saved on the level, otherwise the generic start handler is used.
	 */
	public final void sendEvent(XmlCursor c) throws java.io.IOException
	{
		context = c;
				
		ParseState lev = c.levels[c.elementLevel];

		ElementEventListener neh = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (neh != null)
		{
			((SpreadsheetEventHandler)neh).handle(lev.elementId, lev.element, this);
			lev.namespaceHandler = neh;
		}
		else c.eventHandler.startElement(lev.element);
	}
	
	/**
	 * Ends the element through the same kind of receiver as sendEvent.
	 */
	public final void sendEndEvent(XmlCursor c) throws java.io.IOException
	{
		ParseState lev = c.levels[c.elementLevel];

		ElementEventListener neh = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
		
		if (neh != null)
		{
			((SpreadsheetEventHandler)neh).endSheetRelationHandler(lev.elementId, lev.element);
		}
		else c.eventHandler.endElement(lev.element);
	}
	
	/**
	 * Reactivates the stored cursor and always returns false.
	 */
	public boolean resolveRef(XmlCursor c, int childId, StreamState cs) throws java.io.IOException
	{
		boolean somethingDone = false;
		context = this.context;
		context.makeActive();
		return somethingDone;
	}
	
	/**
	 * Never yields a child. When the element one level up is not empty and the cursor is deeper
	 * than level 2, it reads the element end so the cursor moves past it; in every case 0 signals
	 * that there are no more children.
	 */
	public final int moveNextChild(XmlCursor c) throws java.io.IOException
	{
		ParseState plev = c.levels[c.elementLevel-1];
		if (!plev.element.elementEmpty && c.elementLevel > 2)
		{
			c.readElementEnd(false);
		}
		return 0;
	}
}
