/*
 * Reads and rewrites one element of the ms_2010_ppt_main namespace with three optional attributes:
 * dir, an enumeration held as an int, and the booleans isContent and isInverted, each written only
 * when its has-flag is set. sendEvent stores the cursor and reports the start to the namespace's
 * PptMainHandler, passing this instance, or else to the cursor's generic event handler;
 * sendEndEvent reports the end the same way. write rebuilds the element's name and prefix in its
 * buffer, and writeAttributes appends the flagged attributes; unbind uses writeAttributes to
 * rewrite the current element when a rewrite is pending. The element has no child content.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final
class TransitionHandler2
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
     * Integer code turned back into text through the enumeration mapper in writeAttributes; it is
     * written only when hasDirection is set.
     */
    public int             direction; // Attribute
    public boolean         content; // Attribute
    public boolean         inverted; // Attribute
    // Storage for present attributes
    public boolean hasDirection;
    public boolean hasContent;
    public boolean hasInverted;


    // ------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------

    public
    TransitionHandler2
      ( MS2010PptMainTransform t )
      {
        // The transform holds the reservedTypeH cache that writeAttributes needs whenever
        // hasDirection is set.
        this.transform = t;
      }

    public
    TransitionHandler2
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
        // A prefix is stored only when the namespace differs from the element's default one and is
        // appended right after the name, with its offset and length recorded.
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
     * Marks the element as changed, resets its attribute count to 0 and appends dir, isContent and
     * isInverted in that order, each only if flagged; with only hasInverted set, isInverted lands
     * in slot 0 and the count ends at 1.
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
        if (this.hasDirection) {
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
           * Write the enumeration value back as its text form.
           */
          att.kind = 0;
          final StringBuffer buf = ln.buf;
          att.valueOffset = buf.length();
          // The mapper is looked up once through tl and cached on the transform; unmapEnumeration
          // then appends the text for the integer direction, and the value length is measured from
          // the buffer afterwards.
          if (this.transform.reservedTypeH == null) {
            this.transform.reservedTypeH = tl.getForeignType(XmlNamespace.openxml_presentation, "ST_TransitionSideDirectionType");
          }
          ((EnumerationMapper)(this.transform.reservedTypeH)).unmapEnumeration(buf, this.direction);
          att.valueLength = buf.length() - att.valueOffset;
          att.nameOffset = buf.length();
          buf.append("dir");
          att.nameLength = buf.length() - att.nameOffset;
          att.prefixLength = 0;
          att.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasContent) {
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
           * Write the boolean attribute value as text.
           */
          att.kind = 0;
          final StringBuffer buf = ln.buf;
          att.valueOffset = buf.length();
          // StringBuffer.append(boolean) writes "true" or "false": with content false and the
          // buffer at length 20, the value spans 20 to 25 and the nine-character name isContent
          // starts at 25.
          buf.append(this.content);
          att.valueLength = buf.length() - att.valueOffset;
          att.nameOffset = buf.length();
          buf.append("isContent");
          att.nameLength = buf.length() - att.nameOffset;
          att.prefixLength = 0;
          att.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasInverted) {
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
           * Write the boolean attribute value as text.
           */
          att.kind = 0;
          final StringBuffer buf = ln.buf;
          att.valueOffset = buf.length();
          buf.append(this.inverted);
          att.valueLength = buf.length() - att.valueOffset;
          att.nameOffset = buf.length();
          buf.append("isInverted");
          att.nameLength = buf.length() - att.nameOffset;
          att.prefixLength = 0;
          att.namespace = XmlNamespace.unknownNamespace;
        }
      }
    /**
     * Shallow copy through Object.clone: values and has-flags are copied, the transform reference
     * is shared, and reader is cleared so the copy stays unbound until its own sendEvent.
     */
    public final Object
    clone()
      {
        try {
          TransitionHandler2 v = (TransitionHandler2)super.clone();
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
          ((PptMainHandler)eh).startTransitionHandler2(ps.elementId, ps.element, this);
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
          ((PptMainHandler)eh).endTransitionHandler2(ps.elementId, ps.element);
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
