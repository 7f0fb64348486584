/*
 * Wires a source stream, an OitSink and a SAX output together, backed by a fixed table of record
 * handler objects and a static table of element names. A caller stores the source with setSource,
 * then either calls toSax with a ContentHandler or takes a sink from getSink and drives it itself.
 * toSax wraps this transform in a TR_SAXOutput, emits a new OitSink into it and finishes that
 * sink. Every handler field is created when the object is built, and elementNames holds one string
 * for each index from 0 to 304.
 */
package net.solbero.transform.oit;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.ParentTransform;
import net.solbero.core.Sink;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformSource;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Implements the Outside-in Transform API as a Java pipeline of bean streams.
 */
public final class OitTransform implements CursorProducingTransform, StreamConsumingTransform{


	/**
	 * Assigned by the constructor and possibly null, as when the debug stage builds one with new
	 * OitTransform(null). It is public and not final, so any code holding the instance, including
	 * the handlers that were handed this, can read or replace it after construction.
	 */
	public ParentTransform parentTransform;

	/**
	 * Stays null until setSource runs. getSink passes the value held here at that moment to the
	 * new OitSink, so a later setSource call does not change the source argument a sink was
	 * already built with.
	 */
	private TransformSource parentStream;
	
	/**
	 * a character buffer.
	 */
	char[] buffer = new char[1024];
	
	/**
	 * Package-private and starts null, so other classes in net.solbero.transform.oit can read or
	 * assign it directly.
	 */
	OitSink sink=null;

