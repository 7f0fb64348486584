/*
 * Handles an AlternateContent element. moveNextChild is a state machine kept in the level's
 * elementState. It accepts one or more qualified Choice children, then at most one Fallback. Each
 * accepted child goes to the transform's choiceType, and each out-of-place element goes to the
 * cursor's invalidElement. sendEvent stores the cursor and routes events to the markup
 * compatibility listener, or to the generic handler when there is none. On write, the element gets
 * its name and prefix but no attributes.
 */
package net.solbero.transform.xsd.openxml.mc;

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
 * 
 * type for AlternateContent elements, whose children are Choice elements
 *  followed by an optional Fallback element
 * 
 */
public final class McChoiceType
  implements Cloneable, CursorState
{
  
  final MarkupCompatibilityTransform
    transform;
  /**
   * 
   * the cursor positioned at this element
   * 
   */
  public XmlCursor
    stream;
  /**
   * 
   * Construct a {@code McChoiceType} object with the given transform
   * 
   */
  public McChoiceType(final MarkupCompatibilityTransform t)
  {
    transform = t;
  }
  /**
   * 
   * Construct a {@code McChoiceType} object with a null transform
   * 
   */
  public McChoiceType()
  {
    transform = null;
  }
  private boolean
    initialized = false;
  public final void
    readData
    (final XmlCursor s)
    throws IOException
  {
    // Clears pending so unbind leaves an element that was only read untouched.
    pending = false;
  }
  /**
   * 
   * whether the element must be written back on unbind, and whether it was modified
   * 
   */
  public boolean
    pending,
    modified;
  public boolean
    isModified()
  {
    return modified;
  }
  public final void
    unbind
    ()
    throws IOException
  {
    // Runs only while pending is set and clears it first, so a repeated call does nothing.
    final boolean wasPending = pending;
    if(!wasPending)
    {
      return;
    }
    pending = false;
    final XmlCursor s = stream;
    final ElementInfo e = s.levels[s.elementLevel].element;
    final ElementInfo e2 = s.levels[s.elementLevel].element;
    s.protectBuffer(e.buf);
    writeAttributes(s, e2, e);
  }
  public final void
    write
    (final TransformLookup tl, final NamespaceResolver nr, final XmlNamespace n, final String name, final ElementInfo e)
    throws IOException
  {
    e.reset();
    e.elementOffset = 0;
    final StringBuffer sb = e.buf;
    sb.append(name);
    e.elementLength = e.buf.length();
    e.elementNamespace = n;
    if(e.elementNamespace != e.defaultNamespace)
    {
      final String ns = e.mapNamespace(e.elementNamespace, nr);
      e.prefixOffset = e.buf.length();
      sb.append(ns);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    else
    {
      e.prefixLength = 0;
    }
    writeAttributes(tl, nr, e);
  }
  public final void
    writeAttributes
    (TransformLookup tl, NamespaceResolver ns, ElementInfo e)
    throws IOException
  {
    e.modified = true;
    Object child = null;
    // Marks the element modified and empties its attribute list without appending any attribute.
    e.attributeCount = 0;
  }
  public final Object
    clone()
  {
    try
    {
      // Shallow copy with stream cleared so it is not bound to the original's cursor.
      final McChoiceType parent = (McChoiceType) super.clone();
      parent.stream = null;
      return parent;
    }
    catch(CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  public void
    setVariables
    (XmlCursor s)
    throws IOException
  {
  }
  public final void
    sendEvent
    (final XmlCursor s)
    throws IOException
  {
    stream = s;
    final ParseState l = s.levels[s.elementLevel];
    final ElementEventListener b = s.getEventHandler(XmlNamespace.openxml_markup_compatibility);
    if(b != null)
    {
      final MarkupCompatibilityEventHandler w = (MarkupCompatibilityEventHandler) b;
      w.onStartElement(l.elementId, l.element, this);
      l.namespaceHandler = b;
    }
    else
    {
      s.eventHandler.startElement(l.element);
    }
  }
  public final void
    sendEndEvent
    (final XmlCursor s)
    throws IOException
  {
    final ParseState l = s.levels[s.elementLevel];
    final ElementEventListener b = s.getEventHandler(XmlNamespace.openxml_markup_compatibility);
    if(b != null)
    {
      final MarkupCompatibilityEventHandler w = (MarkupCompatibilityEventHandler) b;
      w.onEndElement(l.elementId, l.element);
    }
    else
    {
      s.eventHandler.endElement(l.element);
    }
  }
  public boolean
    resolveRef
    (final XmlCursor s, final int n, final StreamState k)
    throws IOException
  {
    stream = stream;
    // Needs sendEvent to have run on this instance, as stream is set only there and cleared in
    // clones.
    stream.makeActive();
    return false;
  }
  public final int
    moveNextChild
    (XmlCursor g)
    throws IOException
  {
    // n stays -1 while another step is needed; the loop ends once a state sets it to 0 or
    // setupElement returns a non-negative value, which is returned.
    int n = -1;
    final ParseState l = g.levels[g.elementLevel];
    ElementInfo e = 	g.levels[g.elementLevel - 1].element;
    // When the element one level up is empty there is nothing to read and 0 is returned, as it is
    // when readElementWithMC yields null.
    if(e.elementEmpty)
    {
        return 0;
    }
    e = g.readElementWithMC(transform, false, 4004, 4001, 4002);
    if(e == null)
    {
        return 0;
    }
    l.inPreorder = false;
    loop:
        while(n < 0)
        {
            final int se = l.elementState;
            switch(se)
            {
            // State 0 means the content is complete: a further real element goes to
            // invalidElement, which supplies the next element to test, and NOELEMENT ends the
            // children with 0.
            case(0):
                if(e != ElementInfo.NOELEMENT)
                {
                    e = g.invalidElement(e, 
                            4004, 4001, 4002);
                }
                else
                {
                    n = 0;
                }
                continue loop;
            // State 1 also sets recovery state 2 and index 0, then falls through; states 1 to 3
            // save elementIndex in saveCount2 and restart the Choice count at 0.
            case(1):
                l.recoveryState = 2;
                l.recoveryIndex = 0;
            case(2):
            case(3):
            {
                l.saveCount2 = l.elementIndex;
                l.elementIndex = 0;
                l.elementState = 5;
            }
                continue loop;
            case(4):
                l.elementIndex++;
            case(5):
                // Once at least one Choice has been accepted, a non-Choice element restores the
                // saved index and moves on to the Fallback state.
                if(l.elementIndex >= 1 && 
                        e.elementKind != 2001)
                {
                    l.elementIndex = l.saveCount2;
                    l.elementState = 6;
                    continue loop;
                }
                // Ending before the first Choice logs a warning and flags invalid XML when a
                // logger or scrub context exists, then state 0 ends the loop.
                if(e == ElementInfo.NOELEMENT)
                {
                    if(g.hasLogger())
                    {
                        g.getLogger().logWarning("The element '" + 
                                g.getFullPath() + 
                                "' ended invalidly");
                    }
                    if(g.hasScrubContext())
                    {
                        g.getScrubContext().hasInvalidXML = true;
                    }
                    l.elementState = 0;
                    continue loop;
                }
                if(e.elementKind != 2001)
                {
                    e = g.invalidElement(e, 
                            4004, 4001, 4002);
                    continue loop;
                }
                if(!e.qualified)
                {
                    e = g.invalidElement(e, 
                            4004, 4001, 4002);
                    continue loop;
                }
                // State 4 makes the next call count this Choice. For Choice, Choice, Fallback the
                // index goes 0, then 1, and at the Fallback it is 2 with kind 2002, so the saved
                // index is restored and state 6 takes over.
                l.elementState = 4;
                n = g.setupElement(2001, 
                        transform.choiceType);
                continue loop;
            case(6):
                // Fallback is optional: any other element restores the saved index and returns to
                // state 0, where it is invalid or ends the children.
                if(e.elementKind != 2002)
                {
                    l.elementIndex = l.saveCount2;
                    l.elementState = 0;
                    continue loop;
                }
                if(e == ElementInfo.NOELEMENT)
                {
                    if(g.hasLogger())
                    {
                        g.getLogger().logWarning("The element '" + 
                                g.getFullPath() + 
                                "' ended invalidly");
                    }
                    if(g.hasScrubContext())
                    {
                        g.getScrubContext().hasInvalidXML = true;
                    }
                    l.elementState = 0;
                    continue loop;
                }
                if(e.elementKind != 2002)
                {
                    e = g.invalidElement(e, 
                            4004, 4001, 4002);
                    continue loop;
                }
                if(!e.qualified)
                {
                    e = g.invalidElement(e, 
                            4004, 4001, 4002);
                    continue loop;
                }
                // After a Fallback the state returns to 0, so any later element is invalid.
                l.elementState = 0;
                n = g.setupElement(2002, 
                        transform.choiceType);
                continue loop;
            default:
                // An unrecognised state is reset to 0.
                g.levels[g.elementLevel].elementState = 0;
                continue loop;
            }
        }
    return n;
  }
}
