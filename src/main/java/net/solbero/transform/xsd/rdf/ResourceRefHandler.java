/*
 * Represents an element whose only content is attributes taken from resourceUri and nodeIdValue,
 * each written only when its flag is set. write rebuilds the element name and prefix in the buffer
 * and then calls writeAttributes. writeAttributes appends each value followed by its attribute
 * name and records their offsets. Events go to the rdf listener through startResourceRef and
 * endResourceRef when one is registered, otherwise to the plain event handler. The element has no
 * children, so moveNextChild only consumes its end tag.
 */
package net.solbero.transform.xsd.rdf;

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
 * Cursor state for RDF elements that carry resource attributes
 **/
public final class ResourceRefHandler implements Cloneable,CursorState
{
	final RdfTransform transform;

	/**
	 * Guards unbind: while false, unbind returns at once; readData clears it.
	 */
	public boolean unbindPending;
	public boolean modified;

	/**
	 * Value of the first attribute, written only when hasResource is set; null gives an empty
	 * value.
	 */
	public String resourceUri;
	public boolean hasResource;
	/**
	 * Value of the second attribute, written only when hasNodeId is set; null gives an empty
	 * value.
	 */
	public String nodeIdValue;
	public boolean hasNodeId;
	private boolean closed=false;

	/**
	 * Cursor stored by sendEvent and read by unbind and resolveRef; clone resets it to null.
	 */
	public XmlCursor context;


	public ResourceRefHandler(RdfTransform transform)
	{
		this.transform=transform;
	}

	public ResourceRefHandler()
	{
		this.transform = null;
	}

	public final void readData(XmlCursor eventcursor) throws IOException
	{
		unbindPending=false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException
	{
		if (!unbindPending) return;
		unbindPending=false;
		XmlCursor context=this.context;
		ElementInfo element=context.levels[context.elementLevel].element;
		ElementInfo endElement=context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeAttributes(context,endElement,element);
	}

	/**
	 * The local name goes at offset 0 and a prefix is appended after it unless the namespace is
	 * the element's default one, compared by reference.
	 */
	public final void write(TransformLookup context, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
{
	element.reset();
	element.elementOffset = 0;
	element.buf.append(name);
	element.elementLength = (element.buf.length());
	element.elementNamespace=namespace;
	if (element.elementNamespace==element.defaultNamespace) {
		element.prefixLength=0;
	} else {
		String prefix = element.mapNamespace(element.elementNamespace,namespaceResolver);
		element.prefixOffset = element.buf.length();
		element.buf.append(prefix);
		element.prefixLength = (element.buf.length() - element.prefixOffset);
	}
	writeAttributes(context,namespaceResolver, element);
}

	// Writes the resource attributes into the element buffer
	public final void writeAttributes(TransformLookup context, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException
	{
		ElementInfo.AttributeInfo attrinfo;

		String prefix;

		element.modified = true;
		prefix = null;

		// Attributes are rebuilt from 0 on each call, so with both flags set the count ends at 2,
		// and with neither at 0.
		element.attributeCount = 0;
		if (hasResource)
		{
			// Attribute slots are kept between writes, and a new one is allocated only when the
			// slot is empty.
			if (element.attributes[element.attributeCount] == null)
			{
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attrinfo = element.attributes[element.attributeCount];
			element.attributeCount++;
			attrinfo.kind = 0;
			StringBuffer buf = element.buf;
			// The value is appended before the name. For example, from a buffer of length 4 with
			// resourceUri "x:y", the value spans offsets 4 to 7 and the name starts at 7 with
			// length 8.
			attrinfo.valueOffset = (buf.length());
			if (this.resourceUri!=null) buf.append(this.resourceUri);
			attrinfo.valueLength = (buf.length() - attrinfo.valueOffset);
			attrinfo.nameOffset = buf.length();
			buf.append("resource");
			attrinfo.nameLength = (buf.length() - attrinfo.nameOffset);
			// This attribute gets no prefix and is tagged with the unknown namespace.
			attrinfo.prefixLength = (0);
			attrinfo.namespace=XmlNamespace.unknownNamespace;
		}
		if (hasNodeId)
		{
			if (element.attributes[element.attributeCount] == null)
			{
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			attrinfo = element.attributes[element.attributeCount];
			element.attributeCount++;
			attrinfo.kind = 0;
			StringBuffer buf = element.buf;
			attrinfo.valueOffset = (buf.length());
			if (this.nodeIdValue!=null) buf.append(this.nodeIdValue);
			attrinfo.valueLength = (buf.length() - attrinfo.valueOffset);
			attrinfo.nameOffset = buf.length();
			buf.append("resource");
			attrinfo.nameLength = (buf.length() - attrinfo.nameOffset);
			// The rdf prefix is fetched from the resolver on first need within a call.
			if (prefix == null)
			{
				prefix = namespaceResolver.getMappedNamespace(XmlNamespace.rdf);
			}
			// The prefix text is appended after the name, and the attribute is tagged with the rdf
			// namespace.
			attrinfo.prefixOffset = buf.length();
			buf.append(prefix);
			attrinfo.prefixLength = (buf.length() - attrinfo.prefixOffset);
			attrinfo.namespace= XmlNamespace.rdf;
		}
	}

	public final Object clone()
	{
		try {
			ResourceRefHandler copy = (ResourceRefHandler)super.clone();
			// The copy starts without a cursor; sendEvent sets one.
			copy.context=null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor context) throws IOException
	{
	}

	public final void sendEvent(XmlCursor context) throws IOException
	{
		this.context=context;
		ParseState currentstate=context.levels[context.elementLevel];
		ElementEventListener nshandler=context.getEventHandler(XmlNamespace.rdf);
		// If there is a namespace handler, submit to the handler
		if (nshandler!=null) {
			((RdfNamespaceHandler)nshandler).startResourceRef(currentstate.elementId,currentstate.element,this);
			currentstate.namespaceHandler=nshandler;
		} else {
		// Otherwise, send a simple event to the event handler
			context.eventHandler.startElement(currentstate.element);
		}
	}

	public final void sendEndEvent(XmlCursor context) throws IOException
	{
		ParseState currentstate=context.levels[context.elementLevel];
		ElementEventListener nshandler=context.getEventHandler(XmlNamespace.rdf);
		// if there is a namespace handler, submit to the handler
		if (nshandler!=null) {
			((RdfNamespaceHandler)nshandler).endResourceRef(currentstate.elementId,currentstate.element);
		} else {
		// Otherwise, send a simple event to the event handler
			context.eventHandler.endElement(currentstate.element);
		}
	}

	public boolean resolveRef(XmlCursor cursor, int elementKind, StreamState stream) throws IOException
	{
		XmlCursor context=this.context;
		boolean modified = false;
		this.context=context;
		
		
		// Reactivates the cursor stored by sendEvent and returns false, reporting no change.
		this.context.makeActive();
		return modified;
	}

	public final int moveNextChild(XmlCursor context) throws IOException
	{
		// Consumes the end tag only when the element at the previous level is not flagged empty
		// and the cursor is deeper than level 2; no child is set up, so the result is 0.
		if (!context.levels[context.elementLevel-1].element.elementEmpty && context.elementLevel>2) {
			context.readElementEnd(false);
		}
		return 0;
	}

}
