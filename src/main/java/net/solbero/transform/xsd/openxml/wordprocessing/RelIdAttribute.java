/*
 * Binds an element that carries at most one attribute of interest, a relationship id, and allows
 * at most one child element of kind 2832. sendEvent must run first, because it stores the cursor
 * that readRelationshipId, unbind and resolveRef use. readRelationshipId copies the attribute's
 * text into relId and sets hasRelId. writeAttributes writes it back as "id" in the office
 * relationship namespace. moveNextChild is a small state machine, driven by the level's
 * elementState, that checks the child and sets it up with transform.altChunkPrType.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class RelIdAttribute implements Cloneable, CursorState {
	public RelIdAttribute(MsooxWordProcessingTransform o) {
		transform = o;
	}

  public RelIdAttribute() {
    this(null);
  }

  /**
   * Set once by markParsed and never cleared; hasRelId is still reset on every initialize call.
   */
  private boolean initialized = false;
  public String relId;  // optional
  public boolean hasRelId;
  public XmlCursor reader;
  public boolean pending;
  public boolean modified;
  final MsooxWordProcessingTransform transform;

  final public void readData(XmlCursor reader) throws java.io.IOException {
    pending = false;
  }

  public final void initialize(TransformLookup lookup) throws IOException {
    if ( !initialized ) {
      markParsed(lookup);
    }
    // Cleared on each call so that a relationship id read for one element does not carry over to
    // the next.
    hasRelId = false;
  }

  private void markParsed(TransformLookup lookup) throws IOException {
    initialized = true;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * pending makes this run only once until readData or unbind clears it. Each attribute whose kind
   * is 12278 sets relId from its span in the buffer; if several match, the last one wins. For
   * example, a value at offset 10 with length 4 in a buffer holding "rId5" there gives relId
   * "rId5".
   */
  public final void readRelationshipId() throws IOException {
    if (pending)
      return;
    pending = true;
    if (modified) {
      modified = false;
    }

    XmlCursor reader  = this.reader;
    // The cursor is passed as the TransformLookup.
    initialize(reader);

    ElementInfo element = reader.getElementAttributeIds(transform);
    
    for(int i = 0; i < element.attributeCount; i++) {
      AttributeInfo attribute = element.attributes[i];
      StringBuffer buf = attribute.element.buf;
      int offset = attribute.valueOffset;
      int length = attribute.valueLength;
      
      switch(attribute.kind) {
      case 12278
               : hasRelId = true; relId = buf.substring(offset,offset+length); break;
      }
    }
  }

  /**
   * Acts only after readRelationshipId has set pending. It rewrites the current element's
   * attributes from hasRelId and relId.
   */
  final public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    ElementInfo element1, element2;
    XmlCursor reader;
    reader = this.reader;
    element1 = reader.levels[reader.elementLevel].element;
    element2 = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element1.buf);
    writeAttributes(reader, element2, element1);
  }
  
  /**
   * Rebuilds the element: the local name at offset 0, then a prefix unless the namespace is the
   * default one, then the attributes.
   */
  final public void write(TransformLookup lookup, 
            NamespaceResolver resolver, XmlNamespace namespace, 
            String localName, ElementInfo element) throws IOException {
    String prefix;
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace )
      element.prefixLength = 0;
    else {
      prefix = element.mapNamespace( element.elementNamespace, resolver ) ;  
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(lookup, resolver, element);
  }

  /**
   * attributeCount starts again at 0 and existing slots are reused, with newAttribute called only
   * for an empty slot. When hasRelId is false the element ends up with no attributes. Each part is
   * appended in turn: the value, the name "id", then the prefix. For example, with a buffer of
   * length 10 and relId "rId5", the value is at 10 with length 4, the name at 14 with length 2,
   * and the prefix at 16. A null relId gives an empty value.
   */
  public final void writeAttributes(TransformLookup lookup, 
            NamespaceResolver resolver, ElementInfo element) throws IOException {
    element.modified = true;
    AttributeInfo attribute;
    String prefix = null;

    element.attributeCount = 0;
    if (hasRelId) {
      if (element.attributes[element.attributeCount] == null) 
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if (relId != null) buf.append(relId);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("id");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.namespace = XmlNamespace.openxml_office_relref;
      prefix = element.mapNamespace( attribute.namespace, resolver );
      attribute.prefixOffset = buf.length();
      buf.append(prefix);
      attribute.prefixLength = buf.length() - attribute.prefixOffset;
    }
  }

  /**
   * A shallow copy; reader is cleared so the copy gets its own cursor at its next sendEvent.
   */
  public final Object clone() {
    try {
      RelIdAttribute clone;
      clone = (RelIdAttribute)super.clone();
      clone.reader = null;
      return clone;
    } catch (CloneNotSupportedException e) {throw new Error("Can't happen???");}
  }

  public void setVariables(XmlCursor reader) throws IOException {
  }

	final public void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState parseState = reader.levels[reader.elementLevel];
		ElementInfo element = parseState.element;

		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).handle(parseState.elementId, element, this);
			// Kept on the parse level so the same handler is tied to this element.
			parseState.namespaceHandler = handler;
		} else {
			reader.eventHandler.startElement(element);
    }
  }

  final public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState parseState = reader.levels[reader.elementLevel];

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
      ((WordprocessingHandler) handler).afterRelIdAttribute(parseState.elementId, parseState.element);
    } else {
      reader.eventHandler.endElement(parseState.element);
    }
  }

  /**
   * Ignores its arguments: it makes active again the cursor stored by the last sendEvent and
   * always returns false, so sendEvent must have run before this is called.
   */
  public boolean resolveRef(XmlCursor cursor, int parseState, StreamState state) throws IOException {
    XmlCursor reader = this.reader;
    boolean result = false;
    this.reader = reader;
    this.reader.makeActive();
    return result;
  }

  final public int moveNextChild(XmlCursor reader) throws IOException {
    int next = -1;
    ParseState parseState = reader.levels[reader.elementLevel];
    // An empty element one level up means there are no children to read.
    if (reader.levels[reader.elementLevel-1].element.elementEmpty) return 0;
    ElementInfo element = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
    if (element == null) return 0;

    // The loop runs until next is non-negative; a null element from readElementWithMC returns 0
    // before it starts.
    parseState.inPreorder = false;

    // loop until a child element is set up or the end is reached
    while (next < 0) {
      switch (parseState.elementState) {
      // In state 0 only the end is allowed. Any element still present is passed to invalidElement
      // and the loop retries with what it returns, while NOELEMENT gives 0.
      case 0 :

        if (element != ElementInfo.NOELEMENT) {
          element = reader.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        next = 0;
        continue;
      case 1 : 

        // Records recovery state 2 at index 0, then falls through to the shared check in states 2
        // and 3.
        parseState.recoveryState = 2; parseState.recoveryIndex = 0;
        // no break
      case 2 : ;
      case 3 : ;

        // An element of any other kind restores elementIndex from saveCount2 and drops to state 0,
        // which then passes it to invalidElement.
        if (element.elementKind != 2832) {
          parseState.elementIndex = parseState.saveCount2;
          parseState.elementState = 0;
          break;
        }

        // An unexpected end is logged as a warning and flagged on the scrub context when one
        // exists.
        if (element == ElementInfo.NOELEMENT) {
          if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
          parseState.elementState = 0;
          break;
        }
        if (element.elementKind != 2832){
          element = reader.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        // The child must be namespace-qualified; otherwise it is passed to invalidElement.
        if (!element.qualified) {
          element = reader.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        // The state goes back to 0 before setup, so the next call accepts only the end.
        parseState.elementState = 0;

        next = reader.setupElement(2832, transform.altChunkPrType);
        break;

      default:
        // An unknown state is reset to 0 and evaluated again.
        reader.levels[reader.elementLevel].elementState = 0;
        continue;
      }
    }
    return next;
  }

}
