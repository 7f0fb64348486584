/*
 * Builds and parses a drawing-main element whose content is a sequence of child elements, with no
 * text of its own and no attributes of its own. moveNextChild is a state machine kept in
 * level.elementState. It reads children through the cursor and hands each accepted child to
 * setupElement with a per-kind state from the transform. Children that are out of order go to
 * invalidElement. sendEvent binds the cursor to this handler and reports the element start, either
 * to a registered drawing-main handler or to the cursor's generic event handler; sendEndEvent
 * reports the end the same way. unbind and write rebuild the element in its buffer with an empty
 * attribute list.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ChildSequenceHandler implements Cloneable, CursorState {
  /**
   * unbind rewrites the element only while this is true; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Bound by sendEvent and read by unbind and resolveRef, so those need sendEvent to have run
   * first; clones start with it null.
   */
  public XmlCursor context;
  
  /**
   * Supplies the per-kind states passed to setupElement; null when built with the no-argument
   * constructor.
   */
  final DrawingMainTransform transform;

  public ChildSequenceHandler(DrawingMainTransform transform) {
    this.transform = transform;
  }
  
  public ChildSequenceHandler() {
    super();
    this.transform = null;
  }
  
  @Override
	public final void readData(XmlCursor cursor) throws IOException {
    pending = false;
  }

  @Override
	public boolean isModified() {
    return modified;
  }

  /**
   * Does nothing unless pending. It protects the current element's buffer and then empties its
   * attribute list. The same element is passed as both the resolver argument and the target.
   */
  @Override
	public final void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo elementAgain = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    resetAttributes(context, elementAgain, element);
  }

  /**
   * Rebuilds the element from scratch. The local name goes at offset 0 and, unless the namespace
   * is the element's default, the prefix from mapNamespace is appended right after it. For
   * example, a 3-character name with a 1-character prefix gives elementLength 3, prefixOffset 3
   * and prefixLength 1.
   */
  @Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    resetAttributes(lookup, resolver, element);
  }
  
  /**
   * Marks the element modified and drops its attributes by setting attributeCount to 0; the
   * attribute objects are left in the array, where ValueAttributeHandler-style writers reuse them.
   */
  public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
    element.modified = true;
    Object handler = null;
    element.attributeCount = 0;
  }

  /**
   * Shallow copy with context cleared, so the copy must go through sendEvent before unbind or
   * resolveRef can use it.
   */
  public final Object clone() {
    try {
      final ChildSequenceHandler result = (ChildSequenceHandler) super.clone();
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
	public void setVariables(XmlCursor cursor) throws IOException {
  }

  /**
   * A registered drawing-main handler receives this object and is recorded as the level's
   * namespaceHandler; otherwise only a plain startElement is sent.
   */
  @Override
	public final void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener target = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (target != null) {
      ((DrawingMainHandler)target).handle(level.elementId, level.element, this);
      level.namespaceHandler = target;
    }
    else {
      context.eventHandler.startElement(level.element);
    }
  }

  /**
   * Mirrors sendEvent for the element end, calling enterChildSequenceHandler on the registered
   * handler instead of endElement.
   */
  @Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener target = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (target != null) {
      ((DrawingMainHandler)target).enterChildSequenceHandler(level.elementId, level.element);
    }
    else {
      cursor.eventHandler.endElement(level.element);
    }
  }

  /**
   * Reactivates the cursor bound by sendEvent and reports that no reference was resolved; the
   * result is always false.
   */
  @Override
	public boolean resolveRef(XmlCursor cursor, int constantId, StreamState state) throws IOException {
    XmlCursor context = this.context;
    boolean resolvedRef = false;
    this.context = context;
    this.context.makeActive();
    return resolvedRef;
  }

  // Children: an optional 3083 element, a required 3084 element, then any number of 2343 elements.
  @Override
	public final int moveNextChild(XmlCursor cursor) throws IOException {
    // -1 keeps the loop running. A case sets 0 when the sequence is finished, or the value from
    // setupElement when a child is accepted; a negative value from setupElement loops again in the
    // new state.
    int result = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // The element whose children are read sits one level up; the current level holds the sequence
    // state and counters.
    ElementInfo element = cursor.levels[cursor.elementLevel - 1].element;
    // An empty parent has no children, so the sequence is over at once.
    if (element.elementEmpty) {
      return 0;
    }
    // A null read also ends the sequence with 0.
    element = cursor.readElementWithMC(transform, false, 9275, 9276, 9277);
    if (element == null) return 0;
    level.inPreorder = false;
    while (result < 0) {
      switch (level.elementState) {
        // Sequence complete. NOELEMENT ends it with 0; any further element goes to invalidElement,
        // whose return value is checked on the next pass.
        case 0 : {
          result = 0;
          if (element != ElementInfo.NOELEMENT) {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            result = -1;
          }
          break;
        }
        // Entry state: resets the recovery bookkeeping, then falls through into the optional 3083
        // check.
        case 1 : {
          level.recoveryState = 2;
          level.recoveryIndex = 0;
        }
        case 2 :
        case 3 : {
          // The optional 3083 child is absent: jump to state 4 without consuming the element, so
          // the same element is checked as the required 3084.
          if (element.elementKind != 3083) {
            level.elementIndex = level.saveCount2;
            level.elementState = 4;
            result = -1;
            break;
          }
          else {
            if (element == ElementInfo.NOELEMENT) {
              result = 0;
              if (cursor.hasLogger())
                cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
              if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
              level.elementState = 0;
              break;
            }
            if (element.elementKind != 3083) {
              element = cursor.invalidElement(element, 9275, 9276, 9277);
              result = -1;
              break;
            }
            if (!element.qualified) {
              element = cursor.invalidElement(element, 9275, 9276, 9277);
              result = -1;
              break;
            }
            // Advance before setupElement so the next call expects the 3084 child.
            level.elementState = 4;
            result = cursor.setupElement(3083, transform.kind3083State);
            break;
          }
        }
        case 4 : {
          // The required 3084 child is missing. Log a warning, flag the scrub context as holding
          // invalid XML and end the sequence with 0.
          if (element == ElementInfo.NOELEMENT) {
            result = 0;
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
            if (cursor.hasScrubContext())
                cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            break;
          }
          if (element.elementKind != 3084) {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            result = -1;
            break;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 9275, 9276, 9277);
            result = -1;
            break;
          }
          level.elementState = 5;
          result = cursor.setupElement(3084, transform.kind3084State);
          break;
        }
        // Reached on the call after the 3084 child. It saves elementIndex in saveCount2 and
        // restarts it at 0 to count 2343 children. result stays -1, so the same element is checked
        // in state 7.
        case 5 : {
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 7;
          break;
        }
        // Every call after an accepted 2343 child increments elementIndex. With three 2343
        // children they get indexes 0, 1 and 2, and the fourth call restores the saved index when
        // it meets a non-2343 element.
        case 6 :
          level.elementIndex++;
        case 7 : {
          // The first non-2343 element closes the repeating run. Restore elementIndex and let
          // state 0 decide whether this is the end or an extra element.
          if (element.elementKind != 2343) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            result = -1;
            break;
          }
          else {
            if (element == ElementInfo.NOELEMENT) {
              result = 0;
              if (cursor.hasLogger())
                cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
              if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
              level.elementState = 0;
              break;
            }
            if (element.elementKind != 2343) {
              element = cursor.invalidElement(element, 9275, 9276, 9277);
              result = -1;
              break;
            }
            if (!element.qualified) {
              element = cursor.invalidElement(element, 9275, 9276, 9277);
              result = -1;
              break;
            }
            level.elementState = 6;
            result = cursor.setupElement(2343, transform.kind2343State);
            break;
          }
        }
        // Any unknown state restarts at 0 and loops.
        default : {
          cursor.levels[cursor.elementLevel].elementState = 0;
          result = -1;
        }
      }
    }
    return result;
  }
}