	/**
	 * Static, so a single String-to-Integer map is shared by all OitTransform instances rather
	 * than built per object.
	 */
	static HashMap<String,Integer> elementIndexes=new HashMap<String,Integer>();
	/**
	 * Index-ordered table of 305 names, index 0 through 304. The handler fields' trailing comments
	 * follow the same numbering, e.g. op5 and elementNames[5] are both SOPutChar and op195 sits at
	 * sScaleFactor. Being public static final fixes only the array reference; single entries can
	 * still be assigned by any caller, and inserting or removing an entry would shift every later
	 * index away from its handler number.
	 */
	public static final String[] elementNames =
	{
			"Not an element!"
			,"Oit"
			,"OITHeader"
			,"SOFunctions"
			,"StreamClose"
			,"SOPutChar"
			,"SOPutSpecialChar"
			,"SOPutCharHeight"
			,"SOPutTabStop"
			,"SOPutBreak"
			,"SOPutString"
			,"SOSendTextBuf"
			,"SOPutTextCell"
			,"SOPutMoreText"
			,"SOPutDataCell"
			,"SOPutField"
			,"SOPutVarField"
			,"SOPutMoreVarField"
			,"SOStartColumnInfo"
			,"SOStartFieldInfo"
			,"SOPutColumnInfo"
			,"SOPutFieldInfo"
			,"SOEndColumnInfo"
			,"SOEndFieldInfo"
			,"SOPutSectionInfo"
			,"SOPutSectionName"
			,"SOBailOut"
			,"SOGetInfo"
			,"SOPutStringA"
			,"SOPutStringW"
			,"SUUserSaveData"
			,"SUUserRetrieveData"
			,"SOPutBitmapHeader"
			,"SOStartPalette"
			,"SOPutPaletteEntry"
			,"SOEndPalette"
			,"SOPutScanLineData"
			,"SOPutAlphaScanLineData"
			,"SOPutScanLineDataWithAlpha"
			,"SOStartAlphaPalette"
			,"SOPutAlphaPaletteEntry"
			,"SOEndAlphaPalette"
			,"SOPutCharFontById"
			,"SOPutCharFontByName"
			,"SOPutParaSpacing"
			,"SOStartFontTable"
			,"SOPutFontTableEntry"
			,"SOPutFontTableEntryEx"
			,"SOEndFontTable"
			,"SOPutVectorHeader"
			,"SOVectorObject"
			,"SOVectorAttr"
			,"SOBeginTable"
			,"SOEndTable"
			,"SOPutTableRowFormat"
			,"SOPutTableCellInfo"
			,"SOPutGraphicObject"
			,"SOPutEmbeddedObject"
			,"SOGoToPosition"
			,"SODrawLine"
			,"SOCellLayoutInfo"
			,"SOEndTag"
			,"SOPutPropertyString"
			,"SOPutCellRef"
			,"SOPutRangeRef"
			,"SOPutColumnInfoEx"
			,"SOPutPaneDefinition"
			,"SOPutPageScalePercent"
			,"SOPutSectionPrintRange"
			,"SOPutSheetHeadings"
			,"SOPutEmptyCells"
			,"SOBeginTextCell"
			,"SOBeginDataCell"
			,"SOPutNumber"
			,"SOPutCellAlignment"
			,"SOPutCellFgColor"
			,"SOPutCellBkColor"
			,"SOPutCellBkPattern"
			,"SOPutCellBorder"
			,"SOPutCellHAlignment"
			,"SOPutCellVAlignment"
			,"SOPutCellRangeRef"
			,"SOCreateCounter"
			,"SOPutPageBorder"
			,"SOPutPageGutter"
			,"SOPutSubdoc"
			,"SOPutNote"
			,"SOPutFrame"
			,"SOPutFrameEx"
			,"SOPutPageSubdocFormat"
			,"SOPutPageNoteFormat"
			,"SOBeginWPColumn"
			,"SOEndWPColumn"
			,"SOBeginWPColumnInfo"
			,"SOPutWPColumnEntryInfo"
			,"SOEndWPColumnInfo"
			,"SOPutWPColumnAttr"
			,"SOPutTableBorder"
			,"SOPutTableRowInfo"
			,"SOPutParaBorder"
			,"SOPutParaShading"
			,"SOPutTextColor"
			,"SOPutTextBkColor"
			,"SOPutCharSet"
			,"SOPutBitmap"
			,"SOPutGradient"
			,"SOVectorTextObject"
			,"SOVectorTextAttr"
			,"SOPutTabstopModification"
			,"SOBeginLocator"
			,"SOPutLocalString"
			,"SOPutTableCellInfoEx"
			,"SOPutChange"
			,"SOPutFieldInfoEx"
			,"SOPutFieldAttr35"
			,"SOPutSectionNameById"
			,"SOBeginField"
			,"SOPutDefaultCharSet"
			,"SOPutSSPageBreak"
			,"SOPutSSPageMargin"
			,"SOPutPrintArea"
			,"SOStartMergedCell"
			,"SOPutMergedCellInfo"
			,"SOEndMergedCell"
			,"SOPutGlyphWidthTable"
			,"SOBeginCookie"
			,"SOEndCookie"
			,"SOPutCharHeightPercent"
			,"SOPutXMPMetaData"
			,"SOBeginTableEx"
			,"SOPutTableInfoEx"
			,"SOPutTableCellInfoEx2"
			,"SOPutTableRowInfoEx"
			,"StreamOpen"
			,"StreamSection"
			,"StreamRead"
			,"SOBeginTag"
			,"SOFunction"
			,"rect"
			,"loWidth"
			,"BoundingRect"
			,"BkgBrush"
			,"Rect"
			,"Point"
			,"ArcInfo"
			,"Center"
			,"Radius"
			,"Origin"
			,"ReferencePoint"
			,"Brush"
			,"Transform"
			,"sPagePosition"
			,"Shade"
			,"LeftBorder"
			,"RightBorder"
			,"TopBorder"
			,"BottomBorder"
			,"InnerVBorder"
			,"InnerHBorder"
			,"uStorage"
			,"hOutFile"
			,"hFileName"
			,"sTreeNodeLocator"
			,"soLeftBorder"
			,"soTopBorder"
			,"soBottomBorder"
			,"soRightBorder"
			,"soGraphic"
			,"soGraphicLoc"
			,"soOLELoc"
			,"Fill"
			,"Top"
			,"Left"
			,"Bottom"
			,"Right"
			,"sGutter"
			,"sTopLeft"
			,"sBottomRight"
			,"sOutsideBorder"
			,"sSeparatorBorder"
			,"sShading"
			,"sSORect"
			,"sCellRef"
			,"sReferencePt"
			,"uLoc"
			,"uLocEnd"
			,"sLocation"
			,"sBorderRect"
			,"sFill"
			,"sStart"
			,"sEnd"
			,"sRect"
			,"sRectBorder"
			,"sFillBrush"
			,"sNumber"
			,"sScaleFactor"
			,"sFrame"
			,"sPen"
			,"sBrush"
			,"sMarker"
			,"sPoint"
			,"sCenter"
			,"sHiloPen"
			,"sXYPen"
			,"sXZPen"
			,"sYZPen"
			,"sXYBrush"
			,"sXZBrush"
			,"sYZBrush"
			,"sCompareLinePen"
			,"hData"
			,"bmiHeader"
			,"hdc"
			,"rcPaint"
			,"Background"
			,"SOPutSpecialCharTAB"
			,"SOPutSpecialCharUNKNOWN"
			,"SOPutSpecialCharSHYPHEN"
			,"SOPutSpecialCharHPAGE"
			,"SOPutSpecialCharHLINE"
			,"SOPutSpecialCharHSPACE"
			,"SOPutSpecialCharHHYPHEN"
			,"SOPutSpecialCharPAGENUMBER"
			,"SOPutSpecialCharDATE"
			,"SOPutSpecialCharTIME"
			,"SOPutSpecialCharCELLTAB"
			,"SOPutSpecialCharSPAGE"
			,"SOPutSpecialCharDELIMITER"
			,"SOPutSpecialCharWORDDELIMITER"
			,"SOPutSpecialCharSLINE"
			,"SOPutSpecialCharSLINEAFTERHYPHEN"
			,"SOPutSpecialCharFLUSHRIGHT"
			,"SOPutSpecialCharFILENAME"
			,"SOPutSpecialCharPATH"
			,"SOPutSpecialCharSECTIONNAME"
			,"SOPutSpecialCharINSERTBOOKMARKNAME"
			,"SOPutSpecialCharINSERTBOOKMARKTEXT"
			,"SOPutSpecialCharINSERTPARAGRAPHTEXT"
			,"SOPutSpecialCharINSERTCAPTIONTEXT"
			,"SOPutSpecialCharGeneric"
			,"PSOTAB1"
			,"PSODATACELL1"
			,"PSOCOLUMN1"
			,"PSOFIELD1"
			,"PSOBITMAPHEADER1"
			,"PSOVECTORHEADER1"
			,"PSOTABLECELLINFO1"
			,"PSOGRAPHICOBJECT1"
			,"PSOEMBEDDEDOBJECT1"
			,"PSOPAGEPOSITION1"
			,"PSOCELLLAYOUT1"
			,"aSODOCPROP"
			,"SOBeginTagEmailField"
			,"SOBeginTagEmailFieldname"
			,"SOBeginTagEmailTable"
			,"SOBeginTagDocumentProperty"
			,"SOBeginTagBookmark"
			,"SOBeginTagHyperlink"
			,"SOBeginTagCompiledField"
			,"SOBeginTagFootnoteReference"
			,"SOBeginTagAnnotationReference"
			,"SOBeginTagEndnoteReference"
			,"SOBeginTagStyle"
			,"SOBeginTagFrame"
			,"SOBeginTagFrameEx"
			,"SOBeginTagSubdocText"
			,"SOBeginTagMergeEntry"
			,"SOBeginTagSSHeaderFooter"
			,"SOBeginTagCustomDataFormat"
			,"SOBeginTagReferencedText"
			,"SOBeginTagDocumentPropertyName"
			,"SOBeginTagGeneric"
			,"PSOCELLREF1"
			,"PSORANGEREF1"
			,"PSOPANE1"
			,"PSORANGE1"
			,"PSORECTBORDER1"
			,"PSOCOUNTER1"
			,"PSORECT1"
			,"PSOFRAME1"
			,"PSOFRAME_EX1"
			,"PSOSUBDOCFORMAT1"
			,"PSONOTEFORMAT1"
			,"PSOWPCOLUMNINFO1"
			,"PSOWPCOLUMNENTRYINFO1"
			,"PSOWPCOLUMNATTR1"
			,"PSOTABLEROWINFO1"
			,"PSOPARABORDER1"
			,"PSOSHADE1"
			,"PSOGRADIENT1"
			,"PSOTABMOD1"
			,"PSOTABLECELLINFOEX1"
			,"CHANGE_DATEBASE"
			,"CHANGE_STYLE"
			,"CHANGE_LOCATOR"
			,"CHANGE_ENDLOCATOR"
			,"GenericChange"
			,"PSOSSPAGEBREAKINFO1"
			,"PSONUMBER1"
			,"PSOLOCATION1"
			,"PSOMERGEDCELLARRAY1"
			,"PSOCOMPRESSRC41"
			,"PSOTABLEINFOEX1"
			,"PSOTABLECELLINFOEX21"
			,"PSOTABLEROWINFOEX1"
			
	};
	
