/*
 * Models a spreadsheet element that carries an optional numeric "count" attribute and a sequence
 * of child elements of kind 2396. On output, write rebuilds the element's name and prefix, and
 * writeCountAttribute then appends the attribute. On input, sendEvent stores the cursor as context
 * and sends the element to a SpreadsheetEventHandler or to the generic handler. moveNextChild then
 * walks the children through a state machine kept on the current ParseState. unbind reuses the
 * stored context to rewrite the attribute while pending is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final
class CountHandler3 implements java.lang.Cloneable, net.solbero.core.xml.CursorState {

    private boolean enabled;
    /**
     * unbind checks and clears this flag and rewrites the attribute only while it is true;
     * readData also clears it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Set only by sendEvent; unbind and resolveRef use it instead of any cursor passed to them,
     * and clone sets the copy's field to null.
     */
    public net.solbero.core.xml.XmlCursor context;
    final MsooxSpreadsheetTransform transform;
    /**
     * Written only when countSet is true, so a count of 0 with countSet false produces no
     * attribute at all.
     */
    public long count;
    public boolean countSet;

    public
    CountHandler3(MsooxSpreadsheetTransform t) {
        enabled = false;
        transform = t;
    }

    public
    CountHandler3() {
        enabled = false;
        transform = null;
    }

    @Override
    public final void
    readData(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        pending = false;
    }

    @Override
    public boolean
    isModified() {
        return modified;
    }

    @Override
    public final void
    unbind()
        throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        // Works on the element at the cursor's current level; protectBuffer is called on its
        // buffer before writeCountAttribute appends to it.
        java.lang.StringBuffer buf = context.levels[context.elementLevel].element.buf;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(buf);
        writeCountAttribute(context, element, element);
    }

    @Override
    public final void
    write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, java.lang.String as, net.solbero.core.xml.ElementInfo element)
        throws IOException {
        // Rebuilds the buffer from offset 0, writing the local name first and then, only for a
        // non-default namespace, the prefix from mapNamespace; for as = "abc" the name spans 0..3
        // and a mapped prefix starts at 3.
        element.reset();
        java.lang.StringBuffer buf = element.buf;
        element.elementOffset = 0;
        buf.append(as);
        element.elementLength = buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            java.lang.String s = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = buf.length();
            buf.append(s);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        writeCountAttribute(lookup, resolver, element);
    }

    public final void
    writeCountAttribute(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
        throws IOException {
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // attributeCount is reset to 0, so slot 0 holds the only attribute reported; the
        // AttributeInfo in that slot is created once and then reused.
        element.modified = true;
        element.attributeCount = 0;
        if (countSet) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            java.lang.StringBuffer buf = element.buf;
            // The value goes before the name and all offsets are absolute in buf; with buf length
            // 10 and count 42, valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 5.
            attr.valueOffset = buf.length();
            buf.append(count);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("count");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final java.lang.Object
    clone() {
        CountHandler3 clone;
        try {
            // Shallow copy: the copy shares transform and keeps count, countSet and the flags, but
            // its context is cleared so it is unbound until its own sendEvent.
            clone = (CountHandler3)super.clone();
        } catch (java.lang.CloneNotSupportedException clonenotsupportedexception) {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        } 
        clone.context = null;
        return clone;
    }

    @Override
    public void
    setVariables(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {

    }

    @Override
    public final void
    sendEvent(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        context = mycontext;
        net.solbero.core.xml.ParseState level = mycontext.levels[mycontext.elementLevel];
        // With a spreadsheet handler registered, the element goes to it and that handler is
        // recorded on the level; otherwise the generic startElement is raised.
        net.solbero.core.xml.ElementEventListener handler = mycontext.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        } else {
            mycontext.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void
    sendEndEvent(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        net.solbero.core.xml.ParseState level = mycontext.levels[mycontext.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = mycontext.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endCountHandler3(level.elementId, level.element);
        } else {
            mycontext.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean
    resolveRef(net.solbero.core.xml.XmlCursor mycontext, int i, net.solbero.core.xml.StreamState streamState)
        throws IOException {

        // Acts on the cursor stored by sendEvent, not on the mycontext argument.
        this.context.makeActive();
        return false;
    }

    @Override
    public final int
    moveNextChild(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        int i = -1;
        net.solbero.core.xml.ParseState level = mycontext.levels[mycontext.elementLevel];
        // Returns 0 without reading when the parent element one level up is empty, and also when
        // readElementWithMC yields null.
        if (mycontext.levels[mycontext.elementLevel - 1].element.elementEmpty)
            return 0;
        net.solbero.core.xml.ElementInfo element = mycontext.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (element == null)
            return 0;
        level.inPreorder = false;
        // Child state machine: state 5 accepts a sequence of elements of kind 2396
        while (i < 0) {
            // The loop runs until i is set: continue re-enters the switch with the updated state
            // or element, and break drops to the tail below.
            switch (level.elementState) {
                case 0:
                    if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        element = mycontext.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    i = 0;
                    continue;
                case 1:
                    // States 1, 2 and 3 fall to the tail, which saves elementIndex in saveCount2,
                    // zeroes it and enters state 5; state 1 also records recovery state 2 at index
                    // 0.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    // State 4 means a child was just set up, so it is counted before falling into
                    // state 5. Trace: from state 1, a qualified kind-2396 element gets index 0 and
                    // state 4, and i takes setupElement's result; the next call raises the index
                    // to 1.
                    level.elementIndex++;
                case 5:
                    if (element.elementKind != 2396) {
                        // A non-matching element ends the sequence: the saved index is restored,
                        // and state 0 either finishes with 0 on NOELEMENT or passes the element to
                        // invalidElement.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (mycontext.hasLogger()) {
                            // Warns and marks the scrub context, then state 0 finishes the walk
                            // with 0.
                            mycontext.getLogger().logWarning("The element '" + mycontext.getFullPath() + "' ended invalidly");
                        }
                        if (mycontext.hasScrubContext()) {
                            mycontext.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2396) {
                        element = mycontext.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    if (!element.qualified) {
                        element = mycontext.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    // Setting state 4 makes the next call count this child before it matches
                    // another.
                    level.elementState = 4;
                    i = mycontext.setupElement(2396, transform.cacheHierarchy);
                    continue;
                default:
                    // Any unknown state restarts at state 0.
                    mycontext.levels[mycontext.elementLevel].elementState = 0;
                    continue;
            }
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
        }
        return i;
    }
}
