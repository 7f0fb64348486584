/*
 * Binds an element carrying two optional attributes, a view-type keyword named lastView and a
 * boolean named showComments, whose children are read by a state machine in a fixed schema order.
 * sendEvent records the cursor and reports the element to the presentation handler, or to the
 * cursor's generic listener. When dirty is set, unbind uses that recorded cursor to regenerate the
 * attributes. Both write and unbind end in writeViewAttributes, which rebuilds the attribute list
 * from the fields. moveNextChild steps through the expected child kinds, passes each matched child
 * to the transform's handler for that kind, and returns 0 when no child is left.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

public final class ViewPropertiesHandler
  implements Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * Supplies the stViewType mapper and the per-child handlers. It is null through the no-argument
   * constructor, yet writeViewAttributes and moveNextChild both dereference it.
   */
  final MsooxPresentationTransform transform;
  /**
   * When true, unbind regenerates the attributes from the fields below; readData and unbind clear
   * it.
   */
  public boolean dirty;
  public boolean modified;
  private boolean unused = false;
  /**
   * Enumeration code passed to stViewType.unmapEnumeration to produce the lastView value; it is
   * used only when hasLastView is set.
   */
  public int lastViewIndex;
  public boolean hasLastView;
  /**
   * The boolean value written for showComments. Whether that attribute is written at all is
   * decided by the next field.
   */
  public boolean comments;
  public boolean showComments;
  /**
   * Cursor recorded by sendEvent and used by unbind and resolveRef; clone clears it.
   */
  public net.solbero.core.xml.XmlCursor context;

  public ViewPropertiesHandler(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }

  public ViewPropertiesHandler() {
    this(null);
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    // The element has child elements but no text, so reading only drops any pending rewrite.
    this.dirty = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
    // Returns early when no field changed, so the attributes already in the buffer stay as read.
    if (!this.dirty)
      return;
    this.dirty = false;
    net.solbero.core.xml.XmlCursor cursor = this.context;
    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    // The same ElementInfo serves both as the element being rewritten and as the namespace
    // resolver.
    net.solbero.core.xml.ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeViewAttributes(cursor, resolver, element);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    // The element is reset, then its name is placed at offset 0 and any prefix directly after it.
    // For example, a 6-character name gives elementLength 6, and a prefix written next gets
    // prefixOffset 6.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    String prefix;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }

    writeViewAttributes(lookup, resolver, element);
  }

  public final void writeViewAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    element.modified = true;
    // The count restarts at 0 so the list holds only the attributes emitted below. Attribute slots
    // beyond the count are kept for reuse.
    element.attributeCount = 0;
    Object attr;
    if (this.hasLastView) {
      // Slots are allocated lazily, and an existing AttributeInfo is overwritten in place on later
      // rewrites.
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).kind = 0;
      StringBuffer buf = element.buf;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).valueOffset = buf.length();
      this.transform.stViewType.unmapEnumeration(buf, this.lastViewIndex);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).valueOffset);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).nameOffset = buf.length();
      buf.append("lastView");
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).nameOffset);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).prefixLength = 0;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // The attribute is written only when showComments is set, and its text comes from comments.
    if (this.showComments) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).kind = 0;
      StringBuffer buf = element.buf;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5; the
      // 12-character name follows immediately after.
      buf.append(this.comments);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).valueLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).valueOffset);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).nameOffset = buf.length();
      buf.append("showComments");
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).nameLength = (buf.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).nameOffset);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).prefixLength = 0;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)attr).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone()
  {
    try {
      // The copy shares every field value. Its context is cleared so it is not tied to this
      // instance's cursor until its own sendEvent runs.
      ViewPropertiesHandler copy = (ViewPropertiesHandler)super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
    }
    // Because the class implements Cloneable, super.clone does not throw
    // CloneNotSupportedException, so this line is reached only if that changes.
    throw new Error("Can't happen???");
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
    this.context = cursor;
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).handleViewPropertiesHandler(level.elementId, level.element, this);
      // Only in the handler branch is the handler also stored on the parse level.
      level.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws IOException {
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).endViewPropertiesHandler(level.elementId, level.element);
    }
    else
      cursor.eventHandler.endElement(level.element);
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState streamState)
    throws IOException
  {
    // No reference is resolved here; the method reactivates the cursor saved by sendEvent, so it
    // relies on sendEvent having run.
    net.solbero.core.xml.XmlCursor saved = this.context;
    boolean resolved = false;
    this.context = saved;
    this.context.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws IOException {
    // A negative result keeps the loop going until some state produces a value to return.
    int result = -1;
    net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
    // An empty parent element has no children, so it returns 0 straight away.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty)
      return 0;
    // A null result means there is nothing left to read, which also ends with 0.
    net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(this.transform, false, 16619, 16620, 16621);
    if (element == null)
      return 0;
    level.inPreorder = false;
    // Each state expects the next child in schema order; a missing child moves on to the following state.
    while (result < 0)
      switch (level.elementState)
      {
      // State 0 accepts only the NOELEMENT marker, which ends with 0. Any other element goes to
      // invalidElement, and the loop checks the element it returns again.
      case 0:
        if (element != net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          element = cursor.invalidElement(element, 16619, 16620, 16621);
        }
        else
          result = 0;
        break;
      case 1:
        // State 1 records recovery state 2 and index 0, then falls through into state 2.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
        // State 2 checks whether the element is one of the eight kinds handled by states 3 to 10.
        // An unknown kind resets to state 0 with the index from saveCount1; a known kind falls
        // through to state 3.
        if (!isValidChild(cursor, element)) {
          level.elementIndex = level.saveCount1;
          level.elementState = 0;
          break;
        }
      case 3:
        // Each of states 3 to 10 tests for one expected kind. A match advances the state and
        // returns setupElement's result with that kind's handler. A mismatch sets the index from
        // saveCount2 and moves to the next state without consuming the element, so optional
        // children may be absent. For example, a first child of kind 2610 makes state 3 skip to 4,
        // which matches it and leaves state 5 for the next call.
        if (element.elementKind == 2609)
        {
          // Within a matched kind, the NOELEMENT marker logs a warning when a logger exists, flags
          // invalid XML when a scrub context exists, and returns to state 0.
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }

            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            level.elementState = 0;
          }
          else if (element.elementKind != 2609) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else if (!element.qualified) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else
          {
            // The state is advanced before setupElement so that the next call resumes at the
            // following expected child.
            level.elementState = 4;
            result = cursor.setupElement(2609, this.transform.normalViewProperties);
          }
        }
        else {
          level.elementIndex = level.saveCount2;
          level.elementState = 4;
        }
        break;
      case 4:
        if (element.elementKind == 2610)
        {
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }

            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            level.elementState = 0;
          }
          else if (element.elementKind != 2610) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else if (!element.qualified) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else
          {
            level.elementState = 5;
            // As in state 3, a match moves the next call to state 5, and a mismatch falls to state
            // 5 without consuming the element.
            result = cursor.setupElement(2610, this.transform.slideViewProperties);
          }
        }
        else {
          level.elementIndex = level.saveCount2;
          level.elementState = 5;
        }
        break;
      case 5:
        if (element.elementKind == 2611)
        {
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }

            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            level.elementState = 0;
          }
          else if (element.elementKind != 2611) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else if (!element.qualified) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else
          {
            level.elementState = 6;
            // A matched child advances to state 6 and is bound to the outline-view handler held by
            // the transform.
            result = cursor.setupElement(2611, this.transform.outlineViewProperties);
          }
        }
        else {
          level.elementIndex = level.saveCount2;
          level.elementState = 6;
        }
        break;
      case 6:
        if (element.elementKind == 2612)
        {
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }

            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            level.elementState = 0;
          }
          else if (element.elementKind != 2612) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else if (!element.qualified) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else
          {
            level.elementState = 7;
            // A matched child advances to state 7, and a mismatch passes the same element on to
            // state 7.
            result = cursor.setupElement(2612, this.transform.notesTextViewProperties);
          }
        }
        else {
          level.elementIndex = level.saveCount2;
          level.elementState = 7;
        }
        break;
      case 7:
        if (element.elementKind == 2613)
        {
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }

            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            level.elementState = 0;
          }
          else if (element.elementKind != 2613) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else if (!element.qualified) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else
          {
            level.elementState = 8;
            // A match advances to state 8; a mismatch lets state 8 test the same element.
            result = cursor.setupElement(2613, this.transform.slideSorterViewProperties);
          }
        }
        else {
          level.elementIndex = level.saveCount2;
          level.elementState = 8;
        }
        break;
      case 8:
        if (element.elementKind == 2614)
        {
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }

            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            level.elementState = 0;
          }
          else if (element.elementKind != 2614) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else if (!element.qualified) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else
          {
            level.elementState = 9;
            // A match advances to state 9; otherwise state 9 tests the same element.
            result = cursor.setupElement(2614, this.transform.notesViewProperties);
          }
        }
        else {
          level.elementIndex = level.saveCount2;
          level.elementState = 9;
        }
        break;
      case 9:
        if (element.elementKind == 2615)
        {
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }

            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            level.elementState = 0;
          }
          else if (element.elementKind != 2615) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else if (!element.qualified) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else
          {
            level.elementState = 10;
            // The foreign CT_PositiveSize2D type is looked up on first use and cached on the
            // shared transform, so later elements skip the lookup.
            if (this.transform.positiveSize2DType == null) {
              this.transform.positiveSize2DType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositiveSize2D");
            }

            result = cursor.setupElement(2615, this.transform.positiveSize2DType);
          }
        }
        else {
          level.elementIndex = level.saveCount2;
          level.elementState = 10;
        }
        break;
      case 10:
        if (element.elementKind == 2044)
        {
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }

            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }

            level.elementState = 0;
          }
          else if (element.elementKind != 2044) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else if (!element.qualified) {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
          }
          else
          {
            // This is the last expected child, so the state returns to 0, where only the end
            // marker is accepted without being passed to invalidElement.
            level.elementState = 0;
            result = cursor.setupElement(2044, this.transform.extensionList);
          }
        }
        else {
          level.elementIndex = level.saveCount2;
          // When the last optional child is absent, the state returns to 0 with the same element,
          // which state 0 then checks.
          level.elementState = 0;
        }
        break;
      default:
        // Any unrecognised state is reset to 0 on the current level, and the loop continues from
        // there.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }

    // The value is 0 when no further child exists, or otherwise whatever setupElement returned for
    // the matched child.
    return result;
  }

  /**
   * Returns true exactly for the eight kinds tested in states 3 to 10; the cursor is not
   * consulted.
   */
  private boolean isValidChild(net.solbero.core.xml.XmlCursor cursor, net.solbero.core.xml.ElementInfo element) throws IOException {
    switch (element.elementKind) {
    case 2609:
    case 2610:
    case 2611:
    case 2612:
    case 2613:
    case 2614:
    case 2615:
    case 2044:
      return true;
    }
    return false;
  }
}
