package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Streams records as SAX events. Each record method opens one element named by
 * Excel8Transform.elementNames[id] and carries the record's fields as attributes. Each
 * writeEmptyRecordN closes one through endElement(id), so element nesting in the output follows
 * the order in which the caller invokes these methods.
 */
public class TR_SAXOutput extends AbstractRecordTransform
                          implements SAXProducingTransform {

  /**
   * Must be set before any write method runs. A null handler throws NullPointerException, which
   * the catch blocks do not intercept because they catch only SAXException.
   */
  protected ContentHandler contentHandler;

  /**
   * Shared by every write method, so calls must not overlap. SAX handlers may use an Attributes
   * object only during the startElement call, so refilling it after that call returns stays within
   * the contract.
   */
  protected AttributesImpl attributes = new AttributesImpl();


  /**
   * Closes the element for id. It neither clears nor fills the shared attribute buffer.
   */
  @Override
  public void writeEmptyRecord1(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeOffsetRecord(int id, LoopTransform lt) throws IOException {
    // Only SAXException is caught. It is printed and not rethrown, so the caller sees a normal
    // return and goes on to the next record, including the matching close.
    try {
      // Clearing first is required; without it this element would also carry every attribute of
      // the previous record.
      attributes.clear();
      // _offset is the stream position in lowercase hex with a 0x prefix, e.g. 512 gives "0x200"
      // and -1 gives "0xffffffffffffffff". Hex digits are always valid XML characters, so this
      // value alone skips limitToXmlChars.
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(lt.position));
      // The namespace URI is empty and the local name equals the qualified name, so the output
      // uses no namespaces. An id outside elementNames throws ArrayIndexOutOfBoundsException,
      // which is not caught here.
      contentHandler.startElement("",Excel8Transform.elementNames[id],Excel8Transform.elementNames[id],attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord2(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeDataRecord(int id, FixedArrayRecord fr) throws IOException {
    try {
      // AttributesImpl keeps insertion order, so attributes reach the handler in the order they
      // are added below.
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(fr.position));
      // The attribute names are what readers of the output see. Renaming one changes the output
      // format even if the source field stays the same.
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fr.flags))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fr.length))));
      attributes.addAttribute("", "repeatId", "repeatId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fr.extra))));
      attributes.addAttribute("", "unusedData", "unusedData", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fr.header))));
      attributes.addAttribute("", "protectionType", "protectionType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fr.code))));
      attributes.addAttribute("", "unknownData", "unknownData", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fr.trailer))));
      attributes.addAttribute("", "remainingData", "remainingData", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fr.data))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord3(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeCharFontRecord(int id, ShortPairRecord4 spr4) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(spr4.startPosition));
      attributes.addAttribute("", "ich", "ich", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(spr4.first))));
      attributes.addAttribute("", "ifnt", "ifnt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(spr4.second))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord4(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeNameRecord(int id, MultiArrayRecord mar) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(mar.position));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(mar.firstValue))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.secondValue))));
      attributes.addAttribute("", "cref", "cref", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.thirdValue))));
      attributes.addAttribute("", "fLocked", "fLocked", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.byteOne))));
      attributes.addAttribute("", "fHidden", "fHidden", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.byteTwo))));
      attributes.addAttribute("", "cchName", "cchName", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.countOne))));
      attributes.addAttribute("", "cchComment", "cchComment", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.countTwo))));
      attributes.addAttribute("", "cchNameUser", "cchNameUser", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.countThree))));
      attributes.addAttribute("", "name", "name", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(mar.valuesOne))));
      attributes.addAttribute("", "cchComment2", "cchComment2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.byteThree))));
      attributes.addAttribute("", "comment", "comment", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(mar.valuesTwo))));
      attributes.addAttribute("", "cchNameUser2", "cchNameUser2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(mar.byteFour))));
      attributes.addAttribute("", "nameuser", "nameuser", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(mar.valuesThree))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord5(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeStringRecord(int id, IntArrayRecord7 iar7) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(iar7.offset));
      attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(iar7.values))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord6(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeCountedStringRecord(int id, ByteArrayRecord9 bar9) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(bar9.startOffset));
      attributes.addAttribute("", "cch", "cch", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(bar9.count))));
      attributes.addAttribute("", "rgch", "rgch", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(bar9.values))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord7(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeChartSeriesRecord(int id, RepeatBlockRecord rbr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(rbr.startPosition));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(rbr.index))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rbr.rowFirst))));
      attributes.addAttribute("", "csct", "csct", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rbr.rowLast))));
      attributes.addAttribute("", "isctCur", "isctCur", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rbr.colFirst))));
      attributes.addAttribute("", "isctShown", "isctShown", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rbr.colLast))));
      attributes.addAttribute("", "irefRslt", "irefRslt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rbr.extraCount))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord8(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeCellRangeRecord(int id, IndexPairRecord ipr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(ipr.dataPosition));
      attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ipr.firstIndex))));
      attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ipr.secondIndex))));
      attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ipr.firstByte))));
      attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ipr.secondByte))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord9(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeScenarioProtectRecord(int id, DefaultRowHeightRecord dr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(dr.recordStart));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(dr.rowIndex))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dr.defaultHeight))));
      attributes.addAttribute("", "fScenProtect", "fScenProtect", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dr.flags))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord10(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeScaleRecord(int id, SkipRecordWide srw) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(srw.savedPosition));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(srw.value1))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(srw.value2))));
      attributes.addAttribute("", "nscl", "nscl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(srw.value3))));
      attributes.addAttribute("", "dscl", "dscl", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(srw.value4))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord11(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeSelectionRecord(int id, RepeatingGroupRecord rgr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(rgr.position));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(rgr.row))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.column))));
      attributes.addAttribute("", "pnn", "pnn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.kind))));
      attributes.addAttribute("", "rwAct", "rwAct", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.widthA))));
      attributes.addAttribute("", "colAct", "colAct", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.widthB))));
      attributes.addAttribute("", "irefAct", "irefAct", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.lastRow))));
      attributes.addAttribute("", "cref", "cref", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rgr.repeatCount))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord12(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeRowColRangeRecord(int id, ShortByteRecord sbr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(sbr.position));
      attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sbr.row))));
      attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sbr.column))));
      attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sbr.style))));
      attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sbr.attributes))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord13(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writePageSetupRecord(int id, FlaggedDoubleRecord fdr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(fdr.dataPosition));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fdr.firstRow))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.lastRow))));
      attributes.addAttribute("", "iPaperSize", "iPaperSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.firstCol))));
      attributes.addAttribute("", "iScale", "iScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.lastCol))));
      attributes.addAttribute("", "iPageStart", "iPageStart", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.xOffset))));
      attributes.addAttribute("", "iFitWidth", "iFitWidth", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.yOffset))));
      attributes.addAttribute("", "iFitHeight", "iFitHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.width))));
      attributes.addAttribute("", "fLeftToRight", "fLeftToRight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionOne))));
      attributes.addAttribute("", "fLandscape", "fLandscape", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionTwo))));
      attributes.addAttribute("", "fNoPls", "fNoPls", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionThree))));
      attributes.addAttribute("", "fNoColor", "fNoColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionFour))));
      attributes.addAttribute("", "fDraft", "fDraft", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionFive))));
      attributes.addAttribute("", "fNotes", "fNotes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionSix))));
      attributes.addAttribute("", "fNoOrient", "fNoOrient", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionSeven))));
      attributes.addAttribute("", "fUsePage", "fUsePage", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.optionEight))));
      // The leftover bits are written as one decimal value, unsplit.
      attributes.addAttribute("", "bitrunused1", "bitrunused1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.extraBits))));
      attributes.addAttribute("", "iRes", "iRes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.pixelWidth))));
      attributes.addAttribute("", "iVRes", "iVRes", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.pixelHeight))));
      attributes.addAttribute("", "numHdr", "numHdr", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.scaleX))));
      attributes.addAttribute("", "numFtr", "numFtr", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.scaleY))));
      attributes.addAttribute("", "iCopies", "iCopies", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fdr.zoom))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord14(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeArrayFormulaRecord(int id, ChartFormatRecord cfr) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(cfr.streamPosition));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(cfr.rowFirst))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.rowLast))));
      attributes.addAttribute("", "rwFirst", "rwFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.colFirst))));
      attributes.addAttribute("", "rwLast", "rwLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.colLast))));
      attributes.addAttribute("", "colFirst", "colFirst", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.typeFlag))));
      attributes.addAttribute("", "colLast", "colLast", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.flagMask))));
      attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(cfr.values))));
      attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cfr.count))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  @Override
  public void writeEmptyRecord15(int id) throws IOException {
    endElement(id);
  }

  @Override
  public void writeSortKeyRecord(int id, ArrayRecord3 ar3) throws IOException {
    try {
      attributes.clear();
      attributes.addAttribute("", "_offset", "_offset","CDATA", "0x"+Long.toHexString(ar3.position));
      attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ar3.rowIndex))));
      attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.colIndex))));
      // Single-bit options and multi-bit fields (iOrder, bitreserved1) are each written as one
      // decimal attribute.
      attributes.addAttribute("", "fCol", "fCol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.flagA))));
      attributes.addAttribute("", "fKey1Dsc", "fKey1Dsc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.flagB))));
      attributes.addAttribute("", "fKey2Dsc", "fKey2Dsc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.flagC))));
      attributes.addAttribute("", "fKey3Dsc", "fKey3Dsc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.flagD))));
      attributes.addAttribute("", "fCaseSensitive", "fCaseSensitive", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.flagE))));
      attributes.addAttribute("", "iOrder", "iOrder", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.bitsA))));
      attributes.addAttribute("", "fAltMethod", "fAltMethod", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.flagF))));
      attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.bitsB))));
      attributes.addAttribute("", "cchKey1", "cchKey1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.lengthA))));
      attributes.addAttribute("", "cchKey2", "cchKey2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.lengthB))));
      attributes.addAttribute("", "cchKey3", "cchKey3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ar3.lengthC))));
      // The key strings come last, after all three counts, because attribute order follows
      // insertion order.
      attributes.addAttribute("", "rgchKey1", "rgchKey1", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ar3.arrayA))));
      attributes.addAttribute("", "rgchKey2", "rgchKey2", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ar3.arrayB))));
      attributes.addAttribute("", "rgchKey3", "rgchKey3", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(ar3.arrayC))));
      contentHandler.startElement("", Excel8Transform.elementNames[id], Excel8Transform.elementNames[id], attributes);
    } catch (SAXException e) { e.printStackTrace(); }
  }


  /**
   * Closes the element for id, like every writeEmptyRecordN above.
   */
  @Override
  public void writeEmptyRecord16(int id) throws IOException {
    endElement(id);
  }

}
