package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Visitor that turns each visited PDF structure into SAX events: every writeStartElement overload
 * opens one element named by PdfTransform.tagNames, and every writeEnd method hands the element
 * number to endTag. One instance writes one event stream and is not meant for concurrent use,
 * because all calls share the attributes field below.
 */
public class TR_SAXOutput extends ObjectVisitor implements SAXProducingTransform
{
	/**
	 * Must be set before the first write call. A null handler throws NullPointerException, and the
	 * SAXException catch blocks do not stop that.
	 */
	protected ContentHandler contentHandler;
	/**
	 * A single attribute list is reused for every element, so each start method clears it first.
	 * SAX handlers may only read the attributes during the startElement call. A handler that needs
	 * them later must copy them, since the next call clears and refills this object.
	 */
	protected AttributesImpl attributes = new AttributesImpl();
	
	/**
	 * Opens the element for a DefTransform, tagged with its start offset. The element number must
	 * be a valid index into PdfTransform.tagNames; otherwise ArrayIndexOutOfBoundsException
	 * escapes, because only SAXException is caught.
	 */
	@Override
	public void writeStartElement( int element, DefTransform vt ) throws IOException
	{
		try
		{
			// Without the clear, an "index", "Value" or "Key" attribute from an earlier element
			// would be carried onto this one.
			attributes.clear();
			// Long.toHexString gives lower-case digits with no padding. An offset of 4096 becomes
			// "0x1000" and 0 becomes "0x0". A negative offset shows as its 64-bit two's
			// complement: -1 becomes "0xffffffffffffffff".
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			// The element has no namespace, so the URI is empty and the local name equals the
			// qualified name.
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			// A SAXException from the handler is printed and swallowed. The method still returns
			// normally, the caller sees no error, and later events keep going to the same handler.
			e.printStackTrace();
		}
	}
	/**
	 * The overloads from here on follow the DefTransform pattern. They differ only in which field
	 * supplies the _offset value and, for a few types, in one extra attribute.
	 */
	@Override
	public void writeStartElement( int element, DictionaryParser3 vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}


