/*
 * Stands for a wordprocessing element whose children are walked by a small state machine in
 * moveNextChild, which accepts element 3438 and then element 3439 before the parent ends.
 * sendEvent stores the cursor in reader and forwards the start either to the registered
 * wordprocessing handler, passing this object, or to the cursor's generic event handler;
 * sendEndEvent does the same for the end. unbind uses the stored reader to rebuild the element in
 * place, but only while pending is set. write builds a fresh element name and prefix, and both
 * paths finish in resetAttributes, which leaves the element with no attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class ElementChoiceGroup
  extends Object
  implements
    Cloneable,
    CursorState
{
  public final boolean isModified() {
    return modified;
  }
  
  public final void readData(
    XmlCursor rd
  )
    throws IOException
  {
    // Only clears pending; no content is read here, since the children are pulled one at a time by
    // moveNextChild.
    pending = false;

  }

  public final void setVariables(
    XmlCursor rd
  )
    throws IOException
  {

  }

  public final void sendEvent(
    XmlCursor rd
  )
    throws IOException
  {
    // Kept so that unbind, which takes no cursor argument, can later reach the current level;
    // clone sets it back to null.
    this.reader = rd;

    ParseState st = rd.levels[rd.elementLevel];
    // When a wordprocessing handler is registered it receives this object itself, so it can read
    // or change its fields; only without one does the generic start event go out.
    ElementEventListener eventHandler = rd.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      ((WordprocessingHandler) eventHandler).handle(
        st.elementId, st.element, this
      );
      // Records on the level which handler took the start event.
      st.namespaceHandler         = eventHandler;
    } else {
      rd.eventHandler.startElement(st.element);
    }
  }

  public final void sendEndEvent(
    XmlCursor rd
  )
    throws IOException
  {
    ParseState st = rd.levels[rd.elementLevel];
    // The handler is looked up again here rather than read back from st.namespaceHandler.
    ElementEventListener eventHandler = rd.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      ((WordprocessingHandler) eventHandler).afterElementChoiceGroup(
        st.elementId, st.element
      );
    } else {
      rd.eventHandler.endElement(st.element);
    }
  }

  /**
   * Supplies firstElement and secondElement to setupElement in moveNextChild; the no-argument
   * constructor leaves it null.
   */
  final MsooxWordProcessingTransform transform;

  /**
   * unbind does nothing unless this is set; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean active = false;
  public XmlCursor reader;

  public ElementChoiceGroup() {
    this(null);
  }
  public ElementChoiceGroup(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  public final void unbind()
    throws IOException
  {
    if (!pending)
      return;
    pending = false;

    XmlCursor rd = reader;
    ElementInfo e = rd.levels[rd.elementLevel].element;
    ElementInfo parent = rd.levels[rd.elementLevel].element;
    // The element's buffer is protected before resetAttributes rewrites the element.
    rd.protectBuffer(e.buf);

    resetAttributes(rd, parent, e);
  }
  /**
   * Rebuilds the element from scratch: with a 6-character elementName the name sits at offset 0
   * with length 6, and a prefix, when needed, starts at offset 6.
   */
  public final void write(
    TransformLookup tl,
    NamespaceResolver ns,
    XmlNamespace defaultNamespace,
    String elementName,
    ElementInfo ei
  )
    throws IOException
  {
    ei.reset();

    ei.elementOffset = 0;
    ei.buf.append(elementName);
    ei.elementLength = ei.buf.length();

    ei.elementNamespace = defaultNamespace;
    // Namespaces are compared by reference; when the element's namespace equals the default, no
    // prefix is written.
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else {
      String prefix = ei.mapNamespace(
        ei.elementNamespace, ns
      );
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    resetAttributes(tl, ns, ei);
  }
  public final void resetAttributes(
    TransformLookup tl,
    NamespaceResolver ns,
    ElementInfo ei
  )
    throws IOException
  {
    // Marks the element as changed and sets the attribute count to 0, so any earlier attributes
    // are dropped from the output while the attribute array itself is left untouched.
    ei.modified = true;

    int index = 0;
    ei.attributeCount = index;
  }
  public final Object clone() {
    try {
      // Object.clone gives a shallow copy; clearing reader leaves the copy with no cursor until
      // its own sendEvent runs.
      ElementChoiceGroup ce = (ElementChoiceGroup) super.clone();
      ce.reader = null;
      return ce;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  /**
   * Activates the stored reader and returns active, which is initialised to false and never
   * assigned, so the result is false.
   */
  public boolean resolveRef(XmlCursor rd, int flags, StreamState refState)
    throws IOException
  {
    reader = this.reader;
    this.reader.makeActive();
    return active;
  }
  public final int moveNextChild(
    XmlCursor rd
  )
    throws IOException
  {
    ParseState st = rd.levels[rd.elementLevel];
    int eventId = -1;
    ElementInfo e;
    // An empty parent, one level up, has no children to read, so 0 is returned at once.
    if ((rd.levels[rd.elementLevel-1].element).elementEmpty)
      return 0;

    e = rd.readElementWithMC(
      transform, false, 33457, 33458, 33459
    );
    // A null from readElementWithMC also ends the walk with 0.
    if (e == null)
      return 0;

    st.inPreorder = false;

    // State 0 expects the end of the parent, states 1-3 element 3438, state 4 element 3439.
    l2: while (eventId < 0) switch (st.elementState) {
      // Trace for children 3438, 3439 and then the parent's end: the first call starts in state 1,
      // takes 3438 and moves to state 4; the second takes 3439 and moves back to state 0; the
      // third sees NOELEMENT in state 0 and returns 0.
      case 0:
        if (e == ElementInfo.NOELEMENT) {
          eventId = 0;
          break l2;
        }
        // invalidElement reports the unexpected element and returns the next one, which is tested
        // again in the same state.
        e = rd.invalidElement(e, 33457, 33458, 33459);
        continue;
      case 1:
        // State 1 sets the recovery values and then falls through into the checks for states 2 and
        // 3.
        st.recoveryState = 2;
        st.recoveryIndex = 0;
      case 2:
      case 3:

      // Any element other than 3438 skips this option. elementIndex is restored from saveCount2,
      // and the same element is tested again in state 4.
      if (e.elementKind != 3438) {
        st.elementIndex = st.saveCount2;
        st.elementState = 4;
        continue l2;
      }
      if (e == ElementInfo.NOELEMENT) {
        if (rd.hasLogger())
          rd.getLogger().logWarning("The element '" +
            rd.getFullPath() + "' ended invalidly"
          );
        if (rd.hasScrubContext()) {
          rd.getScrubContext().hasInvalidXML = true;
        }
        st.elementState = 0;
        continue l2;
      }
      if (e.elementKind != 3438) {
        e = rd.invalidElement(e, 33457, 33458, 33459);
        continue l2;
      }
      if (e.qualified) {
        // The state moves on before setupElement is called, so the next call expects 3439; a
        // non-negative eventId ends the loop.
        st.elementState = 4;
      eventId = rd.setupElement(3438,
        this.transform.firstElement
      );
        continue l2;
      }
      e = rd.invalidElement(e, 33457, 33458, 33459);
      continue l2;
    case 4:
      // Without 3439 the walk returns to state 0, where the element must be the parent's end or is
      // reported as invalid.
      if (e.elementKind != 3439) {
        st.elementIndex = st.saveCount2;
        st.elementState = 0;
        continue l2;
      }
      if (e == ElementInfo.NOELEMENT) {
        if (rd.hasLogger())
          rd.getLogger().logWarning("The element '" +
            rd.getFullPath() + "' ended invalidly"
          );
        if (rd.hasScrubContext()) {
          rd.getScrubContext().hasInvalidXML = true;
        }
        st.elementState = 0;
        continue l2;
      }
      if (e.elementKind != 3439) {
        e = rd.invalidElement(e, 33457, 33458, 33459);
        continue l2;
      }
      if (e.qualified) {
        st.elementState = 0;
        eventId = rd.setupElement(3439,
          this.transform.secondElement
        );
        continue l2;
      }
      e = rd.invalidElement(e, 33457, 33458, 33459);
      continue l2;
    default:
      // An unknown state is reset to 0; eventId is still negative, so the loop tests the same
      // element in state 0.
      rd.levels[rd.elementLevel].elementState = 0;
    }
     return eventId;
  }
};
