/*
 * Turns a walk over parsed docfile structures into a stream of SAX events for a ContentHandler.
 * Structure visits put the node's offset and field values into attributes. Range visits add the
 * range's bytes as element content by rewinding a RandomAccessReader and handing it to Helper.
 * Scalar, array and string visits emit their value as character data. Every method reuses one
 * AttributesImpl and one 1024-char buffer held in fields, so an instance serves one traversal at a
 * time; setSink must run before the first visit, and each start event is closed by closeElement
 * with the same id.
 */
package net.solbero.transform.docfile;

import java.io.IOException;
import java.nio.CharBuffer;

import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits the parsed docfile structure as SAX events. Each visitX call opens an element named
 * DocfileTransform.elementNames[id], and the matching endX call closes it. Calls must nest like the
 * structure they describe, or the sink gets unbalanced start and end events. SAXException is
 * caught and printed in every method, so a sink failure does not stop the traversal.
 */
public class TR_SAXOutput extends DocfileVisitor implements SAXProducingTransform {

	/**
	 * Receives every event and is null until setSink runs. Every visit and end method calls it, so
	 * a call made before setSink throws NullPointerException, which the SAXException handlers do
	 * not catch.
	 */
	protected ContentHandler sink;
	/**
	 * One attribute list reused by all visits. Each visit clears it, fills it and passes it to
	 * startElement, so a handler that keeps the attributes beyond that call must copy them before
	 * the next visit clears the list.
	 */
	protected AttributesImpl attributes = new AttributesImpl();
	/**
	 * Backing array for the encoded-string chunks. Its 1024-char length caps how many chars one
	 * getFirstChars or getNextChars call can place for a single characters event.
	 */
	protected char[] buffer = new char[1024];
	/**
	 * Wraps buffer without copying, so chars put through charBuffer land in buffer at the same
	 * indexes, and the visitEncodedString methods can hand buffer itself to the sink after a flip.
	 */
	protected CharBuffer charBuffer = CharBuffer.wrap(buffer);
	
	/**
	 * Passes the parent straight to DocfileVisitor; no sink is attached yet.
	 */
	public TR_SAXOutput(ParentedTransform parent) {
		super(parent);
	}

	/**
	 * Replaces the sink for all later calls. Changing it between a visit and its matching end call
	 * sends the end event to a different handler than the start.
	 */
	@Override
	public void setSink(ContentHandler stream) {
		sink = stream;
	}

