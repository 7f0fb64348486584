/*
 * Reads and writes an office-math element that has no children and a single val attribute in the
 * office-math namespace, whose text is enumValue mapped back through transform.stTopBotType.
 * writeValueAttribute is the write path. It is reached from write after the tag and prefix are
 * rebuilt, or from unbind for the cursor's current element while pending is set. readData only
 * clears pending, sendEvent binds the cursor and forwards the start to an OfficeMathHandler or to
 * the generic handler, and moveNextChild only consumes the element end. clone copies the handler
 * without its bound cursor.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

final public class MathValAttributeHandler  implements Cloneable, CursorState
{
	final OfficeMathTransform transform;
	public boolean pending, modified;
	private boolean validating = false;
	/**
	 * Id written as the text of the val attribute.
	 */
	public int enumValue;
	/**
	 * Set by sendEvent and cleared in clones; unbind and resolveRef use it.
	 */
	public XmlCursor context;

	public MathValAttributeHandler(OfficeMathTransform transform)
	{
		this.transform = transform;
	}

	public MathValAttributeHandler()
	{
		transform = null;
	}

	@Override
	public final void readData(XmlCursor context)
					throws IOException
	{
		pending = false;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Push current value on existing event buffer
	 */
	@Override
	public final void unbind()
					throws IOException
	{
		// Return if value unchanged
		if (!pending)
			return;
		pending = false;
		final XmlCursor context = this.context;
		ElementInfo element = context.levels[context.elementLevel].element;
		final ElementInfo sameElement = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		// Rewrites the element at the cursor's current level; protectBuffer is called before that
		// element's buffer is appended to.
		writeValueAttribute(context, sameElement, element);
	}

	@Override
	public final void write(TransformLookup toplevel,
							NamespaceResolver resolver,
							XmlNamespace namespace,
							String tag, ElementInfo context)
					throws IOException
	{
		context.reset();
		context.elementOffset = 0;
		context.buf.append(tag);
		context.elementLength = context.buf.length();
		context.elementNamespace = namespace;
		if (context.elementNamespace == context.defaultNamespace)
			context.prefixLength = 0;
		else
		{
			String curPrefix = context.mapNamespace(context.elementNamespace, resolver);
			context.prefixOffset = context.buf.length();
			context.buf.append(curPrefix);
			context.prefixLength = context.buf.length() - context.prefixOffset;
		}
		writeValueAttribute(toplevel, resolver, context);
	}

	public final void writeValueAttribute(TransformLookup toplevel,
										  NamespaceResolver resolver,
										  ElementInfo context)
					throws IOException
	{
		final StringBuffer buf;
		String nsPrefix;
		AttributeInfo attr;
		context.modified = true;
		nsPrefix = null;
		// Reset any attributes
		context.attributeCount = 0;
		// Write the val attribute
		if (context.attributes[context.attributeCount] == null)
		{
			context.attributes[context.attributeCount] = context.newAttribute();
		}
		attr = context.attributes[context.attributeCount];
		context.attributeCount++;
		attr.kind = 0;
		buf = context.buf;
		// Value, name and prefix text are appended to the element buffer in that order, each
		// located by the offset taken before its append and the length after. E.g. with a 3-char
		// tag and no element prefix, a 4-char value gives offset 3 and length 4, the name gets
		// offset 7 and length 3, and the prefix starts at offset 10.
		attr.valueOffset = buf.length();
		transform.stTopBotType.unmapEnumeration(buf, enumValue);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();
		buf.append("val");
		attr.nameLength = buf.length() - attr.nameOffset;
		// nsPrefix is set to null above, so the resolver is always asked for the office-math
		// prefix.
		if (nsPrefix == null)
			nsPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_office_math);
		attr.prefixOffset = buf.length();
		buf.append(nsPrefix);
		attr.prefixLength = buf.length() - attr.prefixOffset;
		attr.namespace = XmlNamespace.openxml_office_math;
	}

	@Override
	public final Object clone()
	{
		try
		{
			final MathValAttributeHandler obj = (MathValAttributeHandler) super.clone();
			obj.context = null;
			return obj;
		} catch (CloneNotSupportedException ex)
		{
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor context)
					throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor context)
					throws IOException
	{
		this.context = context;
		final ParseState lstate = context.levels[context.elementLevel];
		final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null)
		{
			((OfficeMathHandler) handler).readPart(lstate.elementId, lstate.element, this);
			lstate.namespaceHandler = handler;
		} else
			context.eventHandler.startElement(lstate.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor context)
					throws IOException
	{
		final ParseState lstate = context.levels[context.elementLevel];
		final ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (handler != null)
			((OfficeMathHandler) handler).enterPart12(lstate.elementId, lstate.element);
		else
			context.eventHandler.endElement(lstate.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int data,
							  StreamState state)
					throws IOException
	{
		final XmlCursor context = this.context;
		boolean done = false;
		// Reactivate the cursor this handler is bound to
		this.context = context;
		// Always returns false after making the bound cursor active again.
		this.context.makeActive();
		return done;
	}

	/**
	 * Consumes the end of the element; it has no child elements
	 */
	@Override
	public final int moveNextChild(XmlCursor context)
					throws IOException
	{
		// No children are read: when the parent is not empty and the element is deeper than level
		// 2, the element end is consumed here, and 0 is always returned.
		final int parentIndex = context.elementLevel - 1;
		if (!context.levels[parentIndex].element.elementEmpty)
		{
			if (context.elementLevel > 2)
			{
				// Skip end event
				context.readElementEnd(false);
			}
		}
		return 0;
	}
}