	/**
	 * Java runs every instance field initializer, including each new OpHandlerN(this) below,
	 * before this body, so a handler constructor that reads the transform it was given sees
	 * parentTransform and parentStream still null. Passing null, as the debug stage does, is
	 * accepted.
	 */
	public OitTransform(ParentTransform parentTransform)
	{
		// Stored as given with no check, and handed back unchanged by getParentTransform.
		this.parentTransform = parentTransform;
	}

	/**
	 * Set the source stream for this transform.
	 * @param parentStream the transform's source stream
	 */
	@Override
	public void setSource(TransformSource parentStream) throws IOException {
		// Only stores the reference: nothing is read from the source and no sink is built, so it
		// can be called repeatedly and the last value wins for later getSink or toSax calls. The
		// assignment cannot throw, so the declared IOException never arises from this body.
		this.parentStream = parentStream;
	}

	/**
	 * Get the Transform source stream.
	 * @return the transform's source stream.
	 */
	@Override
	public TransformSource getParentStream() {
		// Returns the reference last given to setSource, or null before any call.
		return parentStream;
	}
	
	/**
	 * Each OpHandlerN object is created once per OitTransform and held in a public final field, so
	 * the handler set is fixed for the life of the instance. With fields op0 through op335 that is
	 * 336 handler objects per construction, and the debug stage builds a new OitTransform on every
	 * process call. op0 is also the handler passed to every OitSink that getSink makes.
	 */
	public final RecordHandler op0 = new OpHandler0(this); //not an element
	public final RecordHandler op1 = new OpHandler1(this); //Oit
	public final RecordHandler op2 = new OpHandler2(this); //OITHeader
	/**
	 * Has no trailing comment; elementNames[3] holds SOFunctions.
	 */
	public final RecordHandler op3 = new OpHandler3(this);
	public final RecordHandler op4 = new OpHandler4(this); //SOStreamClose
	public final RecordHandler op5 = new OpHandler5(this); //SOPutChar
	public final RecordHandler op6 = new OpHandler6(this); //SOPutSpecialChar
	public final RecordHandler op7 = new OpHandler7(this); //SOPutCharHeight
	public final RecordHandler op8 = new OpHandler8(this); //SOPutTabStop
	public final RecordHandler op9 = new OpHandler9(this); //SOPutBreak
	public final RecordHandler op10 = new OpHandler10(this); //SOPutString
	public final RecordHandler op11 = new OpHandler11(this); //SOSendTextBuf
	public final RecordHandler op12 = new OpHandler12(this); //SOPutTextCell
	public final RecordHandler op13 = new OpHandler13(this); //SOPutMoreText
	public final RecordHandler op14 = new OpHandler14(this); //SOPutDataCell
	public final RecordHandler op15 = new OpHandler15(this); //SOPutField
	public final RecordHandler op16 = new OpHandler16(this); //SOPutVarField
	public final RecordHandler op17 = new OpHandler17(this); //SOPutMoreVarField
	public final RecordHandler op18 = new OpHandler18(this); //SOStartColumnInfo
	public final RecordHandler op19 = new OpHandler19(this); //SOStartFieldInfo
	public final RecordHandler op20 = new OpHandler20(this); //SOPutColumnInfo
	public final RecordHandler op21 = new OpHandler21(this); //SOPutFieldInfo
	public final RecordHandler op22 = new OpHandler22(this); //SOEndColumnInfo
	public final RecordHandler op23 = new OpHandler23(this); //SOEndFieldInfo
	public final RecordHandler op24 = new OpHandler24(this); //SOPutSectionInfo
	public final RecordHandler op25 = new OpHandler25(this); //SOPutSectionName
	public final RecordHandler op26 = new OpHandler26(this); //SOBailOut
	public final RecordHandler op27 = new OpHandler27(this); //SOGetInfo
	public final RecordHandler op28 = new OpHandler28(this); //SOPutStringA
	public final RecordHandler op29 = new OpHandler29(this); //SOPutStringW
	public final RecordHandler op30 = new OpHandler30(this); //SOSaveData
	public final RecordHandler op31 = new OpHandler31(this); //SORetrieveData
	public final RecordHandler op32 = new OpHandler32(this); //SOPutBitmapHeader
	public final RecordHandler op33 = new OpHandler33(this); //SOStartPalette
	public final RecordHandler op34 = new OpHandler34(this); //SOPutPaletteEntry
	public final RecordHandler op35 = new OpHandler35(this); //SOEndPalette
	public final RecordHandler op36 = new OpHandler36(this); //SOPutScanLineData
	public final RecordHandler op37 = new OpHandler37(this); //SOPutAlphaScanLineData
	public final RecordHandler op38 = new OpHandler38(this); //SOPutScanLineDataWithAlpha
	public final RecordHandler op39 = new OpHandler39(this); //SOStartAlphaPalette
	public final RecordHandler op40 = new OpHandler40(this); //SOPutAlphaPaletteEntry
	public final RecordHandler op41 = new OpHandler41(this); //SOEndAlphaPalette
	public final RecordHandler op42 = new OpHandler42(this); //SOPutCharFontById
	public final RecordHandler op43 = new OpHandler43(this); //SOPutCharFontByName
	public final RecordHandler op44 = new OpHandler44(this); //SOPutParaSpacing
	public final RecordHandler op45 = new OpHandler45(this); //SOStartFontTable
	public final RecordHandler op46 = new OpHandler46(this); //SOPutFontTableEntry
	public final RecordHandler op47 = new OpHandler47(this); //SOPutFontTableEntryEx
	public final RecordHandler op48 = new OpHandler48(this); //SOEndFontTable
	public final RecordHandler op49 = new OpHandler49(this); //SOPutVectorHeader
	public final RecordHandler op50 = new OpHandler50(this); //SOVectorObject
	public final RecordHandler op51 = new OpHandler51(this); //SOVectorAttr
	public final RecordHandler op52 = new OpHandler52(this); //SOBeginTable
	public final RecordHandler op53 = new OpHandler53(this); //SOEndTable
	public final RecordHandler op54 = new OpHandler54(this); //SOPutTableRowFormat
	public final RecordHandler op55 = new OpHandler55(this); //SOPutTableCellInfo
	public final RecordHandler op56 = new OpHandler56(this); //SOPutGraphicObject
	public final RecordHandler op57 = new OpHandler57(this); //SOPutEmbeddedObject
	public final RecordHandler op58 = new OpHandler58(this); //SOGoToPosition
	public final RecordHandler op59 = new OpHandler59(this); //SODrawLine
	public final RecordHandler op60 = new OpHandler60(this); //SOCellLayoutInfo
	public final RecordHandler op61 = new OpHandler61(this); //SOEndTag
	public final RecordHandler op62 = new OpHandler62(this); //SOPutPropertyString
	public final RecordHandler op63 = new OpHandler63(this); //SOPutCellRef
	public final RecordHandler op64 = new OpHandler64(this); //SOPutRangeRef
	public final RecordHandler op65 = new OpHandler65(this); //SOPutColumnInfoEx
	public final RecordHandler op66 = new OpHandler66(this); //SOPutPaneDefinition
	public final RecordHandler op67 = new OpHandler67(this); //SOPutPageScalePercent
	public final RecordHandler op68 = new OpHandler68(this); //SOPutSectionPrintRange
	public final RecordHandler op69 = new OpHandler69(this); //SOPutSheetHeadings
	public final RecordHandler op70 = new OpHandler70(this); //SOPutEmptyCells
	public final RecordHandler op71 = new OpHandler71(this); //SOBeginTextCell
	public final RecordHandler op72 = new OpHandler72(this); //SOBeginDataCell
	public final RecordHandler op73 = new OpHandler73(this); //SOPutNumber
	public final RecordHandler op74 = new OpHandler74(this); //SOPutCellAlignment
	public final RecordHandler op75 = new OpHandler75(this); //SOPutCellFgColor
	public final RecordHandler op76 = new OpHandler76(this); //SOPutCellBkColor
	public final RecordHandler op77 = new OpHandler77(this); //SOPutCellBkPattern
	public final RecordHandler op78 = new OpHandler78(this); //SOPutCellBorder
	public final RecordHandler op79 = new OpHandler79(this); //SOPutCellHAlignment
	public final RecordHandler op80 = new OpHandler80(this); //SOPutCellVAlignment
	public final RecordHandler op81 = new OpHandler81(this); //SOPutCellRangeRef
	public final RecordHandler op82 = new OpHandler82(this); //SOCreateCounter
	public final RecordHandler op83 = new OpHandler83(this); //SOPutPageBorder
	public final RecordHandler op84 = new OpHandler84(this); //SOPutPageGutter
	public final RecordHandler op85 = new OpHandler85(this); //SOPutSubdoc
	public final RecordHandler op86 = new OpHandler86(this); //SOPutNote
	public final RecordHandler op87 = new OpHandler87(this); //SOPutFrame
	public final RecordHandler op88 = new OpHandler88(this); //SOPutFrameEx
	public final RecordHandler op89 = new OpHandler89(this); //SOPutPageSubdocFormat
	public final RecordHandler op90 = new OpHandler90(this); //SOPutPageNoteFormat
	public final RecordHandler op91 = new OpHandler91(this); //SOBeginWPColumn
	public final RecordHandler op92 = new OpHandler92(this); //SOEndWPColumn
	public final RecordHandler op93 = new OpHandler93(this); //SOBeginWPColumnInfo
	public final RecordHandler op94 = new OpHandler94(this); //SOPutWPColumnEntryInfo
	public final RecordHandler op95 = new OpHandler95(this); //SOEndWPColumnInfo
	public final RecordHandler op96 = new OpHandler96(this); //SOPutWPColumnAttr
	public final RecordHandler op97 = new OpHandler97(this); //SOPutTableBorder
	public final RecordHandler op98 = new OpHandler98(this); //SOPutTableRowInfo
	public final RecordHandler op99 = new OpHandler99(this); //SOPutParaBorder
	public final RecordHandler op100 = new OpHandler100(this); //SOPutParaShading
	public final RecordHandler op101 = new OpHandler101(this); //SOPutTextColor
	public final RecordHandler op102 = new OpHandler102(this); //SOPutTextBkColor
	public final RecordHandler op103 = new OpHandler103(this); //SOPutCharSet
	public final RecordHandler op104 = new OpHandler104(this); //SOPutBitmap
	public final RecordHandler op105 = new OpHandler105(this); //SOPutGradient
	public final RecordHandler op106 = new OpHandler106(this); //SOVectorTextObject
	public final RecordHandler op107 = new OpHandler107(this); //SOVectorTextAttr
	public final RecordHandler op108 = new OpHandler108(this); //SOPutTabStopModification
	public final RecordHandler op109 = new OpHandler109(this); //SOBeginLocator
	public final RecordHandler op110 = new OpHandler110(this); //SOPutLocalString
	public final RecordHandler op111 = new OpHandler111(this); //SOPutTableCellInfoEx
	public final RecordHandler op112 = new OpHandler112(this); //SOPutChange
	public final RecordHandler op113 = new OpHandler113(this); //SOPutFieldInfoEx
	public final RecordHandler op114 = new OpHandler114(this); //SOPutFieldAttr35
	/**
	 * Has no trailing comment; elementNames[115] holds SOPutSectionNameById, between the entries
	 * that op114 and op116 are marked with.
	 */
	public final RecordHandler op115 = new OpHandler115(this);
	public final RecordHandler op116 = new OpHandler116(this); //SOBeginField
	public final RecordHandler op117 = new OpHandler117(this); //SOPutDefaultCharSet
	public final RecordHandler op118 = new OpHandler118(this); //SOPutSSPageBreak
	public final RecordHandler op119 = new OpHandler119(this); //SOPutSSPageMargin
	public final RecordHandler op120 = new OpHandler120(this); //SOPutPrintArea
	public final RecordHandler op121 = new OpHandler121(this); //SOStartMergedCell
	public final RecordHandler op122 = new OpHandler122(this); //SOPutMergedCellInfo
	public final RecordHandler op123 = new OpHandler123(this); //SOEndMergedCell
	public final RecordHandler op124 = new OpHandler124(this); //SOPutGlyphWidthTable
	public final RecordHandler op125 = new OpHandler125(this); //SOBeginCookie
	public final RecordHandler op126 = new OpHandler126(this); //SOEndCookie
	public final RecordHandler op127 = new OpHandler127(this); //SOPutCharHeightPercent
	public final RecordHandler op128 = new OpHandler128(this); //SOPutXMPMetaData
	public final RecordHandler op129 = new OpHandler129(this); //SOBeginTableEx
	public final RecordHandler op130 = new OpHandler130(this); //SOPutTableInfoEx
	public final RecordHandler op131 = new OpHandler131(this); //SOPutTableCellInfoEx2
	public final RecordHandler op132 = new OpHandler132(this); //SOPutTableRowInfoEx
	/**
	 * From op133 the elementNames entries switch from the SO-prefixed calls to Stream names and
	 * then to the short structure names that start at 138.
	 */
	public final RecordHandler op133 = new OpHandler133(this); //StreamOpen
	/**
	 * elementNames gives StreamSection at 134 and StreamRead at 135 for this field and the next,
	 * which carry no trailing comment.
	 */
	public final RecordHandler op134 = new OpHandler134(this);
	public final RecordHandler op135 = new OpHandler135(this);
	public final RecordHandler op136 = new OpHandler136(this); //SOBeginTag
	public final RecordHandler op137 = new OpHandler137(this); //SOFunction
	public final RecordHandler op138 = new OpHandler138(this); //Rect
	/**
	 * elementNames[139] holds loWidth.
	 */
	public final RecordHandler op139 = new OpHandler139(this);
	public final RecordHandler op140 = new OpHandler140(this); //BoundingRect?
	public final RecordHandler op141 = new OpHandler141(this); //BkgdBrush?
	/**
	 * elementNames holds Rect here at 142 and lowercase rect at 138; op138's comment uses the
	 * capitalised spelling, and any lookup by string, such as in a HashMap, must keep case to tell
	 * them apart.
	 */
	public final RecordHandler op142 = new OpHandler142(this);
	public final RecordHandler op143 = new OpHandler143(this); //Point
	public final RecordHandler op144 = new OpHandler144(this);
	public final RecordHandler op145 = new OpHandler145(this);
	public final RecordHandler op146 = new OpHandler146(this);
	public final RecordHandler op147 = new OpHandler147(this);
	public final RecordHandler op148 = new OpHandler148(this);
	public final RecordHandler op149 = new OpHandler149(this);
	public final RecordHandler op150 = new OpHandler150(this);
	public final RecordHandler op151 = new OpHandler151(this);
	public final RecordHandler op152 = new OpHandler152(this);
	public final RecordHandler op153 = new OpHandler153(this);
	public final RecordHandler op154 = new OpHandler154(this);
	public final RecordHandler op155 = new OpHandler155(this);
	public final RecordHandler op156 = new OpHandler156(this);
	/**
	 * In elementNames, 157 and 158 are InnerVBorder and InnerHBorder, while LeftBorder,
	 * RightBorder, TopBorder and BottomBorder sit at 153 to 156.
	 */
	public final RecordHandler op157 = new OpHandler157(this); //Border
	public final RecordHandler op158 = new OpHandler158(this); //Border
	public final RecordHandler op159 = new OpHandler159(this);
	public final RecordHandler op160 = new OpHandler160(this);
	public final RecordHandler op161 = new OpHandler161(this);
	public final RecordHandler op162 = new OpHandler162(this);
	public final RecordHandler op163 = new OpHandler163(this);
	public final RecordHandler op164 = new OpHandler164(this);
	public final RecordHandler op165 = new OpHandler165(this);
	public final RecordHandler op166 = new OpHandler166(this);
	public final RecordHandler op167 = new OpHandler167(this);
	public final RecordHandler op168 = new OpHandler168(this);
	public final RecordHandler op169 = new OpHandler169(this);
	public final RecordHandler op170 = new OpHandler170(this);
	public final RecordHandler op171 = new OpHandler171(this);
	public final RecordHandler op172 = new OpHandler172(this);
	public final RecordHandler op173 = new OpHandler173(this);
	public final RecordHandler op174 = new OpHandler174(this);
	public final RecordHandler op175 = new OpHandler175(this);
	public final RecordHandler op176 = new OpHandler176(this);
	public final RecordHandler op177 = new OpHandler177(this);
	public final RecordHandler op178 = new OpHandler178(this);
	public final RecordHandler op179 = new OpHandler179(this);
	public final RecordHandler op180 = new OpHandler180(this);
	public final RecordHandler op181 = new OpHandler181(this);
	public final RecordHandler op182 = new OpHandler182(this);
	public final RecordHandler op183 = new OpHandler183(this);
	public final RecordHandler op184 = new OpHandler184(this);
	public final RecordHandler op185 = new OpHandler185(this);
	public final RecordHandler op186 = new OpHandler186(this);
	public final RecordHandler op187 = new OpHandler187(this);
	public final RecordHandler op188 = new OpHandler188(this);
	public final RecordHandler op189 = new OpHandler189(this);
	public final RecordHandler op190 = new OpHandler190(this);
	public final RecordHandler op191 = new OpHandler191(this);
	public final RecordHandler op192 = new OpHandler192(this);
	public final RecordHandler op193 = new OpHandler193(this);

