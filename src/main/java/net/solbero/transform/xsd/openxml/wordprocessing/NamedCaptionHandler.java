/*
 * Handles a wordprocessing element that carries two attributes, name and caption, and no child
 * content. write lays out the element name and prefix in the element's buffer, and writeAttributes
 * appends both attributes from nameValue and captionValue. unbind reapplies those values to the
 * element the cursor is on when pending is set. sendEvent and sendEndEvent pass the element to a
 * registered WordprocessingHandler or to the cursor's generic listener. moveNextChild only
 * consumes the closing tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class NamedCaptionHandler implements Cloneable, net.solbero.core.xml.CursorState
{
    private boolean enabled = false;

    final MsooxWordProcessingTransform transform;

    public NamedCaptionHandler(MsooxWordProcessingTransform t) {
        transform = t;
    }

    public NamedCaptionHandler() {
        transform = null;
    }

    public boolean pending;
    public boolean modified;

    /**
     * Values written as the name and caption attributes; null gives an attribute with an empty
     * value, not a missing one.
     */
    public String nameValue;
    public String captionValue;

    public XmlCursor reader;
    public void readData(XmlCursor reader) throws IOException
    {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Clears pending before rewriting so that a second call does nothing. The buffer is protected
     * before attributes are appended to the current element.
     */
    public void unbind() throws IOException
    {
        if (!pending)
            return;

        pending = false;
        ParseState ps = reader.levels[reader.elementLevel];
        ElementInfo ei = reader.levels[ reader.elementLevel ].element;

        reader.protectBuffer(ei.buf);
        writeAttributes(reader, ei, ps.element);
    }

    /**
     * Resets ei, places the name at offset 0 and the prefix right after it unless the namespace is
     * the default, then appends the two attributes.
     */
    public void write(TransformLookup table,
                      NamespaceResolver resolver,
                      XmlNamespace elementNamespace,
                      String elementName,
                      ElementInfo ei) throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
            
        ei.elementNamespace = elementNamespace;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        writeAttributes(table, resolver, ei);
    }

    /**
     * Always writes exactly two attributes in order, name then caption, after resetting the count
     * to 0. Each one is stored as its value, then its local name, then its prefix, all appended to
     * the shared buffer. Example: with buffer length 10 and nameValue "abc", valueOffset is 10,
     * valueLength 3, nameOffset 13, nameLength 4 and prefixOffset 17.
     */
    public final void writeAttributes(TransformLookup table,
                                      NamespaceResolver resolver,
                                      ElementInfo ei) throws IOException
    {
        ei.modified = true;
        ei.attributeCount = 0;
        String defaultedPrefix = null;
        {
            // Attribute slots are created on first use and reused by later writes, because the
            // count restarts at 0.
            if (ei.attributes[ ei.attributeCount] == null)
                ei.attributes[ ei.attributeCount] = ei.newAttribute();
            ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;

            ai.kind = 0;


            {
                StringBuffer buf = ei.buf;
                ai.valueOffset = buf.length();
                if (nameValue != null) {
                    buf.append(nameValue);
                }
                ai.valueLength = buf.length() - ai.valueOffset;
            }


            {            
                StringBuffer buf = ei.buf;
                
                ai.nameOffset = buf.length();
                buf.append("name");
                ai.nameLength = buf.length() - ai.nameOffset;
                
                // The prefix for the wordprocessing namespace is looked up once and reused for the
                // caption attribute.
                if (defaultedPrefix == null)
                    defaultedPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
                ai.prefixOffset = buf.length();
                buf.append(defaultedPrefix);
                ai.prefixLength = buf.length() - ai.prefixOffset;
                ai.namespace = XmlNamespace.openxml_wordprocessing;
                
            }
            
        }

        
        {
            // The second slot follows the same layout, holding the caption value.
            if (ei.attributes[ ei.attributeCount] == null)
                ei.attributes[ ei.attributeCount] = ei.newAttribute();
            ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;

            ai.kind = 0;


            {
                StringBuffer buf = ei.buf;
                ai.valueOffset = buf.length();
                if (captionValue != null) {
                    buf.append(captionValue);
                }
                ai.valueLength = buf.length() - ai.valueOffset;
            }


            {            
                StringBuffer buf = ei.buf;
                
                ai.nameOffset = buf.length();
                buf.append("caption");
                ai.nameLength = buf.length() - ai.nameOffset;
                
                if (defaultedPrefix == null)
                    defaultedPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
                ai.prefixOffset = buf.length();
                buf.append(defaultedPrefix);
                ai.prefixLength = buf.length() - ai.prefixOffset;
                ai.namespace = XmlNamespace.openxml_wordprocessing;
                
            }
            
        }

    }

    /**
     * Shallow copy with the cursor binding cleared; the copy needs sendEvent before unbind or
     * resolveRef can use a reader.
     */
    public final Object clone()
    {
        Object copy;
        try {
            copy = super.clone();
            ((NamedCaptionHandler) copy).reader = null;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
        
        return copy;
    }
    
    public void setVariables(XmlCursor reader)
                    throws IOException
    { 
        
    }

    /**
     * Stores the cursor for later unbind and resolveRef calls. A wordprocessing listener receives
     * this handler and is recorded as the level's namespaceHandler.
     */
    public void sendEvent(XmlCursor reader) throws IOException
    {
        this.reader = reader;

        ParseState ps = reader.levels[ reader.elementLevel ];
        ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = eventHandler;
        } else
            reader.eventHandler.startElement(ps.element);
    }

    /**
     * Sends the end event to the same kind of receiver that sendEvent chose.
     */
    public void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState ps = reader.levels[ reader.elementLevel ];
        ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null)
            ((WordprocessingHandler) eventHandler).afterNamedCaptionHandler(ps.elementId, ps.element);
        else
            reader.eventHandler.endElement(ps.element);
    }

    public boolean resolveRef(XmlCursor cursor, int newState, StreamState newStreamState)
                    throws IOException
    {
        // The passed cursor is not used; the bound reader is reactivated.
        this.reader = reader;
        boolean changed = false;
        reader.makeActive();
        
        return changed;        

    }

    /**
     * Reads the end tag only when the parent is not empty and the level is above 2, and returns 0
     * in every case.
     */
    public int moveNextChild(XmlCursor reader)
                    throws IOException
    {
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty ||
            reader.elementLevel <= 2)
            return 0;
        
        reader.readElementEnd(false);
        return 0;
    }

}
