/*
 * Cursor state for an ms_2009_sheet_main element whose only content is one qualified child of kind
 * 4017, and which is written with no attributes. sendEvent stores the cursor in context and passes
 * the start to the namespace's SheetMainHandler2, or to the cursor's default listener when none is
 * registered; sendEndEvent does the same for the end. moveNextChild walks the children through
 * parseState.elementState, and write rebuilds the target's name and prefix. unbind resets
 * attributes only while pending is set, and readData clears it.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class FormulaHandler implements Cloneable, CursorState {
  final MS2009SheetMainTransform transform;

  private boolean initialized = false;
  /**
   * While true, the next unbind rewrites the current element's attributes once and then clears the
   * flag.
   */
  public boolean pending;
  public boolean modified;
  /**
   * Captured by sendEvent and used by unbind and resolveRef, so those rely on sendEvent having run
   * first.
   */
  public XmlCursor context;

  public FormulaHandler(MS2009SheetMainTransform transform) {
    this.transform = transform;
  }

  public FormulaHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    /* no need to read data */
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (! pending)
      return;
    pending = false;
    XmlCursor cursor = context;
    
    ElementInfo sourceElement = cursor.levels[cursor.elementLevel].element;
    ElementInfo targetElement = cursor.levels[cursor.elementLevel].element;

    // Source and target are the same element at the current level, so its buffer is protected
    // before the attributes are reset in place.
    cursor.protectBuffer(sourceElement.buf);

    
    resetAttributes(context, sourceElement, targetElement);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo target) throws IOException {
    // The name goes in at offset 0 and elementLength is the whole buffer length, so the buffer
    // must be empty after reset. Example: name "f" with a non-default namespace mapped to prefix
    // "p" gives "fp", with elementLength 1, prefixOffset 1 and prefixLength 1.
    target.reset();

    target.elementOffset = 0;

    target.buf.append(name);
    target.elementLength = target.buf.length();
    target.elementNamespace = namespace;
    if (target.elementNamespace == target.defaultNamespace) {
      target.prefixLength = 0;
    }
    else {
      String prefix = target.mapNamespace(target.elementNamespace, resolver);
      
      target.prefixOffset = target.buf.length();
      target.buf.append(prefix);
      target.prefixLength = target.buf.length() - target.prefixOffset;
    }

    resetAttributes(lookup, resolver, target);
  }

  public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo targetElement) throws IOException {
    // Marks the element as changed and drops all of its attributes, since this element carries
    // none.
    targetElement.modified = true;

    Object contents = null;

    targetElement.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    FormulaHandler result;
    try {
      // Shallow copy: the transform reference is shared and context is cleared, so the copy is
      // bound to no cursor until its own sendEvent.
      result = (FormulaHandler)super.clone();
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException CantHappen) {
      /* can't happen here! */
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
    /* there are no variables to set */
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    ElementEventListener handler;
    ParseState parseState;

    context = cursor; /* remember the cursor for later */
    parseState = cursor.levels[cursor.elementLevel];

    
    handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
        ((SheetMainHandler2)handler).handle(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = handler;
    }
    else {
      cursor.eventHandler.startElement(parseState.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ElementEventListener handler;
    ParseState parseState;

    parseState = cursor.levels[cursor.elementLevel];
    
    handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
        ((SheetMainHandler2)handler).endFormulaHandler(parseState.elementId, parseState.element);
    }
    else {
      cursor.eventHandler.endElement(parseState.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int attribute, StreamState streamState) throws IOException {
    context = context;
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    int state;

    // -1 keeps the loop running; 0 for end of element or the state from setupElement ends it.
    state = -1;

    ParseState parseState = cursor.levels[cursor.elementLevel];
    // Emptiness is checked on the parent level's element; an empty one has no children, so the
    // method returns 0 at once.
    ElementInfo sourceElement = cursor.levels[cursor.elementLevel-1].element;

    /* ** If the current source element is empty, don't try to unmap anything. */
    if (sourceElement.elementEmpty) {
      state = 0;
    }
    else {
      sourceElement = cursor.readElementWithMC(transform, false, 12363, 12364, 12365);
      if (sourceElement == null) {
        state = 0;
      }
      else {
        parseState.inPreorder = false;
        while (state < 0) {
          // Example: case 1 with a qualified kind-4017 child sets elementState to 0 and returns
          // setupElement's state. On the next call, case 0 returns 0 on NOELEMENT and sends any
          // extra child to invalidElement.
          switch (parseState.elementState) {

            /* ** All children have been read; the element must end here. */
            case 0:
              if (sourceElement != ElementInfo.NOELEMENT) {
                sourceElement = cursor.invalidElement(sourceElement, 12363,12364,12365);
              }
              else {
                state = 0;
              }
              break;

            /* ** Read the single formula child element. */
            case 1:
              parseState.recoveryState = 2;
              parseState.recoveryIndex = 0;
              /* fall through */
            case 2:
            case 3:
              // No formula child arrived: warn, flag invalid XML, and drop to case 0, which then
              // returns 0.
              if (sourceElement == ElementInfo.NOELEMENT) {

                if (cursor.hasLogger()) {
                  cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                }
                if (cursor.hasScrubContext()) {
                  cursor.getScrubContext().hasInvalidXML = true;
                }

                parseState.elementState = 0;
              }
              else if (sourceElement.elementKind == 4017) {

                if (sourceElement.qualified) {
                  parseState.elementState = 0;
                  // Looked up once and cached on the shared transform; null and -1 mean not yet
                  // resolved.
                  if (transform.spareType3 == null)
                    transform.spareType3 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "ST_Formula");
                  if (transform.currentKind == -1)
                    transform.currentKind = cursor.getForeignNameId("http://schemas.microsoft.com/office/excel/2006/main", "f");
                  state = cursor.setupElement(transform.currentKind, transform.spareType3);
                }
                else {
                  // Unqualified or unexpected children go to invalidElement, and the loop retries
                  // with the element it returns.
                  sourceElement = cursor.invalidElement(sourceElement, 12363,12364,12365);
                }
              }
              else {
                sourceElement = cursor.invalidElement(sourceElement, 12363,12364,12365);
              }
              break;

            default:
              cursor.levels[cursor.elementLevel].elementState = 0;
              break;
          }

        }
      }
    }

    return state;

  }

}
