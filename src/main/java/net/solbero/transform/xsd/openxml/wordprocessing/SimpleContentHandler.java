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

/** Simple content handler implements CursorState */
public final class SimpleContentHandler implements CursorState
{
public String text;
public XmlCursor reader;
public boolean parsed;	// Set to false, when the parser advances to the next element
public boolean modified;	// Reported by isModified()
MsooxWordProcessingTransform transform;

public SimpleContentHandler(MsooxWordProcessingTransform xform)
{
this.transform = xform;
}

public SimpleContentHandler()
{
this(null);
}

/** Prepare this handler for reading data for the current element */
public void readData(XmlCursor reader) throws IOException
{
this.parsed = false; // The attribute data has not yet been parsed
// Simple content is read right away, and the parsed flag is cleared, so any earlier text is not
// written back by unbind.
reader.readSimpleContent(); // Read the simple content
}

/** Return true if the data handled by this object has been modified */
public boolean isModified()
{
return this.modified;
}

/** Prepare this handler for unbind the element */
public void unbind() throws IOException
{
// Only content marked as parsed is written back into the buffer.
if(!this.parsed)
return;
this.parsed = false;
XmlCursor reader = this.reader;
ElementInfo info = reader.levels[reader.elementLevel].element;
reader.protectBuffer(info.buf);
writeContent(reader,info);
}

public void writeContent(TransformLookup lookup, ElementInfo info) throws IOException
{
info.modified = true;
StringBuffer buf = info.buf;
// The text is appended after the data already in the buffer; a null text yields
// simpleContentLength 0.
info.simpleContentOffset = info.buf.length();
if(this.text != null)
buf.append(text);
info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
}

public void write(TransformLookup lookup,NamespaceResolver nr,XmlNamespace ns,String prefix, ElementInfo info) throws IOException
{
info.reset();
info.elementOffset = 0;
info.buf.append(prefix);
info.elementLength = info.buf.length();
info.elementNamespace = ns;
if(info.elementNamespace == info.defaultNamespace)
info.prefixLength = 0;
else
{
String mappedNS = info.mapNamespace(info.elementNamespace,nr);
info.prefixOffset = info.buf.length();
info.buf.append(mappedNS);
info.prefixLength = info.buf.length() - info.prefixOffset;
}
writeContent(lookup,info);
}

public void setVariables(XmlCursor reader)
{

}

/** Send the start-of-element event for this handler */
public void sendEvent(XmlCursor reader) throws IOException
{
this.reader = reader;
ParseState level = reader.levels[reader.elementLevel];
ElementInfo info = level.element;
ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
if(handler != null)
{
((WordprocessingHandler)handler).handle(level.elementId,info,this);
}
else
{
reader.eventHandler.startElement(info);
// Empty content sends no text event, only the start and end events.
if(info.simpleContentLength > 0)
reader.eventHandler.text(info.buf,info.simpleContentOffset,info.simpleContentLength);
}
}

/** Send the end-of-element event for this handler */
public void sendEndEvent(XmlCursor reader) throws IOException
{
ParseState level = reader.levels[reader.elementLevel];
ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
if(handler != null)
{
((WordprocessingHandler)handler).afterSimpleContentHandler(level.elementId,level.element);
}
else
{
reader.eventHandler.endElement(level.element);
}
}

/**
 * This element has no children: reads past the end of the element
 * unless it is empty or at the top levels.
 */
public int moveNextChild(XmlCursor reader) throws IOException
{
ElementInfo parent = reader.levels[reader.elementLevel-1].element;
if(!parent.elementEmpty && (reader.elementLevel > 2))
reader.readElementEnd(false);
return 0;
}

public boolean resolveRef(XmlCursor reader,int clearState,StreamState state)
{
// Always false; this handler has no reference to resolve.
return false;
}
}
