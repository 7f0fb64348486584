/*
 * Streams one spreadsheet element whose children are one or more kind-2941 elements followed by an
 * optional kind-2003 element, each handed to a handler taken from the transform. sendEvent and
 * sendEndEvent report the element's start and end, either to a registered spreadsheet-namespace
 * listener or to the cursor's generic handler. moveNextChild keeps its progress in the current
 * ParseState between calls, so each call resumes the walk where the previous child left off. The
 * cursor remembered by sendEvent is used later by unbind and resolveRef, and clone clears it.
 * write and unbind rebuild the element's name and prefix in its buffer, and this element writes no
 * attributes.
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

public final class ColumnFilterHandler implements Cloneable, CursorState {
  /**
   * Supplies the child handlers passed to setupElement; it is null for instances built with the
   * no-arg constructor, so those must never reach an accepted child in moveNextChild.
   */
  final MsooxSpreadsheetTransform transform;

  private boolean initialized = false;

  public ColumnFilterHandler(final MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public ColumnFilterHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(final XmlCursor stream) throws IOException {
    // Reading leaves nothing to write back, so a following unbind returns at once.
    this.needsUnbind = false;
  }

  /**
   * Gates unbind: only a true value lets it rebuild the element, and unbind clears it first so a
   * second call does nothing.
   */
  public boolean needsUnbind;

  @Override
  public boolean isModified() {
    return this.modified;
  }

  /**
   * Returned by isModified; writeAttributes sets the ElementInfo's own modified flag, not this
   * field.
   */
  public boolean modified;

  @Override
  public final void unbind() throws IOException {
    if (!this.needsUnbind) {
      return;
    }
    this.needsUnbind = false;
    // Uses the cursor remembered by sendEvent, so sendEvent must have run on this instance; a
    // fresh clone has none.
    final XmlCursor stream = this.stream;
    final ElementInfo element = stream.levels[stream.elementLevel].element;
    final ElementInfo fromElement = stream.levels[stream.elementLevel].element;
    // The buffer is protected before writeAttributes appends to it; the cursor and the current
    // element fill the lookup and mapper parameters.
    stream.protectBuffer(element.buf);
    this.writeAttributes(stream, fromElement, element);
  }

  @Override
  public final void write(final TransformLookup lookup, final NamespaceResolver mapper,
      final XmlNamespace namespace, final String name, final ElementInfo element)
      throws IOException {
    // The buffer is rebuilt from empty: the name starts at offset 0 and the prefix, when needed,
    // is appended right after it.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      // For a 5-character name and a 2-character prefix, elementLength is 5, prefixOffset 5 and
      // prefixLength 2.
      final String prefix = element.mapNamespace(element.elementNamespace, mapper);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.writeAttributes(lookup, mapper, element);
  }

  public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver mapper,
      final ElementInfo element) throws IOException {
    // The element is marked modified and its attribute count drops to zero, so attributes from an
    // earlier use of the same ElementInfo are no longer counted.
    element.modified = true;
    Object attrNamespace = null;
    element.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      // Object.clone copies the fields shallowly; the copy needs its own sendEvent before unbind
      // or resolveRef. The catch cannot run because the class implements Cloneable.
      ColumnFilterHandler c = (ColumnFilterHandler) super.clone();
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
    // Remembered for unbind, which takes no cursor, and for resolveRef.
    this.stream = stream;
    final ParseState level = stream.levels[stream.elementLevel];
    // A registered listener receives this handler with the element and is recorded on the level;
    // without one the generic start event fires.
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
    // The listener is looked up again here rather than read from level.namespaceHandler.
    final ElementEventListener x = stream.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (x != null) {
      ((SpreadsheetEventHandler) x).endColumnFilterHandler(level.elementId, level.element);
    }
    else {
      stream.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(final XmlCursor stream, final int elementId,
      final StreamState savedState) throws IOException {
    this.stream = this.stream;
    // Makes the cursor remembered by sendEvent active and always reports false.
    this.stream.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(final XmlCursor stream) throws IOException {
    int __target = -1;
    final ParseState level = stream.levels[stream.elementLevel];
    // When the parent level's element was empty there are no children, and 0 ends the walk without
    // reading.
    if (stream.levels[stream.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    ElementInfo inElement = null;
    inElement = stream.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    // A null read also ends the walk with 0.
    if (inElement == null) {
      return 0;
    }
    level.inPreorder = false;
    // State 5 reads one or more 2941 children, state 6 the optional 2003 child.
    while (__target < 0) {
      // Each pass either sets __target, which ends the loop, or changes state or the current
      // element and tries again. States 1 to 3 break out to the reset after the switch, and state
      // 0 accepts only the end, sending anything else through invalidElement.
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
        // elementIndex counts accepted kind-2941 children: after three, state 4 has raised it to
        // 3, so a fourth element of another kind ends the run and restores the index saved in
        // saveCount2. With none accepted yet, the element falls to the checks below instead.
        if (((level.elementIndex >= 1) && (inElement.elementKind != 2941))) {
          level.elementIndex = level.saveCount2;
          level.elementState = 6;
        }
        else {
          // Ending before the first kind-2941 child logs a warning and marks the scrub context;
          // state 0 then returns 0.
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
          if (inElement.elementKind != 2941) {
            inElement = stream.invalidElement(inElement, 17612, 17613, 17614);
            continue;
          }
          // A child of the right kind that is not qualified is replaced through invalidElement as
          // well.
          if (!inElement.qualified) {
            inElement = stream.invalidElement(inElement, 17612, 17613, 17614);
            continue;
          }
          else {
            // State 4 is set before returning so the next call counts this child.
            level.elementState = 4;
            __target = stream.setupElement(2941, this.transform.columnFilterItem);
          }
        }
        continue;
      }
      case 6: {
        // Any other kind skips the optional child; state 0 then handles the same element.
        if (inElement.elementKind != 2003) {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
        }
        else {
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
          if (inElement.elementKind != 2003) {
            inElement = stream.invalidElement(inElement, 17612, 17613, 17614);
            continue;
          }
          if (!inElement.qualified) {
            inElement = stream.invalidElement(inElement, 17612, 17613, 17614);
            continue;
          }
          else {
            level.elementState = 0;
            __target = stream.setupElement(2003, this.transform.extensionListType);
          }
        }
        continue;
      }
      default: {
        // An unknown state restarts at 0.
        stream.levels[stream.elementLevel].elementState = 0;
        continue;
      }
      }
      // Reached only through break from states 1 to 3: the outer index is saved for later restore
      // and counting restarts at 0 in state 5.
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
    }
    return __target;
  }
}
