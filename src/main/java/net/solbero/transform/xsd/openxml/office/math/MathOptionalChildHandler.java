/*
 * Reads and writes a math element whose only allowed content is one optional child, set up with
 * the control-properties type from the owning transform. moveNextChild runs a small state machine
 * kept in the cursor's ParseState: it accepts that child once, then requires the element end.
 * Writing emits only the element name and prefix and clears the attributes. sendEvent binds the
 * cursor and routes start and end notices to the math-namespace handler when one is registered,
 * and to the generic handler otherwise.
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

final public class MathOptionalChildHandler implements Cloneable, CursorState
{
    /**
     * The owner supplies the child type passed to setupElement, so it must be non-null when
     * children are read.
     */
    public MathOptionalChildHandler(OfficeMathTransform owner) { transform = owner; }
    
    public MathOptionalChildHandler( ) { transform = null; }
    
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
        // Reading keeps no data here; it only clears the pending flag.
        pending = false;
    } // readData()
    
    @Override
    public boolean isModified( ) { return modified; }
    
    @Override
    @SuppressWarnings("unchecked")
    public final void unbind( )
        throws IOException
    {
        // Returns at once unless an update is pending, and clears the flag first, so a second call
        // does nothing.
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
        // The name starts at buffer offset 0; a prefix is added only when the namespace differs
        // from the default one.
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
        // No attributes are written: the count is set to 0 and the element is marked modified.
        element.modified = true;
        element.attributeCount = 0;
    } // writeContent()
    
    @Override
    @SuppressWarnings("unchecked")
    public final Object clone( )
    { 
        try {
            // The copy is shallow and starts unbound until sendEvent gives it a cursor.
            MathOptionalChildHandler copy = (MathOptionalChildHandler) super.clone();
            copy.context = null;
            return copy;
        } catch (java.lang.CloneNotSupportedException ex) {throw new Error("Can't happen???");} }
    
    @Override
    public void setVariables(XmlCursor in) throws IOException { }
    
    @Override
    public final void sendEvent(XmlCursor in) throws IOException
    {
        // resolveRef and unbind later use the cursor bound here.
        context = in;
        ParseState level = in.levels[in.elementLevel];
        
        ElementEventListener listener = in.getEventHandler(XmlNamespace.openxml_office_math );
        // A registered listener must be an OfficeMathHandler, or the cast throws; it is kept on
        // the level so that this element's later events go to it.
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
        // The end goes to enterPart54 on the listener, or to endElement on the generic handler.
        if (null != listener) {
            OfficeMathHandler handler = (OfficeMathHandler)listener;
            handler.enterPart54(level.elementId, level.element);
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
        // The loop repeats while result is negative, ending on a non-negative setupElement result
        // or on 0 at the element end.
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // An empty parent has no children, so nothing is read.
        if ((cursor.levels[cursor.elementLevel - 1].element.elementEmpty)) {
            return 0;
        }
        
        // A null read ends the walk with 0.
        ElementInfo element = cursor.readElementWithMC(transform, false, 16212, 16213, 16214);
        if (null == element) return 0;
        level.inPreorder = false;
        
        while (result < 0) {
            switch (level.elementState) {
            // State 1 records recovery state 2 at index 0 and falls through to the optional-child
            // test.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
            case 2:
            case 3:
                // the only child is optional
                if (element.elementKind != 2067) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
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
                case 2067:
                    break;
                default:
                    // A wrong kind goes to invalidElement, and the same state is retried with the
                    // element that call returns.
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                // An unqualified element is rejected the same way even if its kind matches.
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                
                // With a 2067 child, the first call sets it up and moves to state 0, and the next
                // call reads the end and returns 0; with no child, the first call moves to state 0
                // and returns 0 on the end.
                level.elementState = 0;
                result = cursor.setupElement(2067, transform.ctCtrlPrType);
                continue;
                
            case 0:
                // Only the end is accepted here; extra children go to invalidElement and state 0
                // is tested again.
                if (element != ElementInfo.NOELEMENT) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                result = 0;
                continue;
                
            default:
                // An unknown state is reset to 0, so only the element end is accepted afterwards.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
        }
        return result;
    } // moveNextChild( )
    
}
