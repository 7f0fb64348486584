package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PageSizeHandler implements Cloneable, CursorState {

  /**
   * reference to the transform where the type is defined
   */
  final MsooxWordProcessingTransform transform;

  /**
   *  package internal state, true if components have to be written
   */
  public boolean pending;

  /**
   *  modified flag
   */
  public boolean modified;

  /**
   *  not used
   */
   private boolean enabled = false;

  /**
   *  value of the actualPg attribute
   */
  public int actualPage;

  /**
   *  value of the w attribute
   */
  public long width;

  /**
   *  value of the h attribute
   */
  public long height;

  /**
   *  value of the fontSz attribute
   */
  public String fontSize;

  /**
   *  cursor bound by sendEvent
   */
   public net.solbero.core.xml.XmlCursor reader;

   public PageSizeHandler(MsooxWordProcessingTransform transform)
   {
       this.transform = transform;
   }

   /**
    *  default constructor
    */
   public PageSizeHandler()
   {
       this.transform = null;
   }// Constructor


   /**
    * reset the pending state
    */
   @Override
   public final void readData(net.solbero.core.xml.XmlCursor reader) throws IOException
   {
       pending = false;

   }

   /**
    *  Is this context value modified
    */
   @Override
   public boolean isModified()
   {
       return modified;
   }

   /**
    *  unbind the context from the current handler
    */
    @Override
    public final void unbind() throws IOException
    {
        if ( !pending ) {
            return;
        }

        pending = false;

        net.solbero.core.xml.XmlCursor reader = this.reader;
        // Both locals point to the same ElementInfo, so writeAttributes gets the cursor as lookup,
        // the element as resolver and the element again as target.
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo newElement = reader.levels[reader.elementLevel].element;

        // protect current buffer from changes
        //
        reader.protectBuffer(element.buf);

        // Runs only while pending is set, which is cleared first so the attributes are written
        // once per change.
        writeAttributes(reader, newElement, element);
    }

  /**
   * write the element contents
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
  {
    element.modified = true;

    // Each attribute stores offsets and lengths into this shared buffer, so value, name and prefix
    // must be appended in this order for the offsets to match.
    StringBuffer buf = element.buf;  // direct reference for speed
      String pfx = null;

      // process the attributes
      //
    element.attributeCount = 0;
    AttributeInfo newAttribute;

    // save the actualPage variable
{
    // actualPage
    if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();

    newAttribute = element.attributes[element.attributeCount];
    element.attributeCount++;
    
    newAttribute.kind = 0;

    // get offset in buffer
    newAttribute.valueOffset = element.buf.length();
    // The ST_OnOff type is looked up once on first use and cached on the transform for later
    // calls.
    if( transform.onOffType == null )
        transform.onOffType = lookup.getForeignType( net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes,
        "ST_OnOff" );
  ((EnumerationMapper) transform.onOffType).unmapEnumeration(buf, actualPage);
  
    // set value length
    newAttribute.valueLength = element.buf.length() - newAttribute.valueOffset;

    // set name
    newAttribute.nameOffset = element.buf.length();
    element.buf.append("actualPg");
    
    // set name length
    newAttribute.nameLength = element.buf.length() - newAttribute.nameOffset;

    // The prefix is resolved once and reused for all four attributes.
    if( pfx == null )
      pfx = resolver.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
    newAttribute.prefixOffset = element.buf.length();
    element.buf.append(pfx);
    newAttribute.prefixLength = element.buf.length() - newAttribute.prefixOffset;

    // record the attribute namespace
    //
    newAttribute.namespace = XmlNamespace.openxml_wordprocessing;
    }

    // save the width variable
{
    // width
    if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();

    newAttribute = element.attributes[element.attributeCount];
    element.attributeCount++;
    
    newAttribute.kind = 0;

    // get offset in buffer
    newAttribute.valueOffset = element.buf.length();
    // Width is written as a plain decimal long, for example 12240 becomes the text 12240.
    String value = String.valueOf(this.width);
    element.buf.append(value);
  
    // set value length
    newAttribute.valueLength = element.buf.length() - newAttribute.valueOffset;

    // set name
    newAttribute.nameOffset = element.buf.length();
    element.buf.append("w");
    
    // set name length
    newAttribute.nameLength = element.buf.length() - newAttribute.nameOffset;

    if( pfx == null )
      pfx = resolver.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
    newAttribute.prefixOffset = element.buf.length();
    element.buf.append(pfx);
    newAttribute.prefixLength = element.buf.length() - newAttribute.prefixOffset;

    // record the attribute namespace
    //
    newAttribute.namespace = XmlNamespace.openxml_wordprocessing;
    }

    // save the height variable
{
    // height
    if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();

    newAttribute = element.attributes[element.attributeCount];
    element.attributeCount++;
    
    newAttribute.kind = 0;

    // get offset in buffer
    newAttribute.valueOffset = element.buf.length();
    String value = String.valueOf(this.height);
    element.buf.append(value);
  
    // set value length
    newAttribute.valueLength = element.buf.length() - newAttribute.valueOffset;

    // set name
    newAttribute.nameOffset = element.buf.length();
    element.buf.append("h");
    
    // set name length
    newAttribute.nameLength = element.buf.length() - newAttribute.nameOffset;

    if( pfx == null )
      pfx = resolver.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
    newAttribute.prefixOffset = element.buf.length();
    element.buf.append(pfx);
    newAttribute.prefixLength = element.buf.length() - newAttribute.prefixOffset;

    // record the attribute namespace
    //
    newAttribute.namespace = XmlNamespace.openxml_wordprocessing;
    }

    // save the fontSize variable
{
    // fontSize
    if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();

    newAttribute = element.attributes[element.attributeCount];
    element.attributeCount++;
    
    newAttribute.kind = 0;

    // get offset in buffer
    newAttribute.valueOffset = element.buf.length();
    String value = this.fontSize;
    // A null fontSize still produces the attribute, with a value length of zero.
    if( value != null )
      element.buf.append(value);
    // set value length
    newAttribute.valueLength = element.buf.length() - newAttribute.valueOffset;

    // set name
    newAttribute.nameOffset = element.buf.length();
    element.buf.append("fontSz");
    
    // set name length
    newAttribute.nameLength = element.buf.length() - newAttribute.nameOffset;

    if( pfx == null )
      pfx = resolver.getMappedNamespace( XmlNamespace.openxml_wordprocessing );
    newAttribute.prefixOffset = element.buf.length();
    element.buf.append(pfx);
    newAttribute.prefixLength = element.buf.length() - newAttribute.prefixOffset;

    // record the attribute namespace
    //
    newAttribute.namespace = XmlNamespace.openxml_wordprocessing;
    }
  };

  /**
   * write the element contents
   */
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element)
      throws IOException
  {
    // The element is rebuilt from scratch: the name goes at offset 0, then the prefix only when
    // the namespace differs from the default one.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();

    // get element namespace
    element.elementNamespace = namespace;
    if( element.elementNamespace == element.defaultNamespace )
      element.prefixLength = 0;
    else
    {
      String prefix = element.mapNamespace( element.elementNamespace, resolver );
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // Attributes are always appended after the name and prefix, so their offsets follow on in the
    // buffer.
    writeAttributes(lookup, resolver, element);
  }


  /**
   * Clone the component definition
   */
  @Override
  public final Object clone()
  {
    try {
      PageSizeHandler clone = (PageSizeHandler) super.clone();

      // The copy is not bound to any cursor until its own sendEvent runs.
      clone.reader = null;

      return clone;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  } // clone


  /**
   * nothing to bind
   */
  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor reader)
       throws IOException
  {
  }

  /**
   * Send the startElement event
   */
  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws IOException
  {
    this.reader = reader;

    net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

    //
    // Fire the element start event
    //
    net.solbero.core.xml.XmlNamespace namespace = XmlNamespace.openxml_wordprocessing;
    net.solbero.core.xml.ElementEventListener namespaceHandler = reader.getEventHandler(namespace);
        if( namespaceHandler != null )
    {
      WordprocessingHandler aEventListener
                    = ( WordprocessingHandler ) namespaceHandler;
      aEventListener.handle( level.elementId, level.element, this );

      // The handler is kept on the level only in the namespace-handler branch.
      level.namespaceHandler = namespaceHandler;
    }
    else
      reader.eventHandler.startElement(level.element);
  }

    /**
   * Send the endElement event
   */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws IOException
    {
        net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

        //
        // Fire the element end event
        //
        net.solbero.core.xml.XmlNamespace namespace = XmlNamespace.openxml_wordprocessing;
        net.solbero.core.xml.ElementEventListener namespaceHandler = reader.getEventHandler(namespace);
        if( namespaceHandler != null )
        {
            WordprocessingHandler aEventListener
                    = ( WordprocessingHandler ) namespaceHandler;

            aEventListener.afterPageSizeHandler( level.elementId, level.element );
        }
        else
        {
            reader.eventHandler.endElement(level.element);
        }
    }

  @Override
  public boolean resolveRef(XmlCursor reader, int flags, StreamState streamstate) throws IOException
  {
    this.reader = this.reader;
    this.reader.makeActive();
    return false;
  }

  /**
   * read the next element
   */
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws IOException
  {
    // Use up the end tag
    if( !reader.levels[reader.elementLevel-1].element.elementEmpty
          && ( reader.elementLevel > 2)
      )
      reader.readElementEnd(false);

    return 0;
  } // moveNextChild


} // PageSizeHandler.java
