/*
 * Holds the values of up to three border attributes: a type enumeration index, a numeric width and
 * a shadow enumeration index, each with a flag that decides whether it is emitted. writeAttributes
 * rebuilds the element's attribute list from these fields by appending each value and name to the
 * element buffer and recording their offsets. write does this for a new element after laying down
 * its name and prefix, while unbind does it for the element at the cursor saved by sendEvent, and
 * only while contentPending is set. Enumeration text comes from the transform's borderStyleType
 * and borderShadowType handlers. Events go to the adapter's border callbacks when a VML word
 * listener is registered, otherwise to the cursor's generic listener.
 */
package net.solbero.transform.xsd.openxml.vml.word;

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
*	Complex type handler. This object is used as the handler for a group
* of attributes.
*
*/

final public class ShapeAttributeHandler
	implements
	Cloneable,
	CursorState
	{
	public ShapeAttributeHandler(
		VmlWordTransform transform)
		{
		this.transform = transform;
		}

	public ShapeAttributeHandler ()
		{
		transform = null;
		}

	public final void readData(XmlCursor cc) throws IOException
		{
		// Only clears the pending flag; no attribute values are read here.
		contentPending = false;
		}

	public boolean isModified()
		{
		return modified;
		}

	/**
	* Writes the attributes back to the buffer of the current element when
	* they are pending.
	*/

	public final void unbind() throws IOException
		{
		if (!contentPending)
			{
			return;
			}

		contentPending = false;
		// Relies on the cursor stored by sendEvent; before any sendEvent, and on any clone, state
		// is null.
		XmlCursor cc = state;
		ElementInfo element = cc.levels[cc.elementLevel].element;
		ElementInfo content = cc.levels[cc.elementLevel].element;

		cc.protectBuffer (element.buf);

		writeAttributes(cc, content, element);
		}

	/**
	* Write a new element.
	*/

	public final void write(
		TransformLookup cc,
		NamespaceResolver resolver,
		XmlNamespace namespace,
		String name,
		ElementInfo element)
		throws IOException
		{
		element.reset ();
		// The name is given offset 0 with a length equal to the whole buffer, which is correct
		// only if the buffer is empty here.
		element.elementOffset = 0;
		element.buf.append (name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;

		// Map to default prefix.

		if (element.elementNamespace == element.defaultNamespace)
			{
			element.prefixLength = 0;
			}
		else
			{
			String prefix = element.mapNamespace (element.elementNamespace,
				resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append (prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
			}

		writeAttributes(cc, resolver, element);
		}

	/**
	* Write the set attributes to the buffer of <code>element</code>.
	*/

	public final void writeAttributes(
		TransformLookup cc,
		NamespaceResolver resolver,
		ElementInfo element)
		throws IOException
		{
		element.modified = true;
		Object prefix = null;
		// The count restarts at 0 so the list is rebuilt purely from the flags, in the order type,
		// width, shadow. With hasType false and the other two true, width goes in slot 0 and
		// shadow in slot 1.
		element.attributeCount = 0;

		if (hasType)
			{
			ElementInfo.AttributeInfo attr;

			// Existing slot objects are reused and created only on first use; the attributes array
			// needs room for three entries when all flags are set.
			if (element.attributes[element.attributeCount] == null)
				{
				element.attributes[element.attributeCount] =
					element.newAttribute ();
				}

			attr = element.attributes[element.attributeCount];
			element.attributeCount++;

			attr.kind = 0;

			StringBuffer buf = element.buf;
			// The value is appended before the name, and each is located by offset and length. For
			// example, with the buffer at 30 and a 5-character keyword: valueOffset 30,
			// valueLength 5, nameOffset 35, nameLength 4.
			attr.valueOffset = buf.length();
			transform.borderStyleType.unmapEnumeration(buf, typeValue);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append ( "type");
			attr.nameLength = buf.length() - attr.nameOffset;
			// Attributes are written without a prefix and with unknownNamespace.
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
			}

		if (hasWidth)
			{
			ElementInfo.AttributeInfo attr;

			if (element.attributes[element.attributeCount] == null)
				{
				element.attributes[element.attributeCount] =
					element.newAttribute ();
				}

			attr = element.attributes[element.attributeCount];
			element.attributeCount++;

			attr.kind = 0;

			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			// StringBuffer.append(long) writes decimal digits, so a width of 1200 gives
			// valueLength 4, and a negative width also writes a leading minus.
			buf.append (width);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append ( "width");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
			}

		if (hasShadow)
			{
			ElementInfo.AttributeInfo attr;

			if (element.attributes[element.attributeCount] == null)
				{
				element.attributes[element.attributeCount] =
					element.newAttribute ();
				}

			attr = element.attributes[element.attributeCount];
			element.attributeCount++;

			attr.kind = 0;

			StringBuffer buf = element.buf;
			attr.valueOffset = buf.length();
			// A shadowValue of 0 appends nothing, which leaves an empty value with valueLength 0.
			transform.borderShadowType.unmapEnumeration(buf, shadowValue);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append ( "shadow");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
			}
		}

	public final Object clone()
		{
		try
			{
			ShapeAttributeHandler o = (ShapeAttributeHandler) super.clone();
			// The clone keeps the transform and the attribute fields but drops the cursor, so it
			// needs its own sendEvent before unbind or resolveRef.
			o.state = null;
			return o;
			} catch (CloneNotSupportedException e)
			{
			throw new Error ("Can't happen???");
			}
		}

	public void setVariables(XmlCursor state)
		throws IOException
		{
		}

	public final void sendEvent(XmlCursor state)
		throws IOException
		{
		this.state = state;
		ParseState level = state.levels[state.elementLevel];
		ElementEventListener handler =
			state.getEventHandler(XmlNamespace.openxml_vml_word);

		if (handler != null)
			{
			((VmlWordEventAdapter)handler).startBorder(level.elementId, level.element,
				this);
			// Only this path records the adapter on the parse level; the generic path leaves
			// namespaceHandler as it was.
			level.namespaceHandler = handler;
			}
		else
			{
			state.eventHandler.startElement (level.element);
			}
		}

	public final void sendEndEvent(XmlCursor cc)
		throws IOException
		{
		ParseState level = cc.levels[cc.elementLevel];

		ElementEventListener handler =
			cc.getEventHandler(XmlNamespace.openxml_vml_word);

		if (handler != null)
			{
			((VmlWordEventAdapter)handler).endBorder(level.elementId, level.element);
			}
		else
			{
			cc.eventHandler.endElement (level.element);
			}
		}

	/**
	* Reactivates the saved cursor; no reference is resolved.
	*/

	public boolean resolveRef(
		XmlCursor cc,
		int n,
		StreamState info)
		throws IOException
		{
		XmlCursor state = this.state;
		this.state = state;
		// Dereferences the saved cursor, so this needs an earlier sendEvent; the result is always
		// false.
		this.state.makeActive ();

		return false;
		}

	public final int moveNextChild (XmlCursor cc)
		throws IOException
		{
		// Ends the element only when the parent level is not empty and the depth exceeds 2; always
		// returns 0.
		if (!cc.levels[cc.elementLevel - 1].element.elementEmpty &&
			cc.elementLevel > 2)
			{
			cc.readElementEnd(false);
			}

		return 0;
		}

	/**
	 * writeAttributes goes through this transform whenever hasType or hasShadow is set, so it must
	 * be non-null then; the no-argument constructor sets it to null.
	 */
	final VmlWordTransform transform;

	/** Set true if the attributes have to be written back by unbind. */
	public boolean contentPending;

	/** Set true if the object has been modified. */
	public boolean modified;

	private boolean suppressed = false;

	// State
	public int typeValue;

	/** Specifies whether 'type' is written. */
	public boolean hasType;

	/**
	 * Written as decimal text when hasWidth is set.
	 */
	public long width;

	/** Specifies whether 'width' is written. */
	public boolean hasWidth;

	/**
	 * Keyword index rendered through borderShadowType when hasShadow is set.
	 */
	public int shadowValue;

	/** Specifies whether 'shadow' is written. */
	public boolean hasShadow;

	/**
	 * Cursor from the latest sendEvent, used by unbind and resolveRef and cleared in clones.
	 */
	public XmlCursor state;
	}
