/*
 * Drives one cursor level for an element whose children are read one per call: an optional child
 * of kind 2024, set up with the CT_OnOff type, then an optional child of kind 2025, set up with
 * CT_DecimalNumber, then the element's end. moveNextChild is a resumable state machine.
 * level.elementState records which child comes next, so each call continues where the last one
 * stopped. sendEvent must run first, because it stores the cursor that unbind and resolveRef later
 * dereference. write rebuilds the element's name and prefix in its buffer, and writeAttributes
 * leaves it with no attributes.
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

// Handler for an element with an on/off child followed by a decimal number child
public final class DecimalNumberHandler implements Cloneable, CursorState
{
    /**
     * unbind does work only while this flag is true, and clears it first; readData also clears it,
     * and nothing in this class sets it.
     */
    public   boolean         pending;
    /**
     * Returned by isModified; no method in this class assigns it.
     */
    public   boolean         modified;
    
    // The containing transform
    final    MS2006WordWordmlTransform transform;
    
    // Active flag and context
    private  boolean         active      = false;
    /**
     * Stored by sendEvent and dereferenced by unbind and resolveRef, so sendEvent has to run
     * before either of them; clone sets it to null so that a copy starts unbound.
     */
    public   XmlCursor       context;
    
    // Constructor requires the containing transform
    public DecimalNumberHandler(final MS2006WordWordmlTransform transform)
    {
        // moveNextChild needs this constructor, because it reads the foreign types cached on
        // transform and writes them there on first use.
        this.transform = transform;
    }
    
    public DecimalNumberHandler()
    {
        // With transform null, moveNextChild would dereference null, so an instance built here is
        // limited to the methods that never touch transform.
        this.transform = null;
    }
    
    // Nothing to read; just clear the pending flag
    public final void readData(final XmlCursor context) throws IOException
    {
        // The element carries no text or attribute data of its own, so loading it only resets the
        // pending flag.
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
        // pending is cleared before the rewrite, so a second call returns at once instead of
        // rebuilding again.
        pending = false;
        
        final XmlCursor context = this.context;
        // Both locals point at the same element at the cursor's current level, so the attributes
        // are rebuilt in place on that element after its buffer is passed to protectBuffer.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo readElement = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeAttributes(context, readElement, element);
    }
    
    /**
     * Builds the element from scratch. The local name goes at offset 0, and the mapped prefix
     * follows it when the namespace is not the default. Example: name "num" with prefix "w" gives
     * elementOffset 0, elementLength 3, prefixOffset 3, prefixLength 1.
     */
    public final void write(TransformLookup anyAttribLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        element.reset();
        
        element.elementOffset       = 0;
        element.buf.append(name);
        // The buffer length after appending equals the name's length only if reset leaves the
        // buffer empty.
        element.elementLength       = element.buf.length();
        element.elementNamespace    = namespace;
        
        // This is a reference comparison of namespace objects. A match needs no prefix, so only
        // prefixLength is set and prefixOffset keeps its old value.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // Attributes are written last, so their offsets fall after the name and prefix in the same
        // buffer.
        writeAttributes(anyAttribLookup, namespaceResolver, element);
    }
    
    public final void writeAttributes(TransformLookup anyAttribLookup, NamespaceResolver namespaceResolver, ElementInfo element)
        throws IOException
    {
        // This element has no attributes, so the element is only flagged as modified and its count
        // set to zero.
        element.modified     = true;
        element.attributeCount = 0;
        
    }
    
    public final Object clone()
    {
        try
        {
            // Object.clone makes a shallow copy, so the copy shares transform with this instance.
            DecimalNumberHandler clone = (DecimalNumberHandler) super.clone();
            clone.context = null;
            return clone;
        }
        catch (final CloneNotSupportedException cne)
        {
            // Because the class implements Cloneable, Object.clone does not throw here.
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
            // The cursor saved here is the one unbind and resolveRef use later.
            this.context = context;
            ParseState level = context.levels[context.elementLevel];
        
        // A listener registered for the wordml namespace takes precedence. It receives the level
        // id, the element and this handler through its a method, and is saved on the level as
        // namespaceHandler. Without one, the cursor's generic eventHandler gets a plain
        // startElement.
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
        
        // The listener is looked up again rather than read from level.namespaceHandler. Its f
        // method receives the end; otherwise the generic endElement does.
        ElementEventListener nsh = context.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (nsh != null)
            ((WordmlEventHandler)nsh).f(level.elementId, level.element);
        else
            context.eventHandler.endElement(level.element);
    }
    
    // Accept a ComplexType reference; reactivates the stored context
    public boolean resolveRef(XmlCursor context, int id, StreamState refBean) throws IOException
    {
        // The three arguments are ignored. The method reactivates the cursor saved by sendEvent
        // and always returns false.
        final XmlCursor current    = this.context;
        boolean stopFlag           = false;
        
        this.context = current;
        this.context.makeActive();

        return stopFlag;
    }
    
    public final int moveNextChild(final XmlCursor context) throws IOException
    {
        
        
        // The public entry only delegates; all of the state handling is in moveNextChild1.
        return moveNextChild1(context);
    }
    
    // Walks the children in order; the element state records which child is expected next
    private int moveNextChild1(final XmlCursor context) throws IOException
    {
        int              setupStatus;
        
        // A negative status keeps the loop running; the first status of zero or more ends it and
        // is returned.
        setupStatus = -1;
        
        final ParseState level = context.levels[context.elementLevel];
        // Nothing to read when the parent element is empty
        ParseState parentLevel = context.levels[context.elementLevel - 1];
        // This reads the level above, so it needs elementLevel of at least 1. An empty parent has
        // nothing to read, so the method returns 0 without touching elementState.
        if (parentLevel.element.elementEmpty)
            return 0;
        ElementInfo readElement = context.readElementWithMC(
                transform, false, 
                        4054, 4055, 4056 );
        // A null read returns before any state changes, so the next call resumes in the same
        // state. The three numbers are passed unchanged to every invalidElement call below.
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
                    // Anything other than the end marker goes to invalidElement, and its
                    // replacement is checked in state 0 again until the end marker arrives and the
                    // loop ends with 0.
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
                    // Only state 1 sets recoveryState and recoveryIndex. States 1 to 3 then leave
                    // the switch for the first-child checks below it.
                    level.recoveryState  = 2;
                    level.recoveryIndex  = 0;
                    break;
                    
                case 2:
                case 3:
                    break;
                    
                // Decimal number child
                case 4:
                    // A kind mismatch means the optional decimal child is absent. elementIndex is
                    // rewound to saveCount2, and state 0 re-examines the same element, which must
                    // then be the end marker.
                    if (readElement.elementKind != 2025)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    
                    // An end marker here is handled as an invalid ending. A warning is logged when
                    // a logger exists, hasInvalidXML is flagged when a scrub context exists, and
                    // state 0 then accepts the end.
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
                    
                    if (readElement.elementKind != 2025)
                    {
                        readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                        continue;
                    }
                    
                    // An unqualified element of the right kind is also replaced through
                    // invalidElement and checked again in state 4.
                    if (!readElement.qualified)
                    {
                        readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                        continue;
                    }
                    
                    // The state is advanced before setupElement, so the next call expects only
                    // this element's end. Example: with children [kind 2025], state 1 sees no 2024
                    // and moves to 4, where the element matches, and the call returns
                    // setupElement's status.
                    level.elementState   = 0;
                    // The foreign type is looked up on first use
                    if (transform.decimalNumberType == null)
                        transform.decimalNumberType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                "CT_DecimalNumber");
                    setupStatus = context.setupElement(2025, transform.decimalNumberType);
                    continue;
                    
                default:
                    // An unknown state falls back to 0, and the same element is checked there.
                    context.levels[context.elementLevel].elementState =
                    0;
                    continue;
            }
            
            // States 1 to 3: on/off child
            if (readElement.elementKind != 2024)
            {
                // The optional first child is absent. elementIndex is rewound, and state 4 tests
                // the same element.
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
                
                level.elementState = 0;
                continue;
            }
            
            if (readElement.elementKind != 2024)
            {
                readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                continue;
            }
            
            if (!readElement.qualified)
            {
                readElement = context.invalidElement(readElement, 4054, 4055, 4056);
                continue;
            }
            
            // The state is set to 4 before setup, so the next call looks for the decimal child.
            // CT_OnOff is fetched once and cached on transform like the decimal type.
            level.elementState   = 4;
            // The foreign type is looked up on first use
            if (transform.onOffType == null)
                transform.onOffType = context.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
            setupStatus = context.setupElement(2024, transform.onOffType);
        }

        
        // The result is 0 once the element's end is read, or otherwise the non-negative status
        // from setupElement for the child just started.
        return setupStatus;
    }
}