	/**
	 * elementNames[194] holds sNumber; the entries at 195 to 209, sScaleFactor through
	 * sCompareLinePen, are the ones the trailing Graphics comments mark.
	 */
	public final RecordHandler op194 = new OpHandler194(this);
	public final RecordHandler op195 = new OpHandler195(this); //Graphics (ScaleFactor)
	public final RecordHandler op196 = new OpHandler196(this); //Graphics
	public final RecordHandler op197 = new OpHandler197(this); //Graphics
	public final RecordHandler op198 = new OpHandler198(this); //Graphics
	public final RecordHandler op199 = new OpHandler199(this); //Graphics
	public final RecordHandler op200 = new OpHandler200(this); //Graphics
	public final RecordHandler op201 = new OpHandler201(this); //Graphics
	public final RecordHandler op202 = new OpHandler202(this); //Graphics
	public final RecordHandler op203 = new OpHandler203(this); //Graphics
	public final RecordHandler op204 = new OpHandler204(this); //Graphics
	public final RecordHandler op205 = new OpHandler205(this); //Graphics
	public final RecordHandler op206 = new OpHandler206(this); //Graphics
	public final RecordHandler op207 = new OpHandler207(this); //Graphics
	public final RecordHandler op208 = new OpHandler208(this); //Graphics
	public final RecordHandler op209 = new OpHandler209(this); //Graphics
	/**
	 * From 210 to 214 elementNames holds hData, bmiHeader, hdc, rcPaint and Background.
	 */
	public final RecordHandler op210 = new OpHandler210(this);
	public final RecordHandler op211 = new OpHandler211(this);
	public final RecordHandler op212 = new OpHandler212(this);
	public final RecordHandler op213 = new OpHandler213(this);
	public final RecordHandler op214 = new OpHandler214(this);
	/**
	 * elementNames indexes 215 to 239 hold the 25 SOPutSpecialChar variants, SOPutSpecialCharTAB
	 * first and SOPutSpecialCharGeneric last.
	 */
	public final RecordHandler op215 = new OpHandler215(this);
	public final RecordHandler op216 = new OpHandler216(this);
	public final RecordHandler op217 = new OpHandler217(this);
	public final RecordHandler op218 = new OpHandler218(this);
	public final RecordHandler op219 = new OpHandler219(this);
	public final RecordHandler op220 = new OpHandler220(this);
	public final RecordHandler op221 = new OpHandler221(this);
	public final RecordHandler op222 = new OpHandler222(this);
	public final RecordHandler op223 = new OpHandler223(this);
	public final RecordHandler op224 = new OpHandler224(this);
	public final RecordHandler op225 = new OpHandler225(this);
	public final RecordHandler op226 = new OpHandler226(this);
	public final RecordHandler op227 = new OpHandler227(this);
	public final RecordHandler op228 = new OpHandler228(this);
	public final RecordHandler op229 = new OpHandler229(this);
	public final RecordHandler op230 = new OpHandler230(this);
	public final RecordHandler op231 = new OpHandler231(this);
	public final RecordHandler op232 = new OpHandler232(this);
	public final RecordHandler op233 = new OpHandler233(this);
	public final RecordHandler op234 = new OpHandler234(this);
	public final RecordHandler op235 = new OpHandler235(this);
	public final RecordHandler op236 = new OpHandler236(this);
	public final RecordHandler op237 = new OpHandler237(this);
	public final RecordHandler op238 = new OpHandler238(this);
	public final RecordHandler op239 = new OpHandler239(this);
	/**
	 * Indexes 240 to 250 hold PSOTAB1 through PSOCELLLAYOUT1, and 251 holds aSODOCPROP.
	 */
	public final RecordHandler op240 = new OpHandler240(this);
	public final RecordHandler op241 = new OpHandler241(this);
	public final RecordHandler op242 = new OpHandler242(this);
	public final RecordHandler op243 = new OpHandler243(this);
	public final RecordHandler op244 = new OpHandler244(this);
	public final RecordHandler op245 = new OpHandler245(this);
	public final RecordHandler op246 = new OpHandler246(this);
	public final RecordHandler op247 = new OpHandler247(this);
	public final RecordHandler op248 = new OpHandler248(this);
	public final RecordHandler op249 = new OpHandler249(this);
	public final RecordHandler op250 = new OpHandler250(this);
	public final RecordHandler op251 = new OpHandler251(this);
	/**
	 * Indexes 252 to 271 hold the 20 SOBeginTag variants, SOBeginTagEmailField through
	 * SOBeginTagGeneric.
	 */
	public final RecordHandler op252 = new OpHandler252(this);
	public final RecordHandler op253 = new OpHandler253(this);
	public final RecordHandler op254 = new OpHandler254(this);
	public final RecordHandler op255 = new OpHandler255(this);
	public final RecordHandler op256 = new OpHandler256(this);
	public final RecordHandler op257 = new OpHandler257(this);
	public final RecordHandler op258 = new OpHandler258(this);
	public final RecordHandler op259 = new OpHandler259(this);
	public final RecordHandler op260 = new OpHandler260(this);
	public final RecordHandler op261 = new OpHandler261(this);
	public final RecordHandler op262 = new OpHandler262(this);
	public final RecordHandler op263 = new OpHandler263(this);
	public final RecordHandler op264 = new OpHandler264(this);
	public final RecordHandler op265 = new OpHandler265(this);
	public final RecordHandler op266 = new OpHandler266(this);
	public final RecordHandler op267 = new OpHandler267(this);
	public final RecordHandler op268 = new OpHandler268(this);
	public final RecordHandler op269 = new OpHandler269(this);
	public final RecordHandler op270 = new OpHandler270(this);
	public final RecordHandler op271 = new OpHandler271(this);
	/**
	 * Indexes 272 to 291 hold PSOCELLREF1 through PSOTABLECELLINFOEX1.
	 */
	public final RecordHandler op272 = new OpHandler272(this);
	public final RecordHandler op273 = new OpHandler273(this);
	public final RecordHandler op274 = new OpHandler274(this);
	public final RecordHandler op275 = new OpHandler275(this);
	public final RecordHandler op276 = new OpHandler276(this);
	public final RecordHandler op277 = new OpHandler277(this);
	public final RecordHandler op278 = new OpHandler278(this);
	public final RecordHandler op279 = new OpHandler279(this);
	public final RecordHandler op280 = new OpHandler280(this);
	public final RecordHandler op281 = new OpHandler281(this);
	public final RecordHandler op282 = new OpHandler282(this);
	public final RecordHandler op283 = new OpHandler283(this);
	public final RecordHandler op284 = new OpHandler284(this);
	public final RecordHandler op285 = new OpHandler285(this);
	public final RecordHandler op286 = new OpHandler286(this);
	public final RecordHandler op287 = new OpHandler287(this);
	public final RecordHandler op288 = new OpHandler288(this);
	public final RecordHandler op289 = new OpHandler289(this);
	public final RecordHandler op290 = new OpHandler290(this);
	public final RecordHandler op291 = new OpHandler291(this);
	/**
	 * Indexes 292 to 296 hold CHANGE_DATEBASE, CHANGE_STYLE, CHANGE_LOCATOR, CHANGE_ENDLOCATOR and
	 * GenericChange.
	 */
	public final RecordHandler op292 = new OpHandler292(this);
	public final RecordHandler op293 = new OpHandler293(this);
	public final RecordHandler op294 = new OpHandler294(this);
	public final RecordHandler op295 = new OpHandler295(this);
	public final RecordHandler op296 = new OpHandler296(this);
	public final RecordHandler op297 = new OpHandler297(this);
	public final RecordHandler op298 = new OpHandler298(this);
	public final RecordHandler op299 = new OpHandler299(this);
	public final RecordHandler op300 = new OpHandler300(this);
	public final RecordHandler op301 = new OpHandler301(this);
	public final RecordHandler op302 = new OpHandler302(this);
	public final RecordHandler op303 = new OpHandler303(this);
	/**
	 * PSOTABLEROWINFOEX1 at 304 is the last elementNames entry, so op304 is the highest handler
	 * number with a name at its own index.
	 */
	public final RecordHandler op304 = new OpHandler304(this);
	/**
	 * With elementNames.length equal to 305, a number such as 305 has no entry, and reading
	 * elementNames at op305's number or any later one throws ArrayIndexOutOfBoundsException.
	 */
	public final RecordHandler op305 = new OpHandler305(this);
	public final RecordHandler op306 = new OpHandler306(this);
	public final RecordHandler op307 = new OpHandler307(this);
	public final RecordHandler op308 = new OpHandler308(this);
	/**
	 * Unlike op0 through op308, op309 through op335 are built with the no-argument constructor, so
	 * these 27 handlers receive no reference to this transform and cannot reach its source or
	 * parent through a constructor argument.
	 */
	public final RecordHandler op309 = new OpHandler309();
	public final RecordHandler op310 = new OpHandler310();
	public final RecordHandler op311 = new OpHandler311();
	public final RecordHandler op312 = new OpHandler312();
	public final RecordHandler op313 = new OpHandler313();
	public final RecordHandler op314 = new OpHandler314();
	public final RecordHandler op315 = new OpHandler315();
	public final RecordHandler op316 = new OpHandler316();
	public final RecordHandler op317 = new OpHandler317();
	public final RecordHandler op318 = new OpHandler318();
	public final RecordHandler op319 = new OpHandler319();
	public final RecordHandler op320 = new OpHandler320();
	public final RecordHandler op321 = new OpHandler321();
	public final RecordHandler op322 = new OpHandler322();
	public final RecordHandler op323 = new OpHandler323();
	public final RecordHandler op324 = new OpHandler324();
	public final RecordHandler op325 = new OpHandler325();
	public final RecordHandler op326 = new OpHandler326();
	public final RecordHandler op327 = new OpHandler327();
	public final RecordHandler op328 = new OpHandler328();
	public final RecordHandler op329 = new OpHandler329();
	public final RecordHandler op330 = new OpHandler330();
	public final RecordHandler op331 = new OpHandler331();
	public final RecordHandler op332 = new OpHandler332();
	public final RecordHandler op333 = new OpHandler333();
	public final RecordHandler op334 = new OpHandler334();
	/**
	 * op335 is the last handler field; after it, Java runs the constructor body, which assigns
	 * parentTransform.
	 */
	public final RecordHandler op335 = new OpHandler335();

