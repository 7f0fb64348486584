/*
 * Binds an element whose only attribute is the boolean val, and turns the bound fields back into
 * element data for output. During parsing, sendEvent stores the cursor in context and passes the
 * element either to the namespace's DrawingMainEventHandler through onStart or to the cursor's
 * generic handler; sendEndEvent does the same for the end event. While pending is set, unbind
 * rewrites the current element's attributes from value and hasValue into that element's buffer.
 * write instead builds a fresh element from a name and namespace and then adds the same
 * attributes. Element content is never bound.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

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

/**
 * Data binder for an element with a boolean {@code val} attribute.
 **/
public final class BooleanValBinding implements Cloneable, CursorState
{
	/**
	 * Owning transform; it stays null when the no-argument constructor is used.
	 */
	final MS2010DrawingMainTransform transform;

	// ================================================================
	// Constructors
	// ================================================================

	public BooleanValBinding(MS2010DrawingMainTransform transform)
	{
		this.transform = transform;
	}

	public BooleanValBinding()
	{
		this.transform = null;
	}

	/**
	 * Nothing in this class sets this true. unbind acts only while it is true and clears it first,
	 * so repeated unbind calls write at most once.
	 */
	public boolean pending;
	/**
	 * Returned by isModified; this class never changes it, while writeAttributes marks the
	 * ElementInfo rather than this field.
	 */
	public boolean modified;

	/**
	 * Reads no attributes from the cursor; it only clears pending, so a read drops any write-back
	 * requested earlier.
	 */
	@Override
	public final void readData(XmlCursor cursor) throws IOException
	{
		pending = false;
	}

	@Override
	public boolean isModified() { return modified; }

	/** Member fields for attributes **/

	public boolean value;
	/**
	 * When false, writeAttributes leaves the element with no attributes, whatever value holds.
	 */
	public boolean hasValue;

	private boolean active = false;
	/**
	 * Set by sendEvent and read by unbind and resolveRef, so those two depend on sendEvent having
	 * run first; clone clears it in the copy.
	 */
	public XmlCursor context;

	@Override
	public final void unbind() throws IOException
	{
		if (!pending) return;

		pending = false;
		XmlCursor cursor = context;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo ei = ps.element;
		ps = cursor.levels[cursor.elementLevel];
		ei = ps.element;

		cursor.protectBuffer(ei.buf);

		// The cursor stands in as the TransformLookup and the ElementInfo as the
		// NamespaceResolver, which works because writeAttributes uses neither argument.
		writeAttributes(cursor, ei, ei);
	}

	@Override
	public final void write(TransformLookup transform, NamespaceResolver nsCtx, XmlNamespace ns, String name, ElementInfo ei) throws IOException
	{
		// After reset the name must be the first text in ei.buf, because elementLength is taken as
		// the whole buffer length; for example, name "flag" gives elementOffset 0 and
		// elementLength 4.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(name);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		// An identity comparison, so only the very same XmlNamespace object counts as the default;
		// otherwise the mapped prefix is stored right after the name.
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else
		{
			String prefix = ei.mapNamespace(ei.elementNamespace, nsCtx);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(transform, nsCtx, ei);
	}

	public final void writeAttributes(TransformLookup transform, NamespaceResolver nsCtx, ElementInfo ei) throws IOException
	{
		ei.modified = true;
		AttributeInfo attr = null;
		// The count restarts at 0, so attributes already in ei are overwritten rather than added
		// to; existing slots are reused and newAttribute is called only for an empty slot.
		ei.attributeCount = 0;
		if (hasValue)
		{
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			attr = ei.attributes[ei.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = ei.buf;
			attr.valueOffset = buf.length();
			// append(boolean) writes "true" or "false". With buffer length 4, value false takes
			// offset 4 with length 5, then "val" takes offset 9 with length 3.
			buf.append(value);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("val");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	/**
	 * Object.clone gives a field-by-field copy that shares transform. The copy loses context so it
	 * is not tied to the original's cursor. CloneNotSupportedException cannot arise because the
	 * class implements Cloneable.
	 */
	@Override
	public final Object clone()
	{
	try
	{
		BooleanValBinding copy = (BooleanValBinding) super.clone();
		copy.context = null;
		return copy;
	}
	catch (CloneNotSupportedException ex)
	{
		throw new Error("Can't happen???");
	}
	}

	@Override
	public void setVariables(XmlCursor cursor) throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException
	{
		this.context = cursor;
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo ei = ps.element;
		// A registered listener must be a DrawingMainEventHandler; it receives this binding and is
		// also stored on the parse level as namespaceHandler. Without a listener, only the generic
		// start event is sent.
		ElementEventListener evaluator = cursor.getEventHandler(
			XmlNamespace.ms_2010_drawing_main);
		if (evaluator != null)
		{
			DrawingMainEventHandler eventEvaluator = (DrawingMainEventHandler) evaluator;
			eventEvaluator.onStart(ps.elementId, ei, this);
			ps.namespaceHandler = evaluator;
		}
		else
		{
			cursor.eventHandler.startElement(ei);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException
	{
		ParseState ps = cursor.levels[cursor.elementLevel];
		ElementInfo ei = ps.element;
		ElementEventListener evaluator = cursor.getEventHandler(
			XmlNamespace.ms_2010_drawing_main);
		if (evaluator != null)
		{
			DrawingMainEventHandler eventEvaluator = (DrawingMainEventHandler) evaluator;
			// Unlike onStart, the end callback gets just the element id and info, not this
			// binding.
			eventEvaluator.onEndBooleanValBinding(ps.elementId, ei);
		}
		else
		{
			cursor.eventHandler.endElement(ei);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int idRef, StreamState refCursor) throws IOException
	{
		// Resolves nothing and always returns false; its only effect is calling makeActive on the
		// stored context.
		XmlCursor myCursor = context;
		boolean resolved = false;
		context = myCursor;
		context.makeActive();
		return resolved;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException
	{
		// Checks the parent level (elementLevel-1). When that element is not empty and the depth
		// is above 2, the cursor reads through to the element's end; the result is always 0.
		ParseState ps = cursor.levels[cursor.elementLevel-1];
		if (!ps.element.elementEmpty && cursor.elementLevel > 2)
		{
			cursor.readElementEnd(false); // Skip contents
		}
		return 0;
	}
}
