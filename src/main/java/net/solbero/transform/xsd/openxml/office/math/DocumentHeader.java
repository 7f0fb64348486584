/*
 * Relays office math parse callbacks to an optional downstream xmlEventHandler as XML start, text
 * and end events. Every readPart overload, whatever handler type it is given, goes through
 * startElement. That helper unbinds a modified cursor state, then emits the start event and any
 * simple content held in the ElementInfo buffer. Every enterPartN method closes an element through
 * endElement, and eventText forwards raw character ranges unchanged. Each call is forwarded at
 * once, in the order it arrives, with nothing buffered. With no handler attached, every callback
 * does nothing.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Declares no fields of its own. The only state it touches is the inherited xmlEventHandler and
 * the objects passed into each call, so nothing checks that start and end calls match.
 */
public class DocumentHeader extends OfficeMathHandler {
    /**
     * Passes the parent transform to the OfficeMathHandler constructor and sets nothing else.
     * Whether events go anywhere still depends only on xmlEventHandler.
     */
    public DocumentHeader(ParentedTransform parent) {
        super(parent);
    }

    /**
     * Uses the superclass no-argument constructor, so no parent transform is supplied for this
     * instance.
     */
    public DocumentHeader() {
    }

    /**
     * Opens one element, and the order of steps matters. A modified cursor state is unbound before
     * the handler sees the element. Simple content is sent only after the start event, so in the
     * forwarded stream it lies inside that element rather than before it.
     */
    private void startElement(ElementInfo ei, CursorState iter)
            throws IOException {
        // With no handler, the whole method is skipped, including the unbind. A modified cursor
        // state then stays modified and bound after the call.
        if (xmlEventHandler != null) {
            // Only a cursor state that reports itself modified is unbound. An unmodified one
            // reaches the handler's start event still bound. The check runs on every call, so a
            // state modified after an earlier start is unbound at its next start.
            if (iter.isModified()) {
                iter.unbind();
            }
            xmlEventHandler.startElement(ei);

            // A length of zero or less skips the text call, giving a bare start event. For
            // example, offset 12 with length 4 forwards characters 12 to 15 of ei.buf, while
            // offset 12 with length 0 forwards no text.
            if (ei.simpleContentLength > 0) {
                xmlEventHandler.text(ei.buf, ei.simpleContentOffset,
                        ei.simpleContentLength);
            }
        }
    }

    /**
     * Takes no cursor state, so closing an element never unbinds anything and sends no text. It
     * forwards only what ei carries to the handler's end event.
     */
    private void endElement(ElementInfo ei) throws IOException {
        if (xmlEventHandler != null) {
            xmlEventHandler.endElement(ei);
        }
    }

    /**
     * Forwards a raw range exactly as received, without the length check that startElement
     * applies. A call with len 0 still reaches the handler, unlike empty simple content.
     */
    @Override
    public void eventText(StringBuffer rawBuff, int off, int len)
            throws IOException {
        if (xmlEventHandler != null) {
            xmlEventHandler.text(rawBuff, off, len);
        }
    }

    /**
     * Each readPart overload differs only in its parameter type. Each passes that argument to
     * startElement, so every one of these types must be assignable to CursorState for the call to
     * compile.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, CtInteger255Type ctInteger255Type)
    		throws IOException {
    	startElement(ei, ctInteger255Type);
    }
    
    /**
     * Emits an end event, not a start event. The forwarded output stays balanced only when the
     * caller issues this after a readPart that started the same element.
     */
    @Override
    public void enterPart0(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * If the handler's startElement throws IOException, the simple content text for this element
     * is never sent. The exception reaches the caller unchanged.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, IntegerValElement attachPoint)
    		throws IOException {
    	startElement(ei, attachPoint);
    }
    
    /**
     * Like every enterPartN method, this only closes an element, so which index the caller picks
     * makes no difference to the output.
     */
    @Override
    public void enterPart1(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * The handler argument is used only for its modified flag and unbind. No value specific to its
     * type is read here; the element name and content come from ei.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathValueHandler ctSpacingRuleType)
    		throws IOException {
    	startElement(ei, ctSpacingRuleType);
    }
    
    /**
     * Nothing is buffered between a start and its end. Calling readPart, then this with the same
     * ei holding three characters of simple content, forwards start, a three-character text, then
     * end.
     */
    @Override
    public void enterPart2(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathLongValueHandler ctUnsignedIntegerType)
    		throws IOException {
    	startElement(ei, ctUnsignedIntegerType);
    }
    
