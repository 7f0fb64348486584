/*
 * Holds the optional count and level values of one spreadsheet element and walks a run of repeated
 * children of kind 2615. sendEvent saves the cursor and reports the start to the spreadsheet event
 * listener or the generic handler, moveNextChild yields each child id in turn and 0 at the end,
 * and sendEndEvent reports the end. When pending is set, unbind writes the fields back onto the
 * current element through writeAttributes; write builds a new element name and prefix before doing
 * the same.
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

public final class CountLevelHandler implements Cloneable, CursorState
{
	final MsooxSpreadsheetTransform transform;

	public CountLevelHandler(MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	}
	public CountLevelHandler()
	{
		this.transform = null;
	}
	
	private boolean enabled = false;
	
	public boolean pending;
	public boolean modified;
	public long countValue;
	/**
	 * Gates count: when false the attribute is left out rather than written as 0.
	 */
	public boolean hasCount;
	public long levelValue;
	/**
	 * Gates level in the same way as hasCount gates count.
	 */
	public boolean hasLevel;

	/**
	 * Discards a pending rewrite without reading from the cursor.
	 */
	public final void readData(XmlCursor c) throws IOException
	{
		pending = false;
	}
	public boolean isModified() { return modified; }
	
	/**
	 * Does nothing unless pending; otherwise clears it, protects the current element's buffer and
	 * rebuilds its attributes from the fields, using that same element as both resolver and
	 * target.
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
	 * Resets the shared element, writes the name at offset 0 and, outside the default namespace, a
	 * mapped prefix right after it, then appends the attributes behind them.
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
	 * Restarts the attribute list and appends each present attribute as value text then name,
	 * reusing allocated slots. Both flags false leaves attributeCount at 0; only hasLevel true
	 * puts level in slot 0. Example: countValue 5 and levelValue 2 on a buffer of length 20 give
	 * count's value at 20 length 1, name at 21 length 5, level's value at 26 length 1, name at 27
	 * length 5.
	 */
	public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo sharedElement) throws IOException 
	{
		sharedElement.modified = true;

		ElementInfo.AttributeInfo attr;
		StringBuffer buf;
		
		sharedElement.attributeCount = 0;
		if (this.hasCount) {
			if (sharedElement.attributes[sharedElement.attributeCount] == null)
				sharedElement.attributes[sharedElement.attributeCount] = sharedElement.newAttribute();
			attr = sharedElement.attributes[sharedElement.attributeCount];
			sharedElement.attributeCount += 1;
			attr.kind = 0;
			
			buf = sharedElement.buf;
	
			// Value
			attr.valueOffset = buf.length();
			long r0v = this.countValue;
			// append(long) writes decimal digits, so a negative value counts its minus sign in
			// valueLength.
			buf.append(r0v);
		
			attr.valueLength = buf.length() - attr.valueOffset;
		
			// Name
			attr.nameOffset = buf.length();
			buf.append("count");
			attr.nameLength = buf.length() - attr.nameOffset;
		
			// Names are unprefixed and carry no namespace.
			attr.prefixLength = 0;
		
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (this.hasLevel) {
			if (sharedElement.attributes[sharedElement.attributeCount] == null)
				sharedElement.attributes[sharedElement.attributeCount] = sharedElement.newAttribute();
			attr = sharedElement.attributes[sharedElement.attributeCount];
			sharedElement.attributeCount += 1;
			attr.kind = 0;
			
			buf = sharedElement.buf;
	
			// Value
			attr.valueOffset = buf.length();
			long r1v = this.levelValue;
			buf.append(r1v);
		
			attr.valueLength = buf.length() - attr.valueOffset;
		
			// Name
			attr.nameOffset = buf.length();
			buf.append("level");
			attr.nameLength = buf.length() - attr.nameOffset;
		
			attr.prefixLength = 0;
		
			attr.namespace = XmlNamespace.unknownNamespace;
		}

	}

	/**
	 * Copies share field values but not the cursor; sendEvent must set it again before resolveRef
	 * is called on the copy.
	 */
	public final Object clone()
	{
		try {
			CountLevelHandler clone = (CountLevelHandler)super.clone();
			clone.context = null;				
			return clone;
		} catch (CloneNotSupportedException impossible) { throw new Error("Can't happen???"); }
	}

	public void setVariables(XmlCursor c) throws IOException
	{
	}

	public XmlCursor context;
	
	/**
	 * Saves the cursor and reports the element start to the registered spreadsheet listener, which
	 * is then kept on the level, or else to the generic handler.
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
	 * Sends the matching end callback to the same kind of receiver as sendEvent.
	 */
	public final void sendEndEvent(XmlCursor c) throws java.io.IOException
	{
		ParseState lev = c.levels[c.elementLevel];

		ElementEventListener neh = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
		
		if (neh != null)
		{
			((SpreadsheetEventHandler)neh).endCountLevelHandler(lev.elementId, lev.element);
		}
		else c.eventHandler.endElement(lev.element);
	}
	
	/**
	 * Reactivates the saved cursor; always returns false.
	 */
	public boolean resolveRef(XmlCursor c, int childId, StreamState cs) throws java.io.IOException
	{
		boolean somethingDone = false;
		context = this.context;
		context.makeActive();
		return somethingDone;
	}
	
	/**
	 * Returns the next child id, or 0 at the end. The run is one or more qualified children of
	 * kind 2615; elementIndex counts them while saveCount2 holds the level's earlier index.
	 * Example: with three children, successive calls see index 0, 1 and 2 and return an id each;
	 * the fourth raises the index to 3, finds no further 2615 child, restores the saved index and
	 * falls to state 0, which returns 0 once the element has ended.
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
			
			case 0: {
				if (el == ElementInfo.NOELEMENT) elementId = 0;
				else el = c.invalidElement(el, 17612, 17613, 17614);
				break;
			}
			
			// State 1 first sets the recovery fields, then starts the run like states 2 and 3.
			case 1:
				lev.recoveryState = 2;
				lev.recoveryIndex = 0;
				// falls through
			case 2:
			case 3: {
				// Save the current index and start the run of repeated children
				lev.saveCount2 = lev.elementIndex;
				lev.elementIndex = 0;
				lev.elementState = 5;
				break;
			}
			
			// Reached after an accepted child, so the index counts that child before the next
			// element is checked.
			case 4:
				lev.elementIndex += 1;
				// falls through
			case 5: {
				// After at least one child, any other element ends the run
				if (lev.elementIndex >= 1 && el.elementKind != 2615) {
					lev.elementIndex = lev.saveCount2;
					lev.elementState = 0;
					break;
				}
				// At index 0 the run still needs its first child, so an early end is logged,
				// flagged as invalid XML and settled through state 0.
				if (el == ElementInfo.NOELEMENT) {
					if (c.hasLogger()) c.getLogger().logWarning("The element '"+c.getFullPath()+"' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					lev.elementState = 0;
					break;
				}
				int ek = el.elementKind;
				// At index 0 other kinds go to invalidElement and the next candidate is checked in
				// the same state.
				if (ek != 2615) { el = c.invalidElement(el, 17612, 17613, 17614);
					break;
				}
				if (!el.qualified) el = c.invalidElement(el, 17612, 17613, 17614);
				else {
					// State 4 makes the next call advance the index first.
					lev.elementState = 4;
					elementId = c.setupElement(2615, transform.memberType);
				}
				break;
			}
			
			// Unknown states fall back to 0.
			default: {
				c.levels[c.elementLevel].elementState = 0;
				break;
			}
			} // switch
		} // while
		return elementId;
	}
}
