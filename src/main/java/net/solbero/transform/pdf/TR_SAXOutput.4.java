package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns the PDF element callbacks into SAX events: each start emits one element named from
 * PdfTransform.elementNames, and each end hands off to endTag. contentHandler must be set before
 * the first callback, or the first startElement throws NullPointerException.
 */
public class TR_SAXOutput extends PdfTransform2 implements SAXProducingTransform {

    /**
     * The single SAX sink for every event this transform emits. Start events go straight to it;
     * end events reach it only through endTag.
     */
    protected ContentHandler contentHandler;

    /**
     * One attributes buffer is reused for every start event, so a handler must copy what it needs
     * before startElement returns. Under the SAX contract, Attributes are only valid for the
     * duration of the callback, and the next element clears and refills this buffer.
     */
    protected AttributesImpl attributes = new AttributesImpl();


    /**
     * Closing is left to endTag. Pass the same elementType that opened the element so the start
     * and end events name the same element.
     */
    @Override
    public void endElementOfPdfName( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Emits a start event for a PDF name. The only attribute is _offset, the leaf's offset in hex.
     * elementType must be a valid index into PdfTransform.elementNames, otherwise
     * ArrayIndexOutOfBoundsException is thrown before any event is sent.
     */
    @Override
    public void startElement( int elementType, StringElement leaf) throws IOException{
        try{
            // Clearing is required because the buffer is shared. Without it, _offset and Key
            // attributes from the previous element would be sent again and pile up as duplicates.
            attributes.clear();
            // Lowercase hex with a 0x prefix and no padding, e.g. offset 4096 gives "0x1000" and
            // offset 0 gives "0x0". A negative offset prints as its unsigned 64-bit form, e.g. -1
            // gives "0xffffffffffffffff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            // The namespace URI is empty, and the same name is used as both localName and qName. A
            // consumer can match on either.
            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfString( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Same event shape as the other leaf types: one element named by elementType, carrying only
     * _offset.
     */
    @Override
    public void startElement( int elementType, NumberElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfNumber( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Arrays open here, and their children arrive as further start/end pairs before
     * endElementOfPdfArray. So on the SAX side, nesting follows callback order.
     */
    @Override
    public void startElement( int elementType, ArrayElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfArray( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Dictionaries nest like arrays: entries are reported between this start and
     * endElementOfPdfDictionary.
     */
    @Override
    public void startElement( int elementType, DictionaryElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfDictionary( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Only the offset is reported here; no stream length or data is written as attributes.
     */
    @Override
    public void startElement( int elementType, StreamElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfStream( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, ReferenceElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfReference( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, BooleanElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfBoolean( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, NullElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfNull( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, XrefElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfXref( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, TrailerElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfTrailer( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, PageElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfPage( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, FontElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfFont( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, ImageElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfImage( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, FormElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfForm( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, AnnotationElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfAnnotation( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, OutlineElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfOutline( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, ColorElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfColor( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, PatternElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfPattern( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, ShadingElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfShading( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, GStateElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfGState( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, FunctionElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfFunction( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, ContentElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfContent( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, ResourceElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfResource( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, InfoElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfInfo( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, CatalogElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfCatalog( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, PagesElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfPages( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, MetadataElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfMetadata( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, EncodingElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfEncoding( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, CMapElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfCMap( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, ActionElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfAction( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, FieldElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfField( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, LinkElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfLink( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, TextElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfText( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, PathElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfPath( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * The one start event with a second attribute. Key carries the text of leaf.header, and
     * _offset stays first, so a consumer reading by index sees _offset at 0 and Key at 1.
     */
    @Override
    public void startElement( int elementType, MatrixElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));
            // leaf.header must not be null, because toString() on it would throw
            // NullPointerException before startElement runs. The text goes through
            // Helper.limitToXmlChars before it is placed in the attribute value.
            attributes.addAttribute("", "Key", "Key", "CDATA", new String(Helper.limitToXmlChars(leaf.header.toString())));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Closes a matrix element through endTag. Nothing about the Key attribute has to be undone,
     * since the next start event clears the buffer anyway.
     */
    @Override
    public void endElementOfPdfMatrix( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, RectElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfRect( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, DateElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfDate( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, CommentElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfComment( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, EmbeddedElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfEmbedded( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, FileSpecElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfFileSpec( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, SignatureElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfSignature( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, OcgElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfOcg( int elementType) throws IOException{
        endTag( elementType);
    }

    @Override
    public void startElement( int elementType, XObjectElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void endElementOfPdfXObject( int elementType) throws IOException{
        endTag( elementType);
    }

    /**
     * Opens the outermost element in the output. Its end, endElementOfPdfRoot, should be the last
     * event for a complete tree.
     */
    @Override
    public void startElement( int elementType, RootElement leaf) throws IOException{
        try{
            attributes.clear();
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(leaf.offset));

            contentHandler.startElement("", PdfTransform.elementNames[elementType], PdfTransform.elementNames[elementType], attributes);
        }catch( SAXException ex){
            ex.printStackTrace();
        }
    }


    /**
     * Pairs with the root start. Closing here, after all nested elements have closed, keeps the
     * emitted SAX stream well-formed.
     */
    @Override
    public void endElementOfPdfRoot( int elementType) throws IOException{
        endTag( elementType);
    }


}
