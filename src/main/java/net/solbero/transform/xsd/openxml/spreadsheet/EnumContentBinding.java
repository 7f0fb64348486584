/*
 * Binds an element whose simple content is one value of an enumeration, held as an integer code in
 * enumIndex. Text read from XML becomes a code through the transform's lookupCode. A code becomes
 * text again by indexing MsooxSpreadsheetTransform.names, and code 0 means empty content. On
 * output, write places the element name and prefix in the element's buffer and then appends the
 * enumeration text. unbind does the same append for a pending element at the cursor's current
 * level, using the cursor that sendEvent saved.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.StreamState;

public final class EnumContentBinding implements EnumerationMapper {

	/**
	 * Enumeration code of the content: 0 writes no text, and any other value indexes
	 * MsooxSpreadsheetTransform.names.
	 */
	public int     enumIndex;
	/**
	 * Cursor saved by sendEvent. unbind reads the current element from it, so it stays null until
	 * sendEvent has run.
	 */
	public XmlCursor xmlIn;
	/**
	 * unbind rewrites the content only while this is true, and both readData and unbind clear it,
	 * so each rewrite happens at most once.
	 */
	public boolean pending;
	public boolean modified;
	MsooxSpreadsheetTransform  transform;




	public EnumContentBinding() {
		// Leaves transform null, so mapEnumeration can then only handle empty text, which returns
		// before the transform is used.
		this(null);
	}


	public EnumContentBinding (MsooxSpreadsheetTransform transform) {
		this.transform = transform;
	}




	@Override
	public void readData (XmlCursor xmlIn) throws IOException {
		pending = false;
		xmlIn.readSimpleContent ();



	}



	@Override
	public boolean isModified()  {
		return modified;
	}



	@Override
	public void unbind() throws IOException  {
		if (!pending) {
			return; }
		pending = false;

		XmlCursor xmlReader = xmlIn;

		// The element at the cursor's current level is the one rewritten; protectBuffer is applied
		// to its buffer before the content is appended.
		ElementInfo element = xmlReader.levels[ xmlReader.elementLevel].element;
		xmlReader.protectBuffer (element.buf);

		// The cursor itself is passed as the TransformLookup argument.
		writeEnumContent( xmlReader, element);
	}



	public void  writeEnumContent
	(
			TransformLookup  transform,
			ElementInfo element 

	) throws IOException {
		element.modified = true;

		StringBuffer  simpleContentBuffer = element.buf;
		// Offset and length bracket only what unmapEnumeration appends: with a buffer of length 5
		// and 3 appended characters, offset is 5 and length 3; code 0 gives length 0.
		element.simpleContentOffset = element.buf.length ();
		unmapEnumeration (simpleContentBuffer, enumIndex);
		element.simpleContentLength = element.buf.length ()
				- element.simpleContentOffset;
	}



	@Override
	public void  write
	(
			TransformLookup       transform,
			NamespaceResolver  namespaceResolver,
			XmlNamespace       namespace,
			String             name,
			ElementInfo         element 

	) throws IOException {
		// The buffer is laid out as the name from offset 0, then the prefix text only when the
		// namespace differs from the default, then the content.
		element.reset ();
		element.elementOffset = 0;
		element.buf.append (name);
		element.elementLength = element.buf.length ();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace (element.elementNamespace, namespaceResolver);
			element.prefixOffset = element.buf.length ();
			element.buf.append (prefix);
			element.prefixLength = element.buf.length () - element.prefixOffset;
		}

		writeEnumContent (transform, element);

	}


	@Override
	public int mapEnumeration (StringBuffer sb, int offset, int length)
			throws TransformException {

		// Empty text maps to code 0 without consulting the transform, matching unmapEnumeration,
		// which writes nothing for 0.
		if (length == 0) return 0;

		return transform.lookupCode (sb, offset, length);
	}


	@Override
	public void unmapEnumeration (StringBuffer sb, int code)
			throws TransformException {

		if (code !=  0){

			sb.append (MsooxSpreadsheetTransform.names [code]);
		}
	}


	@Override
	public void sendEvent( XmlCursor    xmlIn )
			throws IOException {

		this.xmlIn = xmlIn;


		ParseState     level      = xmlIn.levels[ xmlIn.elementLevel];
		ElementInfo   element    = level.element;

		ElementEventListener namespaceHandler
				= xmlIn.getEventHandler (XmlNamespace.openxml_spreadsheet );

		// A registered spreadsheet handler receives the element id, the element and this binding;
		// otherwise the generic handler gets a start event, and a text event only when the content
		// is non-empty.
		if (namespaceHandler != null) {
			((SpreadsheetEventHandler) namespaceHandler)
			.handle (level.elementId, element, this);  }
		else {
			xmlIn.eventHandler.startElement (element);
			if (element.simpleContentLength > 0) {
				xmlIn.eventHandler
				.text (element.buf,
						element.simpleContentOffset,
						element.simpleContentLength);
			}
		}
	}


	@Override
	public void sendEndEvent( XmlCursor    xmlIn)
			throws IOException{

		ParseState     level      = xmlIn.levels[ xmlIn.elementLevel];

		ElementEventListener namespaceHandler
				= xmlIn.getEventHandler (XmlNamespace.openxml_spreadsheet
						);
		if (namespaceHandler != null) {
			((SpreadsheetEventHandler) namespaceHandler)
			.endEnumContentBinding (level.elementId, level.element);
		} else {
			xmlIn.eventHandler.endElement (level.element);
		}
	}


	@Override
	public void setVariables( XmlCursor   xmlIn) { }


	@Override
	public int moveNextChild( XmlCursor xmlIn ) throws IOException {

		int         childIndex         = 0;

		// No child elements are returned: the result is 0 when the parent level's element is
		// empty, and otherwise after the element end is read, which happens only deeper than level
		// 2.
		if (xmlIn.levels[ xmlIn.elementLevel-1].element.elementEmpty) {
			return 0;
		}



		if(xmlIn.elementLevel > 2)
			xmlIn.readElementEnd (false);



		return childIndex;
	}

	@Override
	public boolean resolveRef (XmlCursor  xmlIn, int contentIndex, StreamState  ref) {

		return false;
	}



}
