/*
 * Handles an ms_2010_word_wordml element with an optional path enumeration attribute and at most
 * one optional child element. sendEvent records the cursor and passes this handler to the
 * namespace's WordmlEventHandler, or to the cursor's generic handler if none is registered.
 * moveNextChild accepts the single child kind through a state machine, and sendEndEvent reports
 * the end. On output, write lays out the name and prefix, writeAttributes appends the path
 * attribute into the element's buffer, and unbind repeats that on the current element while
 * pending is set.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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

public final class PathAttrHandler implements Cloneable, CursorState {
  final MS2010WordWordmlTransform transform;


  public PathAttrHandler(MS2010WordWordmlTransform transform) {
    
    this.transform = transform;
  }

  public PathAttrHandler() {
    this.transform = null;
  }



  private boolean enabled = false;
  /**
   * Gates unbind, which clears it before writing so a second call does nothing; readData clears it
   * too.
   */
  public boolean pending;
  public boolean modified;


  /**
   * Index given to transform.mainSink to produce the path text; written only when hasPath is true.
   */
  public int enumValue;
  public boolean hasPath;



  /**
   * Cursor saved by sendEvent and read by unbind and resolveRef, so those need sendEvent to have
   * run; clone sets it to null.
   */
  public XmlCursor context;

  public final void readData( XmlCursor context) throws IOException {
    
    this.pending = false;
  }




  public boolean isModified() {return modified;}



  /**
   * The current level's element is both target and source; its buffer is protected before the path
   * attribute is appended, with the cursor serving as lookup and mapper.
   */
  public final void unbind() throws IOException {
    if (!pending) return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo content = context.levels[context.elementLevel].element;
    ElementInfo attrs = context.levels[context.elementLevel].element;
    context.protectBuffer(content.buf);
    writeAttributes(context,attrs,content);
  }
  /**
   * The name starts at offset 0 and elementLength is the buffer length right after it, so this
   * relies on reset leaving the buffer empty. A prefix is appended only when the namespace differs
   * from the element's default.
   */
  public final void write(TransformLookup lookup, NamespaceResolver mapper, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace,mapper);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(lookup,mapper,element);
  }
  /**
   * With hasPath false, no attribute is written and attributeCount stays 0. Otherwise slot 0
   * receives the path value, then "path" (4 characters), then the wordml prefix: if buf held 8
   * characters and the value took 3, nameOffset is 11 and prefixOffset is 15.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver mapper, ElementInfo element ) throws IOException {
    element.modified = true;
    String prefix = null;
    element.attributeCount = 0;
    if (hasPath) {
      if (element.attributes[element.attributeCount] == null)element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      transform.mainSink.unmapEnumeration(buf,enumValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("path");
      attr.nameLength = buf.length() - attr.nameOffset;
      if (prefix == null) prefix = mapper.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = buf.length() - attr.prefixOffset;
      attr.namespace = XmlNamespace.ms_2010_word_wordml;
    }
  }



  /**
   * Shallow copy with the saved cursor cleared, so the copy does not act on the original's parse
   * position.
   */
  public final Object clone() {
    try {
      PathAttrHandler clone = (PathAttrHandler) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }


  public void setVariables( XmlCursor context ) throws IOException {
  }


  /**
   * The registered WordmlEventHandler, if any, receives this handler through startChild and is
   * stored on the parse level; otherwise a plain startElement goes to the cursor's generic
   * handler.
   */
  public final void sendEvent( XmlCursor context ) throws IOException {
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
    if (handler != null) {
      ((WordmlEventHandler)handler).startChild(state.elementId,state.element,this);
      state.namespaceHandler = handler;
    } else context.eventHandler.startElement(state.element);
  }
  public final void sendEndEvent( XmlCursor context ) throws IOException {
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
    if (handler != null) {
      ((WordmlEventHandler)handler).endPathAttrHandler(state.elementId,state.element);
    } else context.eventHandler.endElement(state.element);
  }
  /**
   * Reactivates the cursor saved by sendEvent and always returns false; its arguments are not
   * used.
   */
  public boolean resolveRef( XmlCursor cursor , int id, StreamState state ) throws IOException {
    XmlCursor context = this.context;
    boolean hasData = false;
    this.context = context;
    this.context.makeActive();
    return hasData;
  }



  /**
   * Returns the setupElement event id for an accepted child, or 0 when the parent is empty,
   * nothing can be read, or the children are finished; elementState carries the position between
   * calls.
   */
  public final int moveNextChild( XmlCursor context ) throws IOException {
    ParseState state = context.levels[context.elementLevel];
    ParseState parent = context.levels[context.elementLevel-1];
    if (parent.element.elementEmpty) return 0;
    int eventId = -1;
    ElementInfo element = context.readElementWithMC(transform,false,8290,8291,8292);
    if (element == null) return 0;
    state.inPreorder = false;
    while (eventId < 0) {
      switch(state.elementState) {
        // Unlike the other states, state 0 returns 0 directly on the end marker instead of leaving
        // through the loop condition.
        case 0: {
          if (element != ElementInfo.NOELEMENT) {
            element = context.invalidElement(element,8290,8291,8292);
          } else return 0;
          continue;
        }
        // Records recovery state 2 and index 0, then falls through to the handling of states 2 and
        // 3.
        case 1: {
          state.recoveryState = 2;
          state.recoveryIndex = 0;
        }
        case 2:
        case 3: {
          // Only one optional child kind, 2092, is expected; any other element moves to state 0,
          // where it is checked as the end marker or rejected.
          if (element.elementKind != 2092) {
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            continue;
          } else if (element != ElementInfo.NOELEMENT) {
            if (element.elementKind != 2092) {
              element = context.invalidElement(element,8290,8291,8292);
              continue;
            } else if (!element.qualified) {
              element = context.invalidElement(element,8290,8291,8292);
              continue;
            } else {
              // Moving to state 0 first means a second 2092 child on the next call is passed to
              // invalidElement.
              state.elementState = 0;
              eventId = context.setupElement(2092,transform.LayoutVisitor);
              continue;
            }
          } else {
            // Reached only for the end marker; it is logged and flagged as invalid XML, then state
            // 0 returns 0.
            if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
        }
        // An unknown state is reset to 0 and the same element is examined again there.
        default: {
          context.levels[context.elementLevel].elementState = 0;
          continue;
        }
      }
    }
    return eventId;
  }
}
