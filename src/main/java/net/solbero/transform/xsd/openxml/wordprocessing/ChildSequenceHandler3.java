/*
 * Walks the children of an element whose content is a repetition of elements of kind 2476, and
 * reports start and end events for that element. moveNextChild runs a small state machine kept in
 * the cursor's current ParseState, so its position survives between calls. Each call returns the
 * transform id of the next accepted child, or 0 when the element is done. sendEvent binds the
 * cursor into readerContext, which unbind and resolveRef later use, so sendEvent must run before
 * either. write and unbind both end in finishElement, which leaves the output element with no
 * attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ChildSequenceHandler3 implements Cloneable, CursorState {
  final MsooxWordProcessingTransform transform;
  public ChildSequenceHandler3(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public ChildSequenceHandler3() {
    this.transform = null;
  }
  
  public boolean pending;
  private boolean ready = false;
  public boolean modified;
  
  public XmlCursor readerContext;
  
  public final void readData(XmlCursor reader) throws IOException {
    if(true) {
      pending = false;
      return;
    }
  }
  @Override
  public boolean isModified() {
      return modified;
  }
  @Override
  public final void unbind() throws IOException {
    // pending is cleared before any work, so a second call returns at once. The element at the
    // cursor's current level is both the source and the output, with the cursor passed as the
    // lookup and that element as the resolver.
    if(!pending) return;
    pending = false;
    XmlCursor reader = readerContext;
    ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
    ElementInfo writerElement = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(elementInfo.buf);
    finishElement(reader, writerElement, elementInfo);
  }
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    // The name goes at offset 0, and elementLength is the buffer length after it, so it equals the
    // name's length only if the buffer is empty here. A prefix, when needed, is appended right
    // after the name: a 4-char name and a 1-char prefix give prefixOffset 4 and prefixLength 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // This is a reference comparison; a namespace that is the element's default gets no prefix.
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    finishElement(lookup, resolver, element);
  }
  public final void finishElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo outputElement) throws IOException {
    outputElement.modified = true;
    String prefix = null;
    outputElement.attributeCount = 0;
  }
  public final Object clone() {
    try {
      ChildSequenceHandler3 copy = (ChildSequenceHandler3) super.clone();
      // Every other field is copied as is, but the cursor binding is dropped, so the copy needs
      // its own sendEvent before unbind or resolveRef.
      copy.readerContext = null;
      return copy;
    } catch(CloneNotSupportedException e) {
      // Not reachable, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }  
  public void setVariables(XmlCursor reader) throws IOException { }
  public final void sendEvent(XmlCursor readerContext) throws IOException {
    this.readerContext = readerContext;
    ParseState level = readerContext.levels[readerContext.elementLevel];
    // When a wordprocessing listener is registered, it gets the typed handle call with this
    // handler and is stored on the level. Otherwise the cursor's generic startElement runs.
    ElementEventListener namespaceHandler = readerContext.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if(namespaceHandler != null) {
      ((WordprocessingHandler) namespaceHandler).handle(level.elementId, level.element, this);
      level.namespaceHandler = namespaceHandler;
    } else {
      readerContext.eventHandler.startElement(level.element);
    }
  }
  public final void sendEndEvent(XmlCursor readerContext) throws IOException {
    ParseState level = readerContext.levels[readerContext.elementLevel];
    // The listener is looked up again, so the end event takes the same branch as sendEvent only
    // while the registration is unchanged.
    ElementEventListener namespaceHandler = readerContext.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if(namespaceHandler != null) {
      ((WordprocessingHandler) namespaceHandler).afterChildSequenceHandler3(level.elementId, level.element);
    } else {
      readerContext.eventHandler.endElement(level.element);
    }
  }
  public boolean resolveRef(XmlCursor reader, int transformId, StreamState state) throws IOException {
    // Needs readerContext from an earlier sendEvent; the result is always false.
    this.readerContext.makeActive();
    return false;
  }
  public final int moveNextChild(XmlCursor reader) throws IOException {
      ParseState level = reader.levels[reader.elementLevel];
      // An empty parent, or a null read below, ends the walk with 0 before any state is touched.
      if(reader.levels[reader.elementLevel - 1].element.elementEmpty) return 0;
      int transformId = -1;
      ElementInfo element = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
      if(element == null) {
          return 0;
      }
      level.inPreorder = false;
      // Repeated children; a negative id keeps the loop going
      while(transformId < 0) {
        switch(level.elementState) {
          // State 0 is the end. Only the end marker is accepted, and it returns 0; any other
          // element goes through invalidElement and the returned element is retried here.
          case 0:
          if (element != ElementInfo.NOELEMENT) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          transformId = 0;
          continue;
          // States 1 and 2 leave the switch to start the repetition: the current index is saved in
          // saveCount1, elementIndex restarts at 0, and state 4 classifies the element.
          case 1:
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
          case 2:
          break;
          // Each accepted child leaves the state at 3, so the next call bumps the index before
          // classifying. Three children of kind 2476 are accepted with elementIndex 0, 1 and 2.
          case 3:
          level.elementIndex++;
          // falls through
          case 4:
          // stateForElement gives 5 for kind 2476 and 0 otherwise, so a child of another kind ends
          // the repetition in state 0.
          level.elementState = stateForElement(reader, element);
          continue;
          case 5:
          // A kind other than 2476 restores elementIndex from saveCount2 and goes back to state 3.
          if(element.elementKind != 2476) {
            level.elementIndex = level.saveCount2;
            level.elementState = 3;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
            if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if(element.elementKind != 2476) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if(!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          // State 3 is stored before setupElement, so the following call continues the repetition.
          level.elementState = 3;
          transformId = reader.setupElement(2476, transform.rowState);
          continue;
          default:
          // An unknown state is treated as the end state 0.
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
        }
        // Start of the repetition
        level.saveCount1 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 4;
      }
      return transformId;
    }
    
    private int stateForElement(XmlCursor reader, ElementInfo element) throws IOException {
      switch(element.elementKind) {
        case 2476: return 5;
        default: return 0;
      }
    }

}
