/*
 * Binds one spreadsheet element that carries an optional numeric count attribute and a run of
 * typed child elements. sendEvent stores the cursor and sends the start event either to a
 * registered SpreadsheetEventHandler or to the generic listener. unbind later uses that stored
 * cursor to rewrite the element's attributes into its buffer, so sendEvent must run first. write
 * builds a fresh element name and optional prefix, then calls the same writeAttributes as unbind.
 * moveNextChild runs a state machine over parse.elementState that accepts children of four element
 * kinds and sends every other child to the cursor's invalid-element path.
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

public final class CountedElement 
	implements Cloneable, CursorState
{
	/**
	 * moveNextChild hands this to readElementWithMC and takes the child bindings for setupElement
	 * from it; it is null when the object is built through the no-argument constructor.
	 */
	final MsooxSpreadsheetTransform transform;

	// Attributes.
		public  boolean		pendingUnbind,modified;

		private boolean ready = false;
/**
 * Written as the decimal text of the count attribute, but only when hasCount is set.
 */
public  long			count;
/**
 * Gates the count attribute; when it is false, writeAttributes leaves the element with zero
 * attributes.
 */
public  boolean			hasCount;

		/**
		 * Cursor captured by sendEvent and later used by unbind and resolveRef; clone sets it to
		 * null so a copy never shares the original's cursor.
		 */
		public XmlCursor stream;


	// Chain to the MSOOXML transform.
	public CountedElement (MsooxSpreadsheetTransform transform)
	{
		this.transform = transform;
	
	}

	// Default constructor creates an untransformed element.
	public CountedElement ()
	{
		this.transform = null;
	}

	// Read element-related data from the XML input stream.
	public final void readData (XmlCursor stream)  throws IOException
	{
		// Only clears the pending rewrite; nothing is read from the stream here, so count and
		// hasCount keep whatever values they already held.
		this.pendingUnbind = false;
	}


	// Is this corruptible object modified?
	public boolean isModified()
	{
		return this.modified;
	}



	// Rewrite the attributes.
	public final void unbind() throws IOException
	{
		// The rewrite runs at most once per request, because the flag is cleared before writing; a
		// second call does nothing until pendingUnbind is set again.
		if (!pendingUnbind)
			return;
		pendingUnbind = false;

		ElementInfo ei = stream.levels[stream.elementLevel].element;		// Namespace context and buffer.
		ElementInfo dup = stream.levels[stream.elementLevel].element;		// Used as the namespace resolver.
		// Protects the element's buffer before writeAttributes appends to it; the same ElementInfo
		// serves as both the namespace resolver and the target, and the cursor itself is passed as
		// the TransformLookup.
		stream.protectBuffer(ei.buf);
		// Replace all attributes as required.

		writeAttributes(stream, dup, ei);
}

	// Simple write method.
	public final void write (TransformLookup rt, NamespaceResolver dnr,
		XmlNamespace namespace, String element, ElementInfo ei) throws IOException
	{
		// The name goes at offset 0 and its length is taken from the whole buffer length, so this
		// relies on reset leaving the buffer empty.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(element);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;


		// Check for the default namespace.
		if (ei.elementNamespace == ei.defaultNamespace)	// Default.
		{
			ei.prefixLength = 0;
		}
		else
		{
			// Outside the default namespace, the prefix from mapNamespace is appended after the
			// name; for example, a 3-character name followed by a 1-character prefix gives
			// prefixOffset 3 and prefixLength 1.
			String prefix = ei.mapNamespace(ei.elementNamespace, dnr);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}


		// Write attributes.
		this.writeAttributes (rt, dnr, ei);
	}



	// Write one attribute only.
	public final void writeAttributes (TransformLookup rt, NamespaceResolver dnr, ElementInfo ei) throws IOException
	{
		// Marks the element as rewritten and restarts attribute numbering at zero, so attributes
		// the element held before are no longer counted even though their slots stay allocated.
		ei.modified = true;


		// Attribute 1 of 1 in the tag.
		ei.attributeCount = 0;
		if (hasCount)
		{
			// An attribute slot is reused when it is already allocated, and newAttribute is called
			// only on first use.
			if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ei.attributeCount++;
		ElementInfo.AttributeInfo ai = ei.attributes[(ei.attributeCount-1)];
		ai.kind = 0;
		StringBuffer ab = ei.buf;
		// Value and name are both appended to the shared buffer and recorded as offset and length
		// pairs; with the buffer at length 10 and count 42, the value gets offset 10 and length 2,
		// and the name "count" gets offset 12 and length 5.
		ai.valueOffset = ab.length();
		ab.append(count);		ai.valueLength = ab.length() - ai.valueOffset;
		ai.nameOffset = ab.length();
		ab.append("count");
		ai.nameLength = ab.length() - ai.nameOffset;

		// The attribute is written with no prefix and no specific namespace.
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

		}
	}
		
	public final Object clone ()
	{
		try
		{
			CountedElement clone = (CountedElement) super.clone();
			// The shallow copy keeps all attribute values but drops the cursor, so the copy must
			// go through sendEvent again before unbind can use it.
			clone.stream = null;
			return (clone );
		}
		catch (CloneNotSupportedException e)
		{
			// Not reached, since the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}



	// Support remanence.
	public void setVariables (XmlCursor stream)  throws IOException
	{
	}


	// Send start element event to the application.
	public final void sendEvent (XmlCursor stream)  throws IOException
	{
		this.stream = stream;
		ParseState          parse = stream.levels[stream.elementLevel];
		ElementEventListener            subHandler;

		// With no handler registered for the spreadsheet namespace, the generic listener gets the
		// start event; otherwise the handler receives this binding and is recorded on the parse
		// level.
		if ((subHandler = stream.getEventHandler(XmlNamespace.openxml_spreadsheet)) == null)
		{
				stream.eventHandler.startElement(parse.element);
		}
		else
		{
			((SpreadsheetEventHandler) subHandler).handle(parse.elementId, parse.element, this);
			parse.namespaceHandler = subHandler;
		}
	}

	// Send end element event to the application.
	public final void sendEndEvent (XmlCursor stream)  throws IOException
	{
		ParseState          parse = stream.levels[stream.elementLevel];
		ElementEventListener            subHandler;

		// Uses the same handler lookup as sendEvent, so the end event reaches the same kind of
		// receiver as the start event, provided the registration has not changed in between.
		if ((subHandler = stream.getEventHandler(XmlNamespace.openxml_spreadsheet)) == null)
		{
				stream.eventHandler.endElement(parse.element);
		}
		else
		{
			((SpreadsheetEventHandler) subHandler).endCountedElement(parse.elementId, parse.element);
		}
	}
	
	// Reactivate the stored cursor.
	public boolean resolveRef(XmlCursor cursor, int kind, StreamState streamState) throws IOException
	{
		XmlCursor           stream = this.stream;
		boolean             active = false;

		this.stream = stream;
		// Reactivates the cursor saved by sendEvent; the method returns false whatever that call
		// does.
		this.stream.makeActive();
		return (active);
	}

	public final int moveNextChild (XmlCursor stream) throws IOException
	{
		// next starts at -1 so the loop keeps running until a child is set up (next takes
		// setupElement's result) or the children are exhausted (next becomes 0).
		int next = -1;
		ParseState		parse = stream.levels[stream.elementLevel];
		ElementInfo ei;

		// Can't move when complete.
		if (stream.levels[stream.elementLevel-1].element.elementEmpty)
			return (0);
		// A null result ends the scan at once with 0, while NOELEMENT is passed on to the states
		// below, which treat it as the end of the content.
		ei = stream.readElementWithMC(transform, false, 17612, 17613, 17614);

		// Check for no next child.
		if (ei == null)
			return (0);

			parse.inPreorder = false;
	// Loop until a child has been set up or the element has ended.
	while (next < 0)
	{
	switch (parse.elementState) 
	{
	
// State 0 accepts no further children: each element goes to invalidElement and the loop repeats
// with the result until NOELEMENT arrives, which returns 0.
case 0:if (ei != ElementInfo.NOELEMENT) { ei = stream.invalidElement(ei, 17612,17613,17614); break; } else { next = 0; break; }
// States 1 and 2 restart the child index at 0 after saving it in saveCount1, and state 1 also sets
// recovery state 2 at index 0; both move to state 4, which picks the next state from the current
// child's kind.
case 1:
parse.recoveryState = 2;
parse.recoveryIndex = 0;
parse.saveCount1 = parse.elementIndex;
parse.elementIndex = 0;
parse.elementState = 4;
break;
case 2:
parse.saveCount1 = parse.elementIndex;
parse.elementIndex = 0;
parse.elementState = 4;
break;

	 case 4: 

	parse.elementState = stateForKind (stream, ei); break;

		

// State 3 follows an accepted child: it counts that child in elementIndex and picks a state from
// the new child's kind, so the four kinds may follow one another in any order.
case 3:
parse.elementIndex++;
parse.elementState = stateForKind (stream, ei);
break;

// States 5 to 8 each expect the kind that stateForKind maps to them. An early NOELEMENT logs a
// warning, flags invalid XML and drops to state 0, which then returns 0. A qualified match is set
// up with its binding from transform and returns to state 3. Any other element goes to
// invalidElement, and the same state is retried with the result.
case 8
: if (ei == ElementInfo.NOELEMENT) 
	{ if (stream.hasLogger()) stream.getLogger().logWarning("The " + "element '" + stream.getFullPath() + "' ended invalidly");
	if (stream.hasScrubContext()) stream.getScrubContext().hasInvalidXML = true;
	parse.elementState = 0; break;
	 } else
	 if (ei.elementKind == 2123) {
		if (ei.qualified)
				{
					parse.elementState = 3;
					next = stream.setupElement(2123, transform.stringValue);
					break;
				}
		else
			{ ei = stream.invalidElement(ei, 17612,17613,17614); break; }

		}
	 else
		{ ei = stream.invalidElement(ei, 17612,17613,17614); break; }	
case 7
: if (ei == ElementInfo.NOELEMENT) 
	{ if (stream.hasLogger()) stream.getLogger().logWarning("The " + "element '" + stream.getFullPath() + "' ended invalidly");
	if (stream.hasScrubContext()) stream.getScrubContext().hasInvalidXML = true;
	parse.elementState = 0; break;
	 } else
	 if (ei.elementKind == 2341) {
		if (ei.qualified)
				{
					parse.elementState = 3;
					next = stream.setupElement(2341, transform.errorValue);
					break;
				}
		else
			{ ei = stream.invalidElement(ei, 17612,17613,17614); break; }

		}
	 else
		{ ei = stream.invalidElement(ei, 17612,17613,17614); break; }	
case 6
: if (ei == ElementInfo.NOELEMENT) 
	{ if (stream.hasLogger()) stream.getLogger().logWarning("The " + "element '" + stream.getFullPath() + "' ended invalidly");
	if (stream.hasScrubContext()) stream.getScrubContext().hasInvalidXML = true;
	parse.elementState = 0; break;
	 } else
	 if (ei.elementKind == 2339) {
		if (ei.qualified)
				{
					parse.elementState = 3;
					next = stream.setupElement(2339, transform.numberValue);
					break;
				}
		else
			{ ei = stream.invalidElement(ei, 17612,17613,17614); break; }

		}
	 else
		{ ei = stream.invalidElement(ei, 17612,17613,17614); break; }	
case 5
: if (ei == ElementInfo.NOELEMENT) 
	{ if (stream.hasLogger()) stream.getLogger().logWarning("The " + "element '" + stream.getFullPath() + "' ended invalidly");
	if (stream.hasScrubContext()) stream.getScrubContext().hasInvalidXML = true;
	parse.elementState = 0; break;
	 } else
	 if (ei.elementKind == 2248) {
		if (ei.qualified)
				{
					parse.elementState = 3;
					next = stream.setupElement(2248, transform.missing);
					break;
				}
		else
			{ ei = stream.invalidElement(ei, 17612,17613,17614); break; }

		}
	 else
		{ ei = stream.invalidElement(ei, 17612,17613,17614); break; }	


// Any other state is reset to 0, which stops the scan from accepting further children.
default:{stream.levels[stream.elementLevel].elementState = 0; break;} 
 }}
		return (next);
}
		

	/**
	 * Maps 2123 to 8, 2248 to 5, 2341 to 7 and 2339 to 6; any other kind yields 0, which rejects
	 * that child and every child after it.
	 */
	private int stateForKind (XmlCursor stream, ElementInfo ei)  throws IOException
	{
		switch (ei.elementKind)
		{
			case 2123 : return (8);
			case 2248 : return (5);
			case 2341 : return (7);
			case 2339 : return (6);
			default : return (0);
				}
	}

}
