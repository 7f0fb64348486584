/*
 * Carries an optional numeric count attribute for one spreadsheet element and drives the parsing
 * of its children, which are one or more elements of kind 2591. sendEvent binds the cursor and
 * sends the start event to the spreadsheet namespace listener when one is registered. write
 * rebuilds the attributes through writeCount, and unbind does the same later using the stored
 * cursor. moveNextChild keeps its place in the cursor's ParseState: it saves elementIndex in
 * saveCount2 while counting the repeated children and restores it when the run ends.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Clones share the count fields but start without a cursor.
 */
public final
class CountAttributeHandler3 implements Cloneable, CursorState {
    /**
     * Provides the conditionalFormatType reader passed to setupElement and is given to
     * readElementWithMC, so it must be non-null during parsing.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * Nothing in this class sets it to true; readData and unbind clear it, and unbind rewrites the
     * attributes only while it is true.
     */
    public boolean contentPending;

    public boolean modified;

    private boolean initialized = false;

    /**
     * countValue is written in decimal, and only when countEnabled is true.
     */
    public long countValue;
    public boolean countEnabled;

    /**
     * Stored by sendEvent for unbind and resolveRef; cleared by clone.
     */
    public XmlCursor reader;

    public
    CountAttributeHandler3(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public
    CountAttributeHandler3() {
        this.transform = null;
    }

    /**
     * Only cancels a pending rewrite; the cursor is not read.
     */
    @Override
    public final void
    readData(
        XmlCursor  reader
    )
        throws    IOException
    {
        this.contentPending = false;
    }

    @Override
    public boolean
    isModified() {
        return modified;
    }

    /**
     * Needs the cursor from sendEvent. The current level's element is both resolver and target,
     * and its buffer is protected before writeCount appends to it.
     */
    @Override
    public final void
    unbind()
    throws    IOException
    {
        if (contentPending) {
            this.contentPending = false;

            XmlCursor  reader = this.reader;
            ElementInfo info = reader.levels[reader.elementLevel].element;
            ElementInfo itemInfo = reader.levels[reader.elementLevel].element;

            reader.protectBuffer(info.buf);

            writeCount(reader, itemInfo, info);
        }
    }

    /**
     * Lays out the name at offset 0 and adds a prefix after it only for a namespace other than the
     * default, then writes the attributes.
     */
    @Override
    public final void
    write(
        TransformLookup lookup,
        NamespaceResolver resolver,
        XmlNamespace elementNamespace,
        String elementName,
        ElementInfo into
    )
    throws IOException
    {
        into.reset();
        into.elementOffset = 0;
        into.buf.append(elementName);
        into.elementLength = into.buf.length();
        into.elementNamespace = elementNamespace;

        if (into.elementNamespace != into.defaultNamespace) {
            String prefix = into.mapNamespace(into.elementNamespace, resolver);
            into.prefixOffset = into.buf.length();

            into.buf.append(prefix);
            into.prefixLength = into.buf.length() - into.prefixOffset;
        } else {
            into.prefixLength = 0;
        }

        writeCount(lookup, resolver, into);
    }

    /**
     * Resets the attribute count, so the result is either no attributes or only count, held in
     * slot 0. The value is appended before the name: with a count of 12 and 5 characters already
     * in the buffer, valueOffset is 5, valueLength 2, nameOffset 7 and nameLength 5. A count of -3
     * also gives valueLength 2.
     */
    public final void
    writeCount(
        TransformLookup lookup,
        NamespaceResolver ns,
        ElementInfo     into
    )
    throws IOException
    {
        into.modified = true;
        ElementInfo.AttributeInfo attInfo = null;

        into.attributeCount = 0;

        if (countEnabled) {
            if (into.attributes[into.attributeCount] == null) {
                into.attributes[into.attributeCount] = into.newAttribute();
            }

            attInfo = into.attributes[into.attributeCount];
            into.attributeCount++;

            attInfo.kind = 0;

            StringBuffer buf = into.buf;
            attInfo.valueOffset = buf.length();
            buf.append(countValue);
            attInfo.valueLength = buf.length() - attInfo.valueOffset;

            attInfo.nameOffset = buf.length();
            buf.append("count");
            attInfo.nameLength = buf.length() - attInfo.nameOffset;
            attInfo.prefixLength = 0;
            attInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * The copy drops the cursor; the Error branch cannot be reached because the class is
     * Cloneable.
     */
    @Override
    public final Object
    clone()
    {
        try {
            final CountAttributeHandler3 x1 = (CountAttributeHandler3)super.clone();

            x1.reader = null;

            return x1;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException { }

    /**
     * Must precede unbind and resolveRef. A registered spreadsheet listener is cast to
     * SpreadsheetEventHandler and stored in the ParseState; otherwise the generic handler gets the
     * start event.
     */
    @Override
    public final void
    sendEvent(
        XmlCursor  reader
    )
        throws    IOException
    {
        this.reader = reader;

        ParseState  parseState =
                reader.levels[reader.elementLevel];
        ElementInfo elementInfo = parseState.element;

        ElementEventListener  namespaceHandler =
            reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (namespaceHandler != null) {
            ((SpreadsheetEventHandler)namespaceHandler).handle(
                parseState.elementId,
                elementInfo,
                this);

            parseState.namespaceHandler = namespaceHandler;
        } else {
            reader.eventHandler.startElement(elementInfo);
        }

    }

    /**
     * Sends the end to the same kind of receiver that sendEvent chose.
     */
    @Override
    public final void
    sendEndEvent(
        XmlCursor  reader
    )
        throws    IOException
    {
        ParseState  parseState = reader.levels[reader.elementLevel];

        ElementEventListener  namespaceHandler =
            reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (namespaceHandler != null) {
            ((SpreadsheetEventHandler)namespaceHandler).endCountAttributeHandler3(
                parseState.elementId,
                parseState.element);
        } else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Returns false in every case.
     */
    @Override
    public boolean
    resolveRef(
        XmlCursor  reader,
        int elementIndex,
        StreamState saveState
    )
        throws    IOException
    {
        boolean result = false;

        // the cursor stored by sendEvent is reactivated, not the one passed in
        this.reader.makeActive();

        return result;
    }

    /**
     * Returns a child event id from setupElement, or 0 once the children are done. Its state lives
     * in parseState between calls.
     */
    @Override
    public final int
    moveNextChild(
        XmlCursor  reader   // the reader passing the parse events
    )
    throws    IOException
    {
        int nextEventId = -1;

        ParseState  parseState =
                reader.levels[reader.elementLevel];
        // An empty parent has no children; elementLevel must be at least 1.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        ElementInfo ei = reader.readElementWithMC(
          transform,
          false,
          17612,
          17613,
          17614);
        if (ei == null) {
            return 0;
        }

        parseState.inPreorder = false;

        while (nextEventId < 0) {
            switch (parseState.elementState) {
            // Only the end of content finishes here; any other element is passed to invalidElement
            // and checked again.
            case(0):
                if (ei == ElementInfo.NOELEMENT) {
                    nextEventId = 0;
                } else {
                    ei = reader.invalidElement(
                      ei,
                      17612,
                      17613,
                      17614);
                }

                continue;

            // Sets the recovery fields, then proceeds as in states 2 and 3.
            case(1):
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                // fall through
            case(2):
            // Saves the outer elementIndex so the field can count the 2591 children, starting from
            // 0.
            case(3):
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;

                continue;

            // Counts the child just returned before testing for another.
            case(4):
                parseState.elementIndex++;

                // fall through
            case(5):
                // Until the first child is seen, the element must be a qualified 2591; after it,
                // any other kind ends the run. Trace: two 2591 children, then an element of
                // another kind, give index 0, then 1, then 2; at that point saveCount2 is restored
                // and state 0 takes over.
                if ((parseState.elementIndex < 1) || (ei.elementKind == 2591)) {
                    if (ei == ElementInfo.NOELEMENT) {
                        // Ending before any 2591 child is logged and flagged as invalid XML.
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }

                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }

                        parseState.elementState = 0;
                    } else if (ei.elementKind == 2591 && ei.qualified) {
                        parseState.elementState = 4;
                        nextEventId = reader.setupElement(
                          2591,
                          transform.conditionalFormatType);
                    } else {
                        ei = reader.invalidElement(
                          ei,
                          17612,
                          17613,
                          17614);
                    }
                } else {
                    // Restores the outer index and leaves the same element for state 0 to judge.
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                }

                continue;

            default:
                // An unknown state is reset to 0, so the loop ends at the end-of-content check.
                reader.levels[reader.elementLevel].elementState = 0;
            }
        }

        return nextEventId;
    }

}
