/*
 * Holds the attributes of a slide-layout element and walks its child elements in schema order.
 * Each of the six attributes has a current value, a default parsed once from literal text, and a
 * has-flag that records whether it is present. loadAttributes fills these lazily from the cursor
 * stored by sendEvent, and unbind or write serialises only the flagged attributes back into the
 * element buffer. moveNextChild is a state machine over ParseState.elementState: it hands each
 * accepted child to cursor.setupElement together with a binder kept on the shared transform, and
 * passes children that break the expected sequence to cursor.invalidElement.
 */
package net.solbero.transform.xsd.openxml.presentation;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class SlideLayout implements Cloneable, CursorState {

  //--- Start definition of variables derived from the XML Schema ---

  public boolean showMasterSp, showMasterSpDefault;
  /**
   * A has-flag is true only when the attribute came from the input or was set by a caller.
   * writeAttributes emits an attribute only when its flag is set, so a default value is never
   * written out on its own.
   */
  public boolean hasShowMasterSp;

  public boolean showMasterPhAnim, showMasterPhAnimDefault;
  public boolean hasShowMasterPhAnim;

  public String matchingName, matchingNameDefault;
  public boolean hasMatchingName;

  /**
   * Holds an enumeration code from stSlideLayoutType, not the attribute text; it is written back
   * through the same mapper's unmapEnumeration.
   */
  public int type, typeDefault;
  public boolean hasType;

  public boolean preserve, preserveDefault;
  public boolean hasPreserve;

  public boolean userDrawn, userDrawnDefault;
  public boolean hasUserDrawn;

  //--- End definition of variables derived from the XML Schema ---

  // indicates if default attributes already set
  private boolean defaultsLoaded = false;

  /**
   * Needed for the type attribute's mapping. The no-argument constructor leaves it null, so
   * initDefaults and the type handling need an instance built with a transform.
   */
  final  MsooxPresentationTransform transform;
  public XmlCursor context;
  /**
   * parsed marks that attributes were loaded from context and may need writing back.
   * loadAttributes sets it, and readData and unbind clear it.
   */
  public boolean parsed, modified;

  public SlideLayout(MsooxPresentationTransform transform) {
    this.transform = transform;
  }

  public SlideLayout() {
    transform = null;
  }

  public final void readData(XmlCursor cursor) throws java.io.IOException {
    // Dropping the loaded state makes the next loadAttributes reparse at the new cursor position.
    parsed = false;
  }

  public final void resetToDefaults(TransformLookup transform) throws java.io.IOException {
    // Defaults are computed once per instance. After that, each reset only copies them and clears
    // all six has-flags.
    if (!defaultsLoaded) {initDefaults(transform);}
    showMasterSp = showMasterSpDefault;
    hasShowMasterSp = false;
    showMasterPhAnim = showMasterPhAnimDefault;
    hasShowMasterPhAnim = false;
    matchingName = matchingNameDefault;
    hasMatchingName = false;
    type = typeDefault;
    hasType = false;
    preserve = preserveDefault;
    hasPreserve = false;
    userDrawn = userDrawnDefault;
    hasUserDrawn = false;

  }

  private void initDefaults(TransformLookup lookup) throws java.io.IOException{
    StringBuffer temp;
    // Defaults go through the same binders as input text, so a default and a parsed value of the
    // same text are equal. For example, "true" here gives the same boolean as showMasterSp="true"
    // in the input.
    temp = new StringBuffer("true");
    showMasterSpDefault = XsdBinding.bindBoolean(temp, 0, temp.length());
    temp = new StringBuffer("true");
    showMasterPhAnimDefault = XsdBinding.bindBoolean(temp, 0, temp.length());
    temp = new StringBuffer("");
    matchingNameDefault = temp.substring(0, temp.length() - 0);
    temp = new StringBuffer("cust");
    // The type default is the enumeration code for "cust" as returned by the transform's
    // stSlideLayoutType mapper; this is why initDefaults needs transform to be set.
    typeDefault = this.transform.stSlideLayoutType.mapEnumeration(temp, 0, temp.length());
    temp = new StringBuffer("false");
    preserveDefault = XsdBinding.bindBoolean(temp, 0, temp.length());
    temp = new StringBuffer("false");
    userDrawnDefault = XsdBinding.bindBoolean(temp, 0, temp.length());

    defaultsLoaded = true;
  }

  public boolean isModified() {return modified;}

  //--- Attribute Handling ---

  public final void loadAttributes() throws java.io.IOException {
    // Repeated calls do nothing until unbind or readData clears parsed; modified starts out false
    // for each load.
    if (parsed) {return;}
    parsed = true;
    modified = false;
    XmlCursor cursor = context;
    // Resetting first makes attributes missing from this element fall back to their defaults with
    // has-flags false, instead of keeping values from a previously bound element.
    resetToDefaults(cursor);
    // Each attribute gets a kind number. The switch below matches the six kinds this element knows
    // and ignores every other kind.
    ElementInfo elementInfo = cursor.getElementAttributeIds(transform);
    for (int i = 0; i < elementInfo.attributeCount; i++) {
      ElementInfo.AttributeInfo attributeInfo = elementInfo.attributes[i];
      StringBuffer buf = attributeInfo.element.buf;
      int offset = attributeInfo.valueOffset;
      int length = attributeInfo.valueLength;
      switch (attributeInfo.kind) {
      case 512: {
        hasShowMasterSp = true;
        showMasterSp     = XsdBinding.bindBoolean(buf, offset, length); 
        break;
      }
      case 513: {
        hasShowMasterPhAnim = true;
        showMasterPhAnim     = XsdBinding.bindBoolean(buf, offset, length); 
        break;
      }
      case 560: {
        hasMatchingName = true;
        // matchingName is copied out of the shared buffer as a String, while the booleans and type
        // are converted to values.
        matchingName     = buf.substring(offset, offset + length); 
        break;
      }
      case 55: {
        hasType = true;
        type     = this.transform.stSlideLayoutType.mapEnumeration(buf, offset, length); 
        break;
      }
      case 561: {
        hasPreserve = true;
        preserve     = XsdBinding.bindBoolean(buf, offset, length); 
        break;
      }
      case 482: {
        hasUserDrawn = true;
        userDrawn     = XsdBinding.bindBoolean(buf, offset, length); 
        break;
      }
      }
    }
  }

  public final void unbind() throws java.io.IOException {
    if (!parsed) {return;}
    parsed = false;
    XmlCursor cursor = context;
    // Both locals read the same level, so the attributes are written into the buffer of the
    // element being unbound.
    ElementInfo parentElement = cursor.levels[cursor.elementLevel].element;
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    // The buffer is protected before writeAttributes appends to it.
    cursor.protectBuffer(parentElement.buf);
    writeAttributes(cursor, elementInfo, parentElement);
  }

  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String localName, ElementInfo elementInfo) throws java.io.IOException {
    elementInfo.reset();
    // write rebuilds the element from scratch: it resets it, puts the local name at offset 0, adds
    // a prefix only for a non-default namespace, and then appends the attributes.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
    elementInfo.elementLength = elementInfo.buf.length()- elementInfo.elementOffset;
    elementInfo.elementNamespace = elementNamespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length()- elementInfo.prefixOffset;
    }
    writeAttributes(lookup, resolver, elementInfo);
  }

  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo parentElement) throws java.io.IOException {
    // attributeCount restarts at 0, so the attribute list is replaced by the flagged attributes in
    // a fixed order (showMasterSp, showMasterPhAnim, matchingName, type, preserve, userDrawn),
    // whatever the input order was.
    parentElement.modified = true;
    ElementInfo.AttributeInfo elementInfo = null;
    parentElement.attributeCount = 0;
    if (hasShowMasterSp) {
      // An existing attribute slot is reused; newAttribute is called only when the slot is still
      // null.
      if (parentElement.attributes[parentElement.attributeCount] == null) {
        elementInfo = parentElement.newAttribute();
        parentElement.attributes[parentElement.attributeCount] = elementInfo;
      }
      ElementInfo.AttributeInfo i = parentElement.attributes[parentElement.attributeCount++];
      // Every written attribute gets kind 0 rather than the kind numbers that loadAttributes
      // matches on.
      i.kind = 0;
      StringBuffer buf = parentElement.buf;
      // The value text is appended before the name, and both are located by offset and length. For
      // example, with a 20-character buffer and showMasterSp false, the value "false" starts at 20
      // with length 5, and the name starts at 25 with length 12.
      i.valueOffset= buf.length();
      buf.append(showMasterSp);
      i.valueLength= buf.length()- i.valueOffset;
      i.nameOffset= buf.length();
      buf.append("showMasterSp");
      i.nameLength= buf.length()- i.nameOffset;
      // A prefix length of 0 and unknownNamespace make the attribute an unprefixed name.
      i.prefixLength = 0;
      i.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasShowMasterPhAnim) {
      if (parentElement.attributes[parentElement.attributeCount] == null) {
        elementInfo = parentElement.newAttribute();
        parentElement.attributes[parentElement.attributeCount] = elementInfo;
      }
      ElementInfo.AttributeInfo i = parentElement.attributes[parentElement.attributeCount++];
      i.kind = 0;
      StringBuffer buf = parentElement.buf;
      i.valueOffset= buf.length();
      buf.append(showMasterPhAnim);
      i.valueLength= buf.length()- i.valueOffset;
      i.nameOffset= buf.length();
      buf.append("showMasterPhAnim");
      i.nameLength= buf.length()- i.nameOffset;
      i.prefixLength = 0;
      i.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasMatchingName) {
      if (parentElement.attributes[parentElement.attributeCount] == null) {
        elementInfo = parentElement.newAttribute();
        parentElement.attributes[parentElement.attributeCount] = elementInfo;
      }
      ElementInfo.AttributeInfo i = parentElement.attributes[parentElement.attributeCount++];
      i.kind = 0;
      StringBuffer buf = parentElement.buf;
      i.valueOffset= buf.length();
      // A null matchingName writes an empty value; the attribute is still emitted because
      // hasMatchingName is set.
      if (matchingName != null) {buf.append(matchingName);}
      i.valueLength= buf.length()- i.valueOffset;
      i.nameOffset= buf.length();
      buf.append("matchingName");
      i.nameLength= buf.length()- i.nameOffset;
      i.prefixLength = 0;
      i.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasType) {
      if (parentElement.attributes[parentElement.attributeCount] == null) {
        elementInfo = parentElement.newAttribute();
        parentElement.attributes[parentElement.attributeCount] = elementInfo;
      }
      ElementInfo.AttributeInfo i = parentElement.attributes[parentElement.attributeCount++];
      i.kind = 0;
      StringBuffer buf = parentElement.buf;
      i.valueOffset= buf.length();
      // The code in type is turned back into text by the same mapper that produced it in
      // loadAttributes.
      transform.stSlideLayoutType.unmapEnumeration(buf, type);
      i.valueLength= buf.length()- i.valueOffset;
      i.nameOffset= buf.length();
      buf.append("type");
      i.nameLength= buf.length()- i.nameOffset;
      i.prefixLength = 0;
      i.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasPreserve) {
      if (parentElement.attributes[parentElement.attributeCount] == null) {
        elementInfo = parentElement.newAttribute();
        parentElement.attributes[parentElement.attributeCount] = elementInfo;
      }
      ElementInfo.AttributeInfo i = parentElement.attributes[parentElement.attributeCount++];
      i.kind = 0;
      StringBuffer buf = parentElement.buf;
      i.valueOffset= buf.length();
      buf.append(preserve);
      i.valueLength= buf.length()- i.valueOffset;
      i.nameOffset= buf.length();
      buf.append("preserve");
      i.nameLength= buf.length()- i.nameOffset;
      i.prefixLength = 0;
      i.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasUserDrawn) {
      if (parentElement.attributes[parentElement.attributeCount] == null) {
        elementInfo = parentElement.newAttribute();
        parentElement.attributes[parentElement.attributeCount] = elementInfo;
      }
      ElementInfo.AttributeInfo i = parentElement.attributes[parentElement.attributeCount++];
      i.kind = 0;
      StringBuffer buf = parentElement.buf;
      i.valueOffset= buf.length();
      buf.append(userDrawn);
      i.valueLength= buf.length()- i.valueOffset;
      i.nameOffset= buf.length();
      buf.append("userDrawn");
      i.nameLength= buf.length()- i.nameOffset;
      i.prefixLength = 0;
      i.namespace = XmlNamespace.unknownNamespace;
    }
  }

  //--- Reference Hooks ---

  public void setVariables(XmlCursor cursor) throws java.io.IOException {
  }

  //--- Cloning Hooks ---

  public final Object clone() {
    try {
      // Object.clone copies every field, including the transform reference. context is then
      // cleared, so the copy is not tied to the original's cursor until its own sendEvent.
      SlideLayout result = (SlideLayout)super.clone();
      result.context = null;
      return result;
    } catch (CloneNotSupportedException e) {
      // This cannot be reached, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  //--- Event Hooks ---

  public final void sendEvent(XmlCursor cursor) throws java.io.IOException {
    // The cursor stored here is the one that loadAttributes, unbind and resolveRef later work on.
    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).handleSlideLayoutHandler(state.elementId, state.element, this);
      // The handler is kept on this level's ParseState only on this path; the generic path leaves
      // namespaceHandler unchanged.
      state.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor cursor) throws java.io.IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).endSlideLayoutHandler(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(XmlCursor cursor, int attributeId, StreamState streamState) throws java.io.IOException {
    // This always returns false; its only effect is to make the stored context cursor active
    // again.
    XmlCursor current = context;
    boolean result = false;
    this.context = current;
    context.makeActive();
    return result;
  }

  // Steps through the child elements in schema order; out-of-order children are reported as invalid.
  public final int moveNextChild(XmlCursor cursor) throws java.io.IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    // An empty parent has no children, so no child element is requested.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
      return 0;
    }
    // The three numbers passed here are passed unchanged to every invalidElement call below. A
    // null result from the read ends the walk with 0.
    ElementInfo startElement = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
    if (startElement == null) {return 0;}
    state.inPreorder = false;
    // result stays negative while a case only changes state or skips an invalid element. Each
    // continue re-enters the switch with the updated state or element, and a case that accepts a
    // child or reaches the end sets result and leaves the loop.
    int result = -1;
    // For example, take children commonSlideData and then an extension list. The first call
    // accepts 2526 in state 2 and moves to 4. The next call reads 2044, passes 4, 6, 7 and 8 on
    // kind mismatches, accepts it in 9 and sets state 0. The call after that sees NOELEMENT in
    // state 0 and returns 0.
    while (result < 0) {
      switch (state.elementState) {
      case 0: {
        // In state 0 only the end of children is acceptable. Any further element goes to
        // invalidElement, which supplies the next element to try.
        if (startElement != ElementInfo.NOELEMENT) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        result = 0;          break;
      }
      case 1: {
        // State 1 sets the recovery fields and then falls through into the same check as states 2
        // and 3.
        state.recoveryState = 2;
        state.recoveryIndex = 0;
      }
      case 2:
      case 3: {
        ;
        // The first child, kind 2526 (commonSlideData), is required. Reaching the end here logs a
        // warning when a logger exists, flags the scrub context as invalid XML, and finishes in
        // state 0.
        if (startElement == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {cursor.getLogger().logWarning("The element '"+ cursor.getFullPath() +"' ended invalidly");}
          if (cursor.hasScrubContext()) {cursor.getScrubContext().hasInvalidXML = true;}
          state.elementState = 0;
          continue;
        }
        if (startElement.elementKind != 2526) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        if (!startElement.qualified) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        // After the required child, the walk goes on at state 4 with the optional children in this
        // order: 2511, 2120, 2527, 2559, 2044.
        state.elementState = 4;
        result = cursor.setupElement(2526, transform.commonSlideData);
        break;
      }
      case 4: {
        // State 4 tests for a color mapping override. If there is none it goes straight to state
        // 6; otherwise it falls through into state 5.
        if (!isColorMappingOverride(cursor, startElement)) {
          state.elementIndex = state.saveCount2;
          state.elementState = 6;
          continue;
        }
      }
      case 5: {
        // An optional state skips itself when the element kind differs and moves to the next state
        // with the same element, so a missing optional child costs no read.
        if (startElement.elementKind != 2511) {
          state.elementIndex = state.saveCount3;
          state.elementState = 6;
          continue;
        }
        if (startElement == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {cursor.getLogger().logWarning("The element '"+ cursor.getFullPath() +"' ended invalidly");}
          if (cursor.hasScrubContext()) {cursor.getScrubContext().hasInvalidXML = true;}
          state.elementState = 0;
          continue;
        }
        if (startElement.elementKind != 2511) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        if (!startElement.qualified) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        state.elementState = 6;
        // The foreign DrawingML type is looked up only once and then cached on the shared
        // transform.
        if (transform.colorMappingOverrideType == null) {transform.colorMappingOverrideType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ColorMappingOverride");}
        result = cursor.setupElement(2511, transform.colorMappingOverrideType);
        break;
      }
      case 6: {
        if (startElement.elementKind != 2120) {
          state.elementIndex = state.saveCount2;
          state.elementState = 7;
          continue;
        }
        if (startElement == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {cursor.getLogger().logWarning("The element '"+ cursor.getFullPath() +"' ended invalidly");}
          if (cursor.hasScrubContext()) {cursor.getScrubContext().hasInvalidXML = true;}
          state.elementState = 0;
          continue;
        }
        if (startElement.elementKind != 2120) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        if (!startElement.qualified) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        state.elementState = 7;
        result = cursor.setupElement(2120, transform.slideTransition);
        break;
      }
      case 7: {
        if (startElement.elementKind != 2527) {
          state.elementIndex = state.saveCount2;
          state.elementState = 8;
          continue;
        }
        if (startElement == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {cursor.getLogger().logWarning("The element '"+ cursor.getFullPath() +"' ended invalidly");}
          if (cursor.hasScrubContext()) {cursor.getScrubContext().hasInvalidXML = true;}
          state.elementState = 0;
          continue;
        }
        if (startElement.elementKind != 2527) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        if (!startElement.qualified) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        state.elementState = 8;
        result = cursor.setupElement(2527, transform.slideTiming);
        break;
      }
      case 8: {
        if (startElement.elementKind != 2559) {
          state.elementIndex = state.saveCount2;
          state.elementState = 9;
          continue;
        }
        if (startElement == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {cursor.getLogger().logWarning("The element '"+ cursor.getFullPath() +"' ended invalidly");}
          if (cursor.hasScrubContext()) {cursor.getScrubContext().hasInvalidXML = true;}
          state.elementState = 0;
          continue;
        }
        if (startElement.elementKind != 2559) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        if (!startElement.qualified) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        state.elementState = 9;
        result = cursor.setupElement(2559, transform.headerFooter);
        break;
      }
      case 9: {
        if (startElement.elementKind != 2044) {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue;
        }
        if (startElement == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {cursor.getLogger().logWarning("The element '"+ cursor.getFullPath() +"' ended invalidly");}
          if (cursor.hasScrubContext()) {cursor.getScrubContext().hasInvalidXML = true;}
          state.elementState = 0;
          continue;
        }
        if (startElement.elementKind != 2044) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        if (!startElement.qualified) {
          startElement = cursor.invalidElement(startElement, 16619, 16620, 16621);
          continue;
        }
        // The extension list comes last, so accepting it returns to state 0, where only the end of
        // children is accepted.
        state.elementState = 0;
        result = cursor.setupElement(2044, transform.extensionListModify);
        break;
      }
      default: {
        // An unknown state value is reset to 0 and the loop runs again, so it then behaves like
        // the end state.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
      }
    }
    // The result is the value of cursor.setupElement for an accepted child, or 0 when the children
    // are done.
    return result;
  }

  private boolean isColorMappingOverride(XmlCursor cursor, ElementInfo elementInfo) throws java.io.IOException {
    switch (elementInfo.elementKind) {
    case 2511: {
      // Only kind 2511 counts as a color mapping override; every other kind returns false.
      return true;
    }
    default: {
      return false;
    }
    }
  }
}
