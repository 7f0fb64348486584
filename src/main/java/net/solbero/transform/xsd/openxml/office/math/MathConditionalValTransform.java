/*
 * Drives a childless Office Math element whose only attribute, "val", is written from enumValue
 * and only when hasVal is true. sendEvent saves the cursor and passes the start tag to a
 * registered math-namespace handler or the generic handler, and sendEndEvent does the same for the
 * end tag. moveNextChild never yields a child: it consumes the element's end and returns 0. write
 * and unbind both rebuild the element in its ElementInfo buffer and end in writeValAttributeIf, so
 * enumValue and hasVal must be set before either runs.
 */
package net.solbero.transform.xsd.openxml.office.math;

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
 * Cursor state for an Office Math element whose enumerated "val" attribute is written only when hasVal is set.
*/
public final class MathConditionalValTransform implements Cloneable, CursorState
{
	/**
	 * Provides stLimLocType, which turns enumValue into text. The no-argument constructor leaves
	 * it null, so that constructor's instances cannot write the attribute.
	 */
	final OfficeMathTransform transform;
	public MathConditionalValTransform(OfficeMathTransform transform) { this.transform = transform; }
	public MathConditionalValTransform() { this.transform = null; }
	
	
	@Override
	public void setVariables(XmlCursor context) throws java.io.IOException  {}
	@Override
	public final void readData(XmlCursor context) throws java.io.IOException
	{
		 // Each read cancels a pending rewrite until pendingUnbind is set again.
		 this.pendingUnbind = false;
	}
	
	public boolean pendingUnbind;
	public boolean modified;
	@Override
	public boolean isModified() { return modified; }
			
	@Override
	public final void unbind() throws java.io.IOException
	{
		if (!this.pendingUnbind)
			return;
		
		this.pendingUnbind = false;

		// Relies on the cursor stored by sendEvent, so sendEvent must come first on this instance.
		XmlCursor context = this.context;
		ParseState parentElement = context.levels[context.elementLevel];
		ElementInfo elemInfo = parentElement.element;
		ElementInfo unboundInfo = parentElement.element;

		// Protects the buffer before writeValAttributeIf rebuilds the attribute list.
		context.protectBuffer(elemInfo.buf);
		writeValAttributeIf(context, unboundInfo, elemInfo);
	}
		
	@Override
	public final void write(TransformLookup transforms, NamespaceResolver nsResolver, XmlNamespace ns, String name, ElementInfo unboundInfo) throws java.io.IOException
	{
		ElementInfo elemInfo = unboundInfo;
		

		// The name is appended at offset 0, and a prefix follows it only when the namespace is
		// not, by reference, the default one.
		elemInfo.reset();
		elemInfo.elementOffset = 0;
		elemInfo.buf.append(name);
		elemInfo.elementLength = (elemInfo.buf.length() - elemInfo.elementOffset);
		elemInfo.elementNamespace = ns;
		if (elemInfo.elementNamespace == elemInfo.defaultNamespace)
			elemInfo.prefixLength = 0;
		else { 
			String prefix = elemInfo.mapNamespace(elemInfo.elementNamespace, nsResolver);
			elemInfo.prefixOffset = elemInfo.buf.length();
			elemInfo.buf.append(prefix);
			elemInfo.prefixLength = elemInfo.buf.length() - elemInfo.prefixOffset;
		}
		
		writeValAttributeIf(transforms, nsResolver, elemInfo);
	}
	
	/**
	 * An enumeration code converted to the attribute text by unmapEnumeration; it is read only
	 * when hasVal is true.
	 */
	public int enumValue;
	public boolean hasVal;
	public final void writeValAttributeIf(TransformLookup transforms, NamespaceResolver nsResolver, ElementInfo elemInfo) throws java.io.IOException
	{
		elemInfo.modified = true;
		// Resetting the count first means "val", when present, always takes slot 0 and reuses any
		// AttributeInfo already there. With hasVal false, the element ends up with no attributes.
		elemInfo.attributeCount = 0;

		ElementInfo.AttributeInfo attrInfo;
		String attrPrefix = null;
		StringBuffer buf;
		
		if (hasVal) {
			if (elemInfo.attributes[elemInfo.attributeCount] == null) {
				elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
			}
			attrInfo = elemInfo.attributes[elemInfo.attributeCount];
			elemInfo.attributeCount++;

			attrInfo.kind = 0;
			buf = elemInfo.buf;
			// The value, then the name "val", then the prefix are appended to the element buffer.
			// For example, a buffer of length 10 and a 6-character value give valueOffset 10,
			// valueLength 6, nameOffset 16, nameLength 3 and prefixOffset 19.
			attrInfo.valueOffset = buf.length();
			transform.stLimLocType.unmapEnumeration(buf, enumValue);
			attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = buf.length();
			buf.append("val");
			attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
			// attrPrefix starts each call as null, so the prefix mapped for the math namespace is
			// fetched from the resolver every time.
			if (attrPrefix == null) {
				attrPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_office_math);
			}
			attrInfo.prefixOffset = buf.length();
			buf.append(attrPrefix);
			attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
			attrInfo.namespace = XmlNamespace.openxml_office_math;
		}
	}

	@Override
	public final Object clone()
	{
		try {
			MathConditionalValTransform cloned = (MathConditionalValTransform)super.clone();
			// The shallow copy keeps transform, enumValue and hasVal but drops the cursor.
			cloned.context = null;
			return cloned;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}	
	}

	public XmlCursor context;
	private boolean ready = false;

	@Override
	public final void sendEvent(XmlCursor context) throws java.io.IOException 
	{
		this.context = context;
		ParseState parentElement = context.levels[context.elementLevel];
		
		// A registered math-namespace handler receives the element and this state, and the level
		// remembers it. Otherwise the generic handler gets the start tag.
		ElementEventListener rangeHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (rangeHandler != null) {
			((OfficeMathHandler)rangeHandler).readPart(parentElement.elementId, parentElement.element, this);
			parentElement.namespaceHandler = rangeHandler;
		}	
		else
			context.eventHandler.startElement(parentElement.element);
	}	
	
	@Override
	public final void sendEndEvent(XmlCursor context) throws java.io.IOException 
	{
		ParseState parentElement = context.levels[context.elementLevel];
		ElementEventListener rangeHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
		if (rangeHandler != null)
			((OfficeMathHandler)rangeHandler).enterPart11(parentElement.elementId, parentElement.element);
		else
			context.eventHandler.endElement(parentElement.element);
	}	

	@Override
	public final int moveNextChild(XmlCursor context) throws java.io.IOException
	{
		ParseState parentLevel = context.levels[context.elementLevel-1];

		// The end tag is consumed only when the previous level's element is not empty and the
		// cursor is deeper than level 2. The return value is always 0, meaning no child.
		if (!parentLevel.element.elementEmpty &&
		    context.elementLevel > 2)
			context.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor context, int charState, StreamState refState) throws java.io.IOException {
		this.context = this.context;		
		// Uses the stored cursor, not the argument, and always returns false.
		this.context.makeActive();
		
		return false;
	}
		
		
}
