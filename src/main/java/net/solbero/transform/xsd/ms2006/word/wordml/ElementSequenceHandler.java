/*
 * Drives one cursor level for an element with up to four optional children read in a fixed order:
 * kinds 2048, 2049, 2050 and 2051, started with the keymaps, keymaps, toolbars and acds types from
 * the transform. Each moveNextChild call reads one element, skips past absent children by
 * advancing level.elementState, starts the matching child, and returns. A later call resumes in
 * the stored state, and the loop finishes by accepting the element's end in state 0. sendEvent
 * stores the cursor that unbind and resolveRef dereference, so it must come first. write rebuilds
 * the name and prefix, with no attributes.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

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

// Handler for an element whose children form a fixed sequence
public final class ElementSequenceHandler implements Cloneable, CursorState
{
    /**
     * unbind acts only while this is true and clears it; readData clears it too, and this class
     * never sets it.
     */
    public   boolean         pending;
    /**
     * Returned by isModified; unchanged by any method here.
     */
    public   boolean         modified;
    
    // The containing transform
    final    MS2006WordWordmlTransform transform;
    
    // Active flag and context
    private  boolean         active      = false;
    /**
     * Set by sendEvent and used by unbind and resolveRef, which fail on null; clone sets the
     * copy's value to null.
     */
    public   XmlCursor       context;
    
    // Constructor requires the containing transform
    public ElementSequenceHandler(final MS2006WordWordmlTransform transform)
    {
        // moveNextChild reads the child types from transform, so it requires this constructor.
        this.transform = transform;
    }
    
    public ElementSequenceHandler()
    {
        // transform stays null, so moveNextChild, which reads transform's type fields, cannot run
        // on an instance built this way.
        this.transform = null;
    }
    
    // Nothing to read; just clear the pending flag
    public final void readData(final XmlCursor context) throws IOException
    {
        // There is no element data to load, so only the pending flag is reset.
        pending = false;
    }
    
    // Return true if this element is modified
    public boolean isModified()
    {
        return modified;
    }
    
    public final void unbind() throws IOException
    {
        if (!pending) return;
        // Clearing the flag first makes a repeated call return without rebuilding.
        pending = false;
        
        final XmlCursor context = this.context;
        // Both locals refer to the element at the current level; its buffer goes to protectBuffer
        // before its attributes are rewritten.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo readElement = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeAttributes(context, readElement, element);
    }
    
    /**
     * Writes the local name at offset 0 and, for a non-default namespace, the mapped prefix right
     * after it. Example: "acd" with prefix "wne" yields elementLength 3, prefixOffset 3,
     * prefixLength 3.
     */
    public final void write(TransformLookup anyAttribLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        element.reset();
        
        element.elementOffset       = 0;
        element.buf.append(name);
        // This length is the name's length only when reset has emptied the buffer.
        element.elementLength       = element.buf.length();
        element.elementNamespace    = namespace;
        
        // Namespaces are compared by reference; the default one gets prefixLength 0 and no prefix
        // text.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // Called last so that any attribute text would follow the name and prefix in the buffer.
        writeAttributes(anyAttribLookup, namespaceResolver, element);
    }
    
    public final void writeAttributes(TransformLookup anyAttribLookup, NamespaceResolver namespaceResolver, ElementInfo element)
        throws IOException
    {
        // There are no attributes to write: the element is flagged as modified and its attribute
        // count is zeroed.
        element.modified     = true;
        element.attributeCount = 0;
        
    }
    
    public final Object clone()
    {
        try
        {
            // The copy is shallow, so it keeps the same transform; context is cleared so that the
            // copy must be bound by sendEvent.
            ElementSequenceHandler clone = (ElementSequenceHandler) super.clone();
            clone.context = null;
            return clone;
        }
        catch (final CloneNotSupportedException cne)
        {
            // The class implements Cloneable, so this branch is not reached.
            throw new Error("Can't happen???");
        }
    }
    
    public void setVariables(XmlCursor context) throws IOException
    {
    }
    
    // Method to send an event to the application
    public final void sendEvent(XmlCursor context) throws IOException
    {
        {
            // Saved for unbind and resolveRef.
            this.context = context;
            ParseState level = context.levels[context.elementLevel];
        
        // A wordml listener gets the level id, element and this handler through a, and is recorded
        // on the level. Without one, the generic startElement is used.
        ElementEventListener nsh = context.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (nsh != null)
        {
            ((WordmlEventHandler)nsh).a(level.elementId, level.element, this);
            level.namespaceHandler = nsh;
        }
        else
            context.eventHandler.startElement(level.element);
        }
    }
    
    // Method to send an end element event to the application
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState level = context.levels[context.elementLevel];
        
        // The end goes to the listener's p method if a wordml listener is registered, and to
        // endElement otherwise.
        ElementEventListener nsh = context.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (nsh != null)
            ((WordmlEventHandler)nsh).p(level.elementId, level.element);
        else
            context.eventHandler.endElement(level.element);
    }
    
    // Accept a ComplexType reference; reactivates the stored context
    public boolean resolveRef(XmlCursor context, int id, StreamState refBean) throws IOException
    {
        // The arguments play no part: the saved cursor is made active again and false is always
        // returned.
        final XmlCursor current    = this.context;
        boolean stopFlag           = false;
        
        this.context = current;
        this.context.makeActive();

        return stopFlag;
    }
    
    public final int moveNextChild(final XmlCursor context) throws IOException
    {
        
        
        // The state machine lives in moveNextChild1.
        return moveNextChild1(context);
    }
    
    // Walks the children in order; the element state records which child is expected next
    private int moveNextChild1(final XmlCursor context) throws IOException
    {
        int              setupStatus;
        
        // A negative value keeps the loop going; setupElement's result or the accepted end sets a
        // value of zero or more.
        setupStatus = -1;
        
        final ParseState level = context.levels[context.elementLevel];
        // Nothing to read when the parent element is empty
        ParseState parentLevel = context.levels[context.elementLevel - 1];
        // Reads the level above, so elementLevel must be at least 1. An empty parent yields 0 and
        // leaves the state untouched.
        if (parentLevel.element.elementEmpty)
            return 0;
        ElementInfo readElement = context.readElementWithMC(
                transform, false, 
                        4054, 4055, 4056 );
        // If the read returns null, the method exits with 0 and the state stays put for the next
        // call.
        if (readElement == null)
            return 0;
        level.inPreorder = false;
        
        while (setupStatus < 0)
        {
            // Dispatch on state
            switch (level.elementState)
            {
                // Only the end of this element is valid here
                case 0:
                    // In state 0, every element except the end marker is passed to invalidElement.
                    // The replacement is tested again here, and the end marker finishes with
                    // status 0.
                    if (readElement != ElementInfo.NOELEMENT)
                    {
                        readElement = context.invalidElement(
                                readElement, 4054, 4055, 4056);
                        continue;
                    }
                    
                    // Leave the loop
                    setupStatus = 0;
                    continue;
                    
                case 1:
                    // Only state 1 records recoveryState 2 and recoveryIndex 0 before the
                    // first-child checks after the switch.
                    level.recoveryState  = 2;
                    level.recoveryIndex  = 0;
                    break;
                    
                case 2:
                case 3:
                    break;
                    
                // Second child
                case 4:
                    // When the element is not kind 2049, the second child is absent. elementIndex
                    // is rewound to saveCount2, and state 5 re-tests the same element.
                    if (readElement.elementKind != 2049)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 5;
                        continue;
                    }
                    
                    // An end marker here is an invalid ending. It is logged if a logger exists,
                    // hasInvalidXML is set if a scrub context exists, and state 0 then takes the
                    // end.
                    if (readElement == ElementInfo.NOELEMENT)
                    {
                        // Complain about the invalid ending
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath()  + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        
                        level.elementState = 0;
                        continue;
                    }
                    
                    if (readElement.elementKind != 2049)
                    {
                        readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                        continue;
                    }
                    
                    // A right-kind but unqualified element is replaced through invalidElement and
                    // tested again in this state.
                    if (!readElement.qualified)
                    {
                        readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                        continue;
                    }
                    
                    // The state is moved to 5 before setup, so the next call starts looking at the
                    // third child.
                    level.elementState   = 5;
                    // Both the first and the second child are set up with keymapsType.
                    setupStatus = context.setupElement(2049, transform.keymapsType);
                    continue;
                    
                // Third child
                case 5:
                    // This check skips an absent third child to state 6 without consuming the
                    // element.
                    if (readElement.elementKind != 2050)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 6;
                        continue;
                    }
                    
                    if (readElement == ElementInfo.NOELEMENT)
                    {
                        // Complain about the invalid ending
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath()  + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        
                        level.elementState = 0;
                        continue;
                    }
                    
                    if (readElement.elementKind != 2050)
                    {
                        readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                        continue;
                    }
                    
                    if (!readElement.qualified)
                    {
                        readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                        continue;
                    }
                    
                    // State 6 is stored before the toolbars child is started.
                    level.elementState   = 6;
                    setupStatus = context.setupElement(2050, transform.toolbarsType);
                    continue;
                    
                // Fourth child
                case 6:
                    // A mismatch at the last slot hands the element to state 0, where only the end
                    // marker is accepted. Example: children [2050, 2048] reach state 6 after 2050,
                    // so the following 2048 fails here and is passed to invalidElement in state 0.
                    if (readElement.elementKind != 2051)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    
                    if (readElement == ElementInfo.NOELEMENT)
                    {
                        // Complain about the invalid ending
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath()  + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        
                        level.elementState = 0;
                        continue;
                    }
                    
                    if (readElement.elementKind != 2051)
                    {
                        readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                        continue;
                    }
                    
                    if (!readElement.qualified)
                    {
                        readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                        continue;
                    }
                    
                    // State 0 is set before setup, so after the fourth child only the end can
                    // follow. Example: children [2048, 2051] take three calls: 2048 starts in
                    // state 1, 2051 falls through states 4 and 5 and starts in state 6, and the
                    // end is accepted in state 0.
                    level.elementState   = 0;
                    setupStatus = context.setupElement(2051, transform.acdsType);
                    continue;
                    
                default:
                    // An unrecognised state falls back to 0 and re-checks the same element.
                    context.levels[context.elementLevel].elementState =
                    0;
                    continue;
            }
            
            // States 1 to 3: first child
            if (readElement.elementKind != 2048)
            {
                // A first element that is not kind 2048 means the first child is absent; state 4
                // tests the same element.
                level.elementIndex = level.saveCount2;
                level.elementState = 4;
                continue;
            }
            
            if (readElement == ElementInfo.NOELEMENT)
            {
                // Complain about the invalid ending
                if (context.hasLogger())
                    context.getLogger().logWarning("The element '" + context.getFullPath()  + "' ended invalidly");
                if (context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                
                // An end marker in states 1 to 3 is logged and flagged like in the other states,
                // then accepted by state 0.
                level.elementState = 0;
                continue;
            }
            
            if (readElement.elementKind != 2048)
            {
                readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                continue;
            }
            
            if (!readElement.qualified)
            {
                readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                continue;
            }
            
            // The state is advanced to 4 before the first child is started with the keymaps type.
            level.elementState   = 4;
            setupStatus = context.setupElement(2048, transform.keymapsType);
        }

        
        // The result is 0 after the end is read; otherwise it is the child's setup status.
        return setupStatus;
    }
}
