/*
 * Handles the start, end, navigation and rewrite steps for one group of spreadsheet child
 * elements. sendEvent stores the cursor in `context` and sends the start event either to a
 * listener registered for the spreadsheet namespace or to the cursor's generic event handler;
 * sendEndEvent chooses the same way. moveNextChild reads the next child and runs a state machine
 * kept in the level's elementState. That machine matches the child against fifteen element kinds
 * and sets each one up with a handler field from `transform`. bind and unbind switch the `active`
 * flag and work on the element at the cursor's current depth, and write rebuilds an element's name
 * and prefix before beginWrite clears its attributes. bind, unbind and resolveRef all read the
 * `context` field, so sendEvent must have run on the instance before any of them.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Handler for a group of spreadsheet child elements.
 */
public final class SpreadsheetElementHandler5 implements Cloneable, net.solbero.core.xml.CursorState {

/// Member variables.

    /** The base transform for this class. */
    final MsooxSpreadsheetTransform transform;
    /** Set true when this handler is active. */
    public boolean active;
    /** Set true when this handler is modified. */
    public boolean modified;
    /** Set true when this handler is initialized. */
    private boolean initialized = false;
    /** Currently active xml event context. */
    public net.solbero.core.xml.XmlCursor context;



/// Constructors.


    /** Create and initialize an instance of this class. */
    public SpreadsheetElementHandler5(MsooxSpreadsheetTransform transform) {
        // Keeps the transform whose handler fields moveNextChild passes to setupElement and which
        // bind hands to getElementAttributeIds.
        this.transform = transform;
        
    }

    /** Create an instance of this class. */
    public SpreadsheetElementHandler5() {
        // Leaves transform null; moveNextChild reads fields of this.transform when it sets up a
        // qualified match, so an instance built here throws NullPointerException if navigation
        // reaches that point.
        this.transform = null;
        
    }

    /// Event handler protocol.

