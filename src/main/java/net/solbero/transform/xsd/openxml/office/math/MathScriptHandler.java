/*
 * Reads and emits one level of office-math XML on a streaming cursor. moveNextChild runs a state
 * machine held in the level's elementState: an optional 2132 child, then a required 2133 child,
 * then a required 2069 child, each handed to setupElement with a type from the shared transform.
 * sendEvent stores the cursor in context and sends start events to an OfficeMathHandler or to the
 * cursor's default handler; sendEndEvent does the same for end events. unbind and resolveRef reuse
 * the stored cursor. write fills an element's name and prefix, and prepareElement marks the
 * element modified with no attributes.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class MathScriptHandler implements java.lang.Cloneable, CursorState
{
  /**
   * Source of the types passed to readElementWithMC and setupElement. It is null after the
   * no-argument constructor and is shared by clones.
   */
  final OfficeMathTransform transform;

  /**
   * Cleared by readData and by unbind itself, so a later unbind does nothing until something sets
   * the flag again.
   */
  public boolean needsUnbind;
  private boolean active;
  public boolean modified;


  /**
   * Cursor captured by sendEvent. unbind and resolveRef use it, so they rely on sendEvent having
   * run; clone clears it on the copy.
   */
  public XmlCursor context;

  public MathScriptHandler(OfficeMathTransform transform)
  {
    this.active = false;

    this.transform = transform;
  }

  public MathScriptHandler()
  {transform = null;}


  public final void readData(XmlCursor c) throws java.io.IOException
  {needsUnbind = false; }

  public boolean isModified()
  {
    return this.modified;
  }


  /**
   * Clears the flag first, then protects the current level's element buffer on the stored cursor
   * and prepares that element again.
   */
  public final void unbind() throws IOException
  {
    if (!needsUnbind)
      return;
    needsUnbind = false;
    XmlCursor c = context;
    ElementInfo childElement = c.levels[c.elementLevel].element;
    ElementInfo element = c.levels[c.elementLevel].element;
    c.protectBuffer(childElement.buf);

    prepareElement(c, element, childElement);
  }


  /**
   * The name is written at offset 0, and elementLength is the buffer length right after that
   * append. A prefix is stored only when namesp is not the default namespace, placed after the
   * name. For example, a buffer of length 5 plus a 1-character prefix gives prefixOffset 5 and
   * prefixLength 1.
   */
  public final void write(TransformLookup resolve, NamespaceResolver serverContext,
                          XmlNamespace namesp, String elementName,
                          ElementInfo element) throws IOException
  {
    element.reset();

    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namesp;

    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      String prefix = element.mapNamespace(element.elementNamespace, serverContext);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    prepareElement(resolve, serverContext, element);
  }


  /**
   * Marks the element modified and drops its attributes by setting the count to 0. Both write and
   * unbind end here.
   */
  public final void prepareElement(TransformLookup resolve, NamespaceResolver serverContext, ElementInfo element) throws IOException
  {
    element.modified = true;

    Object name = null;

    element.attributeCount = 0;
  }


  /**
   * Makes a shallow copy whose context is cleared, so the copy starts unbound. The catch cannot
   * run because the class implements Cloneable.
   */
  public final Object clone() {
    try {
      MathScriptHandler copy;
      copy = (MathScriptHandler) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor context) throws IOException
  {}


  public final void sendEvent(XmlCursor c) throws IOException
  {
    context = c;
    ParseState parseState = c.levels[c.elementLevel];
    // The listener registered for the office-math namespace must be an OfficeMathHandler for the
    // cast below. It is given this handler and recorded on the level; otherwise the cursor's
    // default handler gets startElement.
    ElementEventListener eventListener = c.getEventHandler(XmlNamespace.openxml_office_math);

    if (eventListener != null) {
      OfficeMathHandler eventHandler = (OfficeMathHandler)eventListener;
      eventHandler.readPart(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = eventListener;
    }
    else {
      c.eventHandler.startElement(parseState.element);
    }
  }

  public final void sendEndEvent(XmlCursor c) throws IOException
  {
    ParseState parseState= c.levels[c.elementLevel];
    ElementEventListener eventListener = c.getEventHandler(XmlNamespace.openxml_office_math);

    if (eventListener != null) {
      OfficeMathHandler eventHandler = (OfficeMathHandler) eventListener;
      eventHandler.enterPart53(parseState.elementId, parseState.element);
    }
    else {
      c.eventHandler.endElement(parseState.element);
    }

  }


  /**
   * The arguments are not used: it reactivates the cursor saved by sendEvent and always returns
   * false.
   */
  public boolean resolveRef(XmlCursor c, int key, StreamState min) throws IOException
  {
    c = context;
    boolean result = false;
    context = c;
    context.makeActive();

    return result;
  }

  /**
   * Returns 0 at the end of the level; otherwise it returns setupElement's result for the accepted
   * child. Trace for children 2132, 2133, 2069: the first call, in states 1 to 3, takes 2132 and
   * moves to state 4. The second takes 2133 and moves to state 5. The third takes 2069 and moves
   * to state 0. The fourth sees NOELEMENT and returns 0.
   */
  public final int moveNextChild(XmlCursor c) throws IOException
  {
    int result = -1;
    final ParseState level = c.levels[c.elementLevel];
    ElementInfo element;

    // An empty parent element has no children, so the walk ends at once.
    if (c.levels[c.elementLevel - 1].element.elementEmpty) return 0;

    element = c.readElementWithMC(transform, false, 16212, 16213,16214);

    if (element == null) return 0;
    level.inPreorder = false;

    for (;;) {
      if (result >= 0) break;

      switch(level.elementState) {
      case 0: {
        if (element != ElementInfo.NOELEMENT) {
          // invalidElement returns a replacement element, which is re-checked without changing
          // state.
          element = c.invalidElement(element, 16212, 16213,16214);
          continue;
        }
        result = 0;
        continue;
      }
      case 1: {
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;
      }
      case 2:
      case 3:
        break;
      case 4: {
        if (element == ElementInfo.NOELEMENT) {
          // Ending before the 2133 child means a required child is missing. The warning and the
          // scrub flag record this, and state 0 then returns 0.
          if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2133) {
          element = c.invalidElement(element, 16212, 16213,16214);
          continue;
        }
        if (!element.qualified) {
          element = c.invalidElement(element, 16212, 16213,16214);
          continue;
        }
        // Moving to state 5 means the 2133 child must be followed by a 2069 child before the level
        // may end.
        level.elementState = 5;
        result = c.setupElement(2133, transform.ctOMathArgType);
        continue;
      }
      case 5: {
        if (element == ElementInfo.NOELEMENT) {
          // Ending before the 2069 child is logged and flagged the same way, then state 0 returns
          // 0 on the end marker.
          if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2069) {
          element = c.invalidElement(element, 16212, 16213,16214);
          continue;
        }
        if (!element.qualified) {
          element = c.invalidElement(element, 16212, 16213,16214);
          continue;
        }
        level.elementState = 0;
        result = c.setupElement(2069, transform.ctOMathArgType);
        continue;
      }
      default: {
        c.levels[c.elementLevel].elementState = 0;
        continue;
      }
      }

      // optional leading element
      if (element.elementKind != 2132) {
        // Without the optional 2132 child, elementIndex is restored and state 4 re-checks the same
        // element as the required 2133 child.
        level.elementIndex = level.saveCount2;
        level.elementState = 4;
        continue;
      }
      if (element == ElementInfo.NOELEMENT) {
        if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
        if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
        level.elementState = 0;
        continue;
      }
      if (element.elementKind != 2132) {
        element = c.invalidElement(element, 16212, 16213,16214);
        continue;
      }
      if (!element.qualified) {
        element = c.invalidElement(element, 16212, 16213,16214);
        continue;
      }
      level.elementState = 4;
      result = c.setupElement(2132, transform.ctRadPrType);
    }

    return result;
  }
}
