/*
 * Carries an optional boolean autoPage attribute for one spreadsheet element and drives the
 * parsing of its children. sendEvent binds the cursor and passes the start event either to the
 * spreadsheet namespace listener or to the generic event handler. write builds the element's
 * attributes through writeAutoPage, and unbind does the same later using the cursor that sendEvent
 * stored. moveNextChild is a state machine kept in the cursor's ParseState: it accepts an optional
 * child of kind 2329, then one child of kind 2330, and then reports the end of content with 0.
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
 * clone gives a copy that keeps the attribute fields and flags, but the copy has no cursor until
 * sendEvent binds one.
 */
public final
class AutoPageHandler implements Cloneable, CursorState {
    /**
     * moveNextChild reads its pages and rangeSets fields and passes it to readElementWithMC, so it
     * must be non-null before children are parsed.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * unbind rewrites the attributes only while this is true; readData and unbind both clear it,
     * so each setting causes at most one rewrite.
     */
    public boolean contentPending;

    public boolean modified;

    private boolean initialized = false;

    /**
     * autoPageEnabled decides whether writeAutoPage emits the attribute at all; autoPageValue is
     * then appended as the text true or false.
     */
    public boolean autoPageValue;
    public boolean autoPageEnabled;

    /**
     * Cursor stored by sendEvent and used later by unbind and resolveRef; clone sets it to null.
     */
    public XmlCursor reader;

    public
    AutoPageHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public
    AutoPageHandler() {
        this.transform = null;
    }

    /**
     * Only drops a pending rewrite; nothing is read from the cursor here.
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
     * Applies a pending rewrite to the element at the cursor's current level, so sendEvent must
     * have stored reader first. info and itemInfo are the same object, used both as namespace
     * resolver and as target, and its buffer is protected before writeAutoPage appends to it.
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

            writeAutoPage(reader, itemInfo, info);
        }
    }

    /**
     * Builds the element from scratch: the name goes at offset 0, and a prefix is appended after
     * it only when the namespace differs from the default one. For name ab and prefix x,
     * elementLength is 2, prefixOffset 2 and prefixLength 1; the attributes follow.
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

        writeAutoPage(lookup, resolver, into);
    }

    /**
     * Replaces all attributes, because the count is reset to 0, so the element ends with either no
     * attributes or only autoPage. Slot 0 is reused when it is already allocated. The value is
     * appended before the name: with 9 characters already in the buffer and a value of true,
     * valueOffset is 9, valueLength 4, nameOffset 13 and nameLength 8.
     */
    public final void
    writeAutoPage(
        TransformLookup lookup,
        NamespaceResolver ns,
        ElementInfo     into
    )
    throws IOException
    {
        into.modified = true;
        ElementInfo.AttributeInfo attInfo = null;

        into.attributeCount = 0;

        if (autoPageEnabled) {
            if (into.attributes[into.attributeCount] == null) {
                into.attributes[into.attributeCount] = into.newAttribute();
            }

            attInfo = into.attributes[into.attributeCount];
            into.attributeCount++;

            attInfo.kind = 0;

            StringBuffer buf = into.buf;
            attInfo.valueOffset = buf.length();
            buf.append(autoPageValue);
            attInfo.valueLength = buf.length() - attInfo.valueOffset;

            attInfo.nameOffset = buf.length();
            buf.append("autoPage");
            attInfo.nameLength = buf.length() - attInfo.nameOffset;
            attInfo.prefixLength = 0;
            attInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy through Object.clone; the Error branch cannot be reached because the class
     * implements Cloneable.
     */
    @Override
    public final Object
    clone()
    {
        try {
            final AutoPageHandler x1 = (AutoPageHandler)super.clone();

            x1.reader = null;

            return x1;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException { }

    /**
     * Must run before unbind or resolveRef, which use the cursor stored here. A registered
     * spreadsheet listener must be a SpreadsheetEventHandler or the cast fails; that listener is
     * recorded in the ParseState. Without one, the generic handler gets a plain start event.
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
     * Makes the same choice of listener as sendEvent, so the start and end events reach the same
     * receiver.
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
            ((SpreadsheetEventHandler)namespaceHandler).endAutoPageHandler(
                parseState.elementId,
                parseState.element);
        } else {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Reports no resolved reference in every case.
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
     * Returns the event id from setupElement for the next child, or 0 when no children remain.
     * Progress is kept in parseState.elementState between calls. ei stays the same across passes
     * of the loop until invalidElement replaces it, so a state that skips an absent child checks
     * the same element again in the next state.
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
        // An empty parent has no children to read; this needs elementLevel to be at least 1.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        ElementInfo ei = reader.readElementWithMC(
          transform,
          false,
          17612,
          17613,
          17614);
        // A null read also ends the children with 0.
        if (ei == null) {
            return 0;
        }

        parseState.inPreorder = false;

        while (nextEventId < 0) {
            switch (parseState.elementState) {
            // State 0 accepts only the end of content; anything else goes to invalidElement and is
            // checked again.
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

            // State 1 sets the recovery fields and then acts as states 2 and 3.
            case(1):
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                // fall through
            case(2):
            case(3):
                // A kind other than 2329 means the optional child is absent: elementIndex is
                // restored and state 4 checks the same element. Example: from state 2, a qualified
                // 2329 sets state 4 and returns its event, and the next call then expects 2330.
                if (ei.elementKind != 2329) {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 4;
                } else if (ei == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    }

                    if (reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                    }

                    parseState.elementState = 0;
                } else if (ei.elementKind == 2329 && !ei.qualified) {
                    ei = reader.invalidElement(
                      ei,
                      17612,
                      17613,
                      17614);
                } else {
                    parseState.elementState = 4;

                    nextEventId = reader.setupElement(
                      2329,
                      transform.pages);
                }

                continue;

            // Expects one qualified 2330. Reaching the end instead logs a warning and flags
            // invalid XML in the scrub context, and then state 0 returns 0 on the next pass.
            case(4):
                if (ei == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    }

                    if (reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                    }

                    parseState.elementState = 0;
                } else if (ei.elementKind == 2330 && ei.qualified) {
                    parseState.elementState = 0;
                    nextEventId = reader.setupElement(
                      2330,
                      transform.rangeSets);
                } else {
                    ei = reader.invalidElement(
                      ei,
                      17612,
                      17613,
                      17614);
                }

                continue;

            // Any other state is reset to 0, so the next pass reaches the end-of-content check.
            default:
                reader.levels[reader.elementLevel].elementState = 0;
            }
        }

        return nextEventId;
    }

}
