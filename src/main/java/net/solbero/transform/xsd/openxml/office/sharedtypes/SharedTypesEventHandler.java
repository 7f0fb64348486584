/*
 * Defines the listener type that the shared-types handlers call, one startChild overload per
 * handler type with its own end callback, every method empty. Subclasses override only the events
 * they care about, and the rest are swallowed. The handlers find an instance through the cursor's
 * lookup for the namespace that getNamespace returns, cast it to this type, and let their own
 * static type choose the overload. setXMLEventHandler holds the downstream target that subclasses
 * write to.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class SharedTypesEventHandler implements SharedTypesHandler
{
    /**
     * Protected so subclasses can reach it; the no-arg constructor sets it to null.
     */
    protected ParentedTransform model;

    public SharedTypesEventHandler (ParentedTransform model)
    {
        this.model = model;
    }

    public SharedTypesEventHandler ()
    {
        this.model = null;
    }

    /**
     * Downstream target for subclasses; it stays null until setXMLEventHandler is called.
     */
    protected XmlEventHandler xmlEventHandler = null;
    /**
     * Refers to the same object as xmlEventHandler when that object is an XmlWriter, and is null
     * otherwise. setXMLEventHandler keeps the two fields in step, so set them only through it.
     */
    protected XmlWriter xmlStreamHandler = null;
    /**
     * The same constant the handlers pass to getEventHandler when they look up their listener.
     */
    public XmlNamespace getNamespace () { return XmlNamespace.openxml_office_sharedtypes; }

    public void setXMLEventHandler (XmlEventHandler xmlEventHandler)
    {
        this.xmlEventHandler = xmlEventHandler;
        // A null target fails the instanceof test as well, so both fields end up null together.
        if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter)
            xmlStreamHandler = (XmlWriter)xmlEventHandler;
        else
            xmlStreamHandler = null;
    }
    
    /**
     * Text is dropped by default; DefaultSharedTypesEventHandler overrides this to forward it.
     */
    @Override
    public void eventText (StringBuffer buf, int offset, int length)
        throws IOException
    {
    }

    /**
     * Returns true for every unknown element, whatever the arguments.
     */
    @Override
    public boolean eventUnknownElement (ElementInfo parentElement, ElementInfo element)
        throws IOException
    {
        return true;
    }
        
    /**
     * Called from StringContentHandler.sendEvent, with parentElement holding the element at the
     * cursor's current level rather than its parent.
     */
    public void startChild (int parentId, ElementInfo parentElement, StringContentHandler element)
        throws IOException
    {                        
    }
    
    /**
     * End partner of the StringContentHandler overload, called from that handler's sendEndEvent.
     */
    public void endElement (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    /**
     * Empty default; an override receives the handler so it can check isModified and call unbind.
     */
    public void startChild (int parentId, ElementInfo parentElement, BinaryBufferValueHandler element)
        throws IOException
    {                        
    }
    
    public void endChild1 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    /**
     * Empty default, like every callback here.
     */
    public void startChild (int parentId, ElementInfo parentElement, BinaryValueHandler element)
        throws IOException
    {                        
    }
    
    public void endChild2 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, EnumContentHandler2 element)
        throws IOException
    {                        
    }
    
    public void endChild3 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    /**
     * No-op unless a subclass overrides it.
     */
    public void startChild (int parentId, ElementInfo parentElement, EnumerationIndexHandler element)
        throws IOException
    {                        
    }
    
    public void endChild4 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    /**
     * EnumContentHandler.sendEvent calls this overload.
     */
    public void startChild (int parentId, ElementInfo parentElement, EnumContentHandler element)
        throws IOException
    {                        
    }
    
    /**
     * End partner of the EnumContentHandler overload; EnumContentHandler.sendEndEvent calls it.
     */
    public void endChild5 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, CtSSubType element)
        throws IOException
    {                        
    }
    
    public void endChild6 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, StringTextHandler element)
        throws IOException
    {                        
    }
    
    public void endChild7 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, StringValueHandler element)
        throws IOException
    {                        
    }
    
    public void endChild8 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    /**
     * Empty default; the overload is fixed at compile time from the caller's static type, not from
     * the runtime type of element.
     */
    public void startChild (int parentId, ElementInfo parentElement, SharedTypesIntEnumHandler element)
        throws IOException
    {                        
    }
    
    public void endChild9 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, StringLeafHandler element)
        throws IOException
    {                        
    }
    
    public void endChild10 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, IntEnumSimpleContentAlt element)
        throws IOException
    {                        
    }
    
    public void endChild11 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, IntEnumSimpleContent element)
        throws IOException
    {                        
    }
    
    public void endChild12 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, CtStringType element)
        throws IOException
    {                        
    }
    
    public void endChild13 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    /**
     * No-op default.
     */
    public void startChild (int parentId, ElementInfo parentElement, SharedTypesLongHandler element)
        throws IOException
    {                        
    }
    
    public void endChild14 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, EnumerationValueHandler element)
        throws IOException
    {                        
    }
    
    public void endChild15 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, CtSSupType element)
        throws IOException
    {                        
    }
    
    public void endChild16 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, SharedTypesEnumHandler element)
        throws IOException
    {                        
    }
    
    public void endChild17 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, EnumValueHandler element)
        throws IOException
    {                        
    }
    
    public void endChild18 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    /**
     * Empty default.
     */
    public void startChild (int parentId, ElementInfo parentElement, IntEnumSimpleContentExt element)
        throws IOException
    {                        
    }
    
    public void endChild19 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, CtFTypeType element)
        throws IOException
    {                        
    }
    
    public void endChild20 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, TextValueHandler element)
        throws IOException
    {                        
    }
    
    public void endChild21 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, StringSimpleContent element)
        throws IOException
    {                        
    }
    
    public void endChild22 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    /**
     * StringElementHandler.sendEvent calls this overload.
     */
    public void startChild (int parentId, ElementInfo parentElement, StringElementHandler element)
        throws IOException
    {                        
    }
    
    /**
     * End partner of the StringElementHandler overload, called from its sendEndEvent.
     */
    public void endChild23 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, StringValueHandler2 element)
        throws IOException
    {                        
    }
    
    public void endChild24 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
    public void startChild (int parentId, ElementInfo parentElement, StringContentHandler2 element)
        throws IOException
    {                        
    }
    
    /**
     * Last end callback; an override that writes a start tag must also override the matching end
     * callback, or the output stays unbalanced.
     */
    public void endChild25 (int elementId, ElementInfo element)
        throws IOException
    {                        
    }
    
}
