/*
 * Tracks cursor state for one element whose content is a single child element of kind 2447. An
 * XmlCursor calls moveNextChild, which keeps its progress in elementState of the current level's
 * ParseState. States 1 to 3 expect the child; once it is set up with the transform's pivotAreaType
 * the state drops to 0, where the end marker finishes and any other element is passed to
 * invalidElement. sendEvent and sendEndEvent forward the start and end to the spreadsheet
 * namespace handler when one is registered, and otherwise to the generic event handler. sendEvent
 * also stores the cursor that unbind and resolveRef use later.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Cursor state for an element whose content is exactly one child element of kind 2447.
 */
public final class SingleChildHandler2
    implements Cloneable,
               net.solbero.core.xml.CursorState
{

  /**
   * The transform supplies pivotAreaType, which moveNextChild passes to setupElement. Instances
   * built with the no-argument constructor leave it null, so moveNextChild would fail on them.
   */
  public SingleChildHandler2(MsooxSpreadsheetTransform aTransform) {
      transform = aTransform;
  }

  public SingleChildHandler2() {
      transform = null;
  }

    public final void readData( net.solbero.core.xml.XmlCursor aContext)
    throws java.io.IOException
  {
    // Clears any pending unbind, so a later unbind call does nothing.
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
    // The flag is cleared first, so repeated calls return early.
    unbindPending = false;
     net.solbero.core.xml.XmlCursor in = context;
     net.solbero.core.xml.ElementInfo oel = in.levels[in.elementLevel].element;
    // Both names hold the stored cursor's current element. Its buffer is protected before
    // initElement marks it modified and drops its attributes.
    net.solbero.core.xml.ElementInfo el = in.levels[in.elementLevel].element;
    in.protectBuffer(oel.buf);
    initElement(in, el, oel);
  }

  public final void write(net.solbero.core.xml.TransformLookup tl, net.solbero.core.xml.NamespaceResolver aResolver,
                    net.solbero.core.xml.XmlNamespace aNamespace, String anElement, net.solbero.core.xml.ElementInfo el)
    throws java.io.IOException
  {
    // Rebuilds el: the name sits at buffer offset 0, and a prefix, if one is needed, follows it
    // directly.
    el.reset();
    el.elementOffset = 0;
    el.buf.append(anElement);
    el.elementLength = el.buf.length();
    el.elementNamespace = aNamespace;
    // When the namespace is the default one, the prefix length is 0. Otherwise mapNamespace's
    // prefix is appended, so its offset equals the name length.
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
      SingleChildHandler2 tmp = (SingleChildHandler2)super.clone();
      // The copy has no cursor until its own sendEvent stores one, which unbind and resolveRef
      // depend on.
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
    // remembered in the ParseState. Otherwise the cursor's generic handler gets startElement.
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
    // The end counterpart of sendEvent, with the same fallback to the generic handler.
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler)namespaceHandler).endSingleChildHandler2(ps.elementId, ps.element);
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
    // -1 keeps the loop running, and 0 reports the end of the content.
    int result = -1;
    net.solbero.core.xml.ParseState levels = in.levels[in.elementLevel];
    // An empty parent element means there is no child, so the call returns 0 without reading.
    if (in.levels[in.elementLevel - 1].element.elementEmpty) {
      result = 0;
    }
    else {
      net.solbero.core.xml.ElementInfo el = in.readElementWithMC(
              transform,
              false, 17612,
              17613,
              17614);
      // A null read is treated as the end of the content.
      if (el == null) {
        result = 0;
      }
      else {
        levels.inPreorder = false;
        while (result < 0) {
          // Example: in state 2 a qualified kind 2447 child is set up and the state becomes 0. On
          // the next call the end marker returns 0, while any further element goes to
          // invalidElement instead.
          switch (levels.elementState) {
            case 0: {
              // State 0 is the state after the one child: the end marker finishes, and anything
              // else goes to invalidElement.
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
              // Sets the recovery fields, then falls through to expect the child.
              levels.recoveryState = 2;
              levels.recoveryIndex = 0;
            }
            case 2:
            case 3: {
              // The content ended with no child, which is logged as a warning and, when a scrub
              // context exists, flagged as invalid XML. State 0 then returns 0.
              if (el == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (in.hasLogger())
                  in.getLogger().logWarning("The element '" + in.getFullPath() +
                        "' ended invalidly");
                if( in.hasScrubContext())
                  in.getScrubContext().hasInvalidXML = true;
                levels.elementState = 0;
              }
              else {
                // A wrong kind or a missing qualification both go to invalidElement, and the loop
                // re-checks its result in this state.
                if (el.elementKind != 2447) {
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
                  // Moving to state 0 before setupElement means the next call accepts nothing but
                  // the end marker.
                  levels.elementState = 0;
                  result = in.setupElement(2447,
                                           transform.pivotAreaType);
                }
              }
              break;
            }
            default: {
              // Any state not handled above, such as 4 or 5, falls back to 0.
              in.levels[in.elementLevel].elementState = 0;
            }
          }
        }
      }
    }
    return result;
  }
}
