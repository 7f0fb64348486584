/*
 * Holds the attribute values of one element in the ms_2009_customui namespace and writes them back
 * into an ElementInfo when the element is rebuilt. Each attribute is a value field plus a
 * has-flag. writeAttributes appends the value and then the name of every flagged attribute into
 * the element's shared buffer, and records their offsets and lengths. write first rebuilds the
 * element name and prefix, then calls writeAttributes. sendEvent stores the cursor in context,
 * which unbind and resolveRef later read, so it must run before either of them. moveNextChild is a
 * state machine kept in the cursor's ParseState that steps through the element's children,
 * accepting only elements of kind 2082, with a limit of 1000.
 */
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
 * Fields are public and have no setters, so whoever fills them must keep each attribute's value
 * and has-flag in step; nothing here checks them against each other.
 */
@SuppressWarnings("unused")
public final class CustomUi implements Cloneable, net.solbero.core.xml.CursorState {
			
  /*
   * Data Definition
   */
  final MS2009CustomUiTransform transform;
  
  /**
   * Binds the instance to the transform whose types writeAttributes and moveNextChild look up.
   */
  public CustomUi(MS2009CustomUiTransform transform) { 
    this.transform = transform; 
  }  

  public CustomUi() { 
    this.transform = null; 
  }  
    	  
  /**
   * When false, unbind returns at once; readData and unbind both clear it, so each pending write
   * is carried out at most once.
   */
  public boolean pendingUnbind;
  /**
   * Reported by isModified; writeAttributes marks element.modified, not this field.
   */
  public boolean modified;
		  
	  private boolean changed = false;

  /**
   * Each attribute below is a value plus a has-flag: only the flag decides whether writeAttributes
   * emits the attribute, and a flagged null string is written with an empty value.
   */
  public String idValue;
  public boolean hasId;
  public String idQValue;
  public boolean hasIdQ;
  public String tagValue;
  public boolean hasTag;
  /**
   * Enumeration index for alignLabel, turned back into text through transform.alignLabelType when
   * written; expand below works the same way with expandType.
   */
  public int alignLabel;
  public boolean hasAlignLabel;
  public int expand;
  public boolean hasExpand;
  /**
   * The booleans enabled and visible are written as the text true or false by StringBuffer.append.
   */
  public boolean enabled;
  public boolean hasEnabled;
  public String getEnabledValue;
  public boolean hasGetEnabled;
  public String labelValue;
  public boolean hasLabel;
  public String getLabelValue;
  public boolean hasGetLabel;
  public boolean visible;
  public boolean hasVisible;
  public String getVisibleValue;
  public boolean hasGetVisible;
  public String onActionValue;
  public boolean hasOnAction;
  public String screentipValue;
  public boolean hasScreentip;
  public String getScreentipValue;
  public boolean hasGetScreentip;
  public String supertipValue;
  public boolean hasSupertip;
  public String getSupertipValue;
  public boolean hasGetSupertip;
  public String keytipValue;
  public boolean hasKeytip;
  public String getKeytipValue;
  public boolean hasGetKeytip;
  public String getSelectedItemIndexValue;
  public boolean hasGetSelectedItemIndex;
  public String sizeStringValue;
  public boolean hasSizeString;
  public String getItemCountValue;
  public boolean hasGetItemCount;
  public String getItemLabelValue;
  public boolean hasGetItemLabel;
  public String getItemIdValue;
  public boolean hasGetItemID;
 
	  
  /* CursorState Methods */
  public final void readData(XmlCursor cursor) throws IOException  { 
      
   	// Reading clears any pending write, so a later unbind does nothing until the flag is set
   	// again.
   	this.pendingUnbind = false; 
       
  }
  
  public boolean isModified() { 
    return modified; 
  }

