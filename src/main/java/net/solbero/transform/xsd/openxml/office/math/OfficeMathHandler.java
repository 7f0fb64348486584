/*
 * Receives callbacks for elements in the office math namespace: one readPart overload for each
 * part type, each paired with an enterPart method numbered 0 to 85, and all of them have empty
 * bodies. A subclass overrides the pairs it needs and leaves the rest as no-ops. CtInteger255Type
 * shows the calling pattern: sendEvent casts the cursor's handler for this namespace to this class
 * and calls readPart with itself, and sendEndEvent calls enterPart0 when the element ends.
 * setXMLEventHandler stores the downstream handler, and keeps a second reference of the writer
 * type only when that handler is an XmlWriter.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;

/*
  OfficeMathHandler defines handler methods for the OfficeMath XML namespace.
*/

public class OfficeMathHandler implements MathElementHandler3 {
	/**
	 * Null when the no-argument constructor is used; no method in this class reads it.
	 */
	protected net.solbero.core.ParentedTransform transform;
	protected net.solbero.core.xml.XmlEventHandler         xmlEventHandler = null;
	/**
	 * Either the same object as xmlEventHandler or null, so an override can test this field to
	 * find out whether output goes to a writer.
	 */
	protected net.solbero.core.xml.XmlWriter xmlTreeHandler  = null;

	public OfficeMathHandler(net.solbero.core.ParentedTransform transform) {
		this.transform = transform;
	}
	public OfficeMathHandler() {
		transform = null;
	}

	@Override
	public net.solbero.core.xml.XmlNamespace getNamespace() {
		return net.solbero.core.xml.XmlNamespace.openxml_office_math;
	}

