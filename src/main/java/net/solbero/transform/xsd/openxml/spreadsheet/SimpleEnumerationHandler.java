package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/*
 * Converts simple enumeration values to and from an index
 */
public final class SimpleEnumerationHandler implements EnumerationMapper

	  {
	  /**
	   * Current enumeration index
	   */

	  public int enumValue;

	  /**
	   * Cursor that values are read from
	   */
	  
	  public XmlCursor reader;

	  /**
	   * true if content is waiting to be written
	   */
	  
	  public boolean contentPending;

	  /**
	   * Value returned by <code>isModified()</code>
	   */
	  
	  public boolean modified;

	  /**
	   * Transform used to look up enumeration values
	   */
	  
	  MsooxSpreadsheetTransform transform;

	  
	  /**
	   * Create a handler bound to the specified transform
	   */
	  
	  public SimpleEnumerationHandler ( MsooxSpreadsheetTransform transform )
	    {
	      // A transform is needed by mapEnumeration for any non-empty value; the no-argument
	      // constructor leaves it null.
	      this.transform = transform;
	    }

	  public SimpleEnumerationHandler ( )
	    {
	      // Instances made this way can only map empty values, since mapEnumeration reads
	      // transform for every other length.
	      this ( null );
	    }
	  
	  /**
	   * Read the data for the handler by invoking <code>readSimpleContent()</code>
	   */
	  
	  public void readData ( XmlCursor reader )  throws IOException
	    {
	      // Clearing the flag first means a later unbind will not append the stored enumValue over
	      // the content just read.
	      this.contentPending = false;
	      reader.readSimpleContent ( );
	    }

	  /**
	   * @return true if the value is modified
	   */
	  
	  public boolean isModified ( )
	    {
	      return this.modified;
	    }

	  /**
	   * Flush any pending content
	   * @throws IOException if any
	   */
	  
	  public void unbind ( ) throws IOException
	    {
	      // The buffer is only touched when content is pending, so repeated unbind calls are
	      // harmless.
	      if ( !this.contentPending )
        return;
	      
	      // Cleared before writing so that a second unbind is a no-op even if the write throws.
	      this.contentPending = false;
	      // This is the cursor saved by sendEvent, which must have run before unbind is reached
	      // with content pending.
	      XmlCursor reader = this.reader;
	      ElementInfo element = reader.levels[reader.elementLevel].element;
	      reader.protectBuffer ( element.buf );
        this.writeSimpleContent ( reader, element );
	    }

	  /**
	   * Write the simple content value into the element buffer
	   * @param cursor A cursor object
	   * @param context The element whose buffer receives the value
	   * @throws java.io.IOException Thrown by output operations
	   */

    public void writeSimpleContent(TransformLookup cursor, ElementInfo context ) throws IOException
        {
      // The value is appended at the end of buf. For example, with 10 characters already in buf
      // and a 4-character name, the offset is 10 and the length is 4. Index 0 gives length 0.
      context.modified = true;
        StringBuffer buf = context.buf;
        context.simpleContentOffset = context.buf.length ( );    
        this.unmapEnumeration ( buf, this.enumValue );
      context.simpleContentLength = context.buf.length ( ) - context.simpleContentOffset;
      }
  
    @Override public void write ( TransformLookup cursor, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo context ) throws IOException
      {
        // The name is placed at offset 0, so buf is expected to be empty after reset. The prefix,
        // if any, follows the name, and the content follows both. For example, "row" gives
        // elementLength 3, and a prefix "x" then gets prefixOffset 3 and prefixLength 1.
        context.reset ( );
        context.elementOffset = 0;
        context.buf.append ( localName );
        context.elementLength = context.buf.length ( );
        context.elementNamespace = namespace;
        // Namespaces are compared by reference. A zero prefixLength means the element is in the
        // default namespace and has no prefix.
        if ( context.elementNamespace != context.defaultNamespace )
          {
          String prefix = context.mapNamespace ( context.elementNamespace, resolver );
          context.prefixOffset = context.buf.length ( );
          context.buf.append ( prefix );
          context.prefixLength = context.buf.length ( ) - context.prefixOffset;
          }
        else
          context.prefixLength = 0;
        this.writeSimpleContent ( cursor, context );
      }
      
    /**
     * Convert the value for an enumeration from a string representation to an index.
     * @param buffer The buffer holding the value
     * @param offset The offset of the value in the buffer
     * @param length Length of the value
     * @return 0 for an empty value, else the index found by the transform
     * @throws TransformException if the value could not be looked up
     */
    
    public int mapEnumeration(StringBuffer buffer, int offset, int length ) throws TransformException
      {
        // An empty value maps to 0 without consulting the transform. This mirrors
        // unmapEnumeration, where 0 appends nothing, so empty content round-trips.
        if ( length == 0 )
          return 0;
     
        return this.transform.lookupCode(buffer, offset, length);

      }

  /**
   * Convert the value for an enumeration from an index to a string representation.
   * Index 0 appends nothing.
   * @param buffer The buffer the name is appended to
   * @param enumValue The index of the value in the enumeration
   */
  
  public void unmapEnumeration( StringBuffer buffer, int enumValue )  throws TransformException
    {
      // Any non-zero enumValue must be a valid index into names, or the array access throws.
      if (enumValue != 0 ) {
          buffer.append(MsooxSpreadsheetTransform.names[enumValue]);
      }

   }

  /**
   * Send the start event, to the spreadsheet event handler if one is registered
   * @param reader XmlCursor used to send event
   * @throws IOException if any
   */

  public void sendEvent( XmlCursor reader ) throws IOException
    {
      // Kept so that unbind can later find the element being written.
      this.reader = reader;
      ParseState level = reader.levels[reader.elementLevel];
      ElementInfo element = level.element;
     
      // A listener registered for the spreadsheet namespace must be a SpreadsheetEventHandler, or the
      // cast fails. It also receives this handler, not just the element.
      ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if ( handler != null )
        {
        SpreadsheetEventHandler listener = (SpreadsheetEventHandler) handler;
        listener.handle ( level.elementId, level.element, this);
        }
      else
      {
        // Send the event inline.
        reader.eventHandler.startElement(element);
        // No text event is sent for empty content, which includes index 0.
        if (element.simpleContentLength > 0)
          {
          reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
          }
      }
    }

   /**
   * Send the end event, to the spreadsheet event handler if one is registered
   * @param reader XmlCursor used to send event
   * @throws IOException if any
   */

  public void sendEndEvent( XmlCursor reader ) throws IOException
    {
      // The target is looked up again, so a listener registered between start and end would
      // receive only the end event.
      ParseState level = reader.levels[reader.elementLevel];
      ElementInfo element2 = level.element;
      ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if ( handler != null )
        {
          SpreadsheetEventHandler listener = (SpreadsheetEventHandler) handler;
          listener.endSimpleEnumerationHandler ( level.elementId, level.element);
        }
      else
        reader.eventHandler.endElement(element2);
    }

  /**
   * Nothing to initialize for simple content.
   * @param cursor Cursor used to write default values
   */

  public void setVariables ( XmlCursor cursor )
    {
    }

  /**
	 * Simple content has no children; skip to the end of the element
	 */
	
public int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // The parent level's element is read before the depth test, so elementLevel must be at least
    // 1. Nothing is read when the parent is empty or the depth is 2 or less. Returning 0 means no
    // child is set up.
    if (!(cursor.levels[cursor.elementLevel - 1]).element.elementEmpty && cursor.elementLevel > 2)
      cursor.readElementEnd(false);

    return 0;

  }

/**
 * There is never a reference to resolve for simple content.
 */
public boolean resolveRef( XmlCursor cursor, int childIndex, StreamState substate )
  {
    return false;
  }

  }
