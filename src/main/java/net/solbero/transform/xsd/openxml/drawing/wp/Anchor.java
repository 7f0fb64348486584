/*
 * Holds the eleven attribute values of one element (four distances, a stacking height and several
 * layout flags), writes them into an ElementInfo's shared character buffer, and steps a cursor
 * through the element's children in a fixed order. write lays down the tag, adds a mapped prefix
 * when the namespace is not the element's default, and then calls writeAttributes. sendEvent
 * stores the cursor in context and passes the start of the element to a namespace handler or to
 * the cursor's generic handler; sendEndEvent does the same for the end. moveNextChild keeps its
 * position as a state number in the cursor's ParseState, so each call resumes where the previous
 * one stopped. Foreign schema types and one name id are fetched on first use and cached on the
 * shared transform object.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class Anchor implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * Cleared by readData and by unbind; unbind rewrites the attributes only while this is true.
   */
  public boolean dirty;
  public boolean modified;
  /**
   * Shared object that holds the child types used by moveNextChild and the cache fields it fills
   * on first use. It is null when the no-argument constructor is used, and moveNextChild reads it,
   * so such instances must not be used to walk children.
   */
  final DrawingWpTransform transform;
  private boolean unusedFlag = false;
  /**
   * Each optional attribute pairs a value with a has-flag. writeAttributes writes the value only
   * when its flag is true, so a distance of 0 with a false flag is left out instead of being
   * written as 0.
   */
  public long distTop;         // Optional Attribute
  public boolean hasDistTop;       // Attribute Flag
  public long distBottom;      // Optional Attribute
  public boolean hasDistBottom;    // Attribute Flag
  public long distLeft;        // Optional Attribute
  public boolean hasDistLeft;      // Attribute Flag
  public long distRight;       // Optional Attribute
  public boolean hasDistRight;     // Attribute Flag
  public boolean simplePos;    // Optional Attribute
  public boolean hasSimplePos;     // Attribute Flag
  /**
   * Required attributes have no flag and are always written, even while they still hold the
   * default 0 or false.
   */
  public long relativeHeight;  // Required Attribute
  public boolean behindDoc;    // Required Attribute
  public boolean locked;       // Required Attribute
  public boolean layoutInCell; // Required Attribute
  public boolean hidden;       // Optional Attribute
  public boolean hasHidden;        // Attribute Flag
  public boolean allowOverlap; // Required Attribute
  /**
   * Cursor stored by sendEvent. unbind and resolveRef read it, so sendEvent must run before them,
   * and clone sets it to null so a copy starts without a cursor.
   */
  public net.solbero.core.xml.XmlCursor context;
  public Anchor(DrawingWpTransform transform) {
    this.transform = transform;
  }
  public Anchor() {
    transform = null;
  }
  /**
   * Reads nothing from the cursor. It only clears dirty, so a later unbind rewrites nothing until
   * dirty is set again.
   */
  public final void readData(XmlCursor cur) throws java.io.IOException {    dirty = false;
  }
  public boolean isModified() { return modified; }
  /**
   * Writes pending attribute values back to the element at the cursor's current level. It returns
   * at once when dirty is false, and it clears the flag before writing so each change is written
   * once.
   */
  public final void unbind() throws java.io.IOException {
    if(!dirty) return;
    dirty = false;
    ElementInfo el = context.levels[context.elementLevel].element;
    ElementInfo nel = context.levels[context.elementLevel].element;
    // The element's buffer is protected before writeAttributes appends attribute text to it.
    context.protectBuffer(nel.buf);
    writeAttributes(context,nel,el);
  }
  /**
   * Builds a start tag in el from scratch. The tag name starts at offset 0, an optional prefix
   * follows it, and writeAttributes then appends the attribute values and names; each piece is
   * tracked by an offset and a length into the same buffer.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String tag, ElementInfo el) throws java.io.IOException {
    // reset runs first so that offsets and attribute counts left from an earlier use of el are not
    // kept.
    el.reset();
    el.elementOffset = 0;
    el.buf.append(tag);
    // The tag length is taken as the whole buffer length, which depends on reset leaving the
    // buffer empty; with an empty buffer, the tag "anchor" gives elementLength 6.
    el.elementLength = el.buf.length();
    el.elementNamespace = ns;
    // No prefix is written when the element's namespace is the default one. Otherwise the
    // resolver's prefix is appended after the tag, so a 6-character tag followed by a 2-character
    // prefix gives prefixOffset 6 and prefixLength 2.
    if(el.elementNamespace == el.defaultNamespace) {el.prefixLength = 0;}
    else {
      String prefix = el.mapNamespace(el.elementNamespace,resolver);
      el.prefixOffset = el.buf.length();
      el.buf.append(prefix);
      el.prefixLength = el.buf.length() - el.prefixOffset;
    }
    writeAttributes(lookup,resolver,el);
  }
  // Attributes:
  // Attribute: "distT" Optional
  // Attribute: "distB" Optional
  // Attribute: "distL" Optional
  // Attribute: "distR" Optional
  // Attribute: "simplePos" Optional
  // Attribute: "relativeHeight" Required
  // Attribute: "behindDoc" Required
  // Attribute: "locked" Required
  // Attribute: "layoutInCell" Required
  // Attribute: "hidden" Optional
  // Attribute: "allowOverlap" Required
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo el) throws java.io.IOException {
    // Rebuilds the attribute list from index 0 and marks el modified. The order is distT, distB,
    // distL, distR, simplePos, relativeHeight, behindDoc, locked, layoutInCell, hidden,
    // allowOverlap, and an optional attribute is skipped when its flag is false.
    el.modified = true;
    ElementInfo.AttributeInfo att;
    StringBuffer buf;
    // Resetting the count reuses the attribute slots from earlier writes; the array itself is not
    // cleared.
    el.attributeCount = 0;
    // Attribute: "distT" (Long)
    if(hasDistTop) {
      // Slots are created on first need and kept for reuse. As a precondition, the attributes
      // array must have room for every attribute written, which is up to eleven.
      if(el.attributes[el.attributeCount] == null) {
        el.attributes[el.attributeCount] = el.newAttribute();
      }
      att = el.attributes[el.attributeCount];
      el.attributeCount++;
      att.kind=0;
      buf = el.buf;
      // Each value is appended before its name, and the offsets and lengths, not the buffer order,
      // link the two. A long is written as decimal text, so distTop 114300 appends 6 characters
      // and valueLength becomes 6.
      att.valueOffset = buf.length();
      buf.append(distTop);
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("distT");
      att.nameLength = buf.length() - att.nameOffset;
      // Attributes are written without a prefix and with the unknown-namespace marker.
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute: "distB" (Long)
    if(hasDistBottom) {
      if(el.attributes[el.attributeCount] == null) {
        el.attributes[el.attributeCount] = el.newAttribute();
      }
      att = el.attributes[el.attributeCount];
      el.attributeCount++;
      att.kind=0;
      buf = el.buf;
      att.valueOffset = buf.length();
      buf.append(distBottom);
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("distB");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute: "distL" (Long)
    if(hasDistLeft) {
      if(el.attributes[el.attributeCount] == null) {
        el.attributes[el.attributeCount] = el.newAttribute();
      }
      att = el.attributes[el.attributeCount];
      el.attributeCount++;
      att.kind=0;
      buf = el.buf;
      att.valueOffset = buf.length();
      buf.append(distLeft);
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("distL");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute: "distR" (Long)
    if(hasDistRight) {
      if(el.attributes[el.attributeCount] == null) {
        el.attributes[el.attributeCount] = el.newAttribute();
      }
      att = el.attributes[el.attributeCount];
      el.attributeCount++;
      att.kind=0;
      buf = el.buf;
      att.valueOffset = buf.length();
      buf.append(distRight);
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("distR");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute: "simplePos" (Boolean)
    if(hasSimplePos) {
      if(el.attributes[el.attributeCount] == null) {
        el.attributes[el.attributeCount] = el.newAttribute();
      }
      att = el.attributes[el.attributeCount];
      el.attributeCount++;
      att.kind=0;
      buf = el.buf;
      att.valueOffset = buf.length();
      // A boolean is appended as the text true or false, so valueLength becomes 4 or 5.
      buf.append(simplePos);
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("simplePos");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute: "relativeHeight" (Long)
    if(el.attributes[el.attributeCount] == null) {
      el.attributes[el.attributeCount] = el.newAttribute();
    }
    att = el.attributes[el.attributeCount];
    el.attributeCount++;
    att.kind=0;
    buf = el.buf;
    att.valueOffset = buf.length();
    buf.append(relativeHeight);
    att.valueLength = buf.length() - att.valueOffset;
    att.nameOffset = buf.length();
    buf.append("relativeHeight");
    att.nameLength = buf.length() - att.nameOffset;
    att.prefixLength = 0;
    att.namespace = XmlNamespace.unknownNamespace;
    // Attribute: "behindDoc" (Boolean)
    if(el.attributes[el.attributeCount] == null) {
      el.attributes[el.attributeCount] = el.newAttribute();
    }
    att = el.attributes[el.attributeCount];
    el.attributeCount++;
    att.kind=0;
    buf = el.buf;
    att.valueOffset = buf.length();
    buf.append(behindDoc);
    att.valueLength = buf.length() - att.valueOffset;
    att.nameOffset = buf.length();
    buf.append("behindDoc");
    att.nameLength = buf.length() - att.nameOffset;
    att.prefixLength = 0;
    att.namespace = XmlNamespace.unknownNamespace;
    // Attribute: "locked" (Boolean)
    if(el.attributes[el.attributeCount] == null) {
      el.attributes[el.attributeCount] = el.newAttribute();
    }
    att = el.attributes[el.attributeCount];
    el.attributeCount++;
    att.kind=0;
    buf = el.buf;
    att.valueOffset = buf.length();
    buf.append(locked);
    att.valueLength = buf.length() - att.valueOffset;
    att.nameOffset = buf.length();
    buf.append("locked");
    att.nameLength = buf.length() - att.nameOffset;
    att.prefixLength = 0;
    att.namespace = XmlNamespace.unknownNamespace;
    // Attribute: "layoutInCell" (Boolean)
    if(el.attributes[el.attributeCount] == null) {
      el.attributes[el.attributeCount] = el.newAttribute();
    }
    att = el.attributes[el.attributeCount];
    el.attributeCount++;
    att.kind=0;
    buf = el.buf;
    att.valueOffset = buf.length();
    buf.append(layoutInCell);
    att.valueLength = buf.length() - att.valueOffset;
    att.nameOffset = buf.length();
    buf.append("layoutInCell");
    att.nameLength = buf.length() - att.nameOffset;
    att.prefixLength = 0;
    att.namespace = XmlNamespace.unknownNamespace;
    // Attribute: "hidden" (Boolean)
    if(hasHidden) {
      if(el.attributes[el.attributeCount] == null) {
        el.attributes[el.attributeCount] = el.newAttribute();
      }
      att = el.attributes[el.attributeCount];
      el.attributeCount++;
      att.kind=0;
      buf = el.buf;
      att.valueOffset = buf.length();
      buf.append(hidden);
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("hidden");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    // Attribute: "allowOverlap" (Boolean)
    if(el.attributes[el.attributeCount] == null) {
      el.attributes[el.attributeCount] = el.newAttribute();
    }
    att = el.attributes[el.attributeCount];
    el.attributeCount++;
    att.kind=0;
    buf = el.buf;
    att.valueOffset = buf.length();
    buf.append(allowOverlap);
    att.valueLength = buf.length() - att.valueOffset;
    att.nameOffset = buf.length();
    buf.append("allowOverlap");
    att.nameLength = buf.length() - att.nameOffset;
    att.prefixLength = 0;
    att.namespace = XmlNamespace.unknownNamespace;
  }
  /**
   * Makes a shallow copy through Object.clone. context is set to null so the copy does not share
   * the cursor, while the transform reference is shared.
   */
  public final Object clone() {
    try {
      Anchor copy = (Anchor) super.clone();
      copy.context = null; return copy;
    }
    catch (CloneNotSupportedException e) {
      // Anchor implements Cloneable, so super.clone does not throw here.
      throw new Error("Can't happen???"); // Can't happen.
    }
  }
  /**
   * Does nothing for this element.
   */
  public void setVariables(XmlCursor cur)  throws java.io.IOException {  }
  /**
   * Stores the cursor in context before dispatching, for later use by unbind and resolveRef. A
   * handler registered for the drawing wp namespace receives the element id, the element and this
   * object, and is recorded on the level's ParseState; without one, the cursor's generic handler
   * receives only the element.
   */
  public final void sendEvent(XmlCursor cur) throws java.io.IOException {
    context = cur;
    ParseState state = cur.levels[cur.elementLevel];
    ElementEventListener handler = cur.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if(handler != null) {
      ((BaseWpEventHandler)handler).startElement(state.elementId,state.element,this);
      state.namespaceHandler = handler;
    }
    else {
      cur.eventHandler.startElement(state.element);
    }
  }
  /**
   * Looks up the handler again in the same way as sendEvent and leaves context unchanged.
   */
  public final void sendEndEvent(XmlCursor cur) throws java.io.IOException {
    ParseState state = cur.levels[cur.elementLevel];
    ElementEventListener handler = cur.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if(handler != null) {
      ((BaseWpEventHandler)handler).endElement(state.elementId,state.element);
    }
    else {
      cur.eventHandler.endElement(state.element);
    }
  }
  /**
   * Activates the cursor held in context, does not use its arguments, and returns false.
   */
  public boolean resolveRef(XmlCursor cur, int elementDepth, StreamState sstate) throws java.io.IOException {
    context = context;
    context.makeActive();
    return false;
  }
  /**
   * Returns the index from setupElement for the next valid child, or 0 when there is no child to
   * read. Each pass checks the element against the kind expected by state.elementState; a match
   * advances the state and sets up the child, which ends the loop, while a mismatch gets a
   * replacement from invalidElement and the same state tries again.
   */
  public final int moveNextChild(XmlCursor cur) throws java.io.IOException {
    ParseState state = cur.levels[cur.elementLevel];
    // When the element one level up is marked elementEmpty, 0 is returned without reading
    // anything.
    if (cur.levels[cur.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    ElementInfo element = cur.readElementWithMC(transform,false,8059,8060,8061);
    if (element == null) return 0;
    state.inPreorder = false;
    int selectedIndex;
    selectedIndex = -1;
    while (selectedIndex < 0) {
      switch (state.elementState) {
        // State 0 ends the walk. At the end of the children it returns 0; any other element is
        // passed to invalidElement, and the loop repeats until that call yields NOELEMENT.
        case 0:
          if (element == ElementInfo.NOELEMENT) return 0;
          element = cur.invalidElement(element,8059,8060,8061);
          continue;
        // State 1 sets recovery state 2 and recovery index 0, then falls through to the check for
        // the first child.
        case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;
        case 2:
        case 3:
          // If the children end while a required child is still expected, the code logs a warning
          // when a logger exists, flags invalid XML on the scrub context, and drops to state 0,
          // which returns 0.
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          // Both the kind and the qualified flag must match. A wrong kind or an unqualified name
          // is treated as invalid instead of being matched against a later state.
          if (element.elementKind != 2048) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          // The state advances before setupElement, so the next call expects the following child.
          // The required children run in this sequence: kind 2048 leads to state 4, kind 2049 to
          // state 5, kind 2050 to state 6, and kind 2005 to state 7.
          state.elementState = 4;
          // The CT_Point2D type from the drawing main namespace is looked up once and then reused
          // from transform.
          if(transform.spareType5 == null) {
            transform.spareType5 = cur.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_Point2D");
          }
          selectedIndex = cur.setupElement(2048,transform.spareType5);
          continue;
        case 4:
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2049) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 5;
          selectedIndex = cur.setupElement(2049,transform.posHType);
          continue;
        case 5:
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2050) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 6;
          selectedIndex = cur.setupElement(2050,transform.posVType);
          continue;
        case 6:
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2005) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 7;
          if(transform.spareType1 == null) {
            transform.spareType1 = cur.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_PositiveSize2D");
          }
          selectedIndex = cur.setupElement(2005,transform.spareType1);
          continue;
        // Kind 2006 is optional. Any other kind moves to state 8 without consuming the element and
        // restores elementIndex from saveCount2, so state 8 examines the same element again.
        case 7:
          if (element.elementKind != 2006) {
            state.elementIndex = state.saveCount2;
            state.elementState = 8;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2006) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 8;
          selectedIndex = cur.setupElement(2006,transform.effectExtentType);
          continue;
        // States 8 and 9 choose the wrap state from the element's kind without consuming the
        // element. For example, kind 2025 selects state 12, whose check then accepts it.
        case 8:
        case 9:
          state.elementState = stateForElement(cur,element); continue;
        // States 10 to 14 each accept only the kind that led to them, and all of them go on to
        // state 15, so at most one wrap child is consumed.
        case 10:
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2023) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 15;
          selectedIndex = cur.setupElement(2023,transform.wrapNoneType);
          continue;
        case 11:
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2024) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 15;
          selectedIndex = cur.setupElement(2024,transform.wrapSquareType);
          continue;
        case 12:
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2025) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 15;
          selectedIndex = cur.setupElement(2025,transform.wrapTightType);
          continue;
        case 13:
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2026) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 15;
          selectedIndex = cur.setupElement(2026,transform.wrapThroughType);
          continue;
        case 14:
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2027) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 15;
          selectedIndex = cur.setupElement(2027,transform.wrapTopBottomType);
          continue;
        // Kind 2007 is required after the wrap choice, and its CT_NonVisualDrawingProps type is
        // cached in spareType2.
        case 15:
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2007) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 16;
          if(transform.spareType2 == null) {
            transform.spareType2 = cur.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_NonVisualDrawingProps");
          }
          selectedIndex = cur.setupElement(2007,transform.spareType2);
          continue;
        // Kind 2008 is optional and is handled as in state 7: any other kind moves to state 17 and
        // restores elementIndex from saveCount2 without consuming the element.
        case 16:
          if (element.elementKind != 2008) {
            state.elementIndex = state.saveCount2;
            state.elementState = 17;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2008) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          state.elementState = 17;
          if(transform.spareType3 == null) {
            transform.spareType3 = cur.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_NonVisualGraphicFrameProperties");
          }
          selectedIndex = cur.setupElement(2008,transform.spareType3);
          continue;
        case 17:
          if (element == ElementInfo.NOELEMENT) {
            if (cur.hasLogger()) {
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            }
            if (cur.hasScrubContext()) cur.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          // Kind 4009 is required at this point.
          if (element.elementKind != 4009) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          if (element.qualified == false) {
            element = cur.invalidElement(element,8059,8060,8061);
            continue;
          }
          // After the graphic only the Word 2010 drawing sizes may follow (state 18); any other
          // child is invalid.
          state.elementState = 18;
          // The graphic child is set up with the name id from getForeignNameId instead of its
          // kind. That id is cached in depthMarker, where -1 means it has not been fetched yet.
          if(transform.spareType4 == null) {
            transform.spareType4 = cur.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_GraphicalObject");
          }
          if(transform.depthMarker == -1) {
            transform.depthMarker = cur.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main","graphic");
          }
          selectedIndex = cur.setupElement(transform.depthMarker,transform.spareType4);
          continue;
        // wp14:sizeRelH and wp14:sizeRelV (Word 2010 and later) are set up with the type and id
        // that namespace gives its element; anything else is handled as in state 0.
        case 18:
          if (element != ElementInfo.NOELEMENT && element.qualified
              && element.elementNamespace == XmlNamespace.ms_2010_word_drawing
              && (element.name().equals("sizeRelH") || element.name().equals("sizeRelV"))) {
            // State 18 is left unchanged here, so both names, and repeats of either, are accepted
            // in any order until some other element arrives. The name id and the type are looked
            // up on every call and are not cached.
            selectedIndex = cur.setupElement(cur.getForeignNameId(XmlNamespace.ms_2010_word_drawing,element.name()),
                cur.getForeignTypeViaElement(XmlNamespace.ms_2010_word_drawing,element.name()));
            continue;
          }
          state.elementState = 0;
          continue;
        // An unknown state number resets to 0; selectedIndex is still negative, so the loop
        // continues in state 0.
        default:
          cur.levels[cur.elementLevel].elementState = 0;
      }
    }
    // Reached only after some state has set selectedIndex to a value of 0 or more.
    return selectedIndex;
  }
  /**
   * Maps the five wrap kinds 2023 to 2027 to states 10 to 14 in order. Any other kind gives 15, so
   * when no wrap child is present the walk goes straight to the kind 2007 check; cur is not used.
   */
  private int stateForElement(XmlCursor cur, ElementInfo element) throws java.io.IOException {
    switch(element.elementKind) {
      case 2023:
        return 10;
      case 2024:
        return 11;
      case 2025:
        return 12;
      case 2026:
        return 13;
      case 2027:
        return 14;
    }
    return 15;
  }
}
