/*
 * Binds one element of a chart-style schema to an XML cursor. It checks that element's children
 * against a fixed order and hands each one on, forwards start and end events, and writes an
 * optional numeric id attribute. moveNextChild runs a resumable state machine whose position is
 * kept in the cursor's per-level ParseState, so each call continues where the last one stopped.
 * Each accepted child goes to reader.setupElement together with a handler taken from the shared
 * transform. sendEvent stores the cursor that unbind and resolveRef later reuse, so it must run
 * first. write and unbind both rebuild an ElementInfo's name, prefix and attributes inside that
 * element's single character buffer through writeAttributes.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Instances hold per-element flags and the id value for one element. clone makes a shallow copy,
 * so the original and the copy refer to the same transform object.
 */
@SuppressWarnings("all")
public final class ChartStyleElement2 implements Cloneable, CursorState {
    /**
     * Supplies the handlers that moveNextChild passes to setupElement for each accepted child, and
     * holds the cached handler for the extension-list child. moveNextChild reads it for every
     * accepted child, so an instance built with the no-argument constructor, which leaves it null,
     * throws NullPointerException once a child is accepted.
     */
    final MS2012DrawingChartStyleTransform transform;

    /**
     * This constructor is needed when the element takes part in parsing, because moveNextChild
     * reads handlers from the transform.
     */
    public ChartStyleElement2(MS2012DrawingChartStyleTransform transform) {
		this.transform = transform;
		initialized = false;
	}

    /**
     * Leaves transform null. Such an instance can still serialize through write and
     * writeAttributes, because neither of them reads transform.
     */
    public ChartStyleElement2() {
		this.transform = null;
	}

    // Work vars
    public XmlCursor reader;
    private boolean initialized;

    /**
     * Gate for unbind: unbind rebuilds the attributes of the cursor's current element only while
     * this is true. readData and unbind both clear it, and no code in this class sets it. Whatever
     * changes styleId or hasId must therefore set it, or the change is never written back.
     */
    public boolean dirty;
    /**
     * isModified returns this unchanged. This class never assigns it, unlike ElementInfo.modified,
     * which writeAttributes sets on the target element.
     */
    public boolean modified;

    /**
     * Written as decimal text for the id attribute, and only while hasId is true. For example, 42
     * becomes the two characters "42", and a negative value keeps its leading minus sign.
     */
    public long styleId;

    // id
    public boolean hasId;



    /**
     * Reads nothing from the cursor. Clearing dirty here means a following unbind does nothing
     * until dirty is set again.
     */
    @Override
    public final void readData(XmlCursor reader) throws IOException {
        dirty = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }
    

    /**
     * Writes pending attribute changes back to the element at the cursor's current level, at most
     * once per change, because dirty is cleared before the rewrite. It uses the reader stored by
     * sendEvent. The same ElementInfo serves both as the namespace resolver and as the element
     * whose attributes are rebuilt.
     */
    @Override
    public final void unbind() throws IOException {
        if (!dirty) {
            return;
        }
        // Cleared before writing, so if writeAttributes throws IOException, a later unbind does
        // not retry the change.
        dirty = false;

        XmlCursor reader = this.reader;

        // The element at the cursor's current level is also passed as the namespace resolver,
        // which means ElementInfo itself acts as a NamespaceResolver.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo resolver = reader.levels[reader.elementLevel].element;
        // Runs before writeAttributes appends value and name text to element.buf, the buffer that
        // the new attribute offsets point into.
        reader.protectBuffer(element.buf);
        // Attribute: id
        writeAttributes(reader, resolver, element);
    }

    /**
     * Builds a fresh element record in info. The name goes into info.buf at offset 0, followed by
     * the prefix if one is needed, then the attribute text from writeAttributes. Each part is
     * located by an offset and a length into that one buffer.
     */
    @Override
    public final void write(TransformLookup parseState, NamespaceResolver nsResolver, XmlNamespace namespace, String elementName, ElementInfo info) throws IOException {
        info.reset();
        // elementOffset is fixed at 0 while elementLength is taken from the whole buffer length
        // after the append. The two describe only the name if reset leaves buf empty; then a
        // 9-character name gives offset 0 and length 9.
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
    
        // Now handle namespace
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace, nsResolver);
            // The prefix is stored after the name, not before it. For example, with a 9-character
            // name and a 1-character prefix, prefixOffset is 9, prefixLength is 1, and attribute
            // text starts at 10.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
    
