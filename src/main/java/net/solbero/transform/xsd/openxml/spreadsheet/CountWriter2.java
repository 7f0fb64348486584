/*
 * Carries an optional count for a spreadsheet element, writes it back as a count attribute, and
 * walks the element's children as a run of kind 3222 entries. write and unbind lay out the element
 * text in the shared buffer, and writeCountAttribute yields either no attributes or exactly one.
 * moveNextChild reads the next child and accepts it only if it is kind 3222 and qualified;
 * anything else goes through invalidElement. It returns 0 once the children are done. Progress
 * between calls lives in the level's elementState, elementIndex and saveCount2.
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

public final class CountWriter2
    implements Cloneable, CursorState
{
    /**
     * The count is written only when hasCount is set; as a long it is appended in decimal.
     */
    public boolean hasCount;
    public long count;
    final MsooxSpreadsheetTransform transform;
    XmlCursor context;
    private boolean initialized = false;
    /**
     * When set, unbind rewrites the count attribute on the current element. readData and unbind
     * clear it.
     */
    public boolean pending;
    public boolean modified;

    public CountWriter2(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, yet moveNextChild reads transform.
     */
    public CountWriter2() {
        transform = null;
    }

    public final void readData(XmlCursor cursor)
        throws IOException
    {
        this.pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind()
        throws IOException
    {
        if (pending) {
            pending = false;
            // context must already hold the cursor stored by sendEvent.
            XmlCursor cursor = context;
            ElementInfo topElement = cursor.levels[cursor.elementLevel].element;
            ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(topElement.buf);
            writeCountAttribute(cursor, oldElement, topElement);
        }
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String elementName, ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix;
            prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeCountAttribute(lookup, resolver, element);
    }

    public final void writeCountAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo rwAttrInfo = null;
        StringBuffer buf;
        // The count is reset before the flag test, so with hasCount false the element ends with
        // zero attributes.
        element.attributeCount = 0;
        if (hasCount) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            rwAttrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            rwAttrInfo.kind = 0;
            buf = element.buf;;
            rwAttrInfo.valueOffset = buf.length();
            // Example: count 250 appends 250 for a value length of 3, then the name count with a
            // length of 5.
            buf.append(count);;
            rwAttrInfo.valueLength = buf.length() - rwAttrInfo.valueOffset;
            rwAttrInfo.nameOffset = buf.length();
            buf.append("count");
            rwAttrInfo.nameLength = buf.length() - rwAttrInfo.nameOffset;
            rwAttrInfo.prefixLength = 0;
            rwAttrInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            CountWriter2 newObj;
            newObj = (CountWriter2)super.clone();
            // Clearing context detaches the copy from the cursor until its own sendEvent runs.
            newObj.context = null;
            return newObj;
        }
        catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor xo)
        throws IOException
    {
    }

    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        // Stored first so that unbind and resolveRef can reach this cursor later.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler;
        if ((eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet)) != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        } else {
            cursor.eventHandler.startElement(level.element);
        }
    }

    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState level;
        level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler;
        // With a spreadsheet handler the end goes to endCountWriter2; otherwise the generic
        // listener gets endElement.
        if ((eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet)) != null) {
            ((SpreadsheetEventHandler)eventHandler).endCountWriter2(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    public boolean resolveRef(XmlCursor cursor, int id, StreamState state)
        throws IOException
    {
        // The parameter is overwritten by context, so the active cursor is the one from sendEvent.
        // The result is always false.
        cursor = context;
        context = cursor;
        cursor.makeActive();
        return false;
    }

    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        ParseState level;
        level = cursor.levels[cursor.elementLevel];
        ElementInfo element;
        // An empty entry at elementLevel-1 has no children, so 0 is returned without reading.
        if(cursor.levels[cursor.elementLevel-1].element.elementEmpty)
         {
          return 0;
         };
        // A null read also ends with 0. NOELEMENT is a separate sentinel that the loop handles.
        element = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if(element==null)
         {
          return 0;
         };
        level.inPreorder = false;
        // result stays negative until setupElement supplies it, so each break leads to another
        // pass in the newly set state.
        int result = -1;
     // Runs until a child element has been set up or the children are exhausted
     while(result < 0)
     switch(level.elementState)
      {
       // An unknown state falls back to 0 and drops straight into that case.
       default:
        cursor.levels[cursor.elementLevel].elementState = 0;

       case 0:
        // State 0 accepts no child. A real element is sent to invalidElement and the loop retries
        // with what it returns; NOELEMENT ends the walk with 0.
        if(element!=ElementInfo.NOELEMENT)
         {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          break;
         };
        return  0;

       case 1:
        // Records recovery data, then falls through to start the run.
        level.recoveryState = 2;
        level.recoveryIndex = 0;

       case 2: case 3:
        // The outer elementIndex is parked in saveCount2 so the run can count from 0 and restore
        // it at the end.
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 5;

       case 4:
        // Only a re-entry in state 4, after a child was set up, advances the index. Arriving from
        // 2 or 3 the state is already 5. For example, the first child has index 0 and the next
        // call makes it 1.
        if(level.elementState==4)
         {
          level.elementIndex++;
         };

       case 5:
        // Any other kind ends the run: the saved index comes back and state 0 decides between
        // invalid element and end.
        if(element.elementKind!=3222)
         {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          break;
         };
        if(element==ElementInfo.NOELEMENT)
         {
          if(cursor.hasLogger())
           {
            cursor.getLogger().logWarning("The element \'"+cursor.getFullPath()+"\' ended invalidly");
           };
          if(cursor.hasScrubContext())
           {
            cursor.getScrubContext().hasInvalidXML = true;
           };
          level.elementState = 0;
          break;
         };
        if(element.elementKind!=3222)
         {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          break;
         };
        // A qualified match moves to state 4 so the next call counts it, and setupElement with
        // tablePartType provides the result.
        if(element.qualified)
         {
          level.elementState = 4;
          result = cursor.setupElement(3222, transform.tablePartType);
          break;
         }
        else
         {
          // An unqualified match is replaced, and the replacement is checked again in state 5.
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          break;
         }
      };
    return result;
    }

}
