/*
 * Carries an element's text content. readData has the cursor read it as simple content, and
 * writeText copies the text field into the element buffer and records its offset and length.
 * Events go to the rdf listener through startLiteral and endLiteral when one is registered.
 * Otherwise startElement is sent, followed by a text event when the content is non-empty, and
 * endElement at the end. The element has no children, so moveNextChild only consumes the closing
 * tag.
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
 * Cursor state for elements with simple text content
 **/
public final class LiteralHandler implements CursorState
{
	/**
	 * Text written by writeText; null writes an empty content range.
	 */
	public String text;

	public XmlCursor context;

	/**
	 * Guards unbind: while false, unbind returns at once; readData clears it.
	 */
	public boolean textPending;
	public boolean modified;

	RdfTransform transform;

	public LiteralHandler(RdfTransform transform)
	{
		this.transform=transform;
	}

	public LiteralHandler()
	{
		this(null);
	}

	public void readData(XmlCursor eventcursor) throws IOException
	{
		// Any pending rewrite is cancelled before the cursor reads the text.
		this.textPending = false;
		eventcursor.readSimpleContent();
	}

	public boolean isModified() {
		return modified;
	}

	public void unbind() throws IOException
	{
		if (!textPending) return;
		textPending = false;
		// Uses the cursor saved by sendEvent; protectBuffer is called on the buffer before the
		// text is appended.
		ElementInfo element = context.levels[context.elementLevel].element;
		context.protectBuffer(element.buf);
		writeText(context, element);
	}

	// Writes the text content into the element buffer
	public void writeText(TransformLookup context, ElementInfo element) throws IOException
	{
		element.modified=true;
		StringBuffer buf=element.buf;
		// Content is appended after whatever the buffer already holds. For example, after a 3-char
		// name and a 2-char prefix it starts at offset 5; text "abc" gives length 3 and null text
		// gives 0.
		element.simpleContentOffset = (element.buf.length());
		if (text!=null) {
			buf.append(text);
		}
		element.simpleContentLength = (element.buf.length() - element.simpleContentOffset);
	}

	public void write(TransformLookup context, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
	{
		// The local name goes at offset 0, then a prefix unless the namespace is the default one,
		// and the text goes last.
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
		writeText(context,element);
	}


	public void sendEvent(XmlCursor context) throws IOException
	{
		this.context=context;
		ParseState state = context.levels[context.elementLevel];
		ElementInfo element = state.element;
		ElementEventListener nshandler=context.getEventHandler(XmlNamespace.rdf);
		// If there is a namespace handler, submit to the handler
		if (nshandler!=null) {
			((RdfNamespaceHandler)nshandler).startLiteral(state.elementId,element,this);
		} else {
		// Otherwise, send a simple event to the event handler
			context.eventHandler.startElement(element);
			// Empty content sends no text event.
			if (element.simpleContentLength>0) {
				context.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
			}
		}
	}

	public void sendEndEvent(XmlCursor context) throws IOException
	{
		ParseState currentstate=context.levels[context.elementLevel];
		ElementEventListener nshandler=context.getEventHandler(XmlNamespace.rdf);
		// if there is a namespace handler, submit to the handler
		if (nshandler!=null) {
			((RdfNamespaceHandler)nshandler).endLiteral(currentstate.elementId,currentstate.element);
		} else {
		// Otherwise, send a simple event to the event handler
			context.eventHandler.endElement(currentstate.element);
		}
	}

	public void setVariables(XmlCursor context)
	{
	}

	public int moveNextChild(XmlCursor context) throws IOException
	{
		// Consumes the end tag only when the element at the previous level is not flagged empty
		// and the cursor is deeper than level 2. No child is ever set up, so the result is 0.
		if (!context.levels[context.elementLevel-1].element.elementEmpty && context.elementLevel>2) {
			context.readElementEnd(false);
		}
		return 0;
	}

	public boolean resolveRef(XmlCursor context,int defaultKind,StreamState stream)
	{
		return false;
	}

}
