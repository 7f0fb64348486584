/*
 * Holds the three attributes of a transition element (speed, advance on click, advance time) and
 * walks its children with a state machine. After sendEvent stores a cursor in the stream field and
 * reports the start to a handler, readAttributes parses the attributes once into the public
 * fields, starting from the defaults that prepare restores; readData clears attributesRead so that
 * the next readAttributes parses again. write and writeAttributes go the other way, appending each
 * attribute whose has-flag is set to an ElementInfo buffer, and unbind writes them back into the
 * cursor's current element. moveNextChild is called once per child: it expects one of the kinds
 * 2022 to 2042 or an element of the ms_2010_ppt_main namespace, then an optional 2043 and an
 * optional 2044, and it returns 0 when content ends. The progress of that walk is kept in the
 * cursor's ParseState, not in this object.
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

public final class TransitionAdvance implements Cloneable, CursorState {

  /**
   * Source of the type bindings: the speed enumeration and the child types passed to setupElement.
   * It is final, and prepare and speed parsing or writing dereference it, so those need an
   * instance built with a transform.
   */
  final MsooxPresentationTransform transform;

  /**
   * Binds the instance to the transform whose type tables it reads.
   */
  public TransitionAdvance (MsooxPresentationTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves the final transform null for good, so only paths that never touch transform work on
   * such an instance.
   */
  public TransitionAdvance () {
    this.transform = null;
  }

// Fields

public int speed;

/**
 * Enumeration index that stTransitionSpeed maps the text "fast" to; computed once in initDefaults
 * and copied into speed by prepare.
 */
public int defaultSpeed;

/**
 * True only when spd was read from the element or set by a caller; writeAttributes emits spd only
 * then, so a speed that is still the default is not written out.
 */
public boolean hasSpeed;

/**
 * Parsed advClick value; after prepare it equals defaultAdvOnClick until an attribute overrides
 * it.
 */
public boolean advOnClick;

/**
 * Bound from the literal "true" through XsdBinding.bindBoolean, the same binder that the attribute
 * value goes through.
 */
public boolean defaultAdvOnClick;

/**
 * Set when advClick was present; it decides whether writeAttributes emits advClick.
 */
public boolean hasAdvOnClick;

/**
 * Value of advTm. prepare does not reset it, so after a parse without advTm it keeps an older
 * value, and only hasAdvanceTime tells whether it belongs to the current element.
 */
public long advanceTime;

/**
 * True only when advTm was present and parsed as a long; an absent or unparsable value leaves it
 * false.
 */
public boolean hasAdvanceTime;

// Mark the attributes as not yet read.
@Override
public final void readData (XmlCursor stream) throws java.io.IOException {
  // Only the flag is cleared; the field values stay as they are until the next readAttributes
  // calls prepare.
  attributesRead = false;
}

/**
 * Resets the per-element state before attributes are applied. Defaults are computed on the first
 * call only, then every has-flag is cleared, so an attribute missing from the element is neither
 * reported nor written.
 */
public final void prepare (TransformLookup prefixTable) throws java.io.IOException {
  if (!initialized)
    initDefaults(prefixTable);
  speed = defaultSpeed;
  hasSpeed = false;
  advOnClick = defaultAdvOnClick;
  hasAdvOnClick = false;
  hasAdvanceTime = false;
}

/**
 * Parses the schema defaults through the same binders used for attribute values, so speed and
 * defaultSpeed share one representation. initialized is set last, so if a binder throws, it stays
 * false and the next prepare tries again.
 */
private void initDefaults (TransformLookup prefixTable) throws java.io.IOException {

  StringBuffer _sb;

  // Parse default for atr spd
  _sb = new StringBuffer("fast");
  defaultSpeed = transform.stTransitionSpeed.mapEnumeration(_sb, 0, _sb.length());

  // Parse default for atr advClick
  _sb = new StringBuffer("true");
  defaultAdvOnClick = XsdBinding.bindBoolean(_sb, 0, _sb.length());

  initialized = true;
}

@Override
public boolean isModified () {
  // readAttributes clears this flag on each fresh parse.
  return modified;
}

/**
 * Cursor stored by sendEvent and used by readAttributes, unbind and resolveRef. clone sets it to
 * null, so a clone must be bound again through sendEvent before any of those run.
 */
public XmlCursor stream;

// Read attributes of parsed XML element
public final void readAttributes () throws java.io.IOException {
  // Parses at most once between readData calls, so a second call keeps any values a caller changed
  // after the first.
  if (attributesRead)
    return;
  attributesRead = true;
  modified = false;
  final XmlCursor stream = this.stream;

  // The cursor is passed as the lookup, so XmlCursor serves as a TransformLookup here. prepare
  // must run before the loop so that absent attributes keep their defaults and their flags stay
  // cleared.
  prepare(stream);

  // Gets the current element with its attribute ids resolved against this transform; the kind of
  // each attribute selects the case below.
  final ElementInfo element = stream.getElementAttributeIds(transform);
  StringBuffer _sb;
  int offset;
  int length;

  // Attributes of any other kind match no case and are dropped. A repeated attribute overwrites
  // the value of the earlier one.
  for (int p = 0; p < element.attributeCount; p++) {
    final ElementInfo.AttributeInfo atr = element.attributes[p];
    // Each value is read in place from the element's shared buffer, by offset and length.
    _sb = atr.element.buf;
    offset = atr.valueOffset;
    length = atr.valueLength;
    switch (atr.kind) {
      // spd
      case 45:
        hasSpeed = true;
        // Maps the text span to the enumeration index kept in speed, the same mapping that
        // produced defaultSpeed.
        speed = transform.stTransitionSpeed.mapEnumeration(_sb, offset, length);
        break;
      // advClick
      case 46:
        hasAdvOnClick = true;
        advOnClick = XsdBinding.bindBoolean(_sb, offset, length);
        break;
      // advTm
      case 47:
        // The flag is set before parsing so that the catch below can withdraw it.
        hasAdvanceTime = true;
        try {
          // Long.parseLong takes an optional sign and decimal digits: "5000" gives 5000, while
          // "5s", an empty span or 9223372036854775808 throw, and advTm is then treated as absent.
          advanceTime = Long.parseLong(_sb.substring(offset, offset+length));
        } catch (NumberFormatException nfe) {
          hasAdvanceTime = false; // invalid integer value
        }
        break;
    }
  }
}

@Override
public final void unbind () throws java.io.IOException {
  // Acts only when the attributes were parsed, since otherwise the fields don't reflect this
  // element. Clearing the flag makes the next readAttributes parse the rewritten element again.
  if (!attributesRead)
    return;
  attributesRead = false;
  final XmlCursor stream = this.stream;
  // Takes the element at the cursor's current level.
  final ElementInfo element = stream.levels[stream.elementLevel].element;
  final ElementInfo parentElement = stream.levels[stream.elementLevel].element;
  // Invalidate all text buffers pointing to element.buf!
  stream.protectBuffer(element.buf);
  // Writes the current field values, including any a handler changed, back into that element.
  writeAttributes(stream, parentElement, element);
}

@Override
public final void write (TransformLookup prefixTable, NamespaceResolver parser, XmlNamespace ns, String name, ElementInfo content) throws java.io.IOException {
  // Builds the element in content from scratch: the name goes in at offset 0 and its length is
  // taken from the buffer, then a prefix if the namespace is not the default one, then the
  // attributes.
  content.reset();
  content.elementOffset = 0;
  content.buf.append(name);
  content.elementLength = content.buf.length();
  content.elementNamespace = ns;
  String prefix;
  // No prefix is needed in the default namespace. Otherwise mapNamespace supplies one and its span
  // is recorded after the name; with a buffer empty after reset, name "a" and prefix "p" give
  // elementLength 1, prefixOffset 1 and prefixLength 1.
  if (content.elementNamespace == content.defaultNamespace) {
    content.prefixLength = 0;
  } else {
    prefix = content.mapNamespace(content.elementNamespace, parser);
    content.prefixOffset = content.buf.length();
    content.buf.append(prefix);
    content.prefixLength = content.buf.length()-content.prefixOffset;
  }
  writeAttributes(prefixTable, parser, content);
}

/**
 * Rebuilds the attribute list from the has-flags in the fixed order spd, advClick, advTm, so at
 * most three slots of content.attributes are used. Existing AttributeInfo objects are reused and
 * only null slots are allocated.
 */
public final void writeAttributes (TransformLookup prefixTable, NamespaceResolver parser, ElementInfo content) throws java.io.IOException {
  ElementInfo.AttributeInfo atr;
  StringBuffer _sb;
  content.modified = true;
  // Restarting the count drops every attribute the element had; values that were never read or set
  // are not written back.
  content.attributeCount = 0;
  
  if (hasSpeed) {

    if (content.attributes[content.attributeCount] == null) {
      content.attributes[content.attributeCount] = content.newAttribute();
    }
    atr = content.attributes[content.attributeCount];
    content.attributeCount++;
    atr.kind = 0;
    _sb = content.buf;
    // The value text is appended first, then the name, and each span is measured by the buffer
    // length before and after. For example, with a 10-character buffer and a four-character speed
    // text, valueOffset is 10, valueLength 4, nameOffset 14 and nameLength 3.
    atr.valueOffset = _sb.length();
    transform.stTransitionSpeed.unmapEnumeration(_sb, speed);
    atr.valueLength = _sb.length()-atr.valueOffset;
    atr.nameOffset = _sb.length();
    _sb.append("spd");
    atr.nameLength = _sb.length()-atr.nameOffset;
    // Attributes are written unprefixed, with no namespace of their own.
    atr.prefixLength = 0;
    atr.namespace = XmlNamespace.unknownNamespace;
  }
  
  if (hasAdvOnClick) {

    if (content.attributes[content.attributeCount] == null) {
      content.attributes[content.attributeCount] = content.newAttribute();
    }
    atr = content.attributes[content.attributeCount];
    content.attributeCount++;
    atr.kind = 0;
    _sb = content.buf;
    atr.valueOffset = _sb.length();
    // StringBuffer.append(boolean) writes "true" or "false", both valid xsd:boolean text.
    _sb.append(advOnClick);
    atr.valueLength = _sb.length()-atr.valueOffset;
    atr.nameOffset = _sb.length();
    _sb.append("advClick");
    atr.nameLength = _sb.length()-atr.nameOffset;
    atr.prefixLength = 0;
    atr.namespace = XmlNamespace.unknownNamespace;
  }
  
  if (hasAdvanceTime) {

    if (content.attributes[content.attributeCount] == null) {
      content.attributes[content.attributeCount] = content.newAttribute();
    }
    atr = content.attributes[content.attributeCount];
    content.attributeCount++;
    atr.kind = 0;
    _sb = content.buf;
    atr.valueOffset = _sb.length();
    // append(long) writes plain decimal, for example 5000, which Long.parseLong in readAttributes
    // turns back into the same value.
    _sb.append(advanceTime);
    atr.valueLength = _sb.length()-atr.valueOffset;
    atr.nameOffset = _sb.length();
    _sb.append("advTm");
    atr.nameLength = _sb.length()-atr.nameOffset;
    atr.prefixLength = 0;
    atr.namespace = XmlNamespace.unknownNamespace;
  }
}

@Override
public final Object clone () {
  try {
    // A field-by-field copy: parsed values, has-flags, attributesRead, initialized and the
    // transform reference carry over, so the clone keeps the computed defaults.
    TransitionAdvance cloned = (TransitionAdvance)super.clone();
    cloned.stream = null; // do not clone underlying stream
    return cloned;
  } catch (CloneNotSupportedException _noClone) {
    // Unreachable, because the class implements Cloneable.
    throw new Error("Can't happen???");
  }
}

/**
 * Takes no action for this element.
 */
@Override
public void setVariables (XmlCursor stream) throws java.io.IOException {
}


@Override
public final void sendEvent (XmlCursor stream) throws java.io.IOException {
  // Must run before readAttributes or unbind, which take the cursor from this field.
  this.stream = stream;
  ParseState state = stream.levels[stream.elementLevel];
  // A handler registered for the presentation namespace gets the typed callback with this object,
  // through which it can call readAttributes. Such a handler must be a PresentationHandler, or the
  // cast throws.
  final ElementEventListener eventElement = stream.getEventHandler(XmlNamespace.openxml_presentation);
  if (eventElement != null) {
    ((PresentationHandler)eventElement).handleTransitionAdvance(state.elementId, state.element, this);
    // Remembers on the level which handler took the element.
    state.namespaceHandler = eventElement;
  } else {
    // Without a registered handler, the generic handler receives only the element, not the parsed
    // fields.
    stream.eventHandler.startElement(state.element);
  }

}

@Override
public final void sendEndEvent (XmlCursor stream) throws java.io.IOException {
  // Picks the handler the same way as sendEvent, by looking it up again rather than reading
  // namespaceHandler.
  ParseState state = stream.levels[stream.elementLevel];
  final ElementEventListener eventElement = stream.getEventHandler(XmlNamespace.openxml_presentation);
  if (eventElement != null) {
    ((PresentationHandler)eventElement).endTransitionAdvance(state.elementId, state.element);
  } else {
    stream.eventHandler.endElement(state.element);
  }
}

// Cursor state.

public boolean attributesRead;
/**
 * Cleared whenever readAttributes parses; isModified returns it.
 */
public boolean modified;
/**
 * Guards initDefaults so the defaults are parsed once per instance; clone copies it.
 */
private boolean initialized = false;

@Override
public boolean resolveRef (XmlCursor stream, int flags, StreamState state) throws java.io.IOException {
  // Makes the cursor stored by sendEvent active and reports that no reference was resolved.
  this.stream.makeActive();
  return false;
}

// Advance to the next child element; returns 0 when there is none
@Override
public final int moveNextChild (XmlCursor stream) throws java.io.IOException {
  // A negative value means no outcome yet. The loop runs until a branch stores 0 for the end of
  // content, or the result of setupElement.
  int retVal = -1;

  ParseState level = stream.levels[stream.elementLevel];
    // The walk ends without reading when the element recorded one level below the current one is
    // marked empty.
    if (stream.levels[stream.elementLevel-1].element.elementEmpty)
      return 0;
  // A null result also means there is no further child.
  ElementInfo element = stream.readElementWithMC(transform, false, 16619, 16620, 16621);
  if (element == null)
    return 0;
  level.inPreorder = false;
  // Each case either continues with a new state and the same or a replacement element, or breaks,
  // and then stateForElement at the bottom of the loop picks the next state from the element's
  // kind.
  while (retVal < 0) {
    switch (level.elementState) {
      // State 0 accepts only the end of content. Any other element goes to invalidElement, and the
      // element it returns is examined again in this state.
      case 0:
        if (element != ElementInfo.NOELEMENT) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        retVal = 0;
        continue;
      // Sets the recovery fields, then picks a state from the element's kind like states 2 and 3.
      case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      // States 4 to 24 share one pattern. An end of content here means a required choice is
      // missing: a warning with the path is logged, the scrub context is marked invalid, and state
      // 0 then returns 0. A wrong kind or an unqualified element goes to invalidElement.
      case 4:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2022) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          // Once the result of setupElement is non-negative, the loop ends; the next call resumes
          // at state 25 and looks for the optional 2043.
          retVal = stream.setupElement(2022, transform.orientationTransition);
          continue;
      case 5:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2023) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2023, transform.orientationTransition);
          continue;
      case 6:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2024) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          // Kinds 2024, 2025, 2029, 2031, 2032, 2035 and 2039 all take transform.empty as their
          // type.
          retVal = stream.setupElement(2024, transform.empty);
          continue;
      case 7:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2025) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2025, transform.empty);
          continue;
      case 8:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2026) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          // Kinds 2022, 2023, 2026 and 2036 share transform.orientationTransition.
          retVal = stream.setupElement(2026, transform.orientationTransition);
          continue;
      case 9:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2027) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          // Kinds 2027 and 2033 share eightDirectionTransition.
          retVal = stream.setupElement(2027, transform.eightDirectionTransition);
          continue;
      case 10:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2028) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          // Kinds 2028 and 2030 share optionalBlackTransition.
          retVal = stream.setupElement(2028, transform.optionalBlackTransition);
          continue;
      case 11:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2029) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2029, transform.empty);
          continue;
      case 12:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2030) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2030, transform.optionalBlackTransition);
          continue;
      case 13:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2031) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2031, transform.empty);
          continue;
      case 14:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2032) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2032, transform.empty);
          continue;
      case 15:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2033) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2033, transform.eightDirectionTransition);
          continue;
      case 16:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2034) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          // Kinds 2034 and 2041 share sideDirectionTransition.
          retVal = stream.setupElement(2034, transform.sideDirectionTransition);
          continue;
      case 17:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2035) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2035, transform.empty);
          continue;
      case 18:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2036) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2036, transform.orientationTransition);
          continue;
      case 19:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2037) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2037, transform.splitTransition);
          continue;
      case 20:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2038) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2038, transform.cornerDirectionTransition);
          continue;
      case 21:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2039) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2039, transform.empty);
          continue;
      case 22:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2040) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          // Same as state 4; only the kind and the type differ.
          retVal = stream.setupElement(2040, transform.wheelTransition);
          continue;
      case 23:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2041) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2041, transform.sideDirectionTransition);
          continue;
      case 24:
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2042) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        level.elementState = 25;
          retVal = stream.setupElement(2042, transform.inOutTransition);
          continue;
      case 25:
        // Optional element: skip ahead when it is not present.
        if (element.elementKind != 2043) {
          // The element is kept and examined again in state 26, so a 2044 child may follow
          // directly without a 2043.
          level.elementIndex = level.saveCount2;
          level.elementState = 26;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2043) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        // Only a 2044 may follow now; the next call starts in state 26.
        level.elementState = 26;
          retVal = stream.setupElement(2043, transform.transitionSoundAction);
          continue;
      case 26:
        // Optional element: finish when it is not present.
        if (element.elementKind != 2044) {
          // An element of another kind moves on to state 0, where the end of content returns 0 and
          // anything else goes through invalidElement.
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (stream.hasLogger()) {
            stream.getLogger().logWarning("The element '" + stream.getFullPath()+"' ended invalidly");
          }
          if (stream.hasScrubContext()) {
            stream.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2044) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified) {
          element = stream.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        // After a 2044, only the end of content is accepted.
        level.elementState = 0;
          retVal = stream.setupElement(2044, transform.extensionList);
          continue;
      case 27:
        // A transition of the PowerPoint 2010 namespace (p14:vortex and the others of MS-PPTX), as
        // PowerPoint writes it in an mc:Choice that requires p14; that namespace gives its type.
        level.elementState = 25;
          // The element keeps its own kind, and its type is looked up by name in that namespace.
          // State 25 follows, so the optional 2043 and 2044 children may still come.
          retVal = stream.setupElement(element.elementKind, stream.getForeignTypeViaElement(XmlNamespace.ms_2010_ppt_main, element.name()));
          continue;
      default:
        // Any unrecognised state is reset to 0 on the current level, which then accepts only the
        // end of content.
        stream.levels[stream.elementLevel].elementState = 0;
        continue;
    }
    // Reached only from states 1 to 3. For example, in state 2 a child of kind 2027 maps to 9;
    // state 9 accepts it, sets state 25 and returns setupElement(2027, eightDirectionTransition),
    // and a following 2043 is then set up from state 25.
    level.elementState = stateForElement(stream, element);
  }
  return retVal;
}


  /**
   * Maps each choice element kind to the state that accepts it; kinds 2022 through 2042 map in
   * order to states 4 through 24, an element of the p14 namespace to state 27.
   */
  private int stateForElement(XmlCursor stream, final ElementInfo element) throws java.io.IOException  {
    switch (element.elementKind) {
      case 2022:
        return 4;
      case 2023:
        return 5;
      case 2024:
        return 6;
      case 2025:
        return 7;
      case 2026:
        return 8;
      case 2027:
        return 9;
      case 2028:
        return 10;
      case 2029:
        return 11;
      case 2030:
        return 12;
      case 2031:
        return 13;
      case 2032:
        return 14;
      case 2033:
        return 15;
      case 2034:
        return 16;
      case 2035:
        return 17;
      case 2036:
        return 18;
      case 2037:
        return 19;
      case 2038:
        return 20;
      case 2039:
        return 21;
      case 2040:
        return 22;
      case 2041:
        return 23;
      case 2042:
        return 24;
      default:
        // A kind not listed goes to state 25, so an optional child arriving where a choice was
        // expected skips the choice. For example, kind 2044 in state 2 maps to 25, passes to 26
        // unchanged and is set up there.
        return element.elementNamespace == XmlNamespace.ms_2010_ppt_main ? 27 : 25;
    }
  }

}
