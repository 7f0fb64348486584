/*
 * Holds the attributes of one element in the ms_2009_sheet_main namespace: a required type stored
 * as an enumeration index, and an optional dxfId with its has-flag. write and writeAttributes
 * rebuild the element's name, prefix and attributes in an ElementInfo buffer. sendEvent and
 * sendEndEvent pass the element to the namespace handler or to the general event handler. unbind
 * rewrites the attributes through the cursor kept in context when dirty is set, and moveNextChild
 * never sets up a child element.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SlicerStyleElementParser
    implements Cloneable, CursorState
{
    final MS2009SheetMainTransform transform;

    public SlicerStyleElementParser(MS2009SheetMainTransform t)
    {
        this.transform = t;
    }

    public SlicerStyleElementParser()
    {
        this.transform = null;
    }

    public boolean modified;
    public boolean dirty;
    private boolean initialized = false;

    /**
     * type has no has-flag and is always written. It is turned back into text through
     * transform.slicerStyleKindType, so transform must be non-null for any attribute write.
     */
    public int       type;
    public long      dxfId;
    public boolean   hasDxfId;

    @Override
    public final void readData(XmlCursor c)
        throws IOException
    {
        dirty = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public final void writeAttributes(TransformLookup a, NamespaceResolver y, ElementInfo s)
        throws IOException
    {
        s.modified = true;
        ElementInfo.AttributeInfo x = null;
        StringBuffer b = null;
        s.attributeCount = 0;
        // The type attribute always takes slot 0, so attributeCount ends at 1 or 2.
        if(s.attributes[s.attributeCount] == null)
            s.attributes[s.attributeCount] = s.newAttribute();
        x = s.attributes[s.attributeCount];
        s.attributeCount++;
        x.kind = 0;
        b = s.buf;
        x.valueOffset = b.length();
        transform.slicerStyleKindType.unmapEnumeration(b, this.type);
        x.valueLength = b.length() - x.valueOffset;
        x.nameOffset = b.length();
        b.append("type");
        x.nameLength = b.length() - x.nameOffset;
        x.prefixLength = 0;
        x.namespace = XmlNamespace.unknownNamespace;
        if(this.hasDxfId) {
            if(s.attributes[s.attributeCount] == null)
                s.attributes[s.attributeCount] = s.newAttribute();
            x = s.attributes[s.attributeCount];
            s.attributeCount++;
            x.kind = 0;
            b = s.buf;
            x.valueOffset = b.length();
            // dxfId is written in decimal before its name. For example, with dxfId 12 the value
            // has length 2, and the name dxfId follows with length 5.
            b.append(this.dxfId);
            x.valueLength = b.length() - x.valueOffset;
            x.nameOffset = b.length();
            b.append("dxfId");
            x.nameLength = b.length() - x.nameOffset;
            x.prefixLength = 0;
            x.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public XmlCursor context;

    @Override
    public final void write(TransformLookup a, NamespaceResolver y, XmlNamespace d, String l, ElementInfo s)
        throws IOException
    {
         s.reset();
         s.elementOffset = 0;
         s.buf.append(l);
         s.elementLength = s.buf.length();
         s.elementNamespace = d;

         // elementPrefix
         if (s.elementNamespace == s.defaultNamespace) {
              s.prefixLength = 0;
         } else {
              String p = s.mapNamespace(s.elementNamespace, y);
              s.prefixOffset = s.buf.length();
              s.buf.append(p);
              s.prefixLength = s.buf.length() - s.prefixOffset;
         }
         writeAttributes(a, y, s);
    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Runs only when dirty is set and clears it first. It then rewrites the attributes of the
        // element at the current level of the cursor that sendEvent stored.
        if(!dirty) return;
        dirty = false;
        int  i = context.elementLevel;
        ElementInfo    x = context.levels[i].element;
        ElementInfo    w = context.levels[i].element;;
        context.protectBuffer(x.buf);
        writeAttributes(context, w, x);
    }

    @Override
    public void setVariables(XmlCursor c)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor p)
        throws IOException
    {
        context = p;
        ParseState s = p.levels[p.elementLevel];
        ElementEventListener z = p.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (z != null) {
            ((SheetMainHandler2) z).handle(s.elementId, s.element, this);
            s.namespaceHandler = z;
        } else {
            p.eventHandler.startElement(s.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor p)
        throws IOException
    {
        ParseState s = p.levels[p.elementLevel];
        ElementEventListener z = p.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (z != null) {
            ((SheetMainHandler2) z).endSlicerStyleElementParser(s.elementId, s.element);
        } else {
            p.eventHandler.endElement(s.element);
        }
    }

    @Override
    public final Object clone() {
        try {
          SlicerStyleElementParser that = (SlicerStyleElementParser) super.clone();
          // The copy keeps transform and the attribute values but not the cursor.
          that.context = null;
          return that;
        } catch (CloneNotSupportedException ex) {
          throw new Error("Can't happen???");
        }
    }

    @Override
    public boolean resolveRef(XmlCursor c, int id, StreamState state)
        throws IOException
    {
        boolean b;
        b = false;
        this.context = context;
        // Activates the stored cursor and always reports false.
        this.context.makeActive();
        return b;
    }

    @Override
    public final int moveNextChild(XmlCursor p)
        throws IOException
    {
        // Returns 0 for an empty parent without reading anything. Otherwise, when deeper than
        // level 2, it calls readElementEnd before returning 0, so no call ever sets up a child
        // element.
        ParseState r = p.levels[p.elementLevel-1];
        if (r.element.elementEmpty) return 0;
        if (p.elementLevel > 2) p.readElementEnd(false);
        return 0;
    }
}
