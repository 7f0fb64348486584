/*
 * Carries the text of an element that has only simple content, and copies that text into the
 * element's ElementInfo buffer. readData has the cursor read the content, and sendEvent saves the
 * cursor in context and reports the start event. unbind later uses that saved cursor to append the
 * text back after protecting the buffer. write rebuilds the name and prefix, then writeContent
 * appends the text and stores its offset and length.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Visitor handler for simple content element.
 * @exclude
 */
public final class SimpleContentElement implements CursorState
{

    MS2009CustomUiTransform transform;

public SimpleContentElement() {this(null);}
public SimpleContentElement(MS2009CustomUiTransform transform)
{
    this.transform = transform;
}

/**
 * A null text is written as empty content with length 0.
 */
public String text;


/** Reads the element's simple content. */
@Override
public void readData(XmlCursor reader) throws IOException
{
    needsUnbind = false;
    reader.readSimpleContent();
}

/**
 * Set by sendEvent and used by unbind.
 */
public XmlCursor context;

public boolean needsUnbind;
public boolean modified;

@Override
public boolean isModified()
{
    return modified;
}

/** Writes the text back if needed. */
 @Override
 public void unbind() throws IOException
 {
     if (!needsUnbind)
         return;
     needsUnbind = false;
     // Requires that sendEvent has stored a cursor in context.
     XmlCursor reader = this.context;
     final ElementInfo element = reader.levels[reader.elementLevel].element;
     reader.protectBuffer(element.buf);
     writeContent(reader, element);
 }

public void writeContent(
            TransformLookup lookup,
            ElementInfo element)
     throws IOException
 {
     element.modified = true;
     final StringBuffer buf = element.buf;
     // Worked example: with "label" in the buffer (length 5) and text "Hi", simpleContentOffset is
     // 5 and simpleContentLength is 2.
     element.simpleContentOffset = element.buf.length();
     if (this.text != null)
         buf.append(this.text);
     element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

 }


@Override
public void write(
    TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver nsr,
    net.solbero.core.xml.XmlNamespace ns,
    String localName,
    net.solbero.core.xml.ElementInfo element)
    throws IOException
{

    // The name starts at offset 0, the prefix (if any) follows it, and the text follows both.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = ns;
    // The check uses object identity, so no prefix is written only when the namespace is the same
    // object as the default namespace.
    if (element.elementNamespace == element.defaultNamespace)
        element.prefixLength = 0;
    else
     {
    String prefixNs = element.mapNamespace(element.elementNamespace, nsr);
    element.prefixOffset = element.buf.length();
    element.buf.append(prefixNs);
    element.prefixLength = element.buf.length() - element.prefixOffset;
     }
    this.writeContent(lookup, element);
}

@Override
public void sendEvent(XmlCursor reader) throws IOException
{
    this.context = reader;
    ParseState levelState = reader.levels[reader.elementLevel];
    ElementInfo element = levelState.element;
    ElementEventListener curHandler =
            reader.getEventHandler(XmlNamespace.ms_2009_customui);
    if (curHandler != null)
    {
        CustomUiHandler3 handler = (CustomUiHandler3)curHandler;
        // The handler receives this object, and no text event is sent on this path.
        handler.start(levelState.elementId, element, this);
    }

    else
    {
    reader.eventHandler.startElement(element);
    // Empty content produces a start event with no text event.
    if (element.simpleContentLength > 0)
        reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
}

@Override
public void sendEndEvent(XmlCursor reader)
     throws IOException
 {
 ParseState levelState = reader.levels[reader.elementLevel];
 ElementEventListener curHandler =
     reader.getEventHandler(XmlNamespace.ms_2009_customui);
 if (curHandler != null)
 {
     CustomUiHandler3 handler = (CustomUiHandler3)curHandler;
     // Ends through the same namespace listener lookup that sendEvent uses.
     handler.endSimpleContentElement(levelState.elementId, levelState.element);
 }
 else
 {
 reader.eventHandler.endElement(levelState.element);
 }
 }

@Override
public void setVariables(XmlCursor context)
  {
}

/** No child elements: reads the element end unless it is empty or at the top levels. */
@Override
public int moveNextChild(XmlCursor reader)
     throws IOException
{
    // The return is 0 on both paths; only the end-tag read depends on the condition.
    if (reader.levels[reader.elementLevel-1].element.elementEmpty || reader.elementLevel <= 2)
         return 0;
    reader.readElementEnd(false);
    return 0;
}

@Override
public boolean resolveRef(XmlCursor reader, int refId, StreamState localStreamState)
{
    // No reference is resolved, and the cursor is not touched.
    return false;
}

}
