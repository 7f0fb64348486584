/*
 * Receives one start and one end callback per XSD simple-typed element and replays them onto a
 * settable XML event handler, so elements pass through unchanged except for values whose binding
 * reports a modification. Each start callback asks its binding object whether it is modified and,
 * if so, calls unbind. It then emits startElement, followed by a text event over the element's
 * simple-content slice of its buffer. The matching end callback emits endElement. All forwarding
 * depends on the handler set through setXMLEventHandler, which must be in place before a start
 * callback and stay unchanged until the matching end callback so that tags stay balanced.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Passes XSD simple-type elements through to the XML event handler,
 * unbinding any modified value before the element is written.
 */
public class XsdEventForwarder implements XsdEventListener {

	/**
	 * Owning transform supplied at construction; it stays null when the no-argument constructor is
	 * used and is only read back through getParentTransform.
	 */
	ParentedTransform parentTransform;
	/**
	 * Destination for every forwarded event. While it is null, each start and end method returns
	 * without doing anything, and that includes the modified check on the binding.
	 */
	protected XmlEventHandler xmlEventHandler = null;
	/**
	 * Holds the same object as xmlEventHandler, typed as XmlWriter, whenever the handler given to
	 * setXMLEventHandler is an XmlWriter, and null otherwise. It is recomputed on every call so
	 * that it never points at a handler that has since been replaced.
	 */
	protected XmlWriter xmlOutputContext = null;

