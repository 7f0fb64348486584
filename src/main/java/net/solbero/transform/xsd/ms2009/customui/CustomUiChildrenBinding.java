/*
 * Handles one custom-UI element: it reads the element's child elements through a small state
 * machine and writes the element back out with no attributes. When reading, sendEvent stores the
 * cursor in context and sends the start either to a CustomUiHandler3 registered for the
 * ms_2009_customui namespace or to the cursor's generic event handler. moveNextChild then reads
 * the element's children and returns an id from cursor.setupElement, or 0 when there are no more.
 * When writing, write puts the element name and an optional prefix into the element buffer and
 * resetAttributes sets the attribute count to 0. unbind does its rewrite only while pendingUnbind
 * is set, and it clears that flag.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final
class CustomUiChildrenBinding implements Cloneable, CursorState
{
    private boolean active = false;

    /**
     * Cursor stored by sendEvent, then read by unbind and resolveRef; clone sets it to null, so a
     * copy has no cursor until its own sendEvent runs.
     */
    public XmlCursor context;
    
    final MS2009CustomUiTransform transform;
    
    /**
     * When true, the next unbind rewrites the element; both readData and unbind set it back to
     * false.
     */
    public boolean pendingUnbind;
    public boolean modified;

    public
    CustomUiChildrenBinding ( )
    {
        // transform stays null here; moveNextChild passes transform to the cursor and reads its
        // fields when it sets up a child.
        this(null);
    }

    public
    CustomUiChildrenBinding ( MS2009CustomUiTransform transform )
    {
        this.transform = transform;
    }
    
    public final
	void readData(XmlCursor cursor) throws IOException
    {
        // No content is read for this element; the only effect is to clear the pending rewrite.
        pendingUnbind = false;
    }
    
    public boolean isModified ( )
    {
        return modified;
    }

    public final
		void unbind() throws IOException
    {
        // The flag is cleared before the rewrite, so a repeated call returns at once.
        if (!pendingUnbind)
            return;

        pendingUnbind = false;
        
        XmlCursor cursor = context;
        
        // Both references name the element at the cursor's current level, so the rewrite happens
        // in place in that element's buffer.
        ElementInfo prevElement = cursor.levels[cursor.elementLevel].element;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        
        cursor.protectBuffer(prevElement.buf);
        
        resetAttributes(cursor, prevElement, element);
    }

    
    public final
        void write(TransformLookup translator, NamespaceResolver resolver, XmlNamespace elementNs, String rawName, ElementInfo element) throws IOException
    { 
        // The element is reset before its name is placed at offset 0 of its buffer.
        element.reset();
        
        element.elementOffset = 0;
        StringBuffer buf = element.buf;
        buf.append(rawName);

        // Since the name starts at offset 0, its length is the buffer length; for example rawName
        // "group" gives elementLength 5.
        element.elementLength = buf.length();
        element.elementNamespace = elementNs;
        
        // This is a reference comparison: when the target namespace is the element's default
        // namespace, no prefix is stored.
        if (element.elementNamespace == element.defaultNamespace)
        {
		    element.prefixLength = 0;
        }
        else
        {
		    String prefix = element.mapNamespace(element.elementNamespace, resolver);
		    // The prefix is stored after the name. For example, a 5-character name and prefix "x"
		    // give prefixOffset 5 and prefixLength 1.
		    element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        
        resetAttributes(translator, resolver, element);
    }
  
    
    public final
        void resetAttributes(TransformLookup translator, NamespaceResolver resolver, ElementInfo element) throws IOException
    { 
        // Marks the element as changed and sets attributeCount to 0, so the element is written
        // with no attributes; AttributeInfo slots that already exist are not touched.
        element.modified = true;
        
        int i = 0;
    
        element.attributeCount = i;   
    }

    @Override
    public final
		Object clone ( )
    {
        try
        {
            // Object.clone makes a shallow field copy, so the copy shares transform; context is
            // set to null so the copy gets a cursor only through its own sendEvent.
            CustomUiChildrenBinding result = (CustomUiChildrenBinding) super.clone();
            result.context = null;
            
            return result;
        }
        catch( CloneNotSupportedException e)
        {
            // Cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public
    void setVariables ( XmlCursor cursor ) throws IOException
    {
    }
    
    public final
        void sendEvent( XmlCursor  cursor) throws IOException
    {
        context = cursor;

        int elementIndex = cursor.elementLevel;
        ParseState level = cursor.levels[elementIndex];
        
        // A registered namespace handler takes priority: it gets this binding and is stored as the
        // level's namespaceHandler. With no handler, only the generic start event is sent.
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (listener != null)
        {
            ((CustomUiHandler3)listener).start(level.elementId, level.element, this);
            level.namespaceHandler = listener;
            return;
        }
        
        ElementInfo element = level.element;

        cursor.eventHandler.startElement(element);
    }

    public final
        void sendEndEvent( XmlCursor  cursor) throws IOException
    {
        int elementIndex = cursor.elementLevel;
        ParseState level = cursor.levels[elementIndex];
        
        // The end event follows the same routing as sendEvent: the handler's own end method if a
        // handler is registered, otherwise the generic endElement.
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (listener != null)
        {
            ((CustomUiHandler3)listener).endCustomUiChildrenBinding(level.elementId, level.element);
            return;
        }
        
        ElementInfo element = level.element;

        cursor.eventHandler.endElement(element);
    }
    
    public boolean resolveRef(XmlCursor cursor, int offset, StreamState stream) throws IOException
    {
        context = context;
        
        // Makes the stored cursor active again and always returns false; the cursor, offset and
        // stream arguments are not used.
        context.makeActive();
        return false;
    }
    
    public final
        int moveNextChild( XmlCursor cursor) throws IOException  
    {    
        int element_id, elementIndex;
        ParseState level;
       
        elementIndex = cursor.elementLevel;
        level = cursor.levels[ elementIndex];
        ParseState parentLevel = cursor.levels[elementIndex - 1];
        
        ElementInfo parentElement = parentLevel.element;

        // If the parent's elementEmpty flag is set, 0 is returned at once and nothing is read.
        if (parentElement.elementEmpty)
        {
            return 0;
        }
        
        // -1 means no child has been accepted yet; the loop runs until element_id becomes
        // non-negative.
        element_id = -1;
        // A null result ends the call with 0; state 0 below treats ElementInfo.NOELEMENT as the
        // normal end of content.
        ElementInfo element = cursor.readElementWithMC(transform, false, 4159,4160,4161);
        if ( element == null)
            return 0;
            
        level.inPreorder = false;
        
scan:      
        while ( element_id < 0 )
        {    
            // States: 0 accepts only the end, 1 and 2 choose a state from the element's kind, 3
            // and 4 each accept one element of one kind, and any other state falls back to 0.
            switch ( level.elementState)
            {    
                case 0: 
                    // Any real element in state 0 goes to invalidElement, which returns the next
                    // element to try, and the loop tries again.
                    if (element != ElementInfo.NOELEMENT)
                    {
                        element = cursor.invalidElement(element, 4159,4160,4161);
                        continue;
                    }
    
                    // Id 0 means no more children; the break leaves the switch and the break scan
                    // after it ends the loop.
                    element_id = 0;
                    break;        
                    
                case 1: 
                    // Case 1 also resets the recovery fields before choosing a state from the
                    // kind.
                    level.recoveryState = 2; 
                    level.recoveryIndex = 0; 
                    // Example: an element of kind 2099 leads to state 4, kind 2083 to state 3, and
                    // any other kind to state 0, where it is rejected.
                    level.elementState = stateForKind(cursor, element);
                    continue;

                case 2: 
                    level.elementState = stateForKind(cursor, element);
                    continue;
          
                case 4: 
                    // If the kind does not match, elementIndex is restored from saveCount2 and
                    // state 0 decides between the end of content and rejection.
                    if (element.elementKind != 2099)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue scan;
                    }

                    // If content ends here, a warning is logged when a logger exists and the scrub
                    // context is flagged; state 0 then finishes the call.
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                                
                        if (cursor.hasScrubContext()) // Flag invalid XML for the scrubber
                            cursor.getScrubContext().hasInvalidXML = true;            
                        
                        level.elementState = 0;
                        continue scan;
                    }
            
                    if (element.elementKind != 2099)
                    {
                        element = cursor.invalidElement(element, 4159,4160,4161);
                        continue scan;
                    }

                    // An unqualified element is rejected, and the element that invalidElement
                    // returns is checked again in this same state.
                    if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 4159,4160,4161);
                        continue scan;
                    }

                    // Setting state 0 first means the next call accepts only the end of content,
                    // so at most one such child is accepted.
                    level.elementState = 0;
                    // The loop condition stops the scan once setupElement returns a non-negative
                    // id.
                    element_id = cursor.setupElement(2099, transform.backstagePrimaryMenuType);
                    continue scan;
          
                case 3: 
                    // Works the same way as state 4, but for kind 2083 with
                    // backstageRegularButtonType.
                    if (element.elementKind != 2083)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue scan;
                    }

                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                                
                        if (cursor.hasScrubContext()) // Flag invalid XML for the scrubber
                            cursor.getScrubContext().hasInvalidXML = true;            
                        
                        level.elementState = 0;
                        continue scan;
                    }
            
                    if (element.elementKind != 2083)
                    {
                        element = cursor.invalidElement(element, 4159,4160,4161);
                        continue scan;
                    }

                    if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 4159,4160,4161);
                        continue scan;
                    }

                    level.elementState = 0;
                    element_id = cursor.setupElement(2083, transform.backstageRegularButtonType);
                    continue scan;
          
default: 
         // An unknown state is reset to 0 on the current level instead of raising an error.
         cursor.levels[cursor.elementLevel].elementState = 0;
         continue scan;
        
            }
            break scan;
        } 
        
        return element_id;
    }
    
    private
        int stateForKind(XmlCursor cursor, ElementInfo element) throws IOException
    {
        // Maps a child's kind to the state that checks it; every other kind gives 0.
        switch ( element.elementKind)
        {
            case 2083: return 3;
            case 2099: return 4;
        }
        return 0;
    }
}
