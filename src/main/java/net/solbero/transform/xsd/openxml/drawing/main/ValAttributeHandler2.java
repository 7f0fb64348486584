/*
 * Reads, holds and writes the hex-coded "val" attribute of one drawing element, and checks that
 * element's children against 28 element kinds. A cursor drives it. sendEvent stores the cursor in
 * context and passes the element to the namespace handler. readValue then lazily decodes the
 * attribute into value, and unbind or write put value back into an ElementInfo buffer through
 * writeValueAttribute. The active flag links these steps: readValue works only when active is
 * false, unbind only when it is true, and readData clears it so the next readValue reloads.
 * moveNextChild runs a state machine kept in the cursor's ParseState, so its progress carries over
 * between calls.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import java.nio.ByteBuffer;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
* Handles the "val" attribute.
*/
public final class ValAttributeHandler2 implements Cloneable, CursorState {

  /**
   * Schema transform that supplies the id tables given to getElementAttributeIds and
   * readElementWithMC, and the type objects given to setupElement. It is null for instances built
   * with the no-argument constructor.
   */
  final DrawingMainTransform transform;
  

  /** Attribute active flag. */
  public boolean active;

  /** Handler modified flag. */
  public boolean modified;
  
  /** Decoded value of the "val" attribute. */
  public ByteBuffer value;

  
  /** Current cursor context. */
  public XmlCursor context;
  
  
  /** Handler initialized flag. */
  private boolean initialized = false;

  /**
   * Creates a new instance.
   */
  public ValAttributeHandler2(final DrawingMainTransform transform) {
    super();
    // The transform is fixed at construction, because the final field cannot be reassigned later.
    this.transform = transform;
    
  }
  
  /**
  * Creates an empty instance.
  */
  public ValAttributeHandler2() {
    super();
    // Leaves transform null, yet moveNextChild reads type fields from transform whenever it
    // accepts a child element.
    this.transform = null;
    
  }

  /** Ensures complete initialization of this handler. */
  public final void ensureInitialized(
      final TransformLookup lookup) throws IOException {
    // Guards initialize so it runs at most once per instance. super.clone copies the flag, so a
    // clone of an initialized handler skips initialization too.
    if (!this.initialized) {
      this.initialize(lookup);
    }
  }

  /** Initializes this handler. */
  private void initialize(final TransformLookup lookup) throws IOException {
    // Initialization only records that it happened; the lookup argument is not consulted.
    this.initialized = true;
  }
  
  @Override
  public boolean isModified() {
    // readValue resets this flag to false whenever it loads the attribute from the cursor.
    return modified;
  }

  @Override
  public final void readData(final XmlCursor context) throws IOException {
    // Marks the cached attribute as stale instead of reading now, so the next readValue sees
    // active false and decodes again. The cursor argument is not stored; readValue uses the one
    // saved by sendEvent.
    this.active = false;
  }

