package net.solbero.transform.xsd.ms2009.customui;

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

/**
 * Represents the cursor state of a customUI element without attributes or child elements.
 */

public final class CustomUiContainer2 implements Cloneable, CursorState
{
  /**
   * This field is set here but not read anywhere in this class.
   */
  final MS2009CustomUiTransform transform;

  /**
   * Set false by readData and consumed by unbind.
   */
  public boolean dataPending;
  public boolean modified;

  private boolean dirtyFlag = false;

  /** contxt */
  public XmlCursor context;

 /**
  * Create an instance of CustomUiContainer2.
  */

  public CustomUiContainer2(MS2009CustomUiTransform transform)
  {
    this.transform = transform;
  }

  public CustomUiContainer2()
  {
    this.transform = null;
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
   */

  @Override
  public final void readData(XmlCursor context)
    throws IOException
  {
    dataPending = false;
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#isModified()
   */

  @Override
  public boolean isModified()
  {
    return modified;
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#unbind()
   */

  @Override
  public final void unbind()
    throws IOException
  {
    // This guard prevents writing the element twice for a single read.
    if (!dataPending) {
      return; // no data to unbind
    }
    dataPending = false;
    
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo modifiedElement = context.levels[context.elementLevel].element;
    // Both locals refer to the same element, which is rewritten in place after its buffer is
    // protected.
    context.protectBuffer(element.buf);

    writeAttributes(context, modifiedElement, element);
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#write(net.solbero.core.xml.TransformLookup, net.solbero.core.xml.NamespaceResolver, net.solbero.core.xml.XmlNamespace, java.lang.String, net.solbero.core.xml.ElementInfo)
   */

  @Override
  public final void write(
      TransformLookup lookup, 
      NamespaceResolver resolver,
      XmlNamespace namespace, 
      String localName, 
      ElementInfo element)
    throws IOException
  {
    // Reset first, because all offsets are taken from the current end of element.buf.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;

    // check if default namespace prefix can be used

    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix;
      prefix = element.mapNamespace(element.elementNamespace,resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeAttributes(lookup, resolver, element);
  }

  /**
   * Only marks the element modified and clears its attributes, since this element has none.
   */
  public final void writeAttributes(
      TransformLookup lookup, 
      NamespaceResolver resolver,
      ElementInfo element
  ) throws IOException {
    element.modified = true;

    element.attributeCount = 0;

  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */

  @Override
  public final Object clone()
  {
    try {
      CustomUiContainer2 clone = (CustomUiContainer2) super.clone();

      // The clone is rebound when sendEvent runs on it.
      clone.context = null; // use the current context

      return clone;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  /**
   * Called by the XmlCursor to set up variables.
   */

  @Override
  public void setVariables(XmlCursor context)
    throws IOException
  {
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
   */

  @Override
  public final void sendEvent(XmlCursor context)
    throws IOException
  {
    // The context is saved for later use by unbind and resolveRef.
    this.context = context;
    ParseState current = context.levels[context.elementLevel];

    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_customui);

    if (eventHandler != null) {
      ((CustomUiHandler3)eventHandler).start(current.elementId,current.element, this);
      current.namespaceHandler = eventHandler;
    } else {
      context.eventHandler.startElement(current.element);
    }
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
   */

  @Override
  public final void sendEndEvent(XmlCursor context)
    throws IOException
  {
    ParseState current = context.levels[context.elementLevel];

    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_customui);

    if (eventHandler != null) {
      ((CustomUiHandler3)eventHandler).endCustomUiContainer2(current.elementId, current.element);
    } else {
      context.eventHandler.endElement(current.element);
    }
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
   */

  @Override
  public boolean resolveRef(
    XmlCursor context, 
    int nestLevel, 
    StreamState streamState
  ) throws IOException {
    boolean isSelf;

    isSelf = false;

    // reactivates the stored context, not the one passed in
    this.context.makeActive();

    return isSelf;
  }

  /**
   * Skips to the end of the element, since it has no child elements.
   */

  @Override
  public final int moveNextChild(XmlCursor context)
    throws IOException
  {
    // When the parent element is empty there is nothing to skip.
    if (context.levels[context.elementLevel-1].element.elementEmpty) {
      return 0;
    }

    // There are no child elements so skip to the next element, if any

    if (context.elementLevel > 2) {
      context.readElementEnd(false);
    }

    return 0;
  }

}
