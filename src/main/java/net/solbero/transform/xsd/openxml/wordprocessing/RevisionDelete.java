/*
 * Holds the id, author and date attributes of one wordprocessing element and moves them between
 * the streaming XmlCursor and typed fields. sendEvent stores the cursor in context, and
 * loadAttributes later parses that cursor's attribute slices into the fields. unbind or write
 * serializes the fields back into an ElementInfo buffer through writeAttributes. readData clears
 * the loaded flag so the next loadAttributes parses again. moveNextChild runs a small state loop
 * over the cursor that accepts a qualified child of kind 2475, or ends when no element follows.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class RevisionDelete implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * Guards loadAttributes against parsing twice and unbind against writing fields that were never
   * loaded; readData and unbind set it back to false.
   */
  public boolean attributesLoaded;
  public boolean modified;
  private boolean initialized = false;
  final MsooxWordProcessingTransform transform;
  public java.math.BigInteger revisionId;
  public String author;
  /**
   * Presence flags decide whether writeAttributes emits author and date; reset clears them before
   * each parse.
   */
  public boolean hasAuthor;
  public javax.xml.datatype.XMLGregorianCalendar revisionDate;
  public boolean hasDate;

  /**
   * Cursor captured by sendEvent; loadAttributes, unbind and resolveRef all read from it, so
   * sendEvent must run first.
   */
  public net.solbero.core.xml.XmlCursor context;

  // Constructor
  public RevisionDelete(MsooxWordProcessingTransform aTransform) {
    this.transform = aTransform;
  }

  public RevisionDelete() {
    this.transform = null;
  }

  /**
   * Only invalidates the cached attributes; the actual parse is deferred until loadAttributes is
   * called.
   */
  public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    this.attributesLoaded = false;

  }

   /**
    * Clears only the presence flags, so revisionId, author and revisionDate keep earlier values
    * until a matching attribute overwrites them.
    */
   public final void reset(net.solbero.core.xml.TransformLookup cmap) throws java.io.IOException {    if (! this.initialized) markInitialized(cmap);

    this.hasAuthor = false;
    this.hasDate = false;
  }

  private void markInitialized(net.solbero.core.xml.TransformLookup cmap) throws java.io.IOException {
    this.initialized = true;

  }

  public boolean isModified() {
      return this.modified;
  }


  public final void loadAttributes() throws java.io.IOException {
    if (this.attributesLoaded == true) return;

    this.attributesLoaded = true;

    StringBuffer sb;
    int offset;
    int length;
    // A fresh parse starts unmodified; the field is set here and otherwise only read by
    // isModified.
    this.modified = false;
    net.solbero.core.xml.XmlCursor cursor = this.context;
    // Runs before the loop so an attribute missing from this element leaves hasAuthor and hasDate
    // false.
    this.reset(cursor);

    net.solbero.core.xml.ElementInfo ei = cursor.getElementAttributeIds(this.transform);

    for (int i = 0; i < ei.attributeCount; ++i) {
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = ei.attributes[i];
      sb = attr.element.buf;
      offset = attr.valueOffset;
      length = attr.valueLength;

      switch (attr.kind) {
        case 2430:
          this.hasDate = true;
          this.revisionDate = net.solbero.core.xml.XsdBinding.bindDateTime(sb, offset, length);
          break;
        case 2429:
          this.hasAuthor = true;
          this.author = sb.substring(offset, offset + length);
          break;
        // Each value is a slice of the shared buffer: for valueOffset 5 and valueLength 2 the text
        // is sb.substring(5, 7).
        case 2278:
          {
             try
             {
               this.revisionId = new java.math.BigInteger(sb.substring(offset, offset + length));
             }
             catch (java.lang.NumberFormatException exc)
             {
               // Non-numeric text such as "abc" becomes zero instead of failing the whole parse.
               this.revisionId = java.math.BigInteger.ZERO;
             }
          }
          break;
      }
    }
  }

  // Unbind attributes
  public final void unbind() throws java.io.IOException {
    // Nothing to write back if the fields were never loaded; clearing the flag first means a
    // second unbind is a no-op.
    if (this.attributesLoaded == false) return;
    net.solbero.core.xml.ElementInfo attrEI;
    net.solbero.core.xml.ElementInfo ei;
    this.attributesLoaded = false;

    net.solbero.core.xml.XmlCursor cursor = this.context;
    // Both reads take the same ElementInfo at the current level, so the attributes are rebuilt
    // into the element being parsed.
    ei = cursor.levels[cursor.elementLevel].element;
    attrEI = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(ei.buf);
    this.writeAttributes(cursor, attrEI,ei );
  }

  public final void write(net.solbero.core.xml.TransformLookup cmap, net.solbero.core.xml.NamespaceResolver nsr,
  net.solbero.core.xml.XmlNamespace ns, String elementName,
  net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {

    // Rebuilds the element from scratch: the name sits at offset 0 and any prefix follows it in
    // the same buffer.
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(elementName);
    ei.elementLength = ei.buf.length();

    ei.elementNamespace = ns;
    // Same namespace as the default needs no prefix, so only the length is zeroed and nothing is
    // appended.
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    } else {
      String prefix = ei.mapNamespace(ei.elementNamespace , nsr);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    this.writeAttributes(cmap, nsr, ei);
  }

  public final void writeAttributes(net.solbero.core.xml.TransformLookup cmap, net.solbero.core.xml.NamespaceResolver nsr, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
    String prefix = null;
    net.solbero.core.xml.ElementInfo.AttributeInfo attr;
    StringBuffer sb;

    // Restarting the count at 0 reuses existing attribute slots; the id attribute is written every
    // time, while author and date only when flagged.
    ei.modified = true;
    ei.attributeCount = 0;

      // Slots are allocated lazily and kept for later writes.
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      sb = ei.buf;
      attr.valueOffset = sb.length();
      // A null revisionId yields an id attribute with an empty value, valueLength 0.
      if (this.revisionId  != null) {
        sb.append(this.revisionId );
      }
      attr.valueLength = sb.length() - attr.valueOffset;
      // Value, name and prefix are appended one after another; for buffer length 10 and revisionId
      // 7 the value spans 10..11, the name 11..13 and the prefix starts at 13.
      attr.nameOffset = sb.length();
      sb.append("id");
      attr.nameLength = sb.length() - attr.nameOffset;
      // The prefix is looked up once and reused for every attribute written in this call.
      if (prefix == null) {
        prefix = nsr.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
      }
      attr.prefixOffset = sb.length();
      sb.append(prefix);
      attr.prefixLength = sb.length() - attr.prefixOffset;
      attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;

    // Author is emitted only if it was present when loaded; a null author with the flag set still
    // writes an empty value.
    if (this.hasAuthor) {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      sb = ei.buf;
      attr.valueOffset = sb.length();
      if (this.author != null) {
        sb.append(this.author);
      }
      attr.valueLength = sb.length() - attr.valueOffset;
      attr.nameOffset = sb.length();
      sb.append("author");
      attr.nameLength = sb.length() - attr.nameOffset;
      if (prefix == null) {
        prefix = nsr.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
      }
      attr.prefixOffset = sb.length();
      sb.append(prefix);
      attr.prefixLength = sb.length() - attr.prefixOffset;
      attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }
    // The date is turned back into text by XsdBinding.unbindDateTime, the inverse of the
    // bindDateTime call in loadAttributes.
    if (this.hasDate) {
      if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
      attr = ei.attributes[ei.attributeCount];
      ++ei.attributeCount;
      attr.kind = 0;
      sb = ei.buf;
      attr.valueOffset = sb.length();
      if (this.revisionDate != null) {
        net.solbero.core.xml.XsdBinding.unbindDateTime(this.revisionDate, sb);
      }
      attr.valueLength = sb.length() - attr.valueOffset;
      attr.nameOffset = sb.length();
      sb.append("date");
      attr.nameLength = sb.length() - attr.nameOffset;
      if (prefix == null) {
        prefix = nsr.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
      }
      attr.prefixOffset = sb.length();
      sb.append(prefix);
      attr.prefixLength = sb.length() - attr.prefixOffset;
      attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
    }

  }

  /**
   * The copy is shallow; context is cleared so the clone is not tied to the cursor of the
   * original.
   */
  public final Object clone() {
    try {
      RevisionDelete c = (RevisionDelete) super.clone();
      c.context = null;
      return c;
    } catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
  }

  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // Must be stored before any handler runs, since the handler may call loadAttributes, which
    // reads context.
    this.context = cursor;
    net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener elh = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if (elh != null) {
      ((WordprocessingHandler) elh).handle(ps.elementId, ps.element, this);
      // Recording the handler on the parse state lets later processing of this level use the same
      // listener.
      ps.namespaceHandler = elh;
    }
    else {
      cursor.eventHandler.startElement(ps.element );
    }
  }

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener elh = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    // The end event goes to the typed afterRevisionDelete callback when a handler exists, else to
    // the generic endElement.
    if (elh != null) {
      WordprocessingHandler peh = (WordprocessingHandler) elh;
      peh.afterRevisionDelete(ps.elementId, ps.element);
    } else {
      cursor.eventHandler.endElement(ps.element );
    }
  }

  // Re-activates the stored cursor; the element has no references to resolve
  public boolean resolveRef(net.solbero.core.xml.XmlCursor parser, int phase, net.solbero.core.xml.StreamState refState)
  throws java.io.IOException {
  net.solbero.core.xml.XmlCursor ctx  = this.context;
  boolean handled = false;
    this.context = ctx;
    this.context.makeActive();
    return handled;
  }

  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    int result = -1;
    net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];
    // When the entry one level up in cursor.levels is marked empty, no children can follow, so 0
    // is returned at once.
    if (cursor.levels[(cursor.elementLevel -1)].element.elementEmpty) return 0;

    // A null read means nothing more is available and also returns 0.
    net.solbero.core.xml.ElementInfo ei = cursor.readElementWithMC(this.transform , false, 33457, 33458, 33459);
    if (ei == null) return 0;

    ps.inPreorder = false;

    while (result < 0)
    {
      // Loops until result is set; each continue re-examines ei after invalidElement supplied a
      // new one or the state changed.
      switch (ps.elementState) {
        case 0:
          // In state 0 only the end of the element is accepted; it finishes the loop with result
          // 0.
          if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            result = 0;
            continue;
          }
          // Any element seen in state 0 goes to invalidElement, which supplies the next element to
          // examine.
          ei = cursor.invalidElement(ei
            ,33457, 33458, 33459);
          continue;
        case 5:
        case 4:
        case 3:
        case 2:
          break;
        // State 1 records recovery state 2 at index 0 before the element checks below.
        case 1:
          ps.recoveryState = 2;
          ps.recoveryIndex = 0;
          break;
        default:
          // An unknown state is forced to 0 and the loop runs again, so the state 0 rules then
          // apply.
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
      // Reaching the end in states 1 to 5 is logged as an invalid ending, flagged on the scrub
      // context if one exists, and the state drops to 0 so the next pass returns 0.
      if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        if (cursor.hasLogger()) {
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        }
        if (cursor.hasScrubContext()) {
          cursor.getScrubContext().hasInvalidXML = true;
        }
        ps.elementState = 0;
        continue;
      }
      // Only a child of kind 2475 that is namespace-qualified is accepted; anything else goes
      // through invalidElement.
      if (ei.elementKind != 2475) {
        ei = cursor.invalidElement(ei
          , 33457, 33458, 33459);
        continue;
      }
      if (ei.qualified != true) {
        ei = cursor.invalidElement(ei
          , 33457, 33458, 33459);
        continue;
      }
      // After a child is accepted the state becomes 0, so the next call treats only an end as
      // valid.
      ps.elementState = 0;
      result = cursor.setupElement(2475, this.transform.revisionDeleteChild);
    }

    return result;
  }


}
