/*
 * Handles a wordprocessing element whose content is a fixed sequence of six optional child
 * elements, each set up with the transform's tblWidthType. moveNextChild does the main work. It
 * reads the next child through the cursor and walks a state machine kept in the current
 * ParseState's elementState, so each call resumes where the last one stopped. It returns the id
 * set up for the matching child, or 0 when the content ends. sendEvent stores the cursor in
 * context and routes start events to a registered WordprocessingHandler or to the cursor's generic
 * event handler, and sendEndEvent does the same for end events. The element carries no attributes,
 * so writing emits only its name and prefix.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for the sequence element. clone() gives a copy with context cleared, so a copy
 * starts out detached from any cursor.
 */
public final class ChildSequenceElement implements Cloneable, CursorState {

    /**
     * moveNextChild reads transform.tblWidthType, so it needs an instance built with the
     * transform-taking constructor; the no-argument constructor leaves this null.
     */
    final MsooxWordProcessingTransform transform;

    public boolean modified;
    /**
     * Cleared by readData; unbind returns at once unless this is true.
     */
    public boolean bound;
    /**
     * The cursor last passed to sendEvent. unbind and resolveRef work on it, so sendEvent must
     * have run before either of them.
     */
    public XmlCursor context;

    private boolean initialized = false;

    public ChildSequenceElement() {
        transform = null;
    }

