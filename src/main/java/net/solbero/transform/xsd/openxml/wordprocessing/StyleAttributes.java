/*
 * Holds the four optional attributes of a wordprocessing style element (type, styleId, default,
 * customStyle) and steps through its child elements in a fixed order. sendEvent binds the cursor
 * and passes this object to a registered wordprocessing handler, which can then read values on
 * demand through readAttributes. readData clears the loaded flag so the next readAttributes parses
 * again, and unbind writes the field values back into the element buffer. Enumerated values are
 * stored as integers: type goes through the transform's typeMapper, while default and customStyle
 * go through the ST_OnOff mapper, which is fetched once and cached on the transform. moveNextChild
 * keeps a numbered state in the cursor's ParseState, accepts each optional child kind in a set
 * order, and then accepts any number of 3331 children.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Attributes for Style.
**/
public final class StyleAttributes implements Cloneable, CursorState {
  /**
   * Lets reset run markInitialized only on its first call.
   */
  private boolean initialized = false;
  /**
   * Supplies the enumeration mappers, the cached ST_OnOff type and the element sets used for
   * children; readAttributes, writeAttributes and moveNextChild all dereference it.
   */
  final MsooxWordProcessingTransform transform;
  public StyleAttributes(MsooxWordProcessingTransform transform) { this.transform = transform; }
  /**
   * Leaves transform null, so this instance can only be used by code that never reaches the
   * methods that dereference transform.
   */
  public StyleAttributes() { this.transform = null; }
  /**
   * Reads nothing: it only clears loaded, so the next readAttributes call parses again from the
   * cursor bound by sendEvent.
   */
  @Override
  public final void readData(XmlCursor reader) throws java.io.IOException {
    loaded = false;
  }
  /**
   * Calls markInitialized on the first call only, then clears the four presence flags so an
   * element with no attributes leaves every attribute absent. The value fields keep their old
   * contents; only the has flags say whether those values count.
   */
  public final void reset(TransformLookup lookup) throws java.io.IOException {
    if (!this.initialized) markInitialized(lookup);
    /* mark optional values as not present */
    hasType = false;
    hasStyleId = false;
    hasDefault = false;
    hasCustomStyle = false;
  }
  /**
   * Setup hook that runs once; here it only records that setup ran, so reset skips it afterwards.
   */
  private void markInitialized(TransformLookup lookup) throws java.io.IOException {
    this.initialized = true;
  }
  /**
   * Reports the public modified flag, which readAttributes clears on each fresh parse.
   */
  @Override
  public boolean isModified() {
    return modified;
  }
  /**
   * Parses the attributes of the element that the cursor stored by sendEvent is on, at most once
   * per binding; loaded blocks repeat calls until readData or unbind clears it. Requires sendEvent
   * to have set reader and requires a non-null transform.
   */
  public final void readAttributes() throws java.io.IOException {
    if (loaded) return;
    loaded = true;
    modified = false;
    XmlCursor reader = this.reader;
    // The cursor also serves as the lookup, both for reset and for fetching the shared ST_OnOff
    // type.
    TransformLookup lookup = reader;
    reset(lookup);
    // Attribute kinds arrive already resolved to integers. Kinds not listed in the switch are
    // ignored, and a repeated attribute overwrites the earlier value while its flag stays true.
    ElementInfo info = reader.getElementAttributeIds(transform);
    for (int i = 0; i < info.attributeCount; ++i) {
      ElementInfo.AttributeInfo ainfo = info.attributes[i];
      // Each value is a slice of the element's shared buffer, given by offset and length; for
      // example, valueOffset 12 with valueLength 8 selects buffer characters 12 through 19.
      StringBuffer abuf = ainfo.element.buf;
      int vo = ainfo.valueOffset;
      int vl = ainfo.valueLength;
      switch (ainfo.kind) {
        case 3332: { // styleId
          hasStyleId = true;
          // substring copies the slice into its own String, so the value survives later reuse of
          // the buffer.
          styleId = abuf.substring(vo, vo + vl);
          break;
        }
        case 2596: { // type
          hasType = true;
          // Stores the integer that the mapper assigns to the enumeration text; writeAttributes
          // turns it back into text with unmapEnumeration.
          typeValue = transform.typeMapper.mapEnumeration(abuf, vo, vl);
          break;
        }
        case 2599: { // default
          hasDefault = true;
          // ST_OnOff belongs to the shared-types namespace, so it is looked up on first use and
          // cached on the transform; every later use here and in writeAttributes finds it already
          // set.
          if (transform.onOffType == null) transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
          defaultValue = ((EnumerationMapper)transform.onOffType).mapEnumeration(abuf, vo, vl);
          break;
        }
        case 3333: { // customStyle
          hasCustomStyle = true;
          // Uses the same lookup-once step as default, because either attribute may be the first
          // on-off value this transform meets.
          if (transform.onOffType == null) transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
          customStyleValue = ((EnumerationMapper)transform.onOffType).mapEnumeration(abuf, vo, vl);
          break;
        }
      }
    }
  }
  /**
   * Ends the binding. It does nothing unless attributes were parsed; otherwise it clears loaded so
   * a later readAttributes parses again, then writes the field values back into the current
   * element.
   */
  @Override
  public final void unbind() throws java.io.IOException {
    if (!this.loaded) return;
    this.loaded = false;
    XmlCursor reader = this.reader;
    ElementInfo oldElem = reader.levels[reader.elementLevel].element;
    ElementInfo newElem = reader.levels[reader.elementLevel].element;
    // Hands the element's buffer to protectBuffer before writeAttributes appends new attribute
    // text to it.
    reader.protectBuffer(oldElem.buf);
    writeAttributes(reader, newElem, oldElem);
  }
  /**
   * Rebuilds elem from scratch as an element called name in namespace ns, then appends the
   * attributes. The buffer ends up holding the name, then an optional prefix, then for each
   * attribute its value, name and prefix.
   */
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo elem) throws java.io.IOException {
    elem.reset();
    elem.elementOffset = 0;
    elem.buf.append(name);
    elem.elementLength = elem.buf.length();
    elem.elementNamespace = ns;
    // Compares namespaces by identity. When ns is the element's default namespace, no prefix is
    // written and its length is 0; otherwise the resolver's prefix is appended right after the
    // name. Example: name "style" gives elementOffset 0 and elementLength 5, and a one-character
    // prefix would get prefixOffset 5 and prefixLength 1.
    if (elem.elementNamespace == elem.defaultNamespace) {
      elem.prefixLength = 0;
    } else {
      String prefix = elem.mapNamespace(elem.elementNamespace, resolver);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    }
    writeAttributes(lookup, resolver, elem);
  }
  /**
   * Replaces elem's attribute list with one entry for each present attribute, always in the order
   * type, styleId, default, customStyle, whatever order they were read in. It also marks elem
   * modified and sets every entry's kind to 0.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elem) throws java.io.IOException {
    elem.modified = true;
    // Fetches the wordprocessing prefix from the resolver on first need and reuses it for the
    // remaining attributes.
    String prefix = null;
    // Setting the count to 0 discards earlier attributes but keeps their AttributeInfo slots for
    // reuse below; newAttribute is called only for a slot that is still null.
    elem.attributeCount = 0;
    if (hasType) {
      if (elem.attributes[elem.attributeCount] == null) {
        elem.attributes[elem.attributeCount] = elem.newAttribute();
      }
      ElementInfo.AttributeInfo ainfo = elem.attributes[elem.attributeCount];
      ++elem.attributeCount;
      {
        ainfo.kind = 0;
        StringBuffer buf = elem.buf;
        // For each attribute, the value is appended first, then the name, then the prefix, and
        // their offsets are recorded. Example: with a buffer of length 20 and type text of 9
        // characters, valueOffset is 20, valueLength 9, nameOffset 29, nameLength 4 and
        // prefixOffset 33.
        ainfo.valueOffset = buf.length();
        transform.typeMapper.unmapEnumeration(buf, typeValue);
        ainfo.valueLength = buf.length() - ainfo.valueOffset;
        ainfo.nameOffset = buf.length();
        buf.append("type");
        ainfo.nameLength = buf.length() - ainfo.nameOffset;
        if (prefix == null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        ainfo.prefixOffset = buf.length();
        buf.append(prefix);
        ainfo.prefixLength = buf.length() - ainfo.prefixOffset;
        ainfo.namespace = XmlNamespace.openxml_wordprocessing;
      }
    }
    if (hasStyleId) {
      if (elem.attributes[elem.attributeCount] == null) {
        elem.attributes[elem.attributeCount] = elem.newAttribute();
      }
      ElementInfo.AttributeInfo ainfo = elem.attributes[elem.attributeCount];
      ++elem.attributeCount;
      {
        ainfo.kind = 0;
        StringBuffer buf = elem.buf;
        ainfo.valueOffset = buf.length();
        // A styleId that is flagged present but holds null is written with an empty value of
        // length 0.
        if (styleId != null) {
          buf.append(styleId);
        }
        ainfo.valueLength = buf.length() - ainfo.valueOffset;
        ainfo.nameOffset = buf.length();
        buf.append("styleId");
        ainfo.nameLength = buf.length() - ainfo.nameOffset;
        if (prefix == null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        ainfo.prefixOffset = buf.length();
        buf.append(prefix);
        ainfo.prefixLength = buf.length() - ainfo.prefixOffset;
        ainfo.namespace = XmlNamespace.openxml_wordprocessing;
      }
    }
    if (hasDefault) {
      if (elem.attributes[elem.attributeCount] == null) {
        elem.attributes[elem.attributeCount] = elem.newAttribute();
      }
      ElementInfo.AttributeInfo ainfo = elem.attributes[elem.attributeCount];
      ++elem.attributeCount;
      {
        ainfo.kind = 0;
        StringBuffer buf = elem.buf;
        ainfo.valueOffset = buf.length();
        // Uses the same lookup-once step as readAttributes, since writing may come before any read
        // has fetched the type.
        if (transform.onOffType == null) transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
        ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, defaultValue);
        ainfo.valueLength = buf.length() - ainfo.valueOffset;
        ainfo.nameOffset = buf.length();
        buf.append("default");
        ainfo.nameLength = buf.length() - ainfo.nameOffset;
        if (prefix == null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        ainfo.prefixOffset = buf.length();
        buf.append(prefix);
        ainfo.prefixLength = buf.length() - ainfo.prefixOffset;
        ainfo.namespace = XmlNamespace.openxml_wordprocessing;
      }
    }
    if (hasCustomStyle) {
      if (elem.attributes[elem.attributeCount] == null) {
        elem.attributes[elem.attributeCount] = elem.newAttribute();
      }
      ElementInfo.AttributeInfo ainfo = elem.attributes[elem.attributeCount];
      ++elem.attributeCount;
      {
        ainfo.kind = 0;
        StringBuffer buf = elem.buf;
        ainfo.valueOffset = buf.length();
        if (transform.onOffType == null) transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
        ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, customStyleValue);
        ainfo.valueLength = buf.length() - ainfo.valueOffset;
        ainfo.nameOffset = buf.length();
        buf.append("customStyle");
        ainfo.nameLength = buf.length() - ainfo.nameOffset;
        if (prefix == null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        ainfo.prefixOffset = buf.length();
        buf.append(prefix);
        ainfo.prefixLength = buf.length() - ainfo.prefixOffset;
        ainfo.namespace = XmlNamespace.openxml_wordprocessing;
      }
    }
  }
  /**
   * Makes a shallow copy through Object.clone: primitive fields are copied, and references such as
   * transform and styleId are shared. reader is cleared, so the copy is not bound to any cursor
   * until sendEvent binds it. The catch cannot trigger because the class implements Cloneable.
   */
  @Override
  public final Object clone() {
    try {
      StyleAttributes c = (StyleAttributes)super.clone();
      c.reader = null;
      return c;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void setVariables(XmlCursor reader) throws java.io.IOException {
  }
  /**
   * Binds this object to the cursor, which readAttributes and unbind depend on, then sends the
   * start of the element. If a wordprocessing handler is registered, it receives this object and
   * is recorded on the parse state as namespaceHandler; otherwise the generic startElement gets
   * the raw element.
   */
  @Override
  public final void sendEvent(XmlCursor reader) throws java.io.IOException {
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener eventReceiver = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventReceiver != null) {
      ((WordprocessingHandler)eventReceiver).handle(state.elementId, state.element, this);
      state.namespaceHandler = eventReceiver;
    } else {
      reader.eventHandler.startElement(state.element);
    }
  }
  /**
   * Mirrors sendEvent for the end of the element: it calls the handler's afterStyleAttributes if a
   * wordprocessing handler is registered, otherwise the generic endElement. The bound reader is
   * left as it is.
   */
  @Override
  public final void sendEndEvent(XmlCursor reader) throws java.io.IOException {
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener eventReceiver = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventReceiver != null) {
      ((WordprocessingHandler)eventReceiver).afterStyleAttributes(state.elementId, state.element);
    } else {
      reader.eventHandler.endElement(state.element);
    }
  }
  /**
   * Makes the cursor stored by sendEvent active again and returns false, so sendEvent must have
   * bound a cursor first.
   */
  @Override
  public boolean resolveRef(XmlCursor reader, int refType, StreamState state) throws java.io.IOException {
    this.reader = this.reader;
    this.reader.makeActive();
    return false;
  }
  /**
   * Set by readAttributes and cleared by readData and unbind; while it is true, readAttributes
   * returns at once.
   */
  public boolean loaded;
  public boolean modified;
  /**
   * Integer from typeMapper; it counts only while hasType is true.
   */
  public int typeValue;
  public boolean hasType;
  /**
   * Copied attribute text; it counts only while hasStyleId is true.
   */
  public String styleId;
  public boolean hasStyleId;
  /**
   * defaultValue and customStyleValue hold integers from the ST_OnOff mapper and count only while
   * their has flags are true.
   */
  public int defaultValue;
  public boolean hasDefault;
  public int customStyleValue;
  public boolean hasCustomStyle;
  /**
   * Cursor bound by sendEvent, used by readAttributes, unbind and resolveRef, and cleared in
   * clones.
   */
  public XmlCursor reader;
  /**
   * Moves through this element's children one call at a time. The position lives in the cursor's
   * ParseState, so each call resumes where the last one stopped. States 1 to 23 each allow one
   * optional child of a given kind in a fixed order, states 24 to 26 allow any number of 3331
   * children, and state 0 accepts only the end. Returns 0 when the children are exhausted;
   * otherwise it returns setupElement's value for the accepted child.
   */
  @Override
  public final int moveNextChild(XmlCursor reader) throws java.io.IOException {
    ElementInfo einfo;
    ParseState state = reader.levels[reader.elementLevel];
    // If the element one level up is marked empty, nothing is read and 0 is returned.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) return 0;
    // Reads the next child through readElementWithMC; a null result also means there is no child,
    // so 0 is returned.
    einfo = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
    if (einfo == null) {
      return 0;
    }
    state.inPreorder = false;
    // The loop runs while result stays negative. A state that skips its optional child, or that
    // replaces einfo through invalidElement, leaves result at -1, so the same or replacement einfo
    // is tested again.
    int result = -1;
    // Each state accepts one optional child in sequence, then moves on to the next state
    while (result < 0) {
      switch (state.elementState) {
        case 0: { // Only the end of the element is accepted here
          // NOELEMENT ends the walk with 0. Any other element is passed to invalidElement, and
          // whatever that returns is tested again in state 0.
          if (einfo == ElementInfo.NOELEMENT) result = 0;
          else einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
          break;
        }
        // Every numbered case follows this pattern. A qualified child of the expected kind moves
        // the state on and is set up with its element set, and an unqualified one goes to
        // invalidElement. Any other element restores elementIndex from saveCount2 and moves to the
        // next state without consuming einfo. Example: in state 20, a 2473 child passes on to 21,
        // where it is accepted and the state becomes 22.
        case 20: {
          if (einfo.elementKind == 2476) {
            if (einfo == ElementInfo.NOELEMENT) {
              // This branch logs a warning, flags invalid XML on the scrub context if there is
              // one, and drops to state 0, which then allows only the end.
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 2476) {
              if (einfo.qualified) {
                state.elementState = 21;
                result = reader.setupElement(2476, transform.runPropertiesSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            // Restores the index saved by state 24, so skipping an optional child leaves the
            // position count unchanged.
            state.elementIndex = state.saveCount2;
            state.elementState = 21;
          }
          break;
        }
        case 21: {
          if (einfo.elementKind == 2473) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 2473) {
              if (einfo.qualified) {
                state.elementState = 22;
                result = reader.setupElement(2473, transform.tablePropertiesSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 22;
          }
          break;
        }
        case 22: {
          if (einfo.elementKind == 2471) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 2471) {
              if (einfo.qualified) {
                state.elementState = 23;
                result = reader.setupElement(2471, transform.rPrSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 23;
          }
          break;
        }
        case 23: {
          if (einfo.elementKind == 2470) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 2470) {
              if (einfo.qualified) {
                state.elementState = 24;
                result = reader.setupElement(2470, transform.pPrSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            // After 2470 the walk reaches state 24, which opens the run of repeated 3331 children.
            state.elementState = 24;
          }
          break;
        }
        case 24: { // Start of the repeated 3331 children
          // Saves the current index so that skips and the end of the run can restore it, then
          // counts repeats from 0.
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 26;
          break;
        }
        // Entry state: sets recoveryState to 2 and recoveryIndex to 0, then falls through to test
        // for the first child, 2436.
        case 1: {
          state.recoveryState = 2;
          state.recoveryIndex = 0;
        }
        case 2:
        case 3: { // Expect the first child 2436
          if (einfo.elementKind == 2436) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 2436) {
              if (einfo.qualified) {
                state.elementState = 4;
                result = reader.setupElement(2436, transform.nameSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 4;
          }
          break;
        }
        // Reached after each accepted 3331 child; it bumps the repeat count and falls into state
        // 26 to test the next child.
        case 25: {
          state.elementIndex++;
        }
        case 26: {
          if (einfo.elementKind == 3331) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3331) {
              if (einfo.qualified) {
                state.elementState = 25;
                result = reader.setupElement(3331, transform.locksSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            // The first element that is not 3331 ends the run: the saved index is restored and
            // state 0 then allows only the end.
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
          }
          break;
        }
        case 4: {
          if (einfo.elementKind == 3320) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3320) {
              if (einfo.qualified) {
                state.elementState = 5;
                // Children 3320, 3243, 2425 and 3321 are set up with the same nameSet as 2436.
                result = reader.setupElement(3320, transform.nameSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 5;
          }
          break;
        }
        case 5: {
          if (einfo.elementKind == 3243) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3243) {
              if (einfo.qualified) {
                state.elementState = 6;
                result = reader.setupElement(3243, transform.nameSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 6;
          }
          break;
        }
        case 6: {
          if (einfo.elementKind == 2425) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 2425) {
              if (einfo.qualified) {
                state.elementState = 7;
                result = reader.setupElement(2425, transform.nameSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 7;
          }
          break;
        }
        case 7: {
          if (einfo.elementKind == 3321) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3321) {
              if (einfo.qualified) {
                state.elementState = 8;
                result = reader.setupElement(3321, transform.nameSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 8;
          }
          break;
        }
        case 8: {
          if (einfo.elementKind == 3322) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3322) {
              if (einfo.qualified) {
                state.elementState = 9;
                // Children 3322, 2942 and 3324 through 3330 are set up with basedOnSet; 3323 is
                // the only one here that uses linkSet.
                result = reader.setupElement(3322, transform.basedOnSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 9;
          }
          break;
        }
        case 9: {
          if (einfo.elementKind == 2942) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 2942) {
              if (einfo.qualified) {
                state.elementState = 10;
                result = reader.setupElement(2942, transform.basedOnSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 10;
          }
          break;
        }
        case 10: {
          if (einfo.elementKind == 3323) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3323) {
              if (einfo.qualified) {
                state.elementState = 11;
                result = reader.setupElement(3323, transform.linkSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 11;
          }
          break;
        }
        case 11: {
          if (einfo.elementKind == 3324) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3324) {
              if (einfo.qualified) {
                state.elementState = 12;
                result = reader.setupElement(3324, transform.basedOnSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 12;
          }
          break;
        }
        case 12: {
          if (einfo.elementKind == 3325) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3325) {
              if (einfo.qualified) {
                state.elementState = 13;
                result = reader.setupElement(3325, transform.basedOnSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 13;
          }
          break;
        }
        case 13: {
          if (einfo.elementKind == 3326) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3326) {
              if (einfo.qualified) {
                state.elementState = 14;
                result = reader.setupElement(3326, transform.basedOnSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 14;
          }
          break;
        }
        case 14: {
          if (einfo.elementKind == 3327) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3327) {
              if (einfo.qualified) {
                state.elementState = 15;
                result = reader.setupElement(3327, transform.basedOnSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 15;
          }
          break;
        }
        case 15: {
          if (einfo.elementKind == 3328) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3328) {
              if (einfo.qualified) {
                state.elementState = 16;
                result = reader.setupElement(3328, transform.basedOnSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 16;
          }
          break;
        }
        case 16: {
          if (einfo.elementKind == 3329) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3329) {
              if (einfo.qualified) {
                state.elementState = 17;
                result = reader.setupElement(3329, transform.basedOnSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 17;
          }
          break;
        }
        case 17: {
          if (einfo.elementKind == 3330) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3330) {
              if (einfo.qualified) {
                state.elementState = 18;
                result = reader.setupElement(3330, transform.basedOnSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 18;
          }
          break;
        }
        case 18: {
          if (einfo.elementKind == 3103) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 3103) {
              if (einfo.qualified) {
                state.elementState = 19;
                // 3103 is set up with rsidSet. The states that follow take 2475, 2476, 2473, 2471
                // and 2470, each with its own properties set.
                result = reader.setupElement(3103, transform.rsidSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 19;
          }
          break;
        }
        case 19: {
          if (einfo.elementKind == 2475) {
            if (einfo == ElementInfo.NOELEMENT) {
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
            }
            else if (einfo.elementKind == 2475) {
              if (einfo.qualified) {
                state.elementState = 20;
                result = reader.setupElement(2475, transform.paragraphPropertiesSet);
              } else {
                einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
              }
            } else {
              einfo = reader.invalidElement(einfo, 33457, 33458, 33459);
            }
          } else {
            state.elementIndex = state.saveCount2;
            state.elementState = 20;
          }
          break;
        }
        // Any state not listed is reset to 0, so the loop then accepts only the element's end.
        default: {
          reader.levels[reader.elementLevel].elementState = 0;
          break;
        }
      }
    }
    return result;
  }
}
