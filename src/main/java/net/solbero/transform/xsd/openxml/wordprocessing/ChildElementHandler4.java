/*
 * Cursor state for a wordprocessing element that carries no attributes and whose children are
 * checked as a run of elements of kind 2861. sendEvent and sendEndEvent route the element's start
 * and end to a registered WordprocessingHandler or to the cursor's default listener, and sendEvent
 * also stores the cursor for unbind and resolveRef. Each call to moveNextChild reads one child and
 * advances a state machine kept in the level's ParseState. It returns the setupElement result for
 * an accepted child, or 0 once the children end. write and writeAttributes rebuild the element
 * name with an empty attribute list.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class ChildElementHandler4 implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    final  MsooxWordProcessingTransform transform;
    public ChildElementHandler4(final  MsooxWordProcessingTransform transform) {
        this.transform = transform;
        return;
    }

    /**
	 * For internal use only.
	 *
	 * @exclude
	 */
    public ChildElementHandler4() {
        this.transform = null;
        return;
    }

    public final  void readData(final  net.solbero.core.xml.XmlCursor xmlCursor) throws java.io.IOException {
        this.pendingUnbind = false;
        return;
    }

    public boolean isModified() {
        return this.modified;
    }

    /**
     * Runs at most once per setting of pendingUnbind; writeAttributes adds nothing here, so only
     * the modified mark and an attribute count of 0 reach the element.
     */
    public final  void unbind() throws java.io.IOException {
        if (!this.pendingUnbind) {
            return;
        }
        this.pendingUnbind = false;
        final  net.solbero.core.xml.XmlCursor reader = this.reader;
        final  net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        final  net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        this.writeAttributes(reader, elementInfo, element);
        return;
    }

    /**
     * Writes the name s at offset 0, and a prefix only when the namespace is not the default one,
     * then leaves the element with no attributes.
     */
    public final  void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace elementNamespace, final  java.lang.String s, final  net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(s);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            final  java.lang.String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(mapNamespace);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        this.writeAttributes(transformLookup, namespaceResolver, elementInfo);
        return;
    }

    /**
     * Marks the element modified and sets attributeCount to 0, so no attributes are serialized for
     * it.
     */
    public final  void writeAttributes(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, final  net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        elementInfo.modified = true;
        java.lang.String mappedNamespace = null;
        elementInfo.attributeCount = 0;
    }

    /**
     * Shallow copy with the stored cursor cleared; the catch cannot trigger because the class
     * implements Cloneable.
     */
    public final  java.lang.Object clone() {
        try {
            final  ChildElementHandler4 childElementHandler4 = (ChildElementHandler4)super.clone();
            childElementHandler4.reader = null;
            return childElementHandler4;
        }
        catch (java.lang.CloneNotSupportedException ex) {
            throw new java.lang.Error("Can't happen???");
        }
    }

    public boolean modified;
    public boolean pendingUnbind;
    private boolean initialized = false;
    public net.solbero.core.xml.XmlCursor reader;

    public  void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        return;
    }

    /**
     * Stores the cursor, then dispatches like the other wordprocessing states, with
     * afterChildElementHandler4 as the matching end call in sendEndEvent.
     */
    public final  void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        this.reader = reader;
        final  net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        final  net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(parseState.element);
        }
        return;
    }

    public final  void sendEndEvent(final  net.solbero.core.xml.XmlCursor xmlCursor) throws java.io.IOException {
        final  net.solbero.core.xml.ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        final  net.solbero.core.xml.ElementEventListener eventHandler = xmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).afterChildElementHandler4(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
        return;
    }

    public  boolean resolveRef(final  net.solbero.core.xml.XmlCursor xmlCursor, final  int n, final  net.solbero.core.xml.StreamState streamState) throws java.io.IOException {
        final  net.solbero.core.xml.XmlCursor reader = this.reader;
        boolean resolveRef = false;
        this.reader = reader;
        this.reader.makeActive();
        return resolveRef;
    }

    /**
     * this moves to the next child element and returns the id.
     */
    public final  int moveNextChild(net.solbero.core.xml.XmlCursor xmlCursor) throws java.io.IOException {
        // Holds the result, and stays negative until a state produces one; the while loop repeats
        // the switch until then.
        int elementStateFor = -1;
        final  net.solbero.core.xml.ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // An empty element at the level below has no children to read, so 0 is returned before
        // anything is read.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // The same three codes are passed to invalidElement below; a null result ends the walk
        // with 0.
        net.solbero.core.xml.ElementInfo elementInfo = xmlCursor.readElementWithMC(this.transform, false, 33457, 33458, 33459);
        if (elementInfo == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // Inside the switch, continue re-tests the loop in the current state. break, reached only
        // from states 1 and 2, falls to the line after the switch, which picks the next state from
        // the element's kind.
        while (elementStateFor < 0) {
            switch (parseState.elementState) {
                // State 0 ends the walk. Any element other than NOELEMENT goes to invalidElement,
                // whose result is examined next. This repeats until NOELEMENT arrives and 0 is
                // returned.
                case 0: {
                    if (elementInfo != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        elementInfo = xmlCursor.invalidElement(elementInfo, 33457, 33458, 33459);
                        continue;
                    }
                    elementStateFor = 0;
                    continue;
                }
                case 1: {
                    // State 1 also sets recovery state 2 and recovery index 0 before the element's
                    // kind decides the next state.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    // Starts a run of kind-2861 children: the current elementIndex is saved in
                    // saveCount2 and restored when the run ends.
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    continue;
                }
                case 4: {
                    // Counts the child accepted by the previous call, then falls through so the
                    // new element is checked as in state 5.
                    ++parseState.elementIndex;
                }
                // falls through
                case 5: {
                    // After at least one accepted child, any other kind ends the run. Example: two
                    // kind-2861 children, then another kind. The first two calls return
                    // setupElement results. The third call raises elementIndex to 2 and fails this
                    // test. It then restores saveCount2 and lets state 0 reject the element.
                    if (parseState.elementIndex >= 1 && elementInfo.elementKind != 2861) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    // With no child accepted yet, the element ending here is reported. A warning
                    // with the full path is logged if a logger exists, the scrub context is
                    // flagged as invalid XML, and state 0 then returns 0.
                    if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    // A wrong kind or an unqualified name is rejected through invalidElement, and
                    // the element it yields is tested again in state 5.
                    if (elementInfo.elementKind != 2861) {
                        elementInfo = xmlCursor.invalidElement(elementInfo, 33457, 33458, 33459);
                        continue;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = xmlCursor.invalidElement(elementInfo, 33457, 33458, 33459);
                        continue;
                    }
                    // State 4 is stored before returning, so the next call first counts this
                    // child.
                    parseState.elementState = 4;
                    elementStateFor = xmlCursor.setupElement(2861, transform.docPartType);
                    continue;
                }
                default: {
                    // Unknown states are reset to 0, which ends the walk.
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    continue;
                }
            }
            parseState.elementState = this.elementStateFor(xmlCursor, elementInfo);
        }
        return elementStateFor;
    }

    /**
     * Maps an element kind to the state that begins its handling: 3 for kind 2861, 0 for every
     * other kind.
     */
    private int elementStateFor(final  net.solbero.core.xml.XmlCursor xmlCursor, final  net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        switch (elementInfo.elementKind) {
            case 2861: {
                return 3;
            }
            default: {
                return 0;
            }
        }
    }
}
