package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns each parsed record into a SAX start element whose attributes carry the record's fields.
 * Each write method opens an element named from Excel8Transform.recordNames, and the matching end
 * method closes it through endElement with the same recordType. Callers must pair them so the
 * event stream stays well nested.
 */
public class TR_SAXOutput extends Excel8BaseTransform implements SAXProducingTransform{
	/**
	 * Must be set before the first write call. A null handler throws NullPointerException from
	 * startElement, which the SAXException handlers here do not catch.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One attribute list is shared by every write method and cleared at the start of each one. It
	 * is the same object passed to startElement, so a handler that keeps it past that call will
	 * see it refilled by the next record. Under the SAX contract such a handler must copy it.
	 */
	protected AttributesImpl attributes = new AttributesImpl();
	/**
	 * Writes the record's fields in declaration order. Attribute indices follow the order of the
	 * addAttribute calls, so reordering the lines changes the index order a consumer sees.
	 */
	@Override
	public void writeTableRecord(int recordType, ExtendedFormatRecord4 etr4)		throws IOException	{		try		{			attributes.clear();
			// The offset is written as lowercase hex with a 0x prefix, so offset 300 becomes
			// "0x12c". Long.toHexString prints a negative offset as 16 two's-complement digits.
			// This value skips limitToXmlChars because it holds only hex digits and the prefix.
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(etr4.offset));
			// Every other value goes through Helper.limitToXmlChars and is then wrapped in a
			// String, because attribute values must be strings.
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(etr4.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.size))));
			attributes.addAttribute("","rwFirst","rwFirst","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.rwFirst))));
			attributes.addAttribute("","rwLast","rwLast","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.rwLast))));
			attributes.addAttribute("","colFirst","colFirst","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.colFirst))));
			attributes.addAttribute("","colLast","colLast","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.colLast))));
			attributes.addAttribute("","fAlwaysCalc","fAlwaysCalc","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.fAlwaysCalc))));
			attributes.addAttribute("","fCalcOnLoad","fCalcOnLoad","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.fCalcOnLoad))));
			attributes.addAttribute("","fRw","fRw","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.fRw))));
			attributes.addAttribute("","fTbl2","fTbl2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.fTbl2))));
			attributes.addAttribute("","bitrunused1","bitrunused1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.bitrunused1))));
			attributes.addAttribute("","bitrunused2","bitrunused2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.bitrunused2))));
			attributes.addAttribute("","rwInpRw","rwInpRw","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.rwInpRw))));
			attributes.addAttribute("","colInpRw","colInpRw","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.colInpRw))));
			attributes.addAttribute("","rwInpCol","rwInpCol","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.rwInpCol))));
			attributes.addAttribute("","colInpCol","colInpCol","CDATA",new String(Helper.limitToXmlChars(String.valueOf(etr4.colInpCol))));
			// The element name is used as both local and qualified name with an empty namespace
			// URI. recordType must be a valid index into recordNames; otherwise
			// ArrayIndexOutOfBoundsException propagates, since only SAXException is caught. A
			// SAXException is printed and the method returns normally, so the caller carries on
			// with the next record.
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endTableRecord2(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeBasicRecord(int recordType, DimensionRecord2 dr2)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(dr2.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(dr2.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(dr2.size))));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endBasicRecord2(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeNumRecord(int recordType,WordAndDoubleRecord wdr)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(wdr.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(wdr.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(wdr.size))));
			attributes.addAttribute("","num","num","CDATA", new String(Helper.limitToXmlChars(String.valueOf(wdr.num))));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endNumRecord2(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeOffsetRecord(int recordType, VariableTextRecord vt)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(vt.offset));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endOffsetRecord(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeTextObject(int recordType, FlagsRecord2 fr2)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(fr2.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(fr2.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fr2.size))));
			attributes.addAttribute("","bitreserved1","bitreserved1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fr2.bitreserved1))));
			attributes.addAttribute("","alcH","alcH","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fr2.alcH))));
			attributes.addAttribute("","alcV","alcV","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fr2.alcV))));
			attributes.addAttribute("","bitreserved2","bitreserved2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fr2.bitreserved2))));
			attributes.addAttribute("","fLockText","fLockText","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fr2.fLockText))));
			attributes.addAttribute("","bitreserved3","bitreserved3","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fr2.bitreserved3))));
			attributes.addAttribute("","rot","rot","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fr2.rot))));
			attributes.addAttribute("","reserved1","reserved1","CDATA",new String(Helper.limitToXmlChars(Helper.getString(fr2.reserved1))));
			attributes.addAttribute("","cchText","cchText","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fr2.cchText))));
			attributes.addAttribute("","cbRuns","cbRuns","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fr2.cbRuns))));
			attributes.addAttribute("","reserved2","reserved2","CDATA", new String(Helper.limitToXmlChars(Helper.getString(fr2.reserved2))));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endTextObject(int recordType) throws IOException	{		endElement(recordType);	}
	/**
	 * Text attributes are optional and depend on the record's hasText and hasTextW flags.
	 * fHighByte is always written.
	 */
	@Override
	public void writeText(int recordType, StringRecord5 str5)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(str5.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(str5.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(str5.size))));
			attributes.addAttribute("","fHighByte","fHighByte","CDATA",new String(Helper.limitToXmlChars(String.valueOf(str5.fHighByte))));
			// When hasText is false, the text attribute is left out entirely rather than written
			// as empty. text is only dereferenced when the flag is set, so the flag must never be
			// true while text is null.
			if(str5.hasText)
				attributes.addAttribute("","text","text","CDATA",new String(Helper.limitToXmlChars(str5.text.toString())));
			// Same rule for the wide form. Both attributes can appear on one element if both flags
			// are set.
			if(str5.hasTextW)
				attributes.addAttribute("","textW","textW","CDATA",new String(Helper.limitToXmlChars(str5.textW.toString())));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endText(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeIdRecord(int recordType, CellBlockRecord cbr)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(cbr.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(cbr.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cbr.size))));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endIdRecord(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeFormatRun(int recordType, BorderRecord br)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(br.offset));
			attributes.addAttribute("","ichFirst","ichFirst","CDATA",new String(Helper.limitToXmlChars(String.valueOf(br.ichFirst))));
			attributes.addAttribute("","ifnt","ifnt","CDATA",new String(Helper.limitToXmlChars(String.valueOf(br.ifnt))));
			attributes.addAttribute("","reserved1","reserved1","CDATA",new String(Helper.limitToXmlChars(Helper.getString(br.reserved1))));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endFormatRun(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeString(int recordType, CountedByteArrayRecord2 cba2)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(cba2.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(cba2.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cba2.size))));
			attributes.addAttribute("","cch","cch","CDATA",new String(Helper.limitToXmlChars(String.valueOf(cba2.cch))));
			attributes.addAttribute("","rgch","rgch","CDATA",new String(Helper.limitToXmlChars(Helper.getString(cba2.rgch))));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endString(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeReservedRecord(int recordType,ShortByteArrayRecord2 sba2)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(sba2.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(sba2.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(sba2.size))));
			attributes.addAttribute("","reserved1","reserved1","CDATA",new String(Helper.limitToXmlChars(Helper.getString(sba2.reserved1))));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endReservedRecord2(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeCustomView(int recordType,FixedArrayRecord2 fa2)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(fa2.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(fa2.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.size))));
			attributes.addAttribute("","iViewId","iViewId","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.iViewId))));
			attributes.addAttribute("","iTabid","iTabid","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.iTabid))));
			attributes.addAttribute("","guid","guid","CDATA",new String(Helper.limitToXmlChars(Helper.getString(fa2.guid))));
			attributes.addAttribute("","x","x","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.x))));
			attributes.addAttribute("","y","y","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.y))));
			attributes.addAttribute("","dx","dx","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.dx))));
			attributes.addAttribute("","dy","dy","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.dy))));
			attributes.addAttribute("","wTabRatio","wTabRatio","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.wTabRatio))));
			attributes.addAttribute("","grbit1","grbit1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.grbit1))));
			attributes.addAttribute("","grbit2","grbit2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.grbit2))));
			attributes.addAttribute("","wMergeInterval","wMergeInterval","CDATA",new String(Helper.limitToXmlChars(String.valueOf(fa2.wMergeInterval))));
			attributes.addAttribute("","reserved1","reserved1","CDATA",new String(Helper.limitToXmlChars(Helper.getString(fa2.reserved1))));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endCustomView(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeSheetView(int recordType, Excel8Record e8r)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(e8r.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(e8r.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.size))));
			attributes.addAttribute("","guid","guid","CDATA",new String(Helper.limitToXmlChars(Helper.getString(e8r.guid))));
			attributes.addAttribute("","iTabid","iTabid","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.iTabid))));
			attributes.addAttribute("","wScale","wScale","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.wScale))));
			attributes.addAttribute("","icv","icv","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.icv))));
			attributes.addAttribute("","pnnSel","pnnSel","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.pnnSel))));
			attributes.addAttribute("","fShowBrks","fShowBrks","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fShowBrks))));
			attributes.addAttribute("","fDspFmlaSv","fDspFmlaSv","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fDspFmlaSv))));
			attributes.addAttribute("","fDspGridSv","fDspGridSv","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fDspGridSv))));
			attributes.addAttribute("","fDspRwColSv","fDspRwColSv","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fDspRwColSv))));
			attributes.addAttribute("","fDspGutsSv","fDspGutsSv","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fDspGutsSv))));
			attributes.addAttribute("","fDspZerosSv","fDspZerosSv","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fDspZerosSv))));
			attributes.addAttribute("","fHorizontal","fHorizontal","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fHorizontal))));
			attributes.addAttribute("","fVertical","fVertical","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fVertical))));
			attributes.addAttribute("","fPrintRwCol","fPrintRwCol","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fPrintRwCol))));
			attributes.addAttribute("","fPrintGrid","fPrintGrid","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fPrintGrid))));
			attributes.addAttribute("","fFitToPage","fFitToPage","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fFitToPage))));
			attributes.addAttribute("","fPrintArea","fPrintArea","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fPrintArea))));
			attributes.addAttribute("","fOnePrintArea","fOnePrintArea","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fOnePrintArea))));
			attributes.addAttribute("","fFilterMode","fFilterMode","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fFilterMode))));
			attributes.addAttribute("","fEzFilter","fEzFilter","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fEzFilter))));
			attributes.addAttribute("","bitreserved1","bitreserved1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.bitreserved1))));
			attributes.addAttribute("","fSplitV","fSplitV","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fSplitV))));
			attributes.addAttribute("","fSplitH","fSplitH","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fSplitH))));
			attributes.addAttribute("","fHiddenRw","fHiddenRw","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fHiddenRw))));
			attributes.addAttribute("","fHiddenCol","fHiddenCol","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fHiddenCol))));
			attributes.addAttribute("","bitreserved2","bitreserved2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.bitreserved2))));
			attributes.addAttribute("","fSizeWithWn","fSizeWithWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fSizeWithWn))));
			attributes.addAttribute("","fFilterUnique","fFilterUnique","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fFilterUnique))));
			attributes.addAttribute("","fSheetLayoutView","fSheetLayoutView","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.fSheetLayoutView))));
			attributes.addAttribute("","bitreserved3","bitreserved3","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.bitreserved3))));
			// refTopLeft is converted with Helper.getString, unlike the numeric pane fields that
			// follow.
			attributes.addAttribute("","refTopLeft","refTopLeft","CDATA",new String(Helper.limitToXmlChars(Helper.getString(e8r.refTopLeft))));
			attributes.addAttribute("","operNumV","operNumV","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.operNumV))));
			attributes.addAttribute("","operNumH","operNumH","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.operNumH))));
			attributes.addAttribute("","colRPane","colRPane","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.colRPane))));
			attributes.addAttribute("","rwBPane","rwBPane","CDATA",new String(Helper.limitToXmlChars(String.valueOf(e8r.rwBPane))));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
	@Override
	public void endSheetView(int recordType) throws IOException	{		endElement(recordType);	}
	@Override
	public void writeValidFlag(int recordType,SkipBlockRecord sb)		throws IOException	{		try		{			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(sb.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(sb.id))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(sb.size))));
			attributes.addAttribute("","fValid","fValid","CDATA",new String(Helper.limitToXmlChars(String.valueOf(sb.fValid))));
			contentHandler.startElement("",Excel8Transform.recordNames[recordType],Excel8Transform.recordNames[recordType],attributes);		}		catch(SAXException sax)		{			sax.printStackTrace();		}	}
}
