/*
 * Holds one element's table positioning attributes as value and flag pairs, and writes them back
 * as attribute records into an ElementInfo buffer. While parsing, sendEvent remembers the cursor
 * and sends a start event to the registered wordprocessing namespace listener, or to the cursor's
 * generic event handler if there is none; sendEndEvent does the same for the end event. When
 * outside code has changed the fields and set dirty, unbind rebuilds the current level's element
 * through writeAttributes. write instead builds a fresh element name and then the same attributes.
 * Enumerated fields are turned into text through mappers held on the shared transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.BufferLongs;
import net.solbero.LongBufferCodecCopy;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Handler for an element whose content is a set of table positioning attributes
public final class FramePrHandler implements Cloneable, CursorState
{
	/**
	 * Supplies vertAnchorMapper and horzAnchorMapper, and caches the xAlignType and yAlignType
	 * lookups. It is null after the no-argument constructor, so writeAttributes must not run with
	 * hasVertAnchor, hasHorzAnchor, hasTblpXSpec or hasTblpYSpec set, because those branches
	 * dereference it.
	 */
	final MsooxWordProcessingTransform transform;
	public FramePrHandler(MsooxWordProcessingTransform transform)
	{
		this.transform = transform;
	}
	/**
	 * Leaves transform null, so only the purely numeric attributes can be written by an instance
	 * built this way.
	 */
	public FramePrHandler()
	{
		this.transform = null;
	}

	// Local values as parsed from the element's attributes.

	public boolean dirty;

	/**
	 * Returned by isModified; nothing in this class sets it.
	 */
	public boolean modified;
	
	private boolean unusedFlag = false;
	
	/**
	 * Each value field below is paired with a has-flag, and writeAttributes emits the value only
	 * when its flag is true, so a default of 0 with the flag false writes nothing.
	 */
	public long leftFromText;

	public boolean hasLeftFromText;

	public long rightFromText;

	public boolean hasRightFromText;

	public long topFromText;

	public boolean hasTopFromText;

	public long bottomFromText;

	public boolean hasBottomFromText;

	/**
	 * Enumeration index, turned into text by transform.vertAnchorMapper; horzAnchor below works
	 * the same way through horzAnchorMapper.
	 */
	public int vertAnchor;

	public boolean hasVertAnchor;

	public int horzAnchor;

	public boolean hasHorzAnchor;

	/**
	 * Index into the shared ST_XAlign type, which writeAttributes resolves lazily; tblpYSpec uses
	 * ST_YAlign the same way.
	 */
	public int tblpXSpec;

	public boolean hasTblpXSpec;

	public long tblpX;

	public boolean hasTblpX;

	public int tblpYSpec;

	public boolean hasTblpYSpec;

	public long tblpY;

	public boolean hasTblpY;

	/**
	 * Cursor stored by sendEvent, later used by unbind and resolveRef; clone sets it to null in
	 * the copy.
	 */
	public XmlCursor reader;

	@Override
	public final void readData(XmlCursor in) throws IOException
	{
		// Attributes are not parsed here; clearing dirty stops a freshly read element from being
		// rebuilt by unbind.
		this.dirty = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	@Override
	public final void unbind() throws IOException
	{
		// Only a handler flagged dirty rebuilds its element, so an unchanged element keeps its
		// parsed buffer.
		if (!this.dirty) return;// nothing here

		// Cleared before the rebuild so a second unbind call does not append the attributes again.
		// Needs a prior sendEvent, since this.reader is read next.
		dirty = false;

		XmlCursor reader = this.reader;

		// we're gonna fill this one...
		ElementInfo element = reader.levels[reader.elementLevel].element;

		ElementInfo copyFrom = reader.levels[reader.elementLevel].element;

		reader.protectBuffer(element.buf);
		// The current level's element is passed both as the target and in the resolver position,
		// so prefixes are looked up through it.
		writeAttributes(reader, copyFrom, element);

	}

	@Override
	public final void write(TransformLookup reader, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException
	{
		// initialize...
		element.reset();

		// Calculate element name and prefix...
		element.elementOffset = 0;
		// The name always starts at offset 0 after reset; with localName "abc", elementLength
		// becomes 3 and any prefix starts at offset 3.
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

		// A reference comparison: a prefix is stored only when the namespace object is not the
		// element's default one.
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		}
		else
		{
			String preferredPrefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(preferredPrefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		// Attributes are appended after the name and prefix, so their offsets all come after those
		// of the name.
		writeAttributes(reader, resolver, element);

	}

	/**
	 * Rebuilds the attribute list in a fixed order (leftFromText, rightFromText, topFromText,
	 * bottomFromText, vertAnchor, horzAnchor, tblpXSpec, tblpX, tblpYSpec, tblpY), emitting only
	 * those whose has-flag is set. For each one it appends the value, then the local name, then
	 * the prefix to element.buf, and records offset and length pairs for all three.
	 */
	public final void writeAttributes(TransformLookup reader, NamespaceResolver resolver, ElementInfo element) throws IOException
	{
		// mark for serialization
		element.modified = true;

		String preferredPrefix = null;
		ElementInfo.AttributeInfo attr;

		// Restarting the count overwrites earlier records in place; the attributes array must have
		// a slot for each set flag, up to ten.
		element.attributeCount=0;
		if (this.hasLeftFromText)
		{
			// An existing record in a slot is reused and a new one is created only for an empty
			// slot, so repeated rebuilds do not allocate again.
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			// Worked layout: if buf holds 10 chars and the value takes k chars, valueOffset is 10,
			// valueLength is k, nameOffset is 10+k and nameLength is 12 for "leftFromText".
			LongBufferCodecCopy.append(buf, leftFromText);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("leftFromText");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				// The prefix is fetched at most once per call and then shared by every attribute,
				// since all of them are in the wordprocessing namespace.
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //hasLeftFromText

		if (this.hasRightFromText)
		{
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			LongBufferCodecCopy.append(buf, rightFromText);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("rightFromText");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //hasRightFromText

		if (this.hasTopFromText)
		{
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			LongBufferCodecCopy.append(buf, topFromText);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("topFromText");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //hasTopFromText

		if (this.hasBottomFromText)
		{
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			LongBufferCodecCopy.append(buf, bottomFromText);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("bottomFromText");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //hasBottomFromText

		if (this.hasVertAnchor)
		{
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			// With an enumeration the mapper appends the text for the index, and valueLength
			// measures whatever it appended.
			transform.vertAnchorMapper.unmapEnumeration(buf, vertAnchor);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("vertAnchor");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //hasVertAnchor

		if (this.hasHorzAnchor)
		{
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			transform.horzAnchorMapper.unmapEnumeration(buf, horzAnchor);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("horzAnchor");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //hasHorzAnchor

		if (this.hasTblpXSpec)
		{
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			// The resolved type is cached on the transform, so later handlers sharing that
			// transform skip the lookup.
			if (transform.xAlignType == null)
			{
				// resolve the shared type lazily
				transform.xAlignType = reader.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_XAlign");
			}

			/* enumeration */
			((EnumerationMapper)transform.xAlignType).unmapEnumeration(buf, tblpXSpec);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("tblpXSpec");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //hasTblpXSpec

		if (this.hasTblpX)
		{
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			// The table position values are appended with BufferLongs, while the four FromText
			// distances use LongBufferCodecCopy.
			BufferLongs.append(buf, tblpX);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("tblpX");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //hasTblpX

		if (this.hasTblpYSpec)
		{
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			// Same lazy lookup and caching as for tblpXSpec, but for the vertical alignment type.
			if (transform.yAlignType == null)
			{
				// resolve the shared type lazily
				transform.yAlignType = reader.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_YAlign");
			}

			/* enumeration */
			((EnumerationMapper)transform.yAlignType).unmapEnumeration(buf, tblpYSpec);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("tblpYSpec");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //hasTblpYSpec

		if (this.hasTblpY)
		{
			if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			element.attributeCount++;
			attr.kind = 0;
			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			BufferLongs.append(buf, tblpY);
			attr.valueLength = buf.length() - attr.valueOffset;

			// a name for the attribute...
			attr.nameOffset = buf.length();
			buf.append("tblpY");
			attr.nameLength = buf.length() - attr.nameOffset;

			// prefix, looked up once...
			if (preferredPrefix == null)
			{
				preferredPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
			}
			attr.prefixOffset = buf.length();
			buf.append(preferredPrefix);
			attr.prefixLength = buf.length() - attr.prefixOffset;

			attr.namespace = XmlNamespace.openxml_wordprocessing;

		} //hasTblpY

	}

	@Override
	public final Object clone()
	{
		try
		{
			// Shallow copy: the value fields are copied and the copy shares transform; the cursor
			// is dropped so the copy is not bound to one.
			FramePrHandler x = (FramePrHandler)super.clone();
			x.reader = null;
			return x;
		}
		catch (CloneNotSupportedException e)
		{
			// Not reachable, since the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException
	{
		// nothing here...
	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException
	{
		// Kept so that unbind and resolveRef can reach the cursor later.
		this.reader = reader;
		ParseState state = reader.levels[reader.elementLevel];
		ElementInfo element = state.element;
		ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null)
		{
			((WordprocessingHandler)namespaceHandler).handle(state.elementId, element, this);

			// Recorded on the parse state only on this path; the generic path leaves
			// state.namespaceHandler unchanged.
			state.namespaceHandler = namespaceHandler;
		}
		else
		{
			// generic handler.
			reader.eventHandler.startElement(element);
		}

	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException
	{
		ParseState state = reader.levels[reader.elementLevel];
		ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		// Mirrors sendEvent, so whichever listener got the start event also receives the end
		// event, as long as registration does not change in between.
		if (namespaceHandler != null)
		{
			((WordprocessingHandler)namespaceHandler).afterFramePrHandler(state.elementId, state.element);
		}
		else
		{
			// generic handler.
			reader.eventHandler.endElement(state.element);
		}
	}

	// Reactivates the cursor stored by sendEvent.
	@Override
	public boolean resolveRef(XmlCursor reader, int kind, StreamState factory) throws IOException
	{
		// Uses the cursor from sendEvent and ignores the reader argument, so sendEvent must have
		// run on this instance first; a fresh clone has no cursor.
		this.reader.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException
	{
		// Skip to the end element unless the parent is empty or near the top.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty || reader.elementLevel <= 2)
		{
			// nothing to search for...
			return 0;
		}

		// search for matching end element...
		reader.readElementEnd(false);
		// Always 0, on both paths.
		return 0;
	}

}
