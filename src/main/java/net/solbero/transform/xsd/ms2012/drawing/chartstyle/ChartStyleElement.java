/*
 * Binds one chart-style element: it holds an optional 'mods' attribute and, during parsing, walks
 * the element's children in a fixed order through the state machine in moveNextChild. Output goes
 * through write, which puts the element name and, if needed, a namespace prefix into the element
 * buffer, then calls writeMods to add the attribute. unbind reuses writeMods on the cursor's
 * current element, but only when pendingUnbind is set. sendEvent stores the cursor in context, and
 * unbind and resolveRef read that field afterwards, so sendEvent has to run before either of them.
 * Start and end events go to the ChartStyleEventHandler registered for the chart style namespace;
 * if none is registered, they go to the cursor's generic handler.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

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
import net.solbero.core.xml.xsd.StringBinding2.StringList;

/**
 * Binding for a chart style element with an optional 'mods' attribute and a
 * fixed sequence of child elements.
 */
public final class ChartStyleElement implements Cloneable, CursorState {

  /**
   * Source of the child handlers that moveNextChild passes to setupElement, and the cache for
   * lazily looked-up foreign types; the no-argument constructor leaves it null.
   */
  final MS2012DrawingChartStyleTransform transform;

  /**
   * Gate for unbind; readData and unbind both clear it, and nothing in this class sets it to true.
   */
  public boolean pendingUnbind;
  public boolean modified;
  private boolean initialized = false;
  /**
   * When non-null, its unbind writes the 'mods' value into the element buffer; when null, the
   * attribute is still emitted, with an empty value.
   */
  public StringList modsWriter;
  /**
   * Decides whether writeMods emits the 'mods' attribute at all; when false, the element ends up
   * with zero attributes.
   */
  public boolean hasMods;
  /**
   * Cursor captured by sendEvent and read by unbind and resolveRef; clone sets it to null in the
   * copy.
   */
  public XmlCursor context;

  public ChartStyleElement(MS2012DrawingChartStyleTransform transform) {

    this.transform = transform;
  }

  public ChartStyleElement() {

    transform = null;
  }



