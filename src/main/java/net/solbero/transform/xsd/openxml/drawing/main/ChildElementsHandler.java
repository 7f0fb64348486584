/*
 * Reads and writes an element of the openxml_drawing_main namespace whose content is one child
 * element of six accepted kinds, 2029 to 2034. Each kind is set up with its own type object from
 * DrawingMainTransform. sendEvent binds the cursor and passes the start event either to a
 * registered DrawingMainHandler or to the cursor's generic event handler. moveNextChild runs a
 * small state machine over the cursor's level state to accept the child or report it as invalid.
 * write and unbind rebuild the element in its buffer with a name, an optional prefix and no
 * attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

/**
 * Instances are cursor state objects; clone gives a copy that is not bound to any cursor.
 */
public final class ChildElementsHandler implements Cloneable,CursorState  {

  /**
   * Passed to readElementWithMC and read for the type objects given to setupElement, so
   * moveNextChild needs a non-null transform.
   */
  final DrawingMainTransform transform;

  /**
   * unbind rewrites the element only while this is true; both readData and unbind clear it, and
   * nothing in this class sets it.
   */
  public boolean pending;
  /**
   * Reported by isModified; this class never sets it, while writeBody marks the ElementInfo
   * instead.
   */
  public boolean modified;

  private boolean initialized = false;

  /**
   * Bound by sendEvent and read later by unbind and resolveRef, so those need a prior sendEvent;
   * clone resets it to null.
   */
  public XmlCursor context;

  public ChildElementsHandler(DrawingMainTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null, so an instance built this way can't run moveNextChild past the read of
   * the child.
   */
  public ChildElementsHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor context)
    throws IOException
  {
    // No simple content is read here; the child elements are consumed by moveNextChild instead.
    pending = false;
    return;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
    // Nothing is written unless a change is pending; clearing the flag first stops a second unbind
    // from writing again.
    if (!pending) return;
    pending = false;
    XmlCursor context = this.context;
    final ElementInfo element = context.levels[context.elementLevel].element;
    final ElementInfo parentElement = context.levels[context.elementLevel].element;
    // Protects the element buffer before writeBody changes the element.
    context.protectBuffer(element.buf);
    writeBody(context,parentElement,element);
  }

