/*
 * Reads and rewrites a drawing element with no attributes and exactly one required child of a
 * single element kind. sendEvent stores the cursor for unbind and resolveRef and reports the start
 * event. moveNextChild accepts that one child from states 1 to 3, then switches to state 0, where
 * only the end of content is accepted.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final 
public class SimpleElementHandler3
    implements Cloneable, CursorState
{

    /**
     * Supplies the handler for the single child; null when built with the no-argument constructor.
     */
    final DrawingMainTransform transform;    

    /** when set, unbind rewrites the attributes of the current element */
    public boolean bindPending;

    /**
     * modified indicates that the xml from the last read element was modified
     */
    public boolean modified;

    private boolean unusedFlag = false;    

    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef rely on it.
     */
    public XmlCursor reader;

    public SimpleElementHandler3(DrawingMainTransform t)
    {
        transform = t;
    }
    
    public SimpleElementHandler3()
    {
        transform = null;
    }
    
    /** @throws IOException  */
    @Override
    public final void readData(XmlCursor reader)
        throws IOException
    {
        // Starting a new read clears any pending rewrite.
        this.bindPending = false;
    }

    /**
     * Determine if the content from the last read element is modified
    */
    @Override
    public boolean isModified()
    {
        return this.modified;
    }

    /** @throws IOException  */ 
    @Override
    public final void unbind()
        throws IOException
    {
        if (!this.bindPending) {
            return;
        }

        this.bindPending = false;
        XmlCursor reader = this.reader;
        
        // The current level's element is both the rewrite target and the resolver passed to
        // writeAttributes.
        ElementInfo buf = reader.levels[reader.elementLevel].element;
        
        ElementInfo attr = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(buf.buf);
        writeAttributes(reader, attr, buf);

    }

    /**
    * write the element and attributes that define a node
    * @param tag the local tag name
    * @param ns the namespace of the element tag
    */
    @Override
    public final void write(TransformLookup lookup,
                           NamespaceResolver resolver,
                           XmlNamespace ns,
                           String tag,
                           ElementInfo buf)
        throws IOException
    {
        // Places the tag at offset 0 of the emptied buffer, followed by a prefix unless the
        // namespace is the default one.
        buf.reset();
        buf.elementOffset = 0;
        buf.buf.append(tag);
        buf.elementLength = buf.buf.length();
        buf.elementNamespace = ns;
        if (buf.elementNamespace == buf.defaultNamespace)
            buf.prefixLength = 0;
        else {
            String prefix = buf.mapNamespace(buf.elementNamespace, resolver);
            buf.prefixOffset = buf.buf.length();
            buf.buf.append(prefix);
            buf.prefixLength = buf.buf.length() - buf.prefixOffset;
        }
        writeAttributes(lookup, resolver, buf);
    }
        
    /**
     * Mark the supplied element modified and rewrite its attributes;
     * this element has none
     */
    public final void writeAttributes(TransformLookup lookup,
                                     NamespaceResolver resolver,
                                     ElementInfo info)
        throws IOException
    {

        info.modified = true;
        // The element has no attributes, so rewriting only clears the count and marks the element
        // modified.
        info.attributeCount = 0;
        return;
    }

    @Override
    public final Object clone()
    {
        try {
            SimpleElementHandler3 clone = (SimpleElementHandler3)super.clone();
            // A cloned handler starts without a cursor until its own sendEvent.
            clone.reader = null;
            return clone;
        }
        catch (CloneNotSupportedException ex) {
        }
        
        throw new Error("Can't happen???");
    }

    @Override
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        ParseState ls = reader.levels[reader.elementLevel];
        
        // A registered drawing-namespace listener gets this handler and is recorded on the level;
        // otherwise the generic startElement runs.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler)eventHandler).handle(ls.elementId, ls.element, this);
            ls.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(ls.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        ParseState ls = reader.levels[reader.elementLevel];
        // Reports the end either to the listener's callback for this element type or to the
        // generic endElement.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler)eventHandler).enterSimpleElementHandler3(ls.elementId, ls.element);
        }
        else {
            reader.eventHandler.endElement(ls.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int level, StreamState state)
        throws IOException
    {
        // Makes the stored cursor active again; the result is always false.
        XmlCursor active = this.reader;
        this.reader = active;
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader)
        throws IOException
    {
        int result;
        ParseState ls = reader.levels[reader.elementLevel];
        
        // An empty parent has no child to read, so 0 is returned at once.
        if (reader.levels[reader.elementLevel-1].element.elementEmpty)
            return 0;
        ElementInfo cur = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (cur == null)
            return 0;
        ls.inPreorder = false;
        result = -1;
        // Each pass either reroutes an invalid element and loops, or sets up the child, or ends
        // with 0.
        LOOP:
        while (result < 0) {
            switch (ls.elementState) {
            // After the child has been taken, only the end of content is valid; any extra element
            // goes to invalidElement.
            case 0:
                if (cur != ElementInfo.NOELEMENT) {
                    cur = reader.invalidElement(cur, 9275, 9276, 9277);
                    continue LOOP;
                }
                result = 0;
                break LOOP;
            // States 1 to 3 fall out of the switch to the required-child check; state 1 also
            // resets recovery.
            case 1:
                ls.recoveryState = 2;
                ls.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            // Any other state is forced to 0, where only the end of content is accepted.
            default:
                reader.levels[reader.elementLevel].elementState = 0;
                continue LOOP;
            }
            // A missing child is logged as an invalid end and flagged on the scrub context, then
            // iteration ends through state 0.
            if (cur == ElementInfo.NOELEMENT) {
                if (reader.hasLogger())
                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                if (reader.hasScrubContext())
                    reader.getScrubContext().hasInvalidXML = true;
                ls.elementState = 0;
                continue LOOP;
            }
            // A child of the wrong kind or an unqualified child is rerouted, and the same check
            // runs again on what invalidElement returns.
            if (cur.elementKind != 2972) {
                cur = reader.invalidElement(cur, 9275, 9276, 9277);
                continue LOOP;
            }
            if (!cur.qualified) {
                cur = reader.invalidElement(cur, 9275, 9276, 9277);
                continue LOOP;
            }
            // Moving to state 0 before setup means a second matching child is treated as invalid
            // on the next call.
            ls.elementState = 0;
            result = reader.setupElement(2972, transform.simpleElement3Child);
        }
        return result;
    }
}
