/*
 * Handles elements of the wordprocessing namespace for an XmlCursor. sendEvent and sendEndEvent
 * pass start and end events to the WordprocessingHandler registered for that namespace, or to the
 * cursor's generic handler when none is registered. moveNextChild checks and sets up each child
 * element. It is a resumable state machine whose progress lives in the cursor's ParseState for the
 * current level: it returns after each accepted child and picks up from elementState on the next
 * call. unbind (when pending) and resolveRef read the context that sendEvent binds, so sendEvent
 * must come first; content types and lazily cached foreign name ids come from the shared transform
 * object.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

/**
 * The cursor drives this handler through the CursorState calls. clone gives a copy that shares
 * transform but has no bound cursor.
 */
public final class OpenXmlWordprocessingHandler implements Cloneable, CursorState
{

/**
 * The transform supplies every content type passed to setupElement in moveNextChild, and it holds
 * the caches for foreign types and name ids.
 */
public OpenXmlWordprocessingHandler(final MsooxWordProcessingTransform transform) {
		this.transform = transform;
	}

    /**
     * Gate for unbind, which does nothing while this is false. Both readData and unbind clear it.
     */
    public boolean pending;
    /**
     * Only isModified reports this flag. initElement marks the ElementInfo it receives, not this
     * field.
     */
    public boolean modified;
    private boolean initialized = false;
    /**
     * Bound by sendEvent and cleared to null by clone. unbind and resolveRef read it without a
     * null check, so they need a sendEvent on this instance first.
     */
    public XmlCursor context;

    /**
     * Object.clone copies fields shallowly, so clones share this object. A foreign type or name id
     * cached on it by moveNextChild is then visible to every clone.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * This leaves transform null. moveNextChild reads a content type from transform for each
     * matched child, which would throw NullPointerException on an instance made here.
     */
    public OpenXmlWordprocessingHandler() {
		transform = null;
	}

	@Override
	public final void
    readData(XmlCursor context)
    throws IOException
    {
        // The context argument is ignored. The only effect is clearing pending, so a following
        // unbind returns at once unless pending is set again.
        pending = false;
	}

    @Override
    public boolean
    isModified()
    {
        // Returns the handler's own flag. Marking an ElementInfo through initElement does not
        // change it.
        return modified;
    }

    @Override
    public final void
    unbind(
	)
    throws IOException
    {
        // Nothing is rebound unless pending is set.
        if (!pending) return;
        // Pending is cleared before the work starts, so the rebinding runs at most once per
        // pending flag, even if initElement throws.
        pending = false;
        // context must have been set by sendEvent. On a fresh clone it is null and the array
        // access below would throw NullPointerException.
        final XmlCursor csr = context;
        final ElementInfo element = csr.levels[csr.elementLevel].element;
        // Both reads use the same level slot, so element and top are one object.
        final ElementInfo top = csr.levels[csr.elementLevel].element;
        csr.protectBuffer(element.buf);
        this.initElement(csr, top, element);
    }

    @Override
    public final void
    write(
	        final TransformLookup  lookup,
          final NamespaceResolver mapper,
          final XmlNamespace      namespace,
          final String            elementName,
          final ElementInfo       element)
    throws IOException 
    {
                // The name is placed at offset 0. elementLength is read from the buffer length
                // after the append, so it equals the name length only when reset leaves buf empty.
                element.reset();
                element.elementOffset = 0;
                element.buf.append(elementName);
                element.elementLength = element.buf.length();
                element.elementNamespace = namespace;
                // Namespaces are compared by reference, not equals. When the element is in the
                // default namespace, no prefix is written and only prefixLength is set to zero.
                if ( element.elementNamespace == element.defaultNamespace ) {
                        element.prefixLength = 0;
                } else {
                        final String prefix = element.mapNamespace (element.elementNamespace, mapper);
                        // The prefix goes after the name in the buffer. For example, name "sdt" in
                        // an empty buffer and prefix "w" give elementLength 3, prefixOffset 3 and,
                        // after the append, prefixLength 4 - 3 = 1.
                        element.prefixOffset = element.buf.length();
                        element.buf.append (prefix);
                        element.prefixLength = element.buf.length() - element.prefixOffset;
                }
                // The element is handed on to be marked modified and to have its attribute count
                // cleared.
                this.initElement (lookup, mapper, element);
    }

