/*
 * Rebuilds a WordprocessingML element that carries an integer id attribute, and parses the
 * element's children. The id is written from integerValue through the same buffer-slice scheme as
 * the other handlers. Events go to the wordprocessing namespace handler when one is registered.
 * moveNextChild runs a small state machine over level.elementState: it reads the next child,
 * accepts only one qualified element kind, and returns the result of setupElement for it. In state
 * 0 only the end of the element is accepted.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class IntegerIdHandler implements CursorState, Cloneable {
  public XmlCursor reader;
  /**
   * Appended in decimal by writeIdAttribute; when null the id attribute has an empty value.
   */
  public BigInteger integerValue;
  public boolean modified;
  public boolean pending;
  private boolean enabled;
  final MsooxWordProcessingTransform transform;

  public IntegerIdHandler() {
    this(null);
  }

  public IntegerIdHandler(MsooxWordProcessingTransform transform) {
    enabled = false;
    this.transform = transform;
  }

  public void readData(XmlCursor reader) throws IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo outElement = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeIdAttribute(reader, outElement, element);
  }

  public void write(TransformLookup lookup, NamespaceResolver namespaceMapper, XmlNamespace namespace, String elementName, ElementInfo outElement) throws IOException {
    outElement.reset();

    outElement.elementOffset = 0;
    outElement.buf.append(elementName);
    outElement.elementLength = outElement.buf.length();
    outElement.elementNamespace = namespace;
    if (outElement.elementNamespace == outElement.defaultNamespace) {
      outElement.prefixLength = 0;
    } else {
      String prefix = outElement.mapNamespace(outElement.elementNamespace, namespaceMapper);
      outElement.prefixOffset = outElement.buf.length();
      outElement.buf.append(prefix);
      outElement.prefixLength = outElement.buf.length() - outElement.prefixOffset;
    }

    writeIdAttribute(lookup, namespaceMapper, outElement);
  }

  /**
   * Example: name "x" in the default namespace, integerValue 42 and prefix "w" give buffer
   * "x42idw", with valueOffset 1 and length 2, nameOffset 3 and length 2, prefixOffset 5 and
   * length 1.
   */
  public void writeIdAttribute(TransformLookup lookup, NamespaceResolver namespaceMapper, ElementInfo outElement) throws IOException {
    outElement.modified = true;

    outElement.attributeCount = 0;
    if (outElement.attributes[outElement.attributeCount] == null) {
      outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
    }
    ElementInfo.AttributeInfo attr = outElement.attributes[outElement.attributeCount];
    outElement.attributeCount++;
    attr.kind = 0;
    StringBuffer buf = outElement.buf;

    attr.valueOffset = buf.length();
    if (integerValue != null)
      buf.append(integerValue);
    attr.valueLength = buf.length() - attr.valueOffset;

    attr.nameOffset = buf.length();
    buf.append("id");
    attr.nameLength = buf.length() - attr.nameOffset;
    String prefix = null;
    if (prefix == null) {
      prefix = namespaceMapper.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = buf.length() - attr.prefixOffset;
    attr.namespace = XmlNamespace.openxml_wordprocessing;
  }

  /**
   * Shallow copy: integerValue is shared, which is harmless because BigInteger is immutable;
   * reader is cleared.
   */
  public Object clone() {
    try {
      IntegerIdHandler cloned = (IntegerIdHandler) super.clone();
      cloned.reader = null;
      return cloned;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor reader) throws IOException {
  }

  public void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;

      ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (namespaceHandler != null) {
        ((WordprocessingHandler)namespaceHandler).handle(level.elementId, element, this);
        level.namespaceHandler = namespaceHandler;
      } else {
        reader.eventHandler.startElement(element);
      }
  }

  public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;

    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (namespaceHandler != null) {
      ((WordprocessingHandler)namespaceHandler).afterIntegerIdHandler(level.elementId, element);
    } else {
      reader.eventHandler.endElement(element);
    }
  }

  public boolean resolveRef(XmlCursor reader, int reference, StreamState attribute) throws IOException {
    // reactivates the reader bound in sendEvent, not the one passed in
    XmlCursor boundReader = this.reader;
    this.reader = boundReader;
    // Reactivates the cursor stored by sendEvent and reports false; sendEvent must have run first.
    this.reader.makeActive();
    return false;
  }

  public int moveNextChild(XmlCursor reader) throws IOException {
    ParseState level = reader.levels[reader.elementLevel];
    // An empty parent element has no children to read, so the method returns 0 before reading.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      return 0;

    // Reads the next child, or NOELEMENT at the end of the element; a null result ends the method
    // with 0.
    ElementInfo element = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
    if (element == null) {
      return 0;
    }

    level.inPreorder = false;
    int q = -1;
    // Repeats the switch until some case sets q; each continue runs it again with a replaced
    // element or a new state.
    while (q < 0) {
      switch (level.elementState) {
        // State 0 expects only the end of the element: any child is passed to invalidElement and
        // the loop runs again with its result, and NOELEMENT returns 0.
        case 0:
          if (element != ElementInfo.NOELEMENT) {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          q = 0;
          continue;
        case 1:
          // Sets recovery state 2 and index 0, then falls through into the checks shared with
          // states 2 to 4.
          level.recoveryState = 2;
          level.recoveryIndex = 0;
        case 2:
        case 3:
        case 4:
          // An end reached in states 1 to 4 means a child was still expected: a warning is logged
          // and the scrub context is flagged when present, and resetting to state 0 makes the next
          // pass return 0.
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger())
              reader.getLogger().logWarning("The element \'" + reader.getFullPath() + "\' ended invalidly");
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          switch (element.elementKind) {
            // 0x9a8 is 2472, the same id passed to setupElement below.
            case 0x9a8:
              if (element.qualified) {
                level.elementState = 0;
                // Resetting to state 0 before setup means any later child of this element is
                // rejected, and only its end is accepted.
                q = reader.setupElement(2472, this.transform.elementHandlerId);
              } else {
                // An unqualified name of the accepted kind is rejected; the breaks leave both
                // switches with q still negative, so the loop checks the replacement element.
                element = reader.invalidElement(element, 33457, 33458, 33459);
              }
              break;
            default:
              // Any other kind is passed to invalidElement, and the loop goes on with the element
              // that call returns.
              element = reader.invalidElement(element, 33457, 33458, 33459);
              continue;
          }
          break;
        default:
          // An unknown state is reset to 0, so the next pass follows the end-only rule.
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
      }
    }
    return q;
  }
}
