package net.solbero.transform.xsd.ms2006.word.wordml;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Default wordml handler whose element callbacks all do nothing; subclasses override the start (a)
 * and end (letter-named) callbacks they need.
 */
public class WordmlEventHandler 
implements 
    WordmlElementHandler
{

    public WordmlEventHandler()
    {
        transform = null;
        xmlEventHandler = null;
        xmlHandler = null;
    }

    public XmlNamespace getNamespace()
    {
        return XmlNamespace.ms_2006_word_wordml;
    }

    /**
     * The writer view is kept only when the handler is an XmlWriter, so subclasses can test
     * xmlHandler for null before writing output directly.
     */
    public void setXMLEventHandler(XmlEventHandler x)
    {
        xmlEventHandler = x;
        if (x != null && (x instanceof XmlWriter))
            xmlHandler = (XmlWriter)x;
        else
            
            xmlHandler = null;
    }

    public void eventText(StringBuffer value, int offset, int length)
    throws IOException
    {
    }

    /**
     * Returning true accepts every unknown element rather than rejecting it.
     */
    public boolean eventUnknownElement(ElementInfo unknown, ElementInfo element)
    throws IOException
    {
        return true;
    }

    public void a(int elementId, ElementInfo element, PptRecordO eventValue)
    throws java.io.IOException
    {
    }

    protected ParentedTransform transform;
    protected XmlEventHandler xmlEventHandler;
    protected XmlWriter xmlHandler;

    public void a( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtFTypeType eventValue)
    throws java.io.IOException
    {

    }

    public void b( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtStringType eventValue)
    throws java.io.IOException
    {

    }

    public void c( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtFPrType eventValue)
    throws java.io.IOException
    {

    }

    public void d( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    /**
     * Start callback sent by ValAttribute.sendEvent; the matching end callback is e.
     */
    public void a( int elementId, ElementInfo element, ValAttribute eventValue)
    throws java.io.IOException
    {

    }

    public void e( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtOMathArgPrType eventValue)
    throws java.io.IOException
    {

    }

    public void f( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtSpacingRuleType eventValue)
    throws java.io.IOException
    {

    }

    public void g( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, AttachPoint eventValue)
    throws java.io.IOException
    {

    }

    public void h( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtSSubType eventValue)
    throws java.io.IOException
    {

    }

    public void i( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtSPrePrType eventValue)
    throws java.io.IOException
    {

    }

    public void j( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtOMathArgType eventValue)
    throws java.io.IOException
    {

    }

    public void k( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtLimLowPrType eventValue)
    throws java.io.IOException
    {

    }

    public void l( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    /**
     * Start callback sent by ControlAttributes.sendEvent; the matching end callback is m.
     */
    public void a( int elementId, ElementInfo element, ControlAttributes eventValue)
    throws java.io.IOException
    {

    }

    public void m( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtManualBreakType eventValue)
    throws java.io.IOException
    {

    }

    public void n( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, BlockHandler eventValue)
    throws java.io.IOException
    {

    }

    public void o( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtAccPrType eventValue)
    throws java.io.IOException
    {

    }

    public void p( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, CtSSupType eventValue)
    throws java.io.IOException
    {

    }

    public void q( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }
}
