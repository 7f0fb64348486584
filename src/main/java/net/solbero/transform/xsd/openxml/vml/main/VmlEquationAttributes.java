/*
 * Holds the VML eqn attribute, a presence flag and its text, and writes it into an element's
 * attribute table. write rebuilds the element's name and prefix in a cleared buffer and then calls
 * writeAttributes. sendEvent saves the cursor and dispatches the open either to the registered VML
 * handler, also recording that handler on the parse level, or to the generic startElement.
 * sendEndEvent dispatches the close the same way. unbind and resolveRef read the cursor that
 * sendEvent saved, so they rely on it having run first.
 */
package net.solbero.transform.xsd.openxml.vml.main;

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
  * I am a helper class which maps the listener callbacks for
  * the VML eqn attribute.
  *
*/
public final class VmlEquationAttributes
	implements Cloneable, CursorState
{
		private boolean ready = false;
		/**
		 * Text of eqn. If hasEqn is true and this is null, the attribute is still written, with an
		 * empty value.
		 */
		public String eqnValue;
		/**
		 * Whether eqn is written at all; writeAttributes emits nothing without it.
		 */
		public boolean hasEqn;
		public XmlCursor context;

	final VmlMainTransform transform;
	/**
	 * unbind does its work only while this is set; readData and unbind clear it.
	 */
	public boolean pendingUnbind;

	public VmlEquationAttributes(final VmlMainTransform transform)
	{
		this.transform = transform;
	}

	public VmlEquationAttributes()
	{
		this.transform = null;
	}

	public final void readData(final XmlCursor context) throws IOException
	{
		this.pendingUnbind = false;
	}

	public boolean modified;
	public boolean isModified()
	{
		return this.modified;
	}
	
	public final void unbind()
			throws IOException
	{
		// Returns at once unless a rebind is pending, and clears the flag before rewriting so that
		// a second call does nothing.
		if(!pendingUnbind)
			return;
		this.pendingUnbind = false;
		XmlCursor context = this.context;
		ElementInfo elem = context.levels[context.elementLevel].element;
		ElementInfo attr = context.levels[context.elementLevel].element;
		context.protectBuffer(elem.buf);
		writeAttributes(context, attr, elem);
	}

	public final void write(final TransformLookup lookup, final NamespaceResolver resolver,
			final XmlNamespace elementNamespace, final String ln, final ElementInfo elem)
			throws IOException
	{
		elem.reset();
		elem.elementOffset = 0;
		elem.buf.append(ln);
		elem.elementLength = elem.buf.length();

		elem.elementNamespace = elementNamespace;
		if(elem.elementNamespace == elem.defaultNamespace)
		{
			elem.prefixLength = 0;
		}
		else
		{
			String prefix =
					elem.mapNamespace(elem.elementNamespace, resolver);
			elem.prefixOffset = elem.buf.length();
			elem.buf.append(prefix);
			elem.prefixLength = elem.buf.length() - elem.prefixOffset;
		}
		writeAttributes(lookup, resolver, elem);
	}

	/**
	 * Resets attributeCount to 0, so any attributes already on the element are dropped. A slot is
	 * reused if present and created with newAttribute only when it is null.
	 */
	public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo elem)
			throws IOException
	{
		elem.modified = true;
		ElementInfo.AttributeInfo attr = null;

		elem.attributeCount = 0;
			if(this.hasEqn)
			{
				if(elem.attributes[elem.attributeCount] == null)
					elem.attributes[elem.attributeCount] = elem.newAttribute();
				attr = elem.attributes[elem.attributeCount++];
				attr.kind = 0;
				StringBuffer buf = elem.buf;

				// The value is appended before the name. With a 10-char buffer and the value "sum
				// 1 2 0", valueOffset is 10 and valueLength is 9, then nameOffset is 19 and
				// nameLength is 3.
				attr.valueOffset = buf.length();
				if (this.eqnValue != null) {
					buf.append(this.eqnValue);
				}
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("eqn");
				attr.nameLength =  buf.length() - attr.nameOffset;
				// The attribute is written with no prefix and marked as unknownNamespace.
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
	}

	public final Object clone()
	{
		try
		{
			// Makes a shallow field copy and unbinds the copy from any cursor by clearing context.
			Object copy = super.clone();
			((VmlEquationAttributes) copy).context = null;
			return copy;
		}
		catch (CloneNotSupportedException spinach)
		{
			// The class implements Cloneable, so super.clone does not throw here.
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(final XmlCursor context)
			throws IOException
	{
	}

	public final void sendEvent(final XmlCursor context) throws IOException
	{
		this.context = context;
		ParseState level = context.levels[context.elementLevel];
		ElementInfo elem = level.element;
		ElementEventListener nsEventHandler = context.getEventHandler(XmlNamespace.openxml_vml_main);
		if(nsEventHandler != null)
		{
		int elemId = level.elementId;

				((DefaultVmlMainHandler)nsEventHandler).openVmlChild(elemId, elem, this);
				// Records the namespace handler on the level so later processing of this element
				// can find it.
				level.namespaceHandler = nsEventHandler;
		}
		else
		{
				context.eventHandler.startElement(elem);
		}
	}

	public final void sendEndEvent(final XmlCursor context) throws IOException
	{
		ParseState level = context.levels[context.elementLevel];
		ElementEventListener nsEventHandler = context.getEventHandler(XmlNamespace.openxml_vml_main);
		if(nsEventHandler != null)
		{
		 int elemId = level.elementId;

				((DefaultVmlMainHandler)nsEventHandler).closeVmlElement8(elemId, level.element);
		}
		else
		{
				context.eventHandler.endElement(level.element);
		}
	}

	public boolean resolveRef(final XmlCursor context, final int refType, final StreamState saved)
		throws IOException
	{
		// Makes the cursor saved by sendEvent active again, then returns false.
		XmlCursor cursor = this.context;
		this.context = cursor;
		this.context.makeActive();
		return false;
	}

	public final int moveNextChild(final XmlCursor context)	throws IOException
	{
		ParseState level = context.levels[context.elementLevel - 1];
		// Looks at the parent level. It reads to the element end only when that element is
		// non-empty and the depth is above 2. It always returns 0, since this element has no
		// children.
		if (!(level.element.elementEmpty)
				&& context.elementLevel > 2)
			context.readElementEnd(false);
		return 0;  // no more children
	}
}
