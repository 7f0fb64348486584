package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits one SAX element per record. Each writeX call opens an element named by
 * Excel8Transform.elementNames at the given index, and the matching endX call closes it through
 * endElement with the same index. Records therefore nest in the XML in the same order as the
 * calls.
 */
public class TR_SAXOutput extends Excel8BaseTransform implements SAXProducingTransform
{
	/**
	 * Not assigned in this class. Every write method dereferences it, so it must be set before the
	 * first record arrives, or a NullPointerException escapes the method uncaught.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One instance is reused for every element. Under SAX rules, a handler may only rely on the
	 * attributes during its startElement call, and the next write method clears and refills this
	 * object.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	@Override
	public void writeString(int i, WindowOptions s) throws IOException
	{
		try
		{
			// Clearing first is required because the shared instance still holds the previous
			// element's attributes.
			attributes.clear();
			// Long.toHexString yields only hex digits, so this value skips the XML character
			// filter. For example, offset 300 gives "0x12c". A negative offset would print as 16
			// two's-complement digits.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(s.offset));
			// The id goes through Helper.getHexString, while the other numeric attributes below
			// are written in decimal.
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(s.left))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.top))));
			attributes.addAttribute("", "dbt", "dbt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.gridMode))));
			attributes.addAttribute("", "fOdbcConn", "fOdbcConn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.hidden))));
			attributes.addAttribute("", "fSql", "fSql", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.minimized))));
			attributes.addAttribute("", "fSqlSav", "fSqlSav", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.maximized))));
			attributes.addAttribute("", "fWeb", "fWeb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.scrollBars))));
			attributes.addAttribute("", "fSavePwd", "fSavePwd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.frozen))));
			attributes.addAttribute("", "fTablesOnlyHTML", "fTablesOnlyHTML", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.selected))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.zoom))));
			attributes.addAttribute("", "cparams", "cparams", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.width))));
			attributes.addAttribute("", "cstQuery", "cstQuery", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.height))));
			attributes.addAttribute("", "cstWebPost", "cstWebPost", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.scrollX))));
			attributes.addAttribute("", "cstSQLSav", "cstSQLSav", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.scrollY))));
			attributes.addAttribute("", "cstOdbcConn", "cstOdbcConn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(s.tabRatio))));

			// An index outside elementNames throws ArrayIndexOutOfBoundsException. Only
			// SAXException is caught below, so that exception reaches the caller.
			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			// The SAXException is printed and not rethrown. The caller carries on with its next
			// call, and the matching end call still runs.
			saxe.printStackTrace();
		}
	}

	/**
	 * Every endX method in this class only delegates to endElement with the index it is given.
	 * Callers must pass the same index they passed to the matching writeX.
	 */
	@Override
	public void endQueryConnection(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeConnectionError(int k, FiveShortsRecord ec) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(ec.startOffset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ec.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ec.secondValue))));
			attributes.addAttribute("", "connectionID", "connectionID", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ec.thirdValue))));
			attributes.addAttribute("", "fError", "fError", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ec.fourthValue))));
			attributes.addAttribute("", "cstSQL", "cstSQL", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ec.fifthValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[k], Excel8Transform.elementNames[k], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endConnectionError(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeSqlType(int i, ShortTripleSkipRecord cd) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(cd.streamPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(cd.headerWord))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cd.secondWord))));
			attributes.addAttribute("", "wTypeSql", "wTypeSql", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cd.thirdWord))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endSqlType(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeChartFlags(int k, SixShortRecord2 r) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(r.rowMin))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "grbit1", "grbit1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.colMin))));
			attributes.addAttribute("", "grbit2", "grbit2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.rowMax))));
			attributes.addAttribute("", "grbitSbt", "grbitSbt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.reserved1))));
			attributes.addAttribute("", "cisxvi", "cisxvi", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(r.reserved2))));

			contentHandler.startElement("", Excel8Transform.elementNames[k], Excel8Transform.elementNames[k], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endChartFlags(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeDataLink(int i, RowRangeRecord dr) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(dr.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(dr.rowFirst))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dr.rowLast))));
			attributes.addAttribute("", "rlType", "rlType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dr.colFirst))));
			attributes.addAttribute("", "cbData", "cbData", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(dr.colLast))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endDataLink(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeFileDb(int i, FileDbRecord co) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(co.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(co.recordId))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(co.size))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(co.unusedValue))));
			attributes.addAttribute("", "ifdb", "ifdb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(co.ifdbValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endFileDb(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeCellFormula(int i, IntArrayRecord3 cf) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(cf.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(cf.formatIndex))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cf.flags))));
			attributes.addAttribute("", "cce", "cce", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cf.valueCount))));
			attributes.addAttribute("", "csxname", "csxname", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(cf.extraFlags))));
			attributes.addAttribute("", "rgce", "rgce", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(cf.values))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endCellFormula(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writePivotView(int i, RecordOfByteIntShort rv) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(rv.position));
			attributes.addAttribute("", "sxd", "sxd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rv.shortValue))));
			attributes.addAttribute("", "cchTotal", "cchTotal", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rv.longValue))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(rv.intValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endPivotView(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writePivotCache(int i, PrintSettingsRecord pr) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(pr.streamPosition));
			attributes.addAttribute("", "sxd", "sxd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pr.kind))));
			attributes.addAttribute("", "cchTotal", "cchTotal", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pr.count))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pr.flags))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endPivotCache(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writePivotIndex(int i, ByteIntShortRecord pi) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(pi.position));
			attributes.addAttribute("", "sxd", "sxd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pi.byteValue))));
			attributes.addAttribute("", "cchTotal", "cchTotal", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pi.intValue))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(pi.shortValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endPivotIndex(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writePivotCount(int i, FlagRecord ce) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(ce.offset));
			attributes.addAttribute("", "sxc", "sxc", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ce.flag))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endPivotCount(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeStreamData(int i, SkipRecord sd) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(sd.streamPosition));
			// Set to the range's pretty name in the start tag. The byte stream that follows is
			// tagged for this same attribute name.
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(sd.skippedRange.getPrettyName())));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
			// The raw bytes of the range follow as the content of the "data" attribute
			RandomAccessReader in = sd.skippedRange.getRangeStream();
			// Rewinds to the start of the range, so all of its bytes are emitted even if the
			// stream was read earlier.
			in.setPosition(0L);
			// This instruction must come after startElement and before streamToSax, so the handler
			// can assign the following characters to the "data" attribute.
			contentHandler.processingInstruction("ATTRIBUTE", "data");
			Helper.streamToSax(in, contentHandler);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endStreamData(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeIdHeader(int i, ConditionalRecord2 ri) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(ri.streamPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ri.rowFirst))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(ri.rowLast))));
			attributes.addAttribute("", "idhdr", "idhdr", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(ri.value))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endIdHeader(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeIdStream(int i, ThreeShortRecord6 is) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(is.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(is.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(is.secondValue))));
			attributes.addAttribute("", "idstm", "idstm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(is.thirdValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endIdStream(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeFieldId(int i, ShortArrayRecord5 fi) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(fi.startPos));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(fi.typeCode))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(fi.length))));
			attributes.addAttribute("", "fieldID", "fieldID", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(fi.shortValues))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endFieldId(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeStringData(int i, ShortArrayRecord2 sr) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(sr.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(sr.header))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(sr.count))));
			attributes.addAttribute("", "data", "data", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(sr.values))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endStringData(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeExternalName(int i, FiveShortRecord2 en) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(en.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(en.first))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(en.second))));
			attributes.addAttribute("", "ifdb", "ifdb", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(en.third))));
			attributes.addAttribute("", "ifn", "ifn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(en.fourth))));
			attributes.addAttribute("", "csxpair", "csxpair", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(en.fifth))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endExternalName(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeViewData(int i, UnsignedShortsRecord vd) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(vd.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(vd.firstValue))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vd.length))));
			attributes.addAttribute("", "isxvd", "isxvd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vd.secondValue))));
			attributes.addAttribute("", "iCache", "iCache", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vd.thirdValue))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vd.fourthValue))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endViewData(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeViewIndex(int i, RowBlockRecord vi) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(vi.offset));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(vi.row))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vi.width))));
			attributes.addAttribute("", "isxvi", "isxvi", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vi.flags))));
			attributes.addAttribute("", "isxvd", "isxvd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vi.extra))));
			attributes.addAttribute("", "idObj", "idObj", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vi.spare))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endViewIndex(int i) throws IOException
	{
		endElement(i);
	}

	@Override
	public void writeViewFilter(int i, BytePairRecord2 vf) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(vf.startPosition));
			attributes.addAttribute("", "id", "id", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(vf.first))));
			attributes.addAttribute("", "size", "size", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vf.second))));
			attributes.addAttribute("", "iDim", "iDim", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vf.byteA))));
			attributes.addAttribute("", "isxvd", "isxvd", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vf.byteB))));
			attributes.addAttribute("", "unused", "unused", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vf.shortA))));
			attributes.addAttribute("", "csxfilt", "csxfilt", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(vf.shortB))));

			contentHandler.startElement("", Excel8Transform.elementNames[i], Excel8Transform.elementNames[i], attributes);
		}
		catch(SAXException saxe)
		{
			saxe.printStackTrace();
		}
	}

	@Override
	public void endViewFilter(int i) throws IOException
	{
		endElement(i);
	}

}
