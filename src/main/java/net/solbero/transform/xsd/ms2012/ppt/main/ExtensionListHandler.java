/*
 * Handles an extension-list element of the ms_2012_ppt_main namespace while a streaming XmlCursor
 * reads or writes it. sendEvent records the cursor and reports the element start either to the
 * namespace's PptMainDefaultHandler through onStartChild or to the cursor's generic event handler,
 * and sendEndEvent reports the end the same way. moveNextChild is a state machine kept in the
 * cursor's per-level ParseState that accepts any number of kind-2020 children followed by at most
 * one kind-2014 child, handing each one to setupElement. write rebuilds an element's name and
 * prefix in its ElementInfo buffer and leaves it with no attributes.
 */
package net.solbero.transform.xsd.ms2012.ppt.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ExtensionListHandler implements Cloneable, CursorState {
    /**
     * Shared transform that supplies the extended-guide type and caches the extension-list type
     * used by moveNextChild; it is null when the no-argument constructor is used.
     */
    final MS2012PptMainTransform transform;
    /**
     * unbind writes back only while this is set, and readData clears it.
     */
    public boolean loaded;
    public boolean modified;
    private boolean bound = false;
    /**
     * Cursor recorded by sendEvent and used by unbind and resolveRef; clone clears it so a copy
     * starts unattached.
     */
    public XmlCursor reader;

    public ExtensionListHandler(MS2012PptMainTransform transform) {
        this.transform = transform;
    }

    public ExtensionListHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Clearing loaded drops any state held for the previous element, so the next unbind does
        // not write it back.
        this.loaded = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Unbinds the instance from its cursor, writing its attributes back to the current element.
     */
    @Override
    public final void unbind() throws IOException {
        // loaded is reset before writing, so a second unbind without new data does nothing.
        if (this.loaded) {
            this.loaded = false;
            XmlCursor writer = this.reader;
            // Both references name the same ElementInfo of the current level, so the attributes
            // are rewritten in place on the element being read.
            ElementInfo newInfo = writer.levels[writer.elementLevel].element;
            ElementInfo currentInfo = writer.levels[writer.elementLevel].element;
            writer.protectBuffer(newInfo.buf);
            this.writeAttributes(writer, currentInfo, newInfo);
        }
    }


    @Override
    public final void write(TransformLookup stream, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info) throws IOException {
        // The info is reset and the name stored at offset 0, so elementLength equals the name
        // length; a 6-character name gives elementLength 6, and a 1-character prefix then gets
        // prefixOffset 6 and prefixLength 1.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // The namespaces are compared by identity: an element in the info's default namespace gets
        // no prefix, and any other namespace gets the prefix from mapNamespace appended after the
        // name.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        this.writeAttributes(stream, resolver, info);
    }

    public final void writeAttributes(TransformLookup s, NamespaceResolver r, ElementInfo newInfo) throws IOException {
        // The element is marked changed and its attribute count set to 0, so it is written with no
        // attributes.
        newInfo.modified = true;
        newInfo.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            ExtensionListHandler handler1 = (ExtensionListHandler) super.clone();
            // The shallow copy keeps the transform and the flags but is detached from the cursor
            // until a later sendEvent records one.
            handler1.reader = null;
            return handler1;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached; an Error is thrown
            // instead of a checked exception.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Recording the cursor here is what later lets unbind and resolveRef reach the current
        // element.
        this.reader = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        // When a handler for ms_2012_ppt_main is registered, it receives the typed start event
        // together with this handler and is remembered on the level's ParseState; otherwise the
        // generic startElement is called.
        PptMainDefaultHandler ns = (PptMainDefaultHandler) cursor.getEventHandler(XmlNamespace.ms_2012_ppt_main);
        if (ns != null) {
            ns.onStartChild(state.elementId, state.element, this);
            state.namespaceHandler = ns;
        } else {
            cursor.eventHandler.startElement(state.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        PptMainDefaultHandler ns = (PptMainDefaultHandler) cursor.getEventHandler(XmlNamespace.ms_2012_ppt_main);
        if (ns != null) {
            // The end event mirrors sendEvent: the typed callback when a namespace handler exists,
            // otherwise the generic endElement.
            ns.onEndExtensionList(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }

    }

    // Reactivates the cursor this handler was last bound to; the passed cursor is not used.
    @Override
    public boolean resolveRef(XmlCursor cursor, int id, StreamState ref) throws IOException {
        this.reader.makeActive();
        return false;
    }

    // Validates the children in schema order: elements of kind 2020, then an optional extension list (2014).
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // The loop runs until result is non-negative: 0 when no further child is accepted,
        // otherwise the value returned by setupElement.
        int result = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        ParseState parentState = cursor.levels[cursor.elementLevel - 1];
        // A parent flagged elementEmpty has no content, so there is no child to read.
        if (parentState.element.elementEmpty) {
            return 0;
        } else {
            // A null element means no child could be read, and the call ends with 0; the same
            // three numeric arguments go to every invalidElement call below.
            ElementInfo element = cursor.readElementWithMC(this.transform, false, 4025, 4026, 4027);
            if (element == null) {
                return 0;
            } else {
                state.inPreorder = false;

                while(true) {
                    while(result < 0) {
                        // elementState persists in the level's ParseState between calls. A trace
                        // runs 1 to 5; a 2020 child sets 4; the next call moves 4 to 5, where a
                        // 2014 child sends it to 6; there setupElement is called and 0 is set; a
                        // final call sees NOELEMENT and returns 0.
                        switch(state.elementState) {
                            case 0:
                                // In state 0 only the end marker is accepted; any other element
                                // goes to invalidElement, which returns the element to examine
                                // next.
                                if (element != ElementInfo.NOELEMENT) {
                                    element = cursor.invalidElement(element, 4025, 4026, 4027);
                                    break;
                                }

                                result = 0;
                                break;
                            case 1:
                                // On first entry the recovery fields are set, then control falls
                                // through into the shared start of the sequence.
                                state.recoveryState = 2;
                                state.recoveryIndex = 0;
                            case 2:
                            case 3:
                                // The outer elementIndex is saved in saveCount2 and restored when
                                // the 2020 run or the 2014 step ends, so counting 2020 children
                                // does not disturb it.
                                state.saveCount2 = state.elementIndex;
                                state.elementIndex = 0;
                                state.elementState = 5;
                                break;
                            default:
                                // Any state not listed collapses to 0, which then accepts only the
                                // end of the element.
                                cursor.levels[cursor.elementLevel].elementState = 0;
                                break;
                            case 4:
                                // After a 2020 child has been handed out, the index is advanced
                                // and control falls through to test the next child.
                                state.elementIndex = state.elementIndex + 1;
                            case 5:
                                // A child of another kind ends the 2020 run; state 6 then checks
                                // the same element as the optional 2014 child.
                                if (element.elementKind != 2020) {
                                    state.elementIndex = state.saveCount2;
                                    state.elementState = 6;
                                } else if (element == ElementInfo.NOELEMENT) {
                                    if (cursor.hasLogger()) {
                                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                    }

                                    if (cursor.hasScrubContext()) {
                                        cursor.getScrubContext().hasInvalidXML = true;
                                    }

                                    state.elementState = 0;
                                } else if (element.elementKind != 2020) {
                                    element = cursor.invalidElement(element, 4025, 4026, 4027);
                                } else if (!element.qualified) {
                                    element = cursor.invalidElement(element, 4025, 4026, 4027);
                                } else {
                                    // State 4 makes the next call advance the index before
                                    // matching again, which is how repeated 2020 children are
                                    // accepted.
                                    state.elementState = 4;
                                    result = cursor.setupElement(2020, this.transform.extendedGuideType);
                                }
                                break;
                            case 6:
                                // A child of any other kind, including the end marker, leads to
                                // state 0.
                                if (element.elementKind != 2014) {
                                    state.elementIndex = state.saveCount2;
                                    state.elementState = 0;
                                } else if (element == ElementInfo.NOELEMENT) {
                                    if (cursor.hasLogger()) {
                                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                                    }

                                    if (cursor.hasScrubContext()) {
                                        cursor.getScrubContext().hasInvalidXML = true;
                                    }

                                    state.elementState = 0;
                                } else if (element.elementKind != 2014) {
                                    element = cursor.invalidElement(element, 4025, 4026, 4027);
                                } else if (!element.qualified) {
                                    element = cursor.invalidElement(element, 4025, 4026, 4027);
                                } else {
                                    // Setting state 0 after the 2014 child means only the element
                                    // end may follow.
                                    state.elementState = 0;
                                    // The foreign CT_ExtensionList type is looked up only while
                                    // the cached field is null and is then stored on the shared
                                    // transform for later elements.
                                    if (this.transform.extensionListType == null) this.transform.extensionListType = cursor.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main", "CT_ExtensionList");
                                    result = cursor.setupElement(2014, this.transform.extensionListType);
                                }
                        }
                    }

                    return result;
                }
            }
        }
    }

}