	/**
	 * Opens a sector table element whose only attribute is _offset, the table's position in hex
	 * with a 0x prefix.
	 */
	@Override
	public void visitSectorTable(int id, SectorTable instance) throws IOException {
		try {
			// Clearing is needed because the list is shared; without it the previous visit's
			// attributes would be sent again along with this one's.
			attributes.clear();
			// Long.toHexString gives lowercase digits without leading zeros, so position 512
			// becomes 0x200. A negative long shows its 64-bit two's complement, so -1 becomes
			// 0xffffffffffffffff.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.position));
			// The namespace URI is empty, and both the local and qualified names are
			// elementNames[id]. An id outside that array throws ArrayIndexOutOfBoundsException,
			// which is not a SAXException and so reaches the caller.
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visitSectorTable. The id must be the same one, because
	 * closeElement derives the name from the id alone.
	 */
	@Override
	public void endSectorTable(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a root entry element carrying _offset plus fourteen named attributes filled from the
	 * entry's fields in a fixed order. AttributesImpl keeps insertion order, so a handler reading
	 * attributes by index sees them in the order added here.
	 */
	@Override
	public void visitRootEntry(int id, RootEntry instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.headerPosition));
			// Text fields go through toString and then Helper.limitToXmlChars. The char array that
			// helper returns is turned back into a String for the attribute value.
			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(instance.headerText.toString())));
			attributes.addAttribute("", "sizeofname", "sizeofname", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.version))));
			attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.byteOrder))));
			attributes.addAttribute("", "redblack", "redblack", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.revision))));
			attributes.addAttribute("", "prev", "prev", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.numDirSectors))));
			attributes.addAttribute("", "next", "next", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.firstDirSector))));
			attributes.addAttribute("", "dir", "dir", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.transactionSig))));
			// The clsid and the two time fields use the Microsoft-specific Helper converters. The
			// other numbers use String.valueOf and are plain decimal, so a field holding 4096
			// appears as 4096, not in hex.
			attributes.addAttribute("", "clsid", "clsid", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftClsidToString(instance.clsid))));
			attributes.addAttribute("", "state", "state", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.reserved))));
			attributes.addAttribute("", "created", "created", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftFiletimeToString(instance.creationTime))));
			attributes.addAttribute("", "modified", "modified", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftFiletimeToString(instance.modifiedTime))));
			attributes.addAttribute("", "sbddata_startblock", "sbddata_startblock", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.firstDifatSector))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.numDifatSectors))));
			// The difat field is rendered through Helper.getString, the same helper the array
			// visits use for their text content.
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(instance.difat))));
			// Sent only after every attribute is added, since the handler reads the list during
			// this call.
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the root entry element.
	 */
	@Override
	public void endRootEntry(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a second header element with the same fifteen attribute names as visitDirectoryEntry,
	 * filled from this header's own fields with the same converters for text, clsid, time and byte
	 * fields.
	 */
	@Override
	public void visitDocfileHeader2(int id, DocfileHeader2 instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			// The name attribute comes from the stream field's toString result.
			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(instance.stream.toString())));
			attributes.addAttribute("", "sizeofname", "sizeofname", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.byteOrder))));
			attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.majorVersion))));
			attributes.addAttribute("", "redblack", "redblack", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.minorVersion))));
			attributes.addAttribute("", "prev", "prev", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.fatCount))));
			attributes.addAttribute("", "next", "next", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.dirStart))));
			attributes.addAttribute("", "dir", "dir", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.miniFatStart))));
			attributes.addAttribute("", "clsid", "clsid", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftClsidToString(instance.difat))));
			attributes.addAttribute("", "state", "state", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.difatStart))));
			attributes.addAttribute("", "created", "created", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftFiletimeToString(instance.createdTime))));
			attributes.addAttribute("", "modified", "modified", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftFiletimeToString(instance.modifiedTime))));
			attributes.addAttribute("", "startingblock", "startingblock", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.dirCount))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.miniFatCount))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(instance.reservedBytes))));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the second header element.
	 */
	@Override
	public void endDocfileHeader2(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a directory entry element with _offset in hex followed by fourteen values taken from
	 * the entry's fields, each passed through Helper.limitToXmlChars before it becomes an
	 * attribute value.
	 */
	@Override
	public void visitDirectoryEntry(int id, DirectoryEntry instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.entryPosition));
			// name.toString() is called directly, so a null name throws NullPointerException
			// before any start event for this entry is sent.
			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(instance.name.toString())));
			attributes.addAttribute("", "sizeofname", "sizeofname", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.nameLength))));
			attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.objectType))));
			attributes.addAttribute("", "redblack", "redblack", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.colorFlag))));
			attributes.addAttribute("", "prev", "prev", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.leftSiblingId))));
			attributes.addAttribute("", "next", "next", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.rightSiblingId))));
			attributes.addAttribute("", "dir", "dir", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.childId))));
			attributes.addAttribute("", "clsid", "clsid", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftClsidToString(instance.clsid))));
			attributes.addAttribute("", "state", "state", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.stateBits))));
			attributes.addAttribute("", "created", "created", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftFiletimeToString(instance.creationTime))));
			attributes.addAttribute("", "modified", "modified", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftFiletimeToString(instance.modifiedTime))));
			attributes.addAttribute("", "startingblock", "startingblock", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.startSector))));
			// The size goes through String.valueOf, so a size of 1048576 appears as the decimal
			// text 1048576.
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.streamSize))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(instance.reserved))));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the directory entry element.
	 */
	@Override
	public void endDirectoryEntry(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a stream descriptor element using the same fifteen attribute names as
	 * visitDirectoryEntry, each filled from a field of the descriptor through the same converters.
	 */
	@Override
	public void visitStreamDescriptor(int id, StreamDescriptor instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(instance.stream.toString())));
			attributes.addAttribute("", "sizeofname", "sizeofname", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.sectorShift))));
			attributes.addAttribute("", "type", "type", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.typeFlag))));
			attributes.addAttribute("", "redblack", "redblack", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.flags))));
			attributes.addAttribute("", "prev", "prev", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.size))));
			attributes.addAttribute("", "next", "next", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.createTime))));
			attributes.addAttribute("", "dir", "dir", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.modifyTime))));
			attributes.addAttribute("", "clsid", "clsid", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftClsidToString(instance.reserved))));
			attributes.addAttribute("", "state", "state", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.totalSize))));
			attributes.addAttribute("", "created", "created", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftFiletimeToString(instance.lastModified))));
			attributes.addAttribute("", "modified", "modified", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftFiletimeToString(instance.accessed))));
			attributes.addAttribute("", "startingblock", "startingblock", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.startingBlock))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.streamSize))));
			attributes.addAttribute("", "extra", "extra", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(instance.padding))));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the stream descriptor element.
	 */
	@Override
	public void endStreamDescriptor(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a variable handler element that carries only _offset. Any nested elements must be
	 * opened and closed before endVariableHandler runs.
	 */
	@Override
	public void visitVariableHandler(int id, VariableHandler instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endVariableHandler(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a block stream handler element and fills it with the bytes of its range. The order is
	 * start event with attributes, then a processing instruction, then the streamed data, all
	 * before endBlockStreamHandler closes the element.
	 */
	@Override
	public void visitBlockStreamHandler(int id, BlockStreamHandler instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			// The bytes attribute holds the range's getPrettyName text as a label; the data itself
			// is sent as content below.
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(instance.range.getPrettyName())));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			
			// The reader from getRangeStream is set to position 0, so the dump starts at the
			// range's first byte. Without this, the output would depend on where an earlier read
			// left the reader.
			RandomAccessReader raandomStream = instance.range.getRangeStream();
			raandomStream.setPosition(0);
			
			// Sent after startElement and before any data, so it is the first child event of the
			// element. Its target is ATTRIBUTE and its data is bytes, the same name as the
			// attribute added above.
			sink.processingInstruction("ATTRIBUTE", "bytes");

			// The rewound reader and the sink go to Helper, which produces the element's content.
			// An IOException from this call or from setPosition is not caught and reaches the
			// caller after the start event has already been sent.
			Helper.streamToSax(raandomStream, sink);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the block stream handler element after its content.
	 */
	@Override
	public void endBlockStreamHandler(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a small id list element that carries only _offset.
	 */
	@Override
	public void visitSmallIdList(int id, SmallIdList instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.position));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the small id list element.
	 */
	@Override
	public void endSmallIdList(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Uses the same four steps as visitBlockStreamHandler, taking the label and the bytes from
	 * dataChunk.
	 */
	@Override
	public void visitSizedBlobElement(int id, SizedBlobElement instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(instance.dataChunk.getPrettyName())));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			
			// Rewound to 0 for the same reason as in visitBlockStreamHandler, so the content
			// begins at the start of dataChunk.
			RandomAccessReader raandomStream = instance.dataChunk.getRangeStream();
			raandomStream.setPosition(0);
			
			sink.processingInstruction("ATTRIBUTE", "bytes");

			Helper.streamToSax(raandomStream, sink);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the sized blob element.
	 */
	@Override
	public void endSizedBlobElement(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens the main header element with _offset and eighteen more attributes, so the list holds
	 * nineteen entries when startElement is called.
	 */
	@Override
	public void visitDocfileHeader(int id, DocfileHeader instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.headerPosition));
			// signature and reserved4 go through Helper.getString and clsid through the clsid
			// converter. Every other value goes through String.valueOf as decimal text.
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(instance.signature))));
			attributes.addAttribute("", "clsid", "clsid", "CDATA", new String(Helper.limitToXmlChars(Helper.MicrosoftClsidToString(instance.clsid))));
			// Attribute names are string literals independent of the field names, so renaming a
			// field leaves the XML output unchanged, and changing an output name means editing the
			// literal.
			attributes.addAttribute("", "minor_version", "minor_version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.dllVersion))));
			attributes.addAttribute("", "dll_version", "dll_version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.byteOrder))));
			attributes.addAttribute("", "byte_order", "byte_order", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.sectorShift))));
			attributes.addAttribute("", "sector_shift", "sector_shift", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.miniSectorShift))));
			attributes.addAttribute("", "mini_sector_shift", "mini_sector_shift", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.reserved1))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.reserved2))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.directorySectorCount))));
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.reserved3))));
			attributes.addAttribute("", "num_of_bbd_blocks", "num_of_bbd_blocks", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.bbdBlockCount))));
			attributes.addAttribute("", "root_startblock", "root_startblock", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.rootStartBlock))));
			attributes.addAttribute("", "transaction_sig", "transaction_sig", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(instance.reserved4))));
			attributes.addAttribute("", "mini_sector_cutoff", "mini_sector_cutoff", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.miniFatStartBlock))));
			attributes.addAttribute("", "sbd_startblock", "sbd_startblock", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.miniFatBlockCount))));
			attributes.addAttribute("", "sbd_bbcount", "sbd_bbcount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.difatStartBlock))));
			attributes.addAttribute("", "xbd_startblock", "xbd_startblock", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.difatBlockCount))));
			attributes.addAttribute("", "xbd_count", "xbd_count", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.xbdCount))));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the main header element.
	 */
	@Override
	public void endDocfileHeader(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a link element whose sbdDataStream attribute reports only whether bbdStream is null,
	 * not its contents.
	 */
	@Override
	public void visitBbdLink(int id, BbdLink instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.streamPosition));
			// A null bbdStream gives "An invalid stream" and any other value gives "A stream of
			// bytes"; the stream itself is not read here.
			attributes.addAttribute("", "sbdDataStream", "sbdDataStream", "CDATA", new String(Helper.limitToXmlChars(instance.bbdStream == null ? "An invalid stream" : "A stream of bytes")));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the link element.
	 */
	@Override
	public void endBbdLink(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a repeat element carrying only _offset. Any nested elements must be opened and closed
	 * before endRepeatTransform runs.
	 */
	@Override
	public void visitRepeatTransform(int id, RepeatTransform instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.position));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the repeat element.
	 */
	@Override
	public void endRepeatTransform(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Emits the sector range's bytes with the same start, rewind, processing instruction and
	 * stream steps as visitBlockStreamHandler, reading from the stream field.
	 */
	@Override
	public void visitSectorRange(int id, SectorRange instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(instance.stream.getPrettyName())));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			
			RandomAccessReader raandomStream = instance.stream.getRangeStream();
			raandomStream.setPosition(0);
			
			sink.processingInstruction("ATTRIBUTE", "bytes");

			Helper.streamToSax(raandomStream, sink);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the sector range element.
	 */
	@Override
	public void endSectorRange(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Like visitBbdLink, this reports only whether output is null through the sbdDataStream
	 * attribute; _offset comes from savedPosition.
	 */
	@Override
	public void visitStreamRefTransform(int id, StreamRefTransform instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.savedPosition));
			attributes.addAttribute("", "sbdDataStream", "sbdDataStream", "CDATA", new String(Helper.limitToXmlChars(instance.output == null ? "An invalid stream" : "A stream of bytes")));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the stream reference element.
	 */
	@Override
	public void endStreamRefTransform(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a small block index element that carries only _offset.
	 */
	@Override
	public void visitSmallBlockIndex(int id, SmallBlockIndex instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the small block index element.
	 */
	@Override
	public void endSmallBlockIndex(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Uses the same range dump as visitSectorRange, for a mini-sector range, with the label and
	 * the bytes both taken from its stream field.
	 */
	@Override
	public void visitMiniSectorRange(int id, MiniSectorRange instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(instance.stream.getPrettyName())));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			
			RandomAccessReader raandomStream = instance.stream.getRangeStream();
			raandomStream.setPosition(0);
			
			sink.processingInstruction("ATTRIBUTE", "bytes");

			Helper.streamToSax(raandomStream, sink);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the mini-sector range element.
	 */
	@Override
	public void endMiniSectorRange(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens an entry id list element that carries only _offset, read from the position field.
	 */
	@Override
	public void visitEntryIdList(int id, EntryIdList instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.position));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the entry id list element.
	 */
	@Override
	public void endEntryIdList(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Dumps the bounded sub-stream's range as element content, with _offset taken from
	 * savedPosition rather than a start position.
	 */
	@Override
	public void visitBoundedSubStreamTransform(int id, BoundedSubStreamTransform instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.savedPosition));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(instance.range.getPrettyName())));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			
			RandomAccessReader raandomStream = instance.range.getRangeStream();
			raandomStream.setPosition(0);
			
			sink.processingInstruction("ATTRIBUTE", "bytes");

			Helper.streamToSax(raandomStream, sink);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the bounded sub-stream element.
	 */
	@Override
	public void endBoundedSubStreamTransform(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens an indexed loop element that carries only _offset.
	 */
	@Override
	public void visitIndexedLoopHandler(int id, IndexedLoopHandler instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the indexed loop element.
	 */
	@Override
	public void endIndexedLoopHandler(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Dumps the handler's range as content in the same four steps as the other range visits.
	 */
	@Override
	public void visitRangeHandler(int id, RangeHandler instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(instance.range.getPrettyName())));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			
			RandomAccessReader raandomStream = instance.range.getRangeStream();
			raandomStream.setPosition(0);
			
			sink.processingInstruction("ATTRIBUTE", "bytes");

			Helper.streamToSax(raandomStream, sink);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the range handler element.
	 */
	@Override
	public void endRangeHandler(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens an extended block index element that carries only _offset.
	 */
	@Override
	public void visitExtendedBlockIndex(int id, ExtendedBlockIndex instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.startPosition));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the extended block index element.
	 */
	@Override
	public void endExtendedBlockIndex(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens a sector index element with _offset and a nextid attribute holding sectorIndex as
	 * decimal text, so 7 becomes "7".
	 */
	@Override
	public void visitSectorIndexField(int id, SectorIndexField instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.originalPosition));
			attributes.addAttribute("", "nextid", "nextid", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(instance.sectorIndex))));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the sector index element.
	 */
	@Override
	public void endSectorIndexField(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Dumps the sub-stream's range as content, with _offset taken from savedPosition.
	 */
	@Override
	public void visitSubStreamTransform(int id, SubStreamTransform instance) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(instance.savedPosition));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(instance.range.getPrettyName())));
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			
			RandomAccessReader raandomStream = instance.range.getRangeStream();
			raandomStream.setPosition(0);
			
			sink.processingInstruction("ATTRIBUTE", "bytes");

			Helper.streamToSax(raandomStream, sink);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the sub-stream element.
	 */
	@Override
	public void endSubStreamTransform(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Scalar visits open an element with no attributes and put the value's text inside it. For a
	 * float, String.valueOf gives forms such as 1.5, 1.0E10 or NaN.
	 */
	@Override
	public void visitFloat(int id, float value) throws IOException {
		try {
			// Cleared so that startElement sees an empty list; otherwise the previous structure
			// visit's attributes would appear on this scalar element.
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			// The length passed is the returned array's own length, so whatever
			// Helper.limitToXmlChars returns is sent in full.
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the float element.
	 */
	@Override
	public void endFloat(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Double text follows Double.toString, so 0.1 gives 0.1, 1e-5 gives 1.0E-5, and an infinite
	 * value gives Infinity.
	 */
	@Override
	public void visitDouble(int id, double value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the double element.
	 */
	@Override
	public void endDouble(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same element-with-text output as visitDouble, under the element name for this
	 * id.
	 */
	@Override
	public void visitDouble2(int id, double value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visitDouble2.
	 */
	@Override
	public void endDouble2(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitDouble.
	 */
	@Override
	public void visitDouble3(int id, double value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDouble3(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitDouble.
	 */
	@Override
	public void visitDouble4(int id, double value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDouble4(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * A short is printed signed, so the bit pattern 0x8000 appears as -32768.
	 */
	@Override
	public void visitShort(int id, short value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShort(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Int values are printed signed in decimal, so 0xFFFFFFFF appears as -1, not 4294967295.
	 */
	@Override
	public void visitInt(int id, int value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endInt(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitInt.
	 */
	@Override
	public void visitInt2(int id, int value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endInt2(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Long values are printed signed in decimal, up to 19 digits plus a minus sign.
	 */
	@Override
	public void visitLong(int id, long value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLong(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitLong.
	 */
	@Override
	public void visitLong2(int id, long value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLong2(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * A byte is printed signed, so 0xFF appears as -1; only 0 to 127 match their unsigned value.
	 */
	@Override
	public void visitByte(int id, byte value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByte(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitShort.
	 */
	@Override
	public void visitShort2(int id, short value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShort2(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitInt.
	 */
	@Override
	public void visitInt3(int id, int value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endInt3(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitLong.
	 */
	@Override
	public void visitLong3(int id, long value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(String.valueOf(value));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLong3(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Array visits send the text that Helper.getString builds from the whole array as one
	 * characters event, so a large array becomes one large string in memory.
	 */
	@Override
	public void visitIntArray(int id, int[] values) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(Helper.getString(values));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitIntArray.
	 */
	@Override
	public void visitIntArray2(int id, int[] values) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(Helper.getString(values));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray2(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same single-event output as visitIntArray, for a long array.
	 */
	@Override
	public void visitLongArray(int id, long[] values) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(Helper.getString(values));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArray(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitIntArray.
	 */
	@Override
	public void visitIntArray3(int id, int[] values) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(Helper.getString(values));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray3(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitIntArray.
	 */
	@Override
	public void visitIntArray4(int id, int[] values) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(Helper.getString(values));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray4(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitIntArray.
	 */
	@Override
	public void visitIntArray5(int id, int[] values) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(Helper.getString(values));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray5(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same output as visitLongArray.
	 */
	@Override
	public void visitLongArray2(int id, long[] values) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch = Helper.limitToXmlChars(Helper.getString(values));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArray2(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * The char is wrapped in a one-element array so it can take the same String-based
	 * Helper.limitToXmlChars path as the other scalars. The character itself is sent, not its
	 * numeric code, so 'A' is sent as A rather than 65.
	 */
	@Override
	public void visitChar(int id, char value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			char[] ch1 = new char[1];
			ch1[0] = value;

			char[] ch = Helper.limitToXmlChars(new String(ch1));
			sink.characters(ch, 0, ch.length);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endChar(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Emits an EncodedString as text content in pieces of at most 1024 chars, without building one
	 * String for the whole value here.
	 */
	@Override
	public void visitEncodedString(int id, EncodedString encstr) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			// the string is emitted in chunks through the shared buffer
			charBuffer.clear();
			// getFirstChars fills charBuffer, and its boolean result decides whether the loop
			// below runs. If it writes nothing, remaining() is 0 and a characters event of length
			// 0 is still sent.
			boolean notLastBlock = encstr.getFirstChars(charBuffer);
			// flip sets the limit to the number of chars written and the position to 0, so
			// remaining() equals that count; after 300 chars were written it is 300.
			charBuffer.flip();
			// The sink receives the array returned for the first remaining() chars of buffer, with
			// length remaining(). buffer is overwritten by the next chunk, so a handler must copy
			// the chars before returning.
			sink.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			
			// Each pass clears, refills, flips and sends again. The loop ends only after the chunk
			// from a getNextChars call that returned false has been sent, so the final chunk is
			// never dropped.
			while (notLastBlock) {
				charBuffer.clear();
				notLastBlock = encstr.getNextChars(charBuffer);
				charBuffer.flip();
				sink.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			} 
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the encoded string element.
	 */
	@Override
	public void endEncodedString(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same chunked output as visitEncodedString, through the same shared buffer.
	 */
	@Override
	public void visitEncodedString2(int id, EncodedString encstr) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			charBuffer.clear();
			boolean notLastBlock = encstr.getFirstChars(charBuffer);
			charBuffer.flip();
			sink.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			
			while (notLastBlock) {
				charBuffer.clear();
				notLastBlock = encstr.getNextChars(charBuffer);
				charBuffer.flip();
				sink.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			} 
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visitEncodedString2.
	 */
	@Override
	public void endEncodedString2(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same chunked output as visitEncodedString, through the same shared buffer.
	 */
	@Override
	public void visitEncodedString3(int id, EncodedString encstr) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			charBuffer.clear();
			boolean notLastBlock = encstr.getFirstChars(charBuffer);
			charBuffer.flip();
			sink.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			
			while (notLastBlock) {
				charBuffer.clear();
				notLastBlock = encstr.getNextChars(charBuffer);
				charBuffer.flip();
				sink.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			} 
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visitEncodedString3.
	 */
	@Override
	public void endEncodedString3(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Produces the same chunked output as visitEncodedString, through the same shared buffer.
	 */
	@Override
	public void visitEncodedString4(int id, EncodedString encstr) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			charBuffer.clear();
			boolean notLastBlock = encstr.getFirstChars(charBuffer);
			charBuffer.flip();
			sink.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			
			while (notLastBlock) {
				charBuffer.clear();
				notLastBlock = encstr.getNextChars(charBuffer);
				charBuffer.flip();
				sink.characters(Helper.limitToXmlChars(buffer, charBuffer.remaining()), 0, charBuffer.remaining());
			} 
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by visitEncodedString4.
	 */
	@Override
	public void endEncodedString4(int id) throws IOException {
		closeElement(id);
	}

	/**
	 * Opens an element with no attributes and fills it with the stream range's bytes. It uses the
	 * range's position and length on its stream, in place, instead of rewinding a separate reader.
	 */
	@Override
	public void visitStreamRange(int id, StreamRange instance) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id], attributes);
			// restore the stream position after writing the range
			long pos = instance.getStream().getPosition();
			// Helper.streamRangeToSax receives the stream, the range's start and its length. For
			// example, a 16-byte range at offset 512 is passed as position 0x200 and length 16.
			Helper.streamRangeToSax(instance.getStream(), instance.getPosition(), instance.getLength(), sink);
			instance.getStream().setPosition(pos);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the stream range element.
	 */
	@Override
	public void endStreamRange(int id) throws IOException {
		closeElement(id);
	}
	
	/**
	 * Ends an element for every endX method. It sends endElement with the same empty URI, and
	 * elementNames[id] for both names, that the visits use, so a start and its end match only when
	 * both receive the same id.
	 */
	private void closeElement(int id) throws IOException {
		try {
			sink.endElement("", DocfileTransform.elementNames[id], DocfileTransform.elementNames[id]);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

}
