/*
 * Reads and writes a math element whose content is an optional first child followed by two
 * required children in a fixed order. moveNextChild is a state machine kept in the cursor's
 * ParseState. Each call reads the next child, checks it against the current state, sets it up with
 * the matching type from the owning transform and advances the state, so successive calls walk the
 * sequence until the element ends. Writing emits only the element name and prefix and clears the
 * attributes. sendEvent binds the cursor and routes start and end notices to the math-namespace
 * handler when one is registered, and to the generic handler otherwise.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

final public class MathContainerHandler implements Cloneable, CursorState
{
    /**
     * The owner supplies the child types that moveNextChild passes to setupElement, so it must be
     * non-null when children are read.
     */
    public MathContainerHandler(OfficeMathTransform owner) { transform = owner; }
    
    public MathContainerHandler( ) { transform = null; }
    
    /** The class which created this object. */
    final OfficeMathTransform transform;
    
    /** True if this content has a pending update. */
    public boolean pending;
    
    /** True if this object is modified. */
    public boolean modified;
    
    private boolean active = false;
    
    /** A XmlCursor bound to this content, or null when not bound. */
    public XmlCursor context;
    
    @Override
    public final void readData(XmlCursor xmlIn)
        throws IOException
    {
        // Reading keeps no data here; it only clears the pending flag so that unbind does nothing.
        pending = false;
    } // readData()
    
    @Override
    public boolean isModified( ) { return modified; }
    
    @Override
    @SuppressWarnings("unchecked")
    public final void unbind( )
        throws IOException
    {
        // Returns at once unless an update is pending, and clears the flag first, so repeated
        // calls do nothing.
        if (!pending) return;
        pending = false;
        
        XmlCursor cursor = context;
        // The bound cursor acts as the type lookup, and the current element acts as both the
        // target and the namespace resolver.
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        
        cursor.protectBuffer(element.buf);
        writeContent(cursor, resolver, element);
    } // unbind()
    
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // The name is written at buffer offset 0; a prefix is appended and measured only when the
        // namespace differs from the element's default namespace.
        element.reset();
        element.elementOffset = 0;
        
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if ((element.elementNamespace == element.defaultNamespace)) element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        writeContent(lookup, resolver, element);
    } // write()
    
    public final void writeContent(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // This element carries no attributes, so the count is set to 0 and the element is marked
        // modified.
        element.modified = true;
        element.attributeCount = 0;
    } // writeContent()
    
    @Override
    @SuppressWarnings("unchecked")
    public final Object clone( )
    { 
        try {
            // The copy is shallow and unbound; it needs sendEvent before resolveRef or unbind use
            // context.
            MathContainerHandler copy = (MathContainerHandler) super.clone();
            copy.context = null;
            return copy;
        } catch (java.lang.CloneNotSupportedException ex) {throw new Error("Can't happen???");} }
    
    @Override
    public void setVariables(XmlCursor in) throws IOException { }
    
    @Override
    public final void sendEvent(XmlCursor in) throws IOException
    {
        // Binding the cursor here is what resolveRef and unbind later depend on.
        context = in;
        ParseState level = in.levels[in.elementLevel];
        
        ElementEventListener listener = in.getEventHandler(XmlNamespace.openxml_office_math );
        // A registered math-namespace listener must be an OfficeMathHandler, or the cast throws;
        // it is kept on the level so that later events for this element reach it.
        if (null != listener) {
            OfficeMathHandler handler = (OfficeMathHandler)listener;
            handler.readPart(level.elementId, level.element, this);
            level.namespaceHandler = listener;
        } else {
            in.eventHandler.startElement(level.element);
        }
    } // sendEvent()
    
    @Override
    public final void sendEndEvent(XmlCursor in) throws IOException
    {
        ParseState level = in.levels[in.elementLevel];
        
        ElementEventListener listener = in.getEventHandler(XmlNamespace.openxml_office_math );
        // The end goes to enterPart61 on the listener, or to endElement on the generic handler.
        if (null != listener) {
            OfficeMathHandler handler = (OfficeMathHandler)listener;
            handler.enterPart61(level.elementId, level.element);
        } else {
            in.eventHandler.endElement(level.element);
        }
    } // sendEndEvent()
    
    @Override
    public boolean resolveRef(XmlCursor in, int index, StreamState state)
        throws IOException
    {
        {
            // Reactivates the cursor bound by sendEvent; context must be non-null, and the result
            // is always false.
            XmlCursor cursor = context;
            cursor.makeActive();
            context = cursor;
            
            return false;
        }
    }
    
    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // The loop repeats while result is negative and stops once setupElement returns a
        // non-negative value or state 0 meets the end and sets 0.
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // An empty parent has no children, so 0 is returned without reading anything.
        if ((cursor.levels[cursor.elementLevel - 1].element.elementEmpty)) {
            return 0;
        }
        
        // A null read ends the walk with 0; the same three numbers are passed unchanged to each
        // invalidElement call below.
        ElementInfo element = cursor.readElementWithMC(transform, false, 16212, 16213, 16214);
        if (null == element) return 0;
        level.inPreorder = false;
        
        while (result < 0) {
            switch (level.elementState) {
            // State 1 records recovery state 2 at index 0, then falls through into the test for
            // the optional child.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            case 2:
            case 3:
                // the first child is optional
                if (element.elementKind != 2138) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 4;
                    continue;
                }
                
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        StringBuffer message = new StringBuffer();
                        message.append("The element '").append(cursor.getFullPath()).append("' ended invalidly");
                        cursor.getLogger().logWarning(message.toString());
                    }
                    
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    
                    level.elementState = 0;
                    continue;
                }
                
                switch(element.elementKind) {
                case 2138:
                    break;
                default:
                    // A wrong kind is passed to invalidElement, and the loop retries the same
                    // state with the element that call returns.
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                // An unqualified element is rejected the same way even if its kind matches.
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                
                // The state advances before setupElement so that the next call expects the 2069
                // child; a non-negative result ends the loop.
                level.elementState = 4;
                result = cursor.setupElement(2138, transform.ctSSupPrType);
                continue;
                
            case 4:
                // If the end comes before a required child, a warning with the element's full path
                // is logged, any scrub context is flagged invalid, and state 0 is chosen, where
                // the end marker gives 0.
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        StringBuffer message = new StringBuffer();
                        message.append("The element '").append(cursor.getFullPath()).append("' ended invalidly");
                        cursor.getLogger().logWarning(message.toString());
                    }
                    
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    
                    level.elementState = 0;
                    continue;
                }
                
                switch(element.elementKind) {
                case 2069:
                    break;
                default:
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                
                level.elementState = 5;
                result = cursor.setupElement(2069, transform.ctOMathArgType);
                continue;
                
            // State 0 accepts only the end; any further child goes to invalidElement and the state
            // is tested again.
            case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                result = 0;
                continue;
                
            case 5:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        StringBuffer message = new StringBuffer();
                        message.append("The element '").append(cursor.getFullPath()).append("' ended invalidly");
                        cursor.getLogger().logWarning(message.toString());
                    }
                    
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    
                    level.elementState = 0;
                    continue;
                }
                
                switch(element.elementKind) {
                case 2124:
                    break;
                default:
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                
                // Children 2069 then 2124 trace as follows: the first call skips from state 2 to
                // 4, sets up 2069 and moves to 5; the second sets up 2124 and moves to 0; the
                // third reads the end and returns 0.
                level.elementState = 0;
                result = cursor.setupElement(2124, transform.ctOMathArgType);
                continue;
                
            default:
                // An unknown state is reset to 0, so the element is finished by requiring the end.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
        }
        return result;
    } // moveNextChild( )
    
}
