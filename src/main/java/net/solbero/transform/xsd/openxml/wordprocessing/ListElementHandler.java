/*
 * Validates and walks the children of an element that must contain, in order, elements of kinds
 * 2837, 2838, 2839, 2840 and 2841, then an optional 2371. moveNextChild keeps its position in the
 * elementState of the cursor's current ParseState. One call accepts one child, passes it to
 * setupElement with that kind's transform state object, and returns the id; 0 ends the element. A
 * missing required child logs a warning, flags the scrub context as holding invalid XML and ends
 * the walk. A wrong or unqualified child goes to invalidElement, and the returned element is
 * retried. sendEvent must bind readerContext before unbind or resolveRef runs, and both write and
 * unbind end in finishElement, which leaves no attributes.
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

public final class ListElementHandler implements Cloneable, CursorState {
  final MsooxWordProcessingTransform transform;
  public ListElementHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public ListElementHandler() {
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
    // Clearing pending first makes repeat calls do nothing. The element at the current level is
    // both the source and the output, with the cursor acting as the lookup and that element as the
    // resolver.
    if(!pending) return;
    pending = false;
    XmlCursor reader = readerContext;
    ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
    ElementInfo writerElement = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(elementInfo.buf);
    finishElement(reader, writerElement, elementInfo);
  }
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    // The name goes at offset 0 and any prefix right after it. A 3-char name with a 2-char prefix
    // gives prefixOffset 3 and prefixLength 2, provided the buffer is empty after reset.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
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
      ListElementHandler copy = (ListElementHandler) super.clone();
      // Only the cursor binding is dropped, so the copy needs its own sendEvent before unbind or
      // resolveRef.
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
    // A registered wordprocessing listener gets the typed handle call with this handler and is
    // recorded on the level. Without one, the cursor's generic startElement runs.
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
    // The listener is looked up afresh, so the end event matches the start event's branch only
    // while the registration is unchanged.
    ElementEventListener namespaceHandler = readerContext.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if(namespaceHandler != null) {
      ((WordprocessingHandler) namespaceHandler).afterListElementHandler(level.elementId, level.element);
    } else {
      readerContext.eventHandler.endElement(level.element);
    }
  }
  public boolean resolveRef(XmlCursor reader, int transformId, StreamState state) throws IOException {
    // Relies on readerContext being bound by sendEvent; the result is always false.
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
      // Each state accepts the next child of the fixed sequence; a negative id keeps the loop going
      while(transformId < 0) {
        switch(level.elementState) {
          // State 0 is the end. Only the end marker is accepted, and it returns 0; anything else
          // goes through invalidElement and is retried here.
          case 0:
          if (element != ElementInfo.NOELEMENT) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          transformId = 0;
          continue;
          // States 1 to 3 leave the switch for the shared check of the first child. State 1 also
          // sets recoveryState 2 and recoveryIndex 0 first.
          case 1:
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
          case 2:
          case 3:
          break;
          // States 4 to 7 each accept exactly one required child and advance by one. For example,
          // once 2837 is accepted the state is 4, so the next call expects 2838 and sets state 5.
          case 4:
          // An end marker here means a required child is missing. The code warns, marks the scrub
          // context invalid and drops to state 0, which returns 0 on the same pass.
          if (element == ElementInfo.NOELEMENT) {
            if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
            if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if(element.elementKind != 2838) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if(!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          // The next state is stored before setupElement, so the following call resumes at the
          // right child.
          level.elementState = 5;
          transformId = reader.setupElement(2838, transform.streamContext);
          continue;
          case 5:
          // Trace for an element holding only 2837 and 2838: the first two calls return their ids
          // and leave state 5. The third call reads the end marker, warns, and returns 0 through
          // state 0.
          if (element == ElementInfo.NOELEMENT) {
            if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
            if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if(element.elementKind != 2839) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if(!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 6;
          transformId = reader.setupElement(2839, transform.streamContext);
          continue;
          case 6:
          if (element == ElementInfo.NOELEMENT) {
            if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
            if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if(element.elementKind != 2840) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if(!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 7;
          transformId = reader.setupElement(2840, transform.streamContext);
          continue;
          case 7:
          if (element == ElementInfo.NOELEMENT) {
            if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
            if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if(element.elementKind != 2841) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if(!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 8;
          // 2838 to 2840 are set up with streamContext, while this child uses sequenceState.
          transformId = reader.setupElement(2841, transform.sequenceState);
          continue;
          case 8:
          // The last element is optional
          if(element.elementKind != 2371) {
            // A child of another kind restores elementIndex from saveCount2 and moves to state 0
            // without any warning. State 0 then accepts only the end marker.
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
            if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if(element.elementKind != 2371) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if(!element.qualified) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          // Accepting 2371 completes the sequence. For children 2837 to 2841 plus 2371, six calls
          // return ids and the seventh, reading the end marker, returns 0.
          level.elementState = 0;
          transformId = reader.setupElement(2371, transform.trailingState);
          continue;
          default:
          // Unknown states fall back to the end state 0.
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
        }
        // States 1 to 3 expect the first element of the sequence
        if (element == ElementInfo.NOELEMENT) {
          if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
          if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if(element.elementKind != 2837) {
          element = reader.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        if(!element.qualified) {
          element = reader.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        // State 4 is set first, so the next call expects 2838; leadingState is the state object
        // used for this first child.
        level.elementState = 4;
        transformId = reader.setupElement(2837, transform.leadingState);
      }
      return transformId;
    }
}
