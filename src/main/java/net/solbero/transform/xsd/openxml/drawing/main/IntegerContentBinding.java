package net.solbero.transform.xsd.openxml.drawing.main;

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
 * An integer content item.
 */
public final class IntegerContentBinding implements CursorState
{
  /**
   * Null when built with the no-argument constructor; nothing in this class reads it.
   */
  DrawingMainTransform transform;

  public IntegerContentBinding( DrawingMainTransform trans)
  { transform = trans;
  }

  public IntegerContentBinding()
  { this( null);
  }

  /**
   * The value.
   */
  public int value;

  /**
   * True if modified.
   */
	public boolean modified;

  /**
   * True if the value must be written back on unbind.
   */
  public boolean pending;

  /**
   * Read data and set pending to false.
   */
  public void readData( XmlCursor state)
  throws IOException
  { pending = false;
    // pending is cleared first so a read value is not written back by unbind unless pending is set
    // again afterwards.
    state.readSimpleContent();
  }

	public boolean isModified()
	{ return modified;
	}
	
  /**
   * Unbind.
   */
  public void unbind()
  throws IOException
  { if (!pending)
    return;
    // Cleared before writing so a second unbind call writes nothing more.
    pending = false;
    // Uses the cursor stored by the last sendEvent, so unbind is only valid after sendEvent has
    // bound one.
    XmlCursor state = this.state;
    ElementInfo element = state.levels[ state.elementLevel].element;
    // Protects the buffer from reuse by the cursor before the value is appended.
    state.protectBuffer( element.buf);
    writeValue( state, element);
  }
  
  /**
   * Write value of instance to element.buf.
   */
  public void writeValue( TransformLookup lookup, ElementInfo element)
  throws IOException
  { element.modified = true;
    StringBuffer buf = element.buf;
    // The value goes after whatever the buffer already holds; for value -42 appended at length 5,
    // simpleContentOffset is 5 and simpleContentLength 3.
    element.simpleContentOffset = element.buf.length();
    buf.append( value);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  /**
   * Write element. This sets up element.buf with the start-tag, namespace, prefix,
   * so it is ready to parse.
   */
  public void write( TransformLookup lookup, NamespaceResolver resolver, 
      XmlNamespace namespace, String elementName, ElementInfo element)
  throws IOException
  { element.reset();
    // The name starts at offset 0 and the optional prefix follows it, before the value.
    element.elementOffset = 0;
    element.buf.append( elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Reference comparison: an element in the default namespace gets no prefix.
    if (element.elementNamespace == element.defaultNamespace)
    { element.prefixLength = 0;
    }
    else
    { String prefix = element.mapNamespace( element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append( prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeValue( lookup, element);
  }

  public void setVariables( XmlCursor cursor)
  throws IOException
  { 
  }

  /**
   * Send start event to the event handler.
   */
  public void sendEvent( XmlCursor state)
  throws IOException
  { this.state = state;
    ParseState level = state.levels[ state.elementLevel];
    ElementInfo element = level.element;
    ElementEventListener handler = state.getEventHandler( XmlNamespace.openxml_drawing_main);
    if (handler != null)
    { ((DrawingMainHandler)handler).handle( level.elementId, element, this);
    }
    else
    { state.eventHandler.startElement( element);
      // Text is sent only for non-empty content; an empty element yields start and end events
      // only.
      if (element.simpleContentLength > 0)
      { state.eventHandler.text( element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  }

  /**
   * Send end event to the event handler.
   */
  public void sendEndEvent( XmlCursor cursor)
  throws IOException
  { ParseState level = cursor.levels[ cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler( XmlNamespace.openxml_drawing_main);
    if (handler != null)
    { ((DrawingMainHandler)handler).enterIntegerContentBinding( level.elementId, level.element);
    }
    else
    { cursor.eventHandler.endElement( level.element);
    }
  }

  /**
   * Current parse state.
   */
  public XmlCursor state;

  /**
   * No references to resolve.
   */
  public boolean resolveRef( XmlCursor state, int subTypeIx,  StreamState streamState)
  throws IOException
  { return false;
  }

  /**
   * Read past the end of the parent element if it is not empty.
   * @return always 0.
   */
  public int moveNextChild( XmlCursor cursor)
  throws IOException
  { if (!cursor.levels[ cursor.elementLevel -1].element.elementEmpty
        && cursor.elementLevel > 2
       )
    { cursor.readElementEnd(false);
    }
    // Returns 0 on every path.
    return 0;
  }
  

}
