/*
 * Streams one wordprocessing element whose children must follow a fixed sequence: an optional kind
 * 2331, an optional 2986, an optional choice of 2984 or 2985, then at most three 2987. The cursor
 * calls moveNextChild repeatedly. Each call resumes from parse.elementState in the current
 * ParseState, sets up at most one matching child through the transform's handler for that kind,
 * and returns the setup result, or 0 once nothing more is expected. sendEvent saves the cursor in
 * context, and resolveRef and unbind later work on that saved cursor. write and unbind rebuild the
 * element with an empty attribute list.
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

//
// Helper class to handle streaming input elements
//
public final class ChildSequenceHandler implements Cloneable, CursorState {
/**
 * Shared with the transform and supplies the per-kind child handlers. It is null after the
 * no-argument constructor, and moveNextChild dereferences it whenever a child matches, so parsing
 * needs the other constructor.
 */
final MsooxWordProcessingTransform transform;
    public ChildSequenceHandler(MsooxWordProcessingTransform transform) { this.transform = transform; }
    public ChildSequenceHandler() { transform = null; }    
    @Override
    public final void readData(XmlCursor r) throws IOException {
        // Clearing bound turns the next unbind into a no-op until the handler is bound again.
        bound = false;
    }
    @Override
    public boolean isModified() { return modified; }
    private boolean initialized = false;
    @Override
    public final void unbind() throws IOException {
        // Only a bound handler rewrites its element, so a second unbind in a row does nothing.
        if (!bound) return;
        bound = false;
        XmlCursor r = context;
        ElementInfo ei = r.levels[r.elementLevel].element;
        ElementInfo element = r.levels[r.elementLevel].element;
        // The element's buffer is protected before clearAttributes appends to it. The cursor is
        // passed as both the TransformLookup and the NamespaceResolver.
        r.protectBuffer(ei.buf);
        clearAttributes(r, element, ei);
    }
    @Override
    public final void write(TransformLookup transformLookup,NamespaceResolver prefixLookup,XmlNamespace namespace,String elementType,ElementInfo ei) 
        throws IOException 
    {
        // Everything goes into one buffer with the name first. For a 5-character elementType,
        // elementOffset is 0 and elementLength is 5. A 1-character prefix then gets prefixOffset 5
        // and prefixLength 1.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementType);
        ei.elementLength = (ei.buf.length());
        // Ensure the namespace is set for the element     
        ei.elementNamespace = namespace;
        // Identity comparison: only the very object held as defaultNamespace gets no prefix.
        if (ei.elementNamespace == ei.defaultNamespace) {
            // Default namespace (no prefix)
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace,prefixLookup);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length()-ei.prefixOffset;
        }
        // Attributes are cleared last, so the element is written with its new name and namespace
        // and no attributes.
        clearAttributes(transformLookup,prefixLookup,ei);
    }
    public final void clearAttributes(TransformLookup lookup,NamespaceResolver prefixLookup,ElementInfo ei) 
        throws IOException 
    {
        // Flags the element as changed and resets attributeCount to 0, so any attributes read from
        // the input are dropped on output.
        ei.modified = true;
        String mapPrefix = null;
        ei.attributeCount = 0;
    }
    public boolean modified;
    public boolean bound;
    @Override
    public final Object clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares transform and keeps
            // modified and bound.
            ChildSequenceHandler v = (ChildSequenceHandler)super.clone();
            // The copy is detached from the cursor and must get a new context through sendEvent
            // before resolveRef can use it.
            v.context = null;
            return v;
        }
        catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }
    /**
     * Set by sendEvent and read later by unbind and resolveRef.
     */
    public XmlCursor context;
    @Override
    public void setVariables(XmlCursor r) throws IOException {
    }
    @Override
    public final void sendEvent(XmlCursor r) throws IOException {
        context = r;
        // With a wordprocessing listener registered, the listener receives this handler and is
        // stored as namespaceHandler for the level. Otherwise a plain startElement is sent. A
        // listener that is not a WordprocessingHandler fails the cast with ClassCastException.
        ParseState parse = r.levels[r.elementLevel];
        ElementEventListener l = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (l != null) {
            ((WordprocessingHandler)l).handle(parse.elementId, parse.element, this);
            parse.namespaceHandler = l;
        }
        else
            r.eventHandler.startElement(parse.element);
    }
    @Override
    public final void sendEndEvent(XmlCursor r) throws IOException {
        // Mirrors sendEvent, so the same listener that got the start also gets the end.
        ParseState parse = r.levels[r.elementLevel];
        ElementEventListener l = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (l != null) ((WordprocessingHandler)l).afterChildSequenceHandler(parse.elementId, parse.element);
        else r.eventHandler.endElement(parse.element);
    }
    @Override
    public boolean resolveRef(XmlCursor r,int valueRef,StreamState binder) throws IOException {
        // Ignores the passed cursor and reactivates the one saved by sendEvent, then returns
        // false. It throws NullPointerException if sendEvent never ran or the handler is a fresh
        // clone.
        XmlCursor c = context;
        context = c;
        context.makeActive(); 
        return false;
    }
    @Override
    public final int moveNextChild(XmlCursor r) throws IOException {
        ParseState parse = r.levels[r.elementLevel];
        // No children are read when the element at the level below the current one is marked
        // empty.
        if (r.levels[r.elementLevel-1].element.elementEmpty) return 0;
        // The same three values passed here are passed to every invalidElement call below.
        ElementInfo child = r.readElementWithMC(this.transform,false,33457,33458,33459);
        if (child == null) return 0;
        parse.inPreorder = false;
        // A negative value keeps the loop running. A non-negative value from setupElement, or 0 at
        // the end of the sequence, stops it and becomes the return value.
        int setupEvents = -1;
        while (setupEvents < 0) {
            switch (parse.elementState) {
                // State 0 loops, reporting each leftover child through invalidElement until
                // NOELEMENT arrives, then returns 0.
                case 0:
                    // End of the sequence: anything still left is invalid
                    if (child != ElementInfo.NOELEMENT) {
                        child = r.invalidElement(child,33457,33458,33459);
                        continue;
                    }
                    setupEvents = 0;
                    continue;
                case 1:
                    // The first call sets the recovery fields, then breaks out of the switch to
                    // the 2331 check after it. States 2 to 4 also go straight to that check.
                    parse.recoveryState = 2;
                    parse.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                case 4:
                    break;
                case 5:
                    // Look for optional element 2986
                    if (child.elementKind != 2986) {
                        // An absent optional element is not an error: elementIndex is restored and
                        // the next state is tried with the same child.
                        parse.elementIndex = parse.saveCount3;
                        parse.elementState = 6;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT) {
                        if (r.hasLogger()) {
                            r.getLogger().logWarning("The element '"+r.getFullPath()+"' ended invalidly");
                        }
                        if (r.hasScrubContext()) {
                            r.getScrubContext().hasInvalidXML = true;
                        }
                        parse.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2986) {
                        child = r.invalidElement(child,33457,33458,33459);
                        continue;
                    }
                    if (!child.qualified) {
                        child = r.invalidElement(child,33457,33458,33459);
                        continue;
                    }
                    parse.elementState = 6;
                    // Moving to state 6 before setting up the child means the next call resumes
                    // after 2986.
                    setupEvents = r.setupElement(2986,transform.kind2986Handler);
                    continue;
                case 6:
                    // Skip the choice between 2984 and 2985 if neither is next
                    if (!isAllowedChild(r,child)) {
                        parse.elementIndex = parse.saveCount3;
                        parse.elementState = 9;
                        continue;
                    }
                case 7:
                    // Look for choice element 2984
                    if (child.elementKind != 2984) {
                        // A child other than 2984 moves on to state 8 so that 2985 can be tried.
                        // Taking either branch leads to state 9, so at most one of the two is set
                        // up.
                        parse.elementIndex = parse.saveCount4;
                        parse.elementState = 8;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT) {
                        if (r.hasLogger()) {
                            r.getLogger().logWarning("The element '"+r.getFullPath()+"' ended invalidly");
                        }
                        if (r.hasScrubContext()) {
                            r.getScrubContext().hasInvalidXML = true;
                        }
                        parse.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2984) {
                        child = r.invalidElement(child,33457,33458,33459);
                        continue;
                    }
                    if (!child.qualified) {
                        child = r.invalidElement(child,33457,33458,33459);
                        continue;
                    }
                    parse.elementState = 8;
                    setupEvents = r.setupElement(2984,transform.kind2984Handler);
                    continue;
                case 8:
                    // Look for choice element 2985
                    if (child.elementKind != 2985) {
                        parse.elementIndex = parse.saveCount4;
                        parse.elementState = 9;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT) {
                        if (r.hasLogger()) {
                            r.getLogger().logWarning("The element '"+r.getFullPath()+"' ended invalidly");
                        }
                        if (r.hasScrubContext()) {
                            r.getScrubContext().hasInvalidXML = true;
                        }
                        parse.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2985) {
                        child = r.invalidElement(child,33457,33458,33459);
                        continue;
                    }
                    if (!child.qualified) {
                        child = r.invalidElement(child,33457,33458,33459);
                        continue;
                    }
                    parse.elementState = 9;
                    setupEvents = r.setupElement(2985,transform.kind2985Handler);
                    continue;
                case 9:
                case 10:
                    // Start counting the repeating element 2987
                    parse.saveCount3 = parse.elementIndex;
                    parse.elementIndex = 0;
                    parse.elementState = 12;
                    continue;
                case 11:
                    // Falling through, state 11 counts the 2987 just set up before testing for
                    // another.
                    parse.elementIndex++;
                case 12:
                    // Look for repeating element 2987, at most three times
                    if (parse.elementIndex == 3) {
                        parse.elementIndex = parse.saveCount3;
                        parse.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2987) {
                        parse.elementIndex = parse.saveCount3;
                        parse.elementState = 0;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT) {
                        if (r.hasLogger()) {
                            r.getLogger().logWarning("The element '"+r.getFullPath()+"' ended invalidly");
                        }
                        if (r.hasScrubContext()) {
                            r.getScrubContext().hasInvalidXML = true;
                        }
                        parse.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2987) {
                        child = r.invalidElement(child,33457,33458,33459);
                        continue;
                    }
                    if (!child.qualified) {
                        child = r.invalidElement(child,33457,33458,33459);
                        continue;
                    }
                    parse.elementState = 11;
                    // State 11 ensures the next call counts this occurrence before matching again.
                    setupEvents = r.setupElement(2987,transform.kind2987Handler);
                    continue;
                default :
                    // Any unknown state restarts at state 0, which only accepts the end of the
                    // children.
                    r.levels[r.elementLevel].elementState = 0;
                    continue;
            }
            // Look for optional element 2331
            if (child.elementKind != 2331) {
                parse.elementIndex = parse.saveCount3;
                parse.elementState = 5;
                continue;
            }
            if (child == ElementInfo.NOELEMENT) {
                if (r.hasLogger()) {
                    r.getLogger().logWarning("The element '"+r.getFullPath()+"' ended invalidly");
                }
                if (r.hasScrubContext()) {
                    r.getScrubContext().hasInvalidXML = true;
                }
                parse.elementState = 0;
                continue;
            }
            if (child.elementKind != 2331) {
                child = r.invalidElement(child,33457,33458,33459);
                continue;
            }
            if (!child.qualified) {
                child = r.invalidElement(child,33457,33458,33459);
                continue;
            }
            parse.elementState = 5;
            // State 5 is set before setup, so the next call looks for 2986.
            setupEvents = r.setupElement(2331,transform.kind2331Handler);
        }                           
        return setupEvents;        
    }
    // Whether the child is one of the choice elements 2984 or 2985
    private boolean isAllowedChild(XmlCursor r, ElementInfo child)
        throws IOException 
    {
        // Only kinds 2984 and 2985 open the choice. Every other kind, including NOELEMENT's,
        // returns false.
        switch (child.elementKind) {
            case 2984:
            case 2985:
                return true;
        }
        return false;
    }
}