  /**
   * Only resets the unbind flag; no attribute or content is read here.
   */
  @Override
  final public void readData(XmlCursor context) throws IOException {

    pendingUnbind = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  final public void unbind() throws IOException {

    // Returns early unless an unbind was requested; the flag is cleared before writing, so a
    // repeated call does nothing.
    if (pendingUnbind == false) {
      return;
    }
    pendingUnbind = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    // Same ElementInfo as element, passed to writeMods as the namespace resolver while element is
    // the write target.
    ElementInfo resolver = context.levels[context.elementLevel].element;

        /*
         * protect the buffer before the current element is written into it again.
         */
        context.protectBuffer(element.buf);

    // writeMods starts from attributeCount 0, so the element's attribute list is replaced rather
    // than appended to.
    writeMods(context, resolver, element);
  }



  @Override
  final public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {

    // The name goes in at offset 0, and elementLength is taken as the whole buffer length, so the
    // name is expected to be the only content after reset.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by reference; a prefix is mapped only for a non-default namespace.
    // Example: name "style" (length 5) then prefix "cs" gives prefixOffset 5 and prefixLength 2.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }


    // Attribute text follows the name and prefix in the same buffer.
    writeMods(lookup, resolver, element);
  }
  /**
   * Marks the element modified and rebuilds its attributes. When hasMods is set, it adds one
   * attribute whose value, then name, are stored as offset/length slices of element.buf. Example:
   * buffer length 7 and mods value "abc" give valueOffset 7, valueLength 3, nameOffset 10,
   * nameLength 4.
   */
  public void writeMods(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {


    element.modified = true;
    ElementInfo.AttributeInfo attribute = null;
    element.attributeCount = 0;
    // valid attribute 'mods'
    if (hasMods) {
      // Attribute slots are reused across writes; a new one is allocated only when the slot is
      // empty.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      attribute.kind = 0;
      StringBuffer buf = element.buf;
      // The value is written before the name, so valueOffset is taken first.
      attribute.valueOffset = buf.length();

      if (modsWriter != null) {
        modsWriter.unbind(buf);
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;

      attribute.nameOffset = buf.length();
      buf.append("mods");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      // The attribute has no prefix and no resolved namespace.
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
      attribute = null;  // this pointer is no more valid
    }

  }

  /**
   * Object.clone gives a shallow copy, so modsWriter and transform are shared with the original;
   * the copy gets no cursor and needs sendEvent before unbind or resolveRef.
   */
  @Override
  public final Object clone() {
    try {
      ChartStyleElement copy = (ChartStyleElement)super.clone();
      copy.context = null;
      return copy;

    } catch(CloneNotSupportedException e) {
      // The class implements Cloneable, so this branch only reports an impossible state.
      throw new Error("Can't happen???");
    }
  }


  @Override
  public void setVariables(XmlCursor context) throws IOException {}

  /**
   * Stores the cursor for unbind and resolveRef. With a namespace handler, that handler gets this
   * binding as the source and is recorded on the level; without one, the generic startElement is
   * sent.
   */
  @Override
  public final void sendEvent(XmlCursor context) throws IOException {

    this.context = context;
    ParseState level = context.levels[context.elementLevel];
    // The cast assumes the handler registered for this namespace is a ChartStyleEventHandler; any
    // other type throws ClassCastException.
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
    if (eventHandler != null) {
      ((ChartStyleEventHandler)eventHandler).handleStart(level.elementId, level.element, this);
      level.namespaceHandler = eventHandler;
    } else {
      context.eventHandler.startElement(level.element);
    }
  }


  /**
   * Mirrors sendEvent with handleEnd7 but leaves context unchanged.
   */
  @Override
  public final void sendEndEvent(XmlCursor context) throws IOException {

    ParseState level = context.levels[context.elementLevel];
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
    if (eventHandler != null) {
      ((ChartStyleEventHandler)eventHandler).handleEnd7(level.elementId, level.element);
    } else {
      context.eventHandler.endElement(level.element);
    }
  }



  /**
   * Reports that no reference was resolved; its only effect is makeActive on the cursor stored by
   * sendEvent, not on the cursor argument.
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int refPtr, StreamState state) throws IOException {

    XmlCursor context = this.context;
    boolean success = false;
    this.context = context;
    this.context.makeActive();
    return success;
  }

  /**
   * Reads at most one child per call and drives level.elementState until a child is accepted or
   * the element ends. It returns setupElement's result for an accepted child, and 0 at the end.
   */
  @Override
  public final int moveNextChild(XmlCursor context) throws IOException {

    ParseState level = context.levels[context.elementLevel];
    ElementInfo element;
    int result = -1;
    // An empty parent element has no children, so 0 is returned without reading.
    if (context.levels[context.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // Reads the next element, with markup-compatibility handling, for this transform.
    element = context.readElementWithMC(transform, false, 8104, 8105, 8106);
    // A null read ends the walk with 0.
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    // states 1 to 3 expect the first child, states 4 to 11 walk the rest of the sequence
    while (result < 0) {
      switch (level.elementState) {
        // State 0 accepts only the end of the element (result 0). Any other element goes through
        // invalidElement, and the loop retests whatever element that returns.
        case 0:
          if (element == ElementInfo.NOELEMENT) {
            result = 0;
          } else {
            element = context.invalidElement(element, 8104, 8105, 8106);
          }
          break;
        // The first child must be kind 2064 and qualified; recovery fields are set before the
        // check. Example: if the element ends here, a warning is logged, the scrub flag is set,
        // and state becomes 0, where the next pass returns 0.
        case 1:
          if (element == ElementInfo.NOELEMENT) {
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          } else {
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            if (element.elementKind != 2064) {
              element = context.invalidElement(element, 8104, 8105, 8106);
            } else {
              if (!element.qualified) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                level.elementState = 4;
                // Accepting the child moves to state 4 and ends the loop; the next call resumes
                // from there.
                result = context.setupElement(2064, transform.styleReferenceHandler);
              }
            }
          }
          break;
        // States 2 and 3 require the same first child as state 1 but leave the recovery fields
        // untouched.
        case 2:
          if (element == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          } else {
            if (element.elementKind != 2064) {
              element = context.invalidElement(element, 8104, 8105, 8106);
            } else {
              if (!element.qualified) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                level.elementState = 4;
                result = context.setupElement(2064, transform.styleReferenceHandler);
              }
            }
          }
          break;
        case 3:
          if (element == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          } else {
            if (element.elementKind != 2064) {
              element = context.invalidElement(element, 8104, 8105, 8106);
            } else {
              if (!element.qualified) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                level.elementState = 4;
                result = context.setupElement(2064, transform.styleReferenceHandler);
              }
            }
          }
          break;
        // Optional 2065 child: any other kind advances to state 5 without consuming the element,
        // so the same element is retested there, with elementIndex restored from saveCount2.
        case 4:
          if (element.elementKind != 2065) {
            level.elementIndex = level.saveCount2;
            level.elementState = 5;
          } else {
            if (element == ElementInfo.NOELEMENT) {
              if (context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if (context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              level.elementState = 0;
            } else {
              if (element.elementKind != 2065) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                if (!element.qualified) {
                  element = context.invalidElement(element, 8104, 8105, 8106);
                } else {
                  level.elementState = 5;
                  // This child's value is bound as a double through the shared XSD transform.
                  result = context.setupElement(2065, context.xsdTransform.ST_XSD_double);
                }
              }
            }
          }
          break;
        // States 5, 6 and 7 require kinds 2066, 2067 and 2068 in that order; ending at any of them
        // is logged as invalid.
        case 5:
          if (element == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          } else {
            if (element.elementKind != 2066) {
              element = context.invalidElement(element, 8104, 8105, 8106);
            } else {
              if (!element.qualified) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                level.elementState = 6;
                result = context.setupElement(2066, transform.styleReferenceHandler);
              }
            }
          }
          break;
        case 6:
          if (element == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          } else {
            if (element.elementKind != 2067) {
              element = context.invalidElement(element, 8104, 8105, 8106);
            } else {
              if (!element.qualified) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                level.elementState = 7;
                result = context.setupElement(2067, transform.styleReferenceHandler);
              }
            }
          }
          break;
        case 7:
          if (element == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
          } else {
            if (element.elementKind != 2068) {
              element = context.invalidElement(element, 8104, 8105, 8106);
            } else {
              if (!element.qualified) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                level.elementState = 8;
                // The 2068 child is bound with the font reference handler rather than the style
                // reference handler.
                result = context.setupElement(2068, transform.fontReferenceHandler);
              }
            }
          }
          break;
        // States 8 to 11 are optional children with the same skip-and-retest pattern as state 4.
        case 8:
          if (element.elementKind != 2069) {
            level.elementIndex = level.saveCount2;
            level.elementState = 9;
          } else {
            if (element == ElementInfo.NOELEMENT) {
              if (context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if (context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              level.elementState = 0;
            } else {
              if (element.elementKind != 2069) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                if (!element.qualified) {
                  element = context.invalidElement(element, 8104, 8105, 8106);
                } else {
                  level.elementState = 9;
                  // The foreign type handler is looked up once and cached on the transform, so
                  // later elements that share the transform reuse it.
                  if (transform.spareHandler20 == null) {
                    transform.spareHandler20 = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
                  }
                  result = context.setupElement(2069, transform.spareHandler20);
                }
              }
            }
          }
          break;
        case 9:
          if (element.elementKind != 2070) {
            level.elementIndex = level.saveCount2;
            level.elementState = 10;
          } else {
            if (element == ElementInfo.NOELEMENT) {
              if (context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if (context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              level.elementState = 0;
            } else {
              if (element.elementKind != 2070) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                if (!element.qualified) {
                  element = context.invalidElement(element, 8104, 8105, 8106);
                } else {
                  level.elementState = 10;
                  if (transform.spareHandler21 == null) {
                    transform.spareHandler21 = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextCharacterProperties");
                  }
                  result = context.setupElement(2070, transform.spareHandler21);
                }
              }
            }
          }
          break;
        case 10:
          if (element.elementKind != 2071) {
            level.elementIndex = level.saveCount2;
            level.elementState = 11;
          } else {
            if (element == ElementInfo.NOELEMENT) {
              if (context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if (context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              level.elementState = 0;
            } else {
              if (element.elementKind != 2071) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                if (!element.qualified) {
                  element = context.invalidElement(element, 8104, 8105, 8106);
                } else {
                  level.elementState = 11;
                  if (transform.spareHandler22 == null) {
                    transform.spareHandler22 = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBodyProperties");
                  }
                  result = context.setupElement(2071, transform.spareHandler22);
                }
              }
            }
          }
          break;
        // The last optional child, kind 2042; whether it is present or not, the state returns to
        // 0, where only the element end is accepted.
        case 11:
          if (element.elementKind != 2042) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
          } else {
            if (element == ElementInfo.NOELEMENT) {
              if (context.hasLogger()) {
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
              }
              if (context.hasScrubContext()) {
                context.getScrubContext().hasInvalidXML = true;
              }
              level.elementState = 0;
            } else {
              if (element.elementKind != 2042) {
                element = context.invalidElement(element, 8104, 8105, 8106);
              } else {
                if (!element.qualified) {
                  element = context.invalidElement(element, 8104, 8105, 8106);
                } else {
                  level.elementState = 0;
                  if (transform.spareHandler18 == null) {
                    transform.spareHandler18 = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                  }
                  result = context.setupElement(2042, transform.spareHandler18);
                }
              }
            }
          }
          break;
        // An unknown state is reset to 0, and the loop handles the current element as state 0.
        default:
          context.levels[context.elementLevel].elementState = 0;
      }
    }
    return result;

  }

}
