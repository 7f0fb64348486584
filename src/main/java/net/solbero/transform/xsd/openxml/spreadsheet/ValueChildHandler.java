/*
 * Handles an element that carries a single attribute named v, and moveNextChild never yields a
 * child for it. sendEvent records the cursor in context and reports the element either to a
 * spreadsheet handler or to the generic one. unbind later uses that cursor to rewrite the
 * attribute when dirty. write builds a fresh element, and both write and unbind fill the attribute
 * through writeValueAttribute.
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
class ValueChildHandler implements Cloneable, CursorState
{
	/**
	 * Attribute text for v; null is written as an empty value.
	 */
	public String                 value;
	final MsooxSpreadsheetTransform transform;
	public boolean dirty;
	public boolean modified;
	private boolean valueSet = false;
	public ValueChildHandler (MsooxSpreadsheetTransform transform) { this.transform = transform; }

	public XmlCursor context;

	public ValueChildHandler ()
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
	 * Needs context from an earlier sendEvent. The current element is both resolver and target,
	 * and protectBuffer is applied to its buffer before appending.
	 */
	public void unbind () throws IOException
	{
		if (this.dirty == false) return;
		this.dirty = false;
		XmlCursor cursor = this.context;
		ElementInfo th   = cursor.levels [cursor.elementLevel].element;
		ElementInfo e    = cursor.levels [cursor.elementLevel].element;
		cursor.protectBuffer (th.buf);
		writeValueAttribute (cursor, e, th);
	}

	/**
	 * The name is appended right after reset and its length is taken from the whole buffer, so it
	 * must start the buffer. A prefix is added only outside the default namespace.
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
		writeValueAttribute (ct, nc, th);
	}

	/**
	 * This always leaves exactly one attribute: attributeCount is zeroed and v is added whether or
	 * not value is set. For a value of "12" on a buffer of length 5, the value spans 5 to 7 and
	 * the name spans 7 to 8.
	 */
	public void writeValueAttribute (TransformLookup ct, NamespaceResolver nc, ElementInfo e) throws IOException
	{
		e.modified = true;
		AttributeInfo t          = null;
		e.attributeCount = 0;
			if (e.attributes [e.attributeCount] == null) e.attributes [e.attributeCount] = e.newAttribute ();
			AttributeInfo a = e.attributes [e.attributeCount];
			e.attributeCount ++;
			a.kind          = 0;
			StringBuffer buf = e.buf;
			a.valueOffset   = buf.length ();
			if (this.value != null) buf.append (this.value);
			a.valueLength   = buf.length () - a.valueOffset;
			a.nameOffset    = buf.length ();
			buf.append ("v");
			a.nameLength    = buf.length () - a.nameOffset;
			a.prefixLength  = 0;
			a.namespace      = XmlNamespace.unknownNamespace;
	}

	/**
	 * Copies share all fields except context, which is cleared.
	 */
	public Object clone ()
	{
		try {
			ValueChildHandler x = (ValueChildHandler)super.clone ();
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
			eel.endValueChildHandler (ps.elementId, ps.element);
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

	/**
	 * Always returns 0, so no child is ever set up. At levels above 2, readElementEnd(false) is
	 * called before returning.
	 */
	public int moveNextChild (XmlCursor cursor) throws IOException
	{
		ElementInfo  parentE = cursor.levels [cursor.elementLevel-1].element;
		if (			parentE.elementEmpty) return 0;
		if (			cursor.elementLevel > 2) cursor.readElementEnd (false);
		return 0;
	}
}
