/*
 * A base listener for this namespace's element events. Every callback has an empty body, so a
 * subclass overrides only the events it needs. Each element start arrives through an a overload
 * chosen by the static type of the third argument, such as ControlAttributes or ValAttribute, and
 * each end arrives through a separate single-letter method. ControlAttributes pairs a with m, and
 * ValAttribute pairs a with e. setXMLEventHandler keeps the downstream handler, and a writer-typed
 * view of it, for subclasses.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class WordmlEventHandler 
implements 
    WordmlElementHandler
{

    /**
     * All three fields stay null until setXMLEventHandler is called; nothing here assigns
     * transform.
     */
    public WordmlEventHandler()
    {
        transform = null;
        xmlEventHandler = null;
        xmlHandler = null;
    }

    public XmlNamespace getNamespace()
    {
        // This is the same namespace constant that ControlAttributes and ValAttribute pass to
        // getEventHandler when they look up this listener.
        return XmlNamespace.ms_2006_word_wordml;
    }

    /**
     * xmlHandler is set only when x is an XmlWriter, so a subclass can test it for null before
     * writing output directly. Passing null clears both fields.
     */
    public void setXMLEventHandler(XmlEventHandler x)
    {
        xmlEventHandler = x;
        if (x != null && (x instanceof XmlWriter))
            xmlHandler = (XmlWriter)x;
        else
            
            xmlHandler = null;
    }

    /**
     * Text content is ignored by default.
     */
    public void eventText(StringBuffer value, int offset, int length)
    throws IOException
    {
    }

    public boolean eventUnknownElement(ElementInfo unknown, ElementInfo element)
    throws IOException
    {
        // Returns true for every unknown element, without looking at either argument.
        return true;
    }

    public void a(int elementId, ElementInfo element, SequenceElementHandler eventValue)
    throws java.io.IOException
    {
    }

    /**
     * Protected so that subclasses can reach the transform and the two downstream handlers.
     */
    protected ParentedTransform transform;
    protected XmlEventHandler xmlEventHandler;
    protected XmlWriter xmlHandler;

    public void a( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, FormFieldDataHandler eventValue)
    throws java.io.IOException
    {

    }

    public void b( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, ContainerHandler eventValue)
    throws java.io.IOException
    {

    }

    public void c( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, ChildPairHandler eventValue)
    throws java.io.IOException
    {

    }

    public void d( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    /**
     * ValAttribute.sendEvent calls this overload with itself, so an override can read value and
     * hasValue there.
     */
    public void a( int elementId, ElementInfo element, ValAttribute eventValue)
    throws java.io.IOException
    {

    }

    /**
     * ValAttribute.sendEndEvent calls e with the same elementId and element that were passed to
     * the matching start call.
     */
    public void e( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, DecimalNumberHandler eventValue)
    throws java.io.IOException
    {

    }

    public void f( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, WordmlElement2026Handler eventValue)
    throws java.io.IOException
    {

    }

    public void g( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, FieldAttributeHandler eventValue)
    throws java.io.IOException
    {

    }

    public void h( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, AcdNameElement eventValue)
    throws java.io.IOException
    {

    }

    public void i( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, WordmlElement2033Handler eventValue)
    throws java.io.IOException
    {

    }

    public void j( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, WordmlElement2034Handler eventValue)
    throws java.io.IOException
    {

    }

    public void k( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, FciAttributesHandler eventValue)
    throws java.io.IOException
    {

    }

    public void l( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    /**
     * ControlAttributes.sendEvent passes itself here, which exposes the hex values and the mask to
     * an override.
     */
    public void a( int elementId, ElementInfo element, ControlAttributes eventValue)
    throws java.io.IOException
    {

    }

    /**
     * ControlAttributes.sendEndEvent calls m when its element closes.
     */
    public void m( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, WordmlElement2047Handler eventValue)
    throws java.io.IOException
    {

    }

    public void n( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, MacroNameHandler eventValue)
    throws java.io.IOException
    {

    }

    public void o( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, ElementSequenceHandler eventValue)
    throws java.io.IOException
    {

    }

    public void p( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }

    public void a( int elementId, ElementInfo element, RelationshipHandler eventValue)
    throws java.io.IOException
    {

    }

    public void q( int elementId, ElementInfo element)
    throws java.io.IOException
    {
    }
}
