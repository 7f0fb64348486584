/*
 * Passes start, text and end events from the VML office element states on to the inherited
 * xmlEventHandler, and drops them when that field is null. Before a start event goes out,
 * forwardStart asks the element's CursorState whether it is modified and, if so, calls unbind so
 * any rewritten simple content is already in the ElementInfo buffer. The start event is then
 * followed by one text event for that content when its length is positive. End events and loose
 * text pass straight through. The numbered overrides differ only in the state type they accept, so
 * a subclass can replace single numbers and leave the rest forwarding.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

public class ForwardingOfficeEventHandler
    extends OfficeEventHandler
{

    public ForwardingOfficeEventHandler(ParentedTransform tx)
    {
        // Hands the transform to OfficeEventHandler; the no-argument constructor below relies on
        // the superclass's own no-argument constructor instead.
        super(tx);
    }

    public ForwardingOfficeEventHandler()
    {
    }

    /**
     * Private, so subclasses can change single element numbers but not this shared path. unbind
     * runs before startElement so the listener sees content already rewritten in e; for the enum
     * handlers in this package, unbind appends the new text and moves simpleContentOffset and
     * simpleContentLength onto it.
     */
    private void forwardStart(ElementInfo e, CursorState state)
        throws IOException
    {
        // With no listener the state's unbind is skipped too, so modified content is not rewritten
        // on this path.
        if(xmlEventHandler != null)
        {
            if(state.isModified())
                state.unbind();
            // An IOException thrown by unbind leaves this method before this point, so the
            // listener then gets neither the start nor its text.
            xmlEventHandler.startElement(e);
            // A zero length, as when an enum handler rewrites with id 0, yields a start event with
            // no text event after it.
            if(e.simpleContentLength > 0)
                xmlEventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
        }
    }

    /**
     * No state is consulted here, so nothing is rewritten between a start and its end.
     */
    private void forwardEnd(ElementInfo e)
        throws IOException
    {
        if(xmlEventHandler != null)
            xmlEventHandler.endElement(e);
    }

    @Override
    public void eventText(StringBuffer s, int offset, int length)
        throws IOException
    {
        // The caller's buffer, offset and length are passed on unchanged; with no listener the
        // text is dropped.
        if(xmlEventHandler != null)
            xmlEventHandler.text(s, offset, length);
    }

    /**
     * Every startElementN override below forwards to forwardStart. Each endElementN forwards to
     * forwardEnd.
     */
    @Override
    public void startElement1(int parseState, ElementInfo e, ShapeDefaultsType state)
        throws IOException
    {
        // The int argument is not passed on; what the listener receives depends only on e and on
        // the state's isModified and unbind.
        forwardStart(e, state);
    }

    @Override
    public void endElement1(int parseState, ElementInfo e)
        throws IOException
    {
        // xmlEventHandler is read again on every call, so a listener set between a start and its
        // end receives only the end.
        forwardEnd(e);
    }

    @Override
    public void startElement2(int parseState, ElementInfo e, AttributedElementHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement2(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement3(int parseState, ElementInfo e, SignatureLineHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement3(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement4(int parseState, ElementInfo e, ShapeLayout state)
        throws IOException
    {
        // ShapeLayout is accepted where forwardStart expects a CursorState, so the compiler
        // guarantees it has isModified and unbind; the same holds for the state type of every
        // numbered start override.
        forwardStart(e, state);
    }

    @Override
    public void endElement4(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement5(int parseState, ElementInfo e, IdMap state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement5(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement6(int parseState, ElementInfo e, ExtHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement6(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement7(int parseState, ElementInfo e, ModifiedAttributeHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement7(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement8(int parseState, ElementInfo e, ExtAttributeHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement8(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement9(int parseState, ElementInfo e, ShapeAttributesHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement9(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement10(int parseState, ElementInfo e, ConnectRuleHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement10(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement11(int parseState, ElementInfo e, DiagramLayout state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement11(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement12(int parseState, ElementInfo e, ContentTypeHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement12(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement13(int parseState, ElementInfo e, ExtElementHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement13(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement14(int parseState, ElementInfo e, OfficeIdMap state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement14(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement15(int parseState, ElementInfo e, OfficeColorMru state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement15(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement16(int parseState, ElementInfo e, OfficeAttributes state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement16(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement17(int parseState, ElementInfo e, ShapeElement state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement17(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement18(int parseState, ElementInfo e, OfficeShapeAttributes2 state)
        throws IOException
    {
        // OfficeShapeAttributes2 here and OfficeShapeAttributes at number 23 get separate numbers,
        // so a subclass can treat them apart even though both forward the same way in this class.
        forwardStart(e, state);
    }

    @Override
    public void endElement18(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement19(int parseState, ElementInfo e, CalloutProperties state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement19(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement20(int parseState, ElementInfo e, LockElement state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement20(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement21(int parseState, ElementInfo e, PptRecordO state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement21(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement22(int parseState, ElementInfo e, ExtAttributeHandler2 state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement22(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement23(int parseState, ElementInfo e, OfficeShapeAttributes state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement23(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement24(int parseState, ElementInfo e, OfficeVersion state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement24(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement25(int parseState, ElementInfo e, VmlOfficeAttributeHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement25(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement26(int parseState, ElementInfo e, SimpleTextElement state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement26(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement27(int parseState, ElementInfo e, EnumSimpleContentHandler2 state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement27(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement28(int parseState, ElementInfo e, EnumSimpleContentHandlerAlt state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement28(int parseState, ElementInfo e)
        throws IOException
    {
        // EnumElementHandler.sendEndEvent ends its element through this number, passing the
        // element of the cursor's current level.
        forwardEnd(e);
    }

    @Override
    public void startElement29(int parseState, ElementInfo e, EnumElementHandler state)
        throws IOException
    {
        // EnumElementHandler.sendEvent calls this with itself as state when an office handler is
        // registered, after storing the cursor in its reader field; unbind then rewrites content
        // only while its pending flag is set.
        forwardStart(e, state);
    }

    @Override
    public void endElement29(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement30(int parseState, ElementInfo e, EnumSimpleContentEndHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement30(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement31(int parseState, ElementInfo e, ExtrusionEnumHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement31(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement32(int parseState, ElementInfo e, InsetEnumHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement32(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement33(int parseState, ElementInfo e, StringContentHandler2 state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement33(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement34(int parseState, ElementInfo e, VmlOfficeEnumTypeHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement34(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement35(int parseState, ElementInfo e, ShapeTypeEnumHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement35(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement36(int parseState, ElementInfo e, ClipEnumHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement36(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement37(int parseState, ElementInfo e, OfficeSimpleElement state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement37(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement38(int parseState, ElementInfo e, VmlOfficeEnumValueHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement38(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement39(int parseState, ElementInfo e, StringSimpleContentHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement39(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement40(int parseState, ElementInfo e, EnumSimpleContent state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement40(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement41(int parseState, ElementInfo e, SimpleEnumContentHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement41(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement42(int parseState, ElementInfo e, EnumListHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement42(int parseState, ElementInfo e)
        throws IOException
    {
        // EnumContentHandler3.sendEndEvent ends its element through this number, with the element
        // taken from the cursor's current level.
        forwardEnd(e);
    }

    @Override
    public void startElement43(int parseState, ElementInfo e, EnumContentHandler3 state)
        throws IOException
    {
        // EnumContentHandler3 reaches this from sendEvent. Its isModified returns its public
        // modified field; if that is true and pending is set, unbind appends the name for
        // enumIndex to e.buf before the start event goes out.
        forwardStart(e, state);
    }

    @Override
    public void endElement43(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement44(int parseState, ElementInfo e, StringContentHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement44(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement45(int parseState, ElementInfo e, EnumSimpleContentHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement45(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement46(int parseState, ElementInfo e, EnumContentHandler2 state)
        throws IOException
    {
        // EnumContentHandler2 here and EnumContentHandler at number 47 take different state
        // classes but are forwarded identically; any different handling has to come from a
        // subclass.
        forwardStart(e, state);
    }

    @Override
    public void endElement46(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement47(int parseState, ElementInfo e, EnumContentHandler state)
        throws IOException
    {
        forwardStart(e, state);
    }

    @Override
    public void endElement47(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }

    @Override
    public void startElement48(int parseState, ElementInfo e, CtLimLowPrType state)
        throws IOException
    {
        // This is the last numbered pair. An element type without a matching override here runs
        // whatever OfficeEventHandler itself implements for that number.
        forwardStart(e, state);
    }

    @Override
    public void endElement48(int parseState, ElementInfo e)
        throws IOException
    {
        forwardEnd(e);
    }
}
