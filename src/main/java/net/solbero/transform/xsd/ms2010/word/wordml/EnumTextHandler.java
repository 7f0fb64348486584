/*
 * Reads and writes an element whose simple content is one enumeration keyword, held as enumIndex.
 * mapEnumeration turns text into an index through transform.lookupEnumeration, and
 * unmapEnumeration appends keywordNames[index]; 0 stands for no value in both directions. write
 * rebuilds the name and prefix in the element buffer, then writeContent appends the keyword as
 * simple content. sendEvent forwards the element and that text to the wordml handler or to the
 * cursor's generic listener. unbind acts only when pendingWrite is set, and it uses the cursor
 * that sendEvent stored.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumTextHandler
implements EnumerationMapper
{

    //@type MS2010WordWordmlTransform
    MS2010WordWordmlTransform transform;

    public boolean modified;

    public boolean pendingWrite;

    public XmlCursor context;

    /**
     * A value of 0 writes no text; any other value indexes keywordNames.
     */
    public int enumIndex;

	public EnumTextHandler(MS2010WordWordmlTransform t)
	{

		transform = t;
	}

	public EnumTextHandler()
	{

		this(null);
	}

	@Override
	public void readData(XmlCursor cursor)
		throws java.io.IOException
	{

		// Clearing pendingWrite before reading makes a later unbind a no-op.
		pendingWrite = false;
		cursor.readSimpleContent();
		return;
	}

	@Override
	public boolean isModified()
	{

		return modified;
	}

	@Override
	public void unbind()
		throws java.io.IOException
	{

		// Nothing is written unless pendingWrite is set; the flag is cleared first, so a repeated
		// call returns at once.
		if (!pendingWrite)
		{

			return;
		}

		pendingWrite = false;
		XmlCursor cursor;
		cursor = context;
		ElementInfo level;
		// This needs context from an earlier sendEvent; the buffer is protected before content is
		// appended to it.
		level = cursor.levels[cursor.elementLevel].element;
		StringBuffer protectBuffer;
		protectBuffer = level.buf;
		cursor.protectBuffer(protectBuffer);

		writeContent(cursor, level);
	}

	public void writeContent(TransformLookup lookup, ElementInfo element)
		throws java.io.IOException
	{

		//@type java.lang.StringBuffer
		StringBuffer buf;
		//@type net.solbero.core.xml.ElementInfo
		ElementInfo contextElement;
		element.modified = true;
		buf = element.buf;
		contextElement = element;
		// Content is measured as the buffer's growth. With 7 characters already in the buffer and
		// a 4-letter keyword, the offset is 7 and the length 4; index 0 gives length 0, so
		// sendEvent sends no text.
		contextElement.simpleContentOffset = buf.length();
		unmapEnumeration(buf, enumIndex);
		contextElement.simpleContentLength = buf.length() - contextElement.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo element)
		throws java.io.IOException
	{

		element.reset();
		element.elementOffset = 0;
		//@type java.lang.StringBuffer
		StringBuffer buf;
		buf = element.buf;
		buf.append(name);
		element.elementLength = buf.length();
		element.elementNamespace = ns;
		// The prefix is appended after the name only when ns differs by reference from the default
		// namespace.
		if (element.elementNamespace == element.defaultNamespace)
		{

			element.prefixLength = 0;
		}
		else
		{

			//@type java.lang.String
			String nsprefix;
			nsprefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = buf.length();
			buf.append(nsprefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

		writeContent(lookup, element);
	}

	@Override
	public int mapEnumeration(StringBuffer buf, int index, int length)
		throws TransformException
	{

		// Empty text maps to 0 without a lookup.
		if (length == 0)
		{

			return(0);
		}

		return(transform.lookupEnumeration(buf, index, length));
	}

	@Override
	public void unmapEnumeration(StringBuffer buf, int index)
		throws TransformException
	{

		// Index 0 appends nothing; any other value must lie within keywordNames.
		if (index != 0)
		{

			buf.append(MS2010WordWordmlTransform.keywordNames[index]);
			return;
		}

		return;
	}

	@Override
	public void sendEvent(XmlCursor cursor)
		throws java.io.IOException
	{

		this.context = cursor;
		//@type net.solbero.core.xml.ParseState
		ParseState level;
		level = cursor.levels[cursor.elementLevel];
		//@type net.solbero.core.xml.ElementInfo
		ElementInfo element;
		element = level.element;
		//@type net.solbero.core.xml.ElementEventListener
		ElementEventListener nshandler;
		nshandler = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (nshandler != null)
		{

			((WordmlEventHandler)nshandler).startChild(level.elementId, element, this);
		}
		else
		{

			cursor.eventHandler.startElement(element);
			// Text is sent only when there is content, so an unset value yields a bare start
			// event.
			if (element.simpleContentLength > 0)
			{

				cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}

		return;
	}

	@Override
	public void sendEndEvent(XmlCursor cursor)
		throws java.io.IOException
	{

		//@type net.solbero.core.xml.ParseState
		ParseState level;
		level = cursor.levels[cursor.elementLevel];
		//@type net.solbero.core.xml.ElementEventListener
		ElementEventListener nshandler;
		nshandler = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (nshandler != null)
		{

			((WordmlEventHandler)nshandler).endEnumTextHandler(level.elementId, level.element);
		}
		else
		{

			ElementInfo contextElement;
			contextElement = level.element;
			cursor.eventHandler.endElement(contextElement);
		}

		return;
	}

	@Override
	public void setVariables(XmlCursor cursor)
	{

	}

	@Override
	public int moveNextChild(XmlCursor cursor)
		throws java.io.IOException
	{

		//@type int
		int  state;
		// No child elements are read. If the parent is not empty and the level is deeper than 2,
		// the cursor reads to the end tag; 0 is returned in every case.
		if (!(cursor.levels[cursor.elementLevel - 1].element.elementEmpty))
		{

			if (cursor.elementLevel > 2)
			{

			    cursor.readElementEnd(false);
			}
		}

		state = 0;
		return state;
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int state, StreamState streamState)
	{

		// There are no references to resolve.
		return false;
	}
}
