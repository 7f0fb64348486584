/*
 * Walks the children of one math element as a small state machine and forwards its start and end
 * events. moveNextChild reads children through readElementWithMC, accepts an optional qualified
 * element 2068 and then a required qualified element 2069, and sets each up with the transform's
 * matching type state. Elements out of place are passed to invalidElement, and an end before 2069
 * is logged and flagged in the scrub context. sendEvent stores the cursor in context, and unbind
 * and resolveRef later read it, so sendEvent must run before them.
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

public final class MathChildHandler implements Cloneable, CursorState
{
	final OfficeMathTransform transform;
	public boolean pending, modified;
	private boolean enabled = false;
	/**
	 * Set by sendEvent and read by unbind and resolveRef; clone sets it to null on the copy.
	 */
	public XmlCursor context;

	public MathChildHandler(OfficeMathTransform transform) {
		this.transform = transform;
		}

	public MathChildHandler() {
		this.transform = null;
		}

	@Override
	public final void readData(XmlCursor ctxt) throws java.io.IOException {
		// Reading the element clears any pending write, so a later unbind does nothing unless
		// pending is set again.
		pending = false;
		}


	  @Override
	  public boolean isModified() { return modified; }


	@Override
	public final void unbind() throws java.io.IOException {
		// Clearing the flag before writing makes a second unbind a no-op.
		if (!pending) return;
		pending = false;
		XmlCursor ctxt = context;
		ElementInfo elem = ctxt.levels[ctxt.elementLevel].element;
		ElementInfo parentElem = ctxt.levels[ctxt.elementLevel].element;
		// The element's buffer goes to protectBuffer before writeChild marks the element modified
		// and resets its attribute count.
		ctxt.protectBuffer(elem.buf);
		writeChild(ctxt, parentElem, elem);
		}


	@Override
	public final void write(TransformLookup generator, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo newElement)
		throws java.io.IOException{
		newElement.reset();
		newElement.elementOffset = 0;
		newElement.buf.append(elementName);
		newElement.elementLength = newElement.buf.length();
		newElement.elementNamespace = namespace;
		// This is an identity comparison. An element in the default namespace gets no prefix;
		// otherwise the mapped prefix is appended after the name, so if buf is 4 long and the
		// prefix has 1 character, prefixOffset is 4 and prefixLength is 1.
		if(newElement.elementNamespace == newElement.defaultNamespace) {
			newElement.prefixLength = 0;
			}
		else {
			String mappedNS = newElement.mapNamespace(newElement.elementNamespace, resolver);
			newElement.prefixOffset = newElement.buf.length();
			newElement.buf.append(mappedNS);
			newElement.prefixLength = newElement.buf.length() - newElement.prefixOffset;
			}
		writeChild(generator, resolver, newElement);
		}

	/**
	 * Marks the element modified and sets its attribute count to 0; no attributes or child content
	 * are written here.
	 */
	public final void writeChild(TransformLookup generator, NamespaceResolver resolver, ElementInfo parent) throws java.io.IOException {
		parent.modified = true;
		String nsPrefix = null;
		parent.attributeCount = 0;
	}


	  @Override
	  public final Object clone() {
		  MathChildHandler o;
		  try {
			  o = (MathChildHandler) super.clone();
			  // Object.clone makes a shallow copy. The copy keeps every other field but has no
			  // cursor until its own sendEvent runs.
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
	this.context = ctxt;
    ParseState ps = ctxt.levels[ctxt.elementLevel];
    ElementEventListener handler =
        ctxt.getEventHandler(XmlNamespace.openxml_office_math);
    // A listener registered for the office math namespace receives the element through readPart
    // and is kept on the parse state. Without one, the cursor's generic event handler gets a plain
    // start event.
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
    // This mirrors sendEvent: the math listener gets enterPart21, otherwise the generic handler
    // gets endElement.
    if (handler != null)
        ( (OfficeMathHandler) handler).enterPart21(ps.elementId,
                                                        ps.element);
    else
      ctxt.eventHandler.endElement(ps.element);
  }

  @Override
  public boolean resolveRef(XmlCursor ctxt, int refNo, StreamState state) throws java.io.IOException {
	  XmlCursor oldCtxt = context;
	  context = oldCtxt;
	  // The cursor saved by sendEvent is made active, not the one passed in, and false reports the
	  // reference as unresolved.
	  context.makeActive();
	  return false;
	  }


	@Override
	public final int moveNextChild (XmlCursor ctxt) throws java.io.IOException {
		ParseState ps;
		ElementInfo seekElemInfo;
		int result = -1;
		ps = ctxt.levels[ctxt.elementLevel];

		ElementInfo parentElem = ctxt.levels[ctxt.elementLevel - 1].element;
		// An empty parent has no children, so the walk ends at once with 0.
		if(parentElem.elementEmpty)
			return 0;
		// Null ends the walk with 0. ElementInfo.NOELEMENT is a real result, and the states below
		// treat it as the end of the parent.
		seekElemInfo = ctxt.readElementWithMC(transform, false, 16212, 16213, 16214);
		if(seekElemInfo == null)
			return 0;
		ps.inPreorder = false;
		// states 1 to 3 look for element 2068, state 4 looks for element 2069
		while(result < 0) {
			switch(ps.elementState) {

				case 0:
					// All expected children are done by now, so anything other than NOELEMENT goes
					// to invalidElement and the replacement is checked again. Reaching NOELEMENT
					// returns 0.
					if(seekElemInfo != ElementInfo.NOELEMENT) {
						seekElemInfo = ctxt.invalidElement(seekElemInfo,16212,16213,16214);
						continue;
						}
					result = 0;
					continue;

				case 1:
					// State 1 records recovery state 2 and index 0, then falls through into the
					// handling shared with states 2 and 3.
					ps.recoveryState = 2;
					ps.recoveryIndex = 0;

				case 2:
				case 3:
					// Element 2068 is optional. Any other element moves the walk to state 4
					// without being consumed, so state 4 checks the same element next. For
					// example, a first child 2069 is set up in this same call.
					if(seekElemInfo.elementKind != 2068) {
						ps.elementIndex = ps.saveCount2;
						ps.elementState = 4;
						continue;
						}
					if(seekElemInfo == ElementInfo.NOELEMENT) {
						if(ctxt.hasLogger()) {
							ctxt.getLogger().logWarning("The element '" + ctxt.getFullPath() + "' ended invalidly");
							}
						if(ctxt.hasScrubContext()) {
							ctxt.getScrubContext().hasInvalidXML = true;
							}
						ps.elementState = 0;
						continue;
						}
					if(seekElemInfo.elementKind != 2068) {
						seekElemInfo = ctxt.invalidElement(seekElemInfo,16212,16213,16214);
						continue;
						}
					if(!seekElemInfo.qualified) {
						seekElemInfo = ctxt.invalidElement(seekElemInfo,16212,16213,16214);
						continue;
						}
					ps.elementState = 4;
					result = ctxt.setupElement(2068, transform.ctAccPrType);
					continue;

				case 4:
					// An end before the required 2069 logs a warning when a logger exists and
					// marks invalid XML when a scrub context exists. State 0 then returns 0.
					if(seekElemInfo == ElementInfo.NOELEMENT) {
						if(ctxt.hasLogger()) {
							ctxt.getLogger().logWarning("The element '" + ctxt.getFullPath() + "' ended invalidly");
							}
						if(ctxt.hasScrubContext()) {
							ctxt.getScrubContext().hasInvalidXML = true;
							}
						ps.elementState = 0;
						continue;
						}
					if(seekElemInfo.elementKind != 2069) {
						seekElemInfo = ctxt.invalidElement(seekElemInfo,16212,16213,16214);
						continue;
						}
					if(!seekElemInfo.qualified) {
						seekElemInfo = ctxt.invalidElement(seekElemInfo,16212,16213,16214);
						continue;
						}
					// For example, children 2068 then 2069 take three calls: 2068 is set up, then
					// 2069 is set up, and the third call reads NOELEMENT and returns 0.
					ps.elementState = 0;
					result = ctxt.setupElement(2069, transform.ctOMathArgType);
					continue;

				default:
					// Any unknown state is reset to 0 and then handled as state 0.
					ctxt.levels[ctxt.elementLevel].elementState = 0;
					continue;
				}
			}
		return result;
	}


}
