/*
 * Turns numeric property codes into their symbolic names for display, through the single shared
 * INSTANCE, since the constructor is private. Each known code has its own case, and the cases are
 * listed in ascending order. Any code without a case comes back as "#" followed by the full
 * number, so every input yields some text and never null.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class SprmNameMap implements StringMapper {

	/**
	 * Private so that INSTANCE stays the only object; the mapper has no instance fields, so one
	 * object can serve every caller.
	 */
	private SprmNameMap() {
	}

	@Override
	public final String map(long value) {

		// The switch sees only the low 32 bits of value: 4294969344 (2^32 plus 2048) becomes 2048
		// and returns "sprmCFRMarkDel", whereas the default branch prints the untruncated long.
		// Negative input such as -1 matches no case and gives "#-1".
		switch ((int) value) {

        // The first run, 2048 to 2152, returns only sprmC names. Gaps are not filled, so 2051
        // falls to the default and gives "#2051".
        case 2048:
            return "sprmCFRMarkDel";

        case 2049:
            return "sprmCFRMark";

        case 2050:
            return "sprmCFFldVanish";

        case 2054:
            return "sprmCFData";

        case 2058:
            return "sprmCFOle2";

        case 2101:
            return "sprmCFBold";

        case 2102:
            return "sprmCFItalic";

        case 2103:
            return "sprmCFStrike";

        case 2104:
            return "sprmCFOutline";

        case 2105:
            return "sprmCFShadow";

        case 2106:
            return "sprmCFSmallCaps";

        case 2107:
            return "sprmCFCaps";

        case 2108:
            return "sprmCFVanish";

        case 2132:
            return "sprmCFImprint";

        case 2133:
            return "sprmCFSpec";

        case 2134:
            return "sprmCFObj";

        case 2136:
            return "sprmCFEmboss";

        case 2138:
            return "sprmCFBiDi";

        case 2139:
            return "sprmCFDiacColor";

        case 2140:
            return "sprmCFBoldBi";

        case 2141:
            return "sprmCFItalicBi";

        case 2152:
            return "sprmCFUsePgsuSettings";

        // Codes 9219 to 9292 all return sprmP names; 9238 gives "sprmPFInTable", while 9226,
        // between 9225 and 9228, gives "#9226".
        case 9219:
            return "sprmPJc";

        case 9220:
            return "sprmPFSideBySide";

        case 9221:
            return "sprmPFKeep";

        case 9222:
            return "sprmPFKeepFollow";

        case 9223:
            return "sprmPFPageBreakBefore";

        case 9224:
            return "sprmPBrcl";

        case 9225:
            return "sprmPBrcp";

        case 9228:
            return "sprmPFNoLineNumb";

        case 9238:
            return "sprmPFInTable";

        case 9239:
            return "sprmPFTtp";

        case 9251:
            return "sprmPWr";

        case 9258:
            return "sprmPFNoAutoHyph";

        case 9264:
            return "sprmPFLocked";

        case 9265:
            return "sprmPFWidowControl";

        case 9267:
            return "sprmPFKinsoku";

        case 9268:
            return "sprmPFWordWrap";

        case 9269:
            return "sprmPFOverflowPunct";

        case 9270:
            return "sprmPFTopLinePunct";

        case 9271:
            return "sprmPFAutoSpaceDE";

        case 9272:
            return "sprmPFAutoSpaceDN";

        case 9275:
            return "sprmPISnapBaseLine";

        case 9281:
            return "sprmPFBiDi";

        case 9283:
            return "sprmPFNumRMIns";

        case 9284:
            return "sprmPCrLf";

        case 9287:
            return "sprmPFUsePgsuSettings";

        case 9288:
            return "sprmPFAdjustRight";

        case 9291:
            return "sprmPFInnerTableCellEnd";

        case 9292:
            return "sprmPFInnerTableRowEnd";

        // A second sprmP run, 9730 to 9828, has only five labels; 9731 is not listed and yields
        // "#9731".
        case 9730:
            return "sprmPIncLvl";

        case 9738:
            return "sprmPIlvl";

        case 9755:
            return "sprmPPc";

        case 9792:
            return "sprmPOutLvl";

        case 9828:
            return "sprmPWall";

        // Codes 10329 to 10896 return sprmC names; for example, 10764 gives "sprmCHighlight".
        case 10329:
            return "sprmCSfxText";

        case 10351:
            return "sprmCIdctHint";

        case 10764:
            return "sprmCHighlight";

        case 10768:
            return "sprmCFFtcAsciSymb";

        case 10802:
            return "sprmCDefault";

        case 10803:
            return "sprmCPlain";

        case 10804:
            return "sprmCKcd";

        case 10814:
            return "sprmCKul";

        case 10818:
            return "sprmCIco";

        case 10820:
            return "sprmCHpsInc";

        case 10822:
            return "sprmCHpsPosAdj";

        case 10824:
            return "sprmCIss";

        case 10835:
            return "sprmCFDStrike";

        case 10883:
            return "sprmCWall";

        case 10896:
            return "sprmCFSdtVanish";

        // 11776 is a lone label returning a sprmPic name, between the sprmC and sprmS runs.
        case 11776:
            return "sprmPicBrcl";

        // Codes 12288 to 12318 return sprmS names; 12290 lies between 12289 and 12293 and gives
        // "#12290".
        case 12288:
            return "sprmScnsPgn";

        case 12289:
            return "sprmSiHeadingPgn";

        case 12293:
            return "sprmSFEvenlySpaced";

        case 12294:
            return "sprmSFProtected";

        case 12297:
            return "sprmSBkc";

        case 12298:
            return "sprmSFTitlePage";

        case 12301:
            return "sprmSFAutoPgn";

        case 12302:
            return "sprmSNfcPgn";

        case 12305:
            return "sprmSFPgnRestart";

        case 12306:
            return "sprmSFEndnote";

        case 12307:
            return "sprmSLnc";

        case 12308:
            return "sprmSGprfIhdt";

        case 12313:
            return "sprmSLBetween";

        case 12314:
            return "sprmSVjc";

        case 12317:
            return "sprmSBOrientation";

        case 12318:
            return "sprmSBCustomize";

        case 12840:
            return "sprmSFBiDi";

        case 12841:
            return "sprmSFFacingCol";

        case 12842:
            return "sprmSFRTLGutter";

        case 12857:
            return "sprmSPropRMarkUnknown";

        // Codes 13315 to 13437 return sprmT names, but the labels are sparse: only four values in
        // that span match.
        case 13315:
            return "sprmTFCantSplit";

        case 13316:
            return "sprmTTableHeader";

        case 13436:
            return "sprmTCellVertAlign";

        case 13437:
            return "sprmTDontWrapCellText";

        // Codes 17451 to 17954 return sprmP names; 17937, between 17936 and 17948, is not listed
        // and gives "#17937".
        case 17451:
            return "sprmPWHeightAbs";

        case 17452:
            return "sprmPDcs";

        case 17453:
            return "sprmPShd";

        case 17465:
            return "sprmPWAlignFont";

        case 17466:
            return "sprmPFrameTextFlow";

        case 17920:
            return "sprmPIstd";

        case 17931:
            return "sprmPIlfo";

        case 17936:
            return "sprmPNest";

        case 17948:
            return "sprmPBrcTop10";

        case 17949:
            return "sprmPBrcLeft10";

        case 17950:
            return "sprmPBrcBottom10";

        case 17951:
            return "sprmPBrcRight10";

        case 17952:
            return "sprmPBrcBetween10";

        case 17953:
            return "sprmPBrcBar10";

        case 17954:
            return "sprmPDxaFromText10";

        // Codes 18436 to 19041 return sprmC names; 19011 gives "sprmCHps".
        case 18436:
            return "sprmCIbstRMark";

        case 18439:
            return "sprmCIdslRMark";

        case 18443:
            return "sprmCIdCharType";

        case 18501:
            return "sprmCHpsPos";

        case 18507:
            return "sprmCHpsKern";

        case 18510:
            return "sprmCYsri";

        case 18514:
            return "sprmCCharScale";

        case 18527:
            return "sprmCLidBi";

        case 18531:
            return "sprmCIbstRMarkDel";

        case 18534:
            return "sprmCShd";

        case 18535:
            return "sprmCIdslRMarkDel";

        case 18539:
            return "sprmCCpg";

        case 18541:
            return "sprmCRgLid0";

        case 18542:
            return "sprmCRgLid1";

        case 18992:
            return "sprmCIstd";

        case 19005:
            return "sprmCFtcDefault";

        case 19009:
            return "sprmCLid";

        case 19011:
            return "sprmCHps";

        case 19021:
            return "sprmCHpsMul";

        case 19023:
            return "sprmCRgFtc0";

        case 19024:
            return "sprmCRgFtc1";

        case 19025:
            return "sprmCRgFtc2";

        case 19038:
            return "sprmCFtcBi";

        case 19040:
            return "sprmCIcoBi";

        case 19041:
            return "sprmCHpsBi";

        // Codes 20487 to 21039 return sprmS names; 20489, between 20488 and 20491, gives "#20489".
        case 20487:
            return "sprmSDmBinFirst";

        case 20488:
            return "sprmSDmBinOther";

        case 20491:
            return "sprmSCcolumns";

        case 20501:
            return "sprmSNLnnMod";

        case 20507:
            return "sprmSLnnMin";

        case 20508:
            return "sprmSPgnStart";

        case 20518:
            return "sprmSDmPaperReq";

        case 20530:
            return "sprmSClm";

        case 20531:
            return "sprmSTextFlow";

        case 21039:
            return "sprmSPgbProp";

        // Codes 21504 to 22053 return sprmT names; 22051, between 22050 and 22052, gives "#22051".
        case 21504:
            return "sprmTJc";

        case 22027:
            return "sprmTFBiDi";

        case 22050:
            return "sprmTDelete";

        case 22052:
            return "sprmTMerge";

        case 22053:
            return "sprmTSplit";

        // Codes 25618 to 26185 return sprmP names; 25619 is not listed and gives "#25619".
        case 25618:
            return "sprmPDyaLine";

        case 25636:
            return "sprmPBrcTop";

        case 25637:
            return "sprmPBrcLeft";

        case 25638:
            return "sprmPBrcBottom";

        case 25639:
            return "sprmPBrcRight";

        case 25640:
            return "sprmPBrcBetween";

        case 25707:
            return "sprmPTableProps";

        case 26153:
            return "sprmPBrcBar";

        case 26182:
            return "sprmPHugePapx";

        case 26185:
            return "sprmPTableLevel";

        // Codes 26629 to 27145 return sprmC names; 26630 is not listed and gives "#26630".
        case 26629:
            return "sprmCDttmRMark";

        case 26638:
            return "sprmCObjLocation";

        case 26724:
            return "sprmCDttmRMarkDel";

        case 26725:
            return "sprmCBrc";

        case 26736:
            return "sprmCIcoRGB";

        case 27139:
            return "sprmCPicLocation";

        case 27145:
            return "sprmCSymbol";

        // 27650 to 27653 form an unbroken block of four sprmPic names, so every value in that
        // range matches.
        case 27650:
            return "sprmPicBrcTop";

        case 27651:
            return "sprmPicBrcLeft";

        case 27652:
            return "sprmPicBrcBottom";

        case 27653:
            return "sprmPicBrcRight";

        // Codes 28715 to 28720 return sprmS names; 28719 is the one gap and gives "#28719".
        case 28715:
            return "sprmSBrcTop";

        case 28716:
            return "sprmSBrcLeft";

        case 28717:
            return "sprmSBrcBottom";

        case 28718:
            return "sprmSBrcRight";

        case 28720:
            return "sprmSDxtCharSpace";

        // Codes 29706 to 30249 return sprmT names; 29707 is not listed and gives "#29707".
        case 29706:
            return "sprmTTlp";

        case 29708:
            return "sprmTHTMLProps";

        case 30241:
            return "sprmTInsert";

        case 30243:
            return "sprmTDxaCol";

        case 30247:
            return "sprmTSetShd";

        case 30248:
            return "sprmTSetShdOdd";

        case 30249:
            return "sprmTTextFlow";

        // Codes 33806 to 33839 return sprmP names; 33808, between 33807 and 33809, gives "#33808".
        case 33806:
            return "sprmPDxaRight";

        case 33807:
            return "sprmPDxaLeft";

        case 33809:
            return "sprmPDxaLeft1";

        case 33816:
            return "sprmPDxaAbs";

        case 33817:
            return "sprmPDyaAbs";

        case 33818:
            return "sprmPDxaWidth";

        case 33838:
            return "sprmPDyaFromText";

        case 33839:
            return "sprmPDxaFromText";

        // 34880 is a lone sprmC label, followed by sprmS codes 36876 to 36913.
        case 34880:
            return "sprmCDxaSpace";

        case 36876:
            return "sprmSDxaColumns";

        case 36886:
            return "sprmSDxaLnn";

        case 36899:
            return "sprmSDyaTop";

        case 36900:
            return "sprmSDyaBottom";

        case 36913:
            return "sprmSDyaLinePitch";

        // 37895 to 38402 return sprmT names, and 42003 and 42004 after them return sprmP names.
        case 37895:
            return "sprmTDyaRowHeight";

        case 38401:
            return "sprmTDxaLeft";

        case 38402:
            return "sprmTDxaGapHalf";

        case 42003:
            return "sprmPDyaBefore";

        case 42004:
            return "sprmPDyaAfter";

        // Codes 45071 to 45093 return sprmS names; 45073 is not listed and gives "#45073".
        case 45071:
            return "sprmSDyaPgn";

        case 45072:
            return "sprmSDxaPgn";

        case 45079:
            return "sprmSDyaHdrTop";

        case 45080:
            return "sprmSDyaHdrBottom";

        case 45087:
            return "sprmSXaPage";

        case 45088:
            return "sprmSYaPage";

        case 45089:
            return "sprmSDxaLeft";

        case 45090:
            return "sprmSDxaRight";

        case 45093:
            return "sprmSDzaGutter";

        // Codes 50689 to 50799 return sprmP names; 50700, just below 50701, gives "#50700".
        case 50689:
            return "sprmPIstdPermute";

        case 50701:
            return "sprmPChgTabsPapx";

        case 50709:
            return "sprmPChgTabs";

        case 50738:
            return "sprmPRuler";

        case 50750:
            return "sprmPAnld";

        case 50751:
            return "sprmPPropRMark";

        case 50757:
            return "sprmPNumRM";

        case 50765:
            return "sprmPShdRGB";

        case 50799:
            return "sprmPPropRMark2";

        // Codes 51761 to 51849 return sprmC names; 51784, between 51783 and 51785, gives "#51784".
        case 51761:
            return "sprmCIstdPermute";

        case 51783:
            return "sprmCMajority";

        case 51785:
            return "sprmCHpsNew50";

        case 51786:
            return "sprmCHpsInc1";

        case 51788:
            return "sprmCMajority50";

        case 51799:
            return "sprmCPropRMark";

        case 51810:
            return "sprmCDispFldRMark";

        case 51825:
            return "sprmCShdRGB";

        case 51849:
            return "sprmCPropRMark2";

        // 52737 returns a sprmPic name, and 53762 to 53827 return sprmS names.
        case 52737:
            return "sprmPicScale";

        case 53762:
            return "sprmSOlstAnm";

        case 53799:
            return "sprmSPropRMark";

        case 53827:
            return "sprmSPropRMark2";

        // Codes 54789 to 54890 return sprmT names; 54791, between 54790 and 54792, gives "#54791".
        case 54789:
            return "sprmTTableBorders";

        case 54790:
            return "sprmTDefTable10";

        case 54792:
            return "sprmTDefTable";

        case 54793:
            return "sprmTDefTableShd";

        case 54802:
            return "sprmTDefTableShdRGB";

        case 54816:
            return "sprmTSetBrc";

        case 54822:
            return "sprmTSetBrc10";

        case 54826:
            return "sprmTDiagLine";

        case 54827:
            return "sprmTVertMerge";

        case 54828:
            return "sprmTVertAlign";

        case 54836:
            return "sprmTDefaultCellMargins";

        case 54846:
            return "sprmTCellMargins";

        case 54887:
            return "sprmTPropRMark";

        case 54890:
            return "sprmTApplyToPart";

        // 59912 and 59967 return sprmC names, and 61955 and 61956 return sprmS names.
        case 59912:
            return "sprmCChs";

        case 59967:
        	return "sprmCSizePos";

        case 61955:
            return "sprmSDxaColWidth";

        case 61956:
            return "sprmSDxaColSpacing";

        // 63073 is the highest label, so any larger value that still fits in an int reaches the
        // default.
        case 63073:
        	return "sprmTIndentFromLeft";

        // The fallback prints the original long. A new code needs its own label, because a
        // repeated case value would not compile.
        default:
            return "#" + String.valueOf(value);

        }
	}

	/**
	 * Created once when the class is initialised; callers share this object instead of
	 * constructing their own.
	 */
	public static final StringMapper INSTANCE = new SprmNameMap();
}