  /**
  * Reads element and attributes into handler.
  */
  public final void readValue() throws IOException {
    
    // Ensure loaded.
    if(this.active) 
      return;
    
    this.active = true;
    // modified is reset on each load, so isModified reports false right after readValue.
    this.modified = false;
    // Uses the cursor saved by sendEvent, so readValue must follow sendEvent or context is null
    // here.
    final XmlCursor context = this.context;
            
    // Ensure initialization.
    this.ensureInitialized(
       context);

    // Read element and attributes.
    final ElementInfo elementInfo = 
        context.getElementAttributeIds(
            this.transform);
    // Scans every parsed attribute, but only kind 0x0040 is taken and others are ignored. If that
    // kind appears twice, the later one overwrites value. If it is absent, value keeps whatever it
    // held before.
    for(int i = 0; i < elementInfo.attributeCount; i++) {
      final AttributeInfo info = elementInfo.attributes[i];
      // The attribute text is not copied out; the offset and length index into the element's
      // shared buffer.
      final StringBuffer buf = info.element.buf;
      final int valueOffset = info.valueOffset;
      final int valueLength = info.valueLength;
      switch(info.kind) {
        case 0x0040: // value
          this.value = HexCodec.decode(buf, valueOffset, valueLength);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public final void unbind() throws IOException {
    
    // If not loaded, nothing to do.
    if (!this.active) return;
    // Cleared first, so a second unbind does nothing until readValue loads the attribute again.
    this.active = false;
    
    // Prepare to write element.
    final XmlCursor context = this.context;
    // Both locals refer to the same ElementInfo of the current level, so the attribute is written
    // back into the element it was read from.
    final ElementInfo elementInfo = context.levels[
        context.elementLevel].element;
    final ElementInfo attributes = context.levels[
        context.elementLevel].element;
    // The buffer is protected on the cursor before writeValueAttribute appends the attribute text
    // into it.
    context.protectBuffer(elementInfo.buf);
    
    // Write value contained in field.
    this.writeValueAttribute(
        context, attributes, elementInfo);
  }
  
  @Override
  public final void write(final TransformLookup state, 
      final NamespaceResolver resolver, final XmlNamespace elementNamespace, 
      final String tag, final ElementInfo elementInfo) throws IOException {

    // The tag starts at offset 0, and elementLength is the whole buffer length after the append.
    // With the tag "srgbClr", for example, elementLength becomes 7, so the buffer must be empty
    // after reset for the length to match the tag.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(tag);
    elementInfo.elementLength = 
        elementInfo.buf.length();
    elementInfo.elementNamespace = elementNamespace;
    // Identity comparison of namespace objects: an element in the default namespace needs no
    // prefix, and prefixLength 0 marks it unprefixed.
    if (elementInfo.elementNamespace == 
        elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      final String prefix = 
          elementInfo.mapNamespace(
              elementInfo.elementNamespace, resolver);
      // The prefix is appended after the tag in the same buffer, and its offset and length record
      // where it sits. With tag "srgbClr" (7 characters) and prefix "a", prefixOffset is 7 and
      // prefixLength is 1.
      elementInfo.prefixOffset = 
          elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = 
          elementInfo.buf.length() 
              - elementInfo.prefixOffset;
    }
    
    // Write value contained in field.
    this.writeValueAttribute(state, 
      resolver, elementInfo);
  }
  
  /**
   * Replaces all attributes of elementInfo with a single "val" attribute built from value. In the
   * buffer the value text comes first, then the name, each found by offset and length. If value is
   * null, the value part has length zero but the attribute is still produced. Example: with a
   * buffer of length 20 and an encoded value of 6 characters, valueOffset is 20, valueLength 6,
   * nameOffset 26 and nameLength 3.
   */
  public final void writeValueAttribute(final TransformLookup state, 
      final NamespaceResolver resolver, 
      final ElementInfo elementInfo) throws IOException {
    
    // Forwarding method to write field to attributes.
    elementInfo.modified = true;
    final Object context = null;
    // Resetting the count discards earlier attributes, while the slot objects already in the array
    // are reused.
    elementInfo.attributeCount = 0;
    
    // Write value field to "val" attribute.
    if (elementInfo.attributes[
          elementInfo.attributeCount] == null) {
      // A slot object is allocated only on first use, so repeated writes keep the same
      // AttributeInfo instance.
      elementInfo.attributes[
        elementInfo.attributeCount] = 
            elementInfo.newAttribute();
    }
    final AttributeInfo attributeInfo = 
        elementInfo.attributes[
          elementInfo.attributeCount];
    // The count is bumped before the fields are filled, so slot 0 is always the one written and
    // attributeCount ends at 1.
    elementInfo.attributeCount++;
    attributeInfo.kind = 0;
    final StringBuffer buf = elementInfo.buf;
    attributeInfo.valueOffset = buf.length();
    if (this.value != null) {
      HexCodec.encode(
        this.value, buf);
    }
    attributeInfo.valueLength = 
      buf.length() - attributeInfo.valueOffset;
    attributeInfo.nameOffset = 
      buf.length();
    buf.append("val");
    attributeInfo.nameLength = 
      buf.length() - attributeInfo.nameOffset;
    // No prefix and the unknown namespace, so the attribute name is the bare "val".
    attributeInfo.prefixLength = 0;
    attributeInfo.namespace = 
      XmlNamespace.unknownNamespace;
  }
  
  @Override
  public final Object clone() {
    
    // Clone method.
    try {
      // super.clone copies every field shallowly, so the clone shares value and transform with the
      // original and starts with the same flags.
      final ValAttributeHandler2 clone = 
          (ValAttributeHandler2)
          super.clone();
      // The clone is detached from any cursor and needs sendEvent before readValue, unbind or
      // resolveRef can use context.
      clone.context = null;
      return clone;
    } catch(final CloneNotSupportedException e) {
      // The class implements Cloneable, so super.clone does not throw here; the catch only
      // satisfies the checked exception.
      throw new Error("Can't happen???");
    }
  }
  
  /**
   * No per-cursor variables are kept, so this override is empty.
   */
  @Override
  public void setVariables(final XmlCursor context) throws IOException {
    
  }
  
  @Override
  public final void sendEvent(final XmlCursor cursor) throws IOException {
      
    // readValue, unbind and resolveRef all rely on the cursor stored here.
    this.context = cursor;
    final ParseState parseState = cursor.levels[cursor.elementLevel];
    // When a handler is registered for the drawing main namespace, it receives the element with
    // this object attached and is recorded on the parse state. Otherwise the cursor's generic
    // listener gets a plain start-element event.
    final ElementEventListener eventHandler = 
        cursor.getEventHandler(
            XmlNamespace.openxml_drawing_main);
    if (eventHandler != null) {
      ((DrawingMainHandler) eventHandler).handle(
          parseState.elementId, 
          parseState.element, this);
      // Recording the handler on the level lets code that holds this ParseState find the namespace
      // handler that took the element.
      parseState.namespaceHandler = eventHandler;
    }
    else {
      cursor.eventHandler.startElement(
          parseState.element);
    }
  }
  
  @Override
  public final void sendEndEvent(final XmlCursor cursor) 
    throws IOException {
    
    final ParseState parseState = cursor.levels[cursor.elementLevel];
    final ElementEventListener eventHandler = 
      cursor.getEventHandler(
        XmlNamespace.openxml_drawing_main);
    // Mirrors sendEvent: the namespace handler is told the element ended, or else the generic
    // listener gets endElement. The handler is looked up again, not read from
    // parseState.namespaceHandler.
    if (eventHandler != null) {
      ((DrawingMainHandler) eventHandler).enterValAttributeHandler2(
        parseState.elementId, 
            parseState.element);
    }
    else {
      cursor.eventHandler.endElement(
          parseState.element);
    }
  }
  
  @Override
  public boolean resolveRef(final XmlCursor cursor, 
      final int fieldId, final StreamState target) throws IOException {

    // Reactivates the cursor saved by sendEvent. The incoming cursor, fieldId and target are not
    // used, and the result is always false.
    final XmlCursor context = this.context;
    boolean finished = false;
    this.context = context;
    this.context.makeActive();
    return finished;
  }

  /**
   * Advances to the next child of the current element. It returns 0 when no further child is
   * accepted, or the result of setupElement for an accepted child. The state lives in
   * parseState.elementState: 0 ends or rejects, 4 and 5 choose a checking state through
   * stateForElement, and 6 to 33 each accept one element kind with its type. The loop repeats
   * until result is not negative.
   */
  @Override
  public final int moveNextChild(final XmlCursor cursor) throws IOException {
    
    // Read the next child element and set it up according to its kind.
    final ParseState parseState = cursor.levels[cursor.elementLevel];
    // The parent is one level below, which needs elementLevel to be at least 1. An empty parent
    // has no children, so nothing is read and 0 is returned.
    final int parentLevel = cursor.elementLevel - 1;
    final ParseState parentState = cursor.levels[parentLevel];
    if (parentState.element.elementEmpty) {
      return 0;
    }
    ElementInfo elementInfo = cursor.readElementWithMC(transform, false, 
      9275, 9276, 9277);
    // Null means nothing could be read, so the method returns 0 before touching any parse state.
    if (elementInfo == null) {
      return 0;
    }
    parseState.inPreorder = false;
    // -1 keeps the loop running; only a branch that sets result to 0 or more ends it.
    int result = -1;
    while (result < 0) {
      switch (parseState.elementState) {
        // State 0: a real element here is unexpected and goes to invalidElement, whose return
        // value replaces it. Only the end marker NOELEMENT ends the loop with result 0.
        case 0x00:
          if (elementInfo != ElementInfo.NOELEMENT)
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          else
            result = 0;
          continue;
        // States 1 to 3 break out of the switch into the recovery step below; state 1 also sets
        // recovery state 2 at index 0.
        case 0x01:
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          break;
        case 0x02:
          break;
        case 0x03:
          break;
        case 0x04:
          // Intentional fall-through: state 4 counts the previous child, then state 5 maps the
          // current element kind to its checking state. An unknown kind maps to 0.
          parseState.elementIndex++;
        case 0x05:
          parseState.elementState = this.stateForElement(cursor, elementInfo);
          continue;
        case 0x06:
          // States 6 to 33 share one pattern. The end marker here means the parent ended early: a
          // warning is logged and the scrub context flagged when present, and state 0 then ends
          // the loop with 0. A wrong kind or an unqualified name goes to invalidElement, and the
          // same state checks the replacement. A match sets state 4 and has the cursor set up the
          // child with this kind's type.
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2071) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            // State 4 stays in place for the next call, which increments elementIndex and then
            // maps the newly read child through state 5.
            parseState.elementState = 4;
            result = cursor.setupElement(2071, this.transform.positiveFixedPercentageType);
          }
          continue;
        case 0x07:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2072) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2072, this.transform.positiveFixedPercentageType);
          }
          continue;
        case 0x08:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2073) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            // Kind 2073 uses the complement transform type, not a percentage type.
            result = cursor.setupElement(2073, this.transform.complementTransformType);
          }
          continue;
        case 0x09:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2074) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            // Kind 2074 uses the inverse transform type.
            result = cursor.setupElement(2074, this.transform.inverseTransformType);
          }
          continue;
        case 0x0a:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2075) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            // Worked case: an element of kind 2075 reaches state 5, stateForElement returns 10
            // (0x0a), and this branch sets it up with the grayscale transform type.
            result = cursor.setupElement(2075, this.transform.grayscaleTransformType);
          }
          continue;
        case 0x0b:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2076) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2076, this.transform.positiveFixedPercentageType);
          }
          continue;
        case 0x0c:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2077) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            // Kind 2077 uses the fixed percentage type, while 2071, 2072 and 2076 use the positive
            // fixed percentage type.
            result = cursor.setupElement(2077, this.transform.fixedPercentageType);
          }
          continue;
        case 0x0d:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2078) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2078, this.transform.positivePercentageType);
          }
          continue;
        case 0x0e:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2079) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            // Kinds 2079 and 2080 take angle types: 2079 the positive fixed angle type and 2080
            // the plain angle type.
            result = cursor.setupElement(2079, this.transform.positiveFixedAngleType);
          }
          continue;
        case 0x0f:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2080) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2080, this.transform.angleType);
          }
          continue;
        case 0x10:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2081) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2081, this.transform.positivePercentageType);
          }
          continue;
        case 0x11:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2082) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            // Kinds 2082 to 2096 all use percentageType; only the kind number passed to
            // setupElement differs between these branches.
            result = cursor.setupElement(2082, this.transform.percentageType);
          }
          continue;
        case 0x12:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2083) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2083, this.transform.percentageType);
          }
          continue;
        case 0x13:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2084) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2084, this.transform.percentageType);
          }
          continue;
        case 0x14:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2085) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2085, this.transform.percentageType);
          }
          continue;
        case 0x15:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2086) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2086, this.transform.percentageType);
          }
          continue;
        case 0x16:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2087) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2087, this.transform.percentageType);
          }
          continue;
        case 0x17:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2088) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2088, this.transform.percentageType);
          }
          continue;
        case 0x18:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2089) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2089, this.transform.percentageType);
          }
          continue;
        case 0x19:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2090) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2090, this.transform.percentageType);
          }
          continue;
        case 0x1a:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2091) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2091, this.transform.percentageType);
          }
          continue;
        case 0x1b:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2092) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2092, this.transform.percentageType);
          }
          continue;
        case 0x1c:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2093) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2093, this.transform.percentageType);
          }
          continue;
        case 0x1d:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2094) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2094, this.transform.percentageType);
          }
          continue;
        case 0x1e:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2095) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2095, this.transform.percentageType);
          }
          continue;
        case 0x1f:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2096) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2096, this.transform.percentageType);
          }
          continue;
        case 0x20:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2097) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            // Kinds 2097 and 2098 use the gamma and inverse gamma transform types.
            result = cursor.setupElement(2097, this.transform.gammaTransformType);
          }
          continue;
        case 0x21:
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" 
                + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.
                getScrubContext().
                hasInvalidXML = true;
            parseState.elementState = 0;
          } else if (elementInfo.elementKind != 2098) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else if (!elementInfo.qualified) {
            elementInfo = cursor.invalidElement(elementInfo, 
      9275, 9276, 9277);
          } else {
            parseState.elementState = 4;
            result = cursor.setupElement(2098, this.transform.inverseGammaTransformType);
          }
          continue;
        default:
          // Any state outside 0 to 33 is reset to 0, which either ends on the end marker or sends
          // the element to invalidElement.
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
      // Recovery states restart matching from the first element kind.
      parseState.saveCount2 = parseState.elementIndex;
      parseState.elementIndex = 0;
      // State 5 maps the current element again, so after recovery the same element is checked with
      // elementIndex starting from 0.
      parseState.elementState = 5;
    }
    // Either 0, when the children ended or none could be read, or the non-negative value from
    // setupElement.
    return result;
  }

  /** Maps an element kind to the state that validates it. */
  private int stateForElement(final XmlCursor cursor, 
      final ElementInfo elementInfo) throws IOException {
    // The mapping is linear: kind 2071 + n gives state 6 + n for n from 0 to 27. For example, 2090
    // gives 25 (0x19). Any other kind gives 0, which sends the element to invalidElement.
    switch (elementInfo.elementKind) {
      case 2071:
        return 6;
      case 2072:
        return 7;
      case 2073:
        return 8;
      case 2074:
        return 9;
      case 2075:
        return 10;
      case 2076:
        return 11;
      case 2077:
        return 12;
      case 2078:
        return 13;
      case 2079:
        return 14;
      case 2080:
        return 15;
      case 2081:
        return 16;
      case 2082:
        return 17;
      case 2083:
        return 18;
      case 2084:
        return 19;
      case 2085:
        return 20;
      case 2086:
        return 21;
      case 2087:
        return 22;
      case 2088:
        return 23;
      case 2089:
        return 24;
      case 2090:
        return 25;
      case 2091:
        return 26;
      case 2092:
        return 27;
      case 2093:
        return 28;
      case 2094:
        return 29;
      case 2095:
        return 30;
      case 2096:
        return 31;
      case 2097:
        return 32;
      case 2098:
        return 33;
      default:
        return 0;
    }
  }
  
}
