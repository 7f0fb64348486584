/*
 * Binds one WordprocessingML element to a streaming XmlCursor. It announces start and end events,
 * rebuilds the element's name and prefix when the element is written, and walks the element's
 * children through a state machine. sendEvent must run first, because it stores the cursor in
 * context, and unbind and resolveRef read that field later. moveNextChild keeps its position in
 * the ParseState of the current cursor level, so each call resumes the child sequence where the
 * previous call stopped. Children are accepted in one fixed order, each optional and each at most
 * once, and anything else goes to the cursor's invalidElement for recovery.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ParseState;

public final class WordElementBinder implements Cloneable, CursorState
{
    /**
     * Supplies the element type table that is passed to setupElement; moveNextChild reads
     * this.transform.elementTypes when a child matches, so instances made with the no-argument
     * constructor fail at that point.
     */
    final MsooxWordProcessingTransform transform;
    
    /**
     * Marks that the bound element needs re-initialising; unbind acts only while this is true and
     * clears it, and readData also clears it, so reading data cancels a pending unbind.
     */
    public boolean pendingUnbind;
    public boolean modified;
    private boolean active;
    
    /**
     * Cursor recorded by the latest sendEvent; unbind and resolveRef use it instead of taking a
     * cursor argument, and clone resets it to null.
     */
    public XmlCursor context;
    
    public WordElementBinder(final MsooxWordProcessingTransform transform) {
        this.active = false;
        this.transform = transform;
    }
    
    public WordElementBinder() {
        this.active = false;
        this.transform = null;
    }
    
    @Override
    public final void readData(final XmlCursor ctx) throws IOException {
        this.pendingUnbind = false;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // Returns at once unless an unbind was requested, so repeated calls act only once per
        // request.
        if (!this.pendingUnbind) {
            return;
        }
        // The flag is cleared before the work, so an exception from protectBuffer or initElement
        // still leaves no unbind pending.
        this.pendingUnbind = false;
        final XmlCursor ctx = this.context;
        // The target is the element at the cursor's current level; its buffer is protected before
        // initElement marks it modified and clears its attributes.
        final ElementInfo element = ctx.levels[ctx.elementLevel].element;
        final ElementInfo element2 = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(element.buf);
        this.initElement(ctx, element2, element);
    }
    
    @Override
    public final void write(final TransformLookup ct, final NamespaceResolver attrScope, final XmlNamespace ns, final String name, final ElementInfo element) throws IOException {
        // Rebuilds the element's text in its own buffer: the local name first, then a prefix only
        // when the namespace differs from the element's default.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        // elementLength is the buffer length right after the name is appended, which equals the
        // name length when reset leaves the buffer empty.
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // Reference comparison: the default namespace needs no prefix, so prefixLength 0 marks an
        // unprefixed name and prefixOffset keeps the value reset gave it.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            final String prefix = element.mapNamespace(element.elementNamespace, attrScope);
            // The prefix follows the name in the same buffer; for the name "p" and the prefix "w"
            // this gives elementLength 1, prefixOffset 1 and prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Attributes are not carried over; the element ends up marked modified with zero
        // attributes.
        this.initElement(ct, attrScope, element);
    }
    
    /**
     * Marks the element as changed and empties its attribute list; write and unbind both finish
     * through this method.
     */
    public final void initElement(final TransformLookup ct, final NamespaceResolver attrScope, final ElementInfo element) throws IOException {
        element.modified = true;
        element.attributeCount = 0;
    }
    
    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy that shares transform and copies the flags;
            // context is cleared so the copy gets a cursor only through its own sendEvent.
            final WordElementBinder child = (WordElementBinder)super.clone();
            child.context = null;
            return child;
        }
        catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void setVariables(final XmlCursor ctx) throws IOException {
    }
    
    @Override
    public final void sendEvent(final XmlCursor ctx) throws IOException {
        // Stored before dispatch, so this binder already holds the cursor when it is passed to the
        // handler below.
        this.context = ctx;
        final ParseState state = ctx.levels[ctx.elementLevel];
        // A registered handler for the wordprocessing namespace takes precedence; it must be a
        // WordprocessingHandler, otherwise the cast throws ClassCastException.
        final ElementEventListener namespaceHandler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            ((WordprocessingHandler)namespaceHandler).handle(state.elementId, state.element, this);
            // The handler is recorded on the level state only in this branch; without a handler,
            // the cursor's general event handler receives a plain startElement.
            state.namespaceHandler = namespaceHandler;
        }
        else {
            ctx.eventHandler.startElement(state.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor ctx) throws IOException {
        final ParseState state = ctx.levels[ctx.elementLevel];
        // The handler is looked up again rather than read from state.namespaceHandler, so end
        // events go to whatever handler is registered at that moment.
        final ElementEventListener namespaceHandler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            ((WordprocessingHandler)namespaceHandler).afterWordElementBinder(state.elementId, state.element);
        }
        else {
            ctx.eventHandler.endElement(state.element);
        }
    }
    
    @Override
    public boolean resolveRef(final XmlCursor ctx, final int elemFocus, final StreamState refScope) throws IOException {
        // Uses the cursor saved by sendEvent, not the ctx argument, and returns false in every
        // case after making that cursor active.
        final XmlCursor context = this.context;
        context.makeActive();
        return false;
    }
    
    @Override
    public final int moveNextChild(final XmlCursor ctx) throws IOException {
        // A negative result means no decision yet; the loop runs until a branch sets result to 0
        // or setupElement returns a non-negative value.
        int result = -1;
        final ParseState state = ctx.levels[ctx.elementLevel];
        // When the parent level's element is empty there are no children to read, so returning 0
        // ends the walk at once.
        if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next child using the same three codes that every invalidElement call below
        // passes; a null read also ends the walk with 0.
        ElementInfo element = ctx.readElementWithMC(this.transform, false, 33457, 33458, 33459);
        if (element == null) {
            return 0;
        }
        state.inPreorder = false;
        while (result < 0) {
            // elementState holds the slot the next child may fill. States 1 to 3 expect kind 2422,
            // states 4 to 10 expect 2318, 2324, 2424, 2320, 2325, 2907 and 2908, and state 0 means
            // the sequence is finished. A mismatch moves to the next state without consuming the
            // element, which makes every slot optional. For example, in state 1 a child of kind
            // 2324 fails 2422 and 2318, matches in state 5, and leaves state 6 for the next call.
            switch (state.elementState) {
                case 0: {
                    // In state 0 only the end marker NOELEMENT is accepted, and it yields 0; any
                    // further child goes to invalidElement and is retested as whatever that call
                    // returns.
                    if (element != ElementInfo.NOELEMENT) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    result = 0;
                    continue;
                }
                case 1: {
                    // State 1 also resets recovery to state 2 with index 0, then shares the 2422
                    // test below with states 2 and 3.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    break;
                }
                case 4: {
                    if (element.elementKind != 2318) {
                        // Restores elementIndex from saveCount2 before the same element is tried
                        // against the next slot.
                        state.elementIndex = state.saveCount2;
                        state.elementState = 5;
                        continue;
                    }
                    // If this branch is reached, it logs a warning with the element's full path
                    // when a logger exists, flags invalid XML in the scrub context when one
                    // exists, and falls back to state 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2318) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    // A matching kind still needs a qualified name; otherwise invalidElement
                    // replaces the element and the same state is tried again.
                    if (!element.qualified) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    // The state advances before setupElement runs, so the next call starts at the
                    // following slot.
                    state.elementState = 5;
                    result = ctx.setupElement(2318, this.transform.elementTypes);
                    continue;
                }
                case 5: {
                    if (element.elementKind != 2324) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 6;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2324) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 6;
                    result = ctx.setupElement(2324, this.transform.elementTypes);
                    continue;
                }
                case 6: {
                    if (element.elementKind != 2424) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 7;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2424) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 7;
                    result = ctx.setupElement(2424, this.transform.elementTypes);
                    continue;
                }
                case 7: {
                    if (element.elementKind != 2320) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 8;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2320) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 8;
                    result = ctx.setupElement(2320, this.transform.elementTypes);
                    continue;
                }
                case 8: {
                    if (element.elementKind != 2325) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 9;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2325) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 9;
                    result = ctx.setupElement(2325, this.transform.elementTypes);
                    continue;
                }
                case 9: {
                    if (element.elementKind != 2907) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 10;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2907) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 10;
                    result = ctx.setupElement(2907, this.transform.elementTypes);
                    continue;
                }
                case 10: {
                    if (element.elementKind != 2908) {
                        state.elementIndex = state.saveCount2;
                        // The last slot wraps to state 0, where only the end of the children is
                        // accepted.
                        state.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2908) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    if (!element.qualified) {
                        element = ctx.invalidElement(element, 33457, 33458, 33459);
                        continue;
                    }
                    state.elementState = 0;
                    result = ctx.setupElement(2908, this.transform.elementTypes);
                    continue;
                }
                default: {
                    // Any unexpected state is reset to 0 and then handled as the end state.
                    ctx.levels[ctx.elementLevel].elementState = 0;
                    continue;
                }
            }
            // States 1 to 3 expect the first child element (kind 2422)
            if (element.elementKind != 2422) {
                state.elementIndex = state.saveCount2;
                state.elementState = 4;
                continue;
            }
            if (element == ElementInfo.NOELEMENT) {
                if (ctx.hasLogger()) {
                    ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                }
                if (ctx.hasScrubContext()) {
                    ctx.getScrubContext().hasInvalidXML = true;
                }
                state.elementState = 0;
                continue;
            }
            if (element.elementKind != 2422) {
                element = ctx.invalidElement(element, 33457, 33458, 33459);
                continue;
            }
            if (!element.qualified) {
                element = ctx.invalidElement(element, 33457, 33458, 33459);
                continue;
            }
            // Once 2422 is set up, the next call continues from state 4.
            state.elementState = 4;
            result = ctx.setupElement(2422, this.transform.elementTypes);
        }
        // 0 means there are no more children; any other value comes from setupElement.
        return result;
    }
}
