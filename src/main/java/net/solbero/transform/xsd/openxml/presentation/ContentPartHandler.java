/*
 * Reads, rewrites and validates a content-part element. Its `id` and `bwMode` attributes become
 * `hasId`/`idValue` and `hasBwMode`/`bwMode`, and its children must come as `nvContentPartPr`
 * followed by `xfrm`. `sendEvent` captures the cursor that `readAttributes`, `unbind` and
 * `resolveRef` later use, and routes start and end events to a registered presentation-namespace
 * handler when there is one. `moveNextChild` runs a state machine kept in the cursor's
 * `ParseState`, setting up at most one child handler per call and returning 0 once the element
 * ends. Foreign types and name ids are resolved on first need and cached on the shared transform.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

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

public final class ContentPartHandler
    implements Cloneable, CursorState {

  /**
   * `readAttributes` sets this and returns early while it is set; `readData` and `unbind` clear
   * it, so attributes are parsed once per activation.
   */
  public boolean active;
  public boolean modified;
  /**
   * Stored by `sendEvent` and cleared on clones; `readAttributes`, `unbind` and `resolveRef`
   * dereference it.
   */
  public XmlCursor reader;

  // Constructor
  public ContentPartHandler(MsooxPresentationTransform transformArg) {
    transform = transformArg;
  }

  /**
   * Leaves `transform` null; `readAttributes` and `moveNextChild` dereference it, so they need the
   * other constructor.
   */
  public ContentPartHandler() {
    transform = null;
  }

  @Override
  public final void readData(XmlCursor reader) throws IOException {
    active = false;
  }

  // Attribute data
  public boolean hasId;
  /**
   * Kept only when `hasId` is true; `reset` clears the flag but not the value.
   */
  public String idValue;
  public boolean hasBwMode;
  /**
   * Index produced by the `ST_BlackWhiteMode` foreign mapper; meaningful only while `hasBwMode` is
   * true.
   */
  public int bwMode;

  // Reset (initialize)
  public final void reset(TransformLookup lookup) throws IOException {
    // The first call runs `markInitialized`; later calls only clear the attribute flags.
    if(!initialized) {
      markInitialized(lookup);
    }

    // Attributes
    hasId = false;
    hasBwMode = false;
  }

  private boolean initialized = false;

  /**
   * Only records that initialization happened; the lookup argument is not used.
   */
  private void markInitialized(TransformLookup lookup) throws IOException {
    initialized = true;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  public final void readAttributes() throws IOException {
    if (active) {
      return;
    }
    this.active = true;
    this.modified = false;

    XmlCursor reader = this.reader;

    // The cursor is passed as the lookup, and flags left over from a previous element are cleared
    // before parsing.
    reset(reader);

    // Read elementInfo
    ElementInfo elementInfo = reader.getElementAttributeIds(transform);

    // Read attributes
    for(int i = 0; i < elementInfo.attributeCount; i++) {
      // Read attribute
      ElementInfo.AttributeInfo attrInfo = elementInfo.attributes[i];

      // The value lives in the buffer of the attribute's owning element, at `valueOffset` for
      // `valueLength` characters.
      StringBuffer buf = attrInfo.element.buf;
      int valueOffset = attrInfo.valueOffset;
      int valueLength = attrInfo.valueLength;
      // Unknown kinds are ignored; a repeated attribute overwrites the earlier value.
      switch(attrInfo.kind) {
        case 4141: // id=""
          this.hasId = true;
          // Copies the characters out of the shared buffer, so later reuse of that buffer does not
          // change `idValue`.
          this.idValue = buf.substring(valueOffset, valueOffset+valueLength);
          break;
        case 12509: // bwMode=""
          this.hasBwMode = true;
          // Resolved once from the drawing-main namespace and cached on the transform, where
          // `writeAttributes` reuses it.
          if (transform.blackWhiteModeType == null) {
            transform.blackWhiteModeType = reader.getForeignType(
                XmlNamespace.openxml_drawing_main, "ST_BlackWhiteMode");
          }

          // Transform to data type
          this.bwMode = ((EnumerationMapper)transform.blackWhiteModeType).mapEnumeration(buf, valueOffset, valueLength);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public final void unbind() throws IOException {
    if (!active) {
      return;
    }
    this.active = false;

    XmlCursor reader = this.reader;
    // Both locals refer to the same current-level element info, which `writeAttributes` rewrites.
    ElementInfo reuseElementInfo = reader.levels[reader.elementLevel].element;
    ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

    // Protect original value from buffer reuse.
    reader.protectBuffer(elementInfo.buf);

    // Rewrites the element's attribute list from the stored fields.
    writeAttributes(reader, elementInfo, reuseElementInfo);
  }

  // Write data
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver,
    XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException {
    // Reset elementInfo
    elementInfo.reset();
    elementInfo.elementOffset = 0;

    // Write element name
    elementInfo.buf.append(elementName);
    elementInfo.elementLength = elementInfo.buf.length();

    // Write prefix and namespace
    elementInfo.elementNamespace = elementNamespace;
    if(elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    }
    else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }

    // Write attributes
    writeAttributes(lookup, namespaceResolver, elementInfo);
  }

  // Write attributes
  public final void writeAttributes(TransformLookup lookup,
      NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
    ElementInfo.AttributeInfo attrInfo;
    StringBuffer buf;
    String prefix;

    // Restarting the count at 0 reuses existing attribute slots, so the array must have room for
    // two entries when both flags are set.
    elementInfo.modified = true;
    elementInfo.attributeCount = 0;

    // Write attributes
    if (this.hasId)
    {
      // Slots are allocated only when empty, so repeated writes reuse earlier `AttributeInfo`
      // objects.
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }
      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      // Each attribute appends value, then name, then prefix; with `idValue` `rId3` appended at
      // buffer length L, `valueLength` is 4, `nameOffset` is L+4, `nameLength` is 2 and
      // `prefixOffset` is L+6.
      attrInfo.kind = 0;
      // Write attribute value
      buf = elementInfo.buf;
      attrInfo.valueOffset = buf.length();
      // A null `idValue` still writes the attribute, with an empty value of length 0.
      if (this.idValue != null)
        buf.append(this.idValue);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // Reserve write space for attribute 'id'
      attrInfo.nameOffset = buf.length();
      buf.append("id");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // Reserve write space for attribute namespace prefix. Map namespace.
      attrInfo.namespace = XmlNamespace.openxml_office_relref;
      // `id` is written in the `openxml_office_relref` namespace, so a prefix is always mapped and
      // appended for it.
      prefix = elementInfo.mapNamespace(attrInfo.namespace, namespaceResolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
    }

    if (this.hasBwMode)
    {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }
      attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      // Write attribute value
      buf = elementInfo.buf;
      attrInfo.valueOffset = buf.length();
      // Transform to a string
      if (transform.blackWhiteModeType == null) {
        // Resolves the same cached foreign type as `readAttributes`, here through the lookup, in
        // case writing happens before any read.
        transform.blackWhiteModeType = lookup.getForeignType(
            XmlNamespace.openxml_drawing_main, "ST_BlackWhiteMode");
      }

      ((EnumerationMapper)transform.blackWhiteModeType).unmapEnumeration(buf, this.bwMode);

      // The value length is whatever text the foreign mapper appended for `bwMode`.
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // Reserve write space for attribute 'bwMode'
      attrInfo.nameOffset = buf.length();
      buf.append("bwMode");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // Reserve write space for attribute namespace prefix. Map namespace.
      attrInfo.namespace = XmlNamespace.ms_2010_ppt_main;
      // `bwMode` is written in the `ms_2010_ppt_main` namespace, which differs from the `id`
      // attribute's namespace.
      prefix = elementInfo.mapNamespace(attrInfo.namespace, namespaceResolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
    }
  }

  @Override
  public final Object clone() {
    try {
      // Shallow copy: the clone shares `transform` and `idValue` with the original but gets its
      // own flags and `bwMode`.
      ContentPartHandler o = (ContentPartHandler)super.clone();
      // Clear reader which is specific to the stream being read
      o.reader = null;
      return o;
    } catch(CloneNotSupportedException e) {
      // This class implements `Cloneable`, so `super.clone` does not throw here.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor reader) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;

    ParseState parseState = reader.levels[reader.elementLevel];
    ElementInfo elementInfo = parseState.element;

    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    // The registered handler receives this object in place of the generic start event, and is
    // recorded on the parse state for this level.
    if(namespaceHandler != null) {
      ((PresentationHandler)namespaceHandler).handleTimeConditionListHandler(
        parseState.elementId, elementInfo, this);
      // Stored on the level's parse state, so later processing at this depth can find the handler
      // chosen here.
      parseState.namespaceHandler = namespaceHandler;
    }
    else {
      // Starting element event
      reader.eventHandler.startElement(elementInfo);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int recoveryIndex, StreamState recoveryState) throws IOException {
    // Reactivates the cursor captured in sendEvent, not the one passed in
    this.reader.makeActive();

    // Requires `sendEvent` to have stored a cursor first, since `this.reader` is dereferenced.
    return false;
  }

  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState parseState = reader.levels[reader.elementLevel];
    ElementInfo elementInfo = parseState.element;

    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if(namespaceHandler != null) {
      ((PresentationHandler)namespaceHandler).endTimeConditionListHandler(
        parseState.elementId, elementInfo);
    }
    else {
      // End element event
      reader.eventHandler.endElement(elementInfo);
    }
  }

  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    // Stays negative until a child handler is set up or the element ends; the loop below exits
    // only when it is non-negative.
    int id = -1;
    ParseState parseState = reader.levels[reader.elementLevel];
    ElementInfo elementParent = reader.levels[reader.elementLevel-1].element;

    // Skip children
    if(elementParent.elementEmpty) {
      // An empty parent has no children to read, so 0 is returned without touching the state.
      return 0;
    }

    // Read element and look for children
    ElementInfo elementInfo = reader.readElementWithMC(transform, false, 16619, 16620, 16621);
    // No element was read, so the call ends with 0 and the state is left unchanged.
    if(elementInfo == null) {
      return 0;
    }

    parseState.inPreorder = false;

    // Process states until a child is set up or the element ends
    while(id < 0) {

      // Element state specific processing
      switch(parseState.elementState) {

        // End-only state: each unexpected element goes to `invalidElement`, which supplies the
        // next element to test, until the end arrives and the result becomes 0.
        case 0: {
          // Only the end of the element is expected
          if(elementInfo != ElementInfo.NOELEMENT) {
            elementInfo = reader.invalidElement(elementInfo, 16619, 16620, 16621);
            continue;
          }

          // Current element has no more children
          id = 0;
          continue;
        }

        // First entry sets recovery state 2 at index 0, then checks for `nvContentPartPr` exactly
        // as state 2 does.
        case 1:
          // Set recovery fields
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          // fall through

        case 2: {
          // Look for content part non-visual element
          if(!isNonVisualElement(reader, elementInfo)) {
            // Set element index to re-try if end of current element reached
            parseState.elementIndex = parseState.saveCount1;
            // State 0 then treats this element as invalid and keeps looking for the end.
            parseState.elementState = 0;
            continue;
          }
          break;
        }

        // Goes straight to the `nvContentPartPr` checks after the switch, without the state-2
        // lookahead.
        case 3:
          break;

        case 4: {
          // Look for xfrm element
          if(elementInfo == ElementInfo.NOELEMENT) {
            // Ending before `xfrm` logs a warning, marks scrubbing as having met invalid XML, and
            // falls back to state 0, which then returns 0.
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            parseState.elementState = 0;
            continue;
          }

          // An element other than `xfrm`, or one with the right kind but unqualified, is passed to
          // `invalidElement`, and the check repeats in state 4 with the next element.
          if(elementInfo.elementKind != 12498 /* xfrm */) {
            // Invalid XML
            elementInfo = reader.invalidElement(elementInfo, 16619, 16620, 16621);
            continue;
          }

          // Verify that element is not in the wrong namespace
          if(!elementInfo.qualified) {
            elementInfo = reader.invalidElement(elementInfo, 16619, 16620, 16621);
            continue;
          }

          // After `xfrm` only the end is expected, so the next call returns 0 once it arrives.
          parseState.elementState = 0;

          // Need to create handler
          if (transform.transform2DType == null)
            transform.transform2DType = reader.getForeignType(
                "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Transform2D");
          // The type comes from the drawing-main namespace and the name id from the PowerPoint
          // 2010 namespace; both are cached on the transform after the first lookup.
          if (transform.xfrmNameId == -1)
            transform.xfrmNameId = reader.getForeignNameId(
                "http://schemas.microsoft.com/office/powerpoint/2010/main", "xfrm");

          // Create xfrm element handler
          id = reader.setupElement(transform.xfrmNameId, transform.transform2DType);
          // With a non-negative id the loop exits, so this call returns the `xfrm` handler's id.
          continue;
        }

        // Unknown states become 0, so the element is then read to its end.
        default:
          // Reset element state to normal
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
      } // switch(parseState.elementState)

      // Expect the content part non-visual element
      if(elementInfo == ElementInfo.NOELEMENT) {
        // Reached from states 2 and 3; an early end is logged and flagged, and state 0 then
        // returns 0.
        if (reader.hasLogger()) {
          reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
        }
        if (reader.hasScrubContext()) {
          reader.getScrubContext().hasInvalidXML = true;
        }
        parseState.elementState = 0;
        continue;
      }

      // Wrong or unqualified elements are skipped through `invalidElement`, and the loop retries
      // in the same state.
      if(elementInfo.elementKind != 12508 /* nvContentPartPr */) {
        // Invalid XML
        elementInfo = reader.invalidElement(elementInfo, 16619, 16620, 16621);
        continue;
      }

      // Verify that element is not in the wrong namespace
      if(!elementInfo.qualified) {
        elementInfo = reader.invalidElement(elementInfo, 16619, 16620, 16621);
        continue;
      }

      // xfrm is expected next
      parseState.elementState = 4;

      // Trace of `<nvContentPartPr/><xfrm/>` from state 1: the first call sets up this handler and
      // moves to state 4, the second sets up `xfrm` and moves to state 0, and the third returns 0
      // at the end.
      if (transform.nvContentPartPrType == null)
        transform.nvContentPartPrType = reader.getForeignType(
            "http://schemas.microsoft.com/office/powerpoint/2010/main", "CT_ContentPartNonVisual");
      if (transform.nvContentPartPrNameId == -1)
        transform.nvContentPartPrNameId = reader.getForeignNameId(
            "http://schemas.microsoft.com/office/powerpoint/2010/main", "nvContentPartPr");

      id = reader.setupElement(transform.nvContentPartPrNameId, transform.nvContentPartPrType);
    }

    // Either a child handler id from `setupElement`, or 0 when the element has ended.
    return id;
  }

  /**
   * Only the `nvContentPartPr` kind counts as a match; any other kind, including the no-element
   * marker, returns false.
   */
  private boolean isNonVisualElement(XmlCursor reader,
      ElementInfo elementInfo) throws IOException {
    switch(elementInfo.elementKind) {
      case 12508: // nvContentPartPr
        return true;

      default: // Not found
        return false;
    } // switch(elementInfo.elementKind)
  }

  /**
   * Shared with the rest of the presentation transform; lazily resolved types and name ids are
   * cached here for every handler that uses it.
   */
  final MsooxPresentationTransform transform;

}