  /**
   * Rewrites the attributes of the element at the cursor's current level, using the context saved
   * by sendEvent; that context must be set, and it is cast to TransformLookup, so it has to
   * implement that type.
   */
  public final void unbind() throws IOException 
  { 
    
    // check that we have something that needs to be unbound   
   	if(!this.pendingUnbind) {
      return ;
    }
   	
   	// The flag is cleared before writing, so if the write throws an IOException the flag is
   	// already off and a second unbind will not retry.
   	this.pendingUnbind = false;
   	
    // write our data to the xml stream
    XmlCursor context = this.context;

    ElementInfo element = context.levels[context.elementLevel].element;
    
    element = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    // Only the attributes are rebuilt here; unlike write, the element name and prefix already in
    // the buffer are left in place.
    writeAttributes((TransformLookup)context, element, element);

   
  }
    
  /**
   * Rebuilds the element from scratch: the name, then the prefix, then the attributes, all
   * appended into element.buf, with offsets and lengths recorded instead of separate strings.
   */
  public final void write(
      TransformLookup lookup, 
      NamespaceResolver resolver, 
      XmlNamespace namespace, 
      String localName, 
      ElementInfo element
  ) 
    throws IOException 
  {
    
    // clear the element before it is rebuilt
    element.reset();
    
    //set the local name;
    element.elementOffset = 0;
    // elementOffset is 0, so the name is taken to start the buffer after reset; with localName
    // "item" the name spans positions 0 to 4 and elementLength is 4.
    element.buf.append(localName);
    element.elementLength = element.buf.length();



    element.elementNamespace = namespace;
    
    // Reference comparison: an element in the default namespace needs no prefix, so prefixLength
    // is 0 and nothing is appended.
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      // Otherwise the prefix comes from the resolver and is appended after the name; continuing
      // the example, prefix "ns" gives prefixOffset 4, prefixLength 2 and a buffer length of 6.
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }


  	// Attributes are appended after the name and prefix, so their offsets start past both.
  	writeAttributes(lookup, resolver, element);
	
	
  }

  /**
   * Emits flagged attributes in a fixed order, id first and getItemID last, whatever order they
   * were read in. Each one reuses or lazily creates its AttributeInfo slot, then appends its value
   * before its name into element.buf. With all 23 flags set, element.attributes must hold at least
   * 23 slots.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) 
    throws IOException 
  {
    // Marks the element as changed, even when no attribute flag is set and nothing is appended.
    element.modified = true;
    Object data = null;
  	
    // Restarting the count means old AttributeInfo objects are overwritten in place; slots beyond
    // the new count keep stale data but are not counted.
    element.attributeCount = 0;
    
    
	  if(this.hasId) {
	    ElementInfo.AttributeInfo attribute;
	    // A slot is created only the first time it is needed, so repeated writes reuse the same
	    // objects.
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      // The value goes first: with a buffer length of 12 and idValue "b1", valueOffset is 12 and
      // valueLength is 2; the name then starts at nameOffset 14 with nameLength 2, leaving a
      // length of 16.
      attribute.valueOffset = buffer.length();
	    if(this.idValue != null) {
	        buffer.append(this.idValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("id");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    // Every attribute in this method is written without a prefix and with unknownNamespace.
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasIdQ) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.idQValue != null) {
	        buffer.append(this.idQValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("idQ");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasTag) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.tagValue != null) {
	        buffer.append(this.tagValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("tag");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasAlignLabel) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
      // The int index is turned back into its enumeration text by the transform's type, which
      // requires transform to be non-null.
      this.transform.alignLabelType.unmapEnumeration(buffer, this.alignLabel);
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("alignLabel");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasExpand) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
      // Uses the same enumeration mapping as alignLabel, through expandType.
      this.transform.expandType.unmapEnumeration(buffer, this.expand);
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("expand");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasEnabled) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    	// append(boolean) writes true or false, so valueLength is 4 or 5.
	    	buffer.append(this.enabled);

	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("enabled");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasGetEnabled) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.getEnabledValue != null) {
	        buffer.append(this.getEnabledValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("getEnabled");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasLabel) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.labelValue != null) {
	        buffer.append(this.labelValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("label");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasGetLabel) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.getLabelValue != null) {
	        buffer.append(this.getLabelValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("getLabel");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasVisible) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    	buffer.append(this.visible);

	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("visible");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasGetVisible) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.getVisibleValue != null) {
	        buffer.append(this.getVisibleValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("getVisible");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasOnAction) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.onActionValue != null) {
	        buffer.append(this.onActionValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("onAction");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasScreentip) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.screentipValue != null) {
	        buffer.append(this.screentipValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("screentip");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasGetScreentip) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.getScreentipValue != null) {
	        buffer.append(this.getScreentipValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("getScreentip");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasSupertip) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.supertipValue != null) {
	        buffer.append(this.supertipValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("supertip");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasGetSupertip) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.getSupertipValue != null) {
	        buffer.append(this.getSupertipValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("getSupertip");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasKeytip) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.keytipValue != null) {
	        buffer.append(this.keytipValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("keytip");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasGetKeytip) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.getKeytipValue != null) {
	        buffer.append(this.getKeytipValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("getKeytip");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasGetSelectedItemIndex) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.getSelectedItemIndexValue != null) {
	        buffer.append(this.getSelectedItemIndexValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("getSelectedItemIndex");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasSizeString) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.sizeStringValue != null) {
	        buffer.append(this.sizeStringValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("sizeString");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasGetItemCount) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.getItemCountValue != null) {
	        buffer.append(this.getItemCountValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("getItemCount");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  if(this.hasGetItemLabel) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.getItemLabelValue != null) {
	        buffer.append(this.getItemLabelValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("getItemLabel");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
		  
	  // This is the last attribute; after it, attributeCount equals the number of flags that were
	  // set.
	  if(this.hasGetItemID) {
	    ElementInfo.AttributeInfo attribute;
	    if(element.attributes[element.attributeCount] == null) {
	      element.attributes[element.attributeCount] = element.newAttribute();
	    }
	    attribute = element.attributes[element.attributeCount];
	    element.attributeCount++;
	    attribute.kind = 0;

      StringBuffer buffer = element.buf;
      attribute.valueOffset = buffer.length();
	    if(this.getItemIdValue != null) {
	        buffer.append(this.getItemIdValue);
	    }
	    attribute.valueLength = buffer.length() - attribute.valueOffset;
	    attribute.nameOffset = buffer.length();
	    buffer.append("getItemID");
	    attribute.nameLength = buffer.length() - attribute.nameOffset;
	    attribute.prefixLength = 0;
	    attribute.namespace = XmlNamespace.unknownNamespace;
	  }
	  
    
  } 

  /**
   * Shallow copy through Object.clone: the copy shares transform and every string value, and
   * context is dropped so the copy is not tied to the cursor that drove the original.
   */
  public final Object clone() {
    try { CustomUi clone = (CustomUi)super.clone(); 
          clone.context = null;
          return clone;
    } 
  	    catch (CloneNotSupportedException e) {
       // Not thrown in practice, since the class implements Cloneable.
       throw new Error("Can't happen???");
    }
  }
 
  
  public void setVariables(XmlCursor context) throws IOException { 
    
  }

  /* SAX Interface */
  
  public XmlCursor context;
  
  /**
   * Saves the cursor as context for later unbind and resolveRef calls, then reports the start of
   * the element either to the handler registered for this namespace or to the cursor's generic
   * handler.
   */
  public final void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState parseState = context.levels[context.elementLevel];
    // A registered handler must be a CustomUiHandler3, since it is cast without a check; any other
    // type throws ClassCastException.
    ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2009_customui);
    if(handler != null) {
      ((CustomUiHandler3)handler).start(parseState.elementId, parseState.element, this);
      // Recorded on this level's parse state; the generic path records nothing.
      parseState.namespaceHandler = handler;
    }
    else {
      context.eventHandler.startElement(parseState.element);
    }
  }
  
  /**
   * Uses the same handler lookup as sendEvent, so the end goes to the same kind of receiver as the
   * start as long as the registration has not changed in between.
   */
  public final void sendEndEvent(XmlCursor context) throws IOException {
    ParseState parseState = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2009_customui);
    if(handler != null) {
      ((CustomUiHandler3)handler).endCustomUi(parseState.elementId, parseState.element);
    }
    else {
      context.eventHandler.endElement(parseState.element);
    }
  }

  
  /**
   * Ignores its arguments: it reactivates the context stored by sendEvent and returns false, so no
   * reference is ever reported as resolved; calling it before sendEvent fails on the null context.
   */
  public boolean resolveRef(
      XmlCursor cursor, 
      int scope, 
      StreamState state
  ) throws IOException 
  {
    this.context.makeActive();
  	return false;
  }
  

  
  /**
   * Advances to the next child element and returns 0 when there is none, or the value from
   * setupElement for an accepted child. Progress is kept in the cursor's ParseState through
   * elementState and elementIndex, so each call resumes where the previous one stopped.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException {
  
    // -1 keeps the loop running until some state sets a result.
    int result = -1;
        
    ParseState state = cursor.levels[cursor.elementLevel];
    
    //check for empty parent
    if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
      // An empty parent cannot have children; the check reads the level above, so elementLevel
      // must be at least 1.
      return 0;
    }
  
    ElementInfo element = cursor.readElementWithMC(transform, false, 4159, 4160, 4161);
    
    // A null read also means there is no child to process.
    if(element == null) {
      return 0;
    }
    
    state.inPreorder = false;
        
    loop: while(result < 0) {
      switch(state.elementState) {
        // State 0 allows only the end of the element; any other element goes to invalidElement,
        // and the loop goes round with whatever that returns until NOELEMENT gives result 0.
        case 0:
          // only the end of the element is allowed here
          if(element != ElementInfo.NOELEMENT) {
            element = cursor.invalidElement(element, 4159, 4160, 4161);
                        
            break;
          }

          result = 0;
          break loop;

		// States 1 to 3 fall through to the same setup; state 1 first sets recovery state 2 and
		// recovery index 0.
		case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;

        case 2:

        case 3:
          // remember the current index and start reading the model children
          state.saveCount2 = state.elementIndex;
          // saveCount2 keeps the outer index so it can be restored when the children run out; the
          // switch then breaks and the loop re-enters at state 5 with the same element.
          state.elementIndex = 0;
          state.elementState = 5;
          break;

        // State 4 is reached after a child has been accepted; it counts that child and falls
        // through into the same checks as state 5.
        case 4:
          state.elementIndex++;

        case 5:
          // At 1000 children the run ends: the saved index is restored and state 0 then accepts
          // only the end. For example, after the 1000th accepted child, state 4 raises
          // elementIndex from 999 to 1000 and the next element is handled by state 0.
          if(state.elementIndex == 1000) {

            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            break;
          }
          // An element of any other kind also ends the run of children and is handed to state 0 to
          // judge.
          if(element.elementKind != 2082
          ) {

            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            break;
          }

          else if(element == ElementInfo.NOELEMENT) {

            // Logs a warning with the element's full path if a logger is present, and flags
            // invalid XML on the scrub context if there is one; state 0 then takes over.
            if(cursor.hasLogger())
              cursor.getLogger().logWarning(
                "The element '" + cursor.getFullPath() + "' ended invalidly"
              );
            if(cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            
            state.elementState = 0;
            break;
          }

          if(element.elementKind != 2082) {
            element = cursor.invalidElement(element, 4159, 4160, 4161);
            break;
          }
          // An unqualified element of the right kind is rejected and replaced by whatever
          // invalidElement returns, which is then checked again.
          if(!element.qualified) {
            element = cursor.invalidElement(element, 4159, 4160, 4161);
            break;
          }

          // State 4 is stored before returning, so the next call counts this child first.
          state.elementState = 4;
          result = cursor.setupElement(2082, transform.backstageItemType);
          break;

        // Any unknown state is reset to 0, so the next pass accepts only the end.
        default:
          cursor.levels[cursor.elementLevel].elementState = 0;
          break;
      }
    }    

    return result;    
  }
	
}
