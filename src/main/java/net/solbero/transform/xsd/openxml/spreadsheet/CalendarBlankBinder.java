/*
 * Binds an element that carries optional blank and calendarType attributes and walks its children.
 * sendEvent records the cursor and passes the element to the spreadsheet namespace handler.
 * moveNextChild runs a small state machine kept in the cursor's current ParseState. write and
 * unbind rebuild the element's name, prefix and attributes in its StringBuffer. The has* flags
 * decide which attributes are emitted, and the calendarType text comes from an enumeration mapper
 * cached on the shared transform.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class CalendarBlankBinder implements Cloneable, net.solbero.core.xml.CursorState {
  private boolean initialized;
  public boolean pendingUnbind;
  public net.solbero.core.xml.XmlCursor context;
  public boolean modified;
  final MsooxSpreadsheetTransform transform;
  /**
   * Value of the blank attribute; writeAttributes emits it only when hasBlank is true, so false
   * with hasBlank false means the attribute is absent rather than false.
   */
  public boolean blank;
  public boolean hasBlank;
  /**
   * Integer code of the calendar type, turned into text by the ST_CalendarType mapper when
   * written; emitted only when hasCalendarType is true.
   */
  public int calendarType;
  public boolean hasCalendarType;

  /**
   * Leaves transform null; the other constructor shares the given transform, whose cached mapper
   * and child bindings this binder reads.
   */
  public CalendarBlankBinder() {
    this.initialized = false;
    this.transform = null;
  }

  public CalendarBlankBinder(final MsooxSpreadsheetTransform transform) {
    initialized = false;
    this.transform = transform;
  }

  /**
   * Only clears pendingUnbind, so a following unbind writes nothing until the flag is set again.
   */
  @Override
  public final void readData(final net.solbero.core.xml.XmlCursor ctx) throws java.io.IOException {
    pendingUnbind = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Rebuilds the current element's attributes from the fields, using the cursor stored by
   * sendEvent; the flag is cleared first so a repeated call writes only once.
   */
  @Override
  public final void unbind() throws java.io.IOException {
    if (!pendingUnbind)
      return;
    pendingUnbind = false;
    final net.solbero.core.xml.XmlCursor ctx = context;
    final net.solbero.core.xml.ElementInfo child = ctx.levels[ctx.elementLevel].element;
    final net.solbero.core.xml.ElementInfo parent = ctx.levels[ctx.elementLevel].element;
    // Runs before writeAttributes appends new text to that buffer.
    ctx.protectBuffer(parent.buf);
    writeAttributes(ctx, parent, child);
  }

  /**
   * Serializes the element from scratch with the name at offset 0, so elementLength is the name
   * length when the reset buffer is empty. A prefix is appended after the name only when the
   * namespace differs from the default: name "x" with a prefix mapped to "p" gives buffer "xp",
   * prefixOffset 1 and prefixLength 1.
   */
  @Override
  public final void write(final net.solbero.core.xml.TransformLookup xml, final net.solbero.core.xml.NamespaceResolver helper, final net.solbero.core.xml.XmlNamespace namespace, final String name, final net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
    el.reset();
    el.elementOffset = 0;
    el.buf.append(name);
    el.elementLength = el.buf.length();
    el.elementNamespace = namespace;
    if (el.elementNamespace == el.defaultNamespace) {
      el.prefixLength = 0;
    }
    else {
      final String prefix = el.mapNamespace(el.elementNamespace, helper);
      el.prefixOffset = el.buf.length();
      el.buf.append(prefix);
      el.prefixLength = el.buf.length() - el.prefixOffset;
    }
    writeAttributes(xml, helper, el);
  }

  /**
   * Starts the attribute list at zero and fills slots in order, reusing an existing AttributeInfo
   * or allocating one. For each attribute the value is appended before the name, and both are
   * recorded as offsets and lengths into the shared buffer. With buffer length 10 and blank true,
   * valueOffset is 10 and valueLength 4 for "true", then nameOffset is 14 and nameLength 5.
   */
  public final void writeAttributes(final net.solbero.core.xml.TransformLookup xml, final net.solbero.core.xml.NamespaceResolver helper, final net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
    el.modified = true;
    int ai;
    net.solbero.core.xml.ElementInfo.AttributeInfo ainfo = null;
    el.attributeCount = 0;
    if (hasBlank) {
      ai = el.attributeCount;
      if (el.attributes[ai] == null) {
        el.attributes[ai] = el.newAttribute();
      }
      ainfo = el.attributes[ai];
      el.attributeCount++;
      final boolean aval = blank;
      ainfo.kind = 0;
      StringBuffer buf = el.buf;
      ainfo.valueOffset = buf.length();
      buf.append(aval);
      ainfo.valueLength = buf.length() - ainfo.valueOffset;
      ainfo.nameOffset = buf.length();
      buf.append("blank");
      ainfo.nameLength = buf.length() - ainfo.nameOffset;
      // No prefix is recorded, so the attribute name is written without one.
      ainfo.prefixLength = 0;
      ainfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasCalendarType) {
      // Takes the next free slot, so calendarType lands at index 1 when blank was written and at
      // index 0 otherwise.
      ai = el.attributeCount;
      if (el.attributes[ai] == null) {
        el.attributes[ai] = el.newAttribute();
      }
      ainfo = el.attributes[ai];
      el.attributeCount++;
      final int aval2 = calendarType;
      ainfo.kind = 0;
      StringBuffer buf = el.buf;
      ainfo.valueOffset = buf.length();
      {
        // ST_CalendarType is looked up once and cached on the transform, so every binder sharing
        // that transform reuses the same mapper.
        if (this.transform.sheetPartX1 == null) {
          this.transform.sheetPartX1 = xml.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_CalendarType");
        }
        ((net.solbero.core.xml.EnumerationMapper)this.transform.sheetPartX1).unmapEnumeration(buf, aval2);
      }
      // The mapper appends the enumeration text directly to buf, so the length is measured after
      // the call.
      ainfo.valueLength = buf.length() - ainfo.valueOffset;
      ainfo.nameOffset = buf.length();
      buf.append("calendarType");
      ainfo.nameLength = buf.length() - ainfo.nameOffset;
      ainfo.prefixLength = 0;
      ainfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Shallow copy with context cleared, so the copy needs sendEvent before unbind or resolveRef can
   * use it; because the class implements Cloneable, the catch does not run.
   */
  @Override
  public final Object clone() {
    try {
      final CalendarBlankBinder o = (CalendarBlankBinder)super.clone();
      o.context = null;
      return o;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final net.solbero.core.xml.XmlCursor ctx) throws java.io.IOException {
  }

  /**
   * Stores the cursor for unbind and resolveRef, then gives the element id, the element and this
   * binder to the spreadsheet handler and records that handler on the level; without a handler, a
   * plain startElement goes to the cursor's event handler.
   */
  @Override
  public final void sendEvent(final net.solbero.core.xml.XmlCursor ctx) throws java.io.IOException {
    context = ctx;
    final net.solbero.core.xml.ParseState level = ctx.levels[ctx.elementLevel];
    final net.solbero.core.xml.ElementEventListener h = ctx.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      ((SpreadsheetEventHandler)h).handle(level.elementId, level.element, this);
      level.namespaceHandler = h;
    }
    else {
      ctx.eventHandler.startElement(level.element);
    }
  }

  /**
   * Mirrors sendEvent for the closing tag, calling the handler's end method or, if no handler
   * exists, endElement.
   */
  @Override
  public final void sendEndEvent(final net.solbero.core.xml.XmlCursor ctx) throws java.io.IOException {
    final net.solbero.core.xml.ParseState level = ctx.levels[ctx.elementLevel];
    final net.solbero.core.xml.ElementEventListener h = ctx.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      ((SpreadsheetEventHandler)h).endCalendarBlankBinder(level.elementId, level.element);
    }
    else {
      ctx.eventHandler.endElement(level.element);
    }
  }

  /**
   * Only reactivates the stored cursor and always returns false; uri and v are not read.
   */
  @Override
  public boolean resolveRef(final net.solbero.core.xml.XmlCursor ctx, final int uri, final net.solbero.core.xml.StreamState v) throws java.io.IOException {
    boolean b_ = false;
    context.makeActive();
    return b_;
  }

  /**
   * Returns 0 when the parent is empty, no child is read, or the children have ended; otherwise it
   * returns setupElement's result for the accepted child. elementState persists between calls, and
   * the loop repeats while orc is negative, swapping an unexpected child through invalidElement
   * and retrying it in the same state.
   */
  @Override
  public final int moveNextChild(final net.solbero.core.xml.XmlCursor ctx) throws java.io.IOException {
    int orc = -1;
    final net.solbero.core.xml.ParseState level = ctx.levels[ctx.elementLevel];
    if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty)
      return 0;
    net.solbero.core.xml.ElementInfo child = ctx.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (child == null)
      return 0;
    level.inPreorder = false;
    // With children of kind 2014, 2014, then the end marker matching neither kind: call one goes
    // from state 1 through 3 to 5 and returns in state 4; call two goes from 4 to 5 at index 1;
    // call three restores the index, passes states 6 and 8 and returns 0 in state 0.
    while (orc < 0) {
      switch (level.elementState) {
        case 0: {
          if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            orc = 0;
          }
          else {
            child = ctx.invalidElement(child, 17612, 17613, 17614);
          }
          continue;
        }
        // Opens the second group, zero or more children of kind 2015, with elementIndex saved in
        // saveCount2 and restored when the group ends.
        case 6: {
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 8;
          continue;
        }
        case 7: {
          ++level.elementIndex;
        }
        case 8: {
          if (child.elementKind == 2015) {
            if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (ctx.hasLogger())
                ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
              if (ctx.hasScrubContext())
                ctx.getScrubContext().hasInvalidXML = true;
              level.elementState = 0;
            }
            else if (child.elementKind == 2015) {
              if (child.qualified) {
                level.elementState = 7;
                // State 7 makes the next call count this child before testing the following one.
                orc = ctx.setupElement(2015, transform.dateGroupItem);
              }
              else {
                child = ctx.invalidElement(child, 17612, 17613, 17614);
              }
            }
            else {
              child = ctx.invalidElement(child, 17612, 17613, 17614);
            }
          }
          else {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
          }
          continue;
        }
        // State 1 also sets the recovery fields, then states 1 to 3 fall through to start the
        // first group at index 0.
        case 1: {
          level.recoveryState = 2;
          level.recoveryIndex = 0;
        }
        case 2: {}
        case 3: {
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 5;
          continue;
        }
        case 4: {
          ++level.elementIndex;
        }
        case 5: {
          if (child.elementKind == 2014) {
            if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (ctx.hasLogger())
                ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
              if (ctx.hasScrubContext())
                ctx.getScrubContext().hasInvalidXML = true;
              level.elementState = 0;
            }
            else if (child.elementKind == 2014) {
              if (child.qualified) {
                level.elementState = 4;
                orc = ctx.setupElement(2014, transform.filter);
              }
              else {
                child = ctx.invalidElement(child, 17612, 17613, 17614);
              }
            }
            else {
              child = ctx.invalidElement(child, 17612, 17613, 17614);
            }
          }
          else {
            // Leaving the 2014 group restores the saved index, and state 6 then tests the same
            // child against the 2015 group.
            level.elementIndex = level.saveCount2;
            level.elementState = 6;
          }
          continue;
        }
        default: {
          // Any unlisted state falls back to 0, which accepts only the end marker.
          ctx.levels[ctx.elementLevel].elementState = 0;
          continue;
        }
      }
    }
    return orc;
  }
}
