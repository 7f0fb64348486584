/*
 * Binds an element that carries an optional lang attribute and a val attribute to plain string
 * fields. sendEvent stores the cursor and passes this object either to a namespace handler or to a
 * generic start event. unbind later rewrites the attributes from the fields when pendingWrite is
 * set. write lays the name, prefix and attribute text into the element's buffer as offset and
 * length pairs. moveNextChild only skips the end tag and reports no children.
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
 *	Structure for an element with the "lang" and "val" attributes.
 */
public final class LangValue
implements Cloneable, CursorState
{
	final DrawingDiagramTransform transform;

	/**
	 *	Constructor parameters.
	 */
	public LangValue(DrawingDiagramTransform transform)
	{
		this.transform = transform;
	}

	private boolean initialized = false;

	/**
	 *	Variables for attribute "lang".
	 */
	public String lang;
	/**
	 * lang is written only when this flag is set; a set flag with a null lang gives an empty
	 * value.
	 */
	public boolean hasLang;

	/**
	 *	Variables for attribute "val".
	 */
	public String value;

	/**
	 *	Read state.
	 */
	public boolean pendingWrite;
	/**
	 * Set by sendEvent; unbind and resolveRef read it, and clone clears it on the copy.
	 */
	public XmlCursor reader;
	public boolean modified;

	public LangValue()
	{
		transform=null;
		return;
	}

	@Override
	public final void readData(XmlCursor reader)
	throws IOException
	{
		// Reads nothing from the cursor; it only clears the pending write flag.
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
		// Cleared first so that a repeated unbind cannot append the attributes twice.
		pendingWrite = false;
		// Needs the cursor stored by an earlier sendEvent.
		XmlCursor reader = this.reader;
		ElementInfo info = reader.levels[reader.elementLevel].element;
		ElementInfo backup = reader.levels[reader.elementLevel].element;
		reader.protectBuffer(info.buf);
		writeAttributes(reader, backup, info);
	}

	@Override
	public final void write(TransformLookup xw, NamespaceResolver ns, XmlNamespace namespace, String elementName,
		ElementInfo info)
	throws IOException
	{
		// The name's length is measured from offset 0, so this relies on reset leaving the buffer
		// empty.
		info.reset();
		info.elementOffset = 0;
		info.buf.append(elementName);
		info.elementLength = info.buf.length() - info.elementOffset;

		/*
		 *	Lookup namespace prefix string
		 */
		info.elementNamespace = namespace;
		if(info.elementNamespace == info.defaultNamespace)
			info.prefixLength = 0;
		else
		{
			String nsName = info.mapNamespace(info.elementNamespace, ns);
			info.prefixOffset = info.buf.length();
			info.buf.append(nsName);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeAttributes(xw, ns, info);
	}

	public final void writeAttributes(TransformLookup xw, NamespaceResolver ns, ElementInfo info)
	throws IOException
	{
		info.modified = true;
		StringBuffer buf = info.buf;
		ElementInfo.AttributeInfo attr = null;
		// The attribute list is rebuilt from 0, reusing existing slots. For example, with element
		// name "t" and no lang, a val of "x" gets valueOffset 1, valueLength 1, nameOffset 2 and
		// nameLength 3, and attributeCount ends at 1.
		info.attributeCount = 0;

		/*
		 *	Write attribute "lang"
		 */
		if(hasLang)
		{
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attr = info.attributes[info.attributeCount];
			info.attributeCount++;

			attr.kind = 0;
			attr.valueOffset = buf.length();
			if(lang != null)
				buf.append(lang);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("lang");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

		/*
		 *	Write attribute "val"
		 */
		{
			// val is always written, as the last attribute; a null value gives an empty value.
			if(info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attr = info.attributes[info.attributeCount];
			info.attributeCount++;

			attr.kind = 0;
			attr.valueOffset = buf.length();
			if(value != null)
				buf.append(value);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("val");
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
			// Shallow copy with the cursor dropped, so the copy is not tied to the original's
			// element level.
			LangValue copy = (LangValue) super.clone();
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
		this.reader = reader;
		ParseState level = reader.levels[reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		// With a namespace handler, the handler receives this object and is recorded on the level;
		// otherwise only the generic start event is sent.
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
		// Chooses the listener the same way as sendEvent does.
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
		if(handler != null)
			((DiagramElementHandler2) handler).visitLangValue(level.elementId,level.element);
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
		/*
		 *	If the parent element is empty or this is a top level element,
		 *	there is no end element to skip.
		 */
		if(reader.levels[reader.elementLevel - 1].element.elementEmpty
			|| reader.elementLevel <= 2)
			return 0;

		/*
		 *	Skip the end element of this element.
		 */
		reader.readElementEnd(false);
		// Always returns 0: this element reports no child elements.
		return 0;
	}
}
