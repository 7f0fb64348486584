/*
 * Binds one diagram point element to its attribute fields and walks its optional child elements.
 * sendEvent stores the cursor and hands this object either to a namespace handler or to the
 * generic start event. unbind later uses that stored cursor to rewrite the element's attributes
 * from the fields, but only when pendingWrite is set. write and writeAttributes lay the element
 * name, prefix and attribute text into the element's buffer as offset and length pairs.
 * moveNextChild runs a state machine over the fixed child order and returns at most one child
 * event per call.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

/**
 *	Structure for a diagram point element with the "modelId", "type" and
 *	"cxnId" attributes.
 */
public final class DiagramPoint
implements Cloneable, CursorState
{
	/**
	 * Supplies the type enumeration mapper, the property-set child type and the cache for the
	 * three foreign child types; moveNextChild fills that cache on first use.
	 */
	final DrawingDiagramTransform transform;

	/**
	 *	Constructor parameters.
	 */
	public DiagramPoint(DrawingDiagramTransform transform)
	{
		this.transform = transform;
	}

	private boolean initialized = false;

	/**
	 *	Variables for attribute "modelId".
	 */
	public String modelId;

	/**
	 *	Variables for attribute "type".
	 */
	public int typeIndex;
	/**
	 * Controls whether the type attribute is written; when false, typeIndex is ignored and no type
	 * attribute is emitted.
	 */
	public boolean hasType;

	/**
	 *	Variables for attribute "cxnId".
	 */
	public String cxnId;
	/**
	 * Controls the cxnId attribute the same way; if the flag is set and cxnId is null, the
	 * attribute is still written with an empty value.
	 */
	public boolean hasCxnId;

	/**
	 *	Read state.
	 */
	public boolean pendingWrite;
	/**
	 * Cursor captured by sendEvent; unbind and resolveRef use it, and clone clears it on the copy.
	 */
	public XmlCursor reader;
	public boolean modified;

	/**
	 * Leaves transform null; writeAttributes with hasType set and moveNextChild both read from
	 * transform.
	 */
	public DiagramPoint()
	{
		transform=null;
		return;
	}

	@Override
	public final void readData(XmlCursor reader)
	throws IOException
	{
		// Reads nothing from the cursor; it only clears the pending write flag, so a following
		// unbind does nothing until the flag is set again.
		this.pendingWrite = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind()
	throws IOException
	{
		if(pendingWrite == false)
			return;
		// The flag is cleared before writing so that a repeated unbind cannot append the
		// attributes to the buffer twice.
		pendingWrite = false;
		// Needs a cursor stored by an earlier sendEvent; the element at the cursor's current level
		// is the one rewritten.
		XmlCursor reader = this.reader;
		ElementInfo info = reader.levels[reader.elementLevel].element;
		ElementInfo backup = reader.levels[reader.elementLevel].element;
		// Applied to the element's buffer before writeAttributes appends new value and name text
		// to it.
		reader.protectBuffer(info.buf);
		writeAttributes(reader, backup, info);
	}

	@Override
	public final void write(TransformLookup xw, NamespaceResolver ns, XmlNamespace namespace, String elementName,
		ElementInfo info)
	throws IOException
	{
		// The name is stored first at offset 0, and its length is measured from there, so this
		// relies on reset leaving the buffer empty.
		info.reset();
		info.elementOffset = 0;
		info.buf.append(elementName);
		info.elementLength = info.buf.length() - info.elementOffset;

		/*
		 *	Lookup namespace prefix string
		 */
		info.elementNamespace = namespace;
		// An element in the default namespace gets no prefix; any other namespace is mapped
		// through ns to a prefix string appended after the name.
		if(info.elementNamespace == info.defaultNamespace)
			info.prefixLength = 0;
		else
		{
			String nsName = info.mapNamespace(info.elementNamespace, ns);
			info.prefixOffset = info.buf.length();
			info.buf.append(nsName);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		// Attributes are appended after the name and prefix, so all offsets point into the same
		// buffer.
		writeAttributes(xw, ns, info);
	}

	public final void writeAttributes(TransformLookup xw, NamespaceResolver ns, ElementInfo info)
	throws IOException
	{
		// Marks the element as changed and rebuilds the attribute list from scratch:
		// attributeCount restarts at 0, existing AttributeInfo slots are reused, and new ones are
		// created only for null slots.
		info.modified = true;
		StringBuffer buf = info.buf;
		ElementInfo.AttributeInfo attr = null;
		info.attributeCount = 0;

		/*
		 *	Write attribute "modelId"
		 */
		{
			// modelId is always written, and a null modelId gives an empty value. Each attribute
			// stores its value first and then its name. For example, with only the name "pt" in
			// the buffer and modelId "5": valueOffset is 2, valueLength 1, nameOffset 3 and
			// nameLength 7.
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attr = info.attributes[info.attributeCount];
			info.attributeCount++;

			attr.kind = 0;
			attr.valueOffset = buf.length();
			if(modelId != null)
				buf.append(modelId);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("modelId");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		/*
		 *	Write attribute "type"
		 */
		if(hasType)
		{
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attr = info.attributes[info.attributeCount];
			info.attributeCount++;

			attr.kind = 0;
			attr.valueOffset = buf.length();
			// The mapper appends the text for typeIndex, and its length is measured by how much
			// the buffer grew.
			transform.stPtType.unmapEnumeration(buf, typeIndex);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("type");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		/*
		 *	Write attribute "cxnId"
		 */
		if(hasCxnId)
		{
			// Written only when hasCxnId is set, and always placed after modelId and after type if
			// type is present.
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attr = info.attributes[info.attributeCount];
			info.attributeCount++;

			attr.kind = 0;
			attr.valueOffset = buf.length();
			if(cxnId != null)
				buf.append(cxnId);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("cxnId");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy: fields are shared, and reader is dropped so the copy is not bound to
			// the original's cursor until its own sendEvent.
			DiagramPoint copy = (DiagramPoint) super.clone();
			copy.reader = null;
			return copy;
		}
		catch(CloneNotSupportedException err)
		{
			/*
			 *	This will never happen.
			 */
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader)
	throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor reader)
	throws IOException
	{
		// Stored so that unbind and resolveRef can reach this element's level later.
		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		// With a namespace handler, the handler receives this object and is recorded on the level;
		// otherwise only the generic start event is sent, without the attribute fields.
		if(handler != null)
		{
			((DiagramElementHandler2) handler).handle(level.elementId,level.element,this);
			level.namespaceHandler = handler;
		}
		else
			reader.eventHandler.startElement(level.element);
		return;
	}

	@Override
	public final void sendEndEvent(XmlCursor reader)
	throws IOException
	{
		ParseState level = reader.levels[reader.elementLevel];
		// Picks the listener the same way as sendEvent: the handler's visitDiagramPoint if one
		// exists, or else the generic end event.
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if(handler != null)
			((DiagramElementHandler2) handler).visitDiagramPoint(level.elementId,level.element);
		else
			reader.eventHandler.endElement(level.element);
		return;
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int level, StreamState state)
	throws IOException
	{
		/*
		 *	Reactivates the cursor stored by sendEvent.
		 */
		this.reader.makeActive();
		// Always returns false after reactivating the stored cursor.
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor reader)
	throws IOException
	{
		// A negative value means no event has been chosen yet; the loop ends once a state produces
		// a child event, or 0 at the end of the children.
		int newEvent = -1;
		ParseState level = reader.levels[reader.elementLevel];

		/*
		 *	If the parent element is empty, there are no children.
		 */
		if(reader.levels[reader.elementLevel - 1].element.elementEmpty)
			return 0;
		// Reads the next child, or ElementInfo.NOELEMENT at the closing tag; null means nothing
		// further can be read, so no event is returned.
		ElementInfo info = reader.readElementWithMC(transform, false, 12389, 12390, 12391);
		if(info == null)
			return 0;
		level.inPreorder = false;
		// States follow the child order: 1 to 3 expect the property-set child (kind 2043), 4 shape
		// properties, 5 text body, 6 extension list, and 0 the end. A state that doesn't match
		// moves on without reading, so any child may be absent. For example, a point whose only
		// child is a text body goes through states 1, 4 and 5; state 5 matches kind 2045, sets
		// state 6 and returns that child's event.
		while(newEvent < 0)
		{
			/*
			 *	Switch on the element handler state.
			 */
			switch(level.elementState)
			{
			case 0:
				// At the end state only the closing tag is accepted. Any other element goes
				// through invalidElement, which supplies the next element to test; NOELEMENT
				// yields 0.
				if(info != ElementInfo.NOELEMENT)
				{
					info = reader.invalidElement(info, 12389, 12390, 12391);
					continue;
				}
				newEvent = 0;
				continue;

			case 1:
				// State 1 sets the recovery fields and then runs the same first-child check that
				// states 2 and 3 use.
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;

			case 2:
			case 3:
				break;

			/*
			 *	Element with the foreign type "CT_ShapeProperties".
			 */
			case 4:
				if(info.elementKind != 2044)
				{
					// Not shape properties: elementIndex is restored from saveCount2 and the same
					// element is retried against the text body state.
					level.elementIndex = level.saveCount2;
					level.elementState = 5;
					continue;
				}
				if(info == ElementInfo.NOELEMENT)
				{
					if(reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if(reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					continue;
				}
				if(info.elementKind != 2044)
				{
					info = reader.invalidElement(info, 12389, 12390, 12391);
					continue;
				}
				if(info.qualified == false)
				{
					info = reader.invalidElement(info, 12389, 12390, 12391);
					continue;
				}
				level.elementState = 5;
				// The foreign type is looked up only once and then cached on the transform for
				// later calls.
				if(transform.shapePropertiesType == null)
					transform.shapePropertiesType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
				// The state is advanced before returning, so the next call starts by looking for
				// the text body.
				newEvent = reader.setupElement(2044, transform.shapePropertiesType);
				continue;

			/*
			 *	Element with the foreign type "CT_TextBody".
			 */
			case 5:
				if(info.elementKind != 2045)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 6;
					continue;
				}
				if(info == ElementInfo.NOELEMENT)
				{
					if(reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if(reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					continue;
				}
				if(info.elementKind != 2045)
				{
					info = reader.invalidElement(info, 12389, 12390, 12391);
					continue;
				}
				if(info.qualified == false)
				{
					info = reader.invalidElement(info, 12389, 12390, 12391);
					continue;
				}
				level.elementState = 6;
				if(transform.textBodyType == null)
					transform.textBodyType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
				newEvent = reader.setupElement(2045, transform.textBodyType);
				continue;

			/*
			 *	Element with the foreign type "CT_OfficeArtExtensionList".
			 */
			case 6:
				// Not an extension list and no optional child remains, so the state drops to 0,
				// where this element is rejected unless it is the closing tag.
				if(info.elementKind != 2025)
				{
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					continue;
				}
				if(info == ElementInfo.NOELEMENT)
				{
					if(reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if(reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
					continue;
				}
				if(info.elementKind != 2025)
				{
					info = reader.invalidElement(info, 12389, 12390, 12391);
					continue;
				}
				if(info.qualified == false)
				{
					info = reader.invalidElement(info, 12389, 12390, 12391);
					continue;
				}
				level.elementState = 0;
				if(transform.extensionListType == null)
					transform.extensionListType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
				newEvent = reader.setupElement(2025, transform.extensionListType);
				continue;

			// Any unknown state restarts at the end check.
			default:
				level.elementState = 0;
				continue;
			}

			/*
			 *	States 1 to 3: the first child element.
			 */
			if(info.elementKind != 2043)
			{
				// The first child is absent, so the same element is tried against shape
				// properties.
				level.elementIndex = level.saveCount2;
				level.elementState = 4;
				continue;
			}
			if(info == ElementInfo.NOELEMENT)
			{
				if(reader.hasLogger())
					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
				if(reader.hasScrubContext())
					reader.getScrubContext().hasInvalidXML = true;
				level.elementState = 0;
				continue;
			}
			if(info.elementKind != 2043)
			{
				info = reader.invalidElement(info, 12389, 12390, 12391);
				continue;
			}
			if(info.qualified == false)
			{
				info = reader.invalidElement(info, 12389, 12390, 12391);
				continue;
			}
			// The property-set type is taken straight from the transform, with no foreign lookup.
			level.elementState = 4;
			newEvent = reader.setupElement(2043, transform.ctElemPropSet);
		}
		return newEvent;
	}
}
