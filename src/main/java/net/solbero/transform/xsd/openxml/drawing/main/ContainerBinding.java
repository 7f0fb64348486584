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
 * A container item.
 */
public final class ContainerBinding implements Cloneable, CursorState
{
  /**
   * Null when built with the no-argument constructor; nothing in this class reads it.
   */
  final DrawingMainTransform transform;

  public ContainerBinding( DrawingMainTransform trans)
  { transform = trans;
  }

  /**
   * Constructor without a transform.
   */
  public ContainerBinding()
  { this.transform = null;
  }

  /**
   * True if the element must be written back on unbind.
   */
  public boolean pending;

  /**
   * True if modified.
   */
  public boolean modified;

  /**
   * Never read or written after this initialiser.
   */
  private boolean initialized = false;

  /**
   * Set pending to false.
   */
  public final void readData( XmlCursor state)
  throws IOException
  { pending = false;
  }

  public boolean isModified()
  { return modified;
  }

  /**
   * If pending, write the element back. Set pending to false.
   */
  public final void unbind()
  throws IOException
  { if (!pending)
    return;
    // Cleared before writing so a second unbind call writes nothing more.
    pending = false;
    // Uses the cursor stored by the last sendEvent, so unbind is only valid after sendEvent has
    // bound one.
    XmlCursor state = this.state;
    ElementInfo element = state.levels[state.elementLevel].element;
    ElementInfo element2 = state.levels[state.elementLevel].element;
    // Protects the element buffer from reuse by the cursor before finishElement marks it modified.
    state.protectBuffer( element.buf);
    // The cursor is passed as the TransformLookup, and both element arguments are the same
    // ElementInfo at the current level.
    finishElement( state, element2, element);
  }
  
  /**
   * Write element name and namespace prefix, then finish the element.
   */
  public final void write( TransformLookup lookup, NamespaceResolver resolver,
  		XmlNamespace currentNS, String elementName, ElementInfo element)
  throws IOException
  { element.reset();
    // The name starts at offset 0 because reset leaves the buffer ready to be refilled; the prefix
    // is appended after it, so for "sp" with prefix "a" prefixOffset is 2 and prefixLength 1.
    element.elementOffset = 0;
    element.buf.append( elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = currentNS;
    // Reference comparison: an element in the default namespace is written with no prefix.
    if (element.elementNamespace == element.defaultNamespace)
    { element.prefixLength = 0;
    }
    else
    { String prefix = element.mapNamespace( element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append( prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    finishElement( lookup, resolver, element);
  }
  
  /**
   * Mark the element modified and clear its attributes.
   */
  public final void finishElement( TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
  throws IOException
  { element.modified = true;
    // A container carries no attribute data here, so any attributes left on the element are
    // dropped.
    element.attributeCount = 0;
  }

  /**
   * Clone constructs a new instance in the same state as this one.
   * The new instance is not bound to a cursor.
   */
  public final Object clone()
  { try
    { ContainerBinding that = (ContainerBinding)super.clone();
      // The clone shares no cursor; it must receive sendEvent before unbind can use it.
      that.state = null;
      return that;
    }
    catch ( CloneNotSupportedException e)
    { throw new Error( "Can't happen???");
    }
  }

  public void setVariables( XmlCursor cursor)
  throws IOException
  { 
  }

  public final void sendEvent( XmlCursor state)
  throws IOException
  { this.state = state;
    // Records the cursor first so unbind and resolveRef act on the element seen here.
    ParseState level = state.levels[ state.elementLevel];
    ElementEventListener handler = state.getEventHandler( XmlNamespace.openxml_drawing_main);
    if (handler != null)
    { ((DrawingMainHandler)handler).handle( level.elementId, level.element, this);
      // Only the typed handler is stored on the level; the generic fallback leaves
      // namespaceHandler unchanged.
      level.namespaceHandler = handler;
    }
    else
    { state.eventHandler.startElement( level.element);
    }
  }

  public final void sendEndEvent( XmlCursor state)
  throws IOException
  { ParseState level = state.levels[ state.elementLevel];
    ElementEventListener handler = state.getEventHandler( XmlNamespace.openxml_drawing_main);
    if (handler != null)
    { ((DrawingMainHandler)handler).enterContainerBinding( level.elementId, level.element);
    }
    else
    { state.eventHandler.endElement( level.element);
    }
  }

  /**
   * Current parse state.
   */
  public XmlCursor state;

  /**
   * Reactivate the bound cursor.
   */
  public boolean resolveRef( XmlCursor state, int subTypeIx,  StreamState streamState)
  throws IOException
  { XmlCursor current = this.state;
    // This binding never resolves a reference; the call only makes the stored cursor active again,
    // and the state argument is ignored.
    boolean resolved = false;
    this.state = current;
    this.state.makeActive();
    return resolved;
  }

  /**
   * Read past the end of the parent element if it is not empty.
   * @return always 0.
   */
  public final int moveNextChild( XmlCursor cursor)
  throws IOException
  { if (!cursor.levels[ cursor.elementLevel -1].element.elementEmpty
        && cursor.elementLevel > 2
       )
    { cursor.readElementEnd(false);
    }
    // Returns 0 on every path, whether or not the parent end was read.
    return 0;
  }
}
