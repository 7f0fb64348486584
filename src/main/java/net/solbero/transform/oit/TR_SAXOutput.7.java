/*
 * Turns parsed records into a stream of SAX events. Each write method fills one shared
 * AttributesImpl with the record's offset and fields as CDATA string attributes, then passes it to
 * the configured ContentHandler in a single startElement call. Each matching end method hands the
 * same element id to endElement, so a caller can nest other records between a write and its end.
 * The caller must issue ends in reverse order of writes to keep the SAX stream balanced. The
 * element name comes from OitTransform.elementNames indexed by that id, with an empty namespace
 * URI and the same string as local and qualified name. A handler must be stored in contentHandler
 * before the first write.
 */
package net.solbero.transform.oit;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits each record as a SAX element whose attributes are the record's fields.
 */
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform {

   /**
    * Receives the start event from every write method. No write method checks it for null, so if
    * it is unset each write builds its attributes and then fails with a NullPointerException at
    * startElement, which none of the catch blocks intercept.
    */
   protected ContentHandler contentHandler;
   /**
    * One AttributesImpl reused by all write methods and cleared at the start of each, so its
    * contents belong to the latest write call only. A handler that needs the attributes after
    * startElement returns must copy them, and two write calls running at once on one instance
    * would mix their attributes.
    */
   protected AttributesImpl attributes = new AttributesImpl();

   /**
    * Emits a start element carrying the offset and the four rgb values and leaves it open;
    * endColorRef later forwards the same elementId, and records written in between become children
    * of this element in the SAX stream.
    */
   @Override
   public void writeColorRef(
      int elementId,
      ColorRefRecord record)
      throws IOException {
      // A SAXException from the handler is rethrown wrapped in an IOException, so the caller
      // learns that the start element was never delivered.
      try {
         // Clearing first drops the previous record's attributes; AttributesImpl.addAttribute
         // appends, so without this the element would also carry every attribute added by earlier
         // write calls.
         attributes.clear();
         // The offset is written as lowercase hex with a 0x prefix: an offset of 255 becomes 0xff,
         // and -1 becomes 0xffffffffffffffff because Long.toHexString prints the two's complement
         // bits of the long.
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         // Each field is turned into text with String.valueOf (a numeric 200 gives "200"), passed
         // through Helper.limitToXmlChars, and wrapped in a new String to form the attribute
         // value; all five attributes here use the same pattern except _offset.
         attributes.addAttribute(
            "",
            "rgbBlue",
            "rgbBlue",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.rgbBlue))));
         attributes.addAttribute(
            "",
            "rgbGreen",
            "rgbGreen",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.rgbGreen))));
         attributes.addAttribute(
            "",
            "rgbRed",
            "rgbRed",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.rgbRed))));
         // Here rgbReserved goes through String.valueOf, while writeFillMode sends its rgbReserved
         // through Helper.getString, so the two attributes of that name are produced differently.
         attributes.addAttribute(
            "",
            "rgbReserved",
            "rgbReserved",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.rgbReserved))));
         // Local and qualified name are both elementNames[elementId]; an id outside that array
         // throws ArrayIndexOutOfBoundsException, which escapes because the catch below takes only
         // SAXException.
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         // The SAXException is kept as the cause, so its message and stack trace stay reachable
         // from the IOException the caller receives.
         throw new IOException(e);
      }
   }

   /**
    * Forwards the id from the matching writeColorRef; it should run once per write, after any
    * nested records, so the handler sees balanced start and end events.
    */
   @Override
   public void endColorRef(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Writes only the _offset attribute, so the element records where the record sits and nothing
    * else.
    */
   @Override
   public void writeOffsetRecord(
      int elementId,
      OffsetRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         // Unlike writeColorRef, a SAXException here is printed to standard error and the method
         // returns normally, so the caller continues as though the start element was delivered;
         // every write method below handles the exception the same way.
         e.printStackTrace();
      }
   }

   /**
    * Forwards elementId to endElement like every end method in this class; the name carries a 2
    * that writeOffsetRecord lacks, so callers and overrides must use this exact spelling.
    */
   @Override
   public void endOffsetRecord2(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Three flag fields go through String.valueOf, while rgbReserved is converted with
    * Helper.getString, so that attribute's text comes from Helper rather than from String.valueOf.
    */
   @Override
   public void writeFillMode(
      int elementId,
      FillModeRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute(
            "",
            "fErase",
            "fErase",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.fErase))));
         attributes.addAttribute(
            "",
            "fRestore",
            "fRestore",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.fRestore))));
         attributes.addAttribute(
            "",
            "fIncUpdate",
            "fIncUpdate",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.fIncUpdate))));
         attributes.addAttribute(
            "",
            "rgbReserved",
            "rgbReserved",
            "CDATA",
            new String(Helper.limitToXmlChars(Helper.getString(record.rgbReserved))));
         // The attributes are complete at this point; the handler receives them once, and the next
         // write call clears the same object.
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endFillMode(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Two extents are written in decimal after the hex offset: a record with cx 640 and cy 480
    * yields cx="640" and cy="480".
    */
   @Override
   public void writeSizeRecord(
      int elementId,
      SizeRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute(
            "",
            "cx",
            "cx",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.cx))));
         attributes.addAttribute(
            "",
            "cy",
            "cy",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.cy))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   /**
    * Closes with the id passed to writeSizeRecord; passing a different id would name a different
    * element in the end event.
    */
   @Override
   public void endSizeRecord(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Attribute names differ from the record's field names: active is written as bActive, alignment
    * as Alignment, and size, spacing and effects gain a dw prefix, so renaming a field leaves the
    * output unchanged but changing an attribute string does not.
    */
   @Override
   public void writeTextStyle(
      int elementId,
      TextStyleRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute(
            "",
            "bActive",
            "bActive",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.active))));
         attributes.addAttribute(
            "",
            "Alignment",
            "Alignment",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.alignment))));
         attributes.addAttribute(
            "",
            "dwSize",
            "dwSize",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.size))));
         attributes.addAttribute(
            "",
            "dwSpacing",
            "dwSpacing",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.spacing))));
         attributes.addAttribute(
            "",
            "dwEffects",
            "dwEffects",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.effects))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endTextStyle(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Seven fields follow _offset in this order; AttributesImpl keeps insertion order, so a handler
    * reading by index finds dwSize at index 1 and dwCookieDataSize at index 7.
    */
   @Override
   public void writeChangeRecord(
      int elementId,
      ChangeRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute(
            "",
            "dwSize",
            "dwSize",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.size))));
         attributes.addAttribute(
            "",
            "dwType",
            "dwType",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.type))));
         attributes.addAttribute(
            "",
            "dwChangeId",
            "dwChangeId",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.changeId))));
         attributes.addAttribute(
            "",
            "dwBinaryId",
            "dwBinaryId",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.binaryId))));
         attributes.addAttribute(
            "",
            "dwTextId",
            "dwTextId",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.textId))));
         attributes.addAttribute(
            "",
            "dwFlags",
            "dwFlags",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
         attributes.addAttribute(
            "",
            "dwCookieDataSize",
            "dwCookieDataSize",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.cookieDataSize))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   /**
    * Like the other end methods, this only forwards the id; any nested change data must be written
    * before it.
    */
   @Override
   public void endChangeRecord(int elementId) throws IOException {
      endElement(elementId);

   }


   /**
    * dwColorStyleId and dwQuickStyleId are also written by writeBranchRecord under the same names,
    * so a consumer reading either element finds these values under one attribute name.
    */
   @Override
   public void writeColorStyle(
      int elementId,
      ColorStyleRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute(
            "",
            "dwType",
            "dwType",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.type))));
         attributes.addAttribute(
            "",
            "dwColorStyleId",
            "dwColorStyleId",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.colorStyleId))));
         attributes.addAttribute(
            "",
            "dwQuickStyleId",
            "dwQuickStyleId",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.quickStyleId))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endColorStyle(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Seven fields follow _offset. lMaxChildren and lPrefChildren use String.valueOf, so a negative
    * stored count keeps its sign, for example -1 is written as "-1".
    */
   @Override
   public void writeBranchRecord(
      int elementId,
      BranchRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute(
            "",
            "dwColorStyleId",
            "dwColorStyleId",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.colorStyleId))));
         attributes.addAttribute(
            "",
            "dwQuickStyleId",
            "dwQuickStyleId",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.quickStyleId))));
         attributes.addAttribute(
            "",
            "bChildOrderTop",
            "bChildOrderTop",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.childOrderTop))));
         attributes.addAttribute(
            "",
            "lMaxChildren",
            "lMaxChildren",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.maxChildren))));
         attributes.addAttribute(
            "",
            "lPrefChildren",
            "lPrefChildren",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.prefChildren))));
         attributes.addAttribute(
            "",
            "dwDirection",
            "dwDirection",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.direction))));
         attributes.addAttribute(
            "",
            "dwHierBranchStyle",
            "dwHierBranchStyle",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.hierBranchStyle))));
         // Attribute order matches the addAttribute calls above, starting with _offset at index 0
         // and ending with dwHierBranchStyle at index 7.
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endBranchRecord(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Writes the record's type and algorithm values in decimal after the offset, two attributes
    * besides _offset.
    */
   @Override
   public void writeAlgorithmRecord(
      int elementId,
      AlgorithmRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute(
            "",
            "dwType",
            "dwType",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.type))));
         attributes.addAttribute(
            "",
            "dwAlgorithm",
            "dwAlgorithm",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.algorithm))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endAlgorithmRecord(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Writes the largest attribute set in this class: _offset plus twelve fields. All of them are
    * added even when a value is zero, so every element written here has the same thirteen
    * attributes in the same order.
    */
   @Override
   public void writeShadowRecord(
      int elementId,
      ShadowRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute(
            "",
            "dwFlags",
            "dwFlags",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.flags))));
         // Angles, offsets, scales and sizes are all written by String.valueOf with no unit
         // conversion, so the attribute text is the stored number as is.
         attributes.addAttribute(
            "",
            "lAngle",
            "lAngle",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.angle))));
         attributes.addAttribute(
            "",
            "lOffNeighborX",
            "lOffNeighborX",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.offNeighborX))));
         attributes.addAttribute(
            "",
            "lOffNeighborY",
            "lOffNeighborY",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.offNeighborY))));
         attributes.addAttribute(
            "",
            "lOffSelfX",
            "lOffSelfX",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.offSelfX))));
         attributes.addAttribute(
            "",
            "lOffSelfY",
            "lOffSelfY",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.offSelfY))));
         attributes.addAttribute(
            "",
            "lAngleScale",
            "lAngleScale",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.angleScale))));
         attributes.addAttribute(
            "",
            "lRadiusScale",
            "lRadiusScale",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.radiusScale))));
         attributes.addAttribute(
            "",
            "lScaleX",
            "lScaleX",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.scaleX))));
         attributes.addAttribute(
            "",
            "lScaleY",
            "lScaleY",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.scaleY))));
         attributes.addAttribute(
            "",
            "lWidth",
            "lWidth",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.width))));
         attributes.addAttribute(
            "",
            "lHeight",
            "lHeight",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.height))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endShadowRecord(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * dwParentId, dwParTransId and dwSibTransId are written in decimal; across this class only
    * _offset uses the 0x hex form.
    */
   @Override
   public void writeParentRecord(
      int elementId,
      ParentRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute(
            "",
            "dwType",
            "dwType",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.type))));
         attributes.addAttribute(
            "",
            "dwParentId",
            "dwParentId",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.parentId))));
         attributes.addAttribute(
            "",
            "lSibRank",
            "lSibRank",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.sibRank))));
         attributes.addAttribute(
            "",
            "dwParTransId",
            "dwParTransId",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.parTransId))));
         attributes.addAttribute(
            "",
            "dwSibTransId",
            "dwSibTransId",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.sibTransId))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endParentRecord(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * fileId is written under the name fileID and fb under FB. FB also appears in writeObjectRef,
    * so both element kinds expose that value under one attribute name.
    */
   @Override
   public void writeFileHeader(
      int elementId,
      FileHeaderRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute(
            "",
            "solberoMarker",
            "solberoMarker",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.solberoMarker))));
         attributes.addAttribute(
            "",
            "majorVersion",
            "majorVersion",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.majorVersion))));
         attributes.addAttribute(
            "",
            "minorVersion",
            "minorVersion",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.minorVersion))));
         attributes.addAttribute(
            "",
            "byteOrderMarker",
            "byteOrderMarker",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.byteOrderMarker))));
         attributes.addAttribute(
            "",
            "fileID",
            "fileID",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.fileId))));
         attributes.addAttribute(
            "",
            "endSolberoMarker",
            "endSolberoMarker",
            "CDATA",
            new String(Helper.limitToXmlChars(String.valueOf(record.endSolberoMarker))));
         // Same conversion as the other fields, kept on a single line; FB is the last attribute,
         // at index 7.
         attributes.addAttribute("", "FB", "FB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fb))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endFileHeader(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * data passes through Helper.getString and then limitToXmlChars, so the whole payload becomes
    * one attribute value. size is written as stored and is not compared with the length of that
    * text.
    */
   @Override
   public void writeBinaryData(
      int elementId,
      BinaryDataRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute("", "SOID", "SOID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.soid))));
         attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
         // The payload text is built in full before startElement, so a large record produces one
         // equally large attribute string.
         attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.data))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endBinaryData(int elementId) throws IOException {
      endElement(elementId);
   }

   /**
    * Besides _offset, only SOID2 and FB are written; FB matches the name used by writeFileHeader.
    */
   @Override
   public void writeObjectRef(
      int elementId,
      ObjectRefRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute("", "SOID2", "SOID2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.soid2))));
         attributes.addAttribute("", "FB", "FB", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.fb))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endObjectRef(int elementId) throws IOException {
      endElement(elementId);
   }

   /**
    * functionId is written under the name SOFunctionID. text is converted through
    * Helper.getString, as data is in writeBinaryData, and size is written as stored beside it.
    */
   @Override
   public void writeFunctionText(
      int elementId,
      FunctionTextRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute("", "SOFunctionID", "SOFunctionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.functionId))));
         attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.size))));
         attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(record.text))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endFunctionText(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * The seven VtWord write methods, from this one to writeSeventhVtWord, have the same body:
    * _offset plus the record's vtWord1 under the name VTWORD1. In the output, only the element
    * name chosen by elementId tells them apart.
    */
   @Override
   public void writeVtWord(int elementId,
         VtWordRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.vtWord1))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endVtWord(int elementId) throws IOException {
      endElement(elementId);
   }

   /**
    * Same as writeVtWord but typed to SecondVtWordRecord; its attribute is still named VTWORD1,
    * not a numbered variant.
    */
   @Override
   public void writeSecondVtWord(int elementId,
         SecondVtWordRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.vtWord1))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endSecondVtWord(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Same as writeVtWord for ThirdVtWordRecord, again writing vtWord1 as VTWORD1.
    */
   @Override
   public void writeThirdVtWord(int elementId,
         ThirdVtWordRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.vtWord1))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endThirdVtWord(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Same as writeVtWord for FourthVtWordRecord; a caller that needs to tell the ordinal records
    * apart has to give each a distinct elementId.
    */
   @Override
   public void writeFourthVtWord(int elementId,
         FourthVtWordRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.vtWord1))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endFourthVtWord(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Same as writeVtWord for FifthVtWordRecord, with _offset at index 0 and VTWORD1 at index 1.
    */
   @Override
   public void writeFifthVtWord(int elementId,
         FifthVtWordRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.vtWord1))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endFifthVtWord(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Same as writeVtWord for SixthVtWordRecord; the SAXException is printed and not rethrown, as
    * in the other ordinal writes.
    */
   @Override
   public void writeSixthVtWord(int elementId,
         SixthVtWordRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.vtWord1))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void endSixthVtWord(int elementId) throws IOException {
      endElement(elementId);
   }


   /**
    * Same as writeVtWord for SeventhVtWordRecord, the last of the seven ordinal writes.
    */
   @Override
   public void writeSeventhVtWord(int elementId,
         SeventhVtWordRecord record)
      throws IOException {
      try {
         attributes.clear();
         attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(record.offset));
         attributes.addAttribute("", "VTWORD1", "VTWORD1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(record.vtWord1))));
         contentHandler.startElement("", OitTransform.elementNames[elementId], OitTransform.elementNames[elementId], attributes);
      } catch (SAXException e) {
         e.printStackTrace();
      }
   }

   /**
    * Forwards the id from writeSeventhVtWord; as with every end method here, nothing is checked,
    * so a mismatched or repeated call is passed straight to endElement.
    */
   @Override
   public void endSeventhVtWord(int elementId) throws IOException {
      endElement(elementId);
   }

}
