/*
 * Handles one ms_2010_word_wordml element that has an optional bwMode attribute, an optional
 * relationship id attribute, and up to three optional child elements in a fixed order. While
 * reading, sendEvent records the cursor and passes this handler to the namespace's
 * WordmlEventHandler. moveNextChild then steps a small state machine over the children, and
 * sendEndEvent reports the end. When writing, write lays out the element name and prefix, and
 * writeAttributes appends each present attribute into the element's shared buffer. unbind replays
 * writeAttributes onto the cursor's current element when pending is set.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class BwModeIdAttrHandler implements Cloneable, CursorState {
  final MS2010WordWordmlTransform transform;


  public BwModeIdAttrHandler(MS2010WordWordmlTransform transform) {
    
    this.transform = transform;
  }

  public BwModeIdAttrHandler() {
    this.transform = null;
  }



  private boolean enabled = false;
  /**
   * Gates unbind: only when true does unbind rewrite the attributes, and unbind clears it first so
   * a second call does nothing; readData also clears it.
   */
  public boolean pending;
  public boolean modified;


  
  
  /**
   * Index passed to the ST_BlackWhiteMode enumeration mapper to produce the bwMode text; it is
   * written only when hasBwMode is true.
   */
  public int enumValue;
  public boolean hasBwMode;
  
 
  /**
   * Raw text of the id attribute, written only when hasId is true; a null value still writes an id
   * attribute, with an empty value.
   */
  public String idValue;
  public boolean hasId;





  /**
   * Cursor saved by sendEvent; unbind and resolveRef read it, so they need sendEvent to have run
   * first, and clone resets it to null.
   */
  public XmlCursor context;

  /**
   * Reads no attribute data from the cursor; it only clears pending, so a following unbind does
   * nothing until pending is set again.
   */
  public final void readData( XmlCursor context) throws IOException {
    
    this.pending = false;
  }




  public boolean isModified() {return modified;}



  /**
   * The current level's element is both the target and the attribute source; its buffer goes
   * through protectBuffer before new attribute text is appended, and the cursor serves as both
   * lookup and namespace mapper.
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
   * Rebuilds the element from scratch: the name starts at offset 0 and elementLength is the buffer
   * length right after it, which holds only if reset leaves the buffer empty. A namespace equal to
   * the element's default gets no prefix; any other is mapped through mapper and its prefix is
   * appended after the name.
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
   * attributeCount restarts at 0, so earlier attribute entries are overwritten in order, and a
   * slot's AttributeInfo is created only while it is still null, so later calls reuse it. Each
   * attribute appends value, then name, then prefix to the shared buffer and records the offset
   * and length of each.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver mapper, ElementInfo element ) throws IOException {
    element.modified = true;
    String prefix = null;
    element.attributeCount = 0;
    if (hasBwMode) {
      if (element.attributes[element.attributeCount] == null)element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      // With 10 characters already in buf and a 5-character value, valueOffset is 10 and
      // valueLength is 5; "bwMode" then gives nameOffset 15 and nameLength 6, and the prefix
      // starts at 21.
      attr.valueOffset = buf.length();
      // The enumeration type is looked up once and cached on the transform, so later elements skip
      // the lookup.
      if (transform.blackWhiteModeType == null) transform.blackWhiteModeType = lookup.getForeignType(XmlNamespace.openxml_drawing_main,"ST_BlackWhiteMode");
      ((EnumerationMapper)transform.blackWhiteModeType).unmapEnumeration(buf,enumValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("bwMode");
      attr.nameLength = buf.length() - attr.nameOffset;
      // The bwMode prefix comes straight from the mapper for the wordml namespace, unlike id
      // below, which goes through element.mapNamespace.
      if (prefix == null) prefix = mapper.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = buf.length() - attr.prefixOffset;
      attr.namespace = XmlNamespace.ms_2010_word_wordml;
    }
  
    if (hasId) {
      if (element.attributes[element.attributeCount] == null)element.attributes[element.attributeCount] = element.newAttribute();
      AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      if (idValue != null) buf.append(idValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("id");
      attr.nameLength = buf.length() - attr.nameOffset;
      // namespace is set before the prefix here because mapNamespace needs it to choose the
      // relationship namespace's prefix.
      attr.namespace = XmlNamespace.openxml_office_relref;
      prefix = element.mapNamespace(attr.namespace,mapper);
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = buf.length() - attr.prefixOffset;
    }
  }



  /**
   * Shallow copy that drops the saved cursor, so the copy does not act on the original's parse
   * position until its own sendEvent runs.
   */
  public final Object clone() {
    try {
      BwModeIdAttrHandler clone = (BwModeIdAttrHandler) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }


  public void setVariables( XmlCursor context ) throws IOException {
  }


  /**
   * If a WordmlEventHandler is registered for the namespace, it receives this handler through
   * startChild and is stored on the parse level; otherwise the cursor's generic handler gets a
   * plain startElement.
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
      ((WordmlEventHandler)handler).endBwModeIdAttrHandler(state.elementId,state.element);
    } else context.eventHandler.endElement(state.element);
  }
  /**
   * Reactivates the cursor saved by sendEvent and always returns false; the passed cursor, id and
   * stream state are not used.
   */
  public boolean resolveRef( XmlCursor cursor , int id, StreamState state ) throws IOException {
    XmlCursor context = this.context;
    boolean hasData = false;
    this.context = context;
    this.context.makeActive();
    return hasData;
  }




  /**
   * Returns the event id from setupElement for the next accepted child, or 0 when the parent is
   * empty, no element can be read, or the children are finished. Children are expected in the
   * order 2003, 2004, 2005, each optional, and elementState keeps track of how far the sequence
   * has got between calls.
   */
  public final int moveNextChild( XmlCursor context ) throws IOException {
    int eventId = -1;
    ParseState state = context.levels[context.elementLevel];
    ParseState parent = context.levels[context.elementLevel-1];
    if (parent.element.elementEmpty) return 0;
    ElementInfo element = context.readElementWithMC(transform,false,8290,8291,8292);
    if (element == null) return 0;
    state.inPreorder = false;
    while (eventId < 0) {
      switch(state.elementState) {
        // State 0 means the sequence is complete: anything other than the end marker goes to
        // invalidElement and the replacement is checked again, while the end marker yields event
        // id 0.
        case 0: {
          if (element != ElementInfo.NOELEMENT) {
            element = context.invalidElement(element,8290,8291,8292);
          } else eventId = 0;
          continue;
        }
        // Case 1 records recovery state 2 and index 0, then falls through to the same handling as
        // states 2 and 3.
        case 1: {
          state.recoveryState = 2;
          state.recoveryIndex = 0;
        }
        case 2:
        case 3: {
          // A child of another kind is not rejected here; the optional 2003 slot is skipped by
          // moving to state 4 and testing the same element again. For example, a 2004 child met in
          // state 2 moves to state 4, is accepted there, and leaves state 5 for the next call.
          if (element.elementKind != 2003) {
            state.elementIndex = state.saveCount2;
            state.elementState = 4;
            continue;
          } else if (element != ElementInfo.NOELEMENT) {
            if (element.elementKind != 2003) {
              element = context.invalidElement(element,8290,8291,8292);
              continue;
            } else if (!element.qualified) {
              element = context.invalidElement(element,8290,8291,8292);
              continue;
            } else {
              // The state advances before setupElement so that the next call starts at the
              // following slot.
              state.elementState = 4;
              eventId = context.setupElement(2003,transform.hasEncryption);
              continue;
            }
          } else {
            // Reached only for the end marker; it is logged as an invalid end and flagged on the
            // scrub context, then state 0 ends the loop with event id 0.
            if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
        }
        case 4: {
          if (element.elementKind != 2004) {
            state.elementIndex = state.saveCount2;
            state.elementState = 5;
            continue;
          } else if (element != ElementInfo.NOELEMENT) {
            if (element.elementKind != 2004) {
              element = context.invalidElement(element,8290,8291,8292);
              continue;
            } else if (!element.qualified) {
              element = context.invalidElement(element,8290,8291,8292);
              continue;
            } else {
              state.elementState = 5;
              // The drawing CT_Transform2D type is fetched once and cached on the transform.
              if (transform.transform2DType == null) transform.transform2DType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_Transform2D");
              eventId = context.setupElement(2004,transform.transform2DType);
              continue;
            }
          } else {
            if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
        }
        case 5: {
          // Last optional slot: a non-matching element moves to state 0, where it is either the
          // end marker or rejected as invalid.
          if (element.elementKind != 2005) {
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            continue;
          } else if (element != ElementInfo.NOELEMENT) {
            if (element.elementKind != 2005) {
              element = context.invalidElement(element,8290,8291,8292);
              continue;
            } else if (!element.qualified) {
              element = context.invalidElement(element,8290,8291,8292);
              continue;
            } else {
              state.elementState = 0;
              if (transform.extensionListType == null) transform.extensionListType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_OfficeArtExtensionList");
              eventId = context.setupElement(2005,transform.extensionListType);
              continue;
            }
          } else {
            if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
        }
        // Any unknown state is reset to 0 and the same element is examined again there.
        default: {
          context.levels[context.elementLevel].elementState = 0;
          continue;
        }
      }
    }
    return eventId;
  }
}
