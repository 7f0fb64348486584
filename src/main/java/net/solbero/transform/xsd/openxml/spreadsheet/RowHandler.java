package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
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
import net.solbero.core.xml.XsdBinding;
import net.solbero.core.xml.xsd.StringBinding2.StringList;

public final class RowHandler
    implements Cloneable,
               CursorState
{
  public RowHandler(MsooxSpreadsheetTransform theTransform)
  {
    transform = theTransform;
  }

  public RowHandler() {
    transform = null;
  }

  /**
   * Clearing bound makes the next readAttributes rebind from the cursor's current element.
   */
  public final void readData(XmlCursor c) throws IOException {
    bound = false;
  }

  /**
   * Restores every attribute to its default and clears all "has" flags; defaults are computed on
   * the first call only. Neither row nor height is reset, so they are meaningful only while hasRow
   * or hasHeight is true.
   */
  public final void reset(TransformLookup z0) throws IOException {
    if (!initialized) {
      initDefaults(z0);
    }

    // Initialize attribute variables
    hasRow = false;
    hasSpans = false;
    styleIndex = defaultStyle;
    hasStyle = false;
    customFormat = defaultCustomFormat;
    hasCustomFormat = false;
    hasHeight = false;
    hidden = defaultHidden;
    hasHidden = false;
    customHeight = defaultCustomHeight;
    hasCustomHeight = false;
    outlineLevel = defaultOutlineLevel;
    hasOutlineLevel = false;
    collapsed = defaultCollapsed;
    hasCollapsed = false;
    thickTop = defaultThickTop;
    hasThickTop = false;
    thickBot = defaultThickBot;
    hasThickBot = false;
    ph = defaultPh;
    hasPh = false;
  }

  /**
   * Defaults are parsed from fixed text once per instance; clones copy the initialized flag and
   * the values, so they skip this step.
   */
  private void initDefaults(TransformLookup z0) throws IOException {
    // Initialize default var for attribute of list types
    spanList = new StringList();

    {
      // Initialize default variable of type long
      StringBuffer v;
      v = new StringBuffer("0");
      {
        int offset = 0;
        int len = v.length();
        // The literal always parses, so the catch only guards the pattern shared with attribute
        // parsing.
        try {
          defaultStyle = Long.parseLong(v.substring(offset, offset + len));
        } catch ( NumberFormatException ex ) {
          defaultStyle = 0;
        } 
      }
    }
    {
      // Initialize default variable of type boolean
      StringBuffer v;
      v = new StringBuffer("false");
      defaultCustomFormat = XsdBinding.bindBoolean(v, 0, v.length());
    }
    {
      // Initialize default variable of type boolean
      StringBuffer v;
      v = new StringBuffer("false");
      defaultHidden = XsdBinding.bindBoolean(v, 0, v.length());
    }
    {
      // Initialize default variable of type boolean
      StringBuffer v;
      v = new StringBuffer("false");
      defaultCustomHeight = XsdBinding.bindBoolean(v, 0, v.length());
    }
    {
      // Initialize default variable of type short
      StringBuffer v;
      v = new StringBuffer("0");
      {
        int offset = 0;
        int len = v.length();
        try {
          defaultOutlineLevel = Short.parseShort(v.substring(offset, offset + len));
        } catch ( NumberFormatException ex ) {
          defaultOutlineLevel = 0;
        } 
      }
    }
    {
      // Initialize default variable of type boolean
      StringBuffer v;
      v = new StringBuffer("false");
      defaultCollapsed = XsdBinding.bindBoolean(v, 0, v.length());
    }
    {
      // Initialize default variable of type boolean
      StringBuffer v;
      v = new StringBuffer("false");
      defaultThickTop = XsdBinding.bindBoolean(v, 0, v.length());
    }
    {
      // Initialize default variable of type boolean
      StringBuffer v;
      v = new StringBuffer("false");
      defaultThickBot = XsdBinding.bindBoolean(v, 0, v.length());
    }
    {
      // Initialize default variable of type boolean
      StringBuffer v;
      v = new StringBuffer("false");
      defaultPh = XsdBinding.bindBoolean(v, 0, v.length());
    }

    initialized = true;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Binds the attributes of the element under the reader once per readData cycle; the bound flag
   * makes repeated calls do nothing until readData or unbind clears it.
   */
  public final void readAttributes() throws IOException {

    // Read (bind) attributes for this state
    if (bound)
      return;
    bound = true;
    modified = false;

    XmlCursor c = reader;
    // Reset attributes to default values
    reset(c);

    // Attributes whose kind matches no case below are ignored and are not kept in the state.
    ElementInfo elementAttr = c.getElementAttributeIds(transform);
    for (int attrIdx = 0; attrIdx < elementAttr.attributeCount; ++attrIdx) {
      AttributeInfo attr = elementAttr.attributes[attrIdx];

      StringBuffer v = attr.element.buf;
      int vOffset = attr.valueOffset;
      int vLen = attr.valueLength;

      switch (attr.kind) {
        case 121 : // r
        // type long
          {
            hasRow = true;

            {
              int offset = vOffset;
              int len = vLen;
              // A value that is not a valid long leaves hasRow false, so the attribute is dropped
              // on write rather than written with a stale number, while row itself keeps whatever
              // it held.
              try {
                row = Long.parseLong(v.substring(offset, offset + len));
              } catch ( NumberFormatException ex ) {
                hasRow = false;
              } 
            }
          }
          break;
        case 921 : // customFormat
        // type boolean
          hasCustomFormat = true;
          customFormat = XsdBinding.bindBoolean(v, vOffset, vLen);
          break;
        case 123 : // s
        // type long
          {
            hasStyle = true;

            {
              int offset = vOffset;
              int len = vLen;
              try {
                styleIndex = Long.parseLong(v.substring(offset, offset + len));
              } catch ( NumberFormatException ex ) {
                hasStyle = false;
              } 
            }
          }
          break;
        case 920 : // spans
        // type StringList
          hasSpans = true;
          // The span list is reused across rows and rebinds from the raw attribute text; it exists
          // only after initDefaults has run.
          spanList.bind(v, vOffset, vLen);
          break;
        case 922 : // ht
        // type double
          {
            hasHeight = true;

            {
              int offset = vOffset;
              int len = vLen;
              // Any text Double.parseDouble rejects clears hasHeight; accepted forms include
              // exponents such as "1.5E1", which is written back as "15.0".
              try {
                height = Double.parseDouble(v.substring(offset, offset + len));
              } catch ( NumberFormatException ex ) {
                hasHeight = false;
              } 
            }
          }
          break;
        case 413 : // hidden
        // type boolean
          hasHidden = true;
          hidden = XsdBinding.bindBoolean(v, vOffset, vLen);
          break;
        case 906 : // customHeight
        // type boolean
          hasCustomHeight = true;
          customHeight = XsdBinding.bindBoolean(v, vOffset, vLen);
          break;
        case 918 : // outlineLevel
        // type short
          {
            hasOutlineLevel = true;

            {
              int offset = vOffset;
              int len = vLen;
              // Values outside the short range, such as "40000", throw and clear hasOutlineLevel
              // as well.
              try {
                outlineLevel = Short.parseShort(v.substring(offset, offset + len));
              } catch ( NumberFormatException ex ) {
                hasOutlineLevel = false;
              } 
            }
          }
          break;
        case 919 : // collapsed
        // type boolean
          hasCollapsed = true;
          collapsed = XsdBinding.bindBoolean(v, vOffset, vLen);
          break;
        case 908 : // thickTop
        // type boolean
          hasThickTop = true;
          thickTop = XsdBinding.bindBoolean(v, vOffset, vLen);
          break;
        case 923 : // thickBot
        // type boolean
          hasThickBot = true;
          thickBot = XsdBinding.bindBoolean(v, vOffset, vLen);
          break;
        case 823 : // ph
        // type boolean
          hasPh = true;
          ph = XsdBinding.bindBoolean(v, vOffset, vLen);
          break;
      }
    }
  }

  /**
   * Writes the bound values back into the cursor's current element. The buffer is protected before
   * writeAttributes appends to it; the cursor is passed as the lookup argument.
   */
  public final void unbind() throws IOException {

    if ( !bound )
      return;
    bound = false;

    // Get element info
    XmlCursor c = reader;
    ElementInfo em = c.levels[c.elementLevel].element;
    ElementInfo ei = c.levels[c.elementLevel].element;
    c.protectBuffer(em.buf);

    // Write attributes
    writeAttributes(c, ei, em);
  }

  /**
   * Builds a fresh element: the local name starts at offset 0 of the buffer, an optional prefix is
   * appended after it, then attributes follow.
   */
  public final void write(TransformLookup z0, NamespaceResolver r, XmlNamespace ns,
      String l, ElementInfo e) throws IOException {

    e.reset();

    // Append local name to buffer
    e.elementOffset = 0;
    e.buf.append(l);
    e.elementLength = e.buf.length();

    // Set namespace
    e.elementNamespace = ns;

    // Compute namespace prefix
    if (e.elementNamespace == e.defaultNamespace) {
      // No prefix necessary
      e.prefixLength = 0;
    } else {
      String prefix = e.mapNamespace(e.elementNamespace, r);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }

    // Write attributes
    writeAttributes(z0, r, e);
  }

  /**
   * Rebuilds the attribute list from scratch in a fixed order, r, spans, s, customFormat, ht,
   * hidden, customHeight, outlineLevel, collapsed, thickTop, thickBot, ph, emitting only those
   * whose "has" flag is set. Slots are reused and allocated only when empty.
   */
  public final void writeAttributes(TransformLookup z0, NamespaceResolver r, ElementInfo ei)
      throws IOException {

    // Write attributes for this state
    final ElementInfo e = ei;

    e.modified = true;
    // Zeroing the count discards earlier attributes; the text they used stays in the buffer, since
    // values and names are only appended.
    e.attributeCount = 0;
    {
      // Output attribute "r"
      if (hasRow) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            // Each attribute stores its value first and then its name in the same buffer, by
            // offset and length; for row 12 the value "12" takes 2 characters and the name "r" the
            // next 1.
            a.valueOffset = sbuf.length();
            long l = row;
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("r");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "spans"
      if (hasSpans) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            StringList l = spanList;
            // A null list still yields a spans attribute, with an empty value.
            if (l != null) {
              l.unbind(sbuf);
            }
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("spans");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "s"
      if (hasStyle) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            long l = styleIndex;
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("s");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "customFormat"
      if (hasCustomFormat) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            boolean l = customFormat;
            // StringBuffer.append writes booleans as "true" or "false", so values such as "1" or
            // "0" are normalized on output.
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("customFormat");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "ht"
      if (hasHeight) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            double l = height;
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("ht");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "hidden"
      if (hasHidden) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            boolean l = hidden;
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("hidden");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "customHeight"
      if (hasCustomHeight) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            boolean l = customHeight;
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("customHeight");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "outlineLevel"
      if (hasOutlineLevel) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            short l = outlineLevel;
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("outlineLevel");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "collapsed"
      if (hasCollapsed) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            boolean l = collapsed;
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("collapsed");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "thickTop"
      if (hasThickTop) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            boolean l = thickTop;
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("thickTop");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "thickBot"
      if (hasThickBot) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            boolean l = thickBot;
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("thickBot");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
    {
      // Output attribute "ph"
      if (hasPh) {
        AttributeInfo a;
        if (ei.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
        a = e.attributes[e.attributeCount];
        ++e.attributeCount;

        a.kind = 0;
        StringBuffer sbuf = e.buf;

        // Write attribute value
          {
            a.valueOffset = sbuf.length();
            boolean l = ph;
            sbuf.append(l);
            int vLen = sbuf.length() - a.valueOffset;
            a.valueLength = vLen;
          }

        // Write attribute name
        int aOffset = sbuf.length();
        sbuf.append("ph");
        a.nameOffset = aOffset;
        int nLen = sbuf.length() - aOffset;
        a.nameLength = nLen;

        // No local prefix or namespace
        a.prefixLength = 0;
        a.namespace = XmlNamespace.unknownNamespace;
      }
    }
  }

  /**
   * The clone shares the transform and span list with the original; only the reader is cleared, so
   * sendEvent must run on the clone before resolveRef or unbind use it.
   */
  public final Object clone() {
    try {
      RowHandler state = (RowHandler) super.clone();
      // Current parse items (re-)computed during parsing
      state.reader = null;
      return state;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor c) throws IOException {
  }

  /**
   * The reader is stored here and used later by readAttributes, unbind and resolveRef. When a
   * spreadsheet handler is registered, it receives this object with the row, otherwise the generic
   * start element event is sent.
   */
  public final void sendEvent(XmlCursor c) throws IOException {

    // Send start element event
    reader = c;
    ParseState s = c.levels[c.elementLevel];
    ElementEventListener h = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      ((SpreadsheetEventHandler) h).handle(s.elementId, s.element, this);
      // Records the handler on the parse level so it is known for this element.
      s.namespaceHandler = h;
    } else {
      c.eventHandler.startElement(s.element);
    }
  }

  public final void sendEndEvent(XmlCursor c) throws IOException {
    ParseState s = c.levels[c.elementLevel];

    ElementEventListener h = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      ((SpreadsheetEventHandler) h).endRowHandler(s.elementId, s.element);
    } else {
      c.eventHandler.endElement(s.element);
    }
  }

  /**
   * Always reports false; its only effect is making the stored reader active again.
   */
  public boolean resolveRef(XmlCursor c, int eid, StreamState p) throws IOException {

    // Reactivate the current reader; no reference is resolved here
    boolean b = false;
    reader.makeActive();
    return b;
  }

  public final int moveNextChild(XmlCursor c) throws IOException {
    final int noElement = -1;
    ParseState s = c.levels[c.elementLevel];
    // If the parent element was written as empty, there are no children to read, so 0 is returned
    // at once without touching the cursor.
    if (c.levels[c.elementLevel - 1].element.elementEmpty) {
      return 0;
    }

    int nextElementId = noElement;
    ElementInfo e = c.readElementWithMC(transform, false, 17612, 17613,
        17614);
    // A null element means nothing more can be read at this level, which is reported the same way
    // as end of element (0).
    if (e == null) {
      return 0;
    }

    s.inPreorder = false;
    // The loop runs until a child element id is chosen; each "continue" re-enters the switch with
    // the updated state or with the element returned by invalidElement, so every branch must
    // either set nextElementId or change e or elementState, or it never ends.
    while (nextElementId < 0) {
      switch (s.elementState) {
        // Once all particles are consumed, any further element is passed to invalidElement and the
        // loop retries with whatever it returns; only the end of the element yields 0.
        case 0 : // All particles done: only the end of the element is valid
          if (e != ElementInfo.NOELEMENT) {
            e = c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
          nextElementId = 0;
          continue;
        case 1 :
          s.recoveryState = 2; // Error recovery state
          s.recoveryIndex = 0; // Init element recovery counter
          break;
        case 2 :
        case 3 :
          break;
        // Deliberately falls through into case 5 after advancing, so each repeated 2120 child
        // bumps elementIndex once before being checked again.
        case 4 : // Advance index of the zero or more particle
          ++s.elementIndex;
        case 5 : // Zero or more particle of element kind 2120
          if (e.elementKind != 2120) { // Particle has ended
            // Restoring from saveCount2 undoes the per-particle counter set at the loop foot, so
            // the parent's elementIndex is the same after the repeated particle as before it.
            s.elementIndex = s.saveCount2; // Restore (zero or more) start index
            s.elementState = 6;
            continue;
          }
          if (e == ElementInfo.NOELEMENT) { // may be an illegal state with no information!
            if (c.hasLogger())
              c.getLogger().logWarning("The element '" +
                  c.getFullPath() + "' ended invalidly");
            if (c.hasScrubContext())
              c.getScrubContext().hasInvalidXML = true;
            s.elementState = 0; // Particle has ended
            continue;
          }
          if (e.elementKind != 2120) { // Correct element is mandatory!
            e = c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
          if (!e.qualified) { // Element is not qualified
            e = c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
          // State 4 is stored before setupElement so the next call advances the index and accepts
          // another 2120 child.
          s.elementState = 4;
          nextElementId = c.setupElement(2120, transform.cellType);
          continue;
        case 6 : // Zero or more particle of element kind 2003
          if (e.elementKind != 2003) { // Particle has ended
            s.elementIndex = s.saveCount2; // Restore (zero or more) start index
            s.elementState = 0;
            continue;
          }
          if (e == ElementInfo.NOELEMENT) { // may be an illegal state with no information!
            if (c.hasLogger())
              c.getLogger().logWarning("The element '" +
                  c.getFullPath() + "' ended invalidly");
            if (c.hasScrubContext())
              c.getScrubContext().hasInvalidXML = true;
            s.elementState = 0; // Particle has ended
            continue;
          }
          if (e.elementKind != 2003) { // Correct element is mandatory!
            e = c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
          if (!e.qualified) { // Element is not qualified
            e = c.invalidElement(e, 17612, 17613, 17614);
            continue;
          }
          // Only one 2003 element is taken here; the state goes straight to 0, so a second one is
          // handled as invalid.
          s.elementState = 0;
          nextElementId = c.setupElement(2003, transform.trailingChildState);
          continue;
        // An unknown state is reset to 0, which then accepts only the end of the element.
        default :
          c.levels[c.elementLevel].elementState = 0;
          continue;
      }
      // Start the zero or more particle
      s.saveCount2 = s.elementIndex; // Save zero or more start index
      s.elementIndex = 0; // Init element counter
      s.elementState = 5;
    }

    return nextElementId;
  }

  public boolean bound;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Null when built with the no-argument constructor; readAttributes and moveNextChild use it.
   */
  final MsooxSpreadsheetTransform transform;
  public long row;  // Read from attribute "r"
  public boolean hasRow;
  // String list
  public StringList spanList;  // A List holding XSD string items

  public boolean hasSpans;
  public long styleIndex;
  public long defaultStyle;  // Default read from attribute "s"
  public boolean hasStyle;
  public boolean customFormat;
  public boolean defaultCustomFormat;  // Default read from attribute "customFormat"
  public boolean hasCustomFormat;
  public double height;  // Read from attribute "ht"
  public boolean hasHeight;
  public boolean hidden;
  public boolean defaultHidden;  // Default read from attribute "hidden"
  public boolean hasHidden;
  public boolean customHeight;
  public boolean defaultCustomHeight;  // Default read from attribute "customHeight"
  public boolean hasCustomHeight;
  public short outlineLevel;
  public short defaultOutlineLevel;  // Default read from attribute "outlineLevel"
  public boolean hasOutlineLevel;
  public boolean collapsed;
  public boolean defaultCollapsed;  // Default read from attribute "collapsed"
  public boolean hasCollapsed;
  public boolean thickTop;
  public boolean defaultThickTop;  // Default read from attribute "thickTop"
  public boolean hasThickTop;
  public boolean thickBot;
  public boolean defaultThickBot;  // Default read from attribute "thickBot"
  public boolean hasThickBot;
  public boolean ph;
  public boolean defaultPh;  // Default read from attribute "ph"
  public boolean hasPh;

  // Current parse item
  public XmlCursor reader; // Input stream reader
}
