/*
 * Handles one element in a cursor-driven XML transform. It reports the element's start and end to
 * the listener registered for the ms_2010_sheet_main namespace, or to the cursor's generic event
 * handler if none is registered. On write it rebuilds the element's name and prefix in the element
 * buffer, leaving the element with no attributes. sendEvent binds the handler to the cursor
 * through context, and unbind and resolveRef then read that binding. moveNextChild runs a small
 * state machine kept in the cursor's ParseState and accepts a list of child elements of kind 2029
 * that must hold at least one item.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class DataSourceHandler implements Cloneable, CursorState {

  /**
   *  The owning transform.
   */
  final MS2010SheetMainTransform transform;
  /**
   * Set false by readData and by unbind; unbind writes only while it is true.
   */
  public boolean pending;
  public boolean modified;

  private boolean ready = false;

  public DataSourceHandler(MS2010SheetMainTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null; moveNextChild reads transform.
   */
  public DataSourceHandler() {
    transform = null;
  }

  public final void readData(XmlCursor xmlCursor) throws IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Cursor bound by sendEvent; clone resets it to null, so unbind and resolveRef need a sendEvent
   * on the handler first.
   */
  public XmlCursor context;
  
  /**
   *  Write pending attributes on an element.
   */
  public final void unbind() throws IOException {
    // Nothing is written unless data is pending; pending is cleared before the write, so a
    // repeated call returns here.
    if (!pending) {
      return;
    }
    pending = false;
    XmlCursor xmlCursor = context;    
    final ElementInfo elementInfo = xmlCursor.levels[xmlCursor.elementLevel].
     element;
    ElementInfo elementInfo2 = xmlCursor.levels[xmlCursor.elementLevel].
     element;
    // The element buffer is protected on the cursor before attributes are written into it.
    xmlCursor.protectBuffer(elementInfo.buf);
    writeAttributes(xmlCursor, elementInfo2, elementInfo);
  }

  public final void write(TransformLookup l, NamespaceResolver res, XmlNamespace namespace, String name, ElementInfo elementInfo) throws IOException {
    // The name goes at offset 0, and elementLength is the whole buffer length after the append,
    // which equals the name length only when reset leaves buf empty.
    elementInfo.reset();    
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Namespaces are compared by reference, and a prefix is stored only for a non-default
    // namespace, after the name: for name "row" and prefix "x", the name spans 0 to 3,
    // prefixOffset is 3 and prefixLength is 1.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, res);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    writeAttributes(l, res, elementInfo);
  }

  /**
   *  Write the attributes of an element.
   */
  public final void writeAttributes(TransformLookup l, NamespaceResolver res, ElementInfo elementInfo) throws IOException {
    // The attribute count is set to 0, so the element is written with no attributes.
    elementInfo.modified = true;
    Object unusedAttribute = null;
    elementInfo.attributeCount = 0;
  }

  public final Object clone() {
    try {
     // Shallow copy whose context is cleared, so the copy is not bound to this handler's cursor.
     DataSourceHandler result = (DataSourceHandler)super.clone();
     result.context = null;
     return result;
    } catch (CloneNotSupportedException x) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor xmlCursor) throws IOException {
  }

  public final void sendEvent(XmlCursor xmlCursor) throws IOException {
    context = xmlCursor;
    ParseState state = xmlCursor.levels[xmlCursor.elementLevel];
    // A registered listener must be a WorksheetHandler or the cast throws ClassCastException; it
    // receives this handler and is recorded on the parse state.
    ElementEventListener namespaceHandler =
     xmlCursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
    if (namespaceHandler != null) {
      ((WorksheetHandler)namespaceHandler).readAutoFilter(state.elementId, state.element, this);
      state.namespaceHandler = namespaceHandler;
    } else {
      xmlCursor.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor xmlCursor)
   throws IOException {
    ParseState state = xmlCursor.levels[xmlCursor.elementLevel];
    // Same lookup as sendEvent; the end goes to enterAutoFilter on the namespace listener, or to
    // the generic endElement.
    ElementEventListener namespaceHandler =
     xmlCursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
    if (namespaceHandler != null) {
      ((WorksheetHandler)namespaceHandler).enterAutoFilter(state.elementId, state.element);
    } else {
      xmlCursor.eventHandler.endElement(state.element);
    }
  }

  /**
   *  Reactivate the bound cursor; no reference is resolved here.
   */
  public boolean resolveRef(XmlCursor xmlCursor, int refId, StreamState streamState) throws IOException {
    // Always returns false; its only effect is makeActive on the cursor bound by sendEvent.
    boolean ok = false;
    XmlCursor xmlCursor2 = context;
    context = xmlCursor2;
    context.makeActive();
    return ok;
  }

  /**
   *  Evaluate children of the current element.
   */
  public final int moveNextChild(XmlCursor xmlCursor) throws IOException {
    int result = -1;
    ParseState state = xmlCursor.levels[xmlCursor.elementLevel];
    // When the element one level up is marked empty, 0 is returned without reading anything.
    if (xmlCursor.levels[xmlCursor.elementLevel-1].element.elementEmpty) {
      return 0;
    }    
    // Element ids accepted as children.
    ElementInfo eventInfo = xmlCursor.readElementWithMC
     (transform, false
      , 12198
      , 12199
      , 12200
    );
    // A null read ends with 0; otherwise the loop below runs until a state sets result to 0 or to
    // setupElement's value.
    if (eventInfo == null) {
      return 0;
    }
    state.inPreorder = false;    

    // result stays -1 while states hand off or invalidElement replaces eventInfo, so each break
    // loops again unless result was set.
    while (result < 0) {

      switch (state.elementState) {

        // Choice.
        case 0:
          // In state 0 the list is done: any further element is passed to invalidElement and the
          // returned element re-examined, and only NOELEMENT returns 0.
          if (eventInfo != ElementInfo.NOELEMENT) {
            eventInfo = xmlCursor.invalidElement(eventInfo
             , 12198
             , 12199
             , 12200
             );
            break;
          }
          result = 0;
          break;


        // List choice.
        case 1:
          // Cases 1 to 3 fall through: case 1 also sets recovery state 2 at index 0, then
          // elementIndex is saved in saveCount2 and counting restarts at 0 in state 5.
          state.recoveryState = 2;
          state.recoveryIndex = 0;

        // List.
        case 2:

        // Save state.
        case 3:
          // Record the state.
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 5;
          break;

        // Next item.
        case 4:
          ++state.elementIndex;

        // List.
        case 5:
          // Index 0 must hold an item; later ones are taken only while the element has kind 2029.
          // Trace: at index 0 a qualified 2029 element sets state 4 and returns setupElement's
          // result; the next call raises the index to 1, and a non-2029 element then restores
          // elementIndex and moves to state 0.
          if (state.elementIndex < 1 || eventInfo.elementKind == 2029) {
            // Running out of elements before the first item logs a warning, flags the scrub
            // context as invalid XML and lets state 0 return 0.
            if (eventInfo == ElementInfo.NOELEMENT) {
              if (xmlCursor.hasLogger()) {
                xmlCursor.getLogger().logWarning
                 ("The element '" + xmlCursor.getFullPath() +
                  "' ended invalidly");
              }
              if (xmlCursor.hasScrubContext()) {
                xmlCursor.getScrubContext().hasInvalidXML = true;
              }
              state.elementState = 0;
              break;
            }
            if (eventInfo.elementKind != 2029) {
              eventInfo = xmlCursor.invalidElement(eventInfo
               , 12198
               , 12199
               , 12200
               );
              break;
            }
            // An unqualified element of the right kind is also passed to invalidElement.
            if (!eventInfo.qualified) {
              eventInfo = xmlCursor.invalidElement(eventInfo
               , 12198
               , 12199
               , 12200
               );
              break;
            }
            state.elementState = 4;
            result = xmlCursor.setupElement
             (2029, transform.timelineRefType);
            break;
          }
          // Restores the index saved on entry to the list.
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          break;

        // Unknown state.
        default:
          state.elementState = 0;
          break;
      }
    }
    return result;
  }

}