  @Override
  public final void write(final TransformLookup outputTransform, final NamespaceResolver namespaceResolver, final XmlNamespace namespace, final String prefix, final ElementInfo element)
    throws IOException
  {
    // The element is cleared and its name is written from offset 0, so elementLength is the buffer
    // length right after the name is appended.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(prefix);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // No prefix is written when the namespace is the element's default; otherwise the mapped
    // prefix text follows the name and its span is kept in prefixOffset and prefixLength.
    if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
    else {
      String tagPrefix = element.mapNamespace(element.elementNamespace,namespaceResolver);
      element.prefixOffset = element.buf.length(); element.buf.append(tagPrefix); element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeBody(outputTransform,namespaceResolver,element);
  }

  public final void writeBody(final TransformLookup outputTransform, final NamespaceResolver namespaceResolver, final ElementInfo element)
    throws IOException
  {
    final ElementInfo data = element;
    final ElementInfo parentData = null;
    // Marks the element changed and drops all attributes; the child content is not written here.
    element.modified = true;
    data.attributeCount = 0;
  }

  @Override
  public final Object clone()
  {
    try {
        // super.clone copies pending, modified and transform; only context is cleared, so the copy
        // shares no cursor with the original.
        final ChildElementsHandler handler = (ChildElementsHandler) super.clone();
        handler.context = null;
        return handler;
    } catch(CloneNotSupportedException ex) {
        // The class implements Cloneable, so this branch can't be reached.
        throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(final XmlCursor context) 
  	throws IOException
  {
  }
  
  @Override
  public final void sendEvent(final XmlCursor context)
    throws IOException
  {
    // Kept for unbind and resolveRef, which run later without a cursor argument.
    this.context = context;
    final ParseState level = context.levels[context.elementLevel];
    // A listener registered for the namespace is cast to DrawingMainHandler, receives this handler
    // with the element, and is stored on the level; without one the generic startElement is sent.
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (null != handler) {
      ((DrawingMainHandler)handler).handle(level.elementId,level.element,this);
      level.namespaceHandler = handler;
    }
    else context.eventHandler.startElement(level.element);
  }

  @Override
  public final void sendEndEvent(final XmlCursor context)
    throws IOException
  {
    // The end event goes to the same listener, if there is one, through enterChildElementsHandler,
    // which gets no handler reference.
    final ParseState level = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (null != handler) {
      ((DrawingMainHandler)handler).enterChildElementsHandler(level.elementId,level.element);
    }
    else context.eventHandler.endElement(level.element);
  }

  @Override
  public boolean resolveRef(final XmlCursor context, final int id, final StreamState result)
    throws IOException
  {
    // Uses the cursor bound by sendEvent, not the argument, and reports that no reference was
    // resolved.
    this.context = this.context;
    this.context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(final XmlCursor cursor)
    throws IOException
  {
    // -1 keeps the loop running; it ends once a state stores 0 (no more child) or the value of
    // setupElement.
    int result = -1;
    final ParseState level = cursor.levels[cursor.elementLevel];
    // Needs elementLevel of at least 1, since the parent level is read.
    final ParseState parentLevel = cursor.levels[cursor.elementLevel-1];
    // An empty parent has no children, so 0 is returned without reading.
    if (parentLevel.element.elementEmpty) return 0;
    ElementInfo element = cursor.readElementWithMC(transform,false,9275,9276,9277);
    // A null read ends the children with 0.
    if (null == element) { return 0; }
    level.inPreorder = false;

    // Each pass handles the current elementState; passes that only change the state or replace the
    // element loop again.
    while (result < 0) {
      switch(level.elementState) {

      // In state 0 any real element is invalid, and the loop repeats with whatever invalidElement
      // returns until NOELEMENT ends it with 0.
      case 0:
        if (element != ElementInfo.NOELEMENT) element = cursor.invalidElement(element,9275,9276,9277);
        else result = 0;
        break;
      case 1:
        // Picks the state for the element's kind and starts recovery at state 2, index 0; for
        // example kind 2031 gives state 6, which accepts it on the next pass.
        level.elementState = stateForKind(cursor,element);
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;
        // Recovers state.
      case 2:
      // States 2 and 3 re-pick the state from the kind and leave the recovery fields unchanged.
      case 3:
        level.elementState = stateForKind(cursor,element);
        break;
        // States 4 to 9 each accept only one element kind.
      case 4:
        // Only a qualified element of kind 2029 is accepted, ending the loop through setupElement;
        // an unqualified one is sent to invalidElement while the state stays 4.
        switch(element.elementKind) {
        case 2029:
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
          else {
            if (element.elementKind != 2029) { element = cursor.invalidElement(element,9275,9276,9277); }
            else {
              if (!element.qualified) { element = cursor.invalidElement(element,9275,9276,9277);}
              else {
                level.elementState = 0;
                result = cursor.setupElement(2029,transform.scRgbColorType);
              }
            }
          }
          break;
        default:
          // Other kinds are invalid; if the parent ends first, a warning is logged, the scrub
          // context is flagged, and state 0 then returns 0 on the next pass.
          if (element != ElementInfo.NOELEMENT) element = cursor.invalidElement(element,9275,9276,9277);
          else {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
        };
        break;
      case 5:
        // Same checks as state 4, but only kind 2030 is accepted, with transform.sRgbColorType.
        switch(element.elementKind) {
        case 2030:
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
          else {
            if (element.elementKind != 2030) { element = cursor.invalidElement(element,9275,9276,9277); }
            else {
              if (!element.qualified) { element = cursor.invalidElement(element,9275,9276,9277);}
              else {
                level.elementState = 0;
                result = cursor.setupElement(2030,transform.sRgbColorType);
              }
            }
          }
          break;
        default:
          if (element != ElementInfo.NOELEMENT) element = cursor.invalidElement(element,9275,9276,9277);
          else {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
        };
        break;
      case 6:
        // Same checks as state 4, but only kind 2031 is accepted, with transform.hslColorType.
        switch(element.elementKind) {
        case 2031:
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
          else {
            if (element.elementKind != 2031) { element = cursor.invalidElement(element,9275,9276,9277); }
            else {
              if (!element.qualified) { element = cursor.invalidElement(element,9275,9276,9277);}
              else {
                level.elementState = 0;
                result = cursor.setupElement(2031,transform.hslColorType);
              }
            }
          }
          break;
        default:
          if (element != ElementInfo.NOELEMENT) element = cursor.invalidElement(element,9275,9276,9277);
          else {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
        };
        break;
      case 7:
        // Same checks as state 4, but only kind 2032 is accepted, with transform.systemColorType.
        switch(element.elementKind) {
        case 2032:
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
          else {
            if (element.elementKind != 2032) { element = cursor.invalidElement(element,9275,9276,9277); }
            else {
              if (!element.qualified) { element = cursor.invalidElement(element,9275,9276,9277);}
              else {
                level.elementState = 0;
                result = cursor.setupElement(2032,transform.systemColorType);
              }
            }
          }
          break;
        default:
          if (element != ElementInfo.NOELEMENT) element = cursor.invalidElement(element,9275,9276,9277);
          else {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
        };
        break;
      case 8:
        // Same checks as state 4, but only kind 2033 is accepted, with transform.schemeColorType.
        switch(element.elementKind) {
        case 2033:
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
          else {
            if (element.elementKind != 2033) { element = cursor.invalidElement(element,9275,9276,9277); }
            else {
              if (!element.qualified) { element = cursor.invalidElement(element,9275,9276,9277);}
              else {
                level.elementState = 0;
                result = cursor.setupElement(2033,transform.schemeColorType);
              }
            }
          }
          break;
        default:
          if (element != ElementInfo.NOELEMENT) element = cursor.invalidElement(element,9275,9276,9277);
          else {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
        };
        break;
      case 9:
        // Same checks as state 4, but only kind 2034 is accepted, with transform.presetColorType.
        switch(element.elementKind) {
        case 2034:
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
          else {
            if (element.elementKind != 2034) { element = cursor.invalidElement(element,9275,9276,9277); }
            else {
              if (!element.qualified) { element = cursor.invalidElement(element,9275,9276,9277);}
              else {
                level.elementState = 0;
                result = cursor.setupElement(2034,transform.presetColorType);
              }
            }
          }
          break;
        default:
          if (element != ElementInfo.NOELEMENT) element = cursor.invalidElement(element,9275,9276,9277);
          else {
            if (cursor.hasLogger()) { cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly"); }
            if (cursor.hasScrubContext()) { cursor.getScrubContext().hasInvalidXML = true; };
            level.elementState = 0;
          }
        };
        break;
      default:
        // Any other state is reset to 0, so the next pass treats the element as state 0 does.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    }

    return result;
  }

  /**
   * Maps kinds 2029 to 2034 in order onto states 4 to 9; any other kind gives 0, where a real
   * element is then reported invalid. The cursor argument is not read.
   */
  private int stateForKind(XmlCursor cursor, ElementInfo element)
    throws IOException
  {
    switch(element.elementKind) {
    case 2029: return 4;
    case 2030: return 5;
    case 2031: return 6;
    case 2032: return 7;
    case 2033: return 8;
    case 2034: return 9;
    default: return 0;
    }
  }

}
