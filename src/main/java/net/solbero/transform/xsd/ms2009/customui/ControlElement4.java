/*
 * Holds the attribute values of one control element from the ms_2009_customui namespace and turns
 * them into name and value records inside an ElementInfo buffer. Each attribute is a value field
 * paired with a has-flag, and writeAttributes emits exactly the attributes whose flag is set, in a
 * fixed order. During parsing, sendEvent stores the cursor in context and passes start events to a
 * CustomUiHandler3 when one is registered for that namespace, or else to the cursor's generic
 * event handler; sendEndEvent does the same for end events. unbind and resolveRef work on that
 * stored context, so sendEvent must run before them. write rebuilds an ElementInfo from scratch,
 * while clone copies every value but drops the context.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implementing CursorState lets the cursor drive this object through sendEvent, moveNextChild,
 * sendEndEvent, resolveRef and unbind; implementing Cloneable is what lets super.clone succeed in
 * clone.
 */
public final class ControlElement4 implements Cloneable, CursorState
{
  /**
   * Owning transform, set by the one-argument constructor and null when the no-argument
   * constructor is used; nothing in this class reads it.
   */
  final MS2009CustomUiTransform transform;

  /**
   * Gate for unbind: while it is false, unbind returns without touching the cursor. Both readData
   * and unbind clear it, so each time it is set at most one attribute rewrite follows.
   */
  public boolean pendingUnbind;
  /**
   * Reported by isModified. writeAttributes sets ElementInfo.modified rather than this field, so
   * writing attributes leaves this flag unchanged.
   */
  public boolean modified;

  private boolean loaded = false;

  /**
   * Attribute storage: each value field has a matching has-flag, and only the flag decides whether
   * writeAttributes emits the attribute. Boolean values are written as the text true or false; a
   * string value that is null while its flag is set yields an empty value.
   */
  public boolean showImage;
  public boolean hasShowImage;
  public String getShowImageValue;
  public boolean hasGetShowImage;
  public String image;
  public boolean hasImage;
  public String imageMso;
  public boolean hasImageMso;
  public String getImageValue;
  public boolean hasGetImage;
  public String screentip;
  public boolean hasScreentip;
  public String getScreentipValue;
  public boolean hasGetScreentip;
  public String supertip;
  public boolean hasSupertip;
  public String getSupertipValue;
  public boolean hasGetSupertip;
  public boolean enabled;
  public boolean hasEnabled;
  public String getEnabledValue;
  public boolean hasGetEnabled;
  public String label;
  public boolean hasLabel;
  public String getLabelValue;
  public boolean hasGetLabel;
  public String insertAfterMso;
  public boolean hasInsertAfterMso;
  public String insertBeforeMso;
  public boolean hasInsertBeforeMso;
  public String insertAfterQ;
  public boolean hasInsertAfterQ;
  public String insertBeforeQ;
  public boolean hasInsertBeforeQ;
  public boolean visible;
  public boolean hasVisible;
  public String getVisibleValue;
  public boolean hasGetVisible;
  public String keytip;
  public boolean hasKeytip;
  public String getKeytipValue;
  public boolean hasGetKeytip;
  public boolean showLabel;
  public boolean hasShowLabel;
  public String getShowLabelValue;
  public boolean hasGetShowLabel;
  public String id;
  public boolean hasId;
  public String idQ;
  public boolean hasIdQ;
  public String tag;
  public boolean hasTag;
  public String idMso;
  public boolean hasIdMso;
  public String onAction;
  public boolean hasOnAction;
  public String description;
  public boolean hasDescription;
  public String getDescriptionValue;
  public boolean hasGetDescription;
  public String getPressedValue;
  public boolean hasGetPressed;
  /**
   * Cursor captured by sendEvent and used later by unbind and resolveRef; it is null until
   * sendEvent runs, and it is null in every clone.
   */
  public XmlCursor context;

  public ControlElement4 ( MS2009CustomUiTransform transform )
  {
    this.transform = transform;
  }

  public ControlElement4 ( )
  {
    this.transform = null;
  }

