/*
 * Streams one spreadsheet element that holds one or more kind-2422 children and may carry a count
 * attribute. sendEvent and sendEndEvent report start and end to a spreadsheet-namespace listener
 * when one is registered, otherwise to the cursor's generic handler. moveNextChild drives a state
 * machine stored in the current ParseState, handing each accepted child to the transform's
 * groupMember handler. write and unbind rebuild the element's name, prefix and count attribute in
 * its buffer; unbind uses the cursor remembered by sendEvent and runs only while needsUnbind is
 * true.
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

public final class CountedItemsHandler2 implements Cloneable, CursorState {
  /**
   * Source of the groupMember handler; null for instances from the no-arg constructor, which then
   * must not accept a child.
   */
  final MsooxSpreadsheetTransform transform;

  private boolean initialized = false;

  public CountedItemsHandler2(final MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public CountedItemsHandler2() {
    this.transform = null;
  }

  @Override
  public final void readData(final XmlCursor stream) throws IOException {
    // Clears the pending write-back so unbind returns immediately.
    this.needsUnbind = false;
  }

  public boolean needsUnbind;

  @Override
  public boolean isModified() {
    return this.modified;
  }

  public boolean modified;

  @Override
  public final void unbind() throws IOException {
    // The flag is cleared before rebuilding, so repeated calls rebuild at most once per set.
    if (!this.needsUnbind) {
      return;
    }
    this.needsUnbind = false;
    final XmlCursor stream = this.stream;
    final ElementInfo element = stream.levels[stream.elementLevel].element;
    final ElementInfo fromElement = stream.levels[stream.elementLevel].element;
    // The element's buffer is protected before writeAttributes appends to it; the cursor and
    // element fill the lookup and mapper parameters.
    stream.protectBuffer(element.buf);
    this.writeAttributes(stream, fromElement, element);
  }

  @Override
  public final void write(final TransformLookup lookup, final NamespaceResolver mapper,
      final XmlNamespace namespace, final String name, final ElementInfo element)
      throws IOException {
    // Name goes at offset 0 and the prefix, if the namespace is not the default one, directly
    // after it.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final String prefix = element.mapNamespace(element.elementNamespace, mapper);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.writeAttributes(lookup, mapper, element);
  }

  public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver mapper,
      final ElementInfo element) throws IOException {
    // The count is reset to zero before adding, so only the attributes written in this call are
    // counted.
    element.modified = true;
    Object attrNamespace = null;
    element.attributeCount = 0;
    // count is written only when hasCount is set; slot 0 is reused when already allocated.
    if (this.hasCount) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      final ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      final StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // The value is appended before the name: with count 12 and a buffer 10 characters long,
      // valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 5.
      buf.append(this.count);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("count");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      // No prefix and the unknown namespace mark the attribute as unqualified.
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * When false, writeAttributes ignores count entirely.
   */
  public boolean hasCount;

  public long count;

  @Override
  public final Object clone() {
    try {
      // Shallow copy; the cursor is cleared so the copy needs its own sendEvent. Cloneable is
      // implemented, so the catch never runs.
      CountedItemsHandler2 c = (CountedItemsHandler2) super.clone();
      c.stream = null;
      return c;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final XmlCursor stream) throws IOException {
  }

  public XmlCursor stream;

  @Override
  public final void sendEvent(final XmlCursor stream) throws IOException {
    // Kept for unbind and resolveRef.
    this.stream = stream;
    final ParseState level = stream.levels[stream.elementLevel];
    // A registered listener gets this handler and is stored on the level; otherwise the generic
    // start event is sent.
    final ElementEventListener x = stream.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (x != null) {
      ((SpreadsheetEventHandler) x).handle(level.elementId, level.element, this);
      level.namespaceHandler = x;
    }
    else {
      stream.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(final XmlCursor stream) throws IOException {
    final ParseState level = stream.levels[stream.elementLevel];
    // The listener is fetched again rather than taken from level.namespaceHandler.
    final ElementEventListener x = stream.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (x != null) {
      ((SpreadsheetEventHandler) x).endCountedItemsHandler2(level.elementId, level.element);
    }
    else {
      stream.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(final XmlCursor stream, final int elementId,
      final StreamState savedState) throws IOException {
    this.stream = this.stream;
    // Activates the cursor remembered by sendEvent and always returns false.
    this.stream.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(final XmlCursor stream) throws IOException {
    int __target = -1;
    final ParseState level = stream.levels[stream.elementLevel];
    // An empty parent element means no children: return 0 without reading.
    if (stream.levels[stream.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    ElementInfo inElement = null;
    inElement = stream.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    // A null read ends the walk with 0 as well.
    if (inElement == null) {
      return 0;
    }
    level.inPreorder = false;
    // State 5 reads one or more 2422 children.
    while (__target < 0) {
      // Each pass either sets __target, ending the loop, or moves state or the current element and
      // loops. States 1 to 3 fall to the reset after the switch; state 0 waits for the end,
      // replacing every other element via invalidElement.
      switch (level.elementState) {
      case 0: {
        if (inElement == ElementInfo.NOELEMENT) {
          __target = 0;
          continue;
        }
        else {
          inElement = stream.invalidElement(inElement, 17612, 17613, 17614);
        }
        continue;
      }
      case 1: {
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;
      }
      case 2:
      case 3:
        break;
      case 4: {
        ++level.elementIndex;
      }
        // fall through
      case 5: {
        // After two accepted kind-2422 children elementIndex is 2 here, so an element of another
        // kind ends the run, restores the saved index and moves to state 0. At 0 accepted it
        // instead reaches the checks below.
        if (((level.elementIndex >= 1) && (inElement.elementKind != 2422))) {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
        }
        else {
          // Ending with no kind-2422 child yet logs a warning, marks the scrub context, and state
          // 0 returns 0.
          if (inElement == ElementInfo.NOELEMENT) {
            if (stream.hasLogger()) {
              stream.getLogger().logWarning(
                  ("The element '" + stream.getFullPath()) + "' ended invalidly");
            }
            if (stream.hasScrubContext()) {
              stream.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (inElement.elementKind != 2422) {
            inElement = stream.invalidElement(inElement, 17612, 17613, 17614);
            continue;
          }
          // Unqualified children of the right kind are also replaced through invalidElement.
          if (!inElement.qualified) {
            inElement = stream.invalidElement(inElement, 17612, 17613, 17614);
            continue;
          }
          else {
            // State 4 makes the next call count this child before checking the following one.
            level.elementState = 4;
            __target = stream.setupElement(2422, this.transform.groupMember);
          }
        }
        continue;
      }
      default: {
        // Unknown states restart at 0.
        stream.levels[stream.elementLevel].elementState = 0;
        continue;
      }
      }
      // Only breaks from states 1 to 3 arrive here; the outer index is saved and counting restarts
      // at 0 in state 5.
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
    }
    return __target;
  }
}
