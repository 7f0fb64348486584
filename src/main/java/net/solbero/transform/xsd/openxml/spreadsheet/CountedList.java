/*
 * Parses a list element whose children must all be of element kind 2307, and rewrites its count
 * attribute when the list is marked dirty. sendEvent stores the cursor in context and reports the
 * start either to a spreadsheet handler or to the generic one. unbind and resolveRef later rely on
 * that stored cursor. moveNextChild is called once per child and keeps its progress in the level's
 * elementState. write and unbind both rebuild the attributes through writeCountAttribute.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public
class CountedList implements Cloneable, CursorState
{
	public long                   count;
	public boolean         		  writeCount;
	final MsooxSpreadsheetTransform transform;
	public boolean dirty;
	public boolean modified;
	private boolean enabled = false;
	public CountedList (MsooxSpreadsheetTransform transform) { this.transform = transform; }

	public XmlCursor context;

	public CountedList ()
	{
		this.transform      = null;
	}

	public void readData (XmlCursor it) throws IOException
	{
		this.dirty     = false;
	}

	public boolean isModified ()
	{
		return this.modified;
	}

	/**
	 * Acts only when dirty and needs context from an earlier sendEvent. The current level's
	 * element serves as both resolver and target, and protectBuffer is called on its buffer before
	 * new text is appended.
	 */
	public void unbind () throws IOException
	{
		if (this.dirty == false) return;
		this.dirty = false;
		XmlCursor cursor = this.context;
		ElementInfo th   = cursor.levels [cursor.elementLevel].element;
		ElementInfo e    = cursor.levels [cursor.elementLevel].element;
		cursor.protectBuffer (th.buf);
		writeCountAttribute (cursor, e, th);
	}

	/**
	 * After reset the name is appended and elementLength is taken as the whole buffer length, so
	 * the name is expected to start the buffer. A prefix follows it only when ns is not the
	 * default namespace.
	 */
	public void write (TransformLookup ct, NamespaceResolver nc, XmlNamespace ns, String name, ElementInfo th) throws IOException
	{
		th.reset();
		th.elementOffset   = 0;
		th.buf.append (name);
		th.elementLength   = th.buf.length ();
		th.elementNamespace  = ns;
		if (th.elementNamespace  == th.defaultNamespace) th.prefixLength = 0;
		else {
			String prefix = th.mapNamespace (th.elementNamespace, nc);
			th.prefixOffset = th.buf.length ();
			th.buf.append (prefix);
			th.prefixLength = th.buf.length () - th.prefixOffset;
		}
		writeCountAttribute (ct, nc, th);
	}

	/**
	 * Zeroing attributeCount drops any earlier attributes, leaving at most the count attribute.
	 * Value text is appended before the name in the shared buffer: with a buffer of length 10 and
	 * a count of 42, the value spans 10 to 12 and the name spans 12 to 17.
	 */
	public void writeCountAttribute (TransformLookup ct, NamespaceResolver nc, ElementInfo e) throws IOException
	{
		e.modified = true;
		AttributeInfo t          = null;
		e.attributeCount = 0;
		if (this.writeCount) {
			if (e.attributes [e.attributeCount] == null) e.attributes [e.attributeCount] = e.newAttribute ();
			AttributeInfo a = e.attributes [e.attributeCount];
			e.attributeCount ++;
			a.kind          = 0;
			StringBuffer buf = e.buf;
			a.valueOffset   = buf.length ();
			buf.append (this.count);
			a.valueLength   = buf.length () - a.valueOffset;
			a.nameOffset    = buf.length ();
			buf.append ("count");
			a.nameLength    = buf.length () - a.nameOffset;
			a.prefixLength  = 0;
			a.namespace      = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Shallow copy with context cleared, so the copy is not bound to the original's cursor.
	 */
	public Object clone ()
	{
		try {
			CountedList x = (CountedList)super.clone ();
			x.context    = null;
			return x;
		}
		catch (CloneNotSupportedException t) { throw new Error ("Can't happen???"); }
	}

	public void setVariables (XmlCursor cursor) throws IOException
	{
	}

	public void sendEvent (XmlCursor c) throws IOException
	{
		this.context = c;
		ParseState ps = c.levels [c.elementLevel];
		ElementEventListener el = c.getEventHandler (XmlNamespace.openxml_spreadsheet);
		if (el != null) {
			SpreadsheetEventHandler eel = (SpreadsheetEventHandler)el;
			eel.handle (ps.elementId, ps.element,this);
			ps.namespaceHandler = eel;
		} else {
			c.eventHandler.startElement (ps.element);
		}
	}
	public void sendEndEvent (XmlCursor c) throws IOException
	{
		ParseState ps = c.levels [c.elementLevel];
		ElementEventListener el = c.getEventHandler (XmlNamespace.openxml_spreadsheet);
		if (el != null) {
			SpreadsheetEventHandler eel = (SpreadsheetEventHandler)el;
			eel.endCountedList (ps.elementId, ps.element);
		} else {
			c.eventHandler.endElement (ps.element);
		}
	}

	public boolean resolveRef (XmlCursor it, int index, StreamState ss) throws IOException
	{
		boolean        complete = false;
		XmlCursor  childIt  = this.context;
		this.context  = childIt;
		childIt.makeActive ();
		return complete;
	}

	public int moveNextChild (XmlCursor it) throws IOException
	{
		int              i      = -1;
		ParseState ps     = it.levels [it.elementLevel];
		ElementInfo  parentE = it.levels [it.elementLevel-1].element;
		if (parentE.elementEmpty) return 0;
		ElementInfo  e = it.readElementWithMC (this.transform, false, 17612, 17613, 17614);
		if (e == null) return 0;
		ps.inPreorder = false;
		// state 0: after the list, 4/5: reading list entries
		while (i < 0 )
			{
			switch (ps.elementState) {
			case 0 :
				if (e != ElementInfo.NOELEMENT) {
					e = it.invalidElement (e, 17612, 17613, 17614);
					continue;
				} else i = 0;
				break;
			// States 1 to 3 open the list: the outer elementIndex is saved in saveCount2 and
			// counting restarts at 0 before state 5 checks the current element.
			case 1 :
				ps.recoveryState  = 2;
				ps.recoveryIndex = 0;
			case 2 :
			case 3 :
				ps.saveCount2 = ps.elementIndex;
				ps.elementIndex      = 0;
				ps.elementState = 5;
				continue;
			case 4 :
				ps.elementIndex ++;
			case 5 :
				// A different kind ends the list: the saved index comes back, and state 0 either
				// returns 0 at the parent's end or reports the element as invalid.
				if (e.elementKind != 2307) {
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
					continue;
				}
				if (e == ElementInfo.NOELEMENT) {
					if (it.hasLogger ()) it.getLogger ().logWarning ("The element '" + it.getFullPath() + "' ended invalidly");
					if (it.hasScrubContext()) it.getScrubContext().hasInvalidXML = true;
					ps.elementState = 0;
					continue;
				}
				if (e.elementKind != 2307) { e = it.invalidElement (e, 17612, 17613, 17614);
					continue;
				}
				if (e.qualified == false) { e = it.invalidElement (e, 17612, 17613, 17614);
					continue;
				}
				// Staying in state 4 makes the next call count this entry.
				ps.elementState = 4;
				i = it.setupElement (2307, this.transform.cacheField);
				break;
			default:
				it.levels [it.elementLevel].elementState = 0;
				break;
			}
		}
		return i;
	}
}