        // Now write attributes
        writeAttributes(parseState, nsResolver, info);
    }

    /**
     * Replaces the attribute list of elementInfo with at most one entry, the id attribute, and
     * marks the element modified. outState and nsResolver are not consulted. Text is appended
     * after whatever the buffer already holds, and the offsets recorded here point into that
     * buffer.
     */
    public final void writeAttributes(TransformLookup outState, NamespaceResolver nsResolver, ElementInfo elementInfo) throws IOException {
        ElementInfo info = elementInfo;
        // Set even when hasId is false, so an element whose id was dropped is still marked as
        // modified.
        info.modified = true;
        // Resetting the count drops any attributes from earlier calls, while the slot objects stay
        // in the array for reuse. With hasId false the element therefore ends up with no
        // attributes at all.
        info.attributeCount = 0;
        { // id
            if (hasId) {
                String prefix = null;
                // Slot 0 gets a new AttributeInfo only the first time. Later calls overwrite that
                // same object in place.
                if (info.attributes[info.attributeCount] == null) {
                    info.attributes[info.attributeCount] = info.newAttribute();
                }
                ElementInfo.AttributeInfo ai = info.attributes[info.attributeCount];
                info.attributeCount++;
                ai.kind = 0;
                StringBuffer buf = info.buf;
                // The value text is appended before the name, so the value comes first in the
                // buffer. For example, with buf at length 20 and styleId 42: valueOffset 20,
                // valueLength 2, nameOffset 22, nameLength 2.
                ai.valueOffset = buf.length();
                buf.append(styleId);
                ai.valueLength = buf.length() - ai.valueOffset;
                ai.nameOffset = buf.length();
                buf.append("id");
                ai.nameLength = buf.length() - ai.nameOffset;
                // The id attribute is written without a prefix and is tagged with
                // XmlNamespace.unknownNamespace rather than with the element's namespace.
                ai.prefixLength = 0;
                ai.namespace = XmlNamespace.unknownNamespace;
            }
        }
    }

    /**
     * The copy shares transform and every other field value with the original but has reader
     * cleared. It is not tied to any cursor until sendEvent is called on it.
     */
    @Override
    public final Object clone() {
        try {
            ChartStyleElement2 var = (ChartStyleElement2) super.clone();
            var.reader = null;
            return var;
        } catch (CloneNotSupportedException e) {
            // Not reached in practice: the class implements Cloneable, so Object.clone does not
            // throw CloneNotSupportedException. The checked exception is turned into an Error only
            // so that clone needs no throws clause.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Does nothing for this element, and the reader argument is ignored.
     */
    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    /**
     * Stores reader for later use by unbind and resolveRef, then reports the start of the current
     * element. A listener registered for the chart-style namespace gets handleStart with the
     * element id, the element's ElementInfo and this binding, and it is saved in
     * pstate.namespaceHandler.
     */
    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState pstate = reader.levels[reader.elementLevel];
        // Any listener registered for this namespace must be a ChartStyleEventHandler; any other
        // type fails the cast below with ClassCastException.
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if (handler != null) {
            ((ChartStyleEventHandler) handler).handleStart(pstate.elementId, pstate.element, this);
            pstate.namespaceHandler = handler;
        } else {
            // With no namespace listener, the cursor's general eventHandler receives the start,
            // and pstate.namespaceHandler is left unchanged.
            reader.eventHandler.startElement(pstate.element);
        }
    }

    /**
     * Mirrors sendEvent for the end tag. It looks the namespace listener up again rather than
     * reading pstate.namespaceHandler, and it neither stores nor clears reader.
     */
    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState pstate = reader.levels[reader.elementLevel];
    
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if (handler != null) {
            ((ChartStyleEventHandler) handler).handleEnd8(pstate.elementId, pstate.element);
        } else {
            reader.eventHandler.endElement(pstate.element);
        }
    }

    /**
     * Ignores its reader, elementId and outState arguments and reactivates the cursor saved by
     * sendEvent. It always returns false, so it never asks for a restart. If sendEvent has not
     * run, this.reader is null and makeActive throws NullPointerException.
     */
    @Override
    public boolean resolveRef(XmlCursor reader, int elementId, StreamState outState) throws IOException {
        reader = this.reader;
        boolean needRestart = false;
    
        this.reader = reader;
        this.reader.makeActive();
        return needRestart;
    }

    /**
     * Returns 0 when the children are finished; otherwise it returns the non-negative value from
     * setupElement for a child just accepted. Children must come in a fixed sequence of kinds 2072
     * to 2102, where 2076 and 2081 may be left out, followed by an optional extension list of kind
     * 2042. The position in that sequence is kept in pstate.elementState, so the next call
     * continues with the next expected kind.
     */
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        int result = -1;
        ElementInfo info = null;
        ParseState pstate = reader.levels[reader.elementLevel];
        // Reads the ParseState one level below the current one, so elementLevel must be at least
        // 1. When that level's element is an empty tag, there are no children and 0 is returned
        // without reading anything.
        ParseState rpstate = reader.levels[reader.elementLevel-1];
        if (rpstate.element.elementEmpty) {
            return 0;
        }
    
        // Fetches the next child through the cursor, passing transform and the same three numbers,
        // 8104, 8105 and 8106, that every invalidElement call below also passes. A null result
        // ends the walk with 0.
        info = reader.readElementWithMC(transform,false, 8104, 8105, 8106);
        if (info == null) {
            return 0;
        }
    
        pstate.inPreorder = false;
    
        // A negative result from setupElement keeps the state machine running
        while (result < 0) {
            switch (pstate.elementState) {
            // State 0 accepts only the end marker. Any further child is passed to invalidElement,
            // and the replacement it returns is checked here again, until info is NOELEMENT and
            // result becomes 0.
            case 0:
                // End state
                if (info != ElementInfo.NOELEMENT) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                result = 0;
                continue;
            // Runs on the first entry for this element. It sets the recovery point to state 2 with
            // index 0, then falls through so that state 3 checks the first child in the same pass.
            case 1:
                // Starting state
                pstate.recoveryState = 2;
                pstate.recoveryIndex = 0;
    
                // Following through to next state...
            case 2:
                // Start of group
    
                // Following through to next state...
            case 3:
                // The children ended while a required child was still expected. The path is logged
                // as a warning if a logger exists, the scrub context is flagged as holding invalid
                // XML, and state 0 then returns 0 because info is NOELEMENT.
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                // A child of the wrong kind, or one that is not namespace-qualified, is passed to
                // invalidElement, and the element it returns is tested again in this same state.
                // The expected position in the sequence therefore does not move; every state below
                // follows the same rule.
                if (info.elementKind != 2072) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                // The state advances before setupElement is called. If setupElement returns a
                // non-negative result and the method returns, the next call starts by expecting
                // kind 2073.
                pstate.elementState = 4;
    
                result = reader.setupElement(2072, transform.styleEntryHandler);
                continue;
            // Expects kind 2073. For example, a 2074 child arriving here goes to invalidElement,
            // and state 4 keeps waiting for 2073.
            case 4:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2073) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 5;
    
                result = reader.setupElement(2073, transform.styleEntryHandler);
                continue;
            // Each required state accepts exactly one kind and then moves on, so a repeated child
            // of the same kind is not accepted by the following state and goes to invalidElement.
            case 5:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2074) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 6;
    
                result = reader.setupElement(2074, transform.styleEntryHandler);
                continue;
            case 6:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2075) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 7;
    
                result = reader.setupElement(2075, transform.styleEntryHandler);
                continue;
            case 7:
                // Optional element: skip to the next state when absent
                if (info.elementKind != 2076) {
                    // The element index is restored from saveCount2 and info is left unchanged, so
                    // state 8 examines the same child. For example, a 2077 child arriving in state
                    // 7 is accepted by state 8.
                    pstate.elementIndex = pstate.saveCount2;
                    pstate.elementState = 8;
                    continue;
                }
    
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2076) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 8;
    
                result = reader.setupElement(2076, transform.styleEntryHandler);
                continue;
            // Kind 2077 is required whether or not the optional 2076 child was present, because
            // both paths out of state 7 lead here.
            case 8:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2077) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 9;
    
                result = reader.setupElement(2077, transform.styleEntryHandler);
                continue;
            case 9:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2078) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 10;
    
                result = reader.setupElement(2078, transform.styleEntryHandler);
                continue;
            case 10:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2079) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 11;
    
                result = reader.setupElement(2079, transform.styleEntryHandler);
                continue;
            case 11:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2080) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 12;
    
                result = reader.setupElement(2080, transform.styleEntryHandler);
                continue;
            case 12:
                // Optional element: skip to the next state when absent
                if (info.elementKind != 2081) {
                    // As in state 7, info is left unchanged and saveCount2 is restored, so state
                    // 13 checks the same child.
                    pstate.elementIndex = pstate.saveCount2;
                    pstate.elementState = 13;
                    continue;
                }
    
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2081) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 13;
    
                // Unlike every other child in this sequence, kind 2081 is set up with
                // markerLayoutHandler instead of styleEntryHandler.
                result = reader.setupElement(2081, transform.markerLayoutHandler);
                continue;
            // Reached either after a 2081 child or directly when that child was absent; kind 2082
            // is required in both cases.
            case 13:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2082) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 14;
    
                result = reader.setupElement(2082, transform.styleEntryHandler);
                continue;
            // States 14 to 33 each require the next kind in turn, from 2083 here up to 2102 in
            // state 33, and each sets up its child with styleEntryHandler.
            case 14:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2083) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 15;
    
                result = reader.setupElement(2083, transform.styleEntryHandler);
                continue;
            case 15:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2084) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 16;
    
                result = reader.setupElement(2084, transform.styleEntryHandler);
                continue;
            case 16:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2085) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 17;
    
                result = reader.setupElement(2085, transform.styleEntryHandler);
                continue;
            case 17:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2086) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 18;
    
                result = reader.setupElement(2086, transform.styleEntryHandler);
                continue;
            case 18:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2087) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 19;
    
                result = reader.setupElement(2087, transform.styleEntryHandler);
                continue;
            case 19:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2088) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 20;
    
                result = reader.setupElement(2088, transform.styleEntryHandler);
                continue;
            // Still a required child. If the children end here, the warning is logged and the walk
            // ends through state 0 with result 0.
            case 20:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2089) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 21;
    
                result = reader.setupElement(2089, transform.styleEntryHandler);
                continue;
            case 21:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2090) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 22;
    
                result = reader.setupElement(2090, transform.styleEntryHandler);
                continue;
            case 22:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2091) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 23;
    
                result = reader.setupElement(2091, transform.styleEntryHandler);
                continue;
            case 23:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2092) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 24;
    
                result = reader.setupElement(2092, transform.styleEntryHandler);
                continue;
            case 24:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2093) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 25;
    
                result = reader.setupElement(2093, transform.styleEntryHandler);
                continue;
            case 25:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2094) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 26;
    
                result = reader.setupElement(2094, transform.styleEntryHandler);
                continue;
            case 26:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2095) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 27;
    
                result = reader.setupElement(2095, transform.styleEntryHandler);
                continue;
            case 27:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2096) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 28;
    
                result = reader.setupElement(2096, transform.styleEntryHandler);
                continue;
            case 28:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2097) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 29;
    
                result = reader.setupElement(2097, transform.styleEntryHandler);
                continue;
            case 29:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2098) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 30;
    
                result = reader.setupElement(2098, transform.styleEntryHandler);
                continue;
            case 30:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2099) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 31;
    
                result = reader.setupElement(2099, transform.styleEntryHandler);
                continue;
            case 31:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2100) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 32;
    
                result = reader.setupElement(2100, transform.styleEntryHandler);
                continue;
            case 32:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2101) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 33;
    
                result = reader.setupElement(2101, transform.styleEntryHandler);
                continue;
            // Last required child, kind 2102. After it, only the optional extension list may
            // follow before the end marker.
            case 33:
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2102) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                pstate.elementState = 34;
    
                result = reader.setupElement(2102, transform.styleEntryHandler);
                continue;
            case 34:
                // Optional element: end when absent
                if (info.elementKind != 2042) {
                    // Without the extension list the walk moves to state 0, which accepts only the
                    // end marker. Any other trailing child is routed to invalidElement there.
                    pstate.elementIndex = pstate.saveCount2;
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
    					reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
    				}
    				if (reader.hasScrubContext()) {
    					reader.getScrubContext().hasInvalidXML = true;
    				}
                    pstate.elementState = 0;
                    continue;
                }
    
                if (info.elementKind != 2042) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
    
                if (!info.qualified) {
                    info = reader.invalidElement(info, 8104, 8105, 8106);
                    continue;
                }
                // Set to 0 before setup, so after the extension list the next call can only end
                // the walk or treat further children as invalid.
                pstate.elementState = 0;
    
                // The foreign handler for type CT_OfficeArtExtensionList in the namespace given
                // below is looked up only once. It is cached on the shared transform, so later
                // elements using the same transform reuse it.
                if (transform.spareHandler18 == null) {
                    transform.spareHandler18 = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                        "CT_OfficeArtExtensionList");
                }
    
                result = reader.setupElement(2042, transform.spareHandler18);
                continue;
            default:
                // An unknown state is reset to 0 and the loop runs again, because result is still
                // negative at this point; the end-state rules then decide what follows.
                pstate.elementState = 0; // Failsafe
                break;
            }
        }
        // Reached only with a non-negative result: 0 when the children are finished, or the value
        // setupElement returned for an accepted child.
        return result;
    }

}