	/**
	 * Get the Transform's sink stream.
	 * @return the transform's sink stream.
	 * @throws IOException 
	 */
	@Override
	public Sink getSink() throws IOException {
		// Builds a fresh OitSink on each call from this transform, the current parentStream, op0
		// and two fixed numeric arguments, without storing it, so two calls return two separate
		// sinks. toSax and the debug stage each keep the one they got and call emit then finish on
		// that same object. If setSource has not run, the source passed is null.
		return new OitSink(this, parentStream, 0L, op0, 1);
	}


	/**
	 * Needs setSource first, since getSink reads parentStream at the moment of the call. Any
	 * IOException or SAXException from the steps below reaches the caller unwrapped, unlike the
	 * debug stage, which folds other failures into IOException.
	 */
	@Override
	public void toSax(ContentHandler sink) throws IOException, SAXException {
		// The output wrapper is tied to this transform and receives its ContentHandler before any
		// records flow, so the handler is in place when emit starts.
		TR_SAXOutput saxo = new TR_SAXOutput(this);
		saxo.setSink(sink);
		// The cast holds because getSink here returns an OitSink on every call.
		OitSink sunk = (OitSink) getSink();
		// emit pushes the sink's records into saxo, and finish(true) follows on the same sink;
		// this emit-then-finish order is the same one the debug stage's process uses.
		sunk.emit(saxo);
		sunk.finish(true);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public ParentTransform getParentTransform() {
		// Returns the public field as it stands, so null when built with null, and any later
		// assignment to that field shows up here.
		return parentTransform;
	}

	
}