    /** Marks this handler inactive. */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor ce) 
           throws IOException
    {
        // Nothing is read here; clearing active only lets a later bind run its full body instead
        // of returning at its guard.
        this.active = false;
        return;
    }

    
    /// Core handler protocol.

    /** Initialize this group or element handler. */
    public final void init(net.solbero.core.xml.TransformLookup transform)
           throws IOException
    {
        // The initialized guard means only the first call reaches initialize; every later call
        // returns without doing anything.
        if (!this.initialized) {
            initialize(transform);
        }
    }

    /**
     * Only sets the initialized flag; the lookup argument is not consulted, so init has no other
     * effect.
     */
    private void initialize(net.solbero.core.xml.TransformLookup transform)
           throws IOException
    {
        this.initialized = true;
    }

    /**
     * Reports the handler's own modified flag, which bind resets to false on each activation; no
     * method in this class sets it to true.
     */
    @Override
    public boolean isModified() 
    {
        return this.modified;
    }

    /** Binds this handler to the attributes of the current element. */
    public final void bind() 
           throws IOException
    {
        // A second bind while still active returns at once, without resetting modified or reading
        // attributes again; unbind or readData must clear active first.
        if (this.active) {
            return;
        }
        this.active = true;
        // Each activation starts out unmodified.
        this.modified = false;
        // context is set only by sendEvent, and clone leaves it null, so calling bind before any
        // sendEvent on this instance throws NullPointerException on the calls below.
        net.solbero.core.xml.XmlCursor me = this.context;
        // The cursor is passed as the lookup, and because of the initialized guard only the first
        // bind on this instance reaches initialize.
        init(me);
        // Fetches the attribute records of the current element for this transform; attributeCount
        // bounds the loop over the attributes array.
        net.solbero.core.xml.ElementInfo element = me.getElementAttributeIds(transform);
        for (int j = 0; j < element.attributeCount; j++) {
            net.solbero.core.xml.ElementInfo.AttributeInfo attinfo = element.attributes[j];
            // Each attribute value is a slice of its owning element's buffer, for example
            // valueOffset 10 with valueLength 3 covers characters 10 to 12 of buf.
            StringBuffer attbuf = attinfo.element.buf;
            int off = attinfo.valueOffset;
            int len = attinfo.valueLength;
            switch (attinfo.kind) {
            default:
                break;
            }
        }
    }

    /** Unbinds this handler and prepares the current element for writing. */
    @Override
    public final void unbind()
           throws IOException
    {
        // Mirrors bind's guard: unbind on an inactive handler does nothing, so the work below runs
        // at most once per successful bind.
        if (!this.active) {
            return;
        }
        // Clearing active first lets the next bind run fully.
        this.active = false;
        net.solbero.core.xml.XmlCursor ctx = this.context;
        // element and element0 are read from the same level slot, so both refer to the record of
        // the element at the cursor's current depth.
        net.solbero.core.xml.ElementInfo element = 
               ctx.levels[ctx.elementLevel].element;
        net.solbero.core.xml.ElementInfo element0 = 
               ctx.levels[ctx.elementLevel].element;
        // The element's buffer is protected through the cursor before the element is handed to
        // beginWrite.
        ctx.protectBuffer(element.buf);
        beginWrite(ctx, element0, element);
    }
    
    /** Produces data for generating new element markup. */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup transform,
                                        net.solbero.core.xml.NamespaceResolver context,
                                        net.solbero.core.xml.XmlNamespace defaultNamespace,
                                        String elementName, 
                                        net.solbero.core.xml.ElementInfo element)
           throws IOException
    {
        // The record is reset and then rebuilt from offset 0 with the name first; elementLength is
        // the whole buffer length after the append, so it equals the name length, 4 for "font",
        // only when reset has left buf empty.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        // The new element always takes the caller's default namespace.
        element.elementNamespace = defaultNamespace;
        // Namespaces are compared by reference: when the element namespace is the record's
        // default, no prefix is stored and prefixLength is 0.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            // Otherwise mapNamespace resolves a prefix through the given resolver, and the prefix
            // is appended right after the name in the same buffer.
            String prefix = element.mapNamespace(element.elementNamespace,
                                                     context);
            // For example, after a 4-character name and a prefix of length 1 in an initially empty
            // buffer, prefixOffset is 4 and prefixLength is 5 minus 4, that is 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Name and prefix are in place before beginWrite marks the element modified and drops its
        // attributes.
        beginWrite(transform, context, element);
    }

    /**
     * Marks the element as modified and clears its attributes.
    */
    public final void beginWrite(net.solbero.core.xml.TransformLookup transform,
                                             net.solbero.core.xml.NamespaceResolver context,
                                             net.solbero.core.xml.ElementInfo element) 
           throws IOException
    {
        // This sets the modified flag on the element record, not the handler's own modified field.
        element.modified = true;
        Object value = null;
        // Setting attributeCount to zero means the element is written with no attributes.
        element.attributeCount = 0;
    }

    /**
     * Returns a copy of this handler that is not tied to a cursor.
    */
    @Override
    public final Object clone()
    {
        // super.clone makes a shallow copy, so the copy gets the same transform reference and the
        // current flag values. Its context is cleared so it is not bound to a cursor until its own
        // sendEvent runs.
        try {
            SpreadsheetElementHandler5 clone = (SpreadsheetElementHandler5) super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here; the catch exists
            // only because the exception is checked.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Empty: no state is taken from the cursor.
     */
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context)
           throws IOException
    {
    }

    /** Sends the start event for the current element. */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context)
           throws IOException
    {
        // Storing the cursor here gives bind, unbind and resolveRef their context, so this call
        // must come before theirs.
        this.context = context;
        // level is the parse record for the cursor's current depth, and elementLevel indexes the
        // levels array.
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        // If a listener is registered for the spreadsheet namespace, it is cast to
        // SpreadsheetEventHandler and receives the element id, the record and this handler. The
        // cast throws ClassCastException for any other listener type.
        net.solbero.core.xml.ElementEventListener nsHandler = 
               context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (nsHandler != null) {
            ((SpreadsheetEventHandler) nsHandler).handle(level.elementId, level.element, this);
            // The listener is remembered on the level as its namespaceHandler; when there is no
            // listener, the cursor's generic eventHandler gets startElement instead.
            level.namespaceHandler = nsHandler;
        } else {
            context.eventHandler.startElement(level.element);
        }
    }

    /** Send the end event for this container. */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) 
           throws IOException
    {
        // Unlike sendEvent, the context field and the level's namespaceHandler are left untouched;
        // the namespace listener is looked up again and chosen the same way as for the start
        // event.
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler = 
               context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (nsHandler != null) {
            ((SpreadsheetEventHandler) nsHandler).endSpreadsheetElementHandler5(level.elementId, level.element);
        } else {
            context.eventHandler.endElement(level.element);
        }
    }

    /** Reactivates the current cursor; no references are resolved here. */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor ctx,
                                          int refCount,
                                          net.solbero.core.xml.StreamState state)
           throws IOException
    {
        // No reference is resolved: ctx, refCount and state are ignored, the stored context is
        // kept and made active, and the result is false on every call. context must already be
        // non-null.
        net.solbero.core.xml.XmlCursor current = this.context;
        boolean resolved;
        resolved = false;
        this.context = current;
        this.context.makeActive();
        return resolved;
    }

    /// Implementation methods.

    
    /** Used to find the next child element during navigation. */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor ce)
           throws IOException
    {
        // A negative eventCode means undecided; the loop below runs until a branch sets it to 0 or
        // setupElement returns a non-negative value.
        int eventCode = -1;
        net.solbero.core.xml.ParseState level = ce.levels[ce.elementLevel];
        // The parent record is read at elementLevel minus 1, so the cursor must be at depth 1 or
        // more.
        net.solbero.core.xml.ParseState pLevel = ce.levels[ce.elementLevel-1];
        // An empty parent element has no children, so 0 is returned without reading anything.
        if (pLevel.element.elementEmpty) return 0;
        // Reads the next element using the same three ids that every invalidElement call below
        // receives; a null result ends navigation with 0.
        net.solbero.core.xml.ElementInfo element = ce.readElementWithMC(transform,false,17612,17613,17614);
        if (element == null) {
            return 0;
        }
        // The level is marked as out of preorder before the state loop runs.
        level.inPreorder = false;
        // elementState persists on the level between calls. State 0 rejects elements, states 1 and
        // 2 restart the scan, 3 and 4 advance and dispatch, 5 to 19 each accept one element kind,
        // and any other value resets to 0.
        while (eventCode < 0) {
            switch (level.elementState) {
            // In state 0 a real element is passed to invalidElement and the loop retries in the
            // same state with the returned record; only NOELEMENT ends the scan with 0.
            case 0:
                if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    element = ce.invalidElement(element,17612,17613,17614);
                    continue;
                }
                eventCode = 0;
                continue;
            // State 1 records recoveryState 2 and recoveryIndex 0, then breaks out of the switch
            // into the restart steps after it.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;
            // State 2 goes straight to the restart steps without touching the recovery fields.
            case 2:
                break;
            // State 3 moves to the next child index and, with no break, falls into state 4.
            case 3:
                level.elementIndex++;
            // State 4 maps the element kind to its state through stateFor; an unknown kind maps to
            // 0, where it is treated as invalid.
            case 4:
                level.elementState = stateFor(ce,element);
                continue;
            // State 5 accepts kind 2193. Any other kind restores elementIndex from saveCount2 and
            // goes to state 3, which adds one and dispatches again by kind. For example, kind 2754
            // seen here ends in state 16.
            case 5:
                if (element.elementKind != 2193) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2193) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        // Only qualified elements are set up. The state is set to 3 first so that
                        // the next call advances past this child, and the setupElement result ends
                        // the loop when it is non-negative.
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2193,this.transform.fontNameType);
                            continue;
                        } else {
                            // An unqualified element of the right kind is passed to
                            // invalidElement, and the loop retries state 5 with the returned
                            // record.
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 6 follows the pattern of state 5 for kind 2747, and a qualified match is set
            // up with intPropertyType.
            case 6:
                if (element.elementKind != 2747) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2747) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2747,this.transform.intPropertyType);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 7 is entered through stateFor for kind 2748 and follows the same mismatch, end
            // and qualified checks as state 5.
            case 7:
                if (element.elementKind != 2748) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2748) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            // Kind 2748 is set up with intPropertyType, the handler that kind 2747 uses too;
                            // kinds 2340, 2122, 2749, 2519, 2750, 2751 and 2752 all share
                            // sharedHandler.
                            eventCode = ce.setupElement(2748,this.transform.intPropertyType);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 8 follows the same pattern for kind 2340.
            case 8:
                if (element.elementKind != 2340) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2340) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2340,this.transform.sharedHandler);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 9 follows the same pattern for kind 2122, and a qualified match is set up with
            // sharedHandler.
            case 9:
                if (element.elementKind != 2122) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2122) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2122,this.transform.sharedHandler);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 10 follows the same pattern for kind 2749.
            case 10:
                if (element.elementKind != 2749) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2749) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2749,this.transform.sharedHandler);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 11 follows the same pattern for kind 2519.
            case 11:
                if (element.elementKind != 2519) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2519) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2519,this.transform.sharedHandler);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 12 follows the same pattern for kind 2750.
            case 12:
                if (element.elementKind != 2750) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2750) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2750,this.transform.sharedHandler);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 13 follows the same pattern for kind 2751.
            case 13:
                if (element.elementKind != 2751) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2751) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2751,this.transform.sharedHandler);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 14 follows the same pattern for kind 2752.
            case 14:
                if (element.elementKind != 2752) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2752) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2752,this.transform.sharedHandler);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 15 follows the same pattern for kind 2753, and a qualified match is set up
            // with colorType.
            case 15:
                if (element.elementKind != 2753) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2753) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2753,this.transform.colorType);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 16 follows the same pattern for kind 2754, and a qualified match is set up
            // with fontSizeType.
            case 16:
                if (element.elementKind != 2754) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2754) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2754,this.transform.fontSizeType);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 17 follows the same pattern for kind 2357, and a qualified match is set up
            // with underlinePropertyType.
            case 17:
                if (element.elementKind != 2357) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2357) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2357,this.transform.underlinePropertyType);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 18 follows the same pattern for kind 2755, and a qualified match is set up
            // with verticalAlignFontPropertyType.
            case 18:
                if (element.elementKind != 2755) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2755) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2755,this.transform.verticalAlignFontPropertyType);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // State 19 follows the same pattern for kind 2756, and a qualified match is set up
            // with fontSchemeType.
            case 19:
                if (element.elementKind != 2756) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 3;
                    continue;
                } else if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (ce.hasLogger()) {
                        ce.getLogger().logWarning("The element '" + ce.getFullPath() + "' ended invalidly");
                    }
                    if (ce.hasScrubContext()) {
                        ce.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                } else {
                    if (element.elementKind != 2756) {
                        element = ce.invalidElement(element,17612,17613,17614);
                        continue;
                    } else {
                        if (element.qualified) {
                            level.elementState = 3;
                            eventCode = ce.setupElement(2756,this.transform.fontSchemeType);
                            continue;
                        } else {
                            element = ce.invalidElement(element,17612,17613,17614);
                            continue;
                        }
                    }
                }
            // Any state outside 0 to 19 resets the current level to 0, so the next iteration
            // rejects the element or ends on NOELEMENT.
            default:
                ce.levels[ce.elementLevel].elementState = 0;
                continue;
            }
            // Reached from recovery states 1 and 2: restart the child scan.
            level.saveCount1 = level.elementIndex;
            // saveCount1 keeps the index reached before the restart; the index then drops to 0,
            // and state 4 dispatches the current element again by its kind.
            level.elementIndex = 0;
            level.elementState = 4;
        }
        // The result is 0 when there is no child to report, or otherwise the value returned by
        // setupElement.
        return eventCode;
    }

    /**
     * A fixed table from element kind to accepting state, for example 2193 gives 5, 2754 gives 16
     * and 2756 gives 19, with any other kind giving 0. A new kind needs both an entry here and a
     * matching state case in moveNextChild.
     */
    private int stateFor(net.solbero.core.xml.XmlCursor ce,
                                     net.solbero.core.xml.ElementInfo element)
            throws IOException
    {
        switch (element.elementKind) {
        case 2122: return 9;
        case 2193: return 5;
        case 2340: return 8;
        case 2357: return 17;
        case 2519: return 11;
        case 2747: return 6;
        case 2748: return 7;
        case 2749: return 10;
        case 2750: return 12;
        case 2751: return 13;
        case 2752: return 14;
        case 2753: return 15;
        case 2754: return 16;
        case 2755: return 18;
        case 2756: return 19;
            default:   return 0;
        }
    }
    

}
