package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;

/*
  OfficeMathHandler defines handler methods for the OfficeMath XML namespace.
*/

public class OfficeMathHandler implements MathEventHandler {
	/**
	 * Transform supplied at construction; the no-argument constructor leaves it null, so overrides
	 * must not assume it is set.
	 */
	protected net.solbero.core.Transform transform;
	/**
	 * Downstream receiver of XML events; null until setXMLEventHandler is called.
	 */
	protected net.solbero.core.xml.XmlEventHandler         xmlEventHandler = null;
	/**
	 * Same object as xmlEventHandler when that handler is an XmlWriter, otherwise null. Check it
	 * before using writer-specific calls.
	 */
	protected net.solbero.core.xml.XmlWriter xmlTreeHandler  = null;

	/**
	 * Binds this handler to a transform so subclasses can reach transform state from their
	 * callbacks.
	 */
	public OfficeMathHandler(net.solbero.core.Transform transform) {
		this.transform = transform;
	}
	/**
	 * Builds a handler with no transform; callbacks must then work without one.
	 */
	public OfficeMathHandler() {
		transform = null;
	}

	/**
	 * All callbacks here belong to the OfficeMath namespace; the cursor looks up handlers by this
	 * namespace.
	 */
	@Override
	public net.solbero.core.xml.XmlNamespace getNamespace() {
		return net.solbero.core.xml.XmlNamespace.openxml_office_math;
	}