	@Override
	public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
		this.xmlEventHandler = xmlEventHandler;
		// The instanceof test is already false for null, so a null argument clears both fields.
		if (xmlEventHandler != null && xmlEventHandler instanceof net.solbero.core.xml.XmlWriter) {
			xmlTreeHandler = ( net.solbero.core.xml.XmlWriter) xmlEventHandler;
		} else {
			xmlTreeHandler = null;
		}
	}

	@Override
	public void eventText(StringBuffer buf, int offset, int length) throws IOException {
	}

	@Override
	public boolean eventUnknownElement(ElementInfo parent, ElementInfo element) throws IOException {
		return true;
	}


	/**
	 * Called from CtInteger255Type.sendEvent with the element id of the cursor's current level,
	 * its ElementInfo, and the part, whose context already points to the reading cursor, so an
	 * override can read part.value here.
	 */
	public void readPart(int id, ElementInfo element, CtInteger255Type part) throws IOException {
	}

	/**
	 * Despite its name, this is reached from CtInteger255Type.sendEndEvent, so it runs when the
	 * element ends and receives no part.
	 */
	public void enterPart0(int id, ElementInfo element)  throws IOException {
	}


	/**
	 * Java picks the overload from the static type of the argument at compile time, so an override
	 * in a subclass must repeat the exact parameter type; a method whose parameter is a subtype or
	 * supertype adds an overload and does not replace this one.
	 */
	public void readPart(int id, ElementInfo element, IntegerValElement part) throws IOException {
	}

	/**
	 * Each enterPart method takes only the id and the element, so an override that needs the part
	 * must keep it from the matching readPart call.
	 */
	public void enterPart1(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathValueHandler part) throws IOException {
	}

	public void enterPart2(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathLongValueHandler part) throws IOException {
	}

	public void enterPart3(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathValueHandler part) throws IOException {
	}

	public void enterPart4(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OnOffValueHandler part) throws IOException {
	}

	public void enterPart5(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, StringAttributeHandler part) throws IOException {
	}

	public void enterPart6(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathEnumValueHandler part) throws IOException {
	}

	public void enterPart7(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EnumAttributeHandler part) throws IOException {
	}

	public void enterPart8(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathIntValueHandler part) throws IOException {
	}

	public void enterPart9(int id, ElementInfo element)  throws IOException {
	}


	/**
	 * If one part type listed here extends another, a call passes to the overload with the most
	 * specific parameter type that fits the argument.
	 */
	public void readPart(int id, ElementInfo element, EnumValElement part) throws IOException {
	}

	public void enterPart10(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathConditionalValTransform part) throws IOException {
	}

	public void enterPart11(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathValAttributeHandler part) throws IOException {
	}

	public void enterPart12(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathValHandler part) throws IOException {
	}

	public void enterPart13(int id, ElementInfo element)  throws IOException {
	}


	/**
	 * A call with a literal null part is ambiguous among these overloads and will not compile
	 * unless the null is cast to one part type.
	 */
	public void readPart(int id, ElementInfo element, OfficeMathValue part) throws IOException {
	}

	public void enterPart14(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathAlnAtHandler part) throws IOException {
	}

	public void enterPart15(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathChildReader part) throws IOException {
	}

	public void enterPart16(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, SpacePreservingElement part) throws IOException {
	}

	public void enterPart17(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathRunHandler2 part) throws IOException {
	}

	public void enterPart18(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathRunPropertiesHandler part) throws IOException {
	}

	public void enterPart19(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathChildParser part) throws IOException {
	}

	public void enterPart20(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathChildHandler part) throws IOException {
	}

	public void enterPart21(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathPropertiesHandler part) throws IOException {
	}

	public void enterPart22(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathGroupHandler part) throws IOException {
	}

	public void enterPart23(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathGroupHandler2 part) throws IOException {
	}

	public void enterPart24(int id, ElementInfo element)  throws IOException {
	}


	/**
	 * The element passed in stores its name, prefix and attributes as offset and length ranges in
	 * one shared buffer, as laid out by CtInteger255Type.write, so an override reads them from
	 * that buffer rather than from separate strings.
	 */
	public void readPart(int id, ElementInfo element, OfficeMathSecondaryHandler part) throws IOException {
	}

	public void enterPart25(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathContainerHandler part) throws IOException {
	}

	public void enterPart26(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathGroupHandler3 part) throws IOException {
	}

	public void enterPart27(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathBlockElement part) throws IOException {
	}

	public void enterPart28(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathRunHandler part) throws IOException {
	}

	public void enterPart29(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathContainer part) throws IOException {
	}

	public void enterPart30(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathGroupHandler4 part) throws IOException {
	}

	public void enterPart31(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathTextHandler part) throws IOException {
	}

	public void enterPart32(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathSequenceHandler part) throws IOException {
	}

	public void enterPart33(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ChildContainerElement part) throws IOException {
	}

	public void enterPart34(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathElementHandler2 part) throws IOException {
	}

	public void enterPart35(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, GroupCharPropertiesHandler part) throws IOException {
	}

	public void enterPart36(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathChildrenHandler part) throws IOException {
	}

	public void enterPart37(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ChildElementHandler2 part) throws IOException {
	}

	public void enterPart38(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathFunctionBinder part) throws IOException {
	}

	public void enterPart39(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathBasicTransform part) throws IOException {
	}

	public void enterPart40(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathArgumentHandler part) throws IOException {
	}

	public void enterPart41(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathPairChildParser part) throws IOException {
	}

	public void enterPart42(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathChildElementHandler part) throws IOException {
	}

	public void enterPart43(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ChildElementHandler part) throws IOException {
	}

	public void enterPart44(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathGroupHandler part) throws IOException {
	}

	public void enterPart45(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathBooleanElementHandler part) throws IOException {
	}

	public void enterPart46(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathSequenceHandler part) throws IOException {
	}

	public void enterPart47(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathElementReader part) throws IOException {
	}

	public void enterPart48(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathElementHandler part) throws IOException {
	}

	public void enterPart49(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathParagraphBinder part) throws IOException {
	}

	public void enterPart50(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ChildListHandler part) throws IOException {
	}

	public void enterPart51(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathFlagElementHandler part) throws IOException {
	}

	public void enterPart52(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathScriptHandler part) throws IOException {
	}

	public void enterPart53(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathOptionalChildHandler part) throws IOException {
	}

	public void enterPart54(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathNaryHandler part) throws IOException {
	}

	public void enterPart55(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathSingleChildHandler part) throws IOException {
	}

	public void enterPart56(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathElementHandler part) throws IOException {
	}

	public void enterPart57(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, SubSupPropertiesHandler part) throws IOException {
	}

	public void enterPart58(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathChildHandler part) throws IOException {
	}

	public void enterPart59(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathStructureHandler part) throws IOException {
	}

	public void enterPart60(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathContainerHandler part) throws IOException {
	}

	public void enterPart61(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathSingleChildParser part) throws IOException {
	}

	public void enterPart62(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathHandler3 part) throws IOException {
	}

	public void enterPart63(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathValTransform part) throws IOException {
	}

	public void enterPart64(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathBasicElementTransform part) throws IOException {
	}

	public void enterPart65(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ValueLongHandler part) throws IOException {
	}

	/**
	 * An override that writes output can use xmlTreeHandler when it is not null, and should fall
	 * back to xmlEventHandler otherwise.
	 */
	public void enterPart66(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, ValAttributeHandler part) throws IOException {
	}

	public void enterPart67(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, BreakBinSubHandler part) throws IOException {
	}

	public void enterPart68(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathElement part) throws IOException {
	}

	public void enterPart69(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathSequenceHandler2 part) throws IOException {
	}

	public void enterPart70(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathHandler2 part) throws IOException {
	}

	public void enterPart71(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, IntegerValueHandler part) throws IOException {
	}

	public void enterPart72(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathInteger part) throws IOException {
	}

	public void enterPart73(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, IntegerValueElement part) throws IOException {
	}

	public void enterPart74(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, LongValueHandler part) throws IOException {
	}

	public void enterPart75(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathTextHandler part) throws IOException {
	}

	public void enterPart76(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EnumContentElement part) throws IOException {
	}

	public void enterPart77(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathEnumerationHandler part) throws IOException {
	}

	public void enterPart78(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathEnumHandler part) throws IOException {
	}

	public void enterPart79(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EnumContentHandler part) throws IOException {
	}

	public void enterPart80(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, OfficeMathEnumHandler part) throws IOException {
	}

	public void enterPart81(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, EnumContentHandler2 part) throws IOException {
	}

	public void enterPart82(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathEnumSimpleContent part) throws IOException {
	}

	public void enterPart83(int id, ElementInfo element)  throws IOException {
	}


	public void readPart(int id, ElementInfo element, MathEnumSimpleContentB part) throws IOException {
	}

	public void enterPart84(int id, ElementInfo element)  throws IOException {
	}


	/**
	 * Last pair: a part type that has no overload of its own can reach readPart only through an
	 * overload declared for one of its supertypes, and otherwise the call does not compile.
	 */
	public void readPart(int id, ElementInfo element, MathEnumSimpleContentC part) throws IOException {
	}

	/**
	 * Highest index; enterPart numbers run from 0 here up to 85, one for each readPart overload in
	 * the order they are declared.
	 */
	public void enterPart85(int id, ElementInfo element)  throws IOException {
	}


}
