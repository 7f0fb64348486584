/*
 * Handles an element without child elements whose output is its name, its prefix and an optional
 * wordml "lim" attribute carrying limitValue. write rebuilds the name and prefix in the element
 * buffer, then writeLimitAttribute replaces all attributes with that one when hasLimit is set.
 * sendEvent stores the cursor in context and routes start and end events to the wordml handler
 * when one is registered, else to the cursor's generic listener. unbind acts only when pendingRead
 * is set, and it relies on that stored context.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LimitAttributeHandler
implements Cloneable, CursorState
{

    //@type MS2010WordWordmlTransform
    final MS2010WordWordmlTransform transform;

    public boolean modified;

    /**
     * When false, writeLimitAttribute leaves the element with no attributes.
     */
    public boolean hasLimit;

    /**
     * Written as the attribute value; null yields an empty value.
     */
    public String limitValue;

    /**
     * When set, the next unbind protects the buffer and rewrites the attribute; readData and
     * unbind both clear it.
     */
    public boolean pendingRead;

    public XmlCursor context;

    private boolean enabled = false;

	public LimitAttributeHandler(MS2010WordWordmlTransform t)
	{

		transform = t;
	}

	public LimitAttributeHandler()
	{

		transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor)
		throws java.io.IOException
	{

		pendingRead = false;
		return;
	}

	@Override
	public boolean isModified()
	{

		return modified;
	}

	@Override
	public final void unbind()
		throws java.io.IOException
	{

		if (!pendingRead)
		{

			return;
		}

		pendingRead = false;
		XmlCursor cursor;
		cursor = context;
		ElementInfo element;
		element = cursor.levels[cursor.elementLevel].element;
		ElementInfo contextLevel;
		contextLevel = cursor.levels[cursor.elementLevel].element;
		StringBuffer protectBuffer;
		protectBuffer = element.buf;
		// The buffer is protected through the cursor before the attribute is appended to it.
		cursor.protectBuffer(protectBuffer);

		writeLimitAttribute(cursor, contextLevel, element);
	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo element)
		throws java.io.IOException
	{

		element.reset();
		element.elementOffset = 0;
		//@type java.lang.StringBuffer
		StringBuffer buf;
		buf = element.buf;
		buf.append(name);
		// The name runs from offset 0 with a length equal to the buffer length, so the buffer must
		// be empty after reset.
		element.elementLength = buf.length();
		element.elementNamespace = ns;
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

		writeLimitAttribute(lookup, resolver, element);
	}

	public final void writeLimitAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
		throws java.io.IOException
	{

		element.modified = true;
		//@type java.lang.String
		String nsprefix;
		//@type net.solbero.core.xml.ElementInfo.AttributeInfo
		ElementInfo.AttributeInfo contextA;
		nsprefix = null;
		// Resetting the count drops earlier attributes, so the lim attribute always lands in slot
		// 0.
		element.attributeCount = 0;
		if (hasLimit)
		{

			//@type net.solbero.core.xml.ElementInfo.AttributeInfo
			ElementInfo.AttributeInfo attribute;
			// A slot is created only if it is empty; an existing AttributeInfo there is reused.
			if (element.attributes[element.attributeCount] == null)
			{

				element.attributes[element.attributeCount] = element.newAttribute();
			}

			attribute = element.attributes[element.attributeCount];
			contextA = attribute;
			element.attributeCount++;
			contextA.kind = 0;
			//@type java.lang.StringBuffer
			StringBuffer count;
			count = element.buf;
			// Value, name and prefix are appended in that order, and each is measured by the
			// buffer's growth. With 10 characters already buffered and limitValue "5", the value
			// is at offset 10 with length 1, the name at 11 with length 3, and the prefix starts
			// at 14.
			contextA.valueOffset = count.length();
			if (limitValue != null)
			{

				count.append(limitValue);
			}

			contextA.valueLength = count.length() - contextA.valueOffset;
			contextA.nameOffset = count.length();
			count.append("lim");
			contextA.nameLength = count.length() - contextA.nameOffset;
			if (nsprefix == null)
			{

				// nsprefix is still null here, so the wordml prefix is looked up from resolver on
				// every call.
				nsprefix = resolver.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			}

			contextA.prefixOffset = count.length();
			count.append(nsprefix);
			contextA.prefixLength = count.length() - contextA.prefixOffset;
			contextA.namespace = XmlNamespace.ms_2010_word_wordml;
		}

		return;
	}

	@Override
	public final Object clone()
	{

		try
		{

			LimitAttributeHandler lhandler;
			lhandler = (LimitAttributeHandler) super.clone();
			// The shallow copy shares transform; context is cleared so the clone is not bound to
			// this cursor.
			lhandler.context = null;
			return lhandler;
		}
		catch (java.lang.CloneNotSupportedException e)
		{

			throw new java.lang.Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor cursor)
		throws java.io.IOException
	{

	}

	@Override
	public final void sendEvent(XmlCursor cursor)
		throws java.io.IOException
	{

		this.context = cursor;
		//@type net.solbero.core.xml.ParseState
		ParseState level;
		level = cursor.levels[cursor.elementLevel];
		//@type net.solbero.core.xml.ElementEventListener
		ElementEventListener nshandler;
		nshandler = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		// A registered wordml handler gets this handler through startChild and becomes the level's
		// namespaceHandler.
		if (nshandler != null)
		{

			((WordmlEventHandler)nshandler).startChild(level.elementId, level.element, this);
			level.namespaceHandler = nshandler;
		}
		else
		{

			ElementInfo contextElement;
			contextElement = level.element;
			cursor.eventHandler.startElement(contextElement);
		}

		return;
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor)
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

			((WordmlEventHandler)nshandler).endLimitAttributeHandler(level.elementId, level.element);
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
	public boolean resolveRef(XmlCursor cursor, int state, StreamState streamState)
		throws java.io.IOException
	{

		XmlCursor local;
		local = context;
		boolean more;
		more = false;
		this.context = local;
		// context is left as stored and made active; false is returned in every case.
		context.makeActive();
		return more;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor)
		throws java.io.IOException
	{

		//@type int
		int  state;
		// No children are read. For a non-empty parent deeper than level 2 the cursor reads to the
		// end tag, and 0 is returned.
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
}