	/**
	 * Ties the forwarder to a parent transform; the event handler still has to be supplied
	 * separately before any element events arrive, or they are dropped.
	 */
	public XsdEventForwarder(ParentedTransform pt) {
		parentTransform = pt;
	}
	/**
	 * Builds a forwarder with no parent, so getParentTransform returns null until a different
	 * instance is made.
	 */
	public XsdEventForwarder() {
		parentTransform = null;
	}
	/**
	 * Replaces the handler and recomputes the writer view in one step; passing null switches off
	 * all forwarding and clears both fields. Swapping handlers between a start callback and its
	 * end callback sends the end tag to a different target than the start tag.
	 */
	@Override
	public void setXMLEventHandler(XmlEventHandler eventHandler) {
		xmlEventHandler = eventHandler;
		// A handler that is not an XmlWriter still receives every event; only the typed writer
		// view is cleared for it.
		if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter )
			xmlOutputContext = (XmlWriter) xmlEventHandler;
		else
			xmlOutputContext = null;		
	}

	/**
	 * Returns whatever was passed to the constructor, with no copy or lookup.
	 */
	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
	/**
	 * Always reports the XSD namespace, whatever parent transform or handler is set.
	 */
	@Override
	public XmlNamespace getNamespace() {
		return XmlNamespace.xsd;
	}

	/**
	 * Loose text is not expected at this listener, because simple content reaches the handler
	 * through the start callbacks instead. Any call fails with a TransformException before the
	 * queued text or depths are read.
	 */
	@Override
	public void eventText(StringBuffer queuedText, int elementDepth, int selectorDepth) throws IOException {
		throw new TransformException("Should never be called");
	}

	/**
	 * Returns true for every unknown element and emits nothing for it, so such elements do not
	 * reach the handler through this listener.
	 */
	@Override
	public boolean eventUnknownElement(ElementInfo startElementInfo, ElementInfo endElementInfo)
			throws IOException {
		return true;
	}

	/**
	 * Emits the start of an xsd:string element. The transform must be non-null whenever a handler
	 * is set, because isModified is called on it without a check.
	 */
	@Override
	public void eventST_XSD_string(int eventMode, ElementInfo elementInfo, StringBinding2 transform)
			throws IOException {
		// With no handler the binding is left untouched, so a modified value is neither unbound
		// nor written.
		if (xmlEventHandler != null) {
			// Order matters here: unbind runs before startElement and before the buffer slice is
			// read, so any change it makes to the element's data is in place when those events are
			// built.
			if (transform.isModified())
				transform.unbind();
			// The start event is sent even when the content is empty, so an element without text
			// still appears in the output.
			xmlEventHandler.startElement(elementInfo);
			// Only a positive length produces a text event. For an empty element with length 0,
			// the handler sees startElement and later endElement with nothing in between.
			if (elementInfo.simpleContentLength > 0) {
				// The text is the slice of buf that starts at simpleContentOffset. With offset 12
				// and length 5, the handler receives positions 12 through 16 of the buffer.
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	/**
	 * Closes the element opened by eventST_XSD_string. It checks the handler again rather than
	 * remembering whether the start was emitted, so a handler set in between yields an unmatched
	 * endElement.
	 */
	@Override
	public void eventEndST_XSD_string(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
			xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * Same start sequence as the string case, with an XsdNormalizedStringHandler as the binding;
	 * an unmodified binding is left alone and the slice is written as received.
	 */
	@Override
	public void eventST_XSD_normalizedString(int eventMode,
			ElementInfo elementInfo,
			XsdNormalizedStringHandler transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	/**
	 * Ends a normalizedString element; it does nothing when no handler is set, which matches the
	 * start callback dropping the element too.
	 */
	@Override
	public void eventEndST_XSD_normalizedString(int eventMode,
			ElementInfo elementInfo) throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * Token values follow the shared sequence: the modified check, an optional unbind,
	 * startElement, then text only when the content length is above zero.
	 */
	@Override
	public void eventST_XSD_token(int eventMode, ElementInfo elementInfo,
			TokenType transform) throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_token(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * When no handler is set, the binding is not consulted at all, so a modified language value
	 * stays bound and nothing is emitted.
	 */
	@Override
	public void eventST_XSD_language(int eventMode, ElementInfo elementInfo,
			LanguageHandler transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_language(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * Forwards an anyURI element; the text event carries the element's content slice as it stands,
	 * with no escaping or checking done at this step.
	 */
	@Override
	public void eventST_XSD_anyURI(int eventMode, ElementInfo elementInfo,
			XsdAnyUriHandler transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_anyURI(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
	}

	/**
	 * Name elements take a NameBinding; the flow is unchanged, and the handler decides how the
	 * text is written out.
	 */
	@Override
	public void eventST_XSD_Name(int eventMode, ElementInfo elementInfo,
			NameBinding transform) throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_Name(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * An NCName start follows the same order as the other types: unbind, if needed, before any
	 * output.
	 */
	@Override
	public void eventST_XSD_NCName(int eventMode, ElementInfo elementInfo,
			NCNameHandler transform) throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_NCName(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * QName elements use a StringBinding as their binding, and the forwarding steps are the same
	 * as for the string case.
	 */
	@Override
	public void eventST_XSD_QName(int eventMode, ElementInfo elementInfo,
			StringBinding transform) throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_QName(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
	}

	/**
	 * ID values pass through as text; nothing here records or compares IDs across elements, so
	 * duplicates are forwarded as they come.
	 */
	@Override
	public void eventST_XSD_ID(int eventMode, ElementInfo elementInfo,
			IdType transform) throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_ID(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * IDREF values are forwarded without resolving them against any ID seen earlier.
	 */
	@Override
	public void eventST_XSD_IDREF(int eventMode, ElementInfo elementInfo,
			IdrefBinding transform) throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_IDREF(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * Binary content is written as the text in the buffer slice, in its lexical form; nothing is
	 * decoded or encoded at this step.
	 */
	@Override
	public void eventST_XSD_base64Binary(int eventMode,
			ElementInfo elementInfo,
			Base64BinaryHandler transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_base64Binary(int eventMode,
			ElementInfo elementInfo) throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * hexBinary follows the same flow. A zero-length value such as an empty element emits no text
	 * event, only the start and end.
	 */
	@Override
	public void eventST_XSD_hexBinary(int eventMode, ElementInfo elementInfo,
			HexBinaryTransform transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_hexBinary(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
	}

	/**
	 * Numeric types are forwarded as text too: the handler receives the buffer slice, not a parsed
	 * number, so no range check happens here.
	 */
	@Override
	public void eventST_XSD_decimal(int eventMode, ElementInfo elementInfo,
			DecimalBinding transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_decimal(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * Integer elements take an IntegerBinding; any unbind happens before output, as in the other
	 * start callbacks.
	 */
	@Override
	public void eventST_XSD_integer(int eventMode, ElementInfo elementInfo,
			IntegerBinding transform) throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_integer(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * positiveInteger content is passed on without checking its sign; whatever the buffer slice
	 * holds is what the handler receives.
	 */
	@Override
	public void eventST_XSD_positiveInteger(int eventMode,
			ElementInfo elementInfo,
			PositiveIntegerHandler transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_positiveInteger(int eventMode,
			ElementInfo elementInfo) throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
	}

	/**
	 * negativeInteger uses a LongBinding2 as its binding; the forwarding steps are unchanged.
	 */
	@Override
	public void eventST_XSD_negativeInteger(int eventMode,
			ElementInfo elementInfo,
			LongBinding2 transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_negativeInteger(int eventMode,
			ElementInfo elementInfo) throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
	}

	/**
	 * nonNegativeInteger elements go through the same steps, with a NonNegativeIntegerTransform
	 * supplying the modified flag.
	 */
	@Override
	public void eventST_XSD_nonNegativeInteger(int eventMode,
			ElementInfo elementInfo,
			NonNegativeIntegerTransform transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_nonNegativeInteger(int eventMode,
			ElementInfo elementInfo) throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * nonPositiveInteger takes a LongBinding, a different binding class from the negativeInteger
	 * case, but the flow here is the same.
	 */
	@Override
	public void eventST_XSD_nonPositiveInteger(int eventMode,
			ElementInfo elementInfo,
			LongBinding transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_nonPositiveInteger(int eventMode,
			ElementInfo elementInfo) throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * A long value is written from the buffer slice, so its digits reach the handler exactly as
	 * they sit in the buffer after any unbind.
	 */
	@Override
	public void eventST_XSD_long(int eventMode, ElementInfo elementInfo,
			XsdLongBinder transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_long(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * unsignedLong follows the shared order; a slice of length 7 at offset 0, for example,
	 * produces one text event covering positions 0 to 6.
	 */
	@Override
	public void eventST_XSD_unsignedLong(int eventMode,
			ElementInfo elementInfo,
			XsdUnsignedLongBinder transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_unsignedLong(int eventMode,
			ElementInfo elementInfo) throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
	}

	/**
	 * int elements use an IntBinding; a null handler skips the modified check as well as all
	 * output.
	 */
	@Override
	public void eventST_XSD_int(int eventMode, ElementInfo elementInfo,
			IntBinding transform) throws IOException{
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_int(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * unsignedInt: the modified check, the optional unbind, then the start and content events.
	 */
	@Override
	public void eventST_XSD_unsignedInt(int eventMode,
			ElementInfo elementInfo,
			UnsignedIntTransform transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_unsignedInt(int eventMode,
			ElementInfo elementInfo) throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * short elements go through the same steps with a ShortBinding.
	 */
	@Override
	public void eventST_XSD_short(int eventMode, ElementInfo elementInfo,
			ShortBinding transform) throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_short(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * unsignedShort values are forwarded as their lexical slice, with no numeric bounds applied
	 * here.
	 */
	@Override
	public void eventST_XSD_unsignedShort(int eventMode,
			ElementInfo elementInfo,
			UnsignedShortTransform transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_unsignedShort(int eventMode,
			ElementInfo elementInfo) throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * byte elements take a ByteBinding and follow the shared order.
	 */
	@Override
	public void eventST_XSD_byte(int eventMode, ElementInfo elementInfo,
			ByteBinding transform) throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_byte(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * unsignedByte uses an UnsignedByteBinding; an empty element emits only its start event here.
	 */
	@Override
	public void eventST_XSD_unsignedByte(int eventMode,
			ElementInfo elementInfo,
			UnsignedByteBinding transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_unsignedByte(int eventMode,
			ElementInfo elementInfo) throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * float values travel as text from the buffer slice after any unbind, so their formatting is
	 * whatever the buffer holds at that point.
	 */
	@Override
	public void eventST_XSD_float(int eventMode, ElementInfo elementInfo,
			XsdFloatBinder transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_float(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * double elements use a DoubleTransform as the binding and are forwarded in the same order.
	 */
	@Override
	public void eventST_XSD_double(int eventMode, ElementInfo elementInfo,
			DoubleTransform transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_double(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
	}

	/**
	 * duration values pass through as their lexical text; nothing parses or normalises them here.
	 */
	@Override
	public void eventST_XSD_duration(int eventMode, ElementInfo elementInfo,
			DurationBinding transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_duration(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * date elements use an XsdDateHandler; an unbind, when needed, happens before the start tag is
	 * emitted.
	 */
	@Override
	public void eventST_XSD_date(int eventMode, ElementInfo elementInfo,
			XsdDateHandler transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_date(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * time elements use a DateTimeBinding, while dateTime and gMonth use DateTimeBinding2 and
	 * DateTimeBinding3; all three follow the same steps here.
	 */
	@Override
	public void eventST_XSD_time(int eventMode, ElementInfo elementInfo,
			DateTimeBinding transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_time(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
	}

	/**
	 * dateTime: the modified check, then startElement, then the content slice when it is
	 * non-empty.
	 */
	@Override
	public void eventST_XSD_dateTime(int eventMode, ElementInfo elementInfo,
			DateTimeBinding2 transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_dateTime(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
	}

	/**
	 * gYearMonth content is forwarded as text after the same optional unbind.
	 */
	@Override
	public void eventST_XSD_gYearMonth(int eventMode, ElementInfo elementInfo,
			GYearMonthBinding transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_gYearMonth(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * gYear elements go through the shared start sequence with a GYearBinding.
	 */
	@Override
	public void eventST_XSD_gYear(int eventMode, ElementInfo elementInfo,
			GYearBinding transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_gYear(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * gMonthDay uses a GMonthDayType binding; the output order is unchanged.
	 */
	@Override
	public void eventST_XSD_gMonthDay(int eventMode, ElementInfo elementInfo,
			GMonthDayType transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_gMonthDay(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * gDay elements take a GDayHandler and are forwarded the same way.
	 */
	@Override
	public void eventST_XSD_gDay(int eventMode, ElementInfo elementInfo,
			GDayHandler transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_gDay(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * gMonth elements use a DateTimeBinding3 and follow the shared order.
	 */
	@Override
	public void eventST_XSD_gMonth(int eventMode, ElementInfo elementInfo,
			DateTimeBinding3 transform)
			throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	@Override
	public void eventEndST_XSD_gMonth(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
            xmlEventHandler.endElement(elementInfo);
        }
		
	}

	/**
	 * boolean values reach the handler as their lexical slice; nothing converts them to a true or
	 * false value at this step.
	 */
	@Override
	public void eventST_XSD_boolean(int eventMode, ElementInfo elementInfo,
			BooleanBinding transform) throws IOException {
		if (xmlEventHandler != null) {
			if (transform.isModified())
				transform.unbind();
			xmlEventHandler.startElement(elementInfo);
			if (elementInfo.simpleContentLength > 0) {
				xmlEventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
			}
		}
	}

	/**
	 * Ends a boolean element. As with every end callback, it relies on the same handler being set
	 * as when the start was forwarded.
	 */
	@Override
	public void eventEndST_XSD_boolean(int eventMode, ElementInfo elementInfo)
			throws IOException {
		if (xmlEventHandler != null) {
			xmlEventHandler.endElement(elementInfo);
		}
	}

}