  @Override
  public final void readData ( XmlCursor cursor ) throws IOException
  {
    // Only clears pendingUnbind; the cursor argument is not read, so the value fields keep
    // whatever callers assigned, and a following unbind returns at once until pendingUnbind is set
    // again.
    pendingUnbind = false;    
  }

  @Override
  public boolean isModified ( )
  {
    return modified;
  }

  @Override
  public final void unbind ( ) throws IOException
  {
    // Skip if no pending operations
    if ( ! pendingUnbind ) return;
    pendingUnbind = false;

    // Works on the cursor stored by sendEvent rather than on an argument, so calling unbind with
    // pendingUnbind set before any sendEvent dereferences a null context.
    XmlCursor context = this.context;

    // Both locals read the element at the cursor's current level, so the attribute writer receives
    // the same ElementInfo twice.
    ElementInfo info = context.levels[ context.elementLevel ].element;
    ElementInfo ec = context.levels[ context.elementLevel ].element;

    // The element's buffer is protected before any attribute text is appended to it, and that
    // order has to be kept.
    context.protectBuffer ( info.buf );

    writeAttributes ( context, ec, info );  
  }

  /**
   * Rebuilds info as a complete element: the name, then an optional prefix, then the attributes,
   * all stored in one buffer and located by offsets and lengths.
   */
  @Override
  public final void write ( TransformLookup grammar, NamespaceResolver resolver, XmlNamespace namespace, String tag, ElementInfo info ) throws IOException
  {
    // Clears the target before rebuilding, so the name, prefix and attributes all come from the
    // arguments and this object's fields.
    info.reset ( );

    // The name is taken to start at offset 0 and its length is read as the whole buffer length,
    // which only holds when reset leaves buf empty.
    info.elementOffset = 0;
    // Here tag is the parameter that names the element, and it shadows the tag attribute field;
    // writeAttributes below uses the field.
    info.buf.append ( tag );
    info.elementLength    = info.buf.length ( );

    info.elementNamespace = namespace;
    // Namespaces are compared by reference. A match with the default namespace gives no prefix;
    // otherwise the prefix mapped through the resolver is appended right after the name. Example:
    // name abc gives elementLength 3, and a one-letter prefix then gets prefixOffset 3 and
    // prefixLength 1.
    if ( info.elementNamespace == info.defaultNamespace )
    {
      info.prefixLength = 0;
    }
    else
    {
      String prefix = info.mapNamespace ( info.elementNamespace, resolver );
      info.prefixOffset = info.buf.length ( );
      info.buf.append ( prefix );
      info.prefixLength = info.buf.length ( ) - info.prefixOffset;
    }

    // Attributes are appended after the name and prefix, so their offsets start past both.
    writeAttributes ( grammar, resolver, info );
  }

