/*
 * Handles the schemaRefs element, which carries no attributes and holds any number of schemaRef
 * children. moveNextChild is a resumable state machine stored in the level's ParseState. Each call
 * hands one accepted schemaRef to the transform's schemaRef handler and leaves state 4 so the next
 * call counts it and looks for another. A non-schemaRef element returns control to state 0, which
 * ends at the element's close. Events go to the custom XML listener when present.
 */
package net.solbero.transform.xsd.openxml.office.customxml;

import java.io.IOException;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;

public final class SchemaRefsHandler
	implements Cloneable, CursorState
{
	final OfficeCustomXmlTransform transform;
	public boolean pending;
	public boolean modified;
	private boolean active = false;
	public XmlCursor context;

	public SchemaRefsHandler(OfficeCustomXmlTransform transform)
	{
		this.transform = transform;
	}

	public SchemaRefsHandler()
	{
		transform = null;
	}

	final public void readData(XmlCursor cursor)
		throws IOException
	{
		pending = false;
	}

	public boolean isModified()
	{
		return modified;
	}

	final public void unbind()
		throws IOException
	{
		// Rewrites only when pending; the rewrite clears all attributes on the current element.
		if (! pending) return;
		pending = false;
		XmlCursor cursor = context;
		ElementInfo nameSrc = cursor.levels[cursor.elementLevel].element;
		ElementInfo nameDest = cursor.levels[cursor.elementLevel].element;
	 	cursor.protectBuffer(nameSrc.buf);
		resetAttributes(cursor, nameDest, nameSrc);
	}

	final public void write
	(
		TransformLookup lookup,
		NamespaceResolver nsr,
		XmlNamespace ns,
		String qualifiedName,
		ElementInfo buf
	)
	throws IOException
	{
		buf.reset();
		buf.elementOffset = 0;
		buf.buf.append(qualifiedName);
		buf.elementLength = buf.buf.length();
		buf.elementNamespace = ns;
		if (buf.elementNamespace == buf.defaultNamespace) buf.prefixLength = 0;
		else
		{
			String prefix = buf.mapNamespace(buf.elementNamespace, nsr);
			buf.prefixOffset = buf.buf.length();
			buf.buf.append(prefix);
			buf.prefixLength = buf.buf.length() - buf.prefixOffset;
		}
		resetAttributes(lookup, nsr, buf);
	}

	/**
	 * Marks the buffer modified and sets attributeCount to 0, so the element is written with no
	 * attributes.
	 */
	final public void resetAttributes
	(
		TransformLookup lookup,
		NamespaceResolver nsr,
		ElementInfo buf
	)
		throws IOException
	{
		buf.modified = true;
		Object s = null;
		buf.attributeCount = 0;
	}

	final public Object clone()
	{
		try {
			SchemaRefsHandler e = (SchemaRefsHandler)super.clone();
			e.context = null;
			return e;
		}
		catch (CloneNotSupportedException e) {
		throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor cursor)
		throws IOException
	{
	}

	final public void sendEvent(XmlCursor cursor)
		throws IOException
	{
		context = cursor;
		ParseState state = cursor.levels[cursor.elementLevel];
		// The listener receives this handler and is remembered on the level; otherwise the default
		// handler gets startElement.
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_customxml);
		if (handler != null)
		{
			((CustomXmlHandler)handler).handleSpinCount(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		}
		else cursor.eventHandler.startElement(state.element);
	}

	final public void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
		ParseState state = cursor.levels[cursor.elementLevel];
		ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_customxml);
		// Closing event follows the same listener-or-default choice.
		if (handler != null) ((CustomXmlHandler)handler).handleElement(state.elementId, state.element);
		else cursor.eventHandler.endElement(state.element);
	}

	public boolean resolveRef
	(
		XmlCursor cursor,
		int nameId,
		StreamState lookup
	)
		throws IOException
	{
		context = context;
		// Activates the cursor captured by sendEvent and always returns false.
		context.makeActive();
		return false;
	}

	// reads any number of schemaRef children
	final public int moveNextChild(XmlCursor cursor) throws IOException {
		int val = -1;
		ParseState level = cursor.levels[cursor.elementLevel];
		// An empty parent element has no children to read.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
			return 0;
		// 4006, 4007 and 4008 are the AlternateContent, Choice and Fallback ids.
		ElementInfo element = cursor.readElementWithMC(transform, false, 4006, 4007, 4008);
		if (element == null) return 0;
		level.inPreorder = false;
		while (val < 0) {
			switch (level.elementState)
			{
				// State 0 expects the element's end; any other element goes to invalidElement and
				// is retried.
				case 0:
					if (element != ElementInfo.NOELEMENT)
					{
						element = cursor.invalidElement(element, 4006, 4007, 4008);
						continue;
					}
					val = 0;
					continue;
				case 1:
					level.recoveryState = 2;
					level.recoveryIndex = 0;
				case 2:
				case 3:
					// Starting the list: the outer elementIndex is saved in saveCount2 and the
					// counter restarts at 0, then state 5 re-examines the same element.
					level.saveCount2 = level.elementIndex;
					level.elementIndex = 0;
					level.elementState = 5;
					continue;
				case 4:
					// Resumed after a schemaRef was returned; elementIndex counts accepted
					// children. With three children, calls two and three raise it to 1 and 2
					// before accepting, and the fourth call raises it to 3 before meeting a
					// non-schemaRef.
					level.elementIndex++;
				case 5:
					if (element.elementKind != 2002)
					{
						// A non-schemaRef ends the list: the saved index is restored and state 0
						// handles the element.
						level.elementIndex = level.saveCount2;
						level.elementState = 0;
						continue;
					}
					if (element == ElementInfo.NOELEMENT)
					{
						if (cursor.hasLogger())
							cursor.getLogger().logWarning
								("The element '" + cursor.
								getFullPath() + "' ended invalidly");
						if (cursor.hasScrubContext())
							cursor.getScrubContext().hasInvalidXML = true;
						level.elementState = 0;
						continue;
					}
					if (element.elementKind != 2002)
					{
						element = cursor.invalidElement(element, 4006, 4007, 4008);
						continue;
					}
					if (! element.qualified)
					{
						element = cursor.invalidElement(element, 4006, 4007, 4008);
						continue;
					}
					// State 4 makes the next call count this child and look for another.
					level.elementState = 4;
					val = cursor.setupElement(2002, transform.datastoreSchemaRefType);
					continue;
				default:
					cursor.levels[cursor.elementLevel].elementState = 0;
			}
		}
		return val;
	}

}
