/*
 * Keeps the state of one element with an optional numeric count attribute and connects it to an
 * XML cursor's per-element callbacks. When the cursor reaches the element, sendEvent saves the
 * cursor and passes the element either to a registered spreadsheet event handler, along with this
 * object, or to the cursor's generic event handler. sendEndEvent sends the matching end event.
 * write rebuilds the element's name and prefix in its shared character buffer, and writeAttributes
 * rebuilds the attribute list from count and hasCount in the same buffer. moveNextChild runs a
 * small state machine, kept in the cursor's ParseState, that sets up repeated child elements of
 * one kind.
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

public final class CountElement2
    implements Cloneable, CursorState
{
    /**
     * Supplies the reader and the child prototype for moveNextChild; it is null after the
     * no-argument constructor, and moveNextChild dereferences it.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * Only readData and unbind clear this flag; while it is set, the next unbind writes the
     * attributes back once.
     */
    public boolean pending;
    public boolean modified;

    public CountElement2(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public CountElement2() {
        this.transform = null;
    }

    private boolean reserved = false;

    /**
     * The value is written only when hasCount is true; a count with hasCount false produces no
     * attribute.
     */
    public long count;
    public boolean hasCount;

    @Override
    public void readData(XmlCursor in)
        throws IOException
    {
        // Reading only clears pending, so a later unbind writes nothing until pending is set
        // again.
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind()
        throws IOException
    {
        // Clearing the flag before writing makes a second unbind call return immediately.
        if (!pending) {
            return;
        }
        pending = false;

        // Uses the cursor saved by sendEvent, so unbind must come after sendEvent; the element is
        // taken from the cursor's current level.
        XmlCursor out = context;
        ElementInfo element = out.levels[out.elementLevel].element;
        ElementInfo parentElement = out.levels[out.elementLevel].element;

        out.protectBuffer(element.buf);
        writeAttributes(out, parentElement, element);
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver parent, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // After reset, the name is placed at offset 0, so elementLength equals the name length;
        // for example, the name "count" gives elementOffset 0 and elementLength 5.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        // The default namespace needs no prefix. Otherwise the prefix from mapNamespace is
        // appended after the name: a 5-character name with prefix "x" gives prefixOffset 5 and
        // prefixLength 1.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, parent);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(lookup, parent, element);
    }

    public void writeAttributes(TransformLookup lookup, NamespaceResolver parent, ElementInfo element)
        throws IOException
    {
        StringBuffer buf;
        ElementInfo.AttributeInfo a;
        // Restarting attributeCount at 0 rebuilds the list on every call instead of adding to the
        // old one; existing attribute slots are reused, and newAttribute runs only for a null
        // slot.
        element.modified = true;
        element.attributeCount = 0;
        if (hasCount) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            a = element.attributes[element.attributeCount++];

            // The value is appended before the name, and each is recorded as an offset and length
            // in buf. With buf length 10 and count 42, valueOffset is 10, valueLength 2,
            // nameOffset 12 and nameLength 5.
            a.kind = 0;
            buf = element.buf;
            a.valueOffset = buf.length();
            buf.append(count);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("count");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public Object clone()
    {
        // The shallow copy starts with no cursor, so the copy needs its own sendEvent before
        // unbind or resolveRef can use context.
        try {
            CountElement2 cs = (CountElement2) super.clone();
            // we don't proxies and streams to point to the same
            // stream object...
            cs.context = null;
            return cs;
        }
        catch (CloneNotSupportedException e) { }
        throw new Error("Can't happen???");
    }

    /**
     * Set by sendEvent and read by unbind and resolveRef.
     */
    public XmlCursor context;

    @Override
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    @Override
    public void sendEvent(XmlCursor reader)
        throws IOException
    {
        // Saving the reader here is what lets unbind and resolveRef work later without a cursor
        // argument.
        context = reader;

        ParseState state = reader.levels[reader.elementLevel];

        // A registered spreadsheet handler receives the element id, the element and this state
        // object, and becomes the level's namespaceHandler; without one, the generic startElement
        // is sent.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (eventHandler != null) {
            ((SpreadsheetEventHandler) eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader)
       throws IOException
    {
        ParseState state = reader.levels[reader.elementLevel];

        // Mirrors sendEvent, so the end event goes to the same kind of handler that got the start.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler) eventHandler).endCountElement2(state.elementId, state.element);
        }
        else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int eventId, StreamState ss)
        throws IOException
    {
        boolean streamsLost = false;

        XmlCursor out = context;
        this.context = out;

        // Activates the cursor saved by sendEvent and always reports false; with context null, as
        // after clone, this throws a NullPointerException.
        this.context.makeActive();
        return streamsLost;
    }

    @Override
    public int moveNextChild(XmlCursor reader)
        throws IOException
    {
        ParseState state = reader.levels[reader.elementLevel];

        ElementInfo element;

        // When the parent level's element is empty there are no children to read, so the method
        // returns 0 at once.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // A null result from the read ends the method with 0 before the state machine runs.
        element = reader.readElementWithMC(transform, false,
                                   0x44CC,
                                   0x44CD,
                                   0x44CE
                                   );
        if (element == null) {
            return 0;
        }
        state.inPreorder = false;
        // run the child element state machine until a child is set up or the end is reached
        int result = -1;
        // The loop repeats until result is non-negative: 0 when no more children are accepted,
        // otherwise the value from setupElement.
        while (result < 0) {
            switch (state.elementState) {
              // State 0 handles what follows the children: NOELEMENT ends with 0, and any other
              // element goes to invalidElement, and the loop continues with the element it
              // returns.
              case 0:
                if (element == ElementInfo.NOELEMENT) {
                    result = 0;
                    break;
                }

                element = reader.invalidElement(element,
                                                0x44CC,
                                                0x44CD,
                                                0x44CE
                                                );
                break;

              // States 2 and 3 save elementIndex in saveCount2, restart the index at 0 and switch
              // to state 5 to read children.
              case 3:
              case 2:
                state.saveCount2 = state.elementIndex;
                state.elementIndex = 0;
                state.elementState = 5;
                break;

              // State 1 does the same as states 2 and 3 but first sets recoveryState to 2 and
              // recoveryIndex to 0.
              case 1:
                state.recoveryState = 2;
                state.recoveryIndex = 0;

                state.saveCount2 = state.elementIndex;
                state.elementIndex = 0;
                state.elementState = 5;
                break;

              // State 4 is stored just before a child is set up, so the next call counts that
              // child here and falls through into state 5.
              case 4:
                state.elementIndex++;

              case 5:
                // Once at least one child has been counted, an element of another kind restores
                // the saved index and hands over to state 0. For example, after one child of kind
                // 0x98C, a different element moves to state 0.
                if (state.elementIndex >= 1 &&
                    element.elementKind != 0x98C
                    ) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    break;
                }

                // The element ended while children were expected: a warning is logged and the
                // scrub context is flagged when present, then state 0 returns 0 on the next pass.
                if (element == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
                        reader.getLogger().logWarning("The element '" +
                            reader.getFullPath() +
                            "' ended invalidly"
                            );
                    }
                    if (reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                    break;
                }

                // Before any child has been counted, an element of another kind or an unqualified
                // one goes to invalidElement, and the returned element is tested again in state 5.
                if (element.elementKind != 0x98C) {
                    element = reader.invalidElement(element,
                                                    0x44CC,
                                                    0x44CD,
                                                    0x44CE
                                                    );
                    break;
                }

                if (!element.qualified) {
                    element = reader.invalidElement(element,
                                                    0x44CC,
                                                    0x44CD,
                                                    0x44CE
                                                    );
                    break;
                }
                // State 4 is set before setupElement so that the next call counts this child; a
                // negative setupElement result keeps the loop running.
                state.elementState = 4;
                result = reader.setupElement(0x98C,
                                             transform.countChildPrototype
                                             );
                break;

              // An unknown state is reset to 0, and the loop then treats the element as in state
              // 0.
              default:
                reader.levels[reader.elementLevel].elementState = 0;
            }
        }

        return result;
    }
}
