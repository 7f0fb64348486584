/*
 * Handles an element that has optional onShow and onHide attributes and a repeated list of child
 * elements. hasOnShow and hasOnHide decide whether each attribute is written, and onShowScript and
 * onHideScript give their values. write puts the name and prefix into the buffer;
 * writeEventAttributes then adds each present attribute's value and name and fills AttributeInfo
 * slots in order. When reading, sendEvent stores the cursor and sends the start to a
 * CustomUiHandler3 or to the generic handler. moveNextChild accepts children of kinds 2116 and
 * 2083 in any order, at most 255 of them, and then expects the end of content.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
class ShowHideHandlersBinding implements Cloneable, CursorState
{
    private boolean active = false;

    /**
     * Cursor stored by sendEvent and used by unbind and resolveRef; clone sets it to null in the
     * copy.
     */
    public XmlCursor context;
    
    final MS2009CustomUiTransform transform;
    
    /**
     * When true, the next unbind writes the attributes again; readData and unbind both set it back
     * to false.
     */
    public boolean pendingUnbind;
    public boolean modified;
    /**
     * Used only when hasOnShow is true. If it is null, the attribute is still written, with an
     * empty value.
     */
    public String onShowScript;
    public boolean hasOnShow;
    /**
     * Used only when hasOnHide is true; null gives an empty onHide value.
     */
    public String onHideScript;
    public boolean hasOnHide;

    public
    ShowHideHandlersBinding ( )
    {
        this(null);
    }

    public
    ShowHideHandlersBinding ( MS2009CustomUiTransform transform )
    {
        this.transform = transform;
    }
    
    public final
    void readData( XmlCursor cursor) throws IOException
    {  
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
        
        // Both references name the element at the current level, so its attributes are rewritten
        // in place.
        ElementInfo prevElement = cursor.levels[cursor.elementLevel].element;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        
        cursor.protectBuffer(prevElement.buf);
        
        writeEventAttributes(cursor, prevElement, element);
    }


    
    public final
        void write(TransformLookup translator, NamespaceResolver resolver, XmlNamespace elementNs, String rawName, ElementInfo element) throws IOException
    { 
        // Reset first, so the name can be placed at offset 0 and all later offsets count from the
        // start of the buffer.
        element.reset();
        
        element.elementOffset = 0;
        StringBuffer buf = element.buf;
        buf.append(rawName);

        element.elementLength = buf.length();
        element.elementNamespace = elementNs;
        
        // No prefix is stored when the namespace is the element's default one (compared by
        // reference); otherwise the mapped prefix is added after the name.
        if (element.elementNamespace == element.defaultNamespace)
        {
		    element.prefixLength = 0;
        }
        else
        {
		    String prefix = element.mapNamespace(element.elementNamespace, resolver);
		    element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        
        writeEventAttributes(translator, resolver, element);
    }
  
    
    public final
        void writeEventAttributes(TransformLookup translator, NamespaceResolver resolver, ElementInfo element) throws IOException
    { 
        element.modified = true;
        
        StringBuffer buf = element.buf;
        
        // i is both the count of attributes written and the next free slot: with both flags set,
        // onShow goes in slot 0 and onHide in slot 1; with only hasOnHide set, onHide goes in slot
        // 0.
        int i = 0;
    
        int nameOffset;
        int valueOffset;

        if (hasOnShow)
        {
            AttributeInfo attr;
            // A slot that already exists is reused; an empty slot is filled with a new object from
            // newAttribute.
            if (element.attributes[i] == null) {
                attr = element.attributes[i] = element.newAttribute();
            }
            else
                attr = element.attributes[i];
            
		    i++;

            attr.kind = 0;
            
		    // The value is stored before the name. For example, a 10-character buffer and script
		    // "show()" give valueOffset 10, valueLength 6, then nameOffset 16 and nameLength 6.
		    valueOffset = buf.length();
		    
            if (onShowScript != null)
                buf.append(onShowScript);
    
		    attr.valueOffset = valueOffset;
            attr.valueLength = buf.length() - valueOffset;

		    nameOffset = buf.length();
            buf.append("onShow");
            attr.nameOffset = nameOffset;
            attr.nameLength = buf.length() - nameOffset;
            attr.prefixLength = 0;
            
            // Stored as an unprefixed attribute whose namespace is XmlNamespace.unknownNamespace.
            attr.namespace = XmlNamespace.unknownNamespace;
        }

        // onHide uses the same layout; i decides which slot it takes.
        if (hasOnHide)
        {
            AttributeInfo attr;
            if (element.attributes[i] == null) {
                attr = element.attributes[i] = element.newAttribute();
            }
            else
                attr = element.attributes[i];
            
            i++;

            attr.kind = 0;
            
            valueOffset = buf.length();
            
            if (onHideScript != null)
                buf.append(onHideScript);
    
            attr.valueOffset = valueOffset;
            attr.valueLength = buf.length() - valueOffset;

            nameOffset = buf.length();
            buf.append("onHide");
            attr.nameOffset = nameOffset;
            attr.nameLength = buf.length() - nameOffset;
            attr.prefixLength = 0;
            
            attr.namespace = XmlNamespace.unknownNamespace;
        }
   
        // Only the first attributeCount slots count; slots above that keep their objects but are
        // not in use.
        element.attributeCount = i;   
    }

    @Override
    public final
		Object clone ( )
    {
        try
        {
            // Shallow copy: the script strings and flags are shared values, and context is set to
            // null.
            ShowHideHandlersBinding result = (ShowHideHandlersBinding) super.clone();
            result.context = null;
            
            return result;
        }
        catch( CloneNotSupportedException e)
        {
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
        
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        // A registered handler gets this binding and is stored as the level's namespaceHandler;
        // otherwise the generic start event is sent.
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
        
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (listener != null)
        {
            ((CustomUiHandler3)listener).endShowHideHandlersBinding(level.elementId, level.element);
            return;
        }
        
        ElementInfo element = level.element;

        cursor.eventHandler.endElement(element);
    }
    
    public boolean resolveRef(XmlCursor cursor, int offset, StreamState stream) throws IOException
    {
        context = context;
        
        // Makes the stored cursor active again and always returns false; the arguments are not
        // used.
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

        // If the parent's elementEmpty flag is set, the call returns 0 without reading anything.
        if (parentElement.elementEmpty)
        {
            return 0;
        }
        
        element_id = -1;
        // A null result ends the call with 0; state 0 accepts NOELEMENT as the end of content.
        ElementInfo element = cursor.readElementWithMC(transform, false, 4159,4160,4161);
        if ( element == null)
            return 0;
            
        level.inPreorder = false;
        
scan:      
        while ( element_id < 0 )
        {    
            switch ( level.elementState)
            {    
                case 0: 
                    // In state 0 any real element is rejected, and the element invalidElement
                    // returns is checked again.
                    if (element != ElementInfo.NOELEMENT)
                    {
                        element = cursor.invalidElement(element, 4159,4160,4161);
                        continue;
                    }
    
                    element_id = 0;
                    break;        
                    
                // Case 1 resets the recovery fields and then falls through into the start of the
                // repeated children.
                case 1: 
                    level.recoveryState = 2; 
                    level.recoveryIndex = 0; 

                case 2: 
                case 3: 
                    // Start scanning the repeated children from the first one
                    level.saveCount2 = level.elementIndex;
                    // saveCount2 keeps the outer elementIndex; it is put back whenever the
                    // repeated children end, either at the cap or on a kind that does not match.
                    level.elementIndex = 0;
                    level.elementState = 5;
                    continue;
          
                case 6: 
                    // If content ends inside this state, a warning is logged and the scrub context
                    // is flagged; state 0 then finishes the call.
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                                
                        if (cursor.hasScrubContext()) // Flag invalid XML for the scrubber
                            cursor.getScrubContext().hasInvalidXML = true;            
                        
                        level.elementState = 0;
                        continue scan;
                    }
            
                    if (element.elementKind != 2116)
                    {
                        element = cursor.invalidElement(element, 4159,4160,4161);
                        continue scan;
                    }

                    if (!element.qualified)
                    {
                        element = cursor.invalidElement(element, 4159,4160,4161);
                        continue scan;
                    }

                    // Setting state 4 means the next call counts this child and chooses the next
                    // state again, which is what lets children repeat.
                    level.elementState = 4;
                    element_id = cursor.setupElement(2116, transform.backstageTabType);
                    continue scan;
          
                case 4: 
                    // After counting the accepted child, falls through into state 5.
                    level.elementIndex ++;
                    
                case 5: 
                    // At index 255 the repeated children end and state 0 accepts only the end of
                    // content, so children at indices 0 to 254 are accepted: 255 in all.
                    if (level.elementIndex == 255)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue scan;
                    }
            
                    // Example: kind 2116 leads to state 6 and kind 2083 to state 7; any other kind
                    // gives 0, puts the saved index back, and leaves state 0 to end the call or
                    // reject the element.
                    level.elementState = stateForKind(cursor, element);
                    if (level.elementState == 0)
                        level.elementIndex = level.saveCount2;
                    continue scan;
          
                case 7: 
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

                    // Works like state 6 but for kind 2083 with backstageFastCommandButtonType;
                    // the next call again goes through state 4.
                    level.elementState = 4;
                    element_id = cursor.setupElement(2083, transform.backstageFastCommandButtonType);
                    continue scan;
          
default: 
         // An unknown state is reset to 0 instead of raising an error.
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
        // Maps a child's kind to the state that checks it; every other kind gives 0, which ends
        // the repeated children.
        switch ( element.elementKind)
        {
            case 2116: return 6;
            case 2083: return 7;
        }
        return 0;
    }
}