	@Override
	public void writeStartElement( int element, AppearanceCharacteristicsParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	@Override
	public void writeStartElement( int element, CtGroupChrType vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, PdfEncryptionDictState vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeStartElement( int element, UriTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	@Override
	public void writeStartElement( int element, ArrayTransform vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	@Override
	public void writeStartElement( int element, OptionalArrayState vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startPos ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element,	GraphicsStateOperator vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Besides _offset, this element carries an "index" attribute built from vt.kind.
	 */
	@Override
	public void writeStartElement( int element,	ImageMaskTransform vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			// Added after _offset and before startElement, so the handler sees _offset first and
			// then index. Like Value and Key below, the text goes through Helper.limitToXmlChars
			// before it becomes an attribute value.
			attributes.addAttribute( "", "index", "index", "CDATA", 
					new String(Helper.limitToXmlChars(String.valueOf(vt.kind)))  );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Writes the stream offset and a "Value" attribute taken from vt.token. The token must be
	 * non-null: toString on null throws NullPointerException, which is not caught here.
	 */
	@Override
	public void writeStartElement( int element,	ReferenceParser vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.streamOffset ) );
			attributes.addAttribute( "", "Value", "Value", "CDATA", 
			new String(Helper.limitToXmlChars( vt.token.toString()))  );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeStartElement( int element,	ImageDictionaryParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	@Override
	public void writeStartElement( int element, OcConfigHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, CreatorSubtypeDictionary vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, DictionaryParser2 vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.streamOffset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	@Override
	public void writeStartElement( int element, SubtypeDictHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, SubtypeDictionary vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}


	
	@Override
	public void writeStartElement( int element, SubtypeDictionaryTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, PdfActionsTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, HalftoneParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset  )	);
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element,	LabelTransform vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, MarkedContentTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, ViewStateParser vt ) throws IOException
	{

		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.objectNumber ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, SimpleDictionaryParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	@Override
	public void writeStartElement( int element, PdfOptionalContentTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, TypedDictionaryTransform vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element,	CatalogTransform vt) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );			
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void writeStartElement( int element, StructTreeRootParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	@Override
	public void writeStartElement( int element, DictionaryState3 vt ) throws IOException {
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	@Override
	public void writeStartElement( int element, PdfDictionaryNode vt ) throws IOException {
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}

	@Override
	public void writeStartElement( int element, TrailerDictState vt ) throws IOException {
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}

	/**
	 * Adds a "Key" attribute from vt.token after _offset. As with ReferenceParser, a null token
	 * throws NullPointerException and is not caught.
	 */
	@Override
	public void writeStartElement( int element, ArrayHandler5 vt ) throws IOException {
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			attributes.addAttribute( "", "Key", "Key", "CDATA", 
					new String(Helper.limitToXmlChars(vt.token.toString()))  );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
		
	}

	@Override
	public void writeStartElement( int element, InfoDictionaryHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, DictionaryHandler2 vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, DictionaryEntriesState vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}

	@Override
	public void writeStartElement( int element, PdfSubtypeDictionary vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void writeStartElement( int element, TypeKeyDictionary vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}

	@Override
	public void writeStartElement( int element, AnnotationDictState vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	
	@Override
	public void writeStartElement( int element, ActionDictParser vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.streamOffset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}
	
	@Override
	public void writeStartElement( int element, LanguageDictionaryHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}

	@Override
	public void writeStartElement( int element, ExportStateHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.startOffset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}

	@Override
	public void writeStartElement( int element, RangeDictionaryHandler vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}		
	}

	@Override
	public void writeStartElement( int element, AcroFormDictState vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
		
	}

	@Override
	public void writeStartElement( int element, DictionaryHandler3 vt ) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", "0x"	+ Long.toHexString( vt.offset ) );
			contentHandler.startElement( "", PdfTransform.tagNames[element],PdfTransform.tagNames[element], attributes );
		}
		catch( SAXException e )
		{
			e.printStackTrace();
		}
	}
	/**
	 * Each writeEnd method passes el on to endTag unchanged. Callers should pass the same element
	 * number they gave the matching writeStartElement, and close elements in reverse order of
	 * opening, because a SAX stream must nest its start and end events.
	 */
	@Override
	public void writeEndDefTransform(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndDictionaryParser3(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndAppearanceCharacteristicsParser(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndCtGroupChrType(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndPdfEncryptionDictState(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndUriTransform(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndArrayTransform(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndOptionalArrayState(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndGraphicsStateOperator(int el) throws IOException {
		endTag(el);
	}
	
	@Override
	public void writeEndTypeKeyDictionary(int el) throws IOException {
		endTag(el);
	}
	
	@Override
	public void writeEndAnnotationDictState(int el) throws IOException {
		endTag(el);
	}	

	@Override
	public void writeEndActionDictParser(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndImageMaskTransform(int el) throws IOException {
		endTag(el);
	}	
	@Override
	public void writeEndReferenceParser(int el) throws IOException {
		endTag(el);
	}	
	@Override
	public void writeEndImageDictionaryParser(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndOcConfigHandler(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndCreatorSubtypeDictionary(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndDictionaryParser2(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndSubtypeDictHandler(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndSubtypeDictionary(int el) throws IOException {
		endTag(el);
	}

	@Override
	public void writeEndSubtypeDictionaryTransform(int el) throws IOException {
		endTag(el);
	}

	@Override
	public void writeEndPdfActionsTransform(int el) throws IOException {
		endTag(el);
	}

	@Override
	public void writeEndHalftoneParser(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndLabelTransform(int el) throws IOException {
		endTag(el);
	}
	
	@Override
	public void writeEndMarkedContentTransform(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndViewStateParser(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndSimpleDictionaryParser(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndPdfOptionalContentTransform(int el) throws IOException {
		endTag(el);
	}
	
	@Override
	public void writeEndTypedDictionaryTransform(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndCatalogTransform(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndStructTreeRootParser(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndDictionaryState3(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndPdfDictionaryNode(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndTrailerDictState(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndLanguageDictionaryHandler(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndExportStateHandler(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndRangeDictionaryHandler(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndAcroFormDictState(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndDictionaryHandler3(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndArrayHandler5(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndInfoDictionaryHandler(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndDictionaryHandler2(int el) throws IOException {
		endTag(el);
	}
	@Override
	public void writeEndDictionaryEntriesState(int el) throws IOException {
		endTag(el);
	}
	

}
