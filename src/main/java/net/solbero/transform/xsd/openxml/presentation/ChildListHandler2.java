/*
 * Walks the children of one element as a run of qualified kind-2577 entries and hands each to the
 * cursor with the transform's stringTag type. It reports element start and end to the
 * presentation-namespace listener when one is registered, and to the cursor's generic event
 * handler otherwise. moveNextChild keeps its state in the cursor's current ParseState, so each
 * call resumes where the last one stopped. write rebuilds the element name and prefix in the
 * element's buffer and leaves the element with no attributes. unbind repeats that attribute reset
 * for the bound element when pending is set, using the cursor that sendEvent saved.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class ChildListHandler2
  implements Cloneable, CursorState 
{
  /**
   * Supplies the stringTag type passed to setupElement; it is null after the no-argument
   * constructor.
   */
  final MsooxPresentationTransform transform;
  private boolean initialized = false;

  /**
   * unbind acts only while pending is true; readData and unbind both clear it.
   */
  public boolean pending, modified;
  /**
   * Set by sendEvent and read by unbind and resolveRef, so those two need sendEvent to have run
   * first; clone clears it.
   */
  public XmlCursor context;

  public 
  ChildListHandler2(MsooxPresentationTransform t)
  {
    transform = t;
  }

  public 
  ChildListHandler2()
  {
    transform = null;
  }

  final public void
  readData(XmlCursor  c) throws IOException
  {
    pending = false;
  }

  public boolean
  isModified()
  {
    return modified;
  }

  final public void
  unbind()
    throws IOException
  {
    if (! pending) return;

    pending = false;
    XmlCursor context = this.context;

    ElementInfo ei = context.levels[context.elementLevel].element;
    ElementInfo elem = context.levels[context.elementLevel].element;

    context.protectBuffer(ei.buf);
    resetAttributes(context, elem, ei);
  }

  final public void
  write(TransformLookup transform, NamespaceResolver nsResolver,
	XmlNamespace ens, String name, ElementInfo ei)
    throws IOException
  {
    // The name is placed at offset 0, so reset must leave the buffer empty; with name "a" and a
    // non-default namespace mapped to "p", elementLength is 1, prefixOffset 1 and prefixLength 1.
    ei.reset();

    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ens;
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else
      {
	String prefix = ei.mapNamespace(ei.elementNamespace, nsResolver);
	ei.prefixOffset = ei.buf.length();
	ei.buf.append(prefix);
	ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }

    resetAttributes(transform, nsResolver, ei);
  }

  final public void
  resetAttributes(TransformLookup transform, NamespaceResolver nsResolver, ElementInfo ei)
    throws IOException
  {
    ei.modified = true;

    AttributeInfo ai = null;

/// No attributes for this type.
    ei.attributeCount = 0;
  }

  final public Object
  clone()
  {
    try {
      // The copy shares transform through the shallow super.clone but drops context, so it starts
      // unbound.
      ChildListHandler2 copy = (ChildListHandler2) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void
  setVariables(XmlCursor c)
    throws IOException
  {
  }

  final public void
  sendEvent(XmlCursor context)
    throws IOException
  {
    this.context = context;
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener handler =
      context.getEventHandler(XmlNamespace.openxml_presentation);
    // The typed callback receives this handler, and the listener is remembered on the level;
    // without a listener the generic startElement is used.
    if (handler != null)
      {
	((PresentationHandler) handler).handleTagListHandler
          (level.elementId, level.element, this);
	level.namespaceHandler = handler;
      }
    else
      context.eventHandler.startElement(level.element);
  }

  final public void
  sendEndEvent(XmlCursor context)
    throws IOException
  {
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener handler =
      context.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null)
      ((PresentationHandler) handler).endTagListHandler
        (level.elementId, level.element);
    else
      context.eventHandler.endElement(level.element);
  }

  public boolean
  resolveRef(XmlCursor subc, int elementKind, StreamState ss)
    throws IOException
  {
    boolean success = false;

    XmlCursor context = this.context;
    this.context = context;
    this.context.makeActive();
    return success;
  }

  final public int
  moveNextChild(XmlCursor c)
    throws IOException 
  {
    int event = -1;
    ParseState level = c.levels[c.elementLevel];
    // An empty element at elementLevel - 1 has no children to read, so 0 comes back without
    // reading.
    if (c.levels[c.elementLevel - 1].element.elementEmpty)
      return 0;

    ElementInfo elem =
      c.readElementWithMC(transform, false, 
	16619, 16620, 16621);
    if (elem == null)
      return 0;

    level.inPreorder = false;
    // event stays -1 until a branch yields a result; each continue re-runs the switch with the
    // state or element just changed.
    while (event < 0) {
      switch (level.elementState) {
      case 0:
	// State 0 accepts only the end: any other element goes to invalidElement and its replacement
	// is retried, while NOELEMENT yields event 0.
	if (elem != ElementInfo.NOELEMENT) {
	  elem = c.invalidElement(elem, 
	    16619, 16620, 16621);
	  continue;
	}
	event = 0;
	continue;

      case 1:
	// State 1 sets the recovery fields, then shares the list setup after the switch with states 2
	// and 3.
	level.recoveryState = 2;
	level.recoveryIndex = 0;
	break;

      case 2:
      case 3:
	break;

      case 4:
	// Counting the entry set up on the previous call before falling into state 5 makes
	// elementIndex 0, 1 and 2 for the first three entries.
	level.elementIndex++;

      case 5:
	// The list ends at the first element of another kind.
	if (elem.elementKind != 2577) {
	  // Any other kind ends the list: elementIndex gets back the value it held before the list,
	  // and state 0 then expects the end.
	  level.elementIndex = level.saveCount2;
	  level.elementState = 0;
	  continue;
	}
	if (elem == ElementInfo.NOELEMENT) {
	  if (c.hasLogger())
	    c.getLogger().logWarning
	      ("The element '" + 
	       c.getFullPath() +
	       "' ended invalidly");      
	  if (c.hasScrubContext())
	    c.getScrubContext().hasInvalidXML = true;
	  level.elementState = 0;
	  continue;
	}
	if (elem.elementKind != 2577) {
	  elem = c.invalidElement(elem, 
	    16619, 16620, 16621);
	  continue;
	}
	if (! elem.qualified) {
	  elem = c.invalidElement(elem, 
	    16619, 16620, 16621);
	  continue;
	}
	// State 4 makes the next call count this entry first.
	level.elementState = 4;
	event = c.setupElement(2577, transform.stringTag);
	continue;

      default:
	c.levels[c.elementLevel].elementState = 0;
	continue;
      }

      // States 1 to 3: start counting the list entries.
      level.saveCount2 = level.elementIndex;
      // Counting restarts at 0, and state 5 checks the current element on the next pass of the
      // loop.
      level.elementIndex = 0;
      level.elementState = 5;
    }
    return event;
  }
}
