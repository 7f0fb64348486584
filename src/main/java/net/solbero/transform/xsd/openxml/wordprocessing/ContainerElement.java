/*
 * Holds the cursor state for a wordprocessing element that carries no attributes and whose only
 * allowed child has kind 2475. When the cursor reaches the element, sendEvent stores the cursor in
 * context and hands the element to the WordprocessingHandler registered for the namespace, or else
 * to the cursor's generic listener. sendEndEvent closes the element the same way. moveNextChild is
 * then called again and again to pull children until it returns 0. write rebuilds the element name
 * and prefix in a fresh buffer, while unbind rewrites only the attributes of the element under the
 * cursor, and only once dirty is set and sendEvent has run.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class ContainerElement implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  /**
   * Passed to readElementWithMC and supplies containerChildState when a child is set up.
   */
  final MsooxWordProcessingTransform transform;

  public ContainerElement(MsooxWordProcessingTransform transform) { this.transform = transform; }

  public ContainerElement() { this(null); }

  public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // Nothing is read from the cursor here; clearing dirty only makes a later unbind do nothing
    // until something sets dirty again.
    dirty = false;
  }

  public boolean dirty;

  public boolean modified;

  public boolean isModified() { return modified; }

  public final void unbind() throws java.io.IOException {
    if (!dirty) return;
    dirty = false;
    // Uses the cursor stored by sendEvent, so sendEvent must run first; a clone starts with
    // context null.
    net.solbero.core.xml.XmlCursor cursor = context;
    net.solbero.core.xml.ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element, parentElementInfo = cursor.levels[cursor.elementLevel].element;
    // The buffer is protected before writeAttributes changes the element in place.
    context.protectBuffer(elementInfo.buf);
    writeAttributes(cursor, parentElementInfo, elementInfo);
  }

  public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver writer, net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
    // The element text is rebuilt from scratch: the local name goes at offset 0 and the prefix
    // right after it, and each part is located by the buffer length before and after its append.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // A namespace equal to the element's default namespace needs no prefix, so prefixLength 0
    // marks an unprefixed name; any other namespace gets its prefix from mapNamespace.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) elementInfo.prefixLength = 0;
    else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, writer);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    writeAttributes(transform, writer, elementInfo);
  }

  // The element has no attributes of its own
  public final void writeAttributes(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver writer, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
    // Setting attributeCount to 0 drops any attributes read from the input, so the rewritten
    // element has none.
    elementInfo.modified = true;
    final String defaultNS = null;
    elementInfo.attributeCount = 0;
  }

  private boolean active = false;

  /**
   * The copy shares transform and the flag values but drops the cursor reference, so it must
   * receive sendEvent again before unbind.
   */
  public final Object clone() {
    try {
      ContainerElement state = (ContainerElement)super.clone();
      state.context = null;
      return state;
    } catch (java.lang.CloneNotSupportedException err) {
      // The class implements Cloneable, so super.clone does not throw here and this branch exists
      // only to satisfy the checked exception.
      throw new java.lang.Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
  }

  public net.solbero.core.xml.XmlCursor context;

  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    context = cursor;
    int level = cursor.elementLevel;
    net.solbero.core.xml.ParseState state = cursor.levels[level];
    net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      WordprocessingHandler handler = (WordprocessingHandler) eventHandler;
      // The handler receives this state object and is then stored on the level as
      // namespaceHandler.
      handler.handle(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    } else cursor.eventHandler.startElement(state.element);
  }

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    int level = cursor.elementLevel;
    net.solbero.core.xml.ParseState state = cursor.levels[level];
    net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      WordprocessingHandler handler = (WordprocessingHandler) eventHandler;
      handler.afterContainerElement(state.elementId, state.element);
    } else cursor.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int envId, net.solbero.core.xml.StreamState resume) throws java.io.IOException {
    context = context;
    this.context.makeActive();
    return false;
  }

  // Only element 2475 is accepted as a child; anything else is passed to invalidElement
  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    int elementId;
    net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
    // Returns 0 at once, meaning no children, when the element one entry up in cursor.levels is
    // empty.
    if (cursor.levels[cursor.elementLevel -1].element.elementEmpty) return 0;
    net.solbero.core.xml.ElementInfo elementInfo = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);
    // A null result from the read also ends the children with 0.
    if (elementInfo == null) return 0;
    state.inPreorder = false;
    while (true) {
      switch(state.elementState){
      // State 1 is the first pass: it resets the recovery fields and falls through to the kind
      // check.
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        // fall through
      case 2:
      case 3:
        if (elementInfo.elementKind == 2475) {
          // If the NOELEMENT marker reaches this branch, the bad ending is logged and flagged as
          // invalid XML and the state becomes 0; control then falls into case 0, which returns 0.
          if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            cursor.levels[cursor.elementLevel].elementState = 0;
          } else {
            if (elementInfo.elementKind == 2475) {
              // An element of the right kind whose name is unqualified is still rejected, and the
              // loop retries with whatever invalidElement returns.
              if (!elementInfo.qualified) {
                elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
                continue;
              }
              state.elementState = 0;
              // Example: in state 1, a qualified kind-2475 child sets recoveryState 2, moves the
              // level to state 0 and returns the id from setupElement; a negative id makes the
              // loop run again in state 0.
              elementId = cursor.setupElement(2475, transform.containerChildState);
              if (elementId >= 0) return elementId;
              continue;
            } else {
              elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
              continue;
            }
          }
        } else {
          // Any other kind restores elementIndex from saveCount2 and switches to state 0, so the
          // element is dealt with there.
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue;
        }
      case 0:
        // In state 0 the NOELEMENT marker ends the children; any other element is sent to
        // invalidElement and the loop goes on.
        if (elementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) return 0;
        elementInfo = cursor.invalidElement(elementInfo, 33457, 33458, 33459);
        continue;
      default:
        // An unknown state is reset to 0 and handled as state 0.
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }
    }
  }

}
