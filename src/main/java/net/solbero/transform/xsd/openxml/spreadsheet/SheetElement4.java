/*
 * Carries the attributes of one sheet entry between a streaming XmlCursor and an ElementInfo
 * buffer. The attributes are a relationship id, optional ua and ra flags, sheetId, name and
 * sheetPosition. sendEvent stores the cursor and hands this object to the spreadsheet event
 * handler. unbind later uses that stored cursor to rewrite the current element's attributes, but
 * only while pending is set. write rebuilds the element's name, prefix and attributes in its
 * buffer, and moveNextChild takes no child elements, always returning 0.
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

public final class SheetElement4 implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;
  public long relId;
  /**
   * hasUa and hasRa decide whether ua and ra are written; uaValue and raValue are read only when
   * their flag is set.
   */
  public boolean uaValue, hasUa, raValue, hasRa;
  public long sheetId;
  public String sheetName;
  public long sheetPosition;
  public XmlCursor reader;
  private boolean initialized = false;
  /**
   * Gate for unbind; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  
  public SheetElement4 ( MsooxSpreadsheetTransform owner )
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
   * Clearing pending first makes a repeated call return at once. The rewrite targets the element
   * at the stored cursor's current level, so sendEvent must have set reader before.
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
   * After reset the name sits at offset 0, so elementLength is the name's length. A prefix is
   * appended only when the namespace differs from the default.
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
   * Always writes four attributes, adding ua and ra only on their flags, so the element gets four
   * to six in the order rId, ua, ra, sheetId, name, sheetPosition. Example: hasUa false and hasRa
   * true gives five, with ra in slot 1 and sheetId in slot 2. Each value is appended before its
   * name, so valueOffset plus valueLength equals nameOffset.
   */
  public final void writeAttributes (TransformLookup codes, NamespaceResolver nsResolver, ElementInfo ww) throws IOException
  {
    var owner = ww;
    var buf = owner.buf;
    owner.modified = true;
    XmlNamespace nsp = null;
    owner.attributeCount = 0;

    // Existing attribute objects are reused; a new one is created only for an empty slot.
    if (owner.attributes[owner.attributeCount]==null) owner.attributes[owner.attributeCount] = owner.newAttribute();
    {
      var attr = owner.attributes[owner.attributeCount];
      owner.attributeCount++;
      attr.kind = 0;
      attr.valueOffset = buf.length();
      // relId is a primitive long, so no null check is needed, unlike name.
      buf.append(this.relId);
      attr.valueLength = buf.length()-attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("rId");
      attr.nameLength = buf.length()-attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (this.hasUa) {
      if (owner.attributes[owner.attributeCount]==null) owner.attributes[owner.attributeCount] = owner.newAttribute();
      {
        var attr = owner.attributes[owner.attributeCount];
        owner.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = buf.length();
        buf.append(this.uaValue);
        attr.valueLength = buf.length()-attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("ua");
        attr.nameLength = buf.length()-attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
      }
    }

    if (this.hasRa) {
      if (owner.attributes[owner.attributeCount]==null) owner.attributes[owner.attributeCount] = owner.newAttribute();
      {
        var attr = owner.attributes[owner.attributeCount];
        owner.attributeCount++;
        attr.kind = 0;
        attr.valueOffset = buf.length();
        buf.append(this.raValue);
        attr.valueLength = buf.length()-attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("ra");
        attr.nameLength = buf.length()-attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
      }
    }

    if (owner.attributes[owner.attributeCount]==null) owner.attributes[owner.attributeCount] = owner.newAttribute();
    {
      var attr = owner.attributes[owner.attributeCount];
      owner.attributeCount++;
      attr.kind = 0;
      attr.valueOffset = buf.length();
      buf.append(this.sheetId);
      attr.valueLength = buf.length()-attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("sheetId");
      attr.nameLength = buf.length()-attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (owner.attributes[owner.attributeCount]==null) owner.attributes[owner.attributeCount] = owner.newAttribute();
    {
      var attr = owner.attributes[owner.attributeCount];
      owner.attributeCount++;
      attr.kind = 0;
      attr.valueOffset = buf.length();
      // A null name still produces the attribute, with valueLength 0.
      if (sheetName != null)
        buf.append(this.sheetName);
      attr.valueLength = buf.length()-attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("name");
      attr.nameLength = buf.length()-attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }

    if (owner.attributes[owner.attributeCount]==null) owner.attributes[owner.attributeCount] = owner.newAttribute();
    {
      var attr = owner.attributes[owner.attributeCount];
      owner.attributeCount++;
      attr.kind = 0;
      attr.valueOffset = buf.length();
      buf.append(this.sheetPosition);
      attr.valueLength = buf.length()-attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("sheetPosition");
      attr.nameLength = buf.length()-attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public SheetElement4 () { this.transform = null; }
  /**
   * Shallow copy with reader cleared, so the copy holds no cursor until sendEvent is called on it.
   */
  public final Object clone ()
  {
    try {
      SheetElement4 c = (SheetElement4) super.clone();
      c.reader = null;
      return c;
    } catch (CloneNotSupportedException ex) { throw new Error("Can't happen???"); }
  }

  public void setVariables (XmlCursor r) throws IOException
  {
  }

  /**
   * Without a registered spreadsheet handler, the generic handler receives only the ElementInfo
   * and not this object.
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

  /**
   * Mirrors sendEvent: the spreadsheet handler gets its dedicated end callback; otherwise the
   * generic endElement is used.
   */
  public final void sendEndEvent (XmlCursor r) throws IOException
  {
    ParseState ps = r.levels[r.elementLevel];
    ElementEventListener origHandler = r.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (origHandler!=null) {
      final SpreadsheetEventHandler faster = (SpreadsheetEventHandler) origHandler;
      faster.endSheetElement4(ps.elementId, ps.element);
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
   * Returns 0 in every case. It calls readElementEnd(false) first only when the parent level's
   * element is not empty and elementLevel is above 2.
   */
  public final int moveNextChild (XmlCursor r) throws IOException
  {
    if (!r.levels[r.elementLevel-1].element.elementEmpty && r.elementLevel>2)
      r.readElementEnd(false);
    return 0;
  }
}
