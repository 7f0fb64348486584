package net.solbero.transform.ttf;

import net.solbero.core.SAXProducingTransform;

/**
 * This class is used to turn the transform into an output transform to
 * produce a sax event stream.
 **/
public class TR_SAXOutput extends TtfTransformAdapter
                      implements SAXProducingTransform {

    /**
     * The SAX content handler to be notified of events.
     **/
    protected org.xml.sax.ContentHandler contentHandler;

    /**
     * This is used to pass to the content handler.  It is
     * cleared and reused for each element.
     **/
    protected org.xml.sax.helpers.AttributesImpl attributes = new org.xml.sax.helpers.AttributesImpl() ;

    /**
     * The attributes of an element are gathered in the shared buffer and handed to startElement in
     * one call. Everything added before startElement, and nothing after it, belongs to this
     * element.
     */
    @Override
    public void startVersionedTableHeader(int elementNamesIndex,
                  VersionedTableHeader data)
            throws java.io.IOException {
        try {
            // Clearing first is required because the buffer is shared. Without it, attributes left
            // from the previous element would be emitted again on this one.
            attributes.clear();
    	
            // The position is written in lowercase hex with a "0x" prefix, so 300 becomes "0x12c".
            // A negative value comes out in two's complement, so -1 becomes "0xffffffffffffffff".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            // Each value goes through limitToXmlChars before it becomes attribute text. The order
            // of the addAttribute calls fixes the index order a handler sees in the Attributes.
            attributes.addAttribute("", "Version", "Version", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.version))));

            // The attribute name comes from the string literal, not from the field read. Renaming
            // either one changes the XML output independently of the other.
            attributes.addAttribute("", "GlyphClassDefOffset", "GlyphClassDefOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.searchRange))));

            attributes.addAttribute("", "AttachListOffset", "AttachListOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.entrySelector))));

            attributes.addAttribute("", "LigCaretListOffset", "LigCaretListOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.rangeShift))));

            attributes.addAttribute("", "MarkAttachClassDefOffset", "MarkAttachClassDefOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.extraA))));
            // MarkGlyphSetsDefOffset appears only when hasExtra is set. Otherwise the element
            // carries five attributes and readers must treat the sixth as optional.
            if (data.hasExtra){

            attributes.addAttribute("", "MarkGlyphSetsDefOffset", "MarkGlyphSetsDefOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.extraB))));
            }

            // The element name is looked up by index. The same string is passed as both local name
            // and qualified name, with an empty namespace URI. An index outside elementNames
            // throws ArrayIndexOutOfBoundsException, which this catch does not handle.
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            // A SAXException from the handler is printed and not rethrown. The caller continues
            // with the next event, and the matching end call still runs.
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endVersionedTableHeader(int elementNamesIndex)
            throws java.io.IOException {
        // This must be paired with the start call for the same elementNamesIndex so the emitted
        // start and end tags nest correctly.
        endTag(elementNamesIndex);
    }

    @Override
    public void startPositionTransform(int elementNamesIndex,
                  PositionTransform data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // Only the position attribute is emitted here. This element serves as a located
            // container for the child events that follow.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            

            // contentHandler must be set before the first start call. A null handler raises a
            // NullPointerException, which the SAXException catch does not handle.
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endPositionTransform(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startUShortArrayRecord3(int elementNamesIndex,
                  UShortArrayRecord3 data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // This record reads its position from startPosition, while others read offset,
            // position or savedPosition. Every element still exposes it under the same "_offset"
            // name.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "ClassFormat", "ClassFormat", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.format))));

            attributes.addAttribute("", "GlyphID", "GlyphID", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.mode))));

            attributes.addAttribute("", "GlyphCount", "GlyphCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            // The whole values array becomes a single attribute string through Helper.getString,
            // rather than a list of child elements.
            attributes.addAttribute("", "ClassValueArray", "ClassValueArray", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.values))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endUShortArrayRecord3(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startUShortPairRecord2(int elementNamesIndex,
                  UShortPairRecord2 data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            // Two scalar fields are emitted under the names given in the literals. Their output
            // order follows the order of these calls.
            attributes.addAttribute("", "ClassFormat", "ClassFormat", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.first))));

            attributes.addAttribute("", "ClassRangeCount", "ClassRangeCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.second))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endUShortPairRecord2(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startThreeShortRecord(int elementNamesIndex,
                  ThreeShortRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            // Start, End and Class are emitted in this fixed order, one attribute each, with no
            // array content.
            attributes.addAttribute("", "Start", "Start", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.start))));

            attributes.addAttribute("", "End", "End", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.end))));

            attributes.addAttribute("", "Class", "Class", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.classValue))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endThreeShortRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startPairEntry(int elementNamesIndex,
                  PairEntry data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "CoverageOffset", "CoverageOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.firstValue))));

            attributes.addAttribute("", "GlyphCount", "GlyphCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endPairEntry(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startShortArrayRecord5(int elementNamesIndex,
                  ShortArrayRecord5 data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "PointCount", "PointCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            // The items array becomes one attribute string. An element with PointCount zero still
            // carries this attribute.
            attributes.addAttribute("", "PointIndexArray", "PointIndexArray", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.items))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endShortArrayRecord5(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startUShortArrayRecord(int elementNamesIndex,
                  UShortArrayRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "CoverageOffset", "CoverageOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.firstValue))));

            attributes.addAttribute("", "LigGlyphCount", "LigGlyphCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            // The array is written after its count, so a reader sees LigGlyphCount before
            // LigGlyphArray in attribute order.
            attributes.addAttribute("", "LigGlyphArray", "LigGlyphArray", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.values))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endUShortArrayRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startOffsetArrayRecord(int elementNamesIndex,
                  OffsetArrayRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "MarkSetTableFormat", "MarkSetTableFormat", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.format))));

            attributes.addAttribute("", "MarkSetCount", "MarkSetCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            // The offsets array is flattened into one attribute value, the same way the other
            // array-valued records are.
            attributes.addAttribute("", "CoverageOffsets", "CoverageOffsets", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.offsets))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endOffsetArrayRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startSubtableSelector(int elementNamesIndex,
                  SubtableSelector data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.position));
            

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endSubtableSelector(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startUShortArrayRecord2(int elementNamesIndex,
                  UShortArrayRecord2 data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "CoverageFormat", "CoverageFormat", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.firstValue))));

            attributes.addAttribute("", "GlyphCount", "GlyphCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            attributes.addAttribute("", "GlyphArray", "GlyphArray", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.values))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endUShortArrayRecord2(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startShortLoopTable(int elementNamesIndex,
                  ShortLoopTable data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            attributes.addAttribute("", "CoverageFormat", "CoverageFormat", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.first))));

            attributes.addAttribute("", "RangeCount", "RangeCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.second))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endShortLoopTable(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startShortTripleRecord(int elementNamesIndex,
                  ShortTripleRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            attributes.addAttribute("", "Start", "Start", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.firstValue))));

            attributes.addAttribute("", "End", "End", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.secondValue))));

            attributes.addAttribute("", "StartCoverageIndex", "StartCoverageIndex", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.thirdValue))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endShortTripleRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startGposTableTransform(int elementNamesIndex,
                  GposTableTransform data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            // The tag is written through its toString form, so the text shown is whatever that
            // method returns for tableTag.
            attributes.addAttribute("", "tag", "tag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            data.tableTag.toString())));

            attributes.addAttribute("", "checkSum", "checkSum", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.checksum))));

            attributes.addAttribute("", "offset", "offset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.offset))));

            attributes.addAttribute("", "length", "length", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.length))));

            // The table bytes themselves are never written. The attribute only reports whether
            // tableData is null, as either "An invalid stream" or "A stream of bytes".
            attributes.addAttribute("", "GPOSTableDataStream", "GPOSTableDataStream", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            data.tableData ==null?"An invalid stream":
                                            "A stream of bytes")));

            // The table-directory style fields (tag, checkSum, offset, length) come before the
            // stream summary in attribute order.
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endGposTableTransform(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startScriptListTable(int elementNamesIndex,
                  ScriptListTable data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            // Version and three offsets are written as decimal text through String.valueOf. Only
            // "_offset" uses hex.
            attributes.addAttribute("", "Version", "Version", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.version))));

            attributes.addAttribute("", "ScriptListOffset", "ScriptListOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.scriptListOffset))));

            attributes.addAttribute("", "FeatureListOffset", "FeatureListOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.featureListOffset))));

            attributes.addAttribute("", "LookupListOffset", "LookupListOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.lookupListOffset))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endScriptListTable(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startRepeatedUShortTable(int elementNamesIndex,
                  RepeatedUShortTable data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            // ScriptCount is the only data attribute here. The repeated entries are expected to
            // arrive as separate child events.
            attributes.addAttribute("", "ScriptCount", "ScriptCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.scriptCount))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endRepeatedUShortTable(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startScriptOffsetTable(int elementNamesIndex,
                  ScriptOffsetTable data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            // The script tag goes through Helper.getString instead of String.valueOf, so it is
            // rendered from its array form and not as a number.
            attributes.addAttribute("", "ScriptTag", "ScriptTag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.scriptTag))));

            attributes.addAttribute("", "ScriptTableOffset", "ScriptTableOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.relativeOffset))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endScriptOffsetTable(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startLangSysCountRecord(int elementNamesIndex,
                  LangSysCountRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            // The attribute names pair with the fields read on these two lines. Changing which
            // field feeds which name changes the XML contract.
            attributes.addAttribute("", "DefaultLangSysOffset", "DefaultLangSysOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.count))));

            attributes.addAttribute("", "LangSysCount", "LangSysCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.offset))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endLangSysCountRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startPositionMarker2(int elementNamesIndex,
                  PositionMarker2 data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.position));
            

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endPositionMarker2(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startByteQuadRecord(int elementNamesIndex,
                  ByteQuadRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            
            // The language-system tag bytes are rendered through Helper.getString. The trailing
            // value is written as a decimal number.
            attributes.addAttribute("", "LangSysTag", "LangSysTag", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.bytes))));

            attributes.addAttribute("", "LangSysOffset", "LangSysOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.tail))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endByteQuadRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startExtendedShortArrayRecord(int elementNamesIndex,
                  ExtendedShortArrayRecord data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.offset));
            
            // Four attributes are written in a fixed order: three scalars, then the FeatureIndex
            // array as one string.
            attributes.addAttribute("", "LookupOrderOffset", "LookupOrderOffset", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.format))));

            attributes.addAttribute("", "ReqFeatureIndex", "ReqFeatureIndex", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.flags))));

            attributes.addAttribute("", "FeatureCount", "FeatureCount", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data.itemCount))));

            attributes.addAttribute("", "FeatureIndex", "FeatureIndex", "CDATA", new String(net.solbero.core.Helper.limitToXmlChars(
                                            net.solbero.core.Helper.getString(data.items))));

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endExtendedShortArrayRecord(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startPositionMark(int elementNamesIndex,
                  PositionMark data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            // The position comes from savedPosition and is written in the same hex form as every
            // other "_offset".
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.savedPosition));
            

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endPositionMark(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startPositionTable(int elementNamesIndex,
                  PositionTable data)
            throws java.io.IOException {
        try {
            attributes.clear();
    	
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(data.startPosition));
            

            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], TtfTransform.elementNames[elementNamesIndex], attributes);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    };

    @Override
    public void endPositionTable(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startFloatValue(int elementNamesIndex,
                  float data)
            throws java.io.IOException {
        try {
            attributes.clear();
 
            // Unlike the record methods, this writes the value as element text. startElement goes
            // first with an empty attribute set, and then characters supplies the number inside
            // the element.
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], 
                                            TtfTransform.elementNames[elementNamesIndex], attributes);

            // String.valueOf on a float gives Java's shortest round-trip form, so 1.5f becomes
            // "1.5", 1e10f becomes "1.0E10", and NaN becomes "NaN". The text is passed through
            // limitToXmlChars before it is emitted.
            char[] chars = net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data));
            // The characters call must come after startElement. Reversing the two would put the
            // text outside the element.
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    }

    @Override
    public void endFloatValue(int elementNamesIndex)
            throws java.io.IOException {
        // This closes the element opened by startFloatValue, so the value text sits between the
        // two tags.
        endTag(elementNamesIndex);
    }

    @Override
    public void startDoubleValue(int elementNamesIndex,
                  double data)
            throws java.io.IOException {
        try {
            attributes.clear();
 
            // Same pattern as the float case: an empty-attribute start tag first, then the number
            // as content.
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], 
                                            TtfTransform.elementNames[elementNamesIndex], attributes);

            // A double prints with Java's double formatting, so 0.1 becomes "0.1" and 1e-5 becomes
            // "1.0E-5".
            char[] chars = net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    }

    @Override
    public void endDoubleValue(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startDecimalValue(int elementNamesIndex,
                  double data)
            throws java.io.IOException {
        try {
            attributes.clear();
 
            // Decimal values are emitted exactly like doubles. They differ only in the element
            // name selected by elementNamesIndex.
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], 
                                            TtfTransform.elementNames[elementNamesIndex], attributes);

            // The text is the plain String.valueOf form of the double, with no fixed number of
            // fractional digits, so 2.0 is written as "2.0".
            char[] chars = net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    }

    @Override
    public void endDecimalValue(int elementNamesIndex)
            throws java.io.IOException {
        endTag(elementNamesIndex);
    }

    @Override
    public void startRealValue(int elementNamesIndex,
                  double data)
            throws java.io.IOException {
        try {
            attributes.clear();
 
            // Real values use the same start-then-characters order as the other numeric elements,
            // with an empty attribute set.
            contentHandler.startElement("", TtfTransform.elementNames[elementNamesIndex], 
                                            TtfTransform.elementNames[elementNamesIndex], attributes);

            // As with the other numeric values, the text is the String.valueOf form passed through
            // limitToXmlChars.
            char[] chars = net.solbero.core.Helper.limitToXmlChars(
                                            String.valueOf(data));
            contentHandler.characters(chars, 0, chars.length);
        } catch (org.xml.sax.SAXException saxe){
            saxe.printStackTrace() ;
        }
    }

}
