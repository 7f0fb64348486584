/*
 * Binds an element whose content is a single integer, held in value, and writes that integer back
 * as the element's simple content. readData asks the cursor to read the simple content and clears
 * pending. sendEvent stores the cursor and hands the element to the namespace's
 * DrawingMainEventHandler or, without one, sends a generic start event plus any text. unbind
 * rewrites the content of the current element while pending is set, and write builds a new element
 * around the content.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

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
 * Data binder for an element with integer simple content.
 **/
public final class SimpleContentBinding implements CursorState
{
	// ================================================================
	// Constructors
	// ================================================================

	public SimpleContentBinding(MS2010DrawingMainTransform transform)
	{
		this.transform = transform;
	}

	public SimpleContentBinding()
	{
		// Delegates, so transform is null.
		this(null);
	}

	MS2010DrawingMainTransform transform;
	/**
	 * Written as decimal text by writeSimpleContent; for example, -12 becomes "-12" with length 3.
	 */
	public int value;

	public boolean pending;
	public boolean modified;

	@Override
	public void readData(XmlCursor cursor) throws IOException
	{
		// Clearing pending before the read drops any write-back requested earlier for this
		// element.
		this.pending = false;
		cursor.readSimpleContent();
	}

	@Override
	public boolean isModified() { return modified; }

	/** Member fields **/

	public XmlCursor context;

	@Override
	public void unbind() throws IOException
	{
		if (!pending) return;

		pending = false;
		XmlCursor cursor = context;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo ei = ps.element;
		cursor.protectBuffer(ei.buf);

		// The cursor serves as the TransformLookup, which writeSimpleContent does not use.
		writeSimpleContent(cursor, ei);
	}

	public void writeSimpleContent(TransformLookup transform, ElementInfo ei) throws IOException
	{
		ei.modified = true;
		StringBuffer buf = ei.buf;
		// Offset and length bracket the appended digits inside the shared buffer; for example,
		// buffer length 10 and value 42 give offset 10 and length 2.
		ei.simpleContentOffset = ei.buf.length();
		buf.append(value);
		ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}

	@Override
	public void write(TransformLookup transform, NamespaceResolver nsCtx, XmlNamespace ns, String name,
		ElementInfo ei) throws IOException
	{
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(name);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		// Same layout as the attribute binders: the name at offset 0, an optional prefix after it,
		// then the content digits.
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else
		{
			String prefix = ei.mapNamespace(ei.elementNamespace, nsCtx);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeSimpleContent(transform, ei);
	}

	@Override
	public void sendEvent(XmlCursor cursor) throws IOException
	{
		this.context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo ei = ps.element;
		ElementEventListener evaluator = cursor.getEventHandler(XmlNamespace.ms_2010_drawing_main);
		if (evaluator != null)
		{
			DrawingMainEventHandler eventEvaluator = (DrawingMainEventHandler) evaluator;
			eventEvaluator.onStart(ps.elementId, ei, this);
		}
		else
		{
			cursor.eventHandler.startElement(ei);
			// Text goes out only when the content is non-empty; in the listener branch no text
			// event is sent at all.
			if (ei.simpleContentLength > 0)
			{
				cursor.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
			}
		}
	}

	@Override
	public void sendEndEvent(XmlCursor cursor) throws IOException
	{
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo ei = ps.element;
		ElementEventListener evaluator = cursor.getEventHandler(XmlNamespace.ms_2010_drawing_main);
		if (evaluator != null)
		{
			DrawingMainEventHandler eventEvaluator = (DrawingMainEventHandler) evaluator;
			eventEvaluator.onEndSimpleContentBinding(ps.elementId, ei);
		}
		else
		{
			cursor.eventHandler.endElement(ei);
		}
	}

	@Override
	public void setVariables(XmlCursor cursor)
	{
	}

	@Override
	public int moveNextChild(XmlCursor cursor) throws IOException
	{
		// Checks the parent level's emptiness and skips to the element end only deeper than level
		// 2; the result is always 0.
		ParseState ps = cursor.levels[cursor.elementLevel-1];
		if (!ps.element.elementEmpty && cursor.elementLevel > 2)
		{
			cursor.readElementEnd(false); // Skip contents
		}
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int idRef, StreamState refCursor)
	{
		// Resolves nothing and leaves context untouched.
		return false;
	}
}
