/*
 * Drives one wrapTight element through the cursor. moveNextChild expects one child of kind 2022
 * and then only the end, and it logs and flags invalid XML when the element ends without that
 * child. sendEvent and sendEndEvent report the start and end to a listener, and write, unbind and
 * writeAttributes rebuild the name and attributes in the element's shared buffer. wrapText is
 * emitted on every write, followed by distL and distR only when their has flags are set. sendEvent
 * stores the cursor in context, which unbind and resolveRef dereference, so they depend on it
 * having run first.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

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

public final class WrapTight implements Cloneable, CursorState {
  /**
   * Provides wrapTextType and wrapPolygonType. The no-argument constructor leaves it null, while
   * writeAttributes and moveNextChild dereference it.
   */
  final DrawingWpTransform transform;

  /**
   * Flags the wrapTight object as pending.
   */
  public boolean pending;

  public boolean modified;

  private boolean ready = false;

  /**
   * This index is turned into text by transform.wrapTextType.unmapEnumeration and written
   * unconditionally.
   */
  public int wrapTextValue;
  /**
   * Each distance is written as decimal text only when its has flag is true, e.g. 0 still appears
   * as "0" once the flag is set.
   */
  public long distanceLeft;
  public boolean hasDistanceLeft;
  public long distanceRight;
  public boolean hasDistanceRight;

  /**
   * Assigned by sendEvent and nulled in clones; unbind and resolveRef use it directly.
   */
  public XmlCursor context;

  public WrapTight(DrawingWpTransform transform)
  {
    this.transform = transform;
  }

  public WrapTight()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException
  {
    // Only clears pending; the attribute fields are not read from the document here.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Rewrites the attributes of the bound element from the current values, if pending.
   *
   * @throws IOException
   */

 @Override
 public final void unbind() throws IOException
  {
    // Returns without writing unless pending is set, and clearing it first keeps a repeated call
    // from writing twice.
    if (!pending) { return; }
    pending = false;

    XmlCursor context = this.context;
    ParseState level = context.levels[context.elementLevel];
    ElementInfo element = level.element;
    ElementInfo saveElement = level.element;

    context.protectBuffer(element.buf);

    // The cursor and the element stand in as lookup and resolver. Attributes are appended after
    // the buffer's existing text.
    writeAttributes(context, saveElement, element);

    return;
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
  {
    // Depends on reset leaving an empty buffer, since the name is recorded at offset 0 and its
    // length is read from buf.length().
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeAttributes(lookup, resolver, element);

    return;
  }

  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
  {
    AttributeInfo attInfo;
    StringBuffer buf = element.buf;

    // attributeCount restarts at 0, and existing slots are overwritten in order.
    element.modified = true;
    element.attributeCount = 0;

    // Write out the wrapText attribute
    if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
    attInfo = element.attributes[element.attributeCount];
    element.attributeCount += 1;

    attInfo.kind = 0;

    // wrapText always fills slot 0, with its value text ahead of its name.
    attInfo.valueOffset = buf.length();
    transform.wrapTextType.unmapEnumeration(buf, wrapTextValue);
    attInfo.valueLength = buf.length() - attInfo.valueOffset;

    attInfo.nameOffset = buf.length();
    buf.append("wrapText");
    attInfo.nameLength = buf.length() - attInfo.nameOffset;

    attInfo.prefixLength = 0;
    attInfo.namespace = XmlNamespace.unknownNamespace;



    // Write out the distL attribute
    if (hasDistanceLeft) {
      // With only distR set, the method ends with attributeCount 2: wrapText in slot 0 and distR
      // in slot 1.
      if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
      attInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;

      attInfo.kind = 0;

      attInfo.valueOffset = buf.length();
      buf.append(distanceLeft);
      attInfo.valueLength = buf.length() - attInfo.valueOffset;

      attInfo.nameOffset = buf.length();
      buf.append("distL");
      attInfo.nameLength = buf.length() - attInfo.nameOffset;

      attInfo.prefixLength = 0;
      attInfo.namespace = XmlNamespace.unknownNamespace;
    }

    // Write out the distR attribute
    if (hasDistanceRight) {
      if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
      attInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;

      attInfo.kind = 0;

      attInfo.valueOffset = buf.length();
      buf.append(distanceRight);
      attInfo.valueLength = buf.length() - attInfo.valueOffset;

      attInfo.nameOffset = buf.length();
      buf.append("distR");
      attInfo.nameLength = buf.length() - attInfo.nameOffset;

      attInfo.prefixLength = 0;
      attInfo.namespace = XmlNamespace.unknownNamespace;
    }


    return;
  }

  @Override
  public final Object clone() {
    try {
      // Object.clone makes a shallow copy, and context is reset so the copy is not tied to this
      // cursor. The catch cannot occur because Cloneable is implemented.
      WrapTight copy = (WrapTight) super.clone();
      copy.context = null;
      return copy;

    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    // Stored for unbind and resolveRef.
    this.context = cursor;

    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if (handler != null) {
      ((BaseWpEventHandler) handler).startWrapTight(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if (handler != null) {
      ((BaseWpEventHandler) handler).endWrapTight(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int phase, StreamState stream)
      throws IOException {
    // The result is always false; the call only reactivates the saved context.
    XmlCursor saveContext = context;
    boolean result = false;
    context = saveContext;
    context.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // The loop ends once a branch sets a non-negative value, and the end paths yield 0.
    int eventType = -1;

    ParseState level = cursor.levels[cursor.elementLevel];

    // A parent element marked empty one level up has no children, so 0 is returned immediately.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) { return 0; }
    ElementInfo nextElement = cursor.readElementWithMC(transform, false, 8059, 8060, 8061);

    if (nextElement == null)
    {
      return 0;
    }

    level.inPreorder = false;

    while (eventType < 0) {
      switch (level.elementState) {
      case 0: // only the end of the element may follow
        if (nextElement != ElementInfo.NOELEMENT)
        {
          // The replacement returned by invalidElement is re-tested in state 0.
          nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
          continue;
        }

        eventType = 0;
        continue;
      case 1:
        // States 1–3 leave the switch for the required-child check; state 1 first resets the
        // recovery bookkeeping.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      default:
        // Unknown states drop to 0, which accepts only the end.
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }

      // The wrapPolygon child is required here
      if (nextElement == ElementInfo.NOELEMENT)
      {
        // An end before the required child is logged and flagged as invalid XML. State 0 then
        // accepts the end so parsing continues.
        if (cursor.hasLogger()) {
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        }

        if (cursor.hasScrubContext()) {
          cursor.getScrubContext().hasInvalidXML = true;
        }

        level.elementState = 0;
        continue;
      }

      if (nextElement.elementKind != 2022)
      {
        nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
        continue;
      }

      if (!nextElement.qualified)
      {
        nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
        continue;
      }

      // State 0 is set before setupElement, so after one kind-2022 child only the end is accepted
      // and any further child goes to invalidElement.
      level.elementState = 0;
      eventType = cursor.setupElement(2022, transform.wrapPolygonType);
    }

    return eventType;
  }

}
