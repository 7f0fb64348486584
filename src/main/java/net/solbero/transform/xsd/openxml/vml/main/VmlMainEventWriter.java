/*
 * Re-emits VML main-namespace element events to a downstream event handler, so a parsed element
 * tree can be written back out as a stream of start, text and end events. Every typed open
 * callback funnels into writeStartElement, and every numbered close callback into writeEndElement.
 * The open overloads differ only in the static type of the cursor state they receive. Before a
 * start event goes out, a cursor state that reports changes is unbound, which gives it the chance
 * to write its pending attributes or content into the element info first. All output goes through
 * the inherited eventHandler field, and when that field is null every method here does nothing.
 */
package net.solbero.transform.xsd.openxml.vml.main;

public class VmlMainEventWriter extends DefaultVmlMainHandler
{

    /**
     * Hands the parent transform to the base handler; this class initialises nothing of its own,
     * since it keeps no fields.
     */
    public VmlMainEventWriter(net.solbero.core.ParentedTransform p)
    {
        super(p); 
    }

    /**
     * Relies on the base handler's no-argument constructor; events are dropped until eventHandler
     * is non-null.
     */
    public VmlMainEventWriter()
    {
    }

    /**
     * Shared body of every typed open callback: cs is the cursor state bound to the element being
     * opened, and ei is the element info whose buffer holds that element's name, prefix and
     * content as offset/length spans.
     */
    private void writeStartElement(net.solbero.core.xml.ElementInfo ei, net.solbero.core.xml.CursorState cs)
        throws java.io.IOException
    {
        // A null handler short-circuits the whole method, so the unbind below is skipped as well
        // and any change held by the state is not written into ei.
        if (eventHandler != null)
        {
            // The unbind must come before startElement because it is the state's chance to rewrite
            // changed attributes or simple content into ei; emitting first would send the values
            // as they were read. States that report no change are left bound and their element
            // info goes out untouched.
            if (cs.isModified()) 
                cs.unbind();
            eventHandler.startElement(ei);
            // Simple content is sent as a single text event straight after the start event, taken
            // from ei.buf at simpleContentOffset for simpleContentLength characters. A length of 0
            // sends no text event at all, so an element with empty content produces only a start
            // and an end.
            if (ei.simpleContentLength > 0)
                eventHandler.text(ei.buf,ei.simpleContentOffset,ei.simpleContentLength);
        }
    }

    /**
     * Shared body of every close callback; end events carry no cursor state, so only the element
     * info is forwarded.
     */
    private void writeEndElement(net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {
        if (eventHandler != null)
            eventHandler.endElement(ei);
    }


    /**
     * Passes character data through unchanged as the slice of buf from offset, length characters
     * long.
     */
    @Override
    public void eventText(StringBuffer buf, int offset, int length) throws java.io.IOException
    {
        if (eventHandler != null)
            eventHandler.text(buf,offset,length);
    }




    /**
     * Overload resolution on the compile-time type of cs picks this method. Like its siblings it
     * only delegates, so a change in how start events are written belongs in writeStartElement
     * rather than in any single overload.
     */
    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShapeElement cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    /**
     * Close callbacks are numbered rather than typed; each one forwards to writeEndElement, so an
     * end event goes out whether or not the matching start carried content.
     */
    @Override
    public void closeVmlElement1(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShapeBinding cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void openVmlElement(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.ColorModeMap cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement2(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.ShapeElement cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement3(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.ShapeAttributes2 cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement10(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.ChildSequenceHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement9(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    /**
     * A changed attribute-bearing state is unbound inside writeStartElement before the start
     * event, so the listener sees the rewritten attribute list rather than the parsed one.
     */
    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlEquationAttributes cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement8(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    /**
     * With no change reported, the element info is emitted exactly as read, including any simple
     * content span already in its buffer.
     */
    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.AttributelessElementHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement7(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShapeAttributes2 cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement15(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShapeAttributes3 cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement17(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.ShapeAttributes3 cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement13(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlMainHandler2 cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement16(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShapeAttributes cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement18(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.ShapeTextboxHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement12(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.ShapeAttributes cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement14(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    /**
     * This class keeps no stack or per-element state; opens and closes are forwarded in exactly
     * the order the caller delivers them.
     */
    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShape cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement22(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShape2 cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement32(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShape3 cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement33(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShape5 cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement34(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShapeHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement6(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlShape4 cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement4(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlMainElement cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement5(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.ShapeElement2 cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement11(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    /**
     * A simple-type state takes the same unbind-then-start path as the element states, so whatever
     * it writes into ei during unbind is what the start and text events carry.
     */
    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.InsetModeSimpleType cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement19(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlEnumContentHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement28(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    /**
     * Enumeration-valued states go through the same sequence; the text event that follows uses
     * whatever simpleContentLength holds after the unbind.
     */
    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlEnumContent cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement23(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlEnumAttributeHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement26(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.EnumContentHandlerAlt cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement27(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlEnumContentAlt cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement25(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.EnumSimpleContentHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement24(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlEnumEndHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement29(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.EnumContentHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement31(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.SimpleEnumHandlerVariant cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement30(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.VmlEnumStartHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    @Override
    public void closeVmlElement20(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }

    /**
     * A cursor state type only gets the unbind-then-start behaviour if it has an overriding
     * overload here; an overload left to the base handler runs the base code instead.
     */
    @Override
    public void openVmlChild(int id, net.solbero.core.xml.ElementInfo ei, 
            net.solbero.transform.xsd.openxml.vml.main.SimpleEnumHandler cs)
        throws java.io.IOException
    { writeStartElement(ei, cs); }

    /**
     * Like every close, this does not unbind anything, so a change made to a state after its start
     * event was sent is not emitted by this class.
     */
    @Override
    public void closeVmlElement21(int id, net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    { writeEndElement(ei); }


}
