/*
 * Drives a childless Office Math element that always carries one "val" attribute, made from
 * enumValue. sendEvent stores the cursor and hands the start tag to a registered math-namespace
 * handler or the generic handler, and sendEndEvent does likewise for the end tag. moveNextChild
 * reads past the element's end and reports no children. Both write and unbind rebuild the
 * ElementInfo buffer and finish with writeValAttribute, so enumValue must hold the intended code
 * before either runs.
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
 * Cursor state for an Office Math element that always carries an enumerated "val" attribute.
*/
public final class MathValTransform implements Cloneable, CursorState
{
	/**
	 * Provides stJcType for turning enumValue into text. It is null after the no-argument
	 * constructor, and writeValAttribute needs it.
	 */
	final OfficeMathTransform transform;
	public MathValTransform(OfficeMathTransform transform) { this.transform = transform; }
	public MathValTransform() { this.transform = null; }
	
	
	@Override
	public void setVariables(XmlCursor context) throws java.io.IOException  {}
	@Override
	public final void readData(XmlCursor context) throws java.io.IOException
	{
		 // Clearing the flag here leaves unbind with nothing to do until pendingUnbind is set true
		 // again.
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

		// The cursor comes from sendEvent; clones and new instances have none until sendEvent
		// runs.
		XmlCursor context = this.context;
		ParseState parentElement = context.levels[context.elementLevel];
		ElementInfo elemInfo = parentElement.element;
		ElementInfo unboundInfo = parentElement.element;

		// The buffer is protected first, and then the single attribute is rewritten.
		context.protectBuffer(elemInfo.buf);
		writeValAttribute(context, unboundInfo, elemInfo);
	}
		
	@Override
	public final void write(TransformLookup transforms, NamespaceResolver nsResolver, XmlNamespace ns, String name, ElementInfo unboundInfo) throws java.io.IOException
	{
		ElementInfo elemInfo = unboundInfo;
		

		// The name occupies offset 0 onward. A prefix is appended after it only for a namespace
		// that is not, by reference, the default one.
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
		
		writeValAttribute(transforms, nsResolver, elemInfo);
	}
	
	/**
	 * An enumeration code that stJcType converts into the value of "val".
	 */
	public int enumValue;
	public final void writeValAttribute(TransformLookup transforms, NamespaceResolver nsResolver, ElementInfo elemInfo) throws java.io.IOException
	{
		elemInfo.modified = true;
		// The count is reset to 0 and then raised to exactly 1, so repeated calls reuse slot 0
		// instead of adding attributes.
		elemInfo.attributeCount = 0;

		
		ElementInfo.AttributeInfo attrInfo;
		String attrPrefix = null;
		StringBuffer buf;

		if (elemInfo.attributes[elemInfo.attributeCount] == null) {
			elemInfo.attributes[elemInfo.attributeCount] = elemInfo.newAttribute();
		}
		attrInfo = elemInfo.attributes[elemInfo.attributeCount];
		elemInfo.attributeCount++;

		attrInfo.kind = 0;
		buf = elemInfo.buf;
		// The value, name and prefix are appended in that order and located by offsets. For
		// example, starting at length 8 with a 4-character value gives valueOffset 8, valueLength
		// 4, nameOffset 12, nameLength 3 and prefixOffset 15.
		attrInfo.valueOffset = buf.length();
		transform.stJcType.unmapEnumeration(buf, enumValue);
		attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
		attrInfo.nameOffset = buf.length();
		buf.append("val");
		attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
		// attrPrefix is always null at this point, so the resolver is asked for the math
		// namespace's prefix on each call.
		if (attrPrefix == null) {
			attrPrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_office_math);
		}
		attrInfo.prefixOffset = buf.length();
		buf.append(attrPrefix);
		attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
		attrInfo.namespace = XmlNamespace.openxml_office_math;
			
	}

	@Override
	public final Object clone()
	{
		try {
			MathValTransform cloned = (MathValTransform)super.clone();
			// The shallow copy keeps transform and enumValue, but its context is cleared.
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
		
		// When a math-namespace handler exists, it receives the element and this state and is
		// stored on the level. Otherwise the generic startElement is used.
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
			((OfficeMathHandler)rangeHandler).enterPart64(parentElement.elementId, parentElement.element);
		else
			context.eventHandler.endElement(parentElement.element);
	}	

	@Override
	public final int moveNextChild(XmlCursor context) throws java.io.IOException
	{
		ParseState parentLevel = context.levels[context.elementLevel-1];

		// The end tag is consumed only when the previous level's element is not empty and the
		// level is above 2. The method always returns 0, meaning no child.
		if (!parentLevel.element.elementEmpty &&
		    context.elementLevel > 2)
			context.readElementEnd(false);
		return 0;
	}

	@Override
	public boolean resolveRef(XmlCursor context, int charState, StreamState refState) throws java.io.IOException {
		this.context = this.context;		
		// Works on the cursor kept from sendEvent rather than the context argument, and always
		// reports false.
		this.context.makeActive();
		
		return false;
	}
		
		
}
