/*
 * Tracks the state of one element in the core-properties stream. moveNextChild walks the element's
 * children as a small state machine that accepts only qualified elements of kind 2018 and hands
 * each one to transform.keywordType. sendEvent and sendEndEvent report the element's start and end
 * to the CorePropsDefaultHandler registered for the coreprops namespace, or to the cursor's
 * generic handler if none is registered. sendEvent also stores the cursor in readerState, which
 * unbind and resolveRef use later. Output is built by write or unbind, and both end in
 * addLanguageAttribute, which rebuilds the attribute list around an optional xml-namespace lang
 * attribute.
 */
package net.solbero.transform.xsd.openxml.opc.coreprops;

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

public final class CorePropsElementHandler
    implements CursorState, Cloneable {
  final OpcCorePropsTransform transform;
  public String language;

  /**
   * When true, addLanguageAttribute emits the lang attribute; when false the element ends up with
   * no attributes at all.
   */
  public boolean writeLanguage;

  public boolean modified;

  private boolean ready = false;

  /**
   * Gates unbind, which does its work only while this is true; both unbind and readData clear it.
   */
  public boolean pendingUnbind;
  /**
   * Set by sendEvent and dereferenced by unbind and resolveRef, so those need sendEvent to have
   * run first; clone drops it.
   */
  public XmlCursor readerState;

  public CorePropsElementHandler(
      final OpcCorePropsTransform transform) {
    this.transform = transform;

  }

  public CorePropsElementHandler() {
    super();
    this.transform = null;
  }

  @Override
  public final void readData(final XmlCursor cursor)
      throws IOException {
    pendingUnbind = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind()
      throws IOException {
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    // Unbind the element
    final XmlCursor cursor = readerState;
    // element and element2 are the same current-level element, serving both as the namespace
    // resolver and as the element whose attributes are rebuilt.
    final ElementInfo element =
        cursor.levels[cursor.elementLevel].element;
    final ElementInfo element2 =
        cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    addLanguageAttribute(cursor, element2, element);
  }

  @Override
  public final void write(final TransformLookup parser,
      final NamespaceResolver document,
      final XmlNamespace defaultNamespace, final String elementName,
      final ElementInfo outputElement)
      throws IOException {
    // Set the element name and namespace
    outputElement.reset();
    // Name text starts the freshly reset buffer, so the name "abc" gives elementOffset 0 and
    // elementLength 3.
    outputElement.elementOffset = 0;
    outputElement.buf.append(elementName);
    outputElement.elementLength =
        outputElement.buf.length();
    outputElement.elementNamespace = defaultNamespace;
    // This is a reference comparison; the element's own default namespace needs no prefix, so
    // prefixLength 0 marks it unprefixed.
    if (outputElement.elementNamespace == outputElement.defaultNamespace) {
      outputElement.prefixLength = 0;
    }
    else {
      final String namespacePrefix =
          outputElement.mapNamespace(outputElement.elementNamespace, document);
      // The prefix is appended after the name, so with "abc" and prefix "p" prefixOffset is 3 and
      // prefixLength 1.
      outputElement.prefixOffset = outputElement.buf.length();
      outputElement.buf.append(namespacePrefix);
      outputElement.prefixLength =
          outputElement.buf.length() - outputElement.prefixOffset;
    }

    addLanguageAttribute(parser, document, outputElement);
  }

  public final void addLanguageAttribute(final TransformLookup parser,
      final NamespaceResolver document, final ElementInfo outputElement)
      throws IOException {
    outputElement.modified = true;
    ElementInfo.AttributeInfo attribute;
    // Resetting the count discards any attributes already on the element; slot 0 is filled again
    // only when writeLanguage is set.
    outputElement.attributeCount = 0;
    if (writeLanguage) {
      if (outputElement.attributes[outputElement.attributeCount] == null) {
        outputElement.attributes[outputElement.attributeCount] =
            outputElement.newAttribute();
      }
      attribute = outputElement.attributes[outputElement.attributeCount];
      outputElement.attributeCount++;
      attribute.kind = 0;
      final StringBuffer buffer = outputElement.buf;
      {
        // Value, name and prefix are appended to the shared buffer in that order; with buffer
        // length 10 and language "en", the value is at 10 with length 2, "lang" at 12 with length
        // 4, and the prefix starts at 16.
        attribute.valueOffset = buffer.length();
        // A null language still writes the attribute, with valueLength 0.
        if (language != null) {
          buffer.append(language);
        }
        attribute.valueLength = buffer.length() - attribute.valueOffset;
        attribute.nameOffset = buffer.length();
        buffer.append("lang");

        attribute.nameLength = buffer.length() - attribute.nameOffset;
        attribute.namespace =
            XmlNamespace.xml;
        final String namespacePrefix =
            outputElement.mapNamespace(attribute.namespace, document);
        attribute.prefixOffset = buffer.length();
        buffer.append(namespacePrefix);
        attribute.prefixLength = buffer.length() - attribute.prefixOffset;
      }
    }
  }

  @Override
  public final Object clone() {
    try {
      final CorePropsElementHandler cloned =
          (CorePropsElementHandler) super.clone();
      cloned.readerState = null;
      return cloned;
    }
    catch (final CloneNotSupportedException cnse) {
      // Unreachable because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final XmlCursor reader) throws IOException {

  }

  @Override
  public final void sendEvent(final XmlCursor reader)
      throws IOException {
    readerState = reader;
    final ParseState parserState =
        reader.levels[reader.elementLevel];
    ElementEventListener nsHandler =
        reader.getEventHandler(XmlNamespace.openxml_opc_coreprops);
    {
      if (nsHandler != null) {
        ((CorePropsDefaultHandler) nsHandler).startKeywords(parserState.elementId,
            parserState.element, this);
        parserState.namespaceHandler = nsHandler;
      }
      else {
        reader.eventHandler.startElement(parserState.element);
      }

    }

  }

  @Override
  public final void sendEndEvent(final XmlCursor reader)
      throws IOException {
    final ParseState parserState =
        reader.levels[reader.elementLevel];
    ElementEventListener nsHandler =
        reader.getEventHandler(XmlNamespace.openxml_opc_coreprops);
    {
      if (nsHandler != null) {
        ((CorePropsDefaultHandler) nsHandler).endKeywords(parserState.elementId,
            parserState.element);
      }
      else {
        reader.eventHandler.endElement(parserState.element);
      }

    }

  }

  @Override
  public boolean resolveRef(final XmlCursor reader, final int op,
      final StreamState ref) throws IOException {
    // Reactivates the cursor this handler was bound to; nothing is resolved here
    readerState.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(final XmlCursor cursor)
      throws IOException {
    // The loop runs until result becomes non-negative, either 0 for no more children or the value
    // from setupElement.
    int result = -1;
    final ParseState parserState =
        cursor.levels[cursor.elementLevel];
    ElementInfo element;

    final ParseState parentParserState = cursor.levels[cursor.elementLevel - 1];
    if (parentParserState.element.elementEmpty == true) {
      return 0;
    }
    element =
        cursor.readElementWithMC(transform, true, 16020, 16021, 16022);
    if (element == null) {
      return 0;
    }

    parserState.inPreorder = false;
    while (result < 0) {
      switch (parserState.elementState) {
        case 0: // Initializing;
        {
          // In state 0 only NOELEMENT ends the walk with 0; any other element goes to
          // invalidElement and the loop retries with what it returns.
          if (element == ElementInfo.NOELEMENT) {
            result = 0;
            break;
          }
        }
          element = cursor.invalidElement(element, 16020, 16021, 16022);
          break;

        case 1: // Determined Choice
        {
          parserState.recoveryState = 2;
          parserState.recoveryIndex = 0;
        }
          // fall through
        case 2:
        case 3:
          // Restart the group at its first member
          parserState.saveCount2 = parserState.elementIndex;
          parserState.elementIndex = 0;
          parserState.elementState = 5;
          break;
        case 4: // Processing a Member in the Choice
          parserState.elementIndex++;
        case 5: // Required Member : Any order group
        {
          // A non-2018 element ends the group: elementIndex returns to its saved value and state 0
          // handles the element.
          if (element.elementKind != 2018) {
            parserState.elementIndex = parserState.saveCount2;
            parserState.elementState = 0;
            break;
          }

          {
            if (element == ElementInfo.NOELEMENT) {
              // Warns about the premature end and flags the scrub context, then lets state 0
              // finish the walk.
              if (cursor.hasLogger())
                cursor.getLogger().logWarning(
                    "The element '" + cursor.getFullPath()
                        + "' ended invalidly");
              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML = true;
              }
              parserState.elementState = 0;
              break;
            }
            if (element.elementKind != 2018) {
              element = cursor.invalidElement(element, 16020, 16021, 16022);
              break;
            }
            if (!element.qualified) {
              element = cursor.invalidElement(element, 16020, 16021, 16022);
              break;
            }
            // State 4 is set before setupElement, so the next call counts this member before
            // testing the next element.
            parserState.elementState = 4;
            result =
                cursor.setupElement(
                    2018,
                    transform.keywordType);
          }

        }
          break;
        default:
          cursor.levels[cursor.elementLevel].elementState = 0;
          break;
      }
    }
    return result;
  }
}
