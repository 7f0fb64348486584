/*
 * Binds an element that carries an optional count attribute and requires at least one child of
 * kind 2419, each set up with the transform's levelGroup binding. sendEvent keeps the cursor and
 * forwards the element to the spreadsheet handler. moveNextChild advances a state machine held in
 * the cursor's ParseState. write and unbind rebuild the element name, prefix and count attribute
 * in the element's StringBuffer.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class CountBinder implements Cloneable, net.solbero.core.xml.CursorState {
  private boolean initialized;
  public boolean pendingUnbind;
  public net.solbero.core.xml.XmlCursor context;
  public boolean modified;
  final MsooxSpreadsheetTransform transform;
  /**
   * Written in decimal only when hasCount is true; a count with hasCount false is not written at
   * all.
   */
  public long count;
  public boolean hasCount;

  /**
   * Leaves transform null; the other constructor shares the given transform, whose levelGroup
   * binding moveNextChild uses.
   */
  public CountBinder() {
    this.initialized = false;
    this.transform = null;
  }

  public CountBinder(final MsooxSpreadsheetTransform transform) {
    initialized = false;
    this.transform = transform;
  }

  /**
   * Only clears pendingUnbind, so unbind writes nothing until the flag is set again.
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
   * Rewrites the count attribute of the current element from the fields, using the cursor stored
   * by sendEvent; clearing the flag first makes a repeated call a no-op.
   */
  @Override
  public final void unbind() throws java.io.IOException {
    if (!pendingUnbind)
      return;
    pendingUnbind = false;
    final net.solbero.core.xml.XmlCursor ctx = context;
    final net.solbero.core.xml.ElementInfo child = ctx.levels[ctx.elementLevel].element;
    final net.solbero.core.xml.ElementInfo parent = ctx.levels[ctx.elementLevel].element;
    ctx.protectBuffer(parent.buf);
    writeAttributes(ctx, parent, child);
  }

  /**
   * The name starts at offset 0, and the prefix is appended after it only when the namespace is
   * not the element's default, with prefixOffset and prefixLength pointing into the same buffer.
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
   * Resetting attributeCount drops any earlier attributes, so only count can remain. With buffer
   * length 6 and count 42, valueOffset is 6 and valueLength 2, then nameOffset is 8 and nameLength
   * 5.
   */
  public final void writeAttributes(final net.solbero.core.xml.TransformLookup xml, final net.solbero.core.xml.NamespaceResolver helper, final net.solbero.core.xml.ElementInfo el) throws java.io.IOException {
    el.modified = true;
    int ai;
    net.solbero.core.xml.ElementInfo.AttributeInfo ainfo = null;
    el.attributeCount = 0;
    if (hasCount) {
      ai = el.attributeCount;
      if (el.attributes[ai] == null) {
        el.attributes[ai] = el.newAttribute();
      }
      ainfo = el.attributes[ai];
      el.attributeCount++;
      final long aval = count;
      ainfo.kind = 0;
      StringBuffer buf = el.buf;
      ainfo.valueOffset = buf.length();
      buf.append(aval);
      ainfo.valueLength = buf.length() - ainfo.valueOffset;
      ainfo.nameOffset = buf.length();
      buf.append("count");
      ainfo.nameLength = buf.length() - ainfo.nameOffset;
      ainfo.prefixLength = 0;
      ainfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Shallow copy with context cleared, so the copy needs sendEvent before unbind or resolveRef;
   * the class implements Cloneable, so the catch does not run.
   */
  @Override
  public final Object clone() {
    try {
      final CountBinder o = (CountBinder)super.clone();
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
   * Stores the cursor for later unbind and resolveRef calls, then routes the element to the
   * spreadsheet handler and records it on the level, or falls back to the cursor's startElement.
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
   * Closing counterpart of sendEvent, using endCountBinder or, without a handler, endElement.
   */
  @Override
  public final void sendEndEvent(final net.solbero.core.xml.XmlCursor ctx) throws java.io.IOException {
    final net.solbero.core.xml.ParseState level = ctx.levels[ctx.elementLevel];
    final net.solbero.core.xml.ElementEventListener h = ctx.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      ((SpreadsheetEventHandler)h).endCountBinder(level.elementId, level.element);
    }
    else {
      ctx.eventHandler.endElement(level.element);
    }
  }

  /**
   * Only reactivates the stored cursor and always returns false, ignoring uri and v.
   */
  @Override
  public boolean resolveRef(final net.solbero.core.xml.XmlCursor ctx, final int uri, final net.solbero.core.xml.StreamState v) throws java.io.IOException {
    boolean b_ = false;
    context.makeActive();
    return b_;
  }

  /**
   * Returns 0 when the parent is empty, no child is read, or the children end; otherwise it
   * returns setupElement's result. The loop keeps running while orc is negative, and elementState
   * carries progress between calls.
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
          // At index 0 every child enters this branch, so the first child must be kind 2419. An
          // early end marker logs a warning, flags invalid XML and drops to state 0, which then
          // returns 0. Another kind is replaced through invalidElement. From index 1 on, a child
          // of any other kind closes the group.
          if (level.elementIndex < 1 || child.elementKind == 2419) {
            if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if (ctx.hasLogger())
                ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
              if (ctx.hasScrubContext())
                ctx.getScrubContext().hasInvalidXML = true;
              level.elementState = 0;
            }
            else if (child.elementKind == 2419) {
              if (child.qualified) {
                // State 4 makes the next call count this child first, so after two accepted
                // children elementIndex is 2.
                level.elementState = 4;
                orc = ctx.setupElement(2419, transform.levelGroup);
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
            // Restores the index saved on entry; state 0 then returns 0 on the end marker or
            // rejects anything else.
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
          }
          continue;
        }
        default: {
          ctx.levels[ctx.elementLevel].elementState = 0;
          continue;
        }
      }
    }
    return orc;
  }
}
