/*
 * Reads the children of one element as a fixed sequence of three qualified entries, of kinds 2483,
 * 2491 and 2485, and hands each to the cursor with a matching type. After the third entry, the
 * element must end. The first two types are foreign drawingml types that are looked up on first
 * use and cached on the transform; the third comes from
 * transform.applicationNonVisualDrawingProps. moveNextChild keeps its position in the cursor's
 * current ParseState, so each call returns one child event. Start and end events go to the
 * presentation-namespace listener when one is registered, and to the cursor's generic handler
 * otherwise; write and unbind rebuild the element with no attributes.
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

final public class NonVisualPropsHandler
  implements Cloneable, CursorState 
{
  /**
   * Holds the foreign types cached between calls; it is null after the no-argument constructor.
   */
  final MsooxPresentationTransform transform;
  private boolean initialized = false;

  /**
   * unbind acts only while pending is true; readData and unbind clear it.
   */
  public boolean pending, modified;
  /**
   * Saved by sendEvent for unbind and resolveRef; clone clears it so a copy starts unbound.
   */
  public XmlCursor context;

  public 
  NonVisualPropsHandler(MsooxPresentationTransform t)
  {
    transform = t;
  }

  public 
  NonVisualPropsHandler()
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
    // Placing the name at offset 0 assumes reset empties the buffer; a prefix, when one is needed,
    // follows the name in the same buffer.
    ei.reset();

    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ens;
    // Namespaces are compared by identity; the default namespace gets no prefix.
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
      NonVisualPropsHandler copy = (NonVisualPropsHandler) super.clone();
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
    // The typed callback gets this handler, and the listener is kept on the level for later
    // events.
    if (handler != null)
      {
	((PresentationHandler) handler).handleConnectorNonVisualHandler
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
      ((PresentationHandler) handler).endConnectorNonVisualHandler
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
    // Only reactivates the saved cursor; the result is always false.
    this.context.makeActive();
    return success;
  }

  final public int
  moveNextChild(XmlCursor c)
    throws IOException 
  {
    int event = -1;
    ParseState level = c.levels[c.elementLevel];
    // No children are read when the element at elementLevel - 1 is empty.
    if (c.levels[c.elementLevel - 1].element.elementEmpty)
      return 0;

    ElementInfo elem =
      c.readElementWithMC(transform, false, 
	16619, 16620, 16621);
    if (elem == null)
      return 0;

    level.inPreorder = false;
    while (event < 0) {
      switch (level.elementState) {
      case 0:
	// State 0 accepts only the end; a stray element is passed to invalidElement and its
	// replacement is retried.
	if (elem != ElementInfo.NOELEMENT) {
	  elem = c.invalidElement(elem, 
	    16619, 16620, 16621);
	  continue;
	}
	event = 0;
	continue;

      case 1:
	// State 1 sets the recovery fields, then joins states 2 and 3 in expecting the first entry
	// after the switch.
	level.recoveryState = 2;
	level.recoveryIndex = 0;
	break;

      case 2:
      case 3:
	break;

      case 4:
	// Each expected entry is mandatory: reaching the end instead logs a warning, flags the scrub
	// context as invalid and drops to state 0, which then returns event 0.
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
	// A wrong kind or an unqualified element is replaced through invalidElement and checked again
	// in the same state.
	if (elem.elementKind != 2491) {
	  elem = c.invalidElement(elem, 
	    16619, 16620, 16621);
	  continue;
	}
	if (! elem.qualified) {
	  elem = c.invalidElement(elem, 
	    16619, 16620, 16621);
	  continue;
	}
	level.elementState = 5;
	// The foreign type is resolved once per transform and reused on later calls.
	if (transform.nonVisualConnectorPropertiesType == null)
	  transform.nonVisualConnectorPropertiesType = c.getForeignType
	      ("http://schemas.openxml" +
	       "formats.org/drawingml/2006/main",
	       "CT_NonVisualConnectorProperties");

	event = c.setupElement(2491, transform.nonVisualConnectorPropertiesType);
	continue;

      case 5:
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
	if (elem.elementKind != 2485) {
	  elem = c.invalidElement(elem, 
	    16619, 16620, 16621);
	  continue;
	}
	if (! elem.qualified) {
	  elem = c.invalidElement(elem, 
	    16619, 16620, 16621);
	  continue;
	}
	// After the third entry, only the end of the element is valid.
	level.elementState = 0;
	event = c.setupElement(2485, transform.applicationNonVisualDrawingProps);
	continue;

      default:
	c.levels[c.elementLevel].elementState = 0;
	continue;
      }

      // States 1 to 3: expect the leading non-visual drawing properties element.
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
      if (elem.elementKind != 2483) {
	elem = c.invalidElement(elem, 
	  16619, 16620, 16621);
	continue;
      }
      if (! elem.qualified) {
	elem = c.invalidElement(elem, 
	  16619, 16620, 16621);
	continue;
      }
      // For a well-formed element, three calls return the setups for kinds 2483, 2491 and 2485,
      // moving the state to 4, 5 and then 0, and a fourth call returns 0 at the end.
      level.elementState = 4;
      if (transform.nonVisualDrawingPropsType == null)
	transform.nonVisualDrawingPropsType = c.getForeignType
	    ("http://schemas.openxml" +
	     "formats.org/drawingml/2006/main",
	     "CT_NonVisualDrawingProps");

      event = c.setupElement(2483, transform.nonVisualDrawingPropsType);
    }
    return event;
  }
}
