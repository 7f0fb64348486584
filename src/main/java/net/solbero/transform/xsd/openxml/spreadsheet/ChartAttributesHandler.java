/*
 * Holds the attribute values of one spreadsheet element (numeric chart and format, plus a boolean
 * series written only when hasSeries is set) and steers the cursor through its children. sendEvent
 * records the cursor as context and hands the element start to the spreadsheet event listener or
 * to the generic handler. moveNextChild then accepts one qualified child of kind 2447 while in
 * states 1 to 3 and returns 0 at the end, and sendEndEvent closes the element the same way. When
 * pending is set, unbind rewrites the current element's attributes from the fields through
 * writeAttributes, which write also uses after laying down a fresh element name and prefix.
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

public final class ChartAttributesHandler implements Cloneable, CursorState
{
	/**
	 * Supplies the type handed to setupElement for an accepted child; null when built with the
	 * no-argument constructor.
	 */
	final MsooxSpreadsheetTransform transform;

	public ChartAttributesHandler(MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}
	public ChartAttributesHandler()
	{
		this.transform = null;
	}
	
	private boolean enabled = false;
	
	/**
	 * Set elsewhere to request a rewrite; readData and unbind both clear it, and unbind does
	 * nothing while it is false.
	 */
	public boolean pending;
	public boolean modified;
	public long chartNumber;
	public long formatCode;
	/**
	 * Written as the text true or false under the name series, but only when hasSeries is set.
	 */
	public boolean seriesName;
	public boolean hasSeries;

	/**
	 * Drops any pending rewrite without touching the element.
	 */
	public final void readData(XmlCursor c) throws IOException
	{
		pending = false;
	}
	public boolean isModified() { return modified; }
	
	/**
	 * Rebuilds the attributes of the element at the cursor's current level. pending is cleared
	 * first, so a second call does nothing until it is set again. ver and doc are the same
	 * element, serving as both resolver and target, and its buffer is protected before attributes
	 * are appended to it.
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
	 * Rebuilds the shared element from scratch: the name goes at offset 0, a prefix follows it
	 * only when the namespace differs from the element's default, and writeAttributes appends the
	 * attributes after that, all in one buffer addressed by offset and length.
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
	 * Replaces the attribute list: attributeCount restarts at 0 and each slot is reused if already
	 * allocated, otherwise created by newAttribute. For each attribute the value text is appended
	 * before its name. Example: chartNumber 3 and formatCode 12 on a buffer of length 10 give
	 * value at 10 length 1, name chart at 11 length 5, value at 16 length 2, name format at 18
	 * length 6.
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
		long r0v = this.chartNumber;
		buf.append(r0v);
	
		attr.valueLength = buf.length() - attr.valueOffset;
	
		// Name
		attr.nameOffset = buf.length();
		buf.append("chart");
		attr.nameLength = buf.length() - attr.nameOffset;
	
		// Attributes are unprefixed and carry no namespace of their own.
		attr.prefixLength = 0;
	
		attr.namespace = XmlNamespace.unknownNamespace;
		if (sharedElement.attributes[sharedElement.attributeCount] == null)
			sharedElement.attributes[sharedElement.attributeCount] = sharedElement.newAttribute();
		attr = sharedElement.attributes[sharedElement.attributeCount];
		sharedElement.attributeCount += 1;
		attr.kind = 0;
		
		buf = sharedElement.buf;

		// Value
		attr.valueOffset = buf.length();
		long r1v = this.formatCode;
		buf.append(r1v);
	
		attr.valueLength = buf.length() - attr.valueOffset;
	
		// Name
		attr.nameOffset = buf.length();
		buf.append("format");
		attr.nameLength = buf.length() - attr.nameOffset;
	
		attr.prefixLength = 0;
	
		attr.namespace = XmlNamespace.unknownNamespace;
		// With hasSeries false only two attributes are written and attributeCount ends at 2.
		if (this.hasSeries) {
			if (sharedElement.attributes[sharedElement.attributeCount] == null)
				sharedElement.attributes[sharedElement.attributeCount] = sharedElement.newAttribute();
			attr = sharedElement.attributes[sharedElement.attributeCount];
			sharedElement.attributeCount += 1;
			attr.kind = 0;
			
			buf = sharedElement.buf;
	
			// Value
			attr.valueOffset = buf.length();
			boolean r2v = this.seriesName;
			// StringBuffer.append(boolean) adds true or false, so valueLength is 4 or 5.
			buf.append(r2v);
		
			attr.valueLength = buf.length() - attr.valueOffset;
		
			// Name
			attr.nameOffset = buf.length();
			buf.append("series");
			attr.nameLength = buf.length() - attr.nameOffset;
		
			attr.prefixLength = 0;
		
			attr.namespace = XmlNamespace.unknownNamespace;
		}

	}

	/**
	 * The copy keeps every field value but drops the cursor, so sendEvent must set it again before
	 * resolveRef is used on the copy.
	 */
	public final Object clone()
	{
		try {
			ChartAttributesHandler clone = (ChartAttributesHandler)super.clone();
			clone.context = null;				
			return clone;
		} catch (CloneNotSupportedException impossible) { throw new Error("Can't happen???"); }
	}

	public void setVariables(XmlCursor c) throws IOException
	{
	}

	public XmlCursor context;
	
	/**
	 * Records the cursor for later unbind and resolveRef calls. A registered spreadsheet listener
	 * receives the element id, the element and this handler and is stored on the level; otherwise
	 * the generic handler gets a plain start event.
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
	 * Mirrors sendEvent: the spreadsheet listener gets its dedicated end callback, otherwise the
	 * generic endElement is used.
	 */
	public final void sendEndEvent(XmlCursor c) throws java.io.IOException
	{
		ParseState lev = c.levels[c.elementLevel];

		ElementEventListener neh = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
		
		if (neh != null)
		{
			((SpreadsheetEventHandler)neh).endChartAttributesHandler(lev.elementId, lev.element);
		}
		else c.eventHandler.endElement(lev.element);
	}
	
	/**
	 * Reactivates the cursor saved by sendEvent and always reports false; childId and cs are not
	 * consulted.
	 */
	public boolean resolveRef(XmlCursor c, int childId, StreamState cs) throws java.io.IOException
	{
		boolean somethingDone = false;
		context = this.context;
		context.makeActive();
		return somethingDone;
	}
	
	/**
	 * Returns the id of the next accepted child, or 0 when there is none. It returns 0 at once if
	 * the parent element was empty or nothing could be read, then loops on elementState until an
	 * id is set; invalidElement yields the next candidate, so an unexpected element is skipped and
	 * the same state is tried again.
	 */
	public final int moveNextChild(XmlCursor c) throws java.io.IOException
	{
		int elementId = -1;
		ParseState lev = c.levels[c.elementLevel];
		ParseState plev = c.levels[c.elementLevel-1];
		if (plev.element.elementEmpty) return 0;
		ElementInfo el = c.readElementWithMC(transform, false, 17612, 17613, 17614);
		if (el == null) return 0;
		lev.inPreorder = false;
		
		while (elementId < 0)
		{
			switch (lev.elementState)
			{
			
			// No child is allowed here: the end of the element returns 0, anything else goes to
			// invalidElement.
			case 0: {
				if (el == ElementInfo.NOELEMENT) elementId = 0;
				else el = c.invalidElement(el, 17612, 17613, 17614);
				break;
			}
			
			// State 1 also initialises the recovery fields before sharing the handling of states 2
			// and 3.
			case 1:
				lev.recoveryState = 2;
				lev.recoveryIndex = 0;
				// falls through
			case 2:
			case 3: {
				// Ending before the child arrives logs a warning, flags invalid XML in the scrub
				// context and drops to state 0, which returns 0 on the next pass.
				if (el == ElementInfo.NOELEMENT) {
					if (c.hasLogger()) c.getLogger().logWarning("The element '"+c.getFullPath()+"' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					lev.elementState = 0;
					break;
				}
				int ek = el.elementKind;
				if (ek != 2447) { el = c.invalidElement(el, 17612, 17613, 17614);
					break;
				}
				// A matching but unqualified element is treated as invalid too.
				if (!el.qualified) el = c.invalidElement(el, 17612, 17613, 17614);
				else {
					// Back in state 0, a later call accepts no further child.
					lev.elementState = 0;
					elementId = c.setupElement(2447, transform.pivotAreaType);
				}
				break;
			}
			
			// Unknown states reset to 0 so the loop reaches the end-of-element handling.
			default: {
				c.levels[c.elementLevel].elementState = 0;
				break;
			}
			} // switch
		} // while
		return elementId;
	}
}
