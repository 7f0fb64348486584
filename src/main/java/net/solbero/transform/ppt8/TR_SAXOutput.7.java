package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns each parsed record into a SAX startElement event named from Ppt8Transform.atomNames, with
 * the record header and payload as string attributes. Each endRecordNN method closes the element
 * that its paired write method opened.
 */
public class TR_SAXOutput extends PassThroughTransform implements SAXProducingTransform
{
	protected ContentHandler contentHandler;

	/**
	 * One attributes buffer is shared by every write method and cleared at the start of each, so
	 * an instance can build only one element at a time. Under the SAX contract the handler may
	 * read these attributes only during startElement and must copy any it keeps, because the next
	 * record overwrites them.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	@Override
	public void writeTextRecord(int atomID, CharStringAtom atom) throws IOException
	{
		try
		{
			// Clearing first drops the previous record's attributes. AttributesImpl does not check
			// for duplicate names, so without this every element would repeat the attributes of
			// all earlier ones.
			attributes.clear();
			// The offset is written as hex with a 0x prefix and skips limitToXmlChars, since it
			// holds only those characters: a start of 4096 gives "0x1000". A negative value prints
			// as its 64-bit two's complement, so -1 gives "0xffffffffffffffff".
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			// Every value after the offset goes through Helper.limitToXmlChars before it becomes
			// the attribute string.
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			// recType is emitted as the name PptRecordNames maps it to, not as the raw number.
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// The text is written as a single attribute value, so it appears in the output as
			// attribute text rather than element content.
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(atom.text.toString())));
			// The local and qualified names are the same atomNames entry, with an empty namespace
			// URI. An atomID outside that array throws ArrayIndexOutOfBoundsException, which this
			// catch does not handle.
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			// A SAXException from the handler is printed and not rethrown. The caller then
			// continues as if the element had been opened and will still call the matching end
			// method.
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord35(int atomID) throws IOException
	{
		// Must receive the same atomID as the preceding writeTextRecord call, so that the end tag
		// name matches the start tag.
		endElement(atomID);
	}

	@Override
	public void writeTextRecord2(int atomID, StringRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			// Same layout as writeTextRecord, read from a StringRecord.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			attributes.addAttribute("", "text", "text", "CDATA", new String(Helper.limitToXmlChars(atom.text.toString())));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord210(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeTxTypeRecord(int atomID, UnsignedIntRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			// This writer takes the offset from dataStart, where most others use startPos.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.dataStart));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// txType carries the name PlaceholderTypeMap gives for atom.value rather than the
			// number itself.
			attributes.addAttribute("", "txType", "txType", "CDATA", new String(Helper.limitToXmlChars(PlaceholderTypeMap.instance.map(atom.value))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord34(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeBytesRecord(int atomID, IntArrayAtom atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// The values array is turned into one string by Helper.getString and emitted as the
			// bytes attribute.
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(atom.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord42(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeBytesRecord2(int atomID, ByteArrayRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(atom.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord52(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeBytesRecord3(int atomID, Ppt8IntArrayRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(atom.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord62(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeRangeRecord(int atomID, PptTimedAtom atom) throws IOException
	{
		try
		{
			attributes.clear();
			// The offset here comes from startPosition.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPosition));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// begin and end carry lowValue and highValue, in that order.
			attributes.addAttribute("", "begin", "begin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.lowValue))));
			attributes.addAttribute("", "end", "end", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.highValue))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord72(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeLevelRecord(int atomID, CountedBlockRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			// The offset comes from dataStart, and levelCount is taken from count.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.dataStart));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			attributes.addAttribute("", "levelCount", "levelCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.count))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord82(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeBytesRecord4(int atomID, PptArrayRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(atom.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord92(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeBytesRecord5(int atomID, ArrayRecord2 atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(atom.values))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord102(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeViewRecord(int atomID, DocumentInfoAtom atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.startPos));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// The twelve numbered values map by position to the scale, view size and origin
			// attributes, then flagsA, flagsB and count become varScale, draftMode and padding.
			// Reordering the fields or these lines changes which number lands under which name.
			attributes.addAttribute("", "curScaleXN", "curScaleXN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value1))));
			attributes.addAttribute("", "curScaleXD", "curScaleXD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value2))));
			attributes.addAttribute("", "curScaleYN", "curScaleYN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value3))));
			attributes.addAttribute("", "curScaleYD", "curScaleYD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value4))));
			attributes.addAttribute("", "prevScaleXN", "prevScaleXN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value5))));
			attributes.addAttribute("", "prevScaleXD", "prevScaleXD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value6))));
			attributes.addAttribute("", "prevScaleYN", "prevScaleYN", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value7))));
			attributes.addAttribute("", "prevScaleYD", "prevScaleYD", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value8))));
			attributes.addAttribute("", "viewSizeX", "viewSizeX", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value9))));
			attributes.addAttribute("", "viewSizeY", "viewSizeY", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value10))));
			attributes.addAttribute("", "originX", "originX", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value11))));
			attributes.addAttribute("", "originY", "originY", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.value12))));
			attributes.addAttribute("", "varScale", "varScale", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.flagsA))));
			attributes.addAttribute("", "draftMode", "draftMode", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.flagsB))));
			attributes.addAttribute("", "padding", "padding", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.count))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord112(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeContainerRecord(int atomID, Ppt8FlagRecord2 atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.recordStart));
			// Container records name the version attribute recVersion, while the atom writers
			// above use psrVersion. A consumer of this output must accept both names.
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// The notContainer attribute is written only when hasChildren is true, and then it
			// carries pushDepth. When the flag is false the attribute is absent rather than empty.
			if(atom.hasChildren)	attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.pushDepth))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord122(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeContainerRecord2(int atomID, ContainerRecordThree atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.recordStart));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// Same optional notContainer attribute as the other container writers, here written
			// only when container is true and filled from step.
			if(atom.container)	attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.step))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord132(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeContainerRecord3(int atomID, Ppt8ConditionalCountBlock atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.recordStart));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// Written only when hasPayload is true, with the value taken from step.
			if(atom.hasPayload)	attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.step))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord142(int atomID) throws IOException
	{
		endElement(atomID);
	}

	@Override
	public void writeContainerRecord4(int atomID, ChunkRecord atom) throws IOException
	{
		try
		{
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(atom.recordStart));
			attributes.addAttribute("", "recVersion", "recVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.version))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.instance))));
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(PptRecordNames.instance.map(atom.recType))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.length))));
			// Written only when hasData is true, with the value taken from level.
			if(atom.hasData)	attributes.addAttribute("", "notContainer", "notContainer", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(atom.level))));
			contentHandler.startElement("", Ppt8Transform.atomNames[atomID], Ppt8Transform.atomNames[atomID], attributes);
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void endRecord152(int atomID) throws IOException
	{
		endElement(atomID);
	}

}
