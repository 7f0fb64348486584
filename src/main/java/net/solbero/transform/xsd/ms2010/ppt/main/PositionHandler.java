/*
 * Reads and rewrites one element of the ms_2010_ppt_main namespace that has no child content and
 * three attributes, t, x and y, held in the public fields text, positionX and positionY. sendEvent
 * stores the cursor and reports the start to the namespace's PptMainHandler, passing this instance
 * so the handler can read the fields, or else to the cursor's generic event handler; sendEndEvent
 * reports the end the same way. write rebuilds the element's name and prefix in its buffer, and
 * writeAttributes then appends the three attributes; unbind uses writeAttributes to rewrite the
 * current element when a rewrite is pending.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
class PositionHandler
        implements Cloneable, CursorState
  {
    final   MS2010PptMainTransform transform;

    private boolean        active = false;
    /**
     * Gate for unbind: only while this is true does unbind rewrite the element; readData and
     * unbind both clear it.
     */
    public boolean         pending;
    /**
     * Cursor stored by sendEvent and cleared in clones; unbind and resolveRef read through it, so
     * sendEvent must run on this instance before either of them.
     */
    public XmlCursor       reader;

    /**
     * Written as attribute t exactly as stored; when null, the attribute is still written but with
     * an empty value.
     */
    public String          text; // Attribute
    /**
     * positionX and positionY are written on every call, as attributes x and y, in the text form
     * that StringBufferLongs.append produces.
     */
    public long            positionX; // Attribute
    public long            positionY; // Attribute
    // ------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------

    public
    PositionHandler
      ( MS2010PptMainTransform t )
      {
        this.transform = t;
      }

    public
    PositionHandler
      ()
      {
        this.transform = null;
      }

    // ------------------------------------------------------------
    // Cleanup
    // ------------------------------------------------------------

    public void
    readData
      ( XmlCursor rd )
        throws java.io.IOException
      {
        // No data is read for this element, so the only effect is to drop any pending rewrite.
        this.pending = false;
      }

    /**
     * Handler-level flag returned by isModified; it is separate from ElementInfo.modified, which
     * writeAttributes sets on the element.
     */
    public boolean   modified;
    public boolean
    isModified()
      {
        return modified;
      }

    public final void
    unbind()
        throws java.io.IOException
      {
        // Nothing to do unless a rewrite is pending; the flag is cleared first, so a repeated call
        // returns at once.
        if (!this.pending) {
          return;
        }
        this.pending = false;
        // Both names refer to the element at the cursor's current level; its buffer is protected
        // before the attributes are rewritten into it.
        ElementInfo elem = this.reader.levels[this.reader.elementLevel].element;
        ElementInfo ln = this.reader.levels[this.reader.elementLevel].element;
        this.reader.protectBuffer(elem.buf);
        writeAttributes(this.reader, ln, elem);
      }
    /**
     * Rebuilds the element's name in its buffer from scratch and then writes the attributes; the
     * local name always starts at offset 0, so elementLength equals the buffer length after it is
     * appended.
     */
    public final void
    write
      ( final TransformLookup tl
      , final NamespaceResolver nsr
      , final XmlNamespace nls
      , final String lnm
      , ElementInfo ln )
        throws java.io.IOException
      {
        ln.reset();
        ln.elementOffset = 0;
        ln.buf.append(lnm);
        ln.elementLength = ln.buf.length();
        ln.elementNamespace = nls;
        // A prefix is stored only when the namespace differs from the element's default one; it
        // goes right after the name, so a three-character name with a one-character prefix gives
        // prefixOffset 3 and prefixLength 1.
        if (ln.elementNamespace == ln.defaultNamespace) {
          ln.prefixLength = 0;
        }
        else {
          String pfx = ln.mapNamespace(ln.elementNamespace, nsr);
          ln.prefixOffset = ln.buf.length();
          ln.buf.append(pfx);
          ln.prefixLength = ln.buf.length() - ln.prefixOffset;
        }
        writeAttributes(tl, nsr, ln);
      }
    /**
     * Marks the element as changed, resets its attribute count to 0 and appends t, x and y in that
     * order, leaving the count at 3.
     */
    public final void
    writeAttributes
      ( final TransformLookup tl
      , final NamespaceResolver nsr
      , final ElementInfo ln )
        throws java.io.IOException
      {
        ln.modified = true;
        {
          int atc = 0;
          ln.attributeCount = atc;
        }
        {
          AttributeInfo att = null;
          // A slot already in the attributes array is reused; a new AttributeInfo is created only
          // where the slot is still null.
          if (ln.attributes[ln.attributeCount] == null) {
            att = ln.newAttribute();
            ln.attributes[ln.attributeCount] = att;
          }
          else {
            att = ln.attributes[ln.attributeCount];
          }
          ln.attributeCount++;
          /*
           * Write the attribute value as text. We expect the external value of this
           * attribute to already be in its final String form.
           */
          att.kind = 0;
          final StringBuffer buf = ln.buf;
          // Each attribute stores its value and then its name in the shared buffer: with text "ab"
          // and the buffer at length 10, valueOffset is 10, valueLength 2, nameOffset 12 and
          // nameLength 1 for "t".
          att.valueOffset = buf.length();
          if (this.text!=null) {
            buf.append(this.text);
          }
          att.valueLength = buf.length() - att.valueOffset;
          att.nameOffset = buf.length();
          buf.append("t");
          att.nameLength = buf.length() - att.nameOffset;
          att.prefixLength = 0;
          att.namespace = XmlNamespace.unknownNamespace;
        }
        {
          AttributeInfo att = null;
          if (ln.attributes[ln.attributeCount] == null) {
            att = ln.newAttribute();
            ln.attributes[ln.attributeCount] = att;
          }
          else {
            att = ln.attributes[ln.attributeCount];
          }
          ln.attributeCount++;
          /*
           * Write the long attribute value as text.
           */
          att.kind = 0;
          final StringBuffer buf = ln.buf;
          att.valueOffset = buf.length();
          // The value length is measured after appending, so it matches however many characters
          // the number takes.
          StringBufferLongs.append(buf, this.positionX);
          att.valueLength = buf.length() - att.valueOffset;
          att.nameOffset = buf.length();
          buf.append("x");
          att.nameLength = buf.length() - att.nameOffset;
          att.prefixLength = 0;
          att.namespace = XmlNamespace.unknownNamespace;
        }
        {
          AttributeInfo att = null;
          if (ln.attributes[ln.attributeCount] == null) {
            att = ln.newAttribute();
            ln.attributes[ln.attributeCount] = att;
          }
          else {
            att = ln.attributes[ln.attributeCount];
          }
          ln.attributeCount++;
          /*
           * Write the long attribute value as text.
           */
          att.kind = 0;
          final StringBuffer buf = ln.buf;
          att.valueOffset = buf.length();
          StringBufferLongs.append(buf, this.positionY);
          att.valueLength = buf.length() - att.valueOffset;
          att.nameOffset = buf.length();
          buf.append("y");
          att.nameLength = buf.length() - att.nameOffset;
          att.prefixLength = 0;
          att.namespace = XmlNamespace.unknownNamespace;
        }
      }
    /**
     * Shallow copy through Object.clone: fields including the attribute values are copied, the
     * transform reference is shared, and reader is cleared so the copy stays unbound until its own
     * sendEvent.
     */
    public final Object
    clone()
      {
        try {
          PositionHandler v = (PositionHandler)super.clone();
          v.reader = null;
          return v;
        }
        catch (CloneNotSupportedException ex) {
          // Reached only if Object.clone refused, which it does not for a class that implements
          // Cloneable.
          throw new Error("Can't happen???");
        }
      }
    /**
     * This element has no variables to set.
     */
    public void
    setVariables
      ( XmlCursor rd )
        throws java.io.IOException
      {
      }

    // ------------------------------------------------------------
    // Event
    // ------------------------------------------------------------

    public final void
    sendEvent
      ( XmlCursor rd )
        throws java.io.IOException
      {
        // Stored here because unbind and resolveRef have no cursor parameter.
        this.reader = rd;
        ParseState ps = rd.levels[rd.elementLevel];
        ElementEventListener eh = rd.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (eh != null) {
          /*
           * If we have a namespace handler, send the event to the handler, telling the handler
           * to collect up the element.
           */
          ((PptMainHandler)eh).startPositionHandler(ps.elementId, ps.element, this);
          // Records on this level's ParseState which handler took the start event.
          ps.namespaceHandler = eh;
        }
        else {
          /*
           * No namespace handler. Ask the event handler to collect up the element.
           */
          rd.eventHandler.startElement(ps.element);
        }
      }
    public final void
    sendEndEvent
      ( XmlCursor rd )
        throws java.io.IOException
      {
        ParseState ps = rd.levels[rd.elementLevel];
        // Uses the same namespace lookup as sendEvent, so start and end of one element reach the
        // same kind of handler as long as the registration does not change in between.
        ElementEventListener eh = rd.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        if (eh != null) {
          /*
           * If we have a namespace handler, send the end event to the handler.
           */
          ((PptMainHandler)eh).endPositionHandler(ps.elementId, ps.element);
        }
        else {
          /*
           * No namespace handler. Pass the end event to the event handler.
           */
          rd.eventHandler.endElement(ps.element);
        }
      }
    /**
     * Never resolves a reference: it reactivates the stored cursor and returns false whatever id
     * and stream state are passed.
     */
    public boolean
    resolveRef
      ( XmlCursor rd
      , int id
      , StreamState ss )
        throws java.io.IOException
      {
        final boolean result = false;
        this.reader.makeActive();
        return result;
      }

    // ------------------------------------------------------------
    // Iterator
    // ------------------------------------------------------------

    public final int
    moveNextChild
      ( XmlCursor p_rd )
        throws java.io.IOException
      {
        // No children are expected, so this only skips to the element's end when the parent is not
        // empty and the level is above 2, and it returns 0 in every case.
        final ElementInfo parent = p_rd.levels[p_rd.elementLevel - 1].element;
        if (!parent.elementEmpty && p_rd.elementLevel > 2) {
          p_rd.readElementEnd(false);
        }
        return 0;
      }

  }
