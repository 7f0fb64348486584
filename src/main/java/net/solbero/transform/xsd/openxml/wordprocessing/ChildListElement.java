/*
 * Validates and dispatches one wordprocessing element whose children must be one or more elements
 * of kind 3449 followed by at most one of kind 3451, keeping its progress in the cursor's
 * ParseState between calls. sendEvent stores the cursor and routes the start to a registered
 * WordprocessingHandler or to the generic event handler. moveNextChild then hands out one child
 * setup per call. write and unbind rebuild the element's name and prefix with an empty attribute
 * list in an ElementInfo buffer; unbind reads the cursor that sendEvent stored, so sendEvent must
 * run first.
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

public final class ChildListElement implements Cloneable, CursorState {

  final MsooxWordProcessingTransform transform;
  private boolean enabled = false;

  public ChildListElement(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public ChildListElement() {
    transform = null;
  }

  public final void readData(XmlCursor r) throws IOException {
    pending = false;
  }

  public boolean pending;

  public boolean modified;

  public boolean isModified() {
    return modified;
  }

  /**
   * Returns at once unless pending is set, and clears the flag before writing so a repeated call
   * does nothing; the current level's buffer is protected before it is rewritten.
   */
  final public void unbind() throws IOException {
    if (!pending) {
      return;
    }
    pending = false;
    final XmlCursor r = reader;
    final ElementInfo parentElement = r.levels[r.elementLevel].element;
    final ElementInfo thisElement = r.levels[r.elementLevel].element;
    r.protectBuffer(parentElement.buf);

    writeAttributes(r, thisElement, parentElement);
  }

  final public void write(TransformLookup tableLookup,
          NamespaceResolver r,
          XmlNamespace elementNamespace,
          String elementName,
          ElementInfo parentElement) throws IOException {

    // reset must leave the buffer empty, because the name is recorded at offset 0 with a length
    // equal to the whole buffer.
    parentElement.reset();

    parentElement.elementOffset = 0;
    parentElement.buf.append(elementName);
    parentElement.elementLength = parentElement.buf.length();
    parentElement.elementNamespace = elementNamespace;
    // Namespaces are compared by identity; the default namespace gets no prefix, otherwise the
    // mapped prefix follows the name, e.g. name "x" and prefix "w" give elementOffset 0,
    // elementLength 1, prefixOffset 1, prefixLength 1.
    if (parentElement.elementNamespace == parentElement.defaultNamespace) {
      parentElement.prefixLength = 0;
    } else {
      String prefix = parentElement.mapNamespace(parentElement.elementNamespace, r);
      parentElement.prefixOffset = parentElement.buf.length();
      parentElement.buf.append(prefix);
      parentElement.prefixLength = parentElement.buf.length() - parentElement.prefixOffset;

    }

    writeAttributes(tableLookup, r, parentElement);
  }

  /**
   * Marks the element modified and sets its attribute count to zero, so the rebuilt element
   * carries no attributes.
   */
  final public void writeAttributes(TransformLookup tableLookup,
          NamespaceResolver namespaceSet,
          ElementInfo parentElement) throws IOException {

    parentElement.modified = true;
    Object prefix = null;
    parentElement.attributeCount = 0;
  }

  public final Object clone() {
    try {
      ChildListElement r = (ChildListElement)super.clone();
      r.reader = null;

      return r;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor r)
          throws IOException {
  }

  public XmlCursor reader;

  public final void sendEvent(XmlCursor r) throws IOException {
    reader = r;
    ParseState state = r.levels[r.elementLevel];
    ElementEventListener h = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (h != null) {
      ((WordprocessingHandler)h).handle(state.elementId, state.element, this);
      state.namespaceHandler = h;
    } else {
      r.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor r) throws IOException {
    ParseState state = r.levels[r.elementLevel];
    ElementEventListener h = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (h != null) {
      ((WordprocessingHandler)h).afterChildListElement(state.elementId, state.element);
    } else {
      r.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(XmlCursor r, int streamRefId, StreamState currentState
          ) throws IOException {
    this.reader = reader;
    reader.makeActive();
    return false;
  }

  /**
   * Reads the next child and runs the state machine until a child is accepted or the children end,
   * returning setupElement's result or 0. Trace for children 3449, 3449, 3451, end from state 1:
   * call one goes 1→5 and accepts at index 0, leaving state 4; call two goes 4→5 with index 1 and
   * accepts; call three reaches index 2, sees no 3449, restores the index and accepts 3451 in
   * state 6, leaving state 0; call four returns 0.
   */
  final public int moveNextChild(XmlCursor r) throws IOException {
    int tableInfo = -1;
    final ParseState state = r.levels[r.elementLevel];
    // An empty parent has no children, so nothing is read.
    if (r.levels[r.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    ElementInfo temp = r
            .readElementWithMC(transform, false, 33457, 33458,
                    33459);
    if (temp == null) {
      return 0;
    }
    state.inPreorder = false;
    // The loop dispatches again on the same element after a state change or on the replacement
    // that invalidElement returns, and stops only once tableInfo is set.
    while (tableInfo < 0) {
      switch (state.elementState) {
        case 4:
          state.elementIndex++;
          // falls through to check the next repetition
        case 5:
          // After the first accepted repetition, any other element ends the sequence: the index
          // saved on entry is restored and the same element is tried in state 6.
          if (state.elementIndex >= 1 && temp.elementKind != 3449) {
            state.elementIndex = state.saveCount2;
            state.elementState = 6;
            continue;
          }
          // Children ending here are logged as invalid and flagged in the scrub context; state 0
          // then sees the same end marker and returns 0.
          if (temp == ElementInfo.NOELEMENT) {
            if (r.hasLogger()) {
              r.getLogger().logWarning(("The element '" + r.getFullPath() + "' ended invalidly"));
            }
            if (r.hasScrubContext()) {
              r.getScrubContext().hasInvalidXML = true;
            }

            state.elementState = 0;
          } else if (temp.elementKind != 3449) {
            temp = r.invalidElement(temp, 33457, 33458, 33459);
          } else if (!temp.qualified) {
            temp = r.invalidElement(temp, 33457, 33458, 33459);
          } else {
            state.elementState = 4;
            tableInfo = r.setupElement(
                    3449, transform.captionType);
          }
          break;

        case 3:
        case 2:
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 5;
          break;
        // Once the sequence is finished only the end of children is valid; any other element goes
        // through invalidElement.
        case 0:
          if (temp == ElementInfo.NOELEMENT) {
            tableInfo = 0;
          } else {
            temp = r.invalidElement(temp, 33457, 33458,
                    33459);
          }
          break;

        case 6:
          // The optional 3451 element: anything else restores the saved index and moves to state 0
          // without consuming the element.
          if (temp.elementKind != 3451) {
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            continue;
          }
          if (temp == ElementInfo.NOELEMENT) {
            if (r.hasLogger()) {
              r.getLogger().logWarning(("The element '" + r.getFullPath() + "' ended invalidly"));
            }
            if (r.hasScrubContext()) {
              r.getScrubContext().hasInvalidXML = true;
            }

            state.elementState = 0;
          } else if (temp.elementKind != 3451) {
            temp = r.invalidElement(temp, 33457, 33458, 33459);
          } else if (!temp.qualified) {
            temp = r.invalidElement(temp, 33457, 33458, 33459);
          } else {
            state.elementState = 0;
            tableInfo = r.setupElement(3451, transform.autoCaptionsType);
          }
          break;

        // Also resets the recovery fields, then starts the repetition count as states 2 and 3 do.
        case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 5;
          break;

        default:
          r.levels[r.elementLevel].elementState = 0;
      }
    }

    return tableInfo;
  }

}
