/*
 * Holds an embed attribute, loaded from parsed input and written back with the prefix mapped for
 * the relationship-reference namespace, for an element in the drawing main namespace.
 * loadAttributes, once per activation, clears state through resetState and copies the value of any
 * attribute of kind 4064. writeAttributes does the reverse, appending value, name and prefix to
 * the element's StringBuffer. moveNextChild walks child elements with a state machine kept in the
 * level's ParseState, accepting only the 0x80f kind and handing that element to setupElement.
 * sendEvent stores the cursor in context, which loadAttributes, unbind and resolveRef then use.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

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
Transform for an element carrying the embed attribute.
**/
public final class EmbedTransform implements Cloneable, CursorState {
  /**
   * Enclosing transform; also passed to the cursor to look up attribute ids and read children, and
   * the source of pictureEffectType. It is null when the no-argument constructor is used.
   */
  final MS2010DrawingMainTransform owner;

  /**
   * Set by loadAttributes and cleared by readData and unbind; it limits each to one run per
   * activation.
   */
  public boolean active;

  /**
   * Reset to false by loadAttributes and returned by isModified.
   */
  public boolean modified;

  /**
  The embed is a string type.

  **/
  public String value;
  /**
   * Cleared by resetState and set when an attribute of kind 4064 is found; it decides whether
   * writeAttributes writes embed.
   */
  public boolean hasValue;
  /**
   * Set by sendEvent; loadAttributes, unbind and resolveRef read it, and clone resets it to null.
   */
  public XmlCursor context;
  private boolean initialized = false;

  public EmbedTransform(){
    owner = null;
  }

  public EmbedTransform(MS2010DrawingMainTransform owner){
    this.owner=owner;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    active=false;
  }
  
  public final void resetState(TransformLookup lookup) throws IOException {
    // The initialized flag is set on the first call only; every call clears hasValue, so an
    // attribute missing from the input leaves it false.
    if (!initialized) markInitialized(lookup);
    hasValue=false;
  }
  
  private void markInitialized(TransformLookup lookup) throws IOException {
    initialized=true;
  }
  
  @Override
  public boolean isModified() {
    return modified;
  }

  public final void loadAttributes() throws IOException {
    // Returns when already active, so attributes are loaded once until unbind or readData clears
    // active.
    if(active) return;
    active=true;
    modified=false;
    XmlCursor cursor=context;

    resetState(cursor);
    ElementInfo element = cursor.getElementAttributeIds(owner);
  
    //load the element/attributes directly 
    for(int i=0; i<element.attributeCount; i++) {
      // Each attribute's value is read from its own element's buffer using valueOffset and
      // valueLength.
      ElementInfo.AttributeInfo attr = element.attributes[i];
      final StringBuffer buf=attr.element.buf;
      final int offset=attr.valueOffset;
      final int length=attr.valueLength;
      switch(attr.kind) {
        // Only attributes of kind 4064 are taken; a value at offset 5 with length 3 becomes
        // substring(5, 8). If the kind appears twice, the last one wins.
        case 4064:
          hasValue=true;
          value=buf.substring(offset, offset+length);
          break;
      }
    }
  }

  @Override
  public final void unbind() throws IOException {
    // Clearing active first means a second unbind does not write again.
    if(!active) return;
    active=false;
    XmlCursor cursor=context;
    ElementInfo element=cursor.levels[cursor.elementLevel].element;
    ElementInfo element2=cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, element2, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver nsr, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    // Start from a cleared element
    element.reset();
  
    // The element name starts at the beginning of the buffer
    element.elementOffset=0;
  
    // append the element name
    final StringBuffer buf = element.buf;
    buf.append(name);
    element.elementLength=buf.length();
  
    // Resolve the element's prefix 
    element.elementNamespace=namespace;
  
    // By identity, the default namespace gets no prefix; any other namespace's mapped prefix
    // follows the name in the buffer.
    if(element.elementNamespace==element.defaultNamespace){
      element.prefixLength=0;
    } else {
      String prefix=element.mapNamespace(element.elementNamespace, nsr);
      element.prefixOffset=buf.length();
      buf.append(prefix);
      element.prefixLength=buf.length()-element.prefixOffset;
    }
  
  
    writeAttributes(lookup, nsr, element);
  }

