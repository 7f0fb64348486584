package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// Writes each record as a start element carrying its header fields; the matching
// end handlers close the element again.
public class TR_SAXOutput extends PassThroughTransform implements SAXProducingTransform
{
	/**
	 * Receives every start and end event written here. It must be non-null before the first
	 * writeRecord call; otherwise startElement throws a NullPointerException, which the
	 * SAXException catch does not handle.
	 */
	protected ContentHandler contentHandler;

	/**
	 * One attribute list is shared by every overload and rebuilt on each call. A handler must copy
	 * whatever it needs before startElement returns, since SAX only guarantees the Attributes
	 * object for the length of that call. Because the list is shared, two writeRecord calls on one
	 * instance cannot run at the same time.
	 */
	protected AttributesImpl attributes = new AttributesImpl();


	/**
	 * Opens an element named by atomNames[parentId] that carries the record header as attributes.
	 * The element stays open until endCountedContainer is called with the same parentId, so child
	 * records written in between nest inside it. A parentId outside atomNames throws
	 * ArrayIndexOutOfBoundsException, which is not caught here.
	 */
	@Override
	public void writeRecord(int parentId, CountedContainer data ) throws IOException {

		// A SAXException from the handler is printed and not rethrown. The caller carries on as if
		// the element had been opened and still makes the matching end call.
		try	{
			// addAttribute appends. Without this clear, each element would also carry the
			// attributes of every record written before it.
			attributes.clear();
			// Written as lowercase hex with a 0x prefix, e.g. startPos 4096 gives "0x1000".
			// Long.toHexString treats the value as unsigned, so -1 gives "0xffffffffffffffff". The
			// value holds only hex digits, so it goes out without limitToXmlChars.
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			// recType is written as the value PptRecordNames maps it to, not as the raw number.
			// That value passes through limitToXmlChars like the other header fields.
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			// notContainer appears only when notContainerSet is true. A missing attribute means
			// the flag was not recorded, not that it was false.
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			// The namespace URI is empty, and the local and qualified names are both
			// atomNames[parentId]. The element name therefore follows the parent id, while the
			// record's own type travels only in recType.
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Closes the element opened by the CountedContainer overload. parentId must equal the value
	 * passed there, or the start and end tags will not pair up.
	 */
	@Override
	public void endCountedContainer( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same layout as the CountedContainer overload, applied to Ppt8RecordDelta. The attributes are
	 * _offset, recVersion, recInstance, recType and recLen, always in that order, then
	 * notContainer when it is set.
	 */
	@Override
	public void writeRecord(int parentId, Ppt8RecordDelta data ) throws IOException {

		try	{
			// Clears the shared list so no attributes from the previous record remain.
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8RecordDelta); it must get the same parentId.
	 */
	@Override
	public void endPpt8RecordDelta( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to WaitRecord.
	 */
	@Override
	public void writeRecord(int parentId, WaitRecord data )
	throws IOException {

		try	{
			// Clears the shared list so no attributes from the previous record remain.
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, WaitRecord); it must get the same parentId.
	 */
	@Override
	public void endWaitRecord( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to ListBlock.
	 */
	@Override
	public void writeRecord(int parentId, ListBlock data ) throws IOException
	{
		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, ListBlock); it must get the same parentId.
	 */
	@Override
	public void endListBlock( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * Ppt8AlternateContainerRecord.
	 */
	@Override
	public void writeRecord(int parentId,Ppt8AlternateContainerRecord data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
				"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
				new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
				new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
				new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
				new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8AlternateContainerRecord); it must get the same parentId.
	 */
	@Override
	public void endPpt8AlternateContainerRecord( int parentId ) 
	throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * OleControlRecord.
	 */
	@Override
	public void writeRecord(int parentId, OleControlRecord data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, OleControlRecord); it must get the same parentId.
	 */
	@Override
	public void endOleControlRecord( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to EmptyFlagAtom.
	 * An element is still opened here and must be closed by endEmptyFlagAtom.
	 */
	@Override
	public void writeRecord( int parentId, EmptyFlagAtom data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, EmptyFlagAtom); it must get the same parentId.
	 */
	@Override
	public void endEmptyFlagAtom( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * TimedRecordAtom.
	 */
	@Override
	public void writeRecord( int parentId, TimedRecordAtom data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, TimedRecordAtom); it must get the same parentId.
	 */
	@Override
	public void endTimedRecordAtom( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * Ppt8DepthRecord.
	 */
	@Override
	public void writeRecord( int parentId, Ppt8DepthRecord data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8DepthRecord); it must get the same parentId.
	 */
	@Override
	public void endPpt8DepthRecord( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to PptGroupAtom.
	 */
	@Override
	public void writeRecord(int parentId, PptGroupAtom data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, PptGroupAtom); it must get the same parentId.
	 */
	@Override
	public void endPptGroupAtom( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * ListRecordHandler.
	 */
	@Override
	public void writeRecord(int parentId, ListRecordHandler data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, ListRecordHandler); it must get the same parentId.
	 */
	@Override
	public void endListRecordHandler( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * Ppt8ContainerRecord2.
	 */
	@Override
	public void writeRecord(int parentId, Ppt8ContainerRecord2 data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8ContainerRecord2); it must get the same parentId.
	 */
	@Override
	public void endPpt8ContainerRecord2( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * Ppt8ConditionalSkipBlock.
	 */
	@Override
	public void writeRecord(int parentId, Ppt8ConditionalSkipBlock data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8ConditionalSkipBlock); it must get the same parentId.
	 */
	@Override
	public void endPpt8ConditionalSkipBlock( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to OleEmbedRecord.
	 */
	@Override
	public void writeRecord(int parentId, OleEmbedRecord data )
	throws IOException {
		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, OleEmbedRecord); it must get the same parentId.
	 */
	@Override
	public void endOleEmbedRecord( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to Ppt8RecordBeta.
	 */
	@Override
	public void writeRecord(int parentId, Ppt8RecordBeta data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer )) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8RecordBeta); it must get the same parentId.
	 */
	@Override
	public void endPpt8RecordBeta( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to
	 * ContainerRecordFour.
	 */
	@Override
	public void writeRecord(int parentId, ContainerRecordFour data )
	throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, ContainerRecordFour); it must get the same parentId.
	 */
	@Override
	public void endContainerRecordFour( int parentId ) throws IOException
	{
		endElement( parentId );
	}


	/**
	 * Same header attributes and element naming as the other overloads, applied to Ppt8FillRecord.
	 */
	@Override
	public void writeRecord(int parentId, Ppt8FillRecord data ) throws IOException {

		try	{
			attributes.clear();
			attributes.addAttribute( "", "_offset", "_offset", "CDATA", 
					"0x"+Long.toHexString( data.startPos ) );
			attributes.addAttribute( "", "recVersion", "recVersion", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.version ) ) ) );
			attributes.addAttribute( "", "recInstance", "recInstance", "CDATA", 
					new String( Helper.limitToXmlChars( String.valueOf( data.instance ) ) ) );
			attributes.addAttribute( "", "recType", "recType", "CDATA", 
					new String( Helper.limitToXmlChars(PptRecordNames.instance.map( data.recType )) ) ); 
			attributes.addAttribute( "", "recLen", "recLen", "CDATA", 
					new String( Helper.limitToXmlChars(String.valueOf(data.length)) ) );
			if( data.notContainerSet )
				attributes.addAttribute( "", "notContainer", "notContainer", "CDATA", 
						new String( Helper.limitToXmlChars(String.valueOf(data.notContainer)) ) );
			contentHandler.startElement( "", Ppt8Transform.atomNames[parentId], Ppt8Transform.atomNames[parentId], attributes );
		}
		catch( SAXException e )
			{ e.printStackTrace(); }
	}


	/**
	 * Pairs with writeRecord(int, Ppt8FillRecord); it must get the same parentId.
	 */
	@Override
	public void endPpt8FillRecord( int parentId ) throws IOException
	{
		endElement( parentId );
	}


}
