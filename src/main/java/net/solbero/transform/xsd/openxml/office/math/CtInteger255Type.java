/*
 * Holds one BigInteger that is written as the val attribute, in the office math namespace, of a
 * single element, and passes that element's parse events on to a handler. While a cursor reads,
 * sendEvent stores the cursor in context and calls readPart on the cursor's OfficeMathHandler, or
 * startElement on the cursor's general event handler when there is no OfficeMathHandler;
 * sendEndEvent does the same for the element's end. For output, write lays out the element name
 * and prefix in the element's buffer, and writeValueAttribute then appends the attribute.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;
import java.math.BigInteger;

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

public final class CtInteger255Type implements Cloneable, CursorState {



 	final OfficeMathTransform transform;
	/**
	 * Controls unbind: readData and unbind both clear it, so each time it is set to true at most
	 * one rewrite follows.
	 */
	public boolean	pending;
	public boolean modified;
	private boolean active = false;


    /**
     * Appended through StringBuffer.append(Object), which uses its decimal toString; a null value
     * gives an attribute value of length 0.
     */
    public BigInteger value;

    /**
     * Set by sendEvent and read by unbind and resolveRef, so both of those need sendEvent to have
     * run first.
     */
    public XmlCursor context;
	public CtInteger255Type(OfficeMathTransform transform) {
	  this.transform = transform;
	}

	public CtInteger255Type() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor) throws IOException {
	  pending = false;
	}

	@Override	
	public boolean isModified() {
		return modified ;
	}

	@Override
	public final void unbind() throws IOException {
	  if (! pending) {
	    return;
	  }
	  pending = false;
	  // saveValue
	  XmlCursor cursor = context;
	  ElementInfo element = cursor.levels[cursor.elementLevel].element;
	  ElementInfo modElement = cursor.levels[cursor.elementLevel].element;

	  cursor.protectBuffer(element.buf);

	  writeValueAttribute(cursor, modElement, element); 

	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver nsMap, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
		element.reset();
		// elementLength is the whole buffer length, so it equals the name's length only when reset
		// leaves buf empty.
		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();

		element.elementNamespace = namespace;

		// Compares references: the default namespace gets no prefix; otherwise the mapped prefix
		// follows the name, so name sz with prefix m gives buf "szm", prefixOffset 2 and
		// prefixLength 1.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, nsMap);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}

	// writeAttributes
 	  writeValueAttribute(lookup, nsMap, element);

 	}

 	final public void writeValueAttribute(TransformLookup lookup, NamespaceResolver nsMap, ElementInfo element) throws IOException {
	  element.modified = true;
	  AttributeInfo attr;
	  String         prefix;
	  prefix = null;

      // Setting the count back to 0 reuses slot 0, so val becomes the only counted attribute and
      // an existing slot object is overwritten rather than replaced.
      element.attributeCount = 0;
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;

      StringBuffer buf = element.buf;
      // Value, name and prefix are appended one after another, each kept as an offset and length;
      // after "szm", value 12 and prefix m give valueOffset 3 length 2, nameOffset 5 length 3,
      // prefixOffset 8 length 1.
      attr.valueOffset = buf.length();
      if (this.value != null) {
        buf.append(this.value);
      }
      attr.valueLength = buf.length() - attr.valueOffset ;

      attr.nameOffset = buf.length();
      buf.append("val");

      attr.nameLength = buf.length() - attr.nameOffset ;

		if (prefix == null) {
			prefix = nsMap.getMappedNamespace(XmlNamespace.openxml_office_math);
		}
		attr.prefixOffset = buf.length();
        buf.append(prefix);
        attr.prefixLength = buf.length() - attr.prefixOffset ;

	    attr.namespace = XmlNamespace.openxml_office_math;

 	};


  @Override
  public final Object clone() {
    try {
      CtInteger255Type clone = (CtInteger255Type)super.clone();
      // The copy shares value and transform but not the cursor, so it needs sendEvent again before
      // unbind or resolveRef.
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException  {
  };

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {   
 	  this.context = cursor;
 	  ParseState state = cursor.levels[cursor.elementLevel];
 	  ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_math);
	  if (handler != null) {
		  ((OfficeMathHandler) handler).readPart(state.elementId, state.element, this);
		  state.namespaceHandler = handler;
	  } else {
		  cursor.eventHandler.startElement(state.element);
   	  }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {   
 	  ParseState state = cursor.levels[cursor.elementLevel];
 	  ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_math);
	  if (handler != null) {
  		  ((OfficeMathHandler) handler).enterPart0(state.elementId, state.element);
	  } else {
	          cursor.eventHandler.endElement(state.element);
	  }
  }

  @Override
  public boolean resolveRef( XmlCursor cursor, int id, StreamState state) throws IOException {
	  // Activates the stored context rather than the cursor argument, and returns false in every
	  // case.
	  XmlCursor      oldCursor = context;
	  boolean        aborted = false;	
	  context = oldCursor;
	  context.makeActive();
      return aborted;
  }



  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
	   // The parent level is indexed before the depth test, so elementLevel must be at least 1;
	   // the end is read only when elementLevel exceeds 2 and the parent is not empty.
	   if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2) {
	      cursor.readElementEnd(false);
	    }
	  return 0;
  }

}
