/*
 * Tracks cursor state for one element whose content is a run of child elements of kind 3258, and
 * drives the reading of those children. An XmlCursor calls moveNextChild over and over. It keeps
 * its progress in the current level's ParseState, checks each child and passes good ones to
 * setupElement with the transform's metadataRecordType. sendEvent and sendEndEvent report the
 * element's start and end to the spreadsheet namespace handler when one is registered, and
 * otherwise to the cursor's generic event handler. sendEvent also stores the cursor in context,
 * and unbind and resolveRef use that cursor later, so sendEvent has to run first.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Cursor state for an element whose content is a run of one or more child elements of kind 3258.
 */
public final class RepeatingChildHandler
    implements Cloneable,
               net.solbero.core.xml.CursorState
{

  /**
   * The transform is passed to readElementWithMC and supplies metadataRecordType to setupElement,
   * so moveNextChild needs an instance built with this constructor rather than the one that leaves
   * it null.
   */
  public RepeatingChildHandler(MsooxSpreadsheetTransform aTransform) {
      transform = aTransform;
  }

  public RepeatingChildHandler() {
      transform = null;
  }

    public final void readData( net.solbero.core.xml.XmlCursor aContext)
    throws java.io.IOException
  {
    // Clears any pending unbind, so a later unbind call returns without touching the element.
    unbindPending = false;
  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind()
    throws java.io.IOException
  {
    if (!unbindPending)
      return;
    // The flag is cleared before the work, so a second call returns at once.
    unbindPending = false;
     net.solbero.core.xml.XmlCursor in = context;
     // oel and el are the same ElementInfo, taken from the stored cursor's current level. Its
     // buffer is protected before initElement marks it modified and clears its attributes.
     net.solbero.core.xml.ElementInfo oel = in.levels[in.elementLevel].element;
    net.solbero.core.xml.ElementInfo el = in.levels[in.elementLevel].element;
    in.protectBuffer(oel.buf);
    initElement(in, el, oel);
  }

  public final void write(net.solbero.core.xml.TransformLookup tl, net.solbero.core.xml.NamespaceResolver aResolver,
                    net.solbero.core.xml.XmlNamespace aNamespace, String anElement, net.solbero.core.xml.ElementInfo el)
    throws java.io.IOException
  {
    // Rebuilds el from scratch: the name starts at buffer offset 0, and any prefix is appended
    // right after it.
    el.reset();
    el.elementOffset = 0;
    el.buf.append(anElement);
    el.elementLength = el.buf.length();
    el.elementNamespace = aNamespace;
    // No prefix is stored when the namespace is the default one. Otherwise, for example, the name
    // "row" (length 3) followed by the prefix "x" gives prefixOffset 3 and prefixLength 1.
    if (el.elementNamespace == el.defaultNamespace)
    {
      el.prefixLength = 0;
    }
    else
    {
      String pf = el.mapNamespace( el.elementNamespace, aResolver);
      el.prefixOffset = el.buf.length();
      el.buf.append(pf);
      el.prefixLength = el.buf.length() - el.prefixOffset;
    }
    initElement( tl, aResolver, el);
  }

  // Marks the element as changed and drops its attributes.
  public final void initElement( net.solbero.core.xml.TransformLookup aTransform, net.solbero.core.xml.NamespaceResolver aResolver,
                                  net.solbero.core.xml.ElementInfo el)
    throws java.io.IOException
  {
    el.modified = true;
    el.attributeCount = 0;
  }

  public final Object clone() {
    try {
      RepeatingChildHandler tmp = (RepeatingChildHandler)super.clone();
      // The copy keeps every other field but has no cursor, so sendEvent must run on the copy
      // before unbind or resolveRef.
      tmp.context = null;
      return tmp;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables( net.solbero.core.xml.XmlCursor in)
    throws java.io.IOException
  {
    // Stub method to set variable values
  }

  public final void sendEvent( net.solbero.core.xml.XmlCursor in)
    throws java.io.IOException
  {
      context = in;
    net.solbero.core.xml.ParseState ps = in.levels[in.elementLevel];
    // A registered spreadsheet handler gets the element id, the element and this state, and is
    // recorded in the ParseState. Without one, the generic eventHandler sees a plain start
    // element.
    net.solbero.core.xml.ElementEventListener namespaceHandler = in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
        ((SpreadsheetEventHandler)namespaceHandler).handle(
                ps.elementId, ps.element, this);
      ps.namespaceHandler = namespaceHandler;
    }
    else
      in.eventHandler.startElement(ps.element);
  }

  public final void sendEndEvent( net.solbero.core.xml.XmlCursor in)
    throws java.io.IOException
  {
    net.solbero.core.xml.ParseState ps = in.levels[in.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler = in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    // Mirrors sendEvent: the namespace handler gets the matching end call, and otherwise the
    // generic handler gets endElement.
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler)namespaceHandler).endRepeatingChildHandler(ps.elementId, ps.element);
    }
    else
      in.eventHandler.endElement(ps.element);
  }

  public boolean resolveRef( net.solbero.core.xml.XmlCursor in, int step, net.solbero.core.xml.StreamState aState)
    throws java.io.IOException
  {
    // Reactivates the cursor stored by sendEvent, not the one passed in.
    context.makeActive();
    return false;
  }

  public boolean modified;
  private boolean started = false;
  public boolean unbindPending;
  public net.solbero.core.xml.XmlCursor context;

  final MsooxSpreadsheetTransform transform;

  /**
   * Reads the next child element and sets it up; returns 0 once the content has ended.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor in)
      throws java.io.IOException {
    // -1 means no result yet. The loop runs until a step stores a non-negative value, and 0 means
    // the content has ended.
    int result = -1;
    net.solbero.core.xml.ParseState levels = in.levels[in.elementLevel];
    // If the parent level's element was empty, there are no children, so nothing is read from the
    // stream.
    if (in.levels[in.elementLevel - 1].element.elementEmpty) {
      result = 0;
    }
    else {
      net.solbero.core.xml.ElementInfo el = in.readElementWithMC(
              transform,
              false, 17612,
              17613,
              17614);
      if (el == null) {
        result = 0;
      }
      else {
        levels.inPreorder = false;
        while (result < 0) {
          // elementState persists between calls, so each call resumes where the last one stopped.
          // Example, two valid children starting in state 3: call 1 parks elementIndex, moves to
          // state 5 and sets up child 1 (state 4). Call 2 raises the index to 1 and sets up child
          // 2. Call 3 raises it to 2; if the end marker is not of kind 3258, the saved index is
          // restored and state 0 returns 0.
          switch (levels.elementState) {
            case 0: {
              // In state 0 the end marker finishes the content. Any other element goes to
              // invalidElement, and the loop runs again on what it returns.
              if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                result = 0;
              }
              else {
                el = in.invalidElement(
                        el,
                        17612,
                        17613,
                        17614);
              }
              break;
            }
            case 1: {
              // Sets the recovery fields, then falls through into the start-of-run setup.
              levels.recoveryState = 2;
              levels.recoveryIndex = 0;
            }
            case 2:
            case 3: {
              // Start counting the repeated children.
              levels.saveCount2 = levels.elementIndex;
              levels.elementIndex = 0;
              levels.elementState = 5;
              break;
            }
            case 4: {
              // Counts the child set up on the previous call, then falls through to check the new
              // element.
              levels.elementIndex++;
            }
            case 5: {
              // Before the first child every element is examined here, so a missing first child
              // gets reported. After one or more children, an element not of kind 3258 ends the
              // run.
              if (levels.elementIndex < 1 || el.elementKind == 3258) {
                if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                  // The content ended before any child: this is logged as a warning and, when a
                  // scrub context exists, flagged as invalid XML. State 0 then returns 0.
                  if (in.hasLogger())
                    in.getLogger().logWarning("The element '" + in.getFullPath() +
                        "' ended invalidly");
                  if( in.hasScrubContext())
                    in.getScrubContext().hasInvalidXML = true;
                  levels.elementState = 0;
                }
                else {
                  // Elements of the wrong kind or without qualification go to invalidElement, and
                  // the loop re-examines what it returns in state 5.
                  if (el.elementKind != 3258) {
                    el = in.invalidElement(el,
                                           17612,
                                           17613,
                                           17614);
                  }
                  else if (!el.qualified) {
                    el = in.invalidElement(el,
                                           17612,
                                           17613,
                                           17614);
                  }
                  else {
                    // State 4 makes the next call count this child before it checks the next
                    // element.
                    levels.elementState = 4;
                    result = in.setupElement(3258,
                                             transform.metadataRecordType);
                  }
                }
                break;
              }
              else {
                // Restores the outer count. State 0 then ends on the end marker or rejects the
                // element.
                levels.elementIndex = levels.saveCount2;
                levels.elementState = 0;
              }
              break;
            }
            default: {
              in.levels[in.elementLevel].elementState = 0;
            }
          }
        }
      }
    }
    return result;
  }
}
