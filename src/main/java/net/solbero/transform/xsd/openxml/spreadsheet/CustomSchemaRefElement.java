/*
 * Holds the attribute values of one spreadsheet element and moves them between a streaming
 * XmlCursor and an ElementInfo buffer. The attributes are ID plus optional SchemaRef, Namespace
 * and SchemaLanguage. sendEvent stores the cursor in reader and passes this object to the
 * spreadsheet event handler. unbind later uses that cursor to rewrite the current element's
 * attributes, but only while pending is set. write and writeAttributes lay the element out as
 * offset and length pairs in its buffer, and moveNextChild reads child elements, routing each by
 * the level's elementState.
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

public final class CustomSchemaRefElement implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;
  public String idValue, schemaRef;
  /**
   * Each has-flag decides whether writeAttributes emits that attribute; a set flag with a null
   * value still emits it, with an empty value.
   */
  public boolean hasSchemaRef;
  public String namespaceUri;
  public boolean hasNamespace;
  public String schemaLanguage;
  public boolean hasSchemaLanguage;
  /**
   * Saved by sendEvent and used by unbind and resolveRef; clone clears it in the copy.
   */
  public XmlCursor reader;
  private boolean initialized = false;
  /**
   * unbind rewrites attributes only when this is true; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  
  public CustomSchemaRefElement ( MsooxSpreadsheetTransform owner )
  {
    this.transform = owner;
  }



  public void readData (XmlCursor r) throws IOException
  {
    this.pending = false;
  }
  public boolean isModified() {
    return this.modified;
  }

  /**
   * Clearing pending first makes a repeated call return at once. reader must already have been set
   * by sendEvent.
   */
  public void unbind () throws IOException
  {
    if (!this.pending) return;
    this.pending = false;

    XmlCursor w = this.reader;
    ElementInfo ww = w.levels[w.elementLevel].element;
    ElementInfo we = w.levels[w.elementLevel].element;
    w.protectBuffer(ww.buf);

    writeAttributes(w,we,ww);
  }

  /**
   * After reset the name starts at offset 0, so elementLength equals the name's length; any prefix
   * is appended right after the name.
   */
  public final void write (TransformLookup codes, NamespaceResolver nsResolver, XmlNamespace ns, String elemName, ElementInfo ww) throws IOException
  {
    ww.reset();
    ww.elementOffset = 0;
    ww.buf.append(elemName);
    ww.elementLength = ww.buf.length();
    ww.elementNamespace = ns;
    if (ww.elementNamespace == ww.defaultNamespace)
      ww.prefixLength = 0;
    else {
      String nsPrefix = ww.mapNamespace(ww.elementNamespace,nsResolver);
      ww.prefixOffset = ww.buf.length();
      ww.buf.append(nsPrefix);
      ww.prefixLength = ww.buf.length()-ww.prefixOffset;
    }

    writeAttributes(codes,nsResolver,ww);
  }
  /**
   * Appends each value and then its name to the element buffer, keeping offsets and lengths
   * instead of strings. Example: with an empty buffer and idValue "A1", valueOffset is 0 and
   * valueLength 2, then "ID" gives nameOffset 2 and nameLength 2. ID is always written; the other
   * three follow only when flagged.
   */
  public final void writeAttributes (TransformLookup codes, NamespaceResolver nsResolver, ElementInfo ww) throws IOException
  {
    var owner = ww;
    var buf = owner.buf;
    owner.modified = true;
    XmlNamespace nsp = null;
    owner.attributeCount = 0;

    // Existing attribute objects are reused; a new one is made only for an empty slot.
    if (owner.attributes[owner.attributeCount]==null) owner.attributes[owner.attributeCount] = owner.newAttribute();
    {
      var attr = owner.attributes[owner.attributeCount];
      owner.attributeCount++;
      attr.kind = 0;
      attr.valueOffset = buf.length();
      if (idValue != null)
        buf.append(this.idValue);
      attr.valueLength = buf.length()-attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("ID");
      attr.nameLength = buf.length()-attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasSchemaRef) {
      if (owner.attributes[owner.attributeCount]==null) owner.attributes[owner.attributeCount] = owner.newAttribute();
      {
        var attr = owner.attributes[owner.attributeCount];
        owner.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = buf.length();
        if (schemaRef != null)
          buf.append(this.schemaRef);
        attr.valueLength = buf.length()-attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("SchemaRef");
        attr.nameLength = buf.length()-attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
      }
    }

    if (this.hasNamespace) {
      if (owner.attributes[owner.attributeCount]==null) owner.attributes[owner.attributeCount] = owner.newAttribute();
      {
        var attr = owner.attributes[owner.attributeCount];
        owner.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = buf.length();
        if (namespaceUri != null)
          buf.append(this.namespaceUri);
        attr.valueLength = buf.length()-attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("Namespace");
        attr.nameLength = buf.length()-attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
      }
    }

    if (this.hasSchemaLanguage) {
      if (owner.attributes[owner.attributeCount]==null) owner.attributes[owner.attributeCount] = owner.newAttribute();
      {
        var attr = owner.attributes[owner.attributeCount];
        owner.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = buf.length();
        if (schemaLanguage != null)
          buf.append(this.schemaLanguage);
        attr.valueLength = buf.length()-attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("SchemaLanguage");
        attr.nameLength = buf.length()-attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
      }
    }
  }

  public CustomSchemaRefElement () { this.transform = null; }
  /**
   * Shallow copy with reader cleared, so the copy holds no cursor until sendEvent is called on it.
   */
  public final Object clone ()
  {
    try {
      CustomSchemaRefElement c = (CustomSchemaRefElement) super.clone();
      c.reader = null;
      return c;
    } catch (CloneNotSupportedException ex) { throw new Error("Can't happen???"); }
  }

  public void setVariables (XmlCursor r) throws IOException
  {
  }

  /**
   * Without a registered spreadsheet handler, the generic handler receives only the ElementInfo,
   * not this object.
   */
  public final void sendEvent (XmlCursor r) throws IOException
  {
    this.reader = r;
    ParseState ps = r.levels[r.elementLevel];
    ElementEventListener origHandler = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (origHandler!=null) {
      ((SpreadsheetEventHandler)origHandler).handle(ps.elementId, ps.element, this);
      ps.namespaceHandler = origHandler;
    } else {
      r.eventHandler.startElement(ps.element);
    }
  }

  public final void sendEndEvent (XmlCursor r) throws IOException
  {
    ParseState ps = r.levels[r.elementLevel];
    ElementEventListener origHandler = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (origHandler!=null) {
      final SpreadsheetEventHandler faster = (SpreadsheetEventHandler) origHandler;
      faster.endCustomSchemaRefElement(ps.elementId, ps.element);
    } else {
      r.eventHandler.endElement(ps.element);
    }
  }

  public boolean resolveRef (XmlCursor r, int eventId, StreamState state) throws IOException
  {
    // Reactivates the cursor stored by sendEvent; the passed cursor is not used.
    XmlCursor w = this.reader;
    boolean updated = false;

    this.reader = w;
    this.reader.makeActive();

    // updated never changes, so the result is always false.
    return updated;
  }

  /**
   * Returns 0 at once when the parent level's element is empty or no child is read. Otherwise it
   * loops on elementState until a result is set.
   */
  public final int moveNextChild (XmlCursor r) throws IOException
  {
    int result = -1;
    ParseState ps = r.levels[r.elementLevel];
    if (r.levels[r.elementLevel-1].element.elementEmpty)
      return 0;
    // Read the first child element.
    ElementInfo cw = r.readElementWithMC(transform,true,17612,17613,17614);
    if (cw == null) return 0;
    ps.inPreorder = false;
    while (result < 0) {
      switch (ps.elementState)
      {
      // State 0 accepts no element: each real child goes to invalidElement and the loop retries
      // with what it returns, ending with 0 only on NOELEMENT.
      case 0:
        if (cw!=ElementInfo.NOELEMENT) {
          cw=r.invalidElement(cw, 17612, 17613, 17614);
          continue;
        }
        result = 0;
        continue;

      // Falls through into the handling of states 2 and 3.
      case 1:
        ps.recoveryState=2;
        ps.recoveryIndex=0;
      case 2:
      case 3:
        ps.elementState=0;
        if (cw==ElementInfo.NOELEMENT) {
          result = 0;
          continue;
        }
        // An unbound namespace is logged and flagged when no handler exists or eventUnknownElement
        // returns true; the child is still set up as foreign.
        if (!cw.elementNamespace.hasBinding()) {
          ElementEventListener origHandler = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
          if (origHandler == null || origHandler.eventUnknownElement(cw,cw.parent)) {
            if (r.hasLogger())
              r.getLogger().logWarning("The element '"+cw.name()+"' is in the unknown namespace '"+cw.elementNamespace+"' at '"+r.getFullPath()+"'");
            if (r.hasScrubContext()) {
              r.getScrubContext().hasUnknownXML=true;
            }
          }
        }
        // break leaves only the switch, so a negative setupElement result makes the loop run
        // again.
        result = r.setupElement(666,r.getForeignTypeViaElement(cw.elementNamespace,cw.name()));
        break;

      // Resets the state to 0, so the same child is reconsidered under state 0.
      default:
        r.levels[r.elementLevel].elementState=0;
      }
    }
    return result;
  }
}
