/*
 * Cursor state for an element whose content is one name from XmlTransform's shared table, stored
 * as the integer enumValue; XmlTransform returns it for Anon_lang_Union. mapEnumeration turns
 * parsed text into an id through XmlTransform.attributeId. unmapEnumeration turns the id back into
 * text through XmlTransform.enumNames, whose indexes match those ids, so names in the table
 * round-trip. Events go to onLangUnionStart/onLangUnionEnd on the registered xml-namespace
 * handler, or to the cursor's generic element and text calls when none is registered.
 */
package net.solbero.transform.xsd.xml;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class LangUnionContentType implements EnumerationMapper
 {
	// enumeration
	public int enumValue;

	public XmlCursor stream;
        public boolean pendingUnbind = false;
        public boolean modified = false;

	XmlTransform transform;

	public LangUnionContentType(XmlTransform transform)
	 {
		this.transform = transform;
	 }
	public LangUnionContentType()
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
		// Acts only after an unbind was requested and readData has not cleared it. It then
		// protects the buffer and appends the value to the element at the cursor level saved by
		// sendEvent.
		if(pendingUnbind == false)
			return;
		pendingUnbind = false;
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
              	// The offset is taken before appending. For example, enumValue 6 appends
              	// enumNames[6], "preserve", so simpleContentLength becomes 8; enumValue 0 leaves
              	// it at 0.
              	parentElement.simpleContentOffset = parentElement.buf.length();
		unmapEnumeration(buf, enumValue);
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
		// When the namespace is the element's default namespace (same reference), no prefix is
		// stored; otherwise the prefix from mapNamespace is appended after the name.
		if(parentElement.elementNamespace == parentElement.defaultNamespace)
		   parentElement.prefixLength = 0;
		else
		 {
			final String ns_prefix = parentElement.mapNamespace(parentElement.elementNamespace, ns);
			parentElement.prefixOffset = parentElement.buf.length();
			parentElement.buf.append( ns_prefix);
			parentElement.prefixLength = parentElement.buf.length() - parentElement.prefixOffset;
		 }
		appendSimpleContent(type, parentElement);
	 }

	/**
	 * Convert the supplied name (referenced in buf) to an id value.
	 */
	public int mapEnumeration( StringBuffer buf, int offset, int len)
		throws TransformException
	 {
		// A zero-length name gives 0 without a table lookup; a name missing from the table also
		// gives 0 through attributeId.
		if(len == 0)
		// not an element
			return 0;
		return transform.attributeId(buf, offset, len);
	 }
	/**
	 * Convert the supplied value to the correct name, and place in
	 * the buf  StringBuffer.
	 */
	public void unmapEnumeration( StringBuffer buf, int value)
		throws TransformException
	 {
		if(value == 0)
			return;	// unmapped
		// The value is used directly as an index into enumNames, whose index n holds the name that
		// attributeId maps to id n.
		buf.append(XmlTransform.enumNames[value]);
	 }

        public void sendEvent(XmlCursor stream)
                throws java.io.IOException
         {
		// Saved so that unbind can later find the element at the cursor's current level.
		this.stream = stream;
		final ParseState level = stream.levels[stream.elementLevel];


                final ElementInfo element = level.element;
                final ElementEventListener xh = stream.getEventHandler( XmlNamespace.xml);
                // Any listener registered for the xml namespace must extend BaseXmlEventHandler,
                // because it is cast to that class here.
                if (xh != null)
                  ((BaseXmlEventHandler) xh).onLangUnionStart(
			level.elementId,
			element
			,this
		);
		else
                 {
                        stream.eventHandler.startElement(element);
                        // Value 0 leaves the content length at 0, so no text event is sent.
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
		  ((BaseXmlEventHandler) xh).onLangUnionEnd(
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
