/*
 * Drives one wrapSquare element through the cursor. moveNextChild accepts at most one optional
 * child of kind 2006 before the end. sendEvent and sendEndEvent report the start and end to a
 * listener, and write, unbind and writeAttributes rebuild the name and attributes in the element's
 * shared buffer. wrapText is emitted on every write; the four distances are emitted only when
 * their has flags are set, in the order distT, distB, distL, distR. sendEvent stores the cursor in
 * context, and unbind and resolveRef dereference it, so those calls need sendEvent to have run
 * first.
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

public final class WrapSquare implements Cloneable, CursorState {
  /**
   * Supplies wrapTextType for writing and effectExtentType for the child. The no-argument
   * constructor leaves it null, but writeAttributes and moveNextChild both dereference it.
   */
  final DrawingWpTransform transform;

  /**
   * Flags the wrapSquare object as pending.
   */
  public boolean pending;

  public boolean modified;

  private boolean ready = false;

  /**
   * This index goes to transform.wrapTextType.unmapEnumeration on every attribute write, and no
   * flag suppresses it.
   */
  public int wrapTextValue;
  /**
   * Each distance is paired with a has flag, and only set flags produce attributes. Values are
   * written as the decimal text of the long, e.g. 9525 becomes four characters.
   */
  public long distanceTop;
  public boolean hasDistanceTop;
  public long distanceBottom;
  public boolean hasDistanceBottom;
  public long distanceLeft;
  public boolean hasDistanceLeft;
  public long distanceRight;
  public boolean hasDistanceRight;

  /**
   * Set by sendEvent and cleared in clones; unbind and resolveRef dereference it.
   */
  public XmlCursor context;

  public WrapSquare(DrawingWpTransform transform)
  {
    this.transform = transform;
  }

  public WrapSquare()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException
  {
    // Clears pending only; the attribute fields are not parsed here and keep their current values.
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
    // The attributes are rewritten only when pending is set. Clearing the flag first means a
    // repeated call returns at once.
    if (!pending) { return; }
    pending = false;

    XmlCursor context = this.context;
    ParseState level = context.levels[context.elementLevel];
    ElementInfo element = level.element;
    ElementInfo saveElement = level.element;

    context.protectBuffer(element.buf);

    // The cursor and the element serve as lookup and resolver. New attribute text is appended
    // after the existing buffer content, since writeAttributes does not truncate it.
    writeAttributes(context, saveElement, element);

    return;
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
  {
    // Relies on reset emptying the buffer, because the name is recorded at offset 0 with its
    // length taken from the buffer length.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    // A default-namespace element gets prefixLength 0. Otherwise the prefix returned by
    // mapNamespace is appended after the name, and its offset and length are recorded.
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

    // Resetting attributeCount to 0 overwrites earlier slots in order and allocates only empty
    // ones.
    element.modified = true;
    element.attributeCount = 0;

    // Write out the wrapText attribute
    if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
    attInfo = element.attributes[element.attributeCount];
    element.attributeCount += 1;

    attInfo.kind = 0;

    // wrapText always occupies slot 0. Its value text from unmapEnumeration comes before its name,
    // so valueLength is whatever that call appended.
    attInfo.valueOffset = buf.length();
    transform.wrapTextType.unmapEnumeration(buf, wrapTextValue);
    attInfo.valueLength = buf.length() - attInfo.valueOffset;

    attInfo.nameOffset = buf.length();
    buf.append("wrapText");
    attInfo.nameLength = buf.length() - attInfo.nameOffset;

    attInfo.prefixLength = 0;
    attInfo.namespace = XmlNamespace.unknownNamespace;



    // Write out the distT attribute
    if (hasDistanceTop) {
      // Slots fill in order, so attributeCount ends at 1 plus the number of set flags, e.g. 3 when
      // only distT and distR are set.
      if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
      attInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;

      attInfo.kind = 0;

      attInfo.valueOffset = buf.length();
      // For example, with the buffer at length 30 and distanceTop 9525, the value spans 30–33
      // (length 4) and "distT" spans 34–38 (length 5).
      buf.append(distanceTop);
      attInfo.valueLength = buf.length() - attInfo.valueOffset;

      attInfo.nameOffset = buf.length();
      buf.append("distT");
      attInfo.nameLength = buf.length() - attInfo.nameOffset;

      attInfo.prefixLength = 0;
      attInfo.namespace = XmlNamespace.unknownNamespace;
    }

    // Write out the distB attribute
    if (hasDistanceBottom) {
      if (element.attributes[element.attributeCount] == null) { element.attributes[element.attributeCount] = element.newAttribute(); }
      attInfo = element.attributes[element.attributeCount];
      element.attributeCount += 1;

      attInfo.kind = 0;

      attInfo.valueOffset = buf.length();
      buf.append(distanceBottom);
      attInfo.valueLength = buf.length() - attInfo.valueOffset;

      attInfo.nameOffset = buf.length();
      buf.append("distB");
      attInfo.nameLength = buf.length() - attInfo.nameOffset;

      attInfo.prefixLength = 0;
      attInfo.namespace = XmlNamespace.unknownNamespace;
    }


    // Write out the distL attribute
    if (hasDistanceLeft) {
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
      // Object.clone makes a shallow copy with context cleared, so the copy starts unbound.
      // Cloneable is implemented, so the catch is never reached.
      WrapSquare copy = (WrapSquare) super.clone();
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
    // Kept so that unbind and resolveRef can act on this cursor's current level later.
    this.context = cursor;

    // A registered drawing wp handler gets startWrapSquare with this object and is stored on the
    // level. Otherwise the generic startElement is sent.
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if (handler != null) {
      ((BaseWpEventHandler) handler).startWrapSquare(level.elementId, level.element, this);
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
      ((BaseWpEventHandler) handler).endWrapSquare(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int phase, StreamState stream)
      throws IOException {
    // Always returns false after making the saved context active again.
    XmlCursor saveContext = context;
    boolean result = false;
    context = saveContext;
    context.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // -1 keeps the loop running until a branch sets a non-negative event; 0 is returned at the
    // element's end.
    int eventType = -1;

    ParseState level = cursor.levels[cursor.elementLevel];

    // An empty parent one level up means there are no children, so 0 is returned without reading.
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
          // invalidElement yields the next candidate, and the loop re-checks it in state 0.
          nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
          continue;
        }

        eventType = 0;
        continue;
      case 1:
        // States 1–3 break out of the switch to the optional-child check below; state 1 also
        // resets recovery state and index.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      default:
        // Any unrecognised state falls back to 0, which accepts only the end.
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }

      // The effectExtent child is optional
      if (nextElement.elementKind != 2006)
      {
        // Any other kind is not consumed here. The saved index is restored, and state 0 then
        // judges the same nextElement.
        level.elementIndex = level.saveCount2;
        level.elementState = 0;
        continue;
      }

      if (nextElement == ElementInfo.NOELEMENT)
      {
        if (cursor.hasLogger()) {
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        }

        if (cursor.hasScrubContext()) {
          cursor.getScrubContext().hasInvalidXML = true;
        }

        level.elementState = 0;
        continue;
      }

      if (nextElement.elementKind != 2006)
      {
        nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
        continue;
      }

      if (!nextElement.qualified)
      {
        nextElement = cursor.invalidElement(nextElement, 8059, 8060, 8061);
        continue;
      }

      // State 0 is set before setupElement, so the next call accepts only the end and a second
      // kind-2006 child is sent to invalidElement.
      level.elementState = 0;
      eventType = cursor.setupElement(2006, transform.effectExtentType);
    }

    return eventType;
  }

}
