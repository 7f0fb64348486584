/*
 * Handles a math element whose content is a single val attribute holding an enumeration value.
 * write and unbind rebuild the element with exactly one attribute, whose text comes from the int
 * field value through the ST_XAlign mapper of the shared types namespace. That text is followed in
 * the element's buffer by the name val and the math namespace prefix. Events go to the office math
 * listener through readPart and enterPart7 when one is registered, and otherwise to the cursor's
 * generic handler. moveNextChild never sets up a child.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MathEnumValueHandler implements Cloneable, CursorState
{
	final OfficeMathTransform transform;
	public boolean pending, modified;
	private boolean enabled = false;
	/**
	 * The enumeration value that writeEnumAttribute turns into the val attribute's text.
	 */
	public int value;
	public XmlCursor context;

	public MathEnumValueHandler(OfficeMathTransform transform) {
		this.transform = transform;
		}

	public MathEnumValueHandler() {
		this.transform = null;
		}

	@Override
	public final void readData(XmlCursor ctxt) throws java.io.IOException {
		pending = false;
		}


	  @Override
	  public boolean isModified() { return modified; }


	@Override
	public final void unbind() throws java.io.IOException {
		// Writes only when pending is set; readData clears it, and clearing it here stops a repeat
		// write.
		if (!pending) return;
		pending = false;
		XmlCursor ctxt = context;
		ElementInfo elem = ctxt.levels[ctxt.elementLevel].element;
		ElementInfo parentElem = ctxt.levels[ctxt.elementLevel].element;
		ctxt.protectBuffer(elem.buf);
		writeEnumAttribute(ctxt, parentElem, elem);
		}


	@Override
	public final void write(TransformLookup generator, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo newElement)
		throws java.io.IOException{
		newElement.reset();
		newElement.elementOffset = 0;
		newElement.buf.append(elementName);
		newElement.elementLength = newElement.buf.length();
		newElement.elementNamespace = namespace;
		// An element in the default namespace gets no prefix; otherwise the mapped prefix is
		// stored right after the name in buf.
		if(newElement.elementNamespace == newElement.defaultNamespace) {
			newElement.prefixLength = 0;
			}
		else {
			String mappedNS = newElement.mapNamespace(newElement.elementNamespace, resolver);
			newElement.prefixOffset = newElement.buf.length();
			newElement.buf.append(mappedNS);
			newElement.prefixLength = newElement.buf.length() - newElement.prefixOffset;
			}
		writeEnumAttribute(generator, resolver, newElement);
		}

	/**
	 * The attribute is laid out in the element's shared buffer as value, then name, then prefix,
	 * each kept as an offset and a length. For example, if buf is 10 long and the value maps to 6
	 * characters, valueOffset is 10, valueLength 6, nameOffset 16, nameLength 3 and prefixOffset
	 * 19.
	 */
	public final void writeEnumAttribute(TransformLookup generator, NamespaceResolver resolver, ElementInfo parent) throws java.io.IOException {
		parent.modified = true;
		String nsPrefix = null;
		// Setting the count to 0 drops earlier attributes. Slot 0 is reused when it already exists
		// and is created with newAttribute only when null.
		parent.attributeCount = 0;
		if (parent.attributes[parent.attributeCount] == null)
			parent.attributes[parent.attributeCount] = parent.newAttribute();
		ElementInfo.AttributeInfo attr = parent.attributes[parent.attributeCount];
		parent.attributeCount++;
		attr.kind = 0;

	StringBuffer buf = parent.buf;

	attr.valueOffset = buf.length();
	// The mapper is looked up once by type name from the shared types namespace and cached on the
	// transform, so later writes skip the lookup.
	if(transform.xAlignType == null)
		transform.xAlignType = generator.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_XAlign");
	((EnumerationMapper)transform.xAlignType).unmapEnumeration(buf, value);
	attr.valueLength = buf.length() - attr.valueOffset;

	attr.nameOffset = buf.length();
	buf.append("val");
	attr.nameLength = buf.length() - attr.nameOffset;

	if (nsPrefix == null)
		nsPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_office_math);
	attr.prefixOffset = buf.length();
	buf.append(nsPrefix);
	attr.prefixLength = buf.length() - attr.prefixOffset;

	attr.namespace = XmlNamespace.openxml_office_math;
	}


	  @Override
	  public final Object clone() {
		  MathEnumValueHandler o;
		  try {
			  o = (MathEnumValueHandler) super.clone();
			  // Object.clone makes a shallow copy; only the cursor link is cleared, so the copy
			  // waits for its own sendEvent.
			  o.context = null;
			  }
		  catch (CloneNotSupportedException e) {
			  throw new Error("Can't happen???");
			  }
		   return o;
	  }

  @Override
  public void setVariables(XmlCursor xmlCursor) throws IOException {};


  @Override
  public final void sendEvent(XmlCursor ctxt) throws java.io.IOException {
	// Stored so that unbind and resolveRef, which run later, can reach this cursor.
	this.context = ctxt;
    ParseState ps = ctxt.levels[ctxt.elementLevel];
    ElementEventListener handler =
        ctxt.getEventHandler(XmlNamespace.openxml_office_math);
    if (handler != null) {
      ( (OfficeMathHandler) handler).readPart(ps.elementId, ps.element,
                                             this);
      ps.namespaceHandler = handler;
    }
    else {
      ctxt.eventHandler.startElement(ps.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor ctxt) throws java.io.IOException {
    ParseState ps = ctxt.levels[ctxt.elementLevel];
    ElementEventListener handler = ctxt.getEventHandler(XmlNamespace.openxml_office_math)
        ;
    // The math listener gets enterPart7; without one, the generic handler gets endElement.
    if (handler != null)
        ( (OfficeMathHandler) handler).enterPart7(ps.elementId,
                                                        ps.element);
    else
      ctxt.eventHandler.endElement(ps.element);
  }

  @Override
  public boolean resolveRef(XmlCursor ctxt, int refNo, StreamState state) throws java.io.IOException {
	  XmlCursor oldCtxt = context;
	  context = oldCtxt;
	  // This reactivates the cursor saved by sendEvent, not the one passed in, and returns false
	  // for every reference.
	  context.makeActive();
	  return false;
	  }


	@Override
	public final int moveNextChild (XmlCursor ctxt) throws java.io.IOException {
		ElementInfo parentElem = ctxt.levels[ctxt.elementLevel - 1].element;
			// When the parent is not empty and the cursor is deeper than level 2, readElementEnd
			// is called. In every case 0 is returned, so no child is ever set up.
			if(!parentElem.elementEmpty && ctxt.elementLevel > 2) {
				ctxt.readElementEnd(false);
				}
			return 0;
	}


}
