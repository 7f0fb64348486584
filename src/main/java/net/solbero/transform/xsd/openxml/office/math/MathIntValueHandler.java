/*
 * Handles a math element whose only content is a val attribute, written from the int field value.
 * write and unbind rebuild the element with that one attribute, whose text is produced by the
 * transform's stShpType mapper. The text is followed in the element's buffer by the name val and
 * the math namespace prefix. Start and end events go to the office math listener through readPart
 * and enterPart9 when one is registered, and otherwise to the cursor's generic handler.
 * moveNextChild reads no children.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class MathIntValueHandler implements Cloneable, CursorState
{
	final OfficeMathTransform transform;
	public boolean pending, modified;
	private boolean enabled = false;
	/**
	 * The number passed to stShpType.unmapEnumeration to produce the attribute text.
	 */
	public int value;
	public XmlCursor context;

	public MathIntValueHandler(OfficeMathTransform transform) {
		this.transform = transform;
		}

	public MathIntValueHandler() {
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
		// A write happens only while pending is set, and clearing the flag first keeps a second
		// unbind from writing again.
		if (!pending) return;
		pending = false;
		XmlCursor ctxt = context;
		ElementInfo elem = ctxt.levels[ctxt.elementLevel].element;
		ElementInfo parentElem = ctxt.levels[ctxt.elementLevel].element;
		ctxt.protectBuffer(elem.buf);
		writeIntAttribute(ctxt, parentElem, elem);
		}


	@Override
	public final void write(TransformLookup generator, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo newElement)
		throws java.io.IOException{
		newElement.reset();
		newElement.elementOffset = 0;
		newElement.buf.append(elementName);
		newElement.elementLength = newElement.buf.length();
		newElement.elementNamespace = namespace;
		// The prefix is stored after the name only when the namespace differs by identity from the
		// default one.
		if(newElement.elementNamespace == newElement.defaultNamespace) {
			newElement.prefixLength = 0;
			}
		else {
			String mappedNS = newElement.mapNamespace(newElement.elementNamespace, resolver);
			newElement.prefixOffset = newElement.buf.length();
			newElement.buf.append(mappedNS);
			newElement.prefixLength = newElement.buf.length() - newElement.prefixOffset;
			}
		writeIntAttribute(generator, resolver, newElement);
		}

	/**
	 * The value, name and prefix are appended to the element's buffer in that order, and each
	 * part's offset and length are recorded. For example, with buf 20 long and a 4-character
	 * value, valueOffset is 20, valueLength 4, nameOffset 24, nameLength 3 and prefixOffset 27.
	 */
	public final void writeIntAttribute(TransformLookup generator, NamespaceResolver resolver, ElementInfo parent) throws java.io.IOException {
		parent.modified = true;
		String nsPrefix = null;
		// The count restarts at 0, so exactly one attribute remains; slot 0 is created with
		// newAttribute only when empty.
		parent.attributeCount = 0;
		if (parent.attributes[parent.attributeCount] == null)
			parent.attributes[parent.attributeCount] = parent.newAttribute();
		ElementInfo.AttributeInfo attr = parent.attributes[parent.attributeCount];
		parent.attributeCount++;
		attr.kind = 0;

	StringBuffer buf = parent.buf;

	attr.valueOffset = buf.length();
	// Unlike the ST_XAlign mapper, stShpType is not looked up here, so it must already be set on
	// the transform.
	transform.stShpType.unmapEnumeration(buf, value);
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
		  MathIntValueHandler o;
		  try {
			  o = (MathIntValueHandler) super.clone();
			  // The shallow copy keeps the value and flags but drops the cursor link.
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
	// Saved so that unbind and resolveRef can reach the cursor later.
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
    // With a math listener registered, the end goes to enterPart9; otherwise the generic handler
    // gets endElement.
    if (handler != null)
        ( (OfficeMathHandler) handler).enterPart9(ps.elementId,
                                                        ps.element);
    else
      ctxt.eventHandler.endElement(ps.element);
  }

  @Override
  public boolean resolveRef(XmlCursor ctxt, int refNo, StreamState state) throws java.io.IOException {
	  XmlCursor oldCtxt = context;
	  context = oldCtxt;
	  // The cursor saved by sendEvent is made active, and false is returned for every reference.
	  context.makeActive();
	  return false;
	  }


	@Override
	public final int moveNextChild (XmlCursor ctxt) throws java.io.IOException {
		ElementInfo parentElem = ctxt.levels[ctxt.elementLevel - 1].element;
			// When the parent is not empty and the cursor is deeper than level 2, readElementEnd
			// is called. The result is always 0, so no child is set up.
			if(!parentElem.elementEmpty && ctxt.elementLevel > 2) {
				ctxt.readElementEnd(false);
				}
			return 0;
	}


}
