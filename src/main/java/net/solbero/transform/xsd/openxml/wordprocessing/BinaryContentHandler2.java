/*
 * Holds binary element content in a ByteBuffer and writes it as text into an element's shared
 * character buffer. write lays out a new element as local name, then optional prefix, then the
 * encoded content. unbind instead appends fresh content to the element the cursor is on, using the
 * cursor stored by sendEvent, so sendEvent must run before unbind. Start and end events go to a
 * registered wordprocessing handler when one exists, otherwise to the cursor's low-level event
 * handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Element handler whose simple content is binary data.

public final class BinaryContentHandler2 implements CursorState
   {
   /**
    * Set only by the one-argument constructor; the no-argument constructor leaves it null.
    */
   MsooxWordProcessingTransform transform;
   public boolean modified;
   public boolean pending; // Always set to 'false' after accessing data
   /**
    * Bytes to encode; when null, encodeContent appends nothing and records a content length of 0
    * rather than failing.
    */
   public ByteBuffer content;
   
   public BinaryContentHandler2()
      {
      this(null);
      }
      
   public BinaryContentHandler2(MsooxWordProcessingTransform transform)
      {
      this.transform=transform;
      }
      
   // Methods to access data
   @Override
	public void readData(XmlCursor reader) throws IOException		// Notice that this should not reset the data...
      {
      pending=false;
      reader.readSimpleContent();
      }
      
   @Override
   public boolean isModified()
      {
      return modified;
      }
      
	@Override
	public void unbind() throws IOException
		{
		// Returns unless pending was set since the last readData or unbind; clearing it before
		// encoding keeps a repeated call from appending the content a second time.
		if (pending == false)
			return;
		pending=false;

		var reader=currentReader;

		var ei=reader.levels[reader.elementLevel].element;
		// Called on the element's buffer before encodeContent appends to that same buffer.
		reader.protectBuffer(ei.buf);
		encodeContent(reader,ei);
		}

   public void encodeContent(TransformLookup l, ElementInfo ei) throws IOException
      {
      modified=true;
      StringBuffer buf=ei.buf;
      // Content goes after whatever the buffer already holds, so its position is taken from the
      // buffer length before and after appending; e.g. 4 characters already present and 6 appended
      // give offset 4 and length 6.
      ei.simpleContentOffset=ei.buf.length();
		
		if (content != null)
         HexCodec.encode(content,buf);
         
		ei.simpleContentLength=ei.buf.length()-ei.simpleContentOffset;
      }

   @Override
	public void write(TransformLookup l, NamespaceResolver namespaces, XmlNamespace ns, String ln, ElementInfo ei) throws IOException
		{
		// Initialize the ElementInfo
		ei.reset();
		ei.elementOffset=0;
		ei.buf.append(ln);
		ei.elementLength=ei.buf.length(); // Note: length 'end' before prefix
		ei.elementNamespace=ns;
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength=0; // No prefix
		else
			{
			String pfx=ei.mapNamespace(ei.elementNamespace,namespaces);
         // The name starts at 0, so elementLength is the name length and the prefix follows it;
         // e.g. a 3-character name and 1-character prefix give prefixOffset 3, prefixLength 1, and
         // content starting at 4.
         ei.prefixOffset=ei.buf.length();
			ei.buf.append(pfx);
			ei.prefixLength=ei.buf.length()-ei.prefixOffset;
			}
		
      encodeContent(l,ei);
		}
		

	@Override
	public void setVariables(XmlCursor reader)
		{
		}
		
   // Events
   public XmlCursor currentReader;
   
	@Override
	public void sendEvent(XmlCursor reader) throws IOException
		{
      currentReader=reader;
	
		// Does the namespace handle events?
		
		var pl=reader.levels[reader.elementLevel];
		var ei=pl.element;
		
		var eeh=reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

		// A registered wordprocessing handler receives the element together with this state and no
		// low-level events are sent; otherwise a start event is sent, plus a text event only when
		// the content is non-empty.
		if (eeh != null)
			{
			((WordprocessingHandler)eeh).handle(pl.elementId,ei,this);
			}
		else
			{
			reader.eventHandler.startElement(ei);
			if (ei.simpleContentLength > 0)
				reader.eventHandler.text(ei.buf,ei.simpleContentOffset,ei.simpleContentLength);
			}
		}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException
		{
		var pl=reader.levels[reader.elementLevel];

		// Does the namespace handle events?
		var eeh=reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

		if (eeh != null)
			{
			((WordprocessingHandler)eeh).afterBinaryContentHandler2(pl.elementId,pl.element);
			}
		else
			{
			// The namespace can not handle the event, send a low-level event
			reader.eventHandler.endElement(pl.element);
			}
		}


	// Dynamic flow
	@Override
	public int moveNextChild(XmlCursor reader) throws IOException
		{
		// Special case for simple content. Any child is ignored
		
		if (!reader.levels[reader.elementLevel-1].element.elementEmpty && reader.elementLevel > 2)
			reader.readElementEnd(false);
		// A non-empty parent element deeper than level 2 first has its end read, so child content
		// is skipped; returning 0 makes the cursor leave this state.
		return 0; // To leave state
		}

		
	@Override
	public boolean resolveRef(XmlCursor reader, int i, StreamState r)
		{
		// This state resolves no references.
		return false;
		}
	}