    @Override
    public void enterPart3(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Java picks the overload from the argument's compile-time type. All overloads do the same
     * thing, so that choice never changes what is forwarded.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathValueHandler ctCharType)
    		throws IOException {
    	startElement(ei, ctCharType);
    }
    
    /**
     * Closing is independent of what was opened. Two readPart calls followed by two end calls
     * forward two nested elements, in exactly the order the calls arrived.
     */
    @Override
    public void enterPart4(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OnOffValueHandler ctOnOffType)
    		throws IOException {
    	startElement(ei, ctOnOffType);
    }
    
    @Override
    public void enterPart5(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * A start with an unmodified cursor state and zero simple content forwards just one event: the
     * handler's start for ei.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, StringAttributeHandler ctStringType)
    		throws IOException {
    	startElement(ei, ctStringType);
    }
    
    /**
     * With xmlEventHandler null this returns at once. Callers can drive the full start and end
     * sequence against a handler-less instance and get no output.
     */
    @Override
    public void enterPart6(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathEnumValueHandler ctXAlignType)
    		throws IOException {
    	startElement(ei, ctXAlignType);
    }
    
    @Override
    public void enterPart7(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Calls to eventText made between this start and the matching end are forwarded in call order.
     * They therefore reach the handler after this element's own simple content.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, EnumAttributeHandler ctYAlignType)
    		throws IOException {
    	startElement(ei, ctYAlignType);
    }
    
    /**
     * Passes ei straight to the handler. Any ElementInfo, including one never used in a readPart
     * call, is forwarded as an end event without checks.
     */
    @Override
    public void enterPart8(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathIntValueHandler baseWriter)
    		throws IOException {
    	startElement(ei, baseWriter);
    }
    
    @Override
    public void enterPart9(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * The cursor state is unbound before the handler is called. A handler that inspects the cursor
     * during startElement already sees it unbound whenever it was modified.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, EnumValElement ctFTypeType)
    		throws IOException {
    	startElement(ei, ctFTypeType);
    }
    
    /**
     * Throws only what the handler's endElement throws. Once it fails, no later end events are
     * sent for this element, since nothing is retried here.
     */
    @Override
    public void enterPart10(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathConditionalValTransform ctLimLocType)
    		throws IOException {
    	startElement(ei, ctLimLocType);
    }
    
    @Override
    public void enterPart11(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Offset and length come from ei, not from the cursor state. For example, simpleContentOffset
     * 0 and simpleContentLength 7 send the first seven characters of ei.buf.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathValAttributeHandler ctTopBotType)
    		throws IOException {
    	startElement(ei, ctTopBotType);
    }
    
    @Override
    public void enterPart12(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathValHandler ctScriptType)
    		throws IOException {
    	startElement(ei, ctScriptType);
    }
    
    @Override
    public void enterPart13(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * The same start path serves every overload, so a change to startElement affects every element
     * kind routed through this class at once.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathValue ctStyleType)
    		throws IOException {
    	startElement(ei, ctStyleType);
    }
    
    /**
     * Emits no text even when ei still holds simple content. That content was forwarded by the
     * start step and is not repeated at the close.
     */
    @Override
    public void enterPart14(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathAlnAtHandler ctManualBreakType)
    		throws IOException {
    	startElement(ei, ctManualBreakType);
    }
    
    @Override
    public void enterPart15(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Unbinding happens at most once per call and before any output. An exception from unbind
     * leaves the handler with no start event for this element.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathChildReader ctRprType)
    		throws IOException {
    	startElement(ei, ctRprType);
    }
    
    @Override
    public void enterPart16(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, SpacePreservingElement ctTextType)
    		throws IOException {
    	startElement(ei, ctTextType);
    }
    
    @Override
    public void enterPart17(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Elements with text bodies depend on the simple content fields of ei. A positive
     * simpleContentLength is all that triggers the text call.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathRunHandler2 ctRType)
    		throws IOException {
    	startElement(ei, ctRType);
    }
    
    @Override
    public void enterPart18(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathRunPropertiesHandler ctCtrlPrType)
    		throws IOException {
    	startElement(ei, ctCtrlPrType);
    }
    
    @Override
    public void enterPart19(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Whether start and end calls balance is up to the caller. This overload, like the rest, opens
     * an element and records nothing about it.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathChildParser ctAccPrType)
    		throws IOException {
    	startElement(ei, ctAccPrType);
    }
    
    @Override
    public void enterPart20(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathChildHandler ctAccType)
    		throws IOException {
    	startElement(ei, ctAccType);
    }
    
    @Override
    public void enterPart21(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * The parameter name does not change behaviour. The argument is treated only as a cursor state
     * to check and perhaps unbind.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathPropertiesHandler animationInfo)
    		throws IOException {
    	startElement(ei, animationInfo);
    }
    
    @Override
    public void enterPart22(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathGroupHandler ctBarType)
    		throws IOException {
    	startElement(ei, ctBarType);
    }
    
    @Override
    public void enterPart23(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * A repeated start with the same ei and cursor state forwards a second start event. The repeat
     * is not detected.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathGroupHandler2 ctBoxPrType)
    		throws IOException {
    	startElement(ei, ctBoxPrType);
    }
    
    @Override
    public void enterPart24(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathSecondaryHandler ctBoxType)
    		throws IOException {
    	startElement(ei, ctBoxType);
    }
    
    @Override
    public void enterPart25(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * For simple content, the same ElementInfo fields hold the range: offset 5 with length 2 sends
     * characters 5 and 6.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathContainerHandler ctBorderBoxPrType)
    		throws IOException {
    	startElement(ei, ctBorderBoxPrType);
    }
    
    @Override
    public void enterPart26(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathGroupHandler3 ctBorderBoxType)
    		throws IOException {
    	startElement(ei, ctBorderBoxType);
    }
    
    @Override
    public void enterPart27(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * No type-specific work is done in this overload. Output differences between element kinds can
     * only come from ei or from the cursor state's modified flag.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathBlockElement ctDPrType)
    		throws IOException {
    	startElement(ei, ctDPrType);
    }
    
    @Override
    public void enterPart28(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathRunHandler ctDType)
    		throws IOException {
    	startElement(ei, ctDType);
    }
    
    @Override
    public void enterPart29(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * With a handler present but an unmodified cursor state, the start path makes no change to the
     * cursor state and only forwards events.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathContainer ctEqArrPrType)
    		throws IOException {
    	startElement(ei, ctEqArrPrType);
    }
    
    @Override
    public void enterPart30(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathGroupHandler4 colorModeMap)
    		throws IOException {
    	startElement(ei, colorModeMap);
    }
    
    @Override
    public void enterPart31(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * A failing text call after a successful start leaves the handler with an open element. The
     * matching end arrives only if the caller still calls the end method.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathTextHandler ctFPrType)
    		throws IOException {
    	startElement(ei, ctFPrType);
    }
    
    @Override
    public void enterPart32(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathSequenceHandler ctFType)
    		throws IOException {
    	startElement(ei, ctFType);
    }
    
    @Override
    public void enterPart33(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Nested elements rely on call order alone. Each start is forwarded immediately, so a child's
     * start follows its parent's start and simple content.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, ChildContainerElement ctFuncPrType)
    		throws IOException {
    	startElement(ei, ctFuncPrType);
    }
    
    @Override
    public void enterPart34(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathElementHandler2 ctFuncType)
    		throws IOException {
    	startElement(ei, ctFuncType);
    }
    
    @Override
    public void enterPart35(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Here too the argument must be a CursorState subtype. It is passed on as the iter parameter
     * of startElement.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, GroupCharPropertiesHandler ctGroupChrPrType)
    		throws IOException {
    	startElement(ei, ctGroupChrPrType);
    }
    
    @Override
    public void enterPart36(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathChildrenHandler ctGroupChrType)
    		throws IOException {
    	startElement(ei, ctGroupChrType);
    }
    
    @Override
    public void enterPart37(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * A start with simpleContentLength negative behaves the same as one with zero: no text call is
     * made.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, ChildElementHandler2 ctLimLowPrType)
    		throws IOException {
    	startElement(ei, ctLimLowPrType);
    }
    
    @Override
    public void enterPart38(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathFunctionBinder ctLimLowType)
    		throws IOException {
    	startElement(ei, ctLimLowType);
    }
    
    @Override
    public void enterPart39(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Uses the shared start path, so a null xmlEventHandler makes this overload a no-op that also
     * leaves the cursor state as it was.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathBasicTransform ctLimUppPrType)
    		throws IOException {
    	startElement(ei, ctLimUppPrType);
    }
    
    @Override
    public void enterPart40(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathArgumentHandler ctLimUppType)
    		throws IOException {
    	startElement(ei, ctLimUppType);
    }
    
    @Override
    public void enterPart41(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * The handler receives ei itself, not a copy made here. What it reads depends on ei at the
     * moment of the call.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathPairChildParser ctMcPrType)
    		throws IOException {
    	startElement(ei, ctMcPrType);
    }
    
    @Override
    public void enterPart42(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathChildElementHandler classDefFormat1)
    		throws IOException {
    	startElement(ei, classDefFormat1);
    }
    
    @Override
    public void enterPart43(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * The start step sends at most two events per call: one start, plus at most one text range.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, ChildElementHandler ctMcsType)
    		throws IOException {
    	startElement(ei, ctMcsType);
    }
    
    @Override
    public void enterPart44(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathGroupHandler ctMPrType)
    		throws IOException {
    	startElement(ei, ctMPrType);
    }
    
    @Override
    public void enterPart45(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * No validation is done on ei here. Offsets and lengths go to the handler as stored.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathBooleanElementHandler ctMrType)
    		throws IOException {
    	startElement(ei, ctMrType);
    }
    
    @Override
    public void enterPart46(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathSequenceHandler byteSink)
    		throws IOException {
    	startElement(ei, byteSink);
    }
    
    @Override
    public void enterPart47(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Text from ei.buf and text from eventText share the same handler text method. Only the buffer
     * source and range differ.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathElementReader attachList)
    		throws IOException {
    	startElement(ei, attachList);
    }
    
    @Override
    public void enterPart48(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathElementHandler ctNaryType)
    		throws IOException {
    	startElement(ei, ctNaryType);
    }
    
    @Override
    public void enterPart49(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Handling this element kind takes the same two steps: a start here and a later end call.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathParagraphBinder ctPhantPrType)
    		throws IOException {
    	startElement(ei, ctPhantPrType);
    }
    
    @Override
    public void enterPart50(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, ChildListHandler ctPhantType)
    		throws IOException {
    	startElement(ei, ctPhantType);
    }
    
    @Override
    public void enterPart51(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Output order equals call order. Reordering the caller's start and end calls reorders the
     * forwarded events.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathFlagElementHandler ctRadPrType)
    		throws IOException {
    	startElement(ei, ctRadPrType);
    }
    
    @Override
    public void enterPart52(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathScriptHandler ctRadType)
    		throws IOException {
    	startElement(ei, ctRadType);
    }
    
    @Override
    public void enterPart53(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * The cursor state's modified flag is read once per start, just before the optional unbind.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathOptionalChildHandler ctSPrePrType)
    		throws IOException {
    	startElement(ei, ctSPrePrType);
    }
    
    @Override
    public void enterPart54(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathNaryHandler ctSPreType)
    		throws IOException {
    	startElement(ei, ctSPreType);
    }
    
    @Override
    public void enterPart55(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * This overload adds nothing to startElement. Changes belong in the shared helper unless this
     * element kind alone must differ.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathSingleChildHandler byteStreamRecord)
    		throws IOException {
    	startElement(ei, byteStreamRecord);
    }
    
    @Override
    public void enterPart56(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathElementHandler ctSSubType)
    		throws IOException {
    	startElement(ei, ctSSubType);
    }
    
    @Override
    public void enterPart57(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * An exception from unbind stops the call before any event, so the handler sees neither the
     * start nor the text.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, SubSupPropertiesHandler ctSSubSupPrType)
    		throws IOException {
    	startElement(ei, ctSSubSupPrType);
    }
    
    @Override
    public void enterPart58(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathChildHandler ctRunType)
    		throws IOException {
    	startElement(ei, ctRunType);
    }
    
    @Override
    public void enterPart59(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Simple content of length 1 sends a single character range, for example offset 9 and length
     * 1.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathStructureHandler ctSSupPrType)
    		throws IOException {
    	startElement(ei, ctSSupPrType);
    }
    
    @Override
    public void enterPart60(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathContainerHandler ctSSupType)
    		throws IOException {
    	startElement(ei, ctSSupType);
    }
    
    @Override
    public void enterPart61(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * The start path is stateless. Interleaving starts for different elements needs no reset
     * between them.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathSingleChildParser ctOMathArgPrType)
    		throws IOException {
    	startElement(ei, ctOMathArgPrType);
    }
    
    @Override
    public void enterPart62(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathHandler3 ctOMathArgType)
    		throws IOException {
    	startElement(ei, ctOMathArgType);
    }
    
    @Override
    public void enterPart63(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * A cursor state modified and unbound here is not checked again on close, since the end step
     * receives no cursor state.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathValTransform ctOMathJcType)
    		throws IOException {
    	startElement(ei, ctOMathJcType);
    }
    
    @Override
    public void enterPart64(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathBasicElementTransform bookmarkStartRecord)
    		throws IOException {
    	startElement(ei, bookmarkStartRecord);
    }
    
    @Override
    public void enterPart65(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * With a handler and simpleContentLength 3 at offset 20, this forwards start, then characters
     * 20 to 22.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, ValueLongHandler customUiEventHandler)
    		throws IOException {
    	startElement(ei, customUiEventHandler);
    }
    
    @Override
    public void enterPart66(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, ValAttributeHandler blockHandler)
    		throws IOException {
    	startElement(ei, blockHandler);
    }
    
    @Override
    public void enterPart67(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Each call forwards its events before returning, so the handler has seen this start when the
     * method returns normally.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, BreakBinSubHandler ctBreakBinSubType)
    		throws IOException {
    	startElement(ei, ctBreakBinSubType);
    }
    
    @Override
    public void enterPart68(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathElement bookmarkRecord)
    		throws IOException {
    	startElement(ei, bookmarkRecord);
    }
    
    @Override
    public void enterPart69(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Enclosing elements use the same path, so a child's start follows this start and its simple
     * content.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathSequenceHandler2 ctOMathParaType)
    		throws IOException {
    	startElement(ei, ctOMathParaType);
    }
    
    @Override
    public void enterPart70(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathHandler2 ctOMathType)
    		throws IOException {
    	startElement(ei, ctOMathType);
    }
    
    @Override
    public void enterPart71(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * All forwarding sits in the three private helpers and eventText. This overload only selects
     * the start path.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, IntegerValueHandler escherSimpleTextRecord)
    		throws IOException {
    	startElement(ei, escherSimpleTextRecord);
    }
    
    @Override
    public void enterPart72(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathInteger actionTypeMap)
    		throws IOException {
    	startElement(ei, actionTypeMap);
    }
    
    @Override
    public void enterPart73(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Any IOException from the unbind check or from forwarding propagates, and the caller decides
     * whether to continue.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, IntegerValueElement escherSplitRecord)
    		throws IOException {
    	startElement(ei, escherSplitRecord);
    }
    
    @Override
    public void enterPart74(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, LongValueHandler baseRecord)
    		throws IOException {
    	startElement(ei, baseRecord);
    }
    
    @Override
    public void enterPart75(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Forwards no attribute handling of its own. Anything beyond ei and its simple content is left
     * to the handler.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathTextHandler escherDgContainerBlipRecord)
    		throws IOException {
    	startElement(ei, escherDgContainerBlipRecord);
    }
    
    @Override
    public void enterPart76(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, EnumContentElement stShpType)
    		throws IOException {
    	startElement(ei, stShpType);
    }
    
    @Override
    public void enterPart77(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * A start for this kind is forwarded even if the previous element was never closed. No nesting
     * depth is tracked.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathEnumerationHandler escherShapeTypeMap)
    		throws IOException {
    	startElement(ei, escherShapeTypeMap);
    }
    
    @Override
    public void enterPart78(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathEnumHandler coverageFormat2)
    		throws IOException {
    	startElement(ei, coverageFormat2);
    }
    
    @Override
    public void enterPart79(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * The range sent as text is exactly simpleContentOffset up to offset plus length, taken from
     * ei.buf.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, EnumContentHandler escherChildAnchorContainerRecord)
    		throws IOException {
    	startElement(ei, escherChildAnchorContainerRecord);
    }
    
    @Override
    public void enterPart80(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, OfficeMathEnumHandler embeddedContainer)
    		throws IOException {
    	startElement(ei, embeddedContainer);
    }
    
    @Override
    public void enterPart81(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * Uses the same conditional unbind as every other overload, so cursor handling is uniform
     * across element kinds.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, EnumContentHandler2 escherTextRecord)
    		throws IOException {
    	startElement(ei, escherTextRecord);
    }
    
    @Override
    public void enterPart82(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathEnumSimpleContent parseContext)
    		throws IOException {
    	startElement(ei, parseContext);
    }
    
    @Override
    public void enterPart83(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    /**
     * The last overloads follow the same start path. A new element kind would only need another
     * overload calling startElement.
     */
    @Override
    public void readPart(int elemID, ElementInfo ei, MathEnumSimpleContentB stBreakBinType)
    		throws IOException {
    	startElement(ei, stBreakBinType);
    }
    
    @Override
    public void enterPart84(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

    @Override
    public void readPart(int elemID, ElementInfo ei, MathEnumSimpleContentC pptRecordO)
    		throws IOException {
    	startElement(ei, pptRecordO);
    }
    
    /**
     * The final end method matches the rest: a single end event for ei when a handler is set,
     * otherwise nothing.
     */
    @Override
    public void enterPart85(int elemID, ElementInfo ei) throws IOException {
    	endElement(ei);
    }   

}