  /**
   * Appends every flagged attribute to info.buf and records where it sits in info.attributes,
   * counting from zero. For each attribute the value is written before the name, and each offset
   * is the buffer length just before the append, so each length is a difference of two buffer
   * lengths. Example: with buffer length 10 and showImage true, valueOffset is 10 and valueLength
   * 4, then nameOffset is 14 and nameLength 9, which leaves the buffer at 23.
   */
  public final void writeAttributes ( TransformLookup grammar, NamespaceResolver resolver, ElementInfo info ) throws IOException
  {
    // Marks the ElementInfo as changed; this object's own modified field is not touched.
    info.modified = true;

    // Counting restarts at zero, so entries past attributeCount from an earlier call stay in the
    // array but are not counted. The array needs a slot for each set flag, up to 31, or the
    // indexing throws ArrayIndexOutOfBoundsException.
    info.attributeCount = 0;
    AttributeInfo ai = null;
    StringBuffer buf = null;
    if ( hasShowImage )
    {
      // Existing AttributeInfo objects are reused; a new one is created only for a slot that has
      // never been filled.
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      // The count is raised before the fields are filled, so attributeCount already includes this
      // entry while it is being written.
      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      // StringBuffer.append(boolean) writes true or false, so valueLength comes out as 4 or 5.
      buf.append ( this.showImage );
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "showImage" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      // Every attribute is written without a prefix and tagged with unknownNamespace, whatever
      // namespace the element itself has.
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetShowImage )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        // A null value with hasGetShowImage set still emits the attribute, with valueLength 0;
        // every string attribute below follows the same rule.
        if ( getShowImageValue != null )
        {
          buf.append (  getShowImageValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getShowImage" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasImage )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( image != null )
        {
          buf.append (  image );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "image" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasImageMso )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( imageMso != null )
        {
          buf.append (  imageMso );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "imageMso" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetImage )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( getImageValue != null )
        {
          buf.append (  getImageValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getImage" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasScreentip )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( screentip != null )
        {
          buf.append (  screentip );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "screentip" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetScreentip )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( getScreentipValue != null )
        {
          buf.append (  getScreentipValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getScreentip" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasSupertip )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( supertip != null )
        {
          buf.append (  supertip );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "supertip" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetSupertip )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( getSupertipValue != null )
        {
          buf.append (  getSupertipValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getSupertip" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasEnabled )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      // The flag and the value are separate: enabled false with hasEnabled set still writes the
      // attribute with the value false, and enabled true with hasEnabled clear writes nothing.
      buf.append ( this.enabled );
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "enabled" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetEnabled )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( getEnabledValue != null )
        {
          buf.append (  getEnabledValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getEnabled" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasLabel )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( label != null )
        {
          buf.append (  label );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "label" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetLabel )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( getLabelValue != null )
        {
          buf.append (  getLabelValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getLabel" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasInsertAfterMso )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( insertAfterMso != null )
        {
          buf.append (  insertAfterMso );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "insertAfterMso" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasInsertBeforeMso )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( insertBeforeMso != null )
        {
          buf.append (  insertBeforeMso );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "insertBeforeMso" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasInsertAfterQ )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( insertAfterQ != null )
        {
          buf.append (  insertAfterQ );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "insertAfterQ" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasInsertBeforeQ )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( insertBeforeQ != null )
        {
          buf.append (  insertBeforeQ );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "insertBeforeQ" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasVisible )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      // Same boolean pattern as enabled: the value comes from the primitive field, so no null
      // check is needed.
      buf.append ( this.visible );
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "visible" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetVisible )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( getVisibleValue != null )
        {
          buf.append (  getVisibleValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getVisible" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasKeytip )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( keytip != null )
        {
          buf.append (  keytip );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "keytip" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetKeytip )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( getKeytipValue != null )
        {
          buf.append (  getKeytipValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getKeytip" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasShowLabel )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      // showLabel is the last boolean attribute; every block after it appends a string value, or
      // nothing when that value is null.
      buf.append ( this.showLabel );
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "showLabel" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetShowLabel )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( getShowLabelValue != null )
        {
          buf.append (  getShowLabelValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getShowLabel" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    // The order of these blocks is the order the attributes appear in info.attributes, so
    // inserting a block shifts the index of every later attribute.
    if ( hasId )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( id != null )
        {
          buf.append (  id );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "id" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasIdQ )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( idQ != null )
        {
          buf.append (  idQ );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "idQ" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasTag )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        // This tag is the field, because writeAttributes has no parameter of that name.
        if ( tag != null )
        {
          buf.append (  tag );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "tag" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasIdMso )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( idMso != null )
        {
          buf.append (  idMso );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "idMso" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasOnAction )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( onAction != null )
        {
          buf.append (  onAction );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "onAction" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasDescription )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( description != null )
        {
          buf.append (  description );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "description" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    if ( hasGetDescription )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( getDescriptionValue != null )
        {
          buf.append (  getDescriptionValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getDescription" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    // Last block: afterwards attributeCount equals the number of set has-flags, from 0 to 31.
    if ( hasGetPressed )
    {
      if ( info.attributes[ info.attributeCount ] == null )
        info.attributes[ info.attributeCount ] = info.newAttribute ( );

      ai = info.attributes [ info.attributeCount ];

      info.attributeCount ++;

      ai.kind = 0;
      buf = info.buf;

      ai.valueOffset = buf.length ( );
      {
        if ( getPressedValue != null )
        {
          buf.append (  getPressedValue );
        }
      }
      ai.valueLength = buf.length ( ) - ai.valueOffset;

      ai.nameOffset = buf.length ( );
      buf.append ( "getPressed" );
      ai.nameLength = buf.length ( ) - ai.nameOffset;

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

  }

  @Override
  public final Object clone ( )
  {
    try
    {
      // Shallow copy, so the value strings and transform are shared with the original.
      ControlElement4 clone = ( ControlElement4 ) super.clone ( );
      // Because the cursor is dropped, the copy has to go through sendEvent before unbind or
      // resolveRef can use it.
      clone.context = null;
      return clone;
    }
    catch ( CloneNotSupportedException e )
    {
      // The class implements Cloneable, so super.clone does not throw here.
      throw new Error ( "Can't happen???" );
    }
  }

  @Override
  public void setVariables ( XmlCursor cursor ) throws IOException
  {
  }

  /**
   * Reports the start of this element: either to the namespace listener, which receives this
   * object along with the element, or to the cursor's generic handler, which receives only the
   * element.
   */
  @Override
  public final void sendEvent ( XmlCursor cursor ) throws IOException
  {
    // Saved first, so that unbind and resolveRef can later work on this cursor.
    this.context = cursor;

    // Parse state of the element being started, taken from the cursor's current level.
    ParseState ps = cursor.levels[ cursor.elementLevel ];

    // The lookup is per namespace; any listener registered for ms_2009_customui must be a
    // CustomUiHandler3, or the cast throws ClassCastException.
    ElementEventListener sublistener = cursor.getEventHandler ( XmlNamespace.ms_2009_customui );
    if ( sublistener != null )
    {
      ( ( CustomUiHandler3 ) sublistener ).start( ps.elementId, ps.element, this );

      // The listener is stored on this level's parse state only after start has been called on it.
      ps.namespaceHandler = sublistener;
    }
    else
    {
      // With no namespace listener, the element goes to the cursor's generic handler and this
      // object is not passed along.
      cursor.eventHandler.startElement ( ps.element );
    }
  }

  /**
   * Mirrors sendEvent for the end of the element and uses the parse state at the same current
   * level.
   */
  @Override
  public final void sendEndEvent ( XmlCursor cursor ) throws IOException
  {
    ParseState ps = cursor.levels[ cursor.elementLevel ];

    // The listener is looked up again instead of being read from ps.namespaceHandler, so start and
    // end reach the same kind of handler only if the registration is unchanged between the two
    // events.
    ElementEventListener sublistener = cursor.getEventHandler ( XmlNamespace.ms_2009_customui );
    if ( sublistener != null )
    {
      ( ( CustomUiHandler3 ) sublistener ).endControlElement4( ps.elementId, ps.element );
    }
    else
    {
      cursor.eventHandler.endElement ( ps.element );
    }
  }

  @Override
  public boolean resolveRef ( XmlCursor cursor, int refId, StreamState refObject ) throws IOException
  {
    XmlCursor context = this.context;
    // refId and refObject are never consulted; the method only re-activates the stored cursor and
    // always returns false.
    boolean foundRef = false;

    this.context = context;
    // Throws NullPointerException if sendEvent has not yet stored a cursor.
    this.context.makeActive ( );

    return foundRef;
  }

  /**
   * Ends the traversal at this element: it may read the end of an element and then reports 0,
   * whatever the child structure is.
   */
  @Override
  public final int moveNextChild ( XmlCursor cursor ) throws IOException
  {
    // Reads the parse state at elementLevel minus 1, one entry below the current level in the
    // levels array.
    ParseState child = cursor.levels[ cursor.elementLevel - 1 ];

    // The end is read only for a non-empty element deeper than level 2. Example: elementLevel 3
    // with a non-empty element at levels[2] calls readElementEnd(false), while elementLevel 2
    // skips the call.
    if ( ! child.element.elementEmpty && cursor.elementLevel > 2 ) cursor.readElementEnd ( false );

    return 0;
  }
}
