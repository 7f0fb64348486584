/*
 * Parses and re-emits a presentation-namespace element whose children are zero or more kind-2280
 * elements followed by an optional kind-2281 element. sendEvent stores the cursor in reader and
 * passes the element either to the registered PresentationHandler (handleCustomerDataListHandler,
 * endCustomerDataListHandler) or to the cursor's generic start and end events. moveNextChild is
 * called once per child and resumes a state machine kept in the level's ParseState, so its
 * progress survives between calls. unbind and write both end in clearAttributes, which drops every
 * attribute; write first rebuilds the name and namespace prefix in the element buffer.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class ChildElementHandler4 implements Cloneable, CursorState {

	final MsooxPresentationTransform transform;
  public boolean         contentPending;
  private boolean         initialized = false;
  public boolean        modified;
  /**
   * Cursor captured by sendEvent and later used by unbind and resolveRef; clones start with null
   * here until their own sendEvent runs.
   */
  public XmlCursor reader;

  public ChildElementHandler4(MsooxPresentationTransform transform) {
    this.transform = transform;
  }

  public ChildElementHandler4() {
    this(null);
  }

  public final void readData(XmlCursor    reader) throws IOException {
    contentPending = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Runs only while contentPending is set and clears it first, so a second call does nothing; the
   * buffer is protected on the cursor before the element is changed.
   */
  public final void unbind() throws IOException {
    if (!contentPending) return; contentPending = false;
    XmlCursor      pReader = reader;
    ParseState ps      = pReader.levels[pReader.elementLevel];
    ElementInfo    ei      = ps.element;
    ei = pReader.levels[pReader.elementLevel].element;
    pReader.protectBuffer(ei.buf);
    clearAttributes(pReader, ps.element, ei);
  }

  /**
   * Rebuilds the element from scratch in its own buffer: the prefix argument is appended first and
   * recorded as the element name, then, unless the namespace equals the element's default, the
   * mapped prefix is appended after it. For a name "abc" mapped to prefix "p", elementOffset is 0,
   * elementLength 3, prefixOffset 3 and prefixLength 1.
   */
  public final void write(TransformLookup lookup, NamespaceResolver prefixMap, XmlNamespace namespace, String prefix, ElementInfo ei) throws IOException {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(prefix);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    }
    else {
      prefix = ei.mapNamespace(ei.elementNamespace, prefixMap);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    clearAttributes(lookup,prefixMap,ei);
  }

  /**
   * Marks the element modified and sets its attribute count to zero, so writers see no attributes;
   * the attribute array itself is left untouched.
   */
  public final void clearAttributes(TransformLookup lookup, NamespaceResolver prefixMap, ElementInfo ei) throws IOException {
    
    String   namespace = null;
    ei.modified = true;
    ei.attributeCount = 0;
  }

  /**
   * Object.clone copies fields shallowly, so the copy shares transform; reader is cleared so the
   * copy has no cursor. The catch cannot be reached because the class implements Cloneable.
   */
  public final Object clone() {
    try {
      ChildElementHandler4 copy = (ChildElementHandler4)super.clone();
      copy.reader = null;
      return copy;
    }
    catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  /**
   * A registered presentation handler receives this object with the element, and the level records
   * that handler in namespaceHandler; otherwise the cursor's own listener gets a plain
   * startElement.
   */
  public final void sendEvent(XmlCursor reader) throws IOException {
    this.reader =  reader;
    int                index       = reader.elementLevel;
    ParseState level   = reader.levels[index];
    ElementEventListener handler;
    handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).handleCustomerDataListHandler(level.elementId,level.element,this);
      level.namespaceHandler = handler;
    }
    else {
      reader.eventHandler.startElement(level.element);
    }
  }

  public final void sendEndEvent(XmlCursor reader) throws IOException {
    int              index       = reader.elementLevel;
    ParseState level   = reader.levels[index];
    ElementEventListener handler;
    handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).endCustomerDataListHandler(level.elementId,level.element);
    }
    else {
      reader.eventHandler.endElement(level.element);
    }
  }

  public void setVariables(XmlCursor reader) throws IOException {
  }

  /**
   * The passed cursor is ignored: the one stored by sendEvent is made active, and false is always
   * returned.
   */
  public boolean resolveRef(XmlCursor reader, int pos, StreamState    s) throws IOException {
    reader = this.reader;
    this.reader = reader;
    this.reader.makeActive();
    return false;
  }


  /**
   * Returns the value from setupElement for the next child, or 0 when there is none. Starting from
   * state 3 with children 2280, 2280, 2281 and non-negative setup results: the first call sets up
   * the first 2280 and leaves state 4; the second counts it in elementIndex and sets up the next;
   * the third sees 2281, restores elementIndex, moves through state 6 and leaves state 0; the
   * fourth returns 0.
   */
  public final int moveNextChild(XmlCursor reader) throws IOException {
    
    int                result      = -1;
    int             index = reader.elementLevel;
    ParseState ps  = reader.levels[index];

    ElementInfo  ei;
    ei = reader.levels[reader.elementLevel - 1].element;
    // The element at elementLevel - 1 has no content, so nothing is read.
    if (ei.elementEmpty) {
      return 0;
    }
    ei = reader.readElementWithMC(transform,false,16619,16620,16621);
    if (ei == null) {
      return 0;
    }
    ps.inPreorder = false;
    // state machine over the child elements 2280 and 2281
    while (result < 0) {
      switch (ps.elementState) {
        case 0:
          // In state 0 each remaining element goes to invalidElement, which supplies the next one,
          // until NOELEMENT ends the loop with 0.
          if (ei != ElementInfo.NOELEMENT) {
            ei = reader.invalidElement(ei,16619,16620,16621);
            continue;
          }
          result = 0;
          break;
        case 1:
          ps.recoveryState = 2;
          ps.recoveryIndex = 0;
        case 2:
          // An element of neither accepted kind leaves the sequence: elementIndex returns to
          // saveCount1 and state 0 rejects what follows.
          if (!isChildElementKind(reader,ei)) {
            ps.elementIndex = ps.saveCount1;
            ps.elementState = 0;
            continue;
          }
        case 3:
          ps.saveCount2 = ps.elementIndex;
          ps.elementIndex = 0;
          ps.elementState = 5;
          continue;
        case 4:
          // Reached on the call after a 2280 was set up; counts it, then falls into the check for
          // another.
          ps.elementIndex++;
        case 5:
          // Any other kind ends the 2280 run: the outer index saved in saveCount2 is restored and
          // state 6 tries 2281.
          if (ei.elementKind != 2280) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 6;
            continue;
          }
          if (ei == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2280) {
            ei = reader.invalidElement(ei,16619,16620,16621);
            continue;
          }
          if (!ei.qualified) {
            ei = reader.invalidElement(ei,16619,16620,16621);
            continue;
          }
          ps.elementState = 4;
          result = reader.setupElement(2280,transform.customerData);
          continue;
        case 6:
          if (ei.elementKind != 2281) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 0;
            continue;
          }
          if (ei == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2281) {
            ei = reader.invalidElement(ei,16619,16620,16621);
            continue;
          }
          if (!ei.qualified) {
            ei = reader.invalidElement(ei,16619,16620,16621);
            continue;
          }
          // Only one 2281 is taken; state 0 rejects any element after it.
          ps.elementState = 0;
          result = reader.setupElement(2281,transform.tagsData);
          continue;
        default:
          reader.levels[reader.elementLevel].elementState = 0;
      }
    }
    return result;
  }

    
    private boolean isChildElementKind(XmlCursor reader,ElementInfo ei) throws IOException {
      
      switch (ei.elementKind) {
        case 2280:
          return true;
        case 2281:
          return true;
        }
      return false;
    }

}