	/**
	 * Keeps both views of the handler in step: passing null or a non-writer handler also clears
	 * xmlTreeHandler, so a stale writer from an earlier call is never kept.
	 */
	@Override
	public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
		this.xmlEventHandler = xmlEventHandler;
		// The instanceof test is already false for null, so the null check only spells the rule
		// out.
		if (xmlEventHandler != null && xmlEventHandler instanceof net.solbero.core.xml.XmlWriter) {
			xmlTreeHandler = ( net.solbero.core.xml.XmlWriter) xmlEventHandler;
		} else {
			xmlTreeHandler = null;
		}
	}

	/**
	 * Text events are ignored by default; a subclass that needs character data must override this.
	 */
	@Override
	public void eventText(StringBuffer buf, int offset, int length) throws IOException {
	}

	/**
	 * Returning true for every unknown element accepts it by default; overrides can return false
	 * to treat such elements differently.
	 */
	@Override
	public boolean eventUnknownElement(ElementInfo parent, ElementInfo element) throws IOException {
		return true;
	}


	/**
	 * Each readPart overload is an empty hook called when an element of the matching type starts;
	 * the overload is picked by the static type of part. CtInteger255Type.sendEvent calls this one
	 * with itself and the element's id.
	 */
	public void readPart(int id, ElementInfo element, CtInteger255Type part) throws IOException {
	}

	/**
	 * Each enterPartN is an empty hook called when the element of the matching readPart ends.
	 * CtInteger255Type.sendEndEvent calls enterPart0, so the number N must stay paired with its
	 * type; renumbering breaks that link.
	 */
	public void enterPart0(int id, ElementInfo element)  throws IOException {
	}


	/**
	 * Empty start hook; override to act on this type. The paired end hook is enterPart1.
	 */
	public void readPart(int id, ElementInfo element, AttachPoint part) throws IOException {
	}

	public void enterPart1(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtSpacingRuleType part) throws IOException {
	}

	public void enterPart2(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtUnsignedIntegerType part) throws IOException {
	}

	public void enterPart3(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtCharType part) throws IOException {
	}

	public void enterPart4(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtOnOffType part) throws IOException {
	}

	public void enterPart5(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtStringType part) throws IOException {
	}

	public void enterPart6(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtXAlignType part) throws IOException {
	}

	public void enterPart7(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtYAlignType part) throws IOException {
	}

	public void enterPart8(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, BaseWriter part) throws IOException {
	}

	public void enterPart9(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtFTypeType part) throws IOException {
	}

	public void enterPart10(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtLimLocType part) throws IOException {
	}

	public void enterPart11(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtTopBotType part) throws IOException {
	}

	public void enterPart12(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtScriptType part) throws IOException {
	}

	public void enterPart13(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtStyleType part) throws IOException {
	}

	public void enterPart14(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtManualBreakType part) throws IOException {
	}

	public void enterPart15(int id, ElementInfo element)  throws IOException {
	}


	/**
	 * Empty start hook for run properties; paired end hook is enterPart16.
	 */
	public void readPart(int id, ElementInfo element, CtRprType part) throws IOException {
	}

	public void enterPart16(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtTextType part) throws IOException {
	}

	public void enterPart17(int id, ElementInfo element)  throws IOException {
	}


	/**
	 * Empty start hook for a run; paired end hook is enterPart18.
	 */
	public void readPart(int id, ElementInfo element, CtRType part) throws IOException {
	}

	public void enterPart18(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtCtrlPrType part) throws IOException {
	}

	public void enterPart19(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtAccPrType part) throws IOException {
	}

	public void enterPart20(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtAccType part) throws IOException {
	}

	public void enterPart21(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, AnimationInfo part) throws IOException {
	}

	public void enterPart22(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtBarType part) throws IOException {
	}

	public void enterPart23(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtBoxPrType part) throws IOException {
	}

	public void enterPart24(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtBoxType part) throws IOException {
	}

	public void enterPart25(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtBorderBoxPrType part) throws IOException {
	}

	public void enterPart26(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtBorderBoxType part) throws IOException {
	}

	public void enterPart27(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtDPrType part) throws IOException {
	}

	public void enterPart28(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtDType part) throws IOException {
	}

	public void enterPart29(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtEqArrPrType part) throws IOException {
	}

	public void enterPart30(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ColorModeMap part) throws IOException {
	}

	public void enterPart31(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtFPrType part) throws IOException {
	}

	public void enterPart32(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtFType part) throws IOException {
	}

	public void enterPart33(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtFuncPrType part) throws IOException {
	}

	public void enterPart34(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtFuncType part) throws IOException {
	}

	public void enterPart35(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtGroupChrPrType part) throws IOException {
	}

	public void enterPart36(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtGroupChrType part) throws IOException {
	}

	public void enterPart37(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtLimLowPrType part) throws IOException {
	}

	public void enterPart38(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtLimLowType part) throws IOException {
	}

	public void enterPart39(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtLimUppPrType part) throws IOException {
	}

	public void enterPart40(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtLimUppType part) throws IOException {
	}

	public void enterPart41(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtMcPrType part) throws IOException {
	}

	public void enterPart42(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ClassDefFormat1 part) throws IOException {
	}

	public void enterPart43(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtMcsType part) throws IOException {
	}

	public void enterPart44(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtMPrType part) throws IOException {
	}

	public void enterPart45(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtMrType part) throws IOException {
	}

	public void enterPart46(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ByteSink part) throws IOException {
	}

	public void enterPart47(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, AttachList part) throws IOException {
	}

	public void enterPart48(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtNaryType part) throws IOException {
	}

	public void enterPart49(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtPhantPrType part) throws IOException {
	}

	public void enterPart50(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtPhantType part) throws IOException {
	}

	public void enterPart51(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtRadPrType part) throws IOException {
	}

	public void enterPart52(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtRadType part) throws IOException {
	}

	public void enterPart53(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtSPrePrType part) throws IOException {
	}

	public void enterPart54(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtSPreType part) throws IOException {
	}

	public void enterPart55(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ByteStreamRecord part) throws IOException {
	}

	public void enterPart56(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtSSubType part) throws IOException {
	}

	public void enterPart57(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtSSubSupPrType part) throws IOException {
	}

	public void enterPart58(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathRunTransform part) throws IOException {
	}

	public void enterPart59(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtSSupPrType part) throws IOException {
	}

	public void enterPart60(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtSSupType part) throws IOException {
	}

	public void enterPart61(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtOMathArgPrType part) throws IOException {
	}

	public void enterPart62(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtOMathArgType part) throws IOException {
	}

	public void enterPart63(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtOMathJcType part) throws IOException {
	}

	public void enterPart64(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, BookmarkStartRecord part) throws IOException {
	}

	public void enterPart65(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CustomUiEventHandler part) throws IOException {
	}

	public void enterPart66(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, BlockHandler part) throws IOException {
	}

	public void enterPart67(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CtBreakBinSubType part) throws IOException {
	}

	public void enterPart68(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, BookmarkRecord part) throws IOException {
	}

	public void enterPart69(int id, ElementInfo element)  throws IOException {
	}


	/**
	 * Empty start hook for a math paragraph; paired end hook is enterPart70.
	 */
	public void readPart(int id, ElementInfo element, CtOMathParaType part) throws IOException {
	}

	public void enterPart70(int id, ElementInfo element)  throws IOException {
	}


	/**
	 * Empty start hook for a math zone; paired end hook is enterPart71.
	 */
	public void readPart(int id, ElementInfo element, CtOMathType part) throws IOException {
	}

	public void enterPart71(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EscherSimpleTextRecord part) throws IOException {
	}

	public void enterPart72(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ActionTypeMap part) throws IOException {
	}

	public void enterPart73(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EscherSplitRecord part) throws IOException {
	}

	public void enterPart74(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, BaseRecord part) throws IOException {
	}

	public void enterPart75(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EscherDgContainerBlipRecord part) throws IOException {
	}

	public void enterPart76(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, StShpType part) throws IOException {
	}

	public void enterPart77(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EscherShapeTypeMap part) throws IOException {
	}

	public void enterPart78(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, CoverageFormat2 part) throws IOException {
	}

	public void enterPart79(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EscherChildAnchorContainerRecord part) throws IOException {
	}

	public void enterPart80(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EmbeddedContainer part) throws IOException {
	}

	public void enterPart81(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EscherTextRecord part) throws IOException {
	}

	public void enterPart82(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ParseContext part) throws IOException {
	}

	public void enterPart83(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, StBreakBinType part) throws IOException {
	}

	public void enterPart84(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, PptRecordO part) throws IOException {
	}

	public void enterPart85(int id, ElementInfo element)  throws IOException {
	}


}
