/*
 * Handles one element in the extended-properties namespace for an XML cursor. It forwards start
 * and end events, rebuilds the element's name and prefix for output, and walks the element's
 * children. sendEvent stores the cursor in parseState, and unbind and resolveRef later work
 * through that stored cursor, so sendEvent must run on an instance before either of them does real
 * work. moveNextChild is a resumable state machine whose position lives in the cursor's per-level
 * ParseState rather than in this object. Each accepted child kind goes to the cursor's
 * setupElement with a value type taken from either the shared XSD transform or the parent
 * transform.
 */
package net.solbero.transform.xsd.openxml.office.extendedprops;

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

public final class ExtendedPropsHandler2
    implements Cloneable, CursorState
{

  /**
   * Supplies the vectorVariantType, vectorLpstrType and digSigBlobType values that setupElement
   * receives for some child kinds, and is the transform passed to readElementWithMC; it is null
   * for instances built by the no-arg constructor.
   */
  final OfficeExtendedPropsTransform    parentTransform;

  /**
   * When true, unbind still has work to do. readData and unbind clear it, and nothing in this
   * class sets it to true.
   */
  public boolean                        pending;
  /**
   * Reported by isModified. This class only reads it, and clone copies it into the new instance.
   */
  public boolean                        modified;
  private boolean                       closed = false;

  /**
   * Cursor captured by the latest sendEvent. unbind and resolveRef read it, and clone sets it to
   * null in the copy.
   */
  public XmlCursor                      parseState;

  public ExtendedPropsHandler2(OfficeExtendedPropsTransform parentTransform)
  {
    this.parentTransform = parentTransform;
  }

  /**
   * Leaves parentTransform null. moveNextChild reads fields of parentTransform for some child
   * kinds, so those paths need an instance made with the other constructor.
   */
  public ExtendedPropsHandler2()
  {
    this.parentTransform = null;
  }

  @Override
  public final void readData(XmlCursor state) throws IOException
  {
    // Reading data only clears the pending flag, so a later unbind returns at once; the cursor
    // argument is not used.
    pending = false;
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }

  @Override
  public final void unbind() throws IOException
  {
    // pending is cleared before any work is done, so a second call, or a call after readData,
    // returns immediately, and pending stays false even if protectBuffer or initAttributes throws.
    if (!pending) {
      return;
    }
    pending = false;

    // Works on the cursor stored by sendEvent rather than on an argument, so sendEvent must have
    // run first; the element comes from the ParseState at the cursor's current level.
    XmlCursor state = this.parseState;
    ElementInfo element = state.levels[state.elementLevel].element;
    ElementInfo info = state.levels[state.elementLevel].element;
    // The element's buffer is protected first, and only then does initAttributes mark the element
    // modified and set its attribute count to zero.
    state.protectBuffer(element.buf);
    initAttributes(state, info, element);
  }

  @Override
  public final void write(TransformLookup state, NamespaceResolver defaultNamespace,
      XmlNamespace writeNamespace, String writeName,
      ElementInfo info)
      throws IOException
  {
    // Starts from a reset element and writes the name at offset zero of the element's buffer, with
    // any prefix appended straight after it.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(writeName);
    // elementLength is the buffer length right after the name is appended, so it equals the name
    // length only when reset leaves buf empty.
    info.elementLength = info.buf.length();
    info.elementNamespace = writeNamespace;

    String prefix;

    // This is a reference comparison: only the same namespace object as the element's default gets
    // no prefix, recorded as prefixLength 0.
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      prefix = info.mapNamespace(info.elementNamespace, defaultNamespace);
      // For example, with writeName "Title" (5 chars) and a mapped prefix "ep" (2 chars), buf
      // holds "Titleep", elementLength is 5, prefixOffset is 5 and prefixLength is 7 minus 5,
      // which is 2.
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }

    // Attributes are handled last, after the name, namespace and prefix are in place; the element
    // ends up marked modified with no attributes counted.
    initAttributes(state, defaultNamespace, info);
  }

  /**
   * Marks the element as modified and sets its attribute count to zero. The cursor and namespace
   * arguments are not read, so the result is the same whatever is passed for them.
   */
  public final void initAttributes(TransformLookup state, NamespaceResolver defaultNamespace,
      ElementInfo element) throws IOException
  {
    element.modified = true;
    int previousCount = 0;

    element.attributeCount = 0;
  }

  @Override
  public final Object clone()
  {
    try {
      // super.clone copies fields shallowly, so the copy shares parentTransform and keeps the
      // current pending and modified values.
      ExtendedPropsHandler2 newObject = (ExtendedPropsHandler2) super.clone();
      // The copy has no cursor until its own sendEvent stores one, so unbind or resolveRef on a
      // fresh copy depends on sendEvent running first.
      newObject.parseState = null;
      return newObject;
    } catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so Object.clone does not throw CloneNotSupportedException
      // here.
      throw new Error("Can't happen???");
    }
  }

  /**
   * No per-element variables are set up for this element; the call does nothing with the cursor.
   */
  @Override
  public void setVariables(XmlCursor cursor) throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor state) throws IOException
  {
    // Stored before any handler is called, so a later unbind or resolveRef on this instance works
    // through this cursor.
    parseState = state;
    ParseState parser = state.levels[state.elementLevel];
    // A handler registered for the extended-properties namespace takes priority over the general
    // one. It is cast to ExtendedPropsEventHandler, so a registered handler of any other type
    // throws ClassCastException.
    ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_office_extendedprops);
    if (handler != null) {
      ((ExtendedPropsEventHandler) handler).startProperties(parser.elementId, parser.element, this);
      // Only this branch records a handler on the level; with no namespace handler,
      // namespaceHandler keeps whatever value it already had.
      parser.namespaceHandler = handler;
    } else {
      // Without a namespace handler, the cursor's general event handler gets a plain start-element
      // event for the same element.
      state.eventHandler.startElement(parser.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor state) throws IOException
  {
    ParseState parser = state.levels[state.elementLevel];
    // The handler is looked up again rather than read from the level's namespaceHandler, so start
    // and end go to the same handler only while its registration is unchanged between the two
    // events.
    ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_office_extendedprops);
    if (handler != null) {
      ((ExtendedPropsEventHandler) handler).endProperties(parser.elementId, parser.element);
    } else {
      state.eventHandler.endElement(parser.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor state, int elementSerial, StreamState mc) throws IOException
  {
    // Activates the cursor saved by sendEvent, not the one passed in, and always returns false;
    // elementSerial and mc are not used.
    parseState = this.parseState;
    parseState.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor state) throws IOException
  {
    // Stays negative while the state machine is still working. The loop runs until result is
    // non-negative, and result is only ever assigned 0 in state 0 or the return value of
    // setupElement.
    int result = -1;
    ParseState parser = state.levels[state.elementLevel];
    // Looks at the parent level, so elementLevel must be at least 1. When the parent element is
    // empty there are no children to read and 0 is returned at once.
    if (state.levels[state.elementLevel - 1].element.elementEmpty)
      return 0;
    // Reads the next child; the same three codes are passed unchanged to every invalidElement call
    // below. A null return ends the method with 0.
    ElementInfo element = state.readElementWithMC(parentTransform, false, 8031, 8032, 8033);
    if (element == null)
      return 0;
    // Set once per call, after a child element has been read and before the state machine runs.
    parser.inPreorder = false;
    // elementState persists in the level's ParseState between calls, so each call resumes where
    // the last one stopped. After a child is accepted the state is 3, so the next call begins by
    // advancing elementIndex.
    while (result < 0) {
      switch (parser.elementState) {
      // State 0: an element that is still present is handed to invalidElement, and the loop keeps
      // checking the element it returns in state 0; NOELEMENT ends the call with result 0.
      case 0:
        if (element != ElementInfo.NOELEMENT) {
          element = state.invalidElement(element, 8031, 8032, 8033);
        } else
          result = 0;
        break;
      // State 1 sets the recovery state to 2 and the recovery index to 0, then falls through into
      // state 2.
      case 1:
        parser.recoveryState = 2;
        parser.recoveryIndex = 0;
      case 2:
        // start matching the children from the first one
        parser.saveCount1 = parser.elementIndex;
        // saveCount1 keeps the previous index so state 4 can put it back once the index reaches
        // 27.
        parser.elementIndex = 0;
        parser.elementState = 4;
        break;
      // State 3 advances the index and falls through into state 4 to choose the next handling
      // state.
      case 3:
        parser.elementIndex++;
      case 4:
        // At 27 the saved index is restored and the machine returns to state 0; otherwise
        // nextState chooses from the element's kind, and an unknown kind also leads to state 0.
        // Example: from state 2 with kind 2010, elementIndex becomes 0, state 4 asks nextState,
        // which returns 13, and state 13 accepts the element with ST_XSD_int.
        if (parser.elementIndex == 27) {
          parser.elementIndex = parser.saveCount1;
          parser.elementState = 0;
        } else
          parser.elementState = nextState(state, element);
        break;
      // States 5 to 31 each accept exactly one kind, from 2002 in state 5 up to 2028 in state 31,
      // and differ only in that kind and its value type. A different kind restores elementIndex
      // from saveCount2 and goes back through state 3.
      case 5:
        if (element.elementKind != 2002) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        // NOELEMENT here logs a warning with the element's full path when a logger exists, flags
        // the scrub context as holding invalid XML when one exists, and returns to state 0, which
        // then ends the call with 0.
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2002) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        // An unqualified element is passed to invalidElement, and the element it returns is
        // checked again in this same state on the next loop pass.
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        // State 3 is stored before setupElement so that the next call moves on by advancing
        // elementIndex instead of matching this child again.
        parser.elementState = 3;
        int elementID = 2002;
        // The kind itself is used as the element id, paired with the value type for this child;
        // the loop ends if setupElement returns a non-negative value.
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_string);
        break;
      case 6:
        if (element.elementKind != 2003) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2003) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2003;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_string);
        break;
      case 7:
        if (element.elementKind != 2004) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2004) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2004;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_string);
        break;
      case 8:
        if (element.elementKind != 2005) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2005) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2005;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      case 9:
        if (element.elementKind != 2006) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2006) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2006;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      case 10:
        if (element.elementKind != 2007) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2007) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2007;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      case 11:
        if (element.elementKind != 2008) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2008) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2008;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_string);
        break;
      case 12:
        if (element.elementKind != 2009) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2009) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2009;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      case 13:
        if (element.elementKind != 2010) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2010) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2010;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      case 14:
        if (element.elementKind != 2011) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2011) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2011;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      case 15:
        if (element.elementKind != 2012) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2012) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2012;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      case 16:
        if (element.elementKind != 2013) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2013) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2013;
        // Kind 2013 is the only kind paired with ST_XSD_unsignedLong.
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_unsignedLong);
        break;
      case 17:
        if (element.elementKind != 2014) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2014) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2014;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      case 18:
        if (element.elementKind != 2015) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2015) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2015;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      case 19:
        if (element.elementKind != 2016) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2016) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2016;
        // Kinds 2016, 2019, 2021 and 2024 are the kinds paired with ST_XSD_boolean.
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_boolean);
        break;
      case 20:
        if (element.elementKind != 2017) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2017) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2017;
        // This kind, like 2018, 2023 and 2025, takes its value type from the parent transform
        // rather than from the XSD transform.
        result = state.setupElement(elementID, parentTransform.vectorVariantType);
        break;
      case 21:
        if (element.elementKind != 2018) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2018) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2018;
        result = state.setupElement(elementID, parentTransform.vectorLpstrType);
        break;
      case 22:
        if (element.elementKind != 2019) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2019) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2019;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_boolean);
        break;
      case 23:
        if (element.elementKind != 2020) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2020) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2020;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      case 24:
        if (element.elementKind != 2021) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2021) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2021;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_boolean);
        break;
      case 25:
        if (element.elementKind != 2022) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2022) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2022;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_string);
        break;
      case 26:
        if (element.elementKind != 2023) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2023) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2023;
        result = state.setupElement(elementID, parentTransform.vectorVariantType);
        break;
      case 27:
        if (element.elementKind != 2024) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2024) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2024;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_boolean);
        break;
      case 28:
        if (element.elementKind != 2025) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2025) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2025;
        // The signature-blob value type for this kind also comes from the parent transform, so
        // this path reads parentTransform.
        result = state.setupElement(elementID, parentTransform.digSigBlobType);
        break;
      case 29:
        if (element.elementKind != 2026) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2026) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2026;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_string);
        break;
      case 30:
        if (element.elementKind != 2027) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2027) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2027;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_string);
        break;
      case 31:
        if (element.elementKind != 2028) {
          parser.elementIndex = parser.saveCount2;
          parser.elementState = 3;
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (state.hasLogger()) {
            state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          }
          if (state.hasScrubContext()) {
            state.getScrubContext().hasInvalidXML = true;
          }
          parser.elementState = 0;
          break;
        }
        if (element.elementKind != 2028) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        if (!element.qualified) {
          element = state.invalidElement(element, 8031, 8032, 8033);
          break;
        }
        parser.elementState = 3;
        elementID = 2028;
        result = state.setupElement(elementID, state.xsdTransform.ST_XSD_int);
        break;
      // Any state not listed resets the level to state 0, so the next pass sends a present element
      // to invalidElement or ends the call on NOELEMENT.
      default:
        state.levels[state.elementLevel].elementState = 0;
        break;
      }
    }
    // The returned value is 0 when there are no more children to handle, otherwise whatever
    // setupElement returned for the accepted child.
    return result;
  }

  // Maps a child element kind to the parser state that handles it; 0 when it is not expected here.
  private int nextState(XmlCursor state, ElementInfo element) throws IOException
  {
    // The mapping is linear: the state is the kind minus 1997, so kind 2002 gives 5 and kind 2028
    // gives 31, matching the order of the cases in moveNextChild.
    switch (element.elementKind) {
    case 2002:
      return 5;
    case 2003:
      return 6;
    case 2004:
      return 7;
    case 2005:
      return 8;
    case 2006:
      return 9;
    case 2007:
      return 10;
    case 2008:
      return 11;
    case 2009:
      return 12;
    case 2010:
      return 13;
    case 2011:
      return 14;
    case 2012:
      return 15;
    case 2013:
      return 16;
    case 2014:
      return 17;
    case 2015:
      return 18;
    case 2016:
      return 19;
    case 2017:
      return 20;
    case 2018:
      return 21;
    case 2019:
      return 22;
    case 2020:
      return 23;
    case 2021:
      return 24;
    case 2022:
      return 25;
    case 2023:
      return 26;
    case 2024:
      return 27;
    case 2025:
      return 28;
    case 2026:
      return 29;
    case 2027:
      return 30;
    case 2028:
      return 31;
    }
    // Any other kind, including every value outside 2002 to 2028, gives 0, and state 0 then passes
    // a present element to invalidElement.
    return 0;
  }

}
