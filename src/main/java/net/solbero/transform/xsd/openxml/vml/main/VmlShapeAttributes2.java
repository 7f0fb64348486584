/*
 * Holds nine optional VML attributes, position, polar, map, invx, invy, switch, xrange, yrange and
 * radiusrange, each as a value plus a has-flag, and writes the present ones into an element's
 * attribute table. The string attributes are copied as they are. invx, invy and switch are integer
 * codes turned back into text by enumeration mappers, which are fetched from the lookup on first
 * use and cached on the transform. write clears the element and rebuilds its name and prefix
 * before calling writeAttributes. sendEvent saves the cursor and dispatches to the VML namespace
 * handler or the generic listener. unbind and resolveRef read the cursor that sendEvent saved, so
 * they must follow it.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;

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

/**
  * I am a helper class which maps the listener callbacks for
  * the VML attributes position, polar, map, invx, invy, switch,
  * xrange, yrange and radiusrange.
  *
*/
public final class VmlShapeAttributes2
	implements Cloneable, CursorState
{
		private boolean ready = false;
		/**
		 * Each has-flag below decides whether its attribute is written. A null string value with
		 * the flag set yields an empty attribute value.
		 */
		public String positionValue;
		public boolean hasPosition;
		public String polarValue;
		public boolean hasPolar;
		public String mapValue;
		public boolean hasMap;
		/**
		 * invx and invy hold codes for the mapper cached in transform.spareHandlerX; switch holds
		 * a code for the one in spareHandlerD.
		 */
		public int invxValue;
		public boolean hasInvx;
		public int invyValue;
		public boolean hasInvy;
		public int switchValue;
		public boolean hasSwitch;
		public String xrangeValue;
		public boolean hasXrange;
		public String yrangeValue;
		public boolean hasYrange;
		public String radiusrangeValue;
		public boolean hasRadiusrange;
		public XmlCursor context;

	final VmlMainTransform transform;
	/**
	 * Only while this is set does unbind rewrite the attributes; readData and unbind clear it.
	 */
	public boolean pendingUnbind;

	public VmlShapeAttributes2(final VmlMainTransform transform)
	{
		this.transform = transform;
	}

	public VmlShapeAttributes2()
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
		// The flag is cleared before rewriting, so a repeated call returns without doing anything.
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
		// After reset, the local name occupies the buffer from offset 0, and the prefix follows it
		// only for a non-default namespace.
		elem.reset();
		elem.elementOffset = 0;
		elem.buf.append(ln);
		elem.elementLength = elem.buf.length();

		elem.elementNamespace = elementNamespace;
		// Namespaces are compared by object identity.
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
	 * Attributes are written in a fixed order: position, polar, map, invx, invy, switch, xrange,
	 * yrange, radiusrange. attributeCount restarts at 0 and ends equal to the number of set flags,
	 * from 0 to 9, so elem.attributes needs at least that many slots. Each attribute stores its
	 * value text first and its name right after it in the shared buffer.
	 */
	public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo elem)
			throws IOException
	{
		elem.modified = true;
		ElementInfo.AttributeInfo attr = null;

		elem.attributeCount = 0;
			if(this.hasPosition)
			{
				if(elem.attributes[elem.attributeCount] == null)
					elem.attributes[elem.attributeCount] = elem.newAttribute();
				attr = elem.attributes[elem.attributeCount++];
				attr.kind = 0;
				StringBuffer buf = elem.buf;

				// Example: with a 6-char buffer and position "10,20", valueOffset is 6 and
				// valueLength is 5, nameOffset is 11 and nameLength is 8. If hasInvx is also set,
				// invx takes slot 1 and its value starts at 19.
				attr.valueOffset = buf.length();
				if (this.positionValue != null) {
					buf.append(this.positionValue);
				}
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("position");
				attr.nameLength =  buf.length() - attr.nameOffset;
				// Every attribute here is written without a prefix and in unknownNamespace.
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}

			if(this.hasPolar)
			{
				if(elem.attributes[elem.attributeCount] == null)
					elem.attributes[elem.attributeCount] = elem.newAttribute();
				attr = elem.attributes[elem.attributeCount++];
				attr.kind = 0;
				StringBuffer buf = elem.buf;

				attr.valueOffset = buf.length();
				if (this.polarValue != null) {
					buf.append(this.polarValue);
				}
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("polar");
				attr.nameLength =  buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}

			if(this.hasMap)
			{
				if(elem.attributes[elem.attributeCount] == null)
					elem.attributes[elem.attributeCount] = elem.newAttribute();
				attr = elem.attributes[elem.attributeCount++];
				attr.kind = 0;
				StringBuffer buf = elem.buf;

				attr.valueOffset = buf.length();
				if (this.mapValue != null) {
					buf.append(this.mapValue);
				}
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("map");
				attr.nameLength =  buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}

			if(this.hasInvx)
			{
				if(elem.attributes[elem.attributeCount] == null)
					elem.attributes[elem.attributeCount] = elem.newAttribute();
				attr = elem.attributes[elem.attributeCount++];
				attr.kind = 0;
				StringBuffer buf = elem.buf;

				attr.valueOffset = buf.length();
				// The ST_TrueFalse mapper is fetched from the lookup once and cached on the shared
				// transform, so every handler built with that transform reuses it. The call needs
				// a non-null transform.
				if (this.transform.spareHandlerX == null)
					this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
				((EnumerationMapper)this.transform.spareHandlerX).unmapEnumeration(buf, this.invxValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("invx");
				attr.nameLength =  buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}

			if(this.hasInvy)
			{
				if(elem.attributes[elem.attributeCount] == null)
					elem.attributes[elem.attributeCount] = elem.newAttribute();
				attr = elem.attributes[elem.attributeCount++];
				attr.kind = 0;
				StringBuffer buf = elem.buf;

				attr.valueOffset = buf.length();
				// invy reuses the same cached ST_TrueFalse mapper as invx.
				if (this.transform.spareHandlerX == null)
					this.transform.spareHandlerX = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
				((EnumerationMapper)this.transform.spareHandlerX).unmapEnumeration(buf, this.invyValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("invy");
				attr.nameLength =  buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}

			if(this.hasSwitch)
			{
				if(elem.attributes[elem.attributeCount] == null)
					elem.attributes[elem.attributeCount] = elem.newAttribute();
				attr = elem.attributes[elem.attributeCount++];
				attr.kind = 0;
				StringBuffer buf = elem.buf;

				attr.valueOffset = buf.length();
				// switch uses the ST_TrueFalseBlank mapper, cached separately in spareHandlerD.
				if (this.transform.spareHandlerD == null)
					this.transform.spareHandlerD = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalseBlank");
				((EnumerationMapper)this.transform.spareHandlerD).unmapEnumeration(buf, this.switchValue);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("switch");
				attr.nameLength =  buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}

			if(this.hasXrange)
			{
				if(elem.attributes[elem.attributeCount] == null)
					elem.attributes[elem.attributeCount] = elem.newAttribute();
				attr = elem.attributes[elem.attributeCount++];
				attr.kind = 0;
				StringBuffer buf = elem.buf;

				attr.valueOffset = buf.length();
				if (this.xrangeValue != null) {
					buf.append(this.xrangeValue);
				}
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("xrange");
				attr.nameLength =  buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}

			if(this.hasYrange)
			{
				if(elem.attributes[elem.attributeCount] == null)
					elem.attributes[elem.attributeCount] = elem.newAttribute();
				attr = elem.attributes[elem.attributeCount++];
				attr.kind = 0;
				StringBuffer buf = elem.buf;

				attr.valueOffset = buf.length();
				if (this.yrangeValue != null) {
					buf.append(this.yrangeValue);
				}
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("yrange");
				attr.nameLength =  buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}

			if(this.hasRadiusrange)
			{
				if(elem.attributes[elem.attributeCount] == null)
					elem.attributes[elem.attributeCount] = elem.newAttribute();
				attr = elem.attributes[elem.attributeCount++];
				attr.kind = 0;
				StringBuffer buf = elem.buf;

				attr.valueOffset = buf.length();
				if (this.radiusrangeValue != null) {
					buf.append(this.radiusrangeValue);
				}
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
				buf.append("radiusrange");
				attr.nameLength =  buf.length() - attr.nameOffset;
				attr.prefixLength = 0;
				attr.namespace = XmlNamespace.unknownNamespace;
			}
	}

	public final Object clone()
	{
		try
		{
			// Makes a shallow field copy and clears the copy's context, so the clone is not tied
			// to the cursor it came from.
			Object copy = super.clone();
			((VmlShapeAttributes2) copy).context = null;
			return copy;
		}
		catch (CloneNotSupportedException spinach)
		{
			// The class implements Cloneable, so super.clone does not throw.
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
				// Stores the VML handler on the parse level along with the open event.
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

				((DefaultVmlMainHandler)nsEventHandler).closeVmlElement15(elemId, level.element);
		}
		else
		{
				context.eventHandler.endElement(level.element);
		}
	}

	public boolean resolveRef(final XmlCursor context, final int refType, final StreamState saved)
		throws IOException
	{
		// Reactivates the cursor saved by sendEvent and reports that no reference was resolved.
		XmlCursor cursor = this.context;
		this.context = cursor;
		this.context.makeActive();
		return false;
	}

	public final int moveNextChild(final XmlCursor context)	throws IOException
	{
		ParseState level = context.levels[context.elementLevel - 1];
		// Consumes the end of the parent element only when it is non-empty and the depth is above
		// 2. The result 0 means there are no children to visit.
		if (!(level.element.elementEmpty)
				&& context.elementLevel > 2)
			context.readElementEnd(false);
		return 0;  // no more children
	}
}
