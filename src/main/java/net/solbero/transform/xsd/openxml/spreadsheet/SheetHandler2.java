/*
 * Holds a mandatory name plus optional refersTo and sheetId attribute values for one openxml
 * spreadsheet element and writes them into an ElementInfo buffer. sendEvent binds the handler to a
 * cursor and dispatches to the spreadsheet event listener, or to the cursor's generic
 * startElement. unbind and resolveRef reuse that bound cursor. write lays out the name, an
 * optional prefix and the attributes in one buffer, while unbind rewrites only the attributes when
 * pendingWrite is set. moveNextChild never accepts a child and only consumes the element's end.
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
 * Handler for an openxml-spreadsheet element carrying the 'name', 'refersTo' and 'sheetId' attributes.
 */
public final class SheetHandler2 implements Cloneable, CursorState
{

    final MsooxSpreadsheetTransform transform;

    /**
     * Cleared by readData and by unbind; unbind writes only while this is true.
     */
    public boolean pendingWrite;

    public boolean modified;

    /**
     * Always emitted, with an empty value when null.
     */
    public String name;

    /**
     * Emitted only when hasRefersTo is true; if the value is null, the attribute is still written,
     * with empty text.
     */
    public String refersTo;
    public boolean hasRefersTo;

    /**
     * Emitted only when hasSheetId is true, so a value of 0 appears only if the flag is set.
     */
    public long sheetId;
    public boolean hasSheetId;

    private boolean ready = false;
    /**
     * Bound by sendEvent and nulled in clones; unbind and resolveRef dereference it.
     */
    public XmlCursor state;

    public SheetHandler2(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public SheetHandler2()
    {
        this.transform= null;
    }

    public final void readData(XmlCursor state) throws IOException
    {
        pendingWrite = false;
    }

    public boolean isModified() {
      return modified;
    }

    /**
     * Rewrites the attributes of the element at the bound cursor's current level. The flag is
     * cleared first, so a failed write is not retried by a later call.
     */
    public final void unbind() throws IOException
    {
      if (pendingWrite==false)
        return;
      pendingWrite = false;
      XmlCursor state = this.state;
      ElementInfo info = state.levels[state.elementLevel].element;
      ElementInfo element = state.levels[state.elementLevel].element;
      state.protectBuffer(info.buf);
      writeAttributes(state, element, info);
    }

    /**
     * Rebuilds the element from the buffer start: the name at offset 0, then a prefix only when
     * the namespace is not the same object as the default, then the attributes. Example: name
     * "sheet" gives elementLength 5; a prefix "x" would then have prefixOffset 5 and prefixLength
     * 1.
     */
    public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;

        element.buf.append(name);
        element.elementLength = element.buf.length();

        // Setup element name space

        element.elementNamespace = namespace;

        if (element.elementNamespace == element.defaultNamespace)
                element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Write attributes into element
        writeAttributes(transform, resolver, element);
    }

    /**
     * Restarts the attribute list at index 0 and reuses slots, so the count ends at 1, 2 or 3
     * depending on the two has-flags. Example from buffer length 5 with name "Data": valueOffset
     * 5, valueLength 4, nameOffset 9, nameLength 4. refersTo "Sheet1!A1" then gives valueOffset
     * 13, valueLength 9, nameOffset 22, nameLength 8.
     */
    public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo element) throws IOException
    {

        ElementInfo.AttributeInfo attr = null;
        element.modified = true;

        //Mandatory String
        element.attributeCount = 0;

        // Write attribute `name`
        if(element.attributes[element.attributeCount] == null)
           element.attributes[element.attributeCount] = element.newAttribute();
        attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = element.buf.length();
        if(name != null)
           element.buf.append(name);
        attr.valueLength = element.buf.length() - attr.valueOffset;
        attr.nameOffset = element.buf.length();
        element.buf.append("name");
        attr.nameLength = element.buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (hasRefersTo)
        {
            // Write attribute `refersTo`
            if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            if(refersTo != null)
               element.buf.append(refersTo);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("refersTo");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSheetId)
        {
            // Write attribute `sheetId`
            if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            element.buf.append(sheetId);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("sheetId");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy with state nulled, so the copy needs its own sendEvent before unbind or
     * resolveRef. The catch cannot trigger because the class implements Cloneable.
     */
    public final Object clone()
    {
        try {
            SheetHandler2 aClone = (SheetHandler2) super.clone();
            aClone.state= null;
            return aClone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor state) throws IOException
    {
    }

    /**
     * Stores the cursor before dispatching, so the handler the listener receives is already bound.
     */
    public final void sendEvent(XmlCursor state) throws IOException
    {
      this.state = state;
      ParseState pstate = state.levels[state.elementLevel];
      ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null) {
        ((SpreadsheetEventHandler)handler).handle(pstate.elementId, pstate.element, this);
        // Records the listener for this level; sendEndEvent looks it up again instead of reading
        // this field.
        pstate.namespaceHandler= handler;
      } else {
          state.eventHandler.startElement(pstate.element);
      }
    }


    /**
     * The namespace listener gets endSheetHandler2 if present; otherwise the cursor's generic
     * endElement is called.
     */
    public final void sendEndEvent(XmlCursor state) throws IOException
    {
      ParseState pstate = state.levels[state.elementLevel];
      ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null) {
          ((SpreadsheetEventHandler)handler).endSheetHandler2(pstate.elementId, pstate.element);
      } else {
          state.eventHandler.endElement(pstate.element);
      }
    }

    /**
     * Ignores its arguments and always returns false; it needs sendEvent to have set this.state
     * first.
     */
    public boolean resolveRef(XmlCursor state, int depth, StreamState ref) throws IOException
    {
      // reactivates the cursor this handler was bound to, not the one passed in
      XmlCursor current = this.state;
      boolean requested = false;
      this.state = current;
      this.state.makeActive();
      return requested;
    }

    /**
     * Always returns 0, so no child is ever set up. The end tag is read only when the element at
     * the level below is not marked empty and the cursor is deeper than level 2.
     */
    public final int moveNextChild(XmlCursor state) throws IOException
    {
        // Read the end of the element
        if(!state.levels[state.elementLevel-1].element.elementEmpty && state.elementLevel > 2)
        {
            state.readElementEnd(false);
        }

        return 0;
    }

}