    public ChildSequenceElement(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // readData only marks the state unbound, which turns a later unbind into a no-op.
        bound = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // The flag is cleared before the write-back, so repeated calls write at most once per
        // binding.
        if (!bound)
            return;
        bound = false;
        // write the attributes back into the current element
        XmlCursor cursor = context;
        ElementInfo parent = cursor.levels[cursor.elementLevel].element;
        ElementInfo child = cursor.levels[cursor.elementLevel].element;
        // The element's buffer is protected through the cursor before attributes are rewritten
        // into it.
        cursor.protectBuffer(parent.buf);
        writeAttributes(cursor, child, parent);
    }

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver nsResolver,
                            XmlNamespace namespace, String name, ElementInfo child) throws IOException {
        // Rebuilds the element from scratch in child. The name starts at offset 0 and the prefix
        // is appended after it in the same buffer, each located by offset and length rather than
        // copied out.
        child.reset();
        child.elementOffset = 0;
        child.buf.append(name);
        child.elementLength = child.buf.length();
        child.elementNamespace = namespace;
        // An element in the default namespace needs no prefix, so prefixLength 0 marks it as
        // unprefixed. Otherwise the resolver's prefix follows the name: a three-character name
        // gives prefixOffset 3.
        if (child.elementNamespace == child.defaultNamespace)
            child.prefixLength = 0;
        else {
            String prefix = child.mapNamespace(child.elementNamespace, nsResolver);
            child.prefixOffset = child.buf.length();
            child.buf.append(prefix);
            child.prefixLength = child.buf.length() - child.prefixOffset;
        }
        // this element has no attributes to write
        writeAttributes(transformLookup, nsResolver, child);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver nsResolver,
                                             ElementInfo child) throws IOException {
        // Marks the element as changed and empties its attribute list; with nothing to emit,
        // attributeCount stays 0.
        child.modified = true;
        String prefixed = null;
        child.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            ChildSequenceElement ne = (ChildSequenceElement) super.clone();
            // Object.clone makes a shallow copy that shares transform and the flags; only context
            // is dropped.
            ne.context = null;
            return ne;
        } catch (CloneNotSupportedException ex) {
            // Unreachable because the class implements Cloneable, so it is rethrown as an Error
            // rather than a checked exception.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException{
        context = cursor;
        // The element being started sits at the cursor's current level.
        ParseState parent = cursor.levels[cursor.elementLevel];

        // pass the element to the wordprocessing handler if one is registered
        WordprocessingHandler handler = 
                (WordprocessingHandler) cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // With a handler, the handler receives the element id, the element and this state, and it
        // is stored as the level's namespaceHandler. Without one, the generic start event is sent
        // instead.
        if (handler != null) {
            handler.handle(parent.elementId, parent.element, this);
            parent.namespaceHandler = handler;
        } else {
            cursor.eventHandler.startElement(parent.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException{
        ParseState parent = cursor.levels[cursor.elementLevel];

        WordprocessingHandler handler =
                (WordprocessingHandler) cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Mirrors sendEvent: either the handler's afterChildSequenceElement callback or the
        // generic endElement.
        if (handler != null) {
            handler.afterChildSequenceElement(parent.elementId, parent.element);
        } else {
            cursor.eventHandler.endElement(parent.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState state) throws IOException {
        // Makes the cursor saved by sendEvent active again and always returns false.
        XmlCursor current = context;
        boolean pending = false;
        context = current;
        context.makeActive();
        return pending;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // -1 means no child has been set up yet; the loop runs until setupElement supplies an id.
        int currentId = -1;
        // if its empty terminate quickly
        ParseState parent = cursor.levels[cursor.elementLevel];
        // An empty element has no children, so 0 ends the content at once. The test is made on the
        // element one level up, at elementLevel - 1.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
        // Reads the next child, passing the same three codes that are later handed to
        // invalidElement; null means there is nothing more to read.
        ElementInfo child = cursor.readElementWithMC(this.transform,false,
          33457, 33458, 
          33459);
        if (child == null) return 0;
        // Once a child has been read, the level is no longer in preorder.
        parent.inPreorder = false;
        int elementKind;
        // each state accepts the next optional child of the sequence or moves on to the following one
        while (currentId < 0) {
            // elementState selects the child expected next and lives on the ParseState, so it
            // survives between calls. States 1 to 3 expect kind 2422, then states 4 to 8 expect
            // 2318, 2324, 2424, 2320 and 2325. A mismatch skips to the next state; a match
            // advances one state and sets up the child. Example: at state 2, a child of kind 2324
            // fails states 2 and 4, matches in state 5, moves to state 6 and returns the id for
            // 2324.
            switch (parent.elementState) {
                // State 0 means the sequence is finished or was abandoned. NOELEMENT ends the
                // content with 0; any other child goes to invalidElement, and the replacement it
                // returns is examined again in state 0.
                case 0:
                    if (child == ElementInfo.NOELEMENT) return 0;
                    child = cursor.invalidElement(child, 33457, 
                      33458, 33459);
                    continue;
                // State 1 first records recovery state 2 and recovery index 0, then falls through
                // to the same test used by states 2 and 3.
                case 1:
                    parent.recoveryState = 2;
                    parent.recoveryIndex = 0;
                case 2:
                case 3:
                    elementKind = child.elementKind;
                    // The optional child is absent: elementIndex is restored from saveCount2, and
                    // the next state tests the same child.
                    if (elementKind != 2422) {
                        parent.elementIndex = parent.saveCount2;
                        parent.elementState = 4;
                        continue;
                    } else {
                        // NOELEMENT with the expected kind is treated as an invalid end. It is
                        // logged as a warning when a logger exists, flagged in the scrub context
                        // when one exists, and the state drops to 0.
                        if (child == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" +
                                  cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            parent.elementState = 0;
                            continue;
                        }
                        elementKind = child.elementKind;
                        // The kind is checked again before the child is accepted. A wrong or
                        // unqualified child goes to invalidElement, and the loop retries the same
                        // state with whatever it returns.
                        if (elementKind != 2422) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else if (!child.qualified) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else {
                            // The state advances before setupElement, so the next call resumes at
                            // the following child; a non-negative id ends the while loop.
                            parent.elementState = 4;
                            currentId = cursor.setupElement(2422,
                              transform.tblWidthType);
                            continue;
                        }
                    }
                // States 4 to 8 repeat the pattern of states 1 to 3, each for its own kind and all
                // set up with tblWidthType.
                case 4:
                    elementKind = child.elementKind;
                    if (elementKind != 2318) {
                        parent.elementIndex = parent.saveCount2;
                        parent.elementState = 5;
                        continue;
                    } else {
                        if (child == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" +
                                  cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            parent.elementState = 0;
                            continue;
                        }
                        elementKind = child.elementKind;
                        if (elementKind != 2318) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else if (!child.qualified) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else {
                            parent.elementState = 5;
                            currentId = cursor.setupElement(2318,
                              transform.tblWidthType);
                            continue;
                        }
                    }
                case 5:
                    elementKind = child.elementKind;
                    if (elementKind != 2324) {
                        parent.elementIndex = parent.saveCount2;
                        parent.elementState = 6;
                        continue;
                    } else {
                        if (child == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" +
                                  cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            parent.elementState = 0;
                            continue;
                        }
                        elementKind = child.elementKind;
                        if (elementKind != 2324) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else if (!child.qualified) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else {
                            parent.elementState = 6;
                            currentId = cursor.setupElement(2324,
                              transform.tblWidthType);
                            continue;
                        }
                    }
                case 6:
                    elementKind = child.elementKind;
                    if (elementKind != 2424) {
                        parent.elementIndex = parent.saveCount2;
                        parent.elementState = 7;
                        continue;
                    } else {
                        if (child == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" +
                                  cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            parent.elementState = 0;
                            continue;
                        }
                        elementKind = child.elementKind;
                        if (elementKind != 2424) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else if (!child.qualified) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else {
                            parent.elementState = 7;
                            currentId = cursor.setupElement(2424,
                              transform.tblWidthType);
                            continue;
                        }
                    }
                case 7:
                    elementKind = child.elementKind;
                    if (elementKind != 2320) {
                        parent.elementIndex = parent.saveCount2;
                        parent.elementState = 8;
                        continue;
                    } else {
                        if (child == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" +
                                  cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            parent.elementState = 0;
                            continue;
                        }
                        elementKind = child.elementKind;
                        if (elementKind != 2320) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else if (!child.qualified) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else {
                            parent.elementState = 8;
                            currentId = cursor.setupElement(2320,
                              transform.tblWidthType);
                            continue;
                        }
                    }
                // This is the last child of the sequence. Both a mismatch and a match lead to
                // state 0, so any further child is then handled as invalid.
                case 8:
                    elementKind = child.elementKind;
                    if (elementKind != 2325) {
                        parent.elementIndex = parent.saveCount2;
                        parent.elementState = 0;
                        continue;
                    } else {
                        if (child == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" +
                                  cursor.getFullPath() + "' ended invalidly");
                            if (cursor.hasScrubContext())
                                cursor.getScrubContext().hasInvalidXML = true;
                            parent.elementState = 0;
                            continue;
                        }
                        elementKind = child.elementKind;
                        if (elementKind != 2325) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else if (!child.qualified) {
                            child = cursor.invalidElement(child, 33457, 
                              33458, 33459);
                            continue;
                        } else {
                            parent.elementState = 0;
                            currentId = cursor.setupElement(2325,
                              transform.tblWidthType);
                            continue;
                        }
                    }
            }
            // Reached only for an elementState outside 0 to 8. It is reset to 0, so the next pass
            // treats the child as state 0 does.
            cursor.levels[cursor.elementLevel].elementState = 0;
        }
        // The id of the child that was just set up.
        return currentId;
    }

}