  /**
   * Rebuilds the attribute list from a count of 0, reusing an existing slot or allocating one
   * where it is null. The buffer then holds value, name and prefix in that order.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver nsr, ElementInfo element) throws IOException {
    element.modified=true;
    // Write all enabled attributes
    ElementInfo.AttributeInfo attr=null;
    element.attributeCount=0;
    if(hasValue) {
      if(element.attributes[element.attributeCount]==null){
        element.attributes[element.attributeCount]=element.newAttribute();
      }
      attr=element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind=0;
      final StringBuffer buf=element.buf;
      attr.valueOffset=buf.length();
      if(value!=null) {
        buf.append(value);
      }
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      // Example with an empty buffer and value "v1": valueOffset 0 and length 2, nameOffset 2 and
      // length 5, prefixOffset 7.
      buf.append("embed");
      attr.nameLength=buf.length()-attr.nameOffset;
      // Unlike the other attributes, embed carries the relationship-reference namespace and a
      // prefix that nsr maps for it.
      attr.namespace=XmlNamespace.openxml_office_relref;
      String prefix=element.mapNamespace(XmlNamespace.openxml_office_relref, nsr);
      attr.prefixOffset=buf.length();
      buf.append(prefix);
      attr.prefixLength=buf.length()-attr.prefixOffset;
    }
  }

  @Override
  public final Object clone(){
    try {
      // Shallow copy in which only context is reset.
      EmbedTransform theClone= (EmbedTransform)super.clone();
      theClone.context=null;
      return theClone;
    } catch(CloneNotSupportedException e){
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
    /* There are no variables for an embed */
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {

    context=cursor;
    ParseState state=cursor.levels[cursor.elementLevel];

    // A registered handler is cast to DrawingMainEventHandler, receives this transform, and is
    // stored on the level's state; otherwise the generic startElement is sent.
    ElementEventListener ns=cursor.getEventHandler(XmlNamespace.ms_2010_drawing_main);
    if(ns!=null) {
      ((DrawingMainEventHandler)ns).onStart(state.elementId, state.element, this);
      state.namespaceHandler=ns;
    } else {
      cursor.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {

    ParseState state=cursor.levels[cursor.elementLevel];

    ElementEventListener ns=cursor.getEventHandler(XmlNamespace.ms_2010_drawing_main);
    if(ns!=null) {
      ((DrawingMainEventHandler)ns).onEndEmbedTransform(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
    XmlCursor current=context;
    boolean changedOffsets=false;
    context=current;
    // Activates the saved cursor and returns false, meaning no offsets changed; sendEvent must
    // already have set context.
    this.context.makeActive();
    return changedOffsets;
  }

  /**
   * Returns 0 when the parent is empty, the read gives null, or the parent's end is reached;
   * otherwise it returns what setupElement gives for the accepted child. Progress is kept in
   * state.elementState, elementIndex and saveCount2 between calls.
   */
  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // -1 keeps the loop going; any value set to 0 or above ends it.
    int result=-1;
    ParseState state = cursor.levels[cursor.elementLevel];
  
    /* An empty element has no children. */
    if(cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
  
    /* Loop until we have moved to the next element or the end of the parent element has been found */
    ElementInfo element = cursor.readElementWithMC(owner, false, 0x3EE4, 0x3EE5, 0x3EE6);
    // A null element ends the walk with 0, just as the parent's end does.
    if(element == null) {
      return 0;
    }
    state.inPreorder=false;
  
    while (result < 0) {
      switch(state.elementState) {
        // State 1 records recovery state 2 at index 0, then falls through into 2 and 3.
        case 1:
          state.recoveryState=2;
          state.recoveryIndex=0;
        case 2:
        case 3:
          // The current index is saved in saveCount2 so state 5 can restore it if the child does
          // not match.
          state.saveCount2=state.elementIndex;
          state.elementIndex=0;
          state.elementState=5;
          continue;
        case 4:
          // State 4 follows an accepted child: the index moves on by one and matching continues in
          // state 5.
          state.elementIndex++;
        case 5:
          // An element not of kind 0x80f restores the saved index and drops to state 0, which
          // either finishes at the parent's end or passes the element to invalidElement and loops
          // again.
          if (element.elementKind != 0x80f) {
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            continue;
          } else if (element == ElementInfo.NOELEMENT) {
            // A warning with the element path is logged and the scrub context is flagged as
            // holding invalid XML, when each of those is present.
            if(cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
            if(cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;
            state.elementState = 0;
            continue;
          } else if (element.elementKind != 0x80f) {
            element = cursor.invalidElement(element, 0x3EE4, 0x3EE5, 0x3EE6);
            continue;
          } else if (!element.qualified) {
            element = cursor.invalidElement(element, 0x3EE4, 0x3EE5, 0x3EE6);
            continue;
          } else {
            // Before setting up the accepted child, the state moves to 4 so the next call advances
            // the index.
            state.elementState=4;
            result=cursor.setupElement(0x80f, owner.pictureEffectType);
            continue;
          }
        case 0:
          // NOELEMENT here is the parent's end and gives result 0; any other element goes through
          // invalidElement and the loop tries again.
          if (element == ElementInfo.NOELEMENT) {
            result = 0; //Found the end of the parent element.
            continue;
          } else {
            element = cursor.invalidElement(element, 0x3EE4, 0x3EE5, 0x3EE6);
            continue;
          }
        default:
          // An unknown state is reset to 0 on this same level's state, so the next pass takes the
          // case 0 branch.
          cursor.levels[cursor.elementLevel].elementState=0;
      }
    }
    return result;
  }
}