    /**
     * Gets its result without using lookup or mapper: it marks the given element modified and sets
     * its attributeCount to zero, so the element carries no attributes afterwards.
     */
    public final void
    initElement(        final TransformLookup  lookup,  
                  final NamespaceResolver mapper, 
                  final ElementInfo parent 
   )
    throws IOException 
    {
        parent.modified = true;
        Object tmp = null;
        int count = 0;
        // count is still 0 here, since nothing between its declaration and this line changes it.
        parent.attributeCount = count;
    }

    @Override
    public final Object clone() {
        try {
                        // super.clone copies fields shallowly. pending and modified carry over,
                        // and transform stays the same shared object.
                        final OpenXmlWordprocessingHandler handler = (OpenXmlWordprocessingHandler) super.clone();
                        // Clearing context keeps the copy from acting on the original's cursor
                        // until its own sendEvent binds one.
                        handler.context = null;
                        return handler;
                } catch (final CloneNotSupportedException e) {
                        // The class implements Cloneable, so Object.clone does not throw here; the
                        // catch exists only because the exception is checked.
                        throw new Error("Can't happen???");
                }
    }
    // CursorState

    @Override
    public
    void
    setVariables(final XmlCursor cursor)
		    throws IOException {
	}

    /**
     * Sends the start event for the current level. When a namespace listener is found, it also
     * records that listener on the level.
     */
    @Override
    public final void
    sendEvent(final XmlCursor cursor)
    throws IOException
    {
        // context is bound before any listener runs, so anything the listener calls on this
        // handler, such as unbind, finds the cursor.
        this.context = cursor;
        final ParseState level = cursor.levels[cursor.elementLevel];
        // The listener is looked up on each call, keyed by the wordprocessing namespace. A
        // listener that is not a WordprocessingHandler makes the cast below throw
        // ClassCastException.
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).handle (level.elementId, level.element, this);
            // namespaceHandler is set only in this branch. On the fallback path the level keeps
            // whatever value it had.
            level.namespaceHandler = eventHandler;
        } else {
            // With no namespace listener, the cursor's generic handler gets the plain start event.
            cursor.eventHandler.startElement (level.element);
        }

    }
    /**
     * Mirrors sendEvent for the end of the element. It neither rebinds context nor reads the
     * level's namespaceHandler; it looks the listener up again instead.
     */
    @Override
    public final void
    sendEndEvent(final XmlCursor cursor)
    throws IOException
    {
        final ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler) eventHandler).afterOpenXmlWordprocessingHandler (level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement (level.element);
        }


    }

                /**
                 * Makes the bound cursor active again; no reference is resolved here.
                 * @param cursor
                 * @param eventId
                 * @param parent
                 * @return always false
                 * @throws IOException
                 */
    @Override
    public boolean
    resolveRef(final XmlCursor cursor, final int eventId, final StreamState parent)
     throws IOException
    {
        // The cursor, eventId and parent arguments are not used; the cursor bound by sendEvent is
        // the one made active.
        final XmlCursor activeContext = this.context;
        boolean res = false;
        this.context = activeContext;  
        // A null context, as on a fresh clone, throws NullPointerException here.
        this.context.makeActive();
        return res;
    }

    // Steps through the child elements; returns the id set up for the next child, or 0 when there is none.
    @Override
    public final int
    moveNextChild(final XmlCursor cursor)
    throws IOException
    {
        // -1 keeps the loop below running. Any state that assigns result ends it: 0 for no further
        // child, otherwise the value setupElement returns, as long as that value is not negative.
        int result = -1;
        // Progress survives between calls in this ParseState. elementState, elementIndex and the
        // save fields tell the next call where to resume.
        final ParseState level = cursor.levels[cursor.elementLevel];
        // This reads the parent level at elementLevel - 1, so it needs elementLevel of at least 1.
        // An empty parent yields 0 before any child is read.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
        // The three codes passed here also go with every invalidElement call below.
        ElementInfo element = cursor.readElementWithMC( transform, false, 33457, 33458, 33459);
        // A null read returns 0 and leaves elementState as it was for the next call.
        if (element == null) return 0;
        level.inPreorder = false;
        // Each continue re-enters the switch, either with a new elementState or with a replacement
        // element from invalidElement, until result is assigned.
        while (result < 0) {
        switch (level.elementState) {
        // In state 0 a real element is handed to invalidElement and its replacement is examined in
        // state 0 again. Only NOELEMENT ends the call with 0. State 0 is not reset here, so later
        // calls at this level also pass every child through invalidElement.
        case 0:  // Done state
            if (element != ElementInfo.NOELEMENT) element = cursor.invalidElement (element, 33457, 33458, 33459);
            else result = 0;
            continue;
        // Records the recovery fields, then falls through into state 2.
        case 1:
            level.recoveryState = 2;
            level.recoveryIndex = 0;
        case 2:
            // The current index is saved in saveCount1 and counting restarts at 0. Moving to state
            // 4 makes the next pass classify the element.
            level.saveCount1 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 4;
            continue;
        // Every accepted child leaves state 3, so the next call first counts one more child here
        // and then falls through to classify the newly read element.
        case 3:  // Next Child
            level.elementIndex++;
        case 4:
            // stateForElement turns the element kind into a state. For example, kind 2476 gives 5,
            // twelve kinds give 24, and unknown kinds give 0.
            level.elementState = stateForElement(cursor, element);
            continue;
        case 5:
            // Reached for kind 2476. For a qualified element, state 3 is stored first and result
            // becomes setupElement(2476, paraRPrType), which ends the loop.
            switch (element.elementKind) {

            case 2476:
                // This runs only if NOELEMENT itself carries this kind. It logs a warning with the
                // full path, flags invalid XML on the scrub context, and drops to state 0, which
                // then returns 0.
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2476:
                    // An unqualified element is replaced through invalidElement and the loop stays
                    // in state 5. The outer switch then dispatches the replacement, so any other
                    // kind goes to the default branch.
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    // elementState is set to 3 before result, so the next call resumes by counting
                    // this child.
                    result = cursor.setupElement (2476, transform.paraRPrType);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                // Reached when a replacement element has another kind. elementIndex is restored
                // from saveCount2, a field this method reads but never writes, and state 3 sends
                // the element back through classification.
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // Kind 2866, accepted as setupElement(2866, stringType), with the same checks and fallback
        // as state 5.
        case 6:
            switch (element.elementKind) {

            case 2866:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2866:
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    result = cursor.setupElement(2866, transform.stringType);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // Kind 2585 is accepted with ExportVisitor, the same type state 14 uses for kind 2278.
        case 7:
            switch (element.elementKind) {

            case 2585:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2585:
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    result = cursor.setupElement(2585, transform.ExportVisitor);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // Kind 2586 is accepted with DocumentVisitor; the rest follows state 5.
        case 8:
            switch (element.elementKind) {

            case 2586:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2586:
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    result = cursor.setupElement(2586, transform.DocumentVisitor);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // Kind 2867 is accepted with lockType; the rest follows state 5.
        case 9:
            switch (element.elementKind) {

            case 2867:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2867:
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    result = cursor.setupElement(2867, transform.lockType);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // Kind 2868 is accepted with placeholderType; the rest follows state 5.
        case 10:
            switch (element.elementKind) {

            case 2868:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2868:
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    result = cursor.setupElement(2868, transform.placeholderType);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // Kind 2869 is accepted with StreamSlice, which state 13 also uses for kind 2871.
        case 11:
            switch (element.elementKind) {

            case 2869:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2869:
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    result = cursor.setupElement(2869, transform.StreamSlice);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // Kind 2870 is accepted with dataBindingType; the rest follows state 5.
        case 12:
            switch (element.elementKind) {

            case 2870:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2870:
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    result = cursor.setupElement(2870, transform.dataBindingType);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // Kind 2871 shares StreamSlice with kind 2869 in state 11.
        case 13:
            switch (element.elementKind) {

            case 2871:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2871:
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    result = cursor.setupElement(2871, transform.StreamSlice);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // Kind 2278 shares ExportVisitor with kind 2585 in state 7.
        case 14:
            switch (element.elementKind) {

            case 2278:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2278:
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    result = cursor.setupElement(2278, transform.ExportVisitor);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // Kind 2872 maps here; the rest follows state 5.
        case 15:
            switch (element.elementKind) {

            case 2872:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                switch (element.elementKind) {
                case 2872:
                    if (element.qualified == false) {
                        element = cursor.invalidElement (element, 33457, 33458, 33459);
                        continue;
                    }
                    level.elementState = 3;
                    // Kind 2872 reuses transform.stringType rather than a type of its own.
                    result = cursor.setupElement(2872, transform.stringType);
                    continue;
                default:
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
            default:
                level.elementIndex = level.saveCount2;
                level.elementState = 3;
                continue;
            }
        // From here to state 23, NOELEMENT is checked before the kind. When input ends in one of
        // these states, a warning is logged (if a logger exists), the scrub context is flagged,
        // and state 0 returns 0 on the same call.
        case 16:  // checkbox group
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 24873:
                if (element.qualified == false) {
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 3;
                // A null type and a -1 name id act as "not yet looked up". Both are filled once
                // and stored on the shared transform, so later matches and clones skip the lookup.
                if (transform.sdtCheckboxType == null) transform.sdtCheckboxType = cursor.getForeignType ("http://schemas.microsoft.com/office/word/2010/wordml", "CT_SdtCheckbox");
                if (transform.checkboxNameId == -1) transform.checkboxNameId = cursor.getForeignNameId ("http://schemas.microsoft.com/office/word/2010/wordml", "checkbox");
                // Unlike states 5 to 15, the id passed to setupElement comes from the foreign name
                // lookup, not from the element kind.
                result = cursor.setupElement (transform.checkboxNameId, transform.sdtCheckboxType);
                continue;
            default:
                // A replacement from invalidElement is examined again in state 16. If it is
                // NOELEMENT, the check above leads to state 0.
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
        case 17:  // entityPicker group
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 24874:
                if (element.qualified == false) {
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 3;
                // emptyType is shared with state 19; whichever state matches first fills the
                // cache.
                if (transform.emptyType == null) transform.emptyType = cursor.getForeignType ("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
                // The type comes from the main wordprocessing namespace URI, while the name id is
                // looked up in a different URI.
                if (transform.entityPickerNameId == -1) transform.entityPickerNameId = cursor.getForeignNameId ("http://schemas.microsoft.com/office/word/2010/wordml", "entityPicker");
                result = cursor.setupElement (transform.entityPickerNameId, transform.emptyType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
        case 18:  // repeatingSection group
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 8875:
                if (element.qualified == false) {
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 3;
                // Both the type and the name id for kind 8875 come from the same foreign namespace
                // URI.
                if (transform.sdtRepeatedSectionType == null) transform.sdtRepeatedSectionType = cursor.getForeignType ("http://schemas.microsoft.com/office/word/2012/wordml", "CT_SdtRepeatedSection");
                if (transform.repeatingSectionNameId == -1) transform.repeatingSectionNameId = cursor.getForeignNameId ("http://schemas.microsoft.com/office/word/2012/wordml", "repeatingSection");
                result = cursor.setupElement (transform.repeatingSectionNameId, transform.sdtRepeatedSectionType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
        case 19:  // repeatingSectionItem group
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 8876:
                if (element.qualified == false) {
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 3;
                // Fills or reuses the emptyType cache shared with state 17.
                if (transform.emptyType == null) transform.emptyType = cursor.getForeignType ("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
                if (transform.repeatingSectionItemNameId == -1) transform.repeatingSectionItemNameId = cursor.getForeignNameId ("http://schemas.microsoft.com/office/word/2012/wordml", "repeatingSectionItem");
                result = cursor.setupElement (transform.repeatingSectionItemNameId, transform.emptyType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
        case 20:  // color group
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 8041:
                if (element.qualified == false) {
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 3;
                // colorType is looked up in the main namespace URI, while the name id for color
                // comes from another URI.
                if (transform.colorType == null) transform.colorType = cursor.getForeignType ("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Color");
                if (transform.colorNameId == -1) transform.colorNameId = cursor.getForeignNameId ("http://schemas.microsoft.com/office/word/2012/wordml", "color");
                result = cursor.setupElement (transform.colorNameId, transform.colorType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
        case 21:  // appearance group
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 8877:
                if (element.qualified == false) {
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 3;
                // Kind 8877 fills sdtAppearanceType and appearanceNameId on first use.
                if (transform.sdtAppearanceType == null) transform.sdtAppearanceType = cursor.getForeignType ("http://schemas.microsoft.com/office/word/2012/wordml", "CT_SdtAppearance");
                if (transform.appearanceNameId == -1) transform.appearanceNameId = cursor.getForeignNameId ("http://schemas.microsoft.com/office/word/2012/wordml", "appearance");
                result = cursor.setupElement (transform.appearanceNameId, transform.sdtAppearanceType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
        case 22:  // webExtensionLinked group
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 8878:
                if (element.qualified == false) {
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 3;
                // onOffElementType is shared by states 22 and 23 in the same way that emptyType is
                // shared.
                if (transform.onOffElementType == null) transform.onOffElementType = cursor.getForeignType ("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
                // Each of states 22 and 23 has its own name-id cache, even though they share the
                // type.
                if (transform.webExtensionLinkedNameId == -1) transform.webExtensionLinkedNameId = cursor.getForeignNameId ("http://schemas.microsoft.com/office/word/2012/wordml", "webExtensionLinked");
                result = cursor.setupElement (transform.webExtensionLinkedNameId, transform.onOffElementType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
        case 23:  // webExtensionCreated group
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 8879:
                if (element.qualified == false) {
                    element = cursor.invalidElement (element, 33457, 33458, 33459);
                    continue;
                }
                level.elementState = 3;
                if (transform.onOffElementType == null) transform.onOffElementType = cursor.getForeignType ("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_OnOff");
                if (transform.webExtensionCreatedNameId == -1) transform.webExtensionCreatedNameId = cursor.getForeignNameId ("http://schemas.microsoft.com/office/word/2012/wordml", "webExtensionCreated");
                result = cursor.setupElement (transform.webExtensionCreatedNameId, transform.onOffElementType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
        // Second dispatch step. The twelve kinds that stateForElement sent to 24 get their own
        // state from childState; for example, kind 2430 goes 4 to 24 to 27.
        case 24:
            level.elementState = childState(cursor, element);
            continue;

         case 25:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            // Kinds 2880, 2885, 2886, 2887, 2888 and 2889 (states 25 and 31 to 32, 34 to 36) are
            // all set up with hasEncryption.
            case 2880:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                result = cursor.setupElement(2880, transform.hasEncryption);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 26:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2881:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                // Kind 2881 is set up with sdtComboBoxType.
                result = cursor.setupElement(2881, transform.sdtComboBoxType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 27:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2430:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                // Kind 2430 is set up with sdtDateType, completing the 4 to 24 to 27 path.
                result = cursor.setupElement(2430, transform.sdtDateType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 28:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2882:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                // Kind 2882 is set up with sdtDocPartType, which state 29 reuses for kind 2883.
                result = cursor.setupElement(2882, transform.sdtDocPartType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 29:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2883:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                // Kind 2883 reuses transform.sdtDocPartType.
                result = cursor.setupElement(2883, transform.sdtDocPartType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 30:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2884:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                // Kind 2884 is set up with sdtDropDownListType.
                result = cursor.setupElement(2884, transform.sdtDropDownListType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 31:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2885:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                result = cursor.setupElement(2885, transform.hasEncryption);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 32:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2886:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                result = cursor.setupElement(2886, transform.hasEncryption);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 33:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2299:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                // Kind 2299 is set up with sdtTextType.
                result = cursor.setupElement(2299, transform.sdtTextType);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 34:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2887:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                result = cursor.setupElement(2887, transform.hasEncryption);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 35:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2888:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                result = cursor.setupElement(2888, transform.hasEncryption);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
         case 36:
            if (element == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            switch (element.elementKind) {
            case 2889:
                        if (element.qualified == false) {
                                element = cursor.invalidElement (element, 33457, 33458, 33459);
                                continue;
                        }
                level.elementState = 3;
                result = cursor.setupElement(2889, transform.hasEncryption);
                continue;
            default:
                element = cursor.invalidElement (element, 33457, 33458, 33459);
                continue;
            }
        default:
            // Any state without a case here, such as a negative value or one above 36, is forced
            // to 0. This writes the same ParseState as level.
            cursor.levels[cursor.elementLevel].elementState = 0;
            continue;
        }
        }
        // Reached only after some state assigned a result of 0 or more.
        return result;
    }

    /**
     * Maps a kind to its first state. Nineteen kinds get a dedicated state from 5 to 23, twelve go
     * to 24 for childState, and any other kind gives 0, so it is handled as invalid.
     */
    private int stateForElement(final XmlCursor cursor, final ElementInfo element)
    throws IOException {
        switch (element.elementKind) {
            case 8875: return  18;
            case 8876: return  19;
            case 8877: return  21;
            case 8878: return  22;
            case 8879: return  23;
            case 8041: return  20;
            case 2278: return  14;
            case 24873: return  16;
            case 24874: return  17;
            case 2476: return  5;
            case 2866: return  6;
            case 2585: return  7;
            case 2586: return  8;
            case 2867: return  9;
            case 2868: return  10;
            case 2869: return  11;
            case 2870: return  12;
            case 2871: return  13;
            case 2872: return  15;
            case 2430: return  24;
            case 2885: return  24;
            case 2884: return  24;
            case 2887: return  24;
            case 2882: return  24;
            case 2299: return  24;
            case 2888: return  24;
            case 2886: return  24;
            case 2880: return  24;
            case 2881: return  24;
            case 2883: return  24;
            case 2889: return  24;
        }
        return 0;
    }

    /**
     * Second-step table for the kinds stateForElement sends to 24. Each of the twelve gets one of
     * states 25 to 36.
     */
    private int childState(final XmlCursor cursor, final ElementInfo element)
    throws IOException
    {
        switch (element.elementKind) {
            case 2430: return  27;
            case 2885: return  31;
            case 2884: return  30;
            case 2887: return  34;
            case 2882: return  28;
            case 2299: return  33;
            case 2888: return  35;
            case 2886: return  32;
            case 2880: return  25;
            case 2881: return  26;
            case 2883: return  29;
            case 2889: return  36;
        }
        // Keep this list in step with the kinds stateForElement maps to 24. A kind sent to 24 but
        // missing here would return 3, pass through states 3 and 4 back to 24, and never set
        // result.
        return 3;
    }
}
