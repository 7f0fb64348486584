/*
 * Binds a dcterms element that is written with no text and no attributes, and reads its children
 * through a small content-model state machine. sendEvent saves the cursor and reports the start to
 * a registered dcterms handler via startChild, or else to the generic eventHandler; sendEndEvent
 * reports the end through endChild19 or endElement. moveNextChild reads the next child and steps
 * the level's elementState until either a qualified child of kind 8057 is set up through
 * setupElement or the content ends. write lays out only the name and prefix.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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

public final class SimpleLiteralBinding implements Cloneable, CursorState {
  
  final DctermsTransform transform;
  
  
  public SimpleLiteralBinding(DctermsTransform transform) {
    this.transform = transform;
  }
  
  public SimpleLiteralBinding() {
    transform = null;
  }
  
  public boolean pending;
  private boolean ready = false;
  public XmlCursor state;
  
    @Override
    public final void readData(XmlCursor p) throws IOException {
        // Only clears pending and reads no content, so a later unbind skips.
        pending = false;
          
      }
    
    public boolean modified;
    
    @Override
    public boolean isModified() { return modified; }
        
    
    
    
    @Override
    public final void unbind() throws IOException {
        if (!pending) return;
        // Cleared first so that repeated calls write only once.
        pending = false;
        XmlCursor p = state;
        // Both names refer to the element at the current level, which also serves as the
        // NamespaceResolver argument.
        ElementInfo parentElement = p.levels[p.elementLevel].element;
        ElementInfo element = p.levels[p.elementLevel].element;
        p.protectBuffer(parentElement.buf);
        writeContent(p, parentElement, element);
    }
    
    
    
    @Override
    public final void write(TransformLookup tl, NamespaceResolver r, XmlNamespace namespace, String localName, ElementInfo element)
        throws IOException
    {
		    element.reset();
        element.elementOffset = 0;
        StringBuffer elBuf = element.buf;
        elBuf.append(localName);
        element.elementLength = elBuf.length() - element.elementOffset;
        element.elementNamespace = namespace;
        // Starting from an empty buffer, "type" with a 3-character prefix gives prefixOffset 4 and
        // prefixLength 3; an element in the default namespace gets prefix length 0.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, r);
            element.prefixOffset = elBuf.length();
            elBuf.append(prefix);
            element.prefixLength = elBuf.length() - element.prefixOffset;
        }
        writeContent(tl, r, element);
    }
    
    public final void writeContent(TransformLookup tl, NamespaceResolver r, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        
        // No text is appended and the attribute list is emptied, leaving only the name and prefix
        // in the buffer.
        element.attributeCount = 0;
    }
    
    @Override
    public final Object clone() {
        SimpleLiteralBinding p;
        try {
            p = (SimpleLiteralBinding) super.clone();
        } catch (CloneNotSupportedException ie) {
            throw new Error("Can't happen???");
        }
        // Apart from this reset, the copy is a shallow field copy.
        p.state = null;
        return p;
    }
    
    @Override
    public void setVariables(XmlCursor p) throws IOException { }
    
    @Override
    public final void sendEvent(XmlCursor p)
		throws IOException {
			state = p;
			ParseState elementState = p.levels[p.elementLevel];
			ElementEventListener namespaceHandler =
					p.getEventHandler(XmlNamespace.dcterms);
			// A registered handler must be a DctermsElementHandler; without one, only startElement
			// is sent and never a text event.
			if (namespaceHandler != null) {
					((DctermsElementHandler) namespaceHandler).startChild(elementState.elementId, elementState.element, this);
					elementState.namespaceHandler = namespaceHandler;
			}
			else {p.eventHandler.startElement(elementState.element);
			}
    }
    
    @Override
    public final void sendEndEvent(XmlCursor p) throws IOException
    {
        ParseState elementState = p.levels[p.elementLevel];
        ElementEventListener namespaceHandler = p.getEventHandler(XmlNamespace.dcterms);
        if (namespaceHandler != null) {
            ((DctermsElementHandler) namespaceHandler).endChild19(elementState.elementId, elementState.element);
        } else {
            p.eventHandler.endElement(elementState.element);
        }
    }
    
    @Override
    public boolean resolveRef(XmlCursor p, int level, StreamState ss)
    	throws IOException
    {
        // Reactivate the cursor this binding was last bound to.
        XmlCursor saveState = state;
        state = saveState;
        // Throws NullPointerException if sendEvent has not yet bound a cursor to this instance,
        // for example on a fresh clone.
        state.makeActive();
        return false;
    }
    
    @Override
    public final int moveNextChild(XmlCursor p) throws IOException
    {
			int fit = -1;
	    ParseState elementState = p.levels[p.elementLevel];
			// Skip empty elements.
			if (p.levels[p.elementLevel - 1].element.elementEmpty)
			{
			    return 0;
			}
	    // A null result ends the call with 0 before the state machine runs.
	    ElementInfo element = p.readElementWithMC(transform, false, 12058, 12059, 12060);
			if (element == null)
			{
			    return 0;
			}
			elementState.inPreorder = false;

			// Run the content-model state machine until a child is set up or the content ends.
			while (fit < 0)
			{
				switch (elementState.elementState)
				{
					// State 0 accepts only the end of content: NOELEMENT yields result 0, while
					// any real element goes to invalidElement and the replacement is checked
					// again.
					case 0:
						if (element != ElementInfo.NOELEMENT) {
							element = p.invalidElement(element, 12058, 12059, 12060);
							continue;
						}
						fit = 0;
						continue;

					// States 1 and 2 leave the switch and take their next state from
					// stateAfterStart.
					case 1:
						elementState.recoveryState = 2;
						elementState.recoveryIndex = 0;
						break;

					case 2:
						break;

					// Saves the running index in saveCount3 and restarts the count at 0.
					case 3:
					case 4:
						elementState.saveCount3 = elementState.elementIndex;
						elementState.elementIndex = 0;
						elementState.elementState = 6;
						continue;

					// Counts the child set up last time, then falls through to state 6.
					case 5:
						elementState.elementIndex++;
					
					case 6:
				    		elementState.elementState = stateAfterContent(p, element);
				    		continue;

					// State 7 expects a qualified element of kind 8057; anything else passes
					// through invalidElement and is checked again in this state.
					case 7:
						// An early end is logged when a logger exists and flagged on the scrub
						// context when one exists, then finishes through state 0 with result 0.
						if (element == ElementInfo.NOELEMENT) {
							if (p.hasLogger())
								p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
							if (p.hasScrubContext())
								p.getScrubContext().hasInvalidXML = true;
							elementState.elementState = 0;
							continue;
						}
						if (element.elementKind != 8057) {
							element = p.invalidElement(element, 12058, 12059, 12060);
							continue;
						}
						if (!element.qualified) {
							element = p.invalidElement(element, 12058, 12059, 12060);
							continue;
						}
						// Set before setup so that the next call counts this child before checking
						// the following one.
						elementState.elementState = 5;
						// The foreign type and name id are looked up once and cached on transform,
						// where null and -1 mean not yet looked up.
						if (transform.pendingType == null) { transform.pendingType = p.getForeignType("http://purl.org/dc/elements/1.1/", "SimpleLiteral"); }
						if (transform.lastVersionKind == -1) transform.lastVersionKind = p.getForeignNameId("http://purl.org/dc/elements/1.1/", "any");
						// The loop ends once setupElement returns zero or more, and that value is
						// returned.
						fit = p.setupElement(transform.lastVersionKind, transform.pendingType);
						continue;

					// Unknown states reset to 0; the level written here is the same object as
					// elementState.
					default:
						p.levels[p.elementLevel].elementState = 0;
					continue;
				}
			
				// For a kind-8057 element in state 2, stateAfterStart gives 3, state 3 saves the
				// index and moves to 6, stateAfterContent gives 7, and state 7 sets the child up,
				// leaving state 5.
				elementState.elementState = stateAfterStart(p, element);
			}
			return fit;
	}

	/**
	 * Maps element kind 8057 to state 3 and every other kind to 0; p is unused.
	 */
	private int stateAfterStart(XmlCursor p, ElementInfo element)
		throws IOException {
		switch (element.elementKind) {
			
			case 8057:
		return 3;
		}
		return 0;
	}
		/**
		 * Maps element kind 8057 to state 7 and every other kind to 0, the end-of-content check.
		 */
		private int stateAfterContent(XmlCursor p, ElementInfo element)
		throws IOException {
		switch (element.elementKind) {
			
			case 8057:
		return 7;
		}
		return 0;
	}
}
