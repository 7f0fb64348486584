/*
 * Binds an element with a string trans attribute and an integer scaling attribute, each present
 * only when its has-flag is set. sendEvent stores the cursor and hands the element to the
 * namespace's DrawingMainEventHandler or to the cursor's generic handler, and sendEndEvent mirrors
 * it. While pending is set, unbind rewrites the current element's attributes from the fields.
 * write builds a new element from a name and namespace, then writes the same attributes. Element
 * content is skipped, not bound.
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
 * Data binder for an element with {@code trans} and {@code scaling} attributes.
 **/
public final class TransScalingBinding implements Cloneable, CursorState
{
	/**
	 * Owning transform; null when the no-argument constructor is used.
	 */
	final MS2010DrawingMainTransform transform;

	// ================================================================
	// Constructors
	// ================================================================

	public TransScalingBinding(MS2010DrawingMainTransform transform)
	{
		this.transform = transform;
	}

	public TransScalingBinding()
	{
		this.transform = null;
	}

	/**
	 * Not set true in this class; unbind writes only while it is true and clears it first, so
	 * repeated calls write once.
	 */
	public boolean pending;
	public boolean modified;

	@Override
	public final void readData(XmlCursor cursor) throws IOException
	{
		// Reads no attribute values; it only cancels a pending write-back.
		pending = false;
	}

	@Override
	public boolean isModified() { return modified; }

	/** Member fields for attributes **/

	public String transValue;
	/**
	 * Decides whether trans is written at all, independent of whether transValue is null.
	 */
	public boolean hasTrans;
	public int scalingValue;
	/**
	 * When false, scalingValue is ignored on output.
	 */
	public boolean hasScaling;

	private boolean active = false;
	/**
	 * Set by sendEvent and needed by unbind and resolveRef; clone clears it in the copy.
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

		// The cursor and ElementInfo stand in for the lookup and resolver, which writeAttributes
		// never uses.
		writeAttributes(cursor, ei, ei);
	}

	@Override
	public final void write(TransformLookup transform, NamespaceResolver nsCtx, XmlNamespace ns, String name, ElementInfo ei) throws IOException
	{
		// After reset the name must be the first buffer text, because elementLength is the whole
		// buffer length; a prefix is appended only when ns is not the same object as the default
		// namespace.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(name);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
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
		// The count restarts at 0, so earlier attributes in ei are overwritten; empty slots are
		// allocated with newAttribute.
		ei.attributeCount = 0;
		if (hasTrans)
		{
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			attr = ei.attributes[ei.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = ei.buf;
			attr.valueOffset = buf.length();
			// With hasTrans set and a null transValue, the attribute is still written, with an
			// empty value of length 0.
			if (transValue != null)
				buf.append(transValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("trans");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// Written after trans, so it takes the next slot. With both flags set the count ends at 2;
		// with only hasScaling it is 1 and scaling uses slot 0.
		if (hasScaling)
		{
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
			attr = ei.attributes[ei.attributeCount++];
			attr.kind = 0;
			StringBuffer buf = ei.buf;
			attr.valueOffset = buf.length();
			// Each value comes before its name in the buffer; for example, 150 appends "150" with
			// valueLength 3, then "scaling" with nameLength 7.
			buf.append(scalingValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("scaling");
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
		// A field-by-field copy; only context is cleared, so the copy starts unbound to any
		// cursor. Cloneable is implemented, so the catch branch cannot be reached.
		TransScalingBinding copy = (TransScalingBinding) super.clone();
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
		ElementEventListener evaluator = cursor.getEventHandler(
			XmlNamespace.ms_2010_drawing_main);
		// A registered listener must be a DrawingMainEventHandler; it receives this binding and
		// becomes the level's namespaceHandler. Otherwise only the generic start event is sent.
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
			eventEvaluator.onEndTransScalingBinding(ps.elementId, ei);
		}
		else
		{
			cursor.eventHandler.endElement(ei);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int idRef, StreamState refCursor) throws IOException
	{
		// Resolves nothing and always returns false; it only calls makeActive on the stored
		// context.
		XmlCursor myCursor = context;
		boolean resolved = false;
		context = myCursor;
		context.makeActive();
		return resolved;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor) throws IOException
	{
		// Skips through to the element end when the parent level's element is not empty and the
		// depth is above 2; the result is always 0.
		ParseState ps = cursor.levels[cursor.elementLevel-1];
		if (!ps.element.elementEmpty && cursor.elementLevel > 2)
		{
			cursor.readElementEnd(false); // Skip contents
		}
		return 0;
	}
}
