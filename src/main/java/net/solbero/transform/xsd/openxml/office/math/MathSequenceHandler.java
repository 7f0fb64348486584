/*
 * Reads and emits one level of office-math XML on a streaming cursor. moveNextChild runs a state
 * machine held in the level's elementState: an optional 2117 child, then one or more 2118 children
 * counted in elementIndex, each handed to setupElement with a type from the shared transform.
 * sendEvent keeps the cursor in context and routes start events to an OfficeMathHandler or the
 * cursor's default handler; sendEndEvent mirrors it for end events. unbind and resolveRef work on
 * the kept cursor. write rebuilds an element's name and prefix, then prepareElement marks the
 * element modified.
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

public final class MathSequenceHandler implements java.lang.Cloneable, CursorState
{
  /**
   * Provides the types passed to readElementWithMC and setupElement. It is null after the
   * no-argument constructor and is shared by clones.
   */
  final OfficeMathTransform transform;

  /**
   * Cleared by readData and by unbind, so each setting lets unbind act at most once.
   */
  public boolean needsUnbind;
  private boolean active;
  public boolean modified;


  /**
   * Cursor saved by sendEvent and used by unbind and resolveRef, which therefore need sendEvent to
   * have run. clone sets it to null on the copy.
   */
  public XmlCursor context;

  public MathSequenceHandler(OfficeMathTransform transform)
  {
    this.active = false;

    this.transform = transform;
  }

  public MathSequenceHandler()
  {transform = null;}


  public final void readData(XmlCursor c) throws java.io.IOException
  {needsUnbind = false; }

  public boolean isModified()
  {
    return this.modified;
  }


  /**
   * Clears the flag before working, then protects the current level's element buffer on the saved
   * cursor and prepares that element again.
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
   * The name is written at offset 0, and elementLength is the buffer length after that append. The
   * prefix is appended only when namesp is not the default namespace. For example, a 5-character
   * buffer and a 1-character prefix give prefixOffset 5 and prefixLength 1.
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


  public final void prepareElement(TransformLookup resolve, NamespaceResolver serverContext, ElementInfo element) throws IOException
  {
    element.modified = true;

    Object name = null;

    element.attributeCount = 0;
  }


  /**
   * Makes a shallow copy with context cleared. The catch cannot run because the class implements
   * Cloneable.
   */
  public final Object clone() {
    try {
      MathSequenceHandler copy;
      copy = (MathSequenceHandler) super.clone();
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
    // A registered office-math listener must be an OfficeMathHandler for the cast below. It
    // receives this handler and is recorded on the level; otherwise the cursor's default handler
    // gets startElement.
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
      eventHandler.enterPart47(parseState.elementId, parseState.element);
    }
    else {
      c.eventHandler.endElement(parseState.element);
    }

  }


  /**
   * Ignores its arguments, reactivates the saved cursor and always returns false.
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
   * child. Trace for three 2118 children followed by a different element: the calls accept the
   * children at elementIndex 0, 1 and 2. The fourth call raises elementIndex to 3, meets the other
   * element, restores elementIndex and moves to state 0.
   */
  public final int moveNextChild(XmlCursor c) throws IOException
  {
    int result = -1;
    final ParseState level = c.levels[c.elementLevel];
    ElementInfo element;

    // An empty parent element has no children to read.
    if (c.levels[c.elementLevel - 1].element.elementEmpty) return 0;

    element = c.readElementWithMC(transform, false, 16212, 16213,16214);

    if (element == null) return 0;
    level.inPreorder = false;

    for (;;) {
      if (result >= 0) break;

      switch(level.elementState) {
      case 0: {
        if (element != ElementInfo.NOELEMENT) {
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
        // Saves the outer elementIndex so the item count can reuse that field; state 6 puts it
        // back when the repetition ends.
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 6;
        continue;
      }
      case 5:
        // count the item just read, then look for another one
        level.elementIndex++;
      case 6: {
        // Once at least one 2118 child has been read, any other element ends the repetition. State
        // 0 then accepts only the end of the level and passes anything else to invalidElement.
        if (level.elementIndex >= 1 && element.elementKind != 2118) {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }
        // Reaching this point with the end marker means no 2118 child was read at all. This is
        // logged and flagged, and state 0 then returns 0.
        if (element == ElementInfo.NOELEMENT) {
          if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2118) {
          element = c.invalidElement(element, 16212, 16213,16214);
          continue;
        }
        if (!element.qualified) {
          element = c.invalidElement(element, 16212, 16213,16214);
          continue;
        }
        // State 5 bumps the count on the next call before looking for another 2118 child.
        level.elementState = 5;
        result = c.setupElement(2118, transform.ctMRType);
        continue;
      }
      default: {
        c.levels[c.elementLevel].elementState = 0;
        continue;
      }
      }

      // optional leading element
      if (element.elementKind != 2117) {
        // Without the optional 2117 child, elementIndex is restored and state 4 starts the
        // repetition on this same element.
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
      if (element.elementKind != 2117) {
        element = c.invalidElement(element, 16212, 16213,16214);
        continue;
      }
      if (!element.qualified) {
        element = c.invalidElement(element, 16212, 16213,16214);
        continue;
      }
      level.elementState = 4;
      result = c.setupElement(2117, transform.ctMPrType);
    }

    return result;
  }
}
