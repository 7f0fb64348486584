/*
 * Drives one wordprocessing element whose content is a sequence of up to three optional child
 * elements, each accepted at most once and in a fixed order. sendEvent binds the handler to the
 * cursor and reports the start either to the registered WordprocessingHandler or to the cursor's
 * generic event handler. moveNextChild is then called repeatedly, advancing level.elementState and
 * setting up each matching child until it returns 0, and sendEndEvent reports the end the same
 * way. While pending is set, unbind rewrites the current element with no attributes, and write
 * builds a fresh element name and prefix in an ElementInfo buffer.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class ChildSequenceHandler9 implements Cloneable, CursorState
{
  final MsooxWordProcessingTransform transform;
  /**
   * unbind rewrites the element only while this is true; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized;
  /**
   * Cursor captured by sendEvent and used later by unbind and resolveRef; clones start with it
   * null.
   */
  public XmlCursor context;

  public ChildSequenceHandler9(final MsooxWordProcessingTransform transform) {
    this.initialized = false;
    this.transform = transform;
  }

  public ChildSequenceHandler9() {
    this.initialized = false;
    this.transform = null;
  }

  @Override
  public final void readData(final XmlCursor reader) throws IOException {
    this.pending = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    final XmlCursor context = this.context;
    final ElementInfo element = context.levels[context.elementLevel].element;
    final ElementInfo element2 = context.levels[context.elementLevel].element;
    // The current element is passed both as the namespace resolver and as the element to rewrite,
    // and protectBuffer is called on its buffer before resetAttributes changes it.
    context.protectBuffer(element.buf);
    this.resetAttributes(context, element2, element);
  }

  /**
   * The name is written at offset 0 and any prefix is appended after it. A three-character name
   * with a two-character prefix gives elementLength 3, prefixOffset 3 and prefixLength 2.
   */
  @Override
  public final void write(final TransformLookup context, final NamespaceResolver mapper, final XmlNamespace elementNamespace, final String name, final ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Namespaces are compared by reference, so only the same object as defaultNamespace suppresses
    // the prefix and leaves prefixLength 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final String mapNamespace = element.mapNamespace(element.elementNamespace, mapper);
      element.prefixOffset = element.buf.length();
      element.buf.append(mapNamespace);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.resetAttributes(context, mapper, element);
  }

  /**
   * Marks the element modified and empties its attribute list by setting attributeCount to 0, so
   * the element is emitted with no attributes; the attribute slots themselves are left as they
   * are.
   */
  public final void resetAttributes(final TransformLookup context, final NamespaceResolver mapper, final ElementInfo element) throws IOException {
    element.modified = true;
    Object mappedNamespace = null;
    element.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      // Shallow copy through Object.clone, with context cleared so the copy is unbound until its
      // own sendEvent. Because the class implements Cloneable, super.clone does not throw here.
      final ChildSequenceHandler9 childSequenceHandler9 = (ChildSequenceHandler9)super.clone();
      childSequenceHandler9.context = null;
      return childSequenceHandler9;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final XmlCursor reader) throws IOException {
  }

  @Override
  public final void sendEvent(final XmlCursor reader) throws IOException {
    this.context = reader;
    final ParseState level = reader.levels[reader.elementLevel];
    final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // A registered listener receives this handler and is recorded as the level's namespaceHandler;
    // otherwise only a generic startElement is sent.
    if (eventHandler != null) {
      ((WordprocessingHandler)eventHandler).handle(level.elementId, level.element, this);
      level.namespaceHandler = eventHandler;
    }
    else {
      reader.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(final XmlCursor reader) throws IOException {
    final ParseState level = reader.levels[reader.elementLevel];
    final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // Mirrors sendEvent: afterChildSequenceHandler9 on the registered listener, or endElement on
    // the generic handler.
    if (eventHandler != null) {
      ((WordprocessingHandler)eventHandler).afterChildSequenceHandler9(level.elementId, level.element);
    }
    else {
      reader.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(final XmlCursor reader, final int elementId, final StreamState reference) throws IOException {
    final XmlCursor context = this.context;
    final boolean resolveRef = false;
    this.context = context;
    this.context.makeActive();
    return resolveRef;
  }

  @Override
  public final int moveNextChild(final XmlCursor reader) throws IOException {
    int moveNextChild = -1;
    final ParseState level = reader.levels[reader.elementLevel];
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    ElementInfo element = reader.readElementWithMC(this.transform, false, 33457, 33458, 33459);
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    // States 1 to 3 expect element 2893, state 4 expects 2894, state 5 expects 2895; state 0 is the end.
    while (moveNextChild < 0) {
      switch (level.elementState) {
        case 0: {
          // With every child handled, any element other than NOELEMENT goes to invalidElement and
          // the loop retries with the element it returns; only NOELEMENT ends with 0.
          if (element != ElementInfo.NOELEMENT) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          moveNextChild = 0;
          continue;
        }
        case 1: {
          // Only state 1 also records recovery state 2 at index 0 before the shared 2893 check
          // below.
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        }
        case 2:
        case 3: {
          break;
        }
        case 4: {
          // A different kind just skips this optional child: saveCount2 is restored and the same
          // element is tested in state 5.
          if (element.elementKind != 2894) {
            level.elementIndex = level.saveCount2;
            level.elementState = 5;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2894) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 5;
          // The state advances before setupElement, so the next call starts at the following child
          // and 2894 cannot be accepted twice.
          moveNextChild = reader.setupElement(2894, this.transform.childElementIdA);
          continue;
        }
        case 5: {
          if (element.elementKind != 2895) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2895) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 0;
          moveNextChild = reader.setupElement(2895, this.transform.childElementIdB);
          continue;
        }
        default: {
          // An unknown state falls back to 0, which either ends the sequence or rejects the
          // element.
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
        }
      }
      // A kind other than 2893 skips to state 4 with the same element. For example, in state 1 an
      // element of kind 2895 passes to state 4, fails the 2894 test, moves to state 5 and is set
      // up there, leaving state 0.
      if (element.elementKind != 2893) {
        level.elementIndex = level.saveCount2;
        level.elementState = 4;
        continue;
      }
      if (element == ElementInfo.NOELEMENT) {
        if (reader.hasLogger()) {
          reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
        }
        if (reader.hasScrubContext()) {
          reader.getScrubContext().hasInvalidXML = true;
        }
        level.elementState = 0;
        continue;
      }
      if (element.elementKind != 2893) {
        element = reader.invalidElement(element, 33457, 33458, 33459);
        continue;
      }
      // A matching kind that is not qualified goes to invalidElement, and the loop retries with
      // its result in the same state.
      if (!element.qualified) {
        element = reader.invalidElement(element, 33457, 33458, 33459);
        continue;
      }
      level.elementState = 4;
      moveNextChild = reader.setupElement(2893, this.transform.childElementIdC);
    }
    return moveNextChild;
  }
}
