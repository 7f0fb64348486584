/*
 * Holds an optional style enumeration, kept as an index, for one openxml spreadsheet element,
 * writes it back as text into an ElementInfo buffer, and walks the element's single optional 2753
 * child. sendEvent binds the handler to a cursor and dispatches to the spreadsheet listener, or to
 * the cursor's generic startElement. unbind and resolveRef reuse that bound cursor. Turning the
 * index back into text goes through transform.sheetHelper75, so writing a style needs the
 * constructor that takes a transform.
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
 * Handler for an openxml-spreadsheet element carrying an optional 'style' enumeration attribute.
 */
public final class StyleAttributeHandler implements Cloneable, CursorState
{

    /**
     * Used for the enumeration text in writeAttributes and for the child lookup and the colorType
     * handler in moveNextChild; null after the no-argument constructor.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * Cleared by readData and by unbind; unbind writes only while it is true.
     */
    public boolean pendingWrite;

    public boolean modified;

    /**
     * Passed to sheetHelper75.unmapEnumeration, which appends the matching text; it is used only
     * when hasStyle is true.
     */
    public int styleIndex;

    /**
     * When false, writeAttributes leaves the element with zero attributes.
     */
    public boolean hasStyle;

    private boolean ready = false;
    /**
     * Bound by sendEvent and nulled in clones; unbind and resolveRef dereference it.
     */
    public XmlCursor state;

    public StyleAttributeHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null, which writeAttributes dereferences when hasStyle is set and
     * moveNextChild dereferences when it accepts a 2753 child.
     */
    public StyleAttributeHandler()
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
     * cleared first, so a failed write is not retried.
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
     * the namespace is not the same object as the default, then the attributes.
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
     * Resets the count to 0 and writes one attribute only when hasStyle is set, so the count ends
     * at 0 or 1. Example from buffer length 6 where unmapEnumeration appends 4 characters:
     * valueOffset 6, valueLength 4, nameOffset 10, nameLength 5.
     */
    public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo element) throws IOException
    {

        ElementInfo.AttributeInfo attr = null;
        element.modified = true;

        element.attributeCount = 0;

        // Write enumeration `style`
        if(hasStyle)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            attr.valueOffset = element.buf.length();
            // The value length is measured from how far this call grows the buffer, whatever text
            // it appends.
            this.transform.sheetHelper75.unmapEnumeration(element.buf, styleIndex);
            attr.valueLength = element.buf.length() - attr.valueOffset;
            attr.nameOffset = element.buf.length();
            element.buf.append("style");
            attr.nameLength = element.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy with state nulled, so the copy needs its own sendEvent. The catch cannot
     * trigger because the class implements Cloneable.
     */
    public final Object clone()
    {
        try {
            StyleAttributeHandler aClone = (StyleAttributeHandler) super.clone();
            aClone.state= null;
            return aClone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor state) throws IOException
    {
    }

    public final void sendEvent(XmlCursor state) throws IOException
    {
      // The cursor is stored before dispatching, so the handler the listener receives is already
      // bound.
      this.state = state;
      ParseState pstate = state.levels[state.elementLevel];
      ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null) {
        ((SpreadsheetEventHandler)handler).handle(pstate.elementId, pstate.element, this);
        pstate.namespaceHandler= handler;
      } else {
          state.eventHandler.startElement(pstate.element);
      }
    }


    /**
     * The namespace listener gets endStyleAttributeHandler if present; otherwise the cursor's
     * generic endElement is called.
     */
    public final void sendEndEvent(XmlCursor state) throws IOException
    {
      ParseState pstate = state.levels[state.elementLevel];
      ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null) {
          ((SpreadsheetEventHandler)handler).endStyleAttributeHandler(pstate.elementId, pstate.element);
      } else {
          state.eventHandler.endElement(pstate.element);
      }
    }

    /**
     * Ignores its arguments and always returns false; this.state must already be set by sendEvent.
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
     * Returns the id from setupElement for an accepted 2753 child, or 0 when the element is empty,
     * no child could be read, or its end was reached. States 1 to 3 look for the child, and
     * accepting or skipping it moves to state 0, where only the end is allowed.
     */
    public final int moveNextChild(XmlCursor state) throws IOException
    {
        int childElementId = -1;
        ParseState pstate = state.levels[state.elementLevel];

        // If the element at the level below is marked empty, it has no children, so no read is
        // attempted.
        if(state.levels[state.elementLevel-1].element.elementEmpty) {
            return 0;
        }

        // Read the next child, handling markup compatibility elements
        ElementInfo nextChild = state.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (nextChild == null)
            return 0;

        pstate.inPreorder = false;

        // Each pass either sets an id and exits, or changes state or replaces nextChild through
        // invalidElement and then examines it again.
        while(childElementId < 0)
        {
            switch(pstate.elementState)
            {
            case 0:
                // only the end of the element may follow
                if (nextChild != ElementInfo.NOELEMENT)
                {
                    nextChild = state.invalidElement(nextChild, 17612, 17613, 17614);
                    continue;
                }
                childElementId = 0;
                continue;

            // State 1 sets the recovery fields, then, like states 2 and 3, leaves the switch for
            // the 2753 check.
            case 1:
                pstate.recoveryState = 2;
                pstate.recoveryIndex = 0;
                break;

            case 2:
            case 3:
                break;

            // An unknown state is reset to 0, so only the end is accepted afterwards.
            default:
                state.levels[state.elementLevel].elementState = 0;
                continue;
            }

            // optional child element 2753
            if(nextChild.elementKind != 2753)
            {
                // The same child is examined again in state 0, so anything other than the
                // element's end then goes to invalidElement.
                pstate.elementIndex = pstate.saveCount2;
                pstate.elementState = 0;
                continue;
            }

            if(nextChild == ElementInfo.NOELEMENT)
            {
                if (state.hasLogger())
                    state.getLogger().logWarning("The element '"+state.getFullPath()+"' ended invalidly");
                if(state.hasScrubContext())
                    state.getScrubContext().hasInvalidXML = true;
                pstate.elementState = 0;
                continue;
            }

            if(nextChild.elementKind != 2753)
            {
                nextChild = state.invalidElement(nextChild, 17612, 17613, 17614);
                continue;
            }

            // An unqualified 2753 element goes to invalidElement instead of being accepted.
            if (!nextChild.qualified)
            {
                nextChild = state.invalidElement(nextChild, 17612, 17613, 17614);
                continue;
            }

            // State 0 is stored before setupElement, so the next call accepts only the element's
            // end.
            pstate.elementState = 0;
            childElementId = state.setupElement(2753, transform.colorType);
        }
        return childElementId;
    }

}
