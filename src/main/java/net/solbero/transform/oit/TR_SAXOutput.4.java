/*
 * Turns record objects into SAX events on contentHandler, one element per record. Each write
 * method opens an element whose local and qualified name is OitTransform.elementNames at the
 * record's type index. It carries one attribute per record field, with _offset in hex and the
 * other fields in decimal. A write method only calls startElement and never closes the element.
 * The matching emit...Tail method passes the same type to writeEndElement, so callers must keep
 * write and tail calls paired and nested the way the records nest. All write methods refill the
 * single shared attributes object, so calls must not overlap.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

// Writes OIT records as SAX elements: each record's fields become attributes of a start element,
// and the matching tail method closes it.
public class TR_SAXOutput extends OitRecordHandler implements SAXProducingTransform
{
	/**
	 * Receives every startElement call made here but is never assigned in this class, so it must
	 * hold a handler before any write method runs; while it is still null, the first startElement
	 * call throws NullPointerException.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One AttributesImpl reused by every write method instead of a new one per record. A SAX
	 * handler may read the Attributes it is given only during its startElement call, so the next
	 * write can safely clear and refill it. For the same reason, two write calls must never run at
	 * once on one instance.
	 */
	protected AttributesImpl attributes = new AttributesImpl();
	
	/**
	 * Opens the element for a text style record with eight attributes: _offset followed by the
	 * seven style fields, each under a name with a w or dw prefix that differs from the Java field
	 * name (storage becomes wStorage, subDisplay becomes dwSubDisplay).
	 */
	@Override
	public void writeTextStyle(int oitRecordType, TextStyle textStyleRecord)  throws IOException
	{	
		try
		{
			// Clearing first is required because AttributesImpl.addAttribute appends and never
			// replaces; without it, every field of the previous record would be repeated on this
			// element, giving duplicate attribute names.
			attributes.clear();
			// The offset goes through Long.toHexString, which is lowercase and unpadded: offset
			// 255 gives "0xff" and 4096 gives "0x1000". A negative value is shown in two's
			// complement, so -1 gives "0xffffffffffffffff".
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(textStyleRecord.offset));
			// Every other numeric field is written in decimal by String.valueOf, passed through
			// Helper.limitToXmlChars, and wrapped in new String to become the attribute value;
			// structSize 24 becomes "24".
			attributes.addAttribute("","wStructSize", "wStructSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(textStyleRecord.structSize))));
			attributes.addAttribute("","wStorage", "wStorage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(textStyleRecord.storage))));
			attributes.addAttribute("","wDisplay", "wDisplay", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(textStyleRecord.display))));
			attributes.addAttribute("","dwSubDisplay", "dwSubDisplay", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(textStyleRecord.subDisplay))));
			attributes.addAttribute("","wPrecision", "wPrecision", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(textStyleRecord.precision))));
			attributes.addAttribute("","wAlignment", "wAlignment", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(textStyleRecord.alignment))));
			attributes.addAttribute("","wAttribute", "wAttribute", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(textStyleRecord.attribute))));
			// The empty string is the namespace URI, and the same table entry serves as local name
			// and qualified name. oitRecordType must be a valid index into
			// OitTransform.elementNames, or this line throws ArrayIndexOutOfBoundsException before
			// anything is sent to the handler.
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			// A SAXException is passed on to the caller wrapped in an IOException, so the caller
  			// knows the element was not opened.
  			throw new IOException(e);
		}
	}
	
	/**
	 * Closes the element opened by writeTextStyle; the caller must pass the same oitRecordType it
	 * gave to writeTextStyle so that the end tag names the same element.
	 */
	@Override
	public void emitTextStyleTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	/**
	 * Opens the element for an image info record with fourteen attributes. Several attribute names
	 * differ from the field names: planes becomes wNPlanes, horizontalDpi becomes wHDpi,
	 * verticalDpi becomes wVDpi, and transparentColor becomes cTransparentColor. Anyone matching
	 * output to fields must go by the strings here.
	 */
	@Override
	public void writeImageInfo(int oitRecordType, ImageInfo imageInfoRecord)  throws IOException
	{	
		try
		{
			// Same reset as in every write method; the previous record's attributes would
			// otherwise stay on this element.
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(imageInfoRecord.offset));
			attributes.addAttribute("","wStructSize", "wStructSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.structSize))));
			attributes.addAttribute("","wImageFlags", "wImageFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.imageFlags))));
			attributes.addAttribute("","wImageWidth", "wImageWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.imageWidth))));
			attributes.addAttribute("","wImageLength", "wImageLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.imageLength))));
			attributes.addAttribute("","wTileWidth", "wTileWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.tileWidth))));
			attributes.addAttribute("","wTileLength", "wTileLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.tileLength))));
			attributes.addAttribute("","wBitsPerPixel", "wBitsPerPixel", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.bitsPerPixel))));
			attributes.addAttribute("","wNPlanes", "wNPlanes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.planes))));
			attributes.addAttribute("","wHDpi", "wHDpi", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.horizontalDpi))));
			attributes.addAttribute("","wVDpi", "wVDpi", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.verticalDpi))));
			attributes.addAttribute("","wAlphaImageFlags", "wAlphaImageFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.alphaImageFlags))));
			attributes.addAttribute("","cTransparentColor", "cTransparentColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.transparentColor))));
			attributes.addAttribute("","wAlphaPaletteIndex", "wAlphaPaletteIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(imageInfoRecord.alphaPaletteIndex))));
			// Attributes reach the handler in the order they were added, so moving an addAttribute
			// line changes the attribute order in the output.
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeImageInfo under the same record type.
	 */
	@Override
	public void emitImageInfoTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a data record with five attributes. The size, flag and two data fields
	 * all use the dw prefix and are written in decimal; only _offset is in hex.
	 */
	@Override
	public void writeDataRecord(int oitRecordType, DataRecord dataRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			// A record at offset 16 gets _offset "0x10", while a size of 16 in the next line gives
			// dwSize "16"; the two encodings must not be mixed up when reading the output.
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(dataRecord.offset));
			attributes.addAttribute("","dwSize", "dwSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dataRecord.size))));
			attributes.addAttribute("","dwSpecialFlags", "dwSpecialFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dataRecord.specialFlags))));
			attributes.addAttribute("","dwData1", "dwData1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dataRecord.data1))));
			attributes.addAttribute("","dwData2", "dwData2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dataRecord.data2))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeDataRecord.
	 */
	@Override
	public void emitDataRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a file name record with five attributes. The file name is not written
	 * here, only dwFileNamePropStringId, which holds the numeric id in decimal, next to the option
	 * flags, record number and index.
	 */
	@Override
	public void writeFileNameRecord(int oitRecordType, FileNameRecord fileNameRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(fileNameRecord.offset));
			attributes.addAttribute("","dwFileNamePropStringId", "dwFileNamePropStringId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fileNameRecord.fileNamePropStringId))));
			attributes.addAttribute("","wOptFlags", "wOptFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fileNameRecord.optFlags))));
			attributes.addAttribute("","wRecordNum", "wRecordNum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fileNameRecord.recordNum))));
			attributes.addAttribute("","dwIndex", "dwIndex", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fileNameRecord.index))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeFileNameRecord.
	 */
	@Override
	public void emitFileNameRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a key record with three attributes. The key is the only field turned
	 * into text by Helper.getString rather than String.valueOf, and its length is written
	 * separately as bKeyLength.
	 */
	@Override
	public void writeKeyRecord(int oitRecordType, KeyRecord keyRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(keyRecord.offset));
			// Helper.getString runs before Helper.limitToXmlChars, so the string it returns is
			// what gets limited; the length in bKeyLength comes from keyRecord.keyLength, not from
			// the resulting string.
			attributes.addAttribute("","Key", "Key", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(keyRecord.key))));
			attributes.addAttribute("","bKeyLength", "bKeyLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(keyRecord.keyLength))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeKeyRecord.
	 */
	@Override
	public void emitKeyRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a file record with six attributes. Two of them (szFile and
	 * szStorageObject) go through Helper.getString, and the numeric flags, data offset and length
	 * go through String.valueOf.
	 */
	@Override
	public void writeFileRecord(int oitRecordType, FileRecord fileRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			// _offset is the position of the record itself, written in hex; dwOffset a few lines
			// below comes from fileRecord.dataOffset and is written in decimal. The two are
			// separate values that only share part of a name.
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(fileRecord.offset));
			attributes.addAttribute("","dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fileRecord.flags))));
			attributes.addAttribute("","szFile", "szFile", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(fileRecord.file))));
			attributes.addAttribute("","szStorageObject", "szStorageObject", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(fileRecord.storageObject))));
			attributes.addAttribute("","dwOffset", "dwOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fileRecord.dataOffset))));
			attributes.addAttribute("","dwLength", "dwLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fileRecord.length))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeFileRecord.
	 */
	@Override
	public void emitFileRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a crop record with eleven attributes: the id, the original size, four
	 * crop edges, the final size and the flags, in that order.
	 */
	@Override
	public void writeCropRecord(int oitRecordType, CropRecord cropRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(cropRecord.offset));
			attributes.addAttribute("","wId", "wId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cropRecord.id))));
			attributes.addAttribute("","dwOrgHeight", "dwOrgHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cropRecord.orgHeight))));
			attributes.addAttribute("","dwOrgWidth", "dwOrgWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cropRecord.orgWidth))));
			// The four crop edges go through String.valueOf like the other fields, so a negative
			// value keeps its sign in decimal; a cropTop of -12 becomes "-12", unlike the
			// two's-complement hex used for _offset.
			attributes.addAttribute("","lCropTop", "lCropTop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cropRecord.cropTop))));
			attributes.addAttribute("","lCropLeft", "lCropLeft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cropRecord.cropLeft))));
			attributes.addAttribute("","lCropBottom", "lCropBottom", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cropRecord.cropBottom))));
			attributes.addAttribute("","lCropRight", "lCropRight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cropRecord.cropRight))));
			attributes.addAttribute("","dwFinalHeight", "dwFinalHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cropRecord.finalHeight))));
			attributes.addAttribute("","dwFinalWidth", "dwFinalWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cropRecord.finalWidth))));
			attributes.addAttribute("","dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cropRecord.flags))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeCropRecord.
	 */
	@Override
	public void emitCropRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a color record, taken as a ColorRecord3, with five attributes.
	 * TransparentColor has no type prefix and is the same attribute name that writeLocatorRecord
	 * uses, so both elements can be searched for it with one name.
	 */
	@Override
	public void writeColorRecord(int oitRecordType, ColorRecord3 colorRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(colorRecord.offset));
			attributes.addAttribute("","wStructSize", "wStructSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(colorRecord.structSize))));
			attributes.addAttribute("","dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(colorRecord.flags))));
			attributes.addAttribute("","dwType", "dwType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(colorRecord.type))));
			attributes.addAttribute("","TransparentColor", "TransparentColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(colorRecord.transparentColor))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeColorRecord.
	 */
	@Override
	public void emitColorRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a locator record with eight attributes: the size, flags and type
	 * header, then three ids (graphic, OLE and alternate string), all in decimal, and
	 * TransparentColor last.
	 */
	@Override
	public void writeLocatorRecord(int oitRecordType, LocatorRecord locatorRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(locatorRecord.offset));
			attributes.addAttribute("","wStructSize", "wStructSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(locatorRecord.structSize))));
			attributes.addAttribute("","dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(locatorRecord.flags))));
			attributes.addAttribute("","dwType", "dwType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(locatorRecord.type))));
			attributes.addAttribute("","dwGraphicLocatorId", "dwGraphicLocatorId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(locatorRecord.graphicLocatorId))));
			attributes.addAttribute("","dwOLELocatorId", "dwOLELocatorId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(locatorRecord.oleLocatorId))));
			attributes.addAttribute("","dwAltStringId", "dwAltStringId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(locatorRecord.altStringId))));
			attributes.addAttribute("","TransparentColor", "TransparentColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(locatorRecord.transparentColor))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeLocatorRecord.
	 */
	@Override
	public void emitLocatorRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a property record with just two attributes, _offset and dwPropertyId;
	 * nothing else in the record is written.
	 */
	@Override
	public void writePropertyRecord(int oitRecordType, PropertyRecord propertyRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(propertyRecord.offset));
			attributes.addAttribute("","dwPropertyId", "dwPropertyId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(propertyRecord.propertyId))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writePropertyRecord.
	 */
	@Override
	public void emitPropertyRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a level record with three attributes; dwReserved is written like every
	 * other field, so it appears in the output even though its value carries no further handling
	 * here.
	 */
	@Override
	public void writeLevelRecord(int oitRecordType, LevelRecord levelRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(levelRecord.offset));
			attributes.addAttribute("","dwLevel", "dwLevel", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(levelRecord.level))));
			attributes.addAttribute("","dwReserved", "dwReserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(levelRecord.reserved))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeLevelRecord.
	 */
	@Override
	public void emitLevelRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a sequence record with ten attributes. lStart and lCountBy come from
	 * start and countBy; the remaining fields keep the dw prefix.
	 */
	@Override
	public void writeSequenceRecord(int oitRecordType, SequenceRecord sequenceRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(sequenceRecord.offset));
			attributes.addAttribute("","dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sequenceRecord.flags))));
			attributes.addAttribute("","lStart", "lStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sequenceRecord.start))));
			attributes.addAttribute("","lCountBy", "lCountBy", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sequenceRecord.countBy))));
			attributes.addAttribute("","dwEvery", "dwEvery", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sequenceRecord.every))));
			attributes.addAttribute("","dwWidth", "dwWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sequenceRecord.width))));
			attributes.addAttribute("","dwIndent", "dwIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sequenceRecord.indent))));
			attributes.addAttribute("","dwTagId", "dwTagId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sequenceRecord.tagId))));
			attributes.addAttribute("","dwDistance", "dwDistance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sequenceRecord.distance))));
			attributes.addAttribute("","dwNumberStyle", "dwNumberStyle", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sequenceRecord.numberStyle))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeSequenceRecord.
	 */
	@Override
	public void emitSequenceRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a marker record, which carries only _offset. The clear before it still
	 * matters most here, because a marker written after any other record would otherwise inherit
	 * every attribute of that record.
	 */
	@Override
	public void writeMarkerRecord(int oitRecordType, MarkerRecord markerRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(markerRecord.offset));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeMarkerRecord.
	 */
	@Override
	public void emitMarkerRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a flag record with _offset and dwFlags only.
	 */
	@Override
	public void writeFlagRecord(int oitRecordType, FlagRecord flagRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(flagRecord.offset));
			attributes.addAttribute("","dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(flagRecord.flags))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeFlagRecord.
	 */
	@Override
	public void emitFlagRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	
	
	
	/**
	 * Opens the element for a footnote record with fourteen attributes, the most of any method
	 * here. They are grouped as the general flags and limits, then the separator and continuation
	 * ids, then the separator layout values, and the hFlags field comes last as dwHFlags.
	 */
	@Override
	public void writeFootnoteRecord(int oitRecordType, FootnoteRecord footnoteRecord)  throws IOException
	{	
		try
		{
			attributes.clear();
			attributes.addAttribute("","_offset", "_offset", "CDATA", "0x"+Long.toHexString(footnoteRecord.offset));
			attributes.addAttribute("","dwFlags", "dwFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.flags))));
			attributes.addAttribute("","dwKeepMinimum", "dwKeepMinimum", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.keepMinimum))));
			attributes.addAttribute("","dwMaxFootnote", "dwMaxFootnote", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.maxFootnote))));
			attributes.addAttribute("","dwBetweenNotes", "dwBetweenNotes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.betweenNotes))));
			attributes.addAttribute("","dwSeparatorId", "dwSeparatorId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.separatorId))));
			attributes.addAttribute("","dwContinueId", "dwContinueId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.continueId))));
			attributes.addAttribute("","dwAlignSeparator", "dwAlignSeparator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.alignSeparator))));
			attributes.addAttribute("","dwBeforeSeparator", "dwBeforeSeparator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.beforeSeparator))));
			attributes.addAttribute("","dwAfterSeparator", "dwAfterSeparator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.afterSeparator))));
			attributes.addAttribute("","dwWidthSeparator", "dwWidthSeparator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.widthSeparator))));
			attributes.addAttribute("","dwLengthSeparator", "dwLengthSeparator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.lengthSeparator))));
			// This is the only separator value written with the l prefix; like the crop edges, a
			// negative value stays signed in decimal.
			attributes.addAttribute("","lXOffsetSeparator", "lXOffsetSeparator", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.xOffsetSeparator))));
			attributes.addAttribute("","dwHFlags", "dwHFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(footnoteRecord.hFlags))));
			contentHandler.startElement("",OitTransform.elementNames[oitRecordType],OitTransform.elementNames[oitRecordType],attributes);
		}
		catch(SAXException e)
		{
  			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the element opened by writeFootnoteRecord, the last write and tail pair in this
	 * class.
	 */
	@Override
	public void emitFootnoteRecordTail(int oitRecordType)  throws IOException
	{	
		writeEndElement(oitRecordType);
	}
	

}
