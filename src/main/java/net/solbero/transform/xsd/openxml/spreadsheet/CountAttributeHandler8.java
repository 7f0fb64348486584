/*
 * Handles an element that may carry a count attribute and holds one or more children of kind 2584,
 * each of which is set up with the transform's countItemHandler. sendEvent stores the cursor and
 * sends the start to the spreadsheet listener or the generic handler. unbind and write rebuild the
 * attribute list through addCountAttribute. moveNextChild is called again and again while the
 * children are parsed. It keeps its progress in the current level's ParseState (elementState,
 * elementIndex, saveCount2), so each call picks up where the last one stopped.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class CountAttributeHandler8
    implements Cloneable, CursorState
{
    final MsooxSpreadsheetTransform transform;

    /**
     * Written as decimal text, but only when writeCount is set.
     */
    public long count;
    /**
     * Controls the count attribute; when false the element is written with no attributes.
     */
    public boolean writeCount;

    public CountAttributeHandler8(MsooxSpreadsheetTransform transform)
    {

        this.transform = transform;
    }

    public CountAttributeHandler8() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clearing pending makes a later unbind return without rewriting the element.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }
    
    @Override
    public final void unbind()
        throws IOException
    {
        // Rewrites only when pending, and clears the flag first so that repeated calls do nothing.
        if (!pending) {
            return;
        }

        pending = false;

        XmlCursor ctx = context;
        ElementInfo elemInfo = ctx.levels[ctx.elementLevel].element;
        elemInfo = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(elemInfo.buf);

        // The cursor serves as the TransformLookup and the element as its own NamespaceResolver.
        addCountAttribute(ctx, elemInfo, elemInfo);
    }

    @Override
    public final void write(TransformLookup result, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo elemInfo)
        throws IOException
    {
        // The name goes first in buf at offset 0, and a prefix is appended only when ns is not the
        // default namespace.
        elemInfo.reset();

        elemInfo.elementOffset = 0;
        elemInfo.buf.append (name);
        elemInfo.elementLength = (elemInfo.buf.length());
        elemInfo.elementNamespace = (ns);

        if (elemInfo.elementNamespace == elemInfo.defaultNamespace) {
            elemInfo.prefixLength = (0);
        } else {
            String prefix = elemInfo.mapNamespace(elemInfo.elementNamespace, resolver);
            elemInfo.prefixOffset = (elemInfo.buf.length());
            elemInfo.buf.append (prefix);
            elemInfo.prefixLength = (elemInfo.buf.length() - elemInfo.prefixOffset);
        }

        addCountAttribute(result, resolver, elemInfo);
    }

    public final void addCountAttribute(TransformLookup result, NamespaceResolver resolver, ElementInfo elemInfo)
        throws IOException
    {
        ElementInfo.AttributeInfo attrInfo = null;
        elemInfo.modified = true;

        // The count is reset even when nothing is added, so with writeCount false any earlier
        // attributes are dropped. Example: count 12 after element name ct gives buf ct12count,
        // with the value at 2 length 2 and the name at 4 length 5.
        elemInfo.attributeCount = 0;
        if (writeCount) {
            if (elemInfo.attributes[elemInfo.attributeCount] == null)
                elemInfo.attributes[elemInfo.attributeCount] = (elemInfo.newAttribute());
            attrInfo = elemInfo.attributes[elemInfo.attributeCount];
            elemInfo.attributeCount++;

            attrInfo.kind = (0);
            StringBuffer str = elemInfo.buf;
            attrInfo.valueOffset = (str.length());

            str.append (this.count);
            attrInfo.valueLength = (str.length() - attrInfo.valueOffset);

            attrInfo.nameOffset = str.length();
            str.append ("count");
            attrInfo.nameLength = (str.length() - attrInfo.nameOffset);
            attrInfo.prefixLength = (0);
            attrInfo.namespace = (XmlNamespace.unknownNamespace);

        }
    }
    
    @Override
    public final Object clone() {
        try {
            CountAttributeHandler8 h = (CountAttributeHandler8)super.clone();
            // The copy is unbound from the cursor until its own sendEvent.
            h.context = null;
            return h;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {}

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        this.context = cursor;
        ParseState el = cursor.levels[cursor.elementLevel];
        ElementEventListener nsh = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (nsh != null) {
            SpreadsheetEventHandler nsch = (SpreadsheetEventHandler)nsh;
            nsch.handle(el.elementId, el.element, this);
            el.namespaceHandler = nsh;
        } else {
            cursor.eventHandler.startElement(el.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState el = cursor.levels[cursor.elementLevel];
        ElementEventListener nsh = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (nsh != null) {
            SpreadsheetEventHandler nsch = (SpreadsheetEventHandler)nsh;
            nsch.endCountAttributeHandler8(el.elementId, el.element);
        } else {
            cursor.eventHandler.endElement(el.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int refid, StreamState s)
        throws IOException
    {
        XmlCursor ctx = context;
        boolean blocked = false;
        context = ctx;
        // Uses the saved context, not the cursor argument, and returns false meaning not blocked.
        context.makeActive();
        return blocked;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // -1 keeps the loop running; any value of 0 or more ends it and is returned.
        int result = -1;
        ParseState myCtx = cursor.levels[cursor.elementLevel];
        // An empty element has no children to read, so 0 is returned at once.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // Reads the next child. The same three ids are passed to every invalidElement call below,
        // and a null result also ends the call with 0.
        ElementInfo subHandle = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (subHandle == null) {
            return 0;
        }
        myCtx.inPreorder = false;

        // State machine over one or more child elements of kind 2584
        while (result < 0) {
            switch (myCtx.elementState) {
            // State 0 closes the sequence: each remaining child is passed to invalidElement until
            // NOELEMENT comes back, and then 0 is returned.
            case 0:
                if (subHandle != ElementInfo.NOELEMENT) {
                    subHandle = cursor.invalidElement(subHandle, 17612, 17613, 17614);
                    continue;
                }
                result = 0;
                continue;
            // State 1 sets the recovery fields and, like states 2 and 3, drops to the reset after
            // the switch, which starts counting at index 0 in state 5.
            case 1:
                myCtx.recoveryState = 2;
                myCtx.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            // State 4 means the previous child was set up, so the index counts it before the next
            // child is checked.
            case 4:
                myCtx.elementIndex++;
                // fall through
            case 5:
                // Once elementIndex is at least 1, a child not of kind 2584 ends the list: the
                // saved index is put back and state 0 handles the rest. Example: after two items,
                // the third call raises elementIndex to 2, and a sibling of another kind sends it
                // to state 0.
                if (myCtx.elementIndex >= 1 && subHandle.elementKind != 2584) {
                    myCtx.elementIndex = myCtx.saveCount2;
                    myCtx.elementState = 0;
                    continue;
                }
                if (subHandle == ElementInfo.NOELEMENT) {
                    // Hitting the end of the children here logs a warning and flags the scrub
                    // context as holding invalid XML, and then state 0 returns 0.
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    myCtx.elementState = 0;
                    continue;
                }
                // Children of the wrong kind, and unqualified 2584 children, go to invalidElement.
                // The loop checks whatever comes back while it stays in state 5.
                if (subHandle.elementKind != 2584) {
                    subHandle = cursor.invalidElement(subHandle, 17612, 17613, 17614);
                    continue;
                }
                if (!subHandle.qualified) {
                    subHandle = cursor.invalidElement(subHandle, 17612, 17613, 17614);
                    continue;
                }
                // State 4 is stored before setupElement so the next call counts this item; the
                // loop exits once setupElement returns 0 or more.
                myCtx.elementState = 4;
                result = cursor.setupElement (2584, transform.countItemHandler);
                continue;
            default:
                // An unknown state falls back to 0, which passes any remaining children to
                // invalidElement.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // The saved elementIndex lets state 5 restore it when the list ends.
            myCtx.saveCount2 = myCtx.elementIndex;
            myCtx.elementIndex = 0;
            myCtx.elementState = 5;
        }
        return result;
    }

    public boolean pending;
    public boolean modified;
    private boolean dirtyFlag = false;
    public XmlCursor context;
}
