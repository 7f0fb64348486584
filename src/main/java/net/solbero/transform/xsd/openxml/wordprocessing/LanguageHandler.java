/*
 * Holds the optional val, eastAsia and bidi attributes of one wordprocessing element and writes
 * them into an ElementInfo buffer. sendEvent records the cursor. It then hands the element either
 * to a registered wordprocessing namespace handler or to the cursor's generic event handler.
 * unbind and resolveRef later work on that recorded cursor, so sendEvent must run before them.
 * write lays down the element name and prefix, then calls writeAttributes, which appends each
 * present attribute's value, name and prefix to the element's shared buffer. moveNextChild reads
 * no children and only consumes the element end.
 */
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

/*
 * Handler for an element with val, eastAsia and bidi attributes
 */
public final class LanguageHandler implements Cloneable, CursorState
{
  /**
   * Set by the one-argument constructor; the no-argument constructor used for content transforms
   * leaves it null.
   */
  final MsooxWordProcessingTransform transform;
  public LanguageHandler(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Constructor for content transforms.
   */
  public LanguageHandler()
  {
    this.transform = null;
  }

  private boolean initialized = false;
  /**
   * Cursor captured by the last sendEvent; unbind and resolveRef use it, and clone clears it on
   * the copy.
   */
  public XmlCursor reader;
  /**
   * unbind does nothing unless this is true; both readData and unbind reset it to false.
   */
  public boolean pendingUnbind;
  public boolean modified;
  /**
   * Each attribute comes as a value and a has-flag. The flag alone decides whether writeAttributes
   * emits the attribute, so a set flag with a null value yields an empty value.
   */
  public String value;
  public boolean hasVal;
  public String eastAsia;
  public boolean hasEastAsia;
  public String bidi;
  public boolean hasBidi;



  /**
   * Clears the pending unbind flag.
   */
  public final void readData(XmlCursor reader) throws IOException {
    // Only the flag is reset; no attribute values are read from the cursor here.
    pendingUnbind = false;
  } // readData





  public boolean isModified() {
    return modified;
  }

  /**
   * Rebuilds the current element's attributes if an unbind is pending.
   */
  public final void unbind() throws IOException
  {
    if (!pendingUnbind) return;
    pendingUnbind=false;
    XmlCursor reader = this.reader;
    // Both lookups read the same level, so the source and target element are one ElementInfo.
    ElementInfo scElement = reader.levels[reader.elementLevel].element;

    ElementInfo tfElement = reader.levels[reader.elementLevel].element;

    // The element's buffer is protected on the cursor before attribute text is appended to it.
    reader.protectBuffer(scElement.buf);
    writeAttributes(reader, tfElement, scElement);
  } // unbind



  /**
   * Create an element using this type.
   */
  public final void write
  (TransformLookup lookup, NamespaceResolver defaultNamespace, XmlNamespace namespace, String elementName, ElementInfo element) throws IOException
    {
      // The name is written first, so elementLength is the buffer length right after appending it,
      // with the name at offset 0.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      // Namespaces are compared by identity; a match leaves the prefix empty.
      if (element.elementNamespace == element.defaultNamespace) 
         element.prefixLength = 0; // don't use an explicit namespace
       else
         {
           // The mapped prefix is stored after the name in the same buffer, located by
           // prefixOffset and prefixLength.
           String prefix = element.mapNamespace(element.elementNamespace,defaultNamespace);
           element.prefixOffset = element.buf.length();   
           element.buf.append(prefix);
           element.prefixLength = element.buf.length() - element.prefixOffset;
         }
    writeAttributes(lookup, defaultNamespace, element);
    } // write

  public final void writeAttributes(TransformLookup lookup, NamespaceResolver defaultNamespace, ElementInfo element) throws IOException
  {
    // Resetting attributeCount makes each call overwrite earlier attribute slots from index 0. The
    // prefix lookup is deferred until an attribute is actually emitted.
    element.modified = true;
  element.attributeCount = 0;
  String defaultPrefix = null;
        if (hasVal) {
          // Existing AttributeInfo slots are reused; a new one is created only where the slot is
          // still empty.
          if (element.attributes[element.attributeCount]==null)
            element.attributes[element.attributeCount]=element.newAttribute();
          ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
          element.attributeCount++;
          attr.kind=0;
          StringBuffer buf=element.buf;
          // Value, name and prefix are appended in that order. With buf at length 12 and value
          // "en-US": valueOffset 12, valueLength 5, nameOffset 17, nameLength 3, prefixOffset 20.
          attr.valueOffset=buf.length();
          if (value!=null)  buf.append(value);
          attr.valueLength=buf.length() - attr.valueOffset;
          attr.nameOffset=buf.length();
          buf.append("val");
          attr.nameLength=buf.length()-attr.nameOffset;
          // The prefix mapped for the wordprocessing namespace is looked up once and reused by the
          // later attributes.
          if (defaultPrefix == null) defaultPrefix = defaultNamespace.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
          attr.prefixOffset=buf.length();
          buf.append(defaultPrefix);
          attr.prefixLength=buf.length() - attr.prefixOffset;
          attr.namespace=XmlNamespace.openxml_wordprocessing;
        }
        // eastAsia takes the next free slot after val, or slot 0 if val is absent; attribute order
        // is always val, eastAsia, bidi.
        if (hasEastAsia) {
          if (element.attributes[element.attributeCount]==null)
            element.attributes[element.attributeCount]=element.newAttribute();
          ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
          element.attributeCount++;
          attr.kind=0;
          StringBuffer buf=element.buf;
          attr.valueOffset=buf.length();
          if (eastAsia!=null)  buf.append(eastAsia);
          attr.valueLength=buf.length() - attr.valueOffset;
          attr.nameOffset=buf.length();
          buf.append("eastAsia");
          attr.nameLength=buf.length()-attr.nameOffset;
          if (defaultPrefix == null) defaultPrefix = defaultNamespace.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
          attr.prefixOffset=buf.length();
          buf.append(defaultPrefix);
          attr.prefixLength=buf.length() - attr.prefixOffset;
          attr.namespace=XmlNamespace.openxml_wordprocessing;
        }
        // bidi follows the same layout: value, then name, then the shared prefix.
        if (hasBidi) {
          if (element.attributes[element.attributeCount]==null)
            element.attributes[element.attributeCount]=element.newAttribute();
          ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
          element.attributeCount++;
          attr.kind=0;
          StringBuffer buf=element.buf;
          attr.valueOffset=buf.length();
          if (bidi!=null)  buf.append(bidi);
          attr.valueLength=buf.length() - attr.valueOffset;
          attr.nameOffset=buf.length();
          buf.append("bidi");
          attr.nameLength=buf.length()-attr.nameOffset;
          if (defaultPrefix == null) defaultPrefix = defaultNamespace.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
          attr.prefixOffset=buf.length();
          buf.append(defaultPrefix);
          attr.prefixLength=buf.length() - attr.prefixOffset;
          attr.namespace=XmlNamespace.openxml_wordprocessing;
        }
    } // writeAttributes



  /**
   * Clone
   */
  public final Object clone()
  {
    try
    {
      // Object.clone gives a field-by-field copy; the cursor is dropped so the copy is not tied to
      // the original's last start event.
      LanguageHandler s = (LanguageHandler)super.clone();
      s.reader = null;
    return s;
    }
    catch ( CloneNotSupportedException e )
    {
      // The class implements Cloneable, so super.clone cannot throw here.
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor reader) throws  IOException
  {
  }


  /** 
   * Sends the a start event back to transform.
   */
  public final void sendEvent(XmlCursor reader) throws IOException
  {
    // The stored cursor is what unbind and resolveRef operate on later.
    this.reader=reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener scNsHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // A registered wordprocessing handler receives the element id, the element and this handler.
    // It is then recorded on the level; without such a handler, a plain startElement is sent.
    if (scNsHandler!=null) {
      ((WordprocessingHandler)scNsHandler).handle(level.elementId,level.element,this);
      level.namespaceHandler = scNsHandler;
    } else {
      reader.eventHandler.startElement(level.element);
    }
  } // sendEvent

  /** 
   * Sends the corresponding end event back to transform.
   */
  public final void sendEndEvent(XmlCursor reader) throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    // The end event mirrors sendEvent: the namespace handler's afterLanguageHandler if one is
    // registered, otherwise endElement.
    ElementEventListener scNsHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (scNsHandler!=null) {
      ((WordprocessingHandler)scNsHandler).afterLanguageHandler(level.elementId,level.element);

    }  else {
      reader.eventHandler.endElement(level.element);
    }
  } // sendEndEvent



  public boolean resolveRef(XmlCursor reader,int id,StreamState streamState) throws IOException
  {
    // The result is never changed, so this always returns false after activating the stored
    // cursor.
    boolean result = false;
    // the cursor from the last start event is activated, not the one passed in
    this.reader.makeActive();
    return result;
  } // resolveRef

  public final int moveNextChild(XmlCursor reader) throws IOException
  {
    // The element end is read only when the element at the previous level is not empty and the
    // nesting is deeper than 2. The method returns 0 in both cases.
    if (!reader.levels[reader.elementLevel-1].element.elementEmpty && reader.elementLevel>2) 
       reader.readElementEnd(false);
     return 0;
  } // moveNextChild
} // class
