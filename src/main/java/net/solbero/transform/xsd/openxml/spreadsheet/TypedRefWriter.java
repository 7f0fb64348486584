/*
 * Holds optional type, ref and index values for a spreadsheet element, writes them as t, r and i
 * attributes, and walks the element's children. The type is kept as an int and turned into text by
 * transform.sheetHelper37. Writing a type and walking children both read transform, so these need
 * the constructor that takes one. unbind and resolveRef depend on the cursor saved by sendEvent,
 * which clone clears. moveNextChild keeps its position between calls in the level's elementState,
 * elementIndex and saveCount2.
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

public final class TypedRefWriter
    implements Cloneable, CursorState
{
    /**
     * An enumeration code, not text; writeAttributes converts it through unmapEnumeration.
     */
    public boolean hasType;
    public int type;
    public boolean hasRef;
    /**
     * ref and index are longs, appended in decimal.
     */
    public long ref;
    public boolean hasIndex;
    public long index;
    final MsooxSpreadsheetTransform transform;
    XmlCursor context;
    private boolean initialized = false;
    /**
     * Set when the attributes must be written again; unbind and readData clear it.
     */
    public boolean pending;
    public boolean modified;

    public TypedRefWriter(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, while writeAttributes with hasType set and moveNextChild both read
     * transform.
     */
    public TypedRefWriter() {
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
            // Requires sendEvent to have stored the cursor in context.
            XmlCursor cursor = context;
            ElementInfo topElement = cursor.levels[cursor.elementLevel].element;
            ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(topElement.buf);
            writeAttributes(cursor, oldElement, topElement);
        }
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String elementName, ElementInfo element)
        throws IOException
    {
        // Resetting first puts the name at offset 0, so the buffer length right after the append
        // equals the name length.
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
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo rwAttrInfo = null;
        StringBuffer buf;
        // Attributes come out in the order t, r, i, each only under its flag, so 0 to 3 are
        // written.
        element.attributeCount = 0;
        if (hasType) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            rwAttrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            rwAttrInfo.kind = 0;
            buf = element.buf;;
            rwAttrInfo.valueOffset = buf.length();
            // The value is whatever unmapEnumeration appends to buf. Its length is measured
            // afterwards, so text of any length fits.
            transform.sheetHelper37.unmapEnumeration(buf, type);
            rwAttrInfo.valueLength = buf.length() - rwAttrInfo.valueOffset;
            rwAttrInfo.nameOffset = buf.length();
            buf.append("t");
            rwAttrInfo.nameLength = buf.length() - rwAttrInfo.nameOffset;
            rwAttrInfo.prefixLength = 0;
            rwAttrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasRef) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            rwAttrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            rwAttrInfo.kind = 0;
            buf = element.buf;;
            rwAttrInfo.valueOffset = buf.length();
            // Example: ref 42 appends 42 for a value length of 2, then the name r with a length of
            // 1.
            buf.append(ref);;
            rwAttrInfo.valueLength = buf.length() - rwAttrInfo.valueOffset;
            rwAttrInfo.nameOffset = buf.length();
            buf.append("r");
            rwAttrInfo.nameLength = buf.length() - rwAttrInfo.nameOffset;
            rwAttrInfo.prefixLength = 0;
            rwAttrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasIndex) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            rwAttrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            rwAttrInfo.kind = 0;
            buf = element.buf;;
            rwAttrInfo.valueOffset = buf.length();
            buf.append(index);;
            rwAttrInfo.valueLength = buf.length() - rwAttrInfo.valueOffset;
            rwAttrInfo.nameOffset = buf.length();
            buf.append("i");
            rwAttrInfo.nameLength = buf.length() - rwAttrInfo.nameOffset;
            rwAttrInfo.prefixLength = 0;
            rwAttrInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            TypedRefWriter newObj;
            newObj = (TypedRefWriter)super.clone();
            // The copy keeps every field value but no cursor.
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
        // Saved before dispatch so that later unbind and resolveRef calls see this cursor.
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
        // With a spreadsheet handler the end goes to endTypedRefWriter; otherwise the generic
        // endElement is used.
        if ((eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet)) != null) {
            ((SpreadsheetEventHandler)eventHandler).endTypedRefWriter(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    public boolean resolveRef(XmlCursor cursor, int id, StreamState state)
        throws IOException
    {
        // The argument is discarded in favour of context, and the saved cursor is made active. The
        // result is always false.
        cursor = context;
        context = cursor;
        cursor.makeActive();
        return false;
    }

    /**
     * Same state machine as CountWriter2, but the repeated child kind is 2249 and it is set up
     * with xType.
     */
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        ParseState level;
        level = cursor.levels[cursor.elementLevel];
        ElementInfo element;
        // An empty entry at elementLevel-1 means there is nothing to read, so the walk ends with
        // 0.
        if(cursor.levels[cursor.elementLevel-1].element.elementEmpty)
         {
          return 0;
         };
        // readElementWithMC returning null also ends with 0, before any state is touched.
        element = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if(element==null)
         {
          return 0;
         };
        level.inPreorder = false;
        int result = -1;
     // Runs until a child element has been set up or the children are exhausted
     while(result < 0)
     switch(level.elementState)
      {
       default:
        cursor.levels[cursor.elementLevel].elementState = 0;

       case 0:
        if(element!=ElementInfo.NOELEMENT)
         {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          break;
         };
        // Reached with NOELEMENT in state 0, which means the children are exhausted.
        return  0;

       case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;

       case 2: case 3:
        // Trace: state 2 with two qualified 2249 children. The first call saves the index, counts
        // from 0 and returns in state 4. The second call raises the index to 1. A third, different
        // element restores the saved index.
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 5;

       case 4:
        if(level.elementState==4)
         {
          // The increment happens only when re-entering after a set-up child, not on the
          // fall-through from state 2 or 3.
          level.elementIndex++;
         };

       case 5:
        if(element.elementKind!=2249)
         {
          // The run is over: the saved index comes back, and state 0 treats the element as invalid
          // or as the end.
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          break;
         };
        // Reports an early end through the logger and the scrub context when the cursor has them,
        // then hands over to state 0.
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
        if(element.elementKind!=2249)
         {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          break;
         };
        if(element.qualified)
         {
          level.elementState = 4;
          // State 4 is set first so the next call advances the index. setupElement with xType
          // gives the value that stops the loop.
          result = cursor.setupElement(2249, transform.xType);
          break;
         }
        else
         {
          // An unqualified 2249 is replaced, and the loop checks the replacement again in state 5.
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          break;
         }
      };
    return result;
    }

}
