/*
 * Reads and rewrites one drawing element that may carry an "id" attribute and an optional "type"
 * attribute, and holds at most one child of each of three element kinds, in a fixed order.
 * sendEvent stores the cursor that unbind and resolveRef later use, and dispatches the start
 * event. unbind and write both rebuild the attribute list through writeAttributes from idValue,
 * typeValue and hasType. moveNextChild is a state machine kept in the level's ParseState, so each
 * call resumes where the previous child left off.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

final 
public class IdTypeElementHandler
    implements Cloneable, CursorState
{

    /**
     * Source of the child handlers that moveNextChild hands to setupElement; the no-argument
     * constructor leaves it null.
     */
    final DrawingMainTransform transform;    

    /** when set, unbind rewrites the attributes of the current element */
    public boolean bindPending;

    /**
     * modified indicates that the xml from the last read element was modified
     */
    public boolean modified;

    private boolean unusedFlag = false;    

    /**
     * Written as the "id" attribute's value; null gives an empty value, but the attribute is still
     * written.
     */
    public String idValue;

    /**
     * Written as the "type" attribute's value, only when hasType is set; null gives an empty
     * value.
     */
    public String typeValue;

    /**
     * Decides whether writeAttributes emits a second attribute, "type", after "id".
     */
    public boolean hasType;

    /**
     * Cursor captured by sendEvent and used later by unbind and resolveRef; clone clears it, so
     * sendEvent must run on a copy before either of those.
     */
    public XmlCursor reader;

    public IdTypeElementHandler(DrawingMainTransform t)
    {
        transform = t;
    }
    
    public IdTypeElementHandler()
    {
        transform = null;
    }
    
    /** @throws IOException  */
    @Override
    public final void readData(XmlCursor reader)
        throws IOException
    {
        // A fresh read discards any rewrite that was pending from the previous element.
        this.bindPending = false;
    }

    /**
     * Determine if the content from the last read element is modified
    */
    @Override
    public boolean isModified()
    {
        return this.modified;
    }

    /** @throws IOException  */ 
    @Override
    public final void unbind()
        throws IOException
    {
        // Nothing happens unless a rewrite was requested after the last readData.
        if (!this.bindPending) {
            return;
        }

        this.bindPending = false;
        XmlCursor reader = this.reader;
        
        // buf and attr are the same element at the cursor's current level; it serves as both the
        // target buffer and the namespace resolver below.
        ElementInfo buf = reader.levels[reader.elementLevel].element;
        
        ElementInfo attr = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(buf.buf);
        // The cursor acts as the TransformLookup and the element as the NamespaceResolver; the new
        // attributes are appended to the element's own buffer.
        writeAttributes(reader, attr, buf);

    }

    /**
    * write the element and attributes that define a node
    * @param tag the local tag name
    * @param ns the namespace of the element tag
    */
    @Override
    public final void write(TransformLookup lookup,
                           NamespaceResolver resolver,
                           XmlNamespace ns,
                           String tag,
                           ElementInfo buf)
        throws IOException
    {
        // The tag goes first in the emptied buffer at offset 0, and the prefix is appended after
        // it; e.g. tag "x" with prefix "a" gives element 0..1 and prefix at offset 1, length 1.
        buf.reset();
        buf.elementOffset = 0;
        buf.buf.append(tag);
        buf.elementLength = buf.buf.length();
        buf.elementNamespace = ns;
        // An element in the buffer's default namespace gets no prefix, so prefixLength 0 marks it
        // unprefixed.
        if (buf.elementNamespace == buf.defaultNamespace)
            buf.prefixLength = 0;
        else {
            String prefix = buf.mapNamespace(buf.elementNamespace, resolver);
            buf.prefixOffset = buf.buf.length();
            buf.buf.append(prefix);
            buf.prefixLength = buf.buf.length() - buf.prefixOffset;
        }
        writeAttributes(lookup, resolver, buf);
    }
        
    /**
     * Mark the supplied element modified and rewrite its attributes:
     * always "id", and "type" when hasType is set
     */
    public final void writeAttributes(TransformLookup lookup,
                                     NamespaceResolver resolver,
                                     ElementInfo info)
        throws IOException
    {

        info.modified = true;
        ElementInfo.AttributeInfo ai1;
        ElementInfo.AttributeInfo ai2;
        ai1 = ai2 = null;
        // Existing attributes are dropped and rebuilt from this handler's fields, so the result
        // never depends on what was read.
        info.attributeCount = 0;
        {
            int l = info.attributeCount;
            // Attribute slots are reused when present and created only on first use.
            if (info.attributes[l] == null)
                info.attributes[l] = info.newAttribute();
            ai1 = info.attributes[l];
            info.attributeCount++;
            {
                ai1.kind = 0;
                StringBuffer strbuf = info.buf;
                // Each attribute stores its value before its name in the shared buffer; e.g. at
                // buffer length 10 with idValue "7": valueOffset 10, valueLength 1, nameOffset 11,
                // nameLength 2.
                ai1.valueOffset = strbuf.length();
                if (idValue != null)
                    strbuf.append(idValue);
                ai1.valueLength = strbuf.length() - ai1.valueOffset;
                ai1.nameOffset = strbuf.length();
                strbuf.append("id");
                ai1.nameLength = strbuf.length() - ai1.nameOffset;
            }
            ai1.prefixLength = 0;
            // The attributes are unprefixed and have no namespace.
            ai1.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasType) {
            int l = info.attributeCount;
            if (info.attributes[l] == null)
                info.attributes[l] = info.newAttribute();
            ai2 = info.attributes[l];
            info.attributeCount++;
            {
                ai2.kind = 0;
                StringBuffer strbuf = info.buf;
                ai2.valueOffset = strbuf.length();
                if (typeValue != null)
                    strbuf.append(typeValue);
                ai2.valueLength = strbuf.length() - ai2.valueOffset;
                ai2.nameOffset = strbuf.length();
                strbuf.append("type");
                ai2.nameLength = strbuf.length() - ai2.nameOffset;
            }
            ai2.prefixLength = 0;
            ai2.namespace = XmlNamespace.unknownNamespace;
        }
        return;
    }

    @Override
    public final Object clone()
    {
        try {
            IdTypeElementHandler clone = (IdTypeElementHandler)super.clone();
            // The copy must not share the original's cursor; it gets one again on its next
            // sendEvent.
            clone.reader = null;
            return clone;
        }
        catch (CloneNotSupportedException ex) {
        }
        
        throw new Error("Can't happen???");
    }

    @Override
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor reader)
        throws IOException
    {
        // The cursor is kept for the later unbind or resolveRef.
        this.reader = reader;
        ParseState ls = reader.levels[reader.elementLevel];
        
        // A listener registered for the drawing namespace receives this handler itself, so it can
        // set fields and bindPending; the listener is also recorded on the level. Without one, a
        // plain start event goes to the cursor's generic handler.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler)eventHandler).handle(ls.elementId, ls.element, this);
            ls.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(ls.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        ParseState ls = reader.levels[reader.elementLevel];
        // The end event goes to the namespace listener's callback for this element type when one
        // is registered, otherwise to the generic endElement.
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            ((DrawingMainHandler)eventHandler).enterIdTypeElementHandler(ls.elementId, ls.element);
        }
        else {
            reader.eventHandler.endElement(ls.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int level, StreamState state)
        throws IOException
    {
        // Makes the cursor stored by sendEvent active again and reports false, whatever arguments
        // are passed.
        XmlCursor active = this.reader;
        this.reader = active;
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader)
        throws IOException
    {
        int result;
        ParseState ls = reader.levels[reader.elementLevel];
        
        // An empty parent element has no children to read, so 0 ends the iteration immediately.
        if (reader.levels[reader.elementLevel-1].element.elementEmpty)
            return 0;
        ElementInfo cur = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        // A null read also ends child iteration with 0.
        if (cur == null)
            return 0;
        ls.inPreorder = false;
        result = -1;
        // Repeats until a child is set up or the end is reached; a mismatching child moves the
        // state forward, so each of the three kinds is optional but must come in order.
        LOOP:
        while (result < 0) {
            switch (ls.elementState) {
            // State 0 accepts only the end of content; any further element goes to invalidElement
            // and is checked again.
            case 0:
                if (cur != ElementInfo.NOELEMENT) {
                    cur = reader.invalidElement(cur, 9275, 9276, 9277);
                    continue LOOP;
                }
                result = 0;
                break LOOP;
            // States 1 to 3 break out to the first-child check after the switch; state 1 also
            // resets the recovery markers.
            case 1:
                ls.recoveryState = 2;
                ls.recoveryIndex = 0;
                break;
            case 2:
            case 3:
                break;
            // Second slot, optional: any other kind skips to state 5 with elementIndex restored
            // from saveCount2.
            case 4:
                if (cur.elementKind != 3114) {
                    ls.elementIndex = ls.saveCount2;
                    ls.elementState = 5;
                    continue LOOP;
                }
                if (cur == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    ls.elementState = 0;
                    continue LOOP;
                }
                if (cur.elementKind != 3114) {
                    cur = reader.invalidElement(cur, 9275, 9276, 9277);
                    continue LOOP;
                }
                if (!cur.qualified) {
                    cur = reader.invalidElement(cur, 9275, 9276, 9277);
                    continue LOOP;
                }
                ls.elementState = 5;
                result = reader.setupElement(3114, transform.idTypeSecondChild);
                continue LOOP;
            // Third slot, optional: any other kind moves to state 0. E.g. children of the first
            // and third kinds go state 1 → 4 (first set up), then 4 → 5 (third set up) → 0, and
            // the next call returns 0 at the end.
            case 5:
                if (cur.elementKind != 2341) {
                    ls.elementIndex = ls.saveCount2;
                    ls.elementState = 0;
                    continue LOOP;
                }
                if (cur == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    ls.elementState = 0;
                    continue LOOP;
                }
                if (cur.elementKind != 2341) {
                    cur = reader.invalidElement(cur, 9275, 9276, 9277);
                    continue LOOP;
                }
                if (!cur.qualified) {
                    cur = reader.invalidElement(cur, 9275, 9276, 9277);
                    continue LOOP;
                }
                ls.elementState = 0;
                result = reader.setupElement(2341, reader.xsdTransform.ST_XSD_string);
                continue LOOP;
            // An unknown state is reset to 0, so only the end of content is then accepted.
            default:
                reader.levels[reader.elementLevel].elementState = 0;
                continue LOOP;
            }
            // First slot: a mismatching kind moves on to state 4 without consuming the element.
            if (cur.elementKind != 3257) {
                ls.elementIndex = ls.saveCount2;
                ls.elementState = 4;
                continue LOOP;
            }
            if (cur == ElementInfo.NOELEMENT) {
                if (reader.hasLogger())
                    reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                if (reader.hasScrubContext())
                    reader.getScrubContext().hasInvalidXML = true;
                ls.elementState = 0;
                continue LOOP;
            }
            if (cur.elementKind != 3257) {
                cur = reader.invalidElement(cur, 9275, 9276, 9277);
                continue LOOP;
            }
            if (!cur.qualified) {
                cur = reader.invalidElement(cur, 9275, 9276, 9277);
                continue LOOP;
            }
            // State 4 is stored before setupElement so the next call resumes at the second slot.
            ls.elementState = 4;
            result = reader.setupElement(3257, transform.idTypeFirstChild);
        }
        return result;
    }
}
