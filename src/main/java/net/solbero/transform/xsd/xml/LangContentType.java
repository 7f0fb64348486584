/*
 * Cursor state for an element whose content is a plain text value; XmlTransform returns it for
 * Anon_lang. When reading, the cursor parses the simple content. sendEvent then passes the element
 * either to the registered xml-namespace handler (onLangStart/onLangEnd) or to the cursor's
 * generic start, text and end calls. For output, write puts the name, an optional prefix and the
 * text field into the element buffer. unbind appends the text again at the cursor level that the
 * last sendEvent saw.
 */
package net.solbero.transform.xsd.xml;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class LangContentType implements CursorState
 {
	/**
	 * Value that appendSimpleContent appends as content; null appends nothing and gives a content
	 * length of 0.
	 */
	public String text;

	public XmlCursor stream;
        public boolean pendingUnbind = false;
        public boolean modified = false;

	XmlTransform transform;

	public LangContentType(XmlTransform transform)
	 {
		this.transform = transform;
	 }
	public LangContentType()
	 {
		 this(null);
	 }

	/**
	 * Reads the simple content of the current element.
	 */
	public void readData(XmlCursor stream)
		throws java.io.IOException
	 {
		pendingUnbind = false;
		stream.readSimpleContent();
	 }

	public boolean isModified()
	 {
		return modified;
	 }

        public void unbind()
                throws java.io.IOException
         {
		// Does nothing unless an unbind was requested; readData clears the flag, so reading new
		// content cancels a pending unbind.
		if(pendingUnbind == false)
			return;
		pendingUnbind = false;
		// Uses the cursor stored by sendEvent, so sendEvent must have run first.
		final XmlCursor stream = this.stream;
		final ElementInfo parentElement = stream.levels[stream.elementLevel].element;
		stream.protectBuffer(parentElement.buf);
		appendSimpleContent(stream, parentElement);
         }

	public void appendSimpleContent(
		TransformLookup type,
		ElementInfo parentElement
	)
		throws java.io.IOException
	 {
		parentElement.modified = true;
		final StringBuffer buf = parentElement.buf;
              	// Content starts where the buffer currently ends: with a seven-character buffer
              	// the offset is 7, and text "en" then gives a length of 2.
              	parentElement.simpleContentOffset = parentElement.buf.length();
		if (text != null)
			buf.append(text);
                parentElement.simpleContentLength = parentElement.buf.length() - parentElement.simpleContentOffset;
	 }

	public void write(
		TransformLookup type, 
		NamespaceResolver ns, 
		XmlNamespace namespace, 
		String localName,
		ElementInfo parentElement
	)
		throws java.io.IOException
	 {
		parentElement.reset();
		parentElement.elementOffset = 0;

		parentElement.buf.append(localName);
		parentElement.elementLength = parentElement.buf.length();

		parentElement.elementNamespace = namespace;
		// This is a reference comparison. When the element is in the default namespace no prefix
		// is written and prefixLength is 0; prefixOffset is not set in that case.
		if(parentElement.elementNamespace == parentElement.defaultNamespace)
		   parentElement.prefixLength = 0;
		else
		 {
			final String ns_prefix = parentElement.mapNamespace(parentElement.elementNamespace, ns);
			// The prefix goes after the name, so the buffer holds name, then prefix, then simple
			// content, each found by its own offset and length.
			parentElement.prefixOffset = parentElement.buf.length();
			parentElement.buf.append( ns_prefix);
			parentElement.prefixLength = parentElement.buf.length() - parentElement.prefixOffset;
		 }
		appendSimpleContent(type, parentElement);
	 }

        public void sendEvent(XmlCursor stream)
                throws java.io.IOException
         {
		this.stream = stream;
		final ParseState level = stream.levels[stream.elementLevel];


                final ElementInfo element = level.element;
                final ElementEventListener xh = stream.getEventHandler( XmlNamespace.xml);
                // A listener registered for the xml namespace is cast to BaseXmlEventHandler here,
                // so registering any other kind of listener fails with ClassCastException.
                if (xh != null)
                  ((BaseXmlEventHandler) xh).onLangStart(
			level.elementId,
			element
			,this
		);
		else
                 {
                        stream.eventHandler.startElement(element);
                        if (element.simpleContentLength > 0)
			  stream.eventHandler.text(
				  element.buf,
				  element.simpleContentOffset,
				  element.simpleContentLength
			  );
                 }
         }

        public void sendEndEvent(XmlCursor stream)
                throws java.io.IOException
         {
                final ParseState level = stream.levels[stream.elementLevel];

                final ElementEventListener xh = stream.getEventHandler( XmlNamespace.xml);
		if (xh != null)
		  ((BaseXmlEventHandler) xh).onLangEnd(
			level.elementId,
			level.element
		);
                else
		  stream.eventHandler.endElement(level.element);
         }


	public void setVariables(XmlCursor stream) 
	 {
	 }

	public int moveNextChild(XmlCursor stream)
		throws java.io.IOException
	 {
		final ParseState levels[] = stream.levels;
		final XmlCursor parser = stream;

		/* Read the end of the current element unless the parent is empty */
		if(!
		levels[parser.elementLevel - 1].element.elementEmpty
		)
		if(parser.elementLevel > 2)
		   parser.readElementEnd(false);

		return 0;
	}

   public boolean resolveRef
	(
		XmlCursor parser,
		int xref_id,
		StreamState xref
	)
	 {
		return false;
	 } 
}
