/*
 * Reads, checks and re-emits the child elements of one presentation element as a cursor state,
 * with each child picked by a small state machine. sendEvent stores the cursor in context and
 * passes the start event either to a registered presentation listener or to the cursor's generic
 * event handler. moveNextChild then returns one child id per call until it returns 0 at the end of
 * the parent, and sendEndEvent closes the element the same way sendEvent opened it. write rebuilds
 * the element name and prefix in the element buffer. unbind does the same reset only after
 * sendEvent has supplied a context.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class ChildElementsHandler
  implements Cloneable, CursorState
{
  /**
   * unbind does nothing unless this is true, and readData clears it.
   */
  public boolean pendingUnbind = false;
  public boolean modified = false;
  private boolean reserved = false;
  /**
   * Set by sendEvent and read by unbind and resolveRef, so those two need sendEvent to have run
   * first.
   */
  public XmlCursor context = null;
  /**
   * Left null by the no-argument constructor, but moveNextChild reads fields of it, so that path
   * needs a handler built with a transform.
   */
  final MsooxPresentationTransform transform;

  public ChildElementsHandler(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }

  public ChildElementsHandler() {
    this.transform = null;
  }

  public void readData(XmlCursor c) throws IOException {
    this.pendingUnbind = false;
  }

  public boolean isModified() {
    return this.modified;
  }

  public void unbind() throws IOException {
    if (!this.pendingUnbind)
      return;
    this.pendingUnbind = false;
    XmlCursor c = this.context;
    ElementInfo t = c.levels[c.elementLevel].element;
    ElementInfo p = c.levels[c.elementLevel].element;
    c.protectBuffer(t.buf);
    resetElement(c, p, t);
  }

  /**
   * The name and the prefix share one buffer, with the prefix after the name. For example, a
   * 5-character name gives elementLength 5, and a 1-character prefix then gets prefixOffset 5 and
   * prefixLength 1. A namespace equal to the default gets no prefix.
   */
  public void write(TransformLookup hp, NamespaceResolver is, XmlNamespace t, String s, ElementInfo pe) throws IOException
  {
    pe.reset();
    pe.elementOffset = 0;
    pe.buf.append(s);
    pe.elementLength = pe.buf.length();
    pe.elementNamespace = t;
    if (pe.elementNamespace != pe.defaultNamespace) {
      String sPrefix = pe.mapNamespace(pe.elementNamespace, is);
      pe.prefixOffset = pe.buf.length();
      pe.buf.append(sPrefix);
      pe.prefixLength = (pe.buf.length() - pe.prefixOffset);
    }
    else {
      pe.prefixLength = 0;
    }
    resetElement(hp, is, pe);
  }

  /**
   * Marks the element as changed and drops all of its attributes; the name and prefix written by
   * write are kept.
   */
  public final void resetElement(TransformLookup hp, NamespaceResolver is, ElementInfo pe) throws IOException
  {
    pe.modified = true;
    pe.attributeCount = 0;
  }

  /**
   * The copy shares the transform and flags through the shallow Object.clone, but its context is
   * cleared, so it has no cursor until its own sendEvent.
   */
  public Object clone() {
    try {
      ChildElementsHandler handler = (ChildElementsHandler)super.clone();
      handler.context = null;
      return handler;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor c)
    throws IOException { }

  public void sendEvent(XmlCursor c) throws IOException {
    this.context = c;
    ParseState ec = c.levels[c.elementLevel];
    ElementEventListener eeh = c.getEventHandler(XmlNamespace.openxml_presentation);
    if (eeh != null) {
      ((PresentationHandler)eeh).handleChildElementsHandler(ec.elementId, ec.element, this);
      // The listener is recorded on the level only when one exists; the generic path leaves
      // namespaceHandler as it was.
      ec.namespaceHandler = eeh;
    }
    else {
      c.eventHandler.startElement(ec.element);
    }
  }

  public void sendEndEvent(XmlCursor c) throws IOException
  {
    ParseState ec = c.levels[c.elementLevel];
    ElementEventListener eeh = c.getEventHandler(XmlNamespace.openxml_presentation);
    if (eeh != null) {
      ((PresentationHandler)eeh).endChildElementsHandler(ec.elementId, ec.element);
    }
    else
      c.eventHandler.endElement(ec.element);
  }

  public boolean resolveRef(XmlCursor pCursor, int resolverInfo, StreamState ss)
    throws IOException
  {
    XmlCursor localC = this.context;
    this.context = localC;
    this.context.makeActive();
    return false;
  }

  /**
   * Returns the id of the next valid child, or 0 when the parent has ended or has no children.
   */
  public int moveNextChild(XmlCursor c) throws IOException {
    int childId = -1;
    ParseState ec = c.levels[c.elementLevel];
    // A self-closed parent cannot have children, so nothing is read. This expects elementLevel to
    // be at least 1.
    if (c.levels[(c.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo nt = c.readElementWithMC(this.transform, false, 16619, 16620, 16621);

    if (nt == null)
      return 0;
    // Cases 1 and 2 break out of the switch to pick a state from the element kind, while the other
    // cases loop again with continue. Suppose the state is 2 and the kind is 2072: stateForKind
    // gives 4, and case 4 checks the kind and qualification, sets state 0 and sets the child up.
    // On the next call, state 0 meets the parent's end and returns 0.
    ec.inPreorder = false;
    // Each state expects one specific child element; state 0 waits for the end of the parent
    while (childId < 0) {
      switch (ec.elementState) {
      case 0:
        if (nt != ElementInfo.NOELEMENT) {
          // Something other than the end of the parent arrived in state 0. invalidElement replaces
          // nt and the loop checks the new value.
          nt = c.invalidElement(nt, 16619, 16620, 16621);
          continue;
        }
        childId = 0;
        continue;
      case 1:
        ec.recoveryState = 2;
        ec.recoveryIndex = 0;
        break;
      case 2:
        break;
      case 3:
        // The parent ended while a child was still expected. The problem is logged and flagged,
        // and the switch to state 0 makes the next pass return 0.
        if (nt == ElementInfo.NOELEMENT) {
          if (c.hasLogger())
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          if (c.hasScrubContext())
            c.getScrubContext().hasInvalidXML = true;
          ec.elementState = 0; continue;
        }
        // A kind that does not match, or an element that is not qualified, goes through
        // invalidElement, and the same state is tried again.
        if (nt.elementKind != 2071) {
          nt = c.invalidElement(nt, 16619, 16620, 16621);
          continue;
        }
        if (!nt.qualified) {
          nt = c.invalidElement(nt, 16619, 16620, 16621);
          continue;
        }
        ec.elementState = 0;
        childId = c.setupElement(2071, this.transform.empty);
        continue;
      case 4:
        if (nt == ElementInfo.NOELEMENT) {
          if (c.hasLogger())
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          if (c.hasScrubContext())
            c.getScrubContext().hasInvalidXML = true;
          ec.elementState = 0; continue;
        }
        if (nt.elementKind != 2072) {
          nt = c.invalidElement(nt, 16619, 16620, 16621);
          continue;
        }
        if (!nt.qualified) {
          nt = c.invalidElement(nt, 16619, 16620, 16621);
          continue;
        }
        ec.elementState = 0;
        // The foreign type is looked up lazily and cached on the transform, so the lookup repeats
        // only while the cache stays null.
        if (this.transform.embeddedWavAudioFileType == null)
          this.transform.embeddedWavAudioFileType = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_EmbeddedWAVAudioFile");
        childId = c.setupElement(2072, this.transform.embeddedWavAudioFileType);
        continue;
      case 5:
        if (nt == ElementInfo.NOELEMENT) {
          if (c.hasLogger())
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          if (c.hasScrubContext())
            c.getScrubContext().hasInvalidXML = true;
          ec.elementState = 0; continue;
        }
        if (nt.elementKind != 2073) {
          nt = c.invalidElement(nt, 16619, 16620, 16621);
          continue;
        }
        if (!nt.qualified) {
          nt = c.invalidElement(nt, 16619, 16620, 16621);
          continue;
        }
        ec.elementState = 0;
        childId = c.setupElement(2073, this.transform.shapeTargetElement);
        continue;
      case 6:
        if (nt == ElementInfo.NOELEMENT) {
          if (c.hasLogger())
            c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
          if (c.hasScrubContext())
            c.getScrubContext().hasInvalidXML = true;
          ec.elementState = 0; continue;
        }
        if (nt.elementKind != 2074) {
          nt = c.invalidElement(nt, 16619, 16620, 16621);
          continue;
        }
        if (!nt.qualified) {
          nt = c.invalidElement(nt, 16619, 16620, 16621);
          continue;
        }
        ec.elementState = 0;
        childId = c.setupElement(2074, this.transform.subShapeId);
        continue;
      default:
        // Any unknown state falls back to 0, which waits for the parent's end.
        c.levels[c.elementLevel].elementState = 0;
        continue;
      }
      ec.elementState = stateForKind(c, nt);
    }
    return childId;
  }

  /**
   * Maps the four accepted element kinds to states 3 to 6, and any other kind to 0, where it is
   * treated as invalid.
   */
  private int stateForKind(XmlCursor c, ElementInfo nt) throws IOException
  {
    switch (nt.elementKind)
    {
    case 2071:
      return 3;
    case 2072:
      return 4;
    case 2073:
      return 5;
    case 2074:
      return 6;
    }
    return 0;
  }
}
