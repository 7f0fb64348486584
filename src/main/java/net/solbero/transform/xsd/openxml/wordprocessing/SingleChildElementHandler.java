package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles an element that has no attributes and whose content is a single child of kind 3378, read
 * through childHandler.
 */
public final class SingleChildElementHandler
  implements Cloneable, CursorState {

  //** the instance of the transform that holds this handler
  final MsooxWordProcessingTransform transform;

  /** true if the handler has pending content */
  public boolean pending;

  /** true if the handler has modifications that need to be saved */
  public boolean modified;

  /** true if the handler has been initialized */
  private boolean initialized = false;

  public SingleChildElementHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  public SingleChildElementHandler() {
    this.transform = null;
  }


  /** reader handle for deferring processing */
  public XmlCursor reader;

  /** read in pending content */
  public final void readData(XmlCursor reader) throws IOException {
   pending = false;

  }

  /** test if handler has modifications that need to be saved */
  public boolean isModified() {
    return modified;
  }

  /** unbind the handler undoing the effect of read processing */
  public final void unbind()
    throws IOException {
   if (!pending)
     return; // handler is not in use
   pending = false;

    ElementInfo aeEi = reader.levels[reader.elementLevel].element;
    ElementInfo eoEi = reader.levels[reader.elementLevel].element;

    reader.protectBuffer(aeEi.buf);
    writeAttributes(reader, eoEi, aeEi);
  }

  /** write out element with attributes */
  public final void write(TransformLookup context, NamespaceResolver resolver,
        XmlNamespace uri, String localName, ElementInfo ei)
        throws IOException {
    String prefix;

    ei.reset();

    ei.elementOffset = 0;
    ei.buf.append(localName);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = uri;
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else {
      prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    writeAttributes(context, resolver, ei);


  }

  public final void writeAttributes(TransformLookup context,
        NamespaceResolver resolver, ElementInfo ei)
        throws IOException {
    // attributes
    ei.modified = true;
    Object prefix = null;


    // There are no attributes, so the attribute count is only reset to zero.
    ei.attributeCount = 0;

  }

  /** clone handler */
  public final Object clone() {
    try {
      SingleChildElementHandler copy = (SingleChildElementHandler)super.clone();
      copy.reader = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      // this can't happen???
      throw new Error("Can't happen???"); //$NON-NLS-1$
    }
  }

  public void setVariables(XmlCursor reader) throws IOException {
  }


  /** send the start event for this element to the listener */
  public final void sendEvent(XmlCursor reader)
    throws IOException {
   this.reader = reader;

    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener listener =
      reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null) {
      ((WordprocessingHandler)listener).
        handle(state.elementId, state.element, this);
      state.namespaceHandler = listener;
    }
    else
      reader.eventHandler.startElement(state.element);
  }

  /** send the end event for this element to the listener */
  public final void sendEndEvent(XmlCursor reader)
    throws IOException {

    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener listener =
      reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null) {
      ((WordprocessingHandler)listener).
        afterSingleChildElementHandler(state.elementId, state.element);
    }
    else
      reader.eventHandler.endElement(state.element);
  }

  /** resolve relations state renewal */
  public boolean resolveRef(XmlCursor reader, int ns, StreamState ss)
     throws IOException {
   XmlCursor current = this.reader;

   boolean repeat = false;

   this.reader = current;
   this.reader.makeActive();
   return repeat;
  }

  /** move the reader to the next child element or in-file end element */
  public final int moveNextChild(XmlCursor reader)
    throws IOException {
    // ix stays negative until the state machine settles; 0 means leave the handler, and any other
    // value comes from setupElement for the child.
    int ix = -1;
    ParseState state = reader.levels[reader.elementLevel];

    // An empty element has no child to read.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) // check for empty element
      return 0;   // leave handler

    // A null result stops the handler; NOELEMENT marks the end of the parent element.
    ElementInfo ei = reader.readElementWithMC(transform, false, 33457,33458,33459);   // read an element
    if (ei == null)
      return 0;   // stop processing the handler

    state.inPreorder = false;

    while (ix < 0) {
      switch (state.elementState) {

        // In state 0 every remaining element is passed to invalidElement until the parent ends,
        // then the handler is left.
        case 0: // not matched - skip remaining elements up to the end of input
          if (ei != ElementInfo.NOELEMENT) {
            ei = reader.invalidElement(ei, 33457,33458,33459);
            continue;
          }
          ix = 0;
          continue;

        case 1:
          // provide for recovery on no match
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          break;

        case 2: // try alternate
        case 3: // process alternate
          break;

          case 4: // read element
            // Falls through to the single-element check after the index is counted.
            state.elementIndex++;

          case 5: // single element
            // A non-matching element, which includes NOELEMENT, restores the saved index and drops
            // to the skip state 0.
            if (ei.elementKind != 3378) {
              state.elementIndex = state.saveCount2;
              state.elementState = 0;
              continue;
            }
            // An early end of the parent is logged and flagged in the scrub context, and the
            // invalid content is then dropped through state 0.
            if (ei == ElementInfo.NOELEMENT) {   // check for end of parent element
              if (reader.hasLogger())
                reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");       //$NON-NLS-1$ //$NON-NLS-2$
              if (reader.hasScrubContext())
                reader.getScrubContext().hasInvalidXML = true;
              // remove invalid element content
              state.elementState = 0;
              continue;
            }
            // check for valid element
            if (ei.elementKind != 3378 || !ei.qualified) {
              ei = reader.invalidElement(ei, 33457,33458,33459);
              continue;
            }
            // get the element info
            state.elementState = 4;
            ix = reader.setupElement(3378, transform.commentType);
            continue;

        default:
          // An unknown state falls back to skipping.
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
      }

      // start reading the single element
      state.saveCount2 = state.elementIndex;
      state.elementIndex = 0;
      state.elementState = 5;
    }

     return ix;
  }

}
