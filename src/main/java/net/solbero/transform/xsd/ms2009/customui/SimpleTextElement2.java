/*
 * Handles an element whose only content is text. readData has the cursor read that simple content,
 * and the text field is what write and unbind put back into the element's buffer. sendEvent stores
 * the cursor for unbind and reports the start and the text either to a handler registered for
 * ms_2009_customui or to the cursor's generic handler. moveNextChild never yields a child element.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

public final class SimpleTextElement2 implements net.solbero.core.xml.CursorState {
    public String text; // Holds the text contents of the element
    public net.solbero.core.xml.XmlCursor context;
    /**
     * unbind rewrites the text only while this is true; readData clears it.
     */
    public boolean pendingUnbind;
    public boolean modified;
    MS2009CustomUiTransform transform;

    public SimpleTextElement2(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

    public SimpleTextElement2() {
        this(null);
    }

    /**
     * Clears pendingUnbind and then lets the cursor read the element's simple content.
     */
    @Override
    public void readData(net.solbero.core.xml.XmlCursor fc) throws IOException {
        pendingUnbind = false;
        fc.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * When a rewrite is pending, puts the text field back into the element at the cursor's current
     * level; sendEvent must have stored context first.
     */
    @Override
    public void unbind() throws IOException {
        if (!pendingUnbind) {
            return;
        }
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor fc = context;
        net.solbero.core.xml.ElementInfo element = fc.levels[fc.elementLevel].element;
        fc.protectBuffer(element.buf);
        writeSimpleContent(fc, element);
    }

  /**
   * Appends the text at the end of element.buf and records it as an offset and a length. Null text
   * gives length 0; for example, a buffer of length 8 and the text Save give offset 8 and length
   * 4.
   */
  public void writeSimpleContent(net.solbero.core.xml.TransformLookup tx, net.solbero.core.xml.ElementInfo element) throws IOException {
      element.modified = true;
      StringBuffer buf = element.buf;
      element.simpleContentOffset = element.buf.length();
      if (text != null) {
          buf.append(text);
      }
      element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  @Override
  public void write(net.solbero.core.xml.TransformLookup tx, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace,
      String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = elementNamespace;
      // Only the very same namespace object as the default is written without a prefix; otherwise
      // the mapped prefix follows the name in the buffer.
      if (element.elementNamespace == element.defaultNamespace) {
          element.prefixLength = 0;
      }
      else {
          String writeSetupPrefix = element.mapNamespace(element.elementNamespace, resolver);
          element.prefixOffset = element.buf.length();
          element.buf.append(writeSetupPrefix);
          element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      this.writeSimpleContent(tx, element);
  }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor fc) throws IOException {
        this.context = fc;
        net.solbero.core.xml.ParseState state = fc.levels[fc.elementLevel];
        net.solbero.core.xml.ElementInfo element = state.element;
        net.solbero.core.xml.ElementEventListener xel = fc.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
        // A registered namespace handler receives this object and no separate text event.
        if (xel != null) {
            ((CustomUiHandler3) xel).start(state.elementId, element, this);
        } else {
            fc.eventHandler.startElement(element);
            // Empty or null text sends no text event to the generic handler.
            if (element.simpleContentLength > 0) {
                fc.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

  @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor fc) throws IOException {
        net.solbero.core.xml.ParseState state = fc.levels[fc.elementLevel];
        net.solbero.core.xml.ElementEventListener xel = fc.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
        if (xel != null) {
            ((CustomUiHandler3) xel).endSimpleTextElement(state.elementId, state.element);
        } else {
            fc.eventHandler.endElement(state.element);
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor fc) {
    }

    /**
     * Always returns 0, so this element never yields a child. When the level above is not empty
     * and the cursor is deeper than level 2, it consumes the end of the element.
     */
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor fc) throws IOException{
        int result = 0;
        if (!fc.levels[fc.elementLevel - 1].element.elementEmpty && fc.elementLevel > 2) {
            fc.readElementEnd(false);
        }
        return result;
    }

  /**
   * There are no references to resolve, so this is always false.
   */
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor fc, int index, net.solbero.core.xml.StreamState state) {
      return false;
  }
}
