/*
 * Handles a custom UI element that has no child elements and carries up to seven optional
 * attributes held in this object's fields. sendEvent records the cursor and reports the start
 * either to a registered ms_2009_customui listener or to the generic event handler; sendEndEvent
 * reports the end the same way. When the element is written, write puts the name and any namespace
 * prefix in the element buffer, and writeAttributes then adds each attribute whose flag is set.
 * unbind repeats the attribute step for a pending write, using the cursor stored by sendEvent.
 * moveNextChild reports no children and, where the element is open, consumes its end tag.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

/***********************************************************************
 * Handles an element without children and writes its attributes.
 ***********************************************************************/
public final class CustomUiControlWriter2 implements Cloneable, 
        CursorState {

    /***********************************************************************
     * Transform to which this class belongs
     ***********************************************************************/
    final MS2009CustomUiTransform transform;

    /**
     * When true, unbind rebuilds the attributes through the cursor stored by sendEvent; readData
     * and unbind both clear it.
     */
    public boolean pendingWrite;
    public boolean modified;
    private boolean active = false;
    /**
     * Each value field is paired with a has flag. Only the flag decides whether the attribute is
     * written, and a set flag with a null value writes an empty value.
     */
    public String idValue;
    public boolean hasId;
    public String idQValue;
    public boolean hasIdQ;
    public String tagValue;
    public boolean hasTag;
    public String insertAfterMsoValue;
    public boolean hasInsertAfterMso;
    public String insertBeforeMsoValue;
    public boolean hasInsertBeforeMso;
    public String insertAfterQValue;
    public boolean hasInsertAfterQ;
    public String insertBeforeQValue;
    public boolean hasInsertBeforeQ;

    /***********************************************************************
     * Cursor that last sent this element's events.
     ***********************************************************************/
    public XmlCursor reader;

    public CustomUiControlWriter2(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Leaves transform null; no method in this class reads it.
     */
    public CustomUiControlWriter2() {
        transform = null;
    }
        
    @Override
    public final void readData(XmlCursor r) throws IOException {
        // Only a pending write is cancelled; attribute values live in this object's fields and are
        // not read here.
        pendingWrite = false;
    }
    
    @Override
    public boolean isModified() {return modified;}
    
    @Override
    public final void unbind() throws IOException {
        // Returns at once unless a write is pending, and the flag is cleared first, so repeated
        // calls do nothing.
        if (!pendingWrite) return;
        pendingWrite = false;
        XmlCursor r = reader;
        ElementInfo element = r.levels[r.elementLevel].element;
        ElementInfo resolver = r.levels[r.elementLevel].element;
        r.protectBuffer(element.buf);
        writeAttributes(r, resolver, element);
    }

    @Override
    public final void write(TransformLookup l, NamespaceResolver res, XmlNamespace namespace, 
            String prefix, ElementInfo e) throws IOException {
        // The element name (passed in as prefix) starts the buffer; a namespace prefix is appended
        // only when the namespace differs from the element default, otherwise its length is zero.
        e.reset();
        e.elementOffset = 0;
        e.buf.append(prefix);
        e.elementLength = e.buf.length();
        e.elementNamespace = namespace;
        if (e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        } else {
            prefix = e.mapNamespace(e.elementNamespace,res);
            e.prefixOffset = e.buf.length();
            e.buf.append(prefix);
            e.prefixLength = e.buf.length()-e.prefixOffset;
        }
        writeAttributes(l, res, e);
    }

    /**
     * Attributes are written in a fixed order: id, idQ, tag, insertAfterMso, insertBeforeMso,
     * insertAfterQ, insertBeforeQ. attributeCount restarts at 0, so old attributes are replaced,
     * and up to seven slots are used, so e.attributes must hold that many. For each attribute the
     * value is appended first and the name after it. For example, with a buffer of length 6 and id
     * "b1", the value sits at offset 6 with length 2, and the name "id" sits at offset 8 with
     * length 2.
     */
    public final void writeAttributes(TransformLookup l, NamespaceResolver res, ElementInfo e) 
            throws IOException {
          e.modified = true;
          ElementInfo.AttributeInfo a;
          StringBuffer buf;
          e.attributeCount = 0;
          if (hasId) {
              // Existing AttributeInfo objects in the slot are reused; a new one is created only
              // for an empty slot.
              if (e.attributes[e.attributeCount] == null)
                  e.attributes[e.attributeCount] = e.newAttribute();
             a = e.attributes[e.attributeCount];
             e.attributeCount++;
             // Every attribute is written with kind 0, no prefix and the unknown namespace, so
             // these names are unqualified.
             a.kind=0;
             buf = e.buf;
             a.valueOffset = buf.length();
             // The offset is taken before the append, so a null value leaves valueLength at 0.
             if (idValue != null) buf.append(idValue);
             a.valueLength = buf.length()-a.valueOffset;
             a.nameOffset = buf.length();
             buf.append("id");
             a.nameLength = buf.length()-a.nameOffset;
             a.prefixLength = 0;
             a.namespace = XmlNamespace.unknownNamespace;
          }
          if (hasIdQ) {
              if (e.attributes[e.attributeCount] == null)
                  e.attributes[e.attributeCount] = e.newAttribute();
             a = e.attributes[e.attributeCount];
             e.attributeCount++;
             a.kind=0;
             buf = e.buf;
             a.valueOffset = buf.length();
             if (idQValue != null) buf.append(idQValue);
             a.valueLength = buf.length()-a.valueOffset;
             a.nameOffset = buf.length();
             buf.append("idQ");
             a.nameLength = buf.length()-a.nameOffset;
             a.prefixLength = 0;
             a.namespace = XmlNamespace.unknownNamespace;
          }
          if (hasTag) {
              if (e.attributes[e.attributeCount] == null)
                  e.attributes[e.attributeCount] = e.newAttribute();
             a = e.attributes[e.attributeCount];
             e.attributeCount++;
             a.kind=0;
             buf = e.buf;
             a.valueOffset = buf.length();
             if (tagValue != null) buf.append(tagValue);
             a.valueLength = buf.length()-a.valueOffset;
             a.nameOffset = buf.length();
             buf.append("tag");
             a.nameLength = buf.length()-a.nameOffset;
             a.prefixLength = 0;
             a.namespace = XmlNamespace.unknownNamespace;
          }
          if (hasInsertAfterMso) {
              if (e.attributes[e.attributeCount] == null)
                  e.attributes[e.attributeCount] = e.newAttribute();
             a = e.attributes[e.attributeCount];
             e.attributeCount++;
             a.kind=0;
             buf = e.buf;
             a.valueOffset = buf.length();
             if (insertAfterMsoValue != null) buf.append(insertAfterMsoValue);
             a.valueLength = buf.length()-a.valueOffset;
             a.nameOffset = buf.length();
             buf.append("insertAfterMso");
             a.nameLength = buf.length()-a.nameOffset;
             a.prefixLength = 0;
             a.namespace = XmlNamespace.unknownNamespace;
          }
          if (hasInsertBeforeMso) {
              if (e.attributes[e.attributeCount] == null)
                  e.attributes[e.attributeCount] = e.newAttribute();
             a = e.attributes[e.attributeCount];
             e.attributeCount++;
             a.kind=0;
             buf = e.buf;
             a.valueOffset = buf.length();
             if (insertBeforeMsoValue != null) buf.append(insertBeforeMsoValue);
             a.valueLength = buf.length()-a.valueOffset;
             a.nameOffset = buf.length();
             buf.append("insertBeforeMso");
             a.nameLength = buf.length()-a.nameOffset;
             a.prefixLength = 0;
             a.namespace = XmlNamespace.unknownNamespace;
          }
          if (hasInsertAfterQ) {
              if (e.attributes[e.attributeCount] == null)
                  e.attributes[e.attributeCount] = e.newAttribute();
             a = e.attributes[e.attributeCount];
             e.attributeCount++;
             a.kind=0;
             buf = e.buf;
             a.valueOffset = buf.length();
             if (insertAfterQValue != null) buf.append(insertAfterQValue);
             a.valueLength = buf.length()-a.valueOffset;
             a.nameOffset = buf.length();
             buf.append("insertAfterQ");
             a.nameLength = buf.length()-a.nameOffset;
             a.prefixLength = 0;
             a.namespace = XmlNamespace.unknownNamespace;
          }
          if (hasInsertBeforeQ) {
              if (e.attributes[e.attributeCount] == null)
                  e.attributes[e.attributeCount] = e.newAttribute();
             a = e.attributes[e.attributeCount];
             e.attributeCount++;
             a.kind=0;
             buf = e.buf;
             a.valueOffset = buf.length();
             if (insertBeforeQValue != null) buf.append(insertBeforeQValue);
             a.valueLength = buf.length()-a.valueOffset;
             a.nameOffset = buf.length();
             buf.append("insertBeforeQ");
             a.nameLength = buf.length()-a.nameOffset;
             a.prefixLength = 0;
             a.namespace = XmlNamespace.unknownNamespace;
          }
    }

    @Override
    public final Object clone() {
       try {
          // The copy keeps all attribute values and flags but not the cursor, so it needs its own
          // sendEvent before unbind or resolveRef.
          CustomUiControlWriter2 cloned = (CustomUiControlWriter2)super.clone();
          cloned.reader = null;
          return cloned;
       }
       catch (CloneNotSupportedException ex) {
           throw new Error("Can't happen???");
       }
    }

    @Override
    public void setVariables(XmlCursor r) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor r) throws IOException {
        reader = r;
        ParseState q = r.levels[r.elementLevel];
        ElementInfo e = q.element;
        // A registered listener must be a CustomUiHandler3; it receives the element id and this
        // object, and is kept on the level as namespaceHandler.
        ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eventHandler != null) {
            ((CustomUiHandler3)eventHandler).start(q.elementId,e,this);
            q.namespaceHandler = eventHandler;
        } else {
            r.eventHandler.startElement(e);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor r) throws IOException {
        ParseState q = r.levels[r.elementLevel];
        ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2009_customui);
        // The end goes to endControlElement on the same listener type that received the start.
        if (eventHandler != null) {
            ((CustomUiHandler3)eventHandler).endControlElement(q.elementId,q.element);
        } else {
            r.eventHandler.endElement(q.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor r, int id, StreamState streamState) throws IOException {
        // Reactivates the cursor saved by sendEvent and always returns false; reader must already
        // be set.
        XmlCursor tempReader = reader;
        boolean wasEvent=false;
        reader = tempReader;
        reader.makeActive();
        return wasEvent;
    }
      
    @Override
    public final int moveNextChild(XmlCursor r) throws IOException {
        // Nothing is read for an element already closed as empty; otherwise, below level 3, its
        // end tag is consumed. The result is always 0, meaning no child elements.
        if (!r.levels[r.elementLevel-1].element.elementEmpty) {
            if (r.elementLevel>2) {
                r.readElementEnd(false);
            }
        }
        return 0;
    }

}
