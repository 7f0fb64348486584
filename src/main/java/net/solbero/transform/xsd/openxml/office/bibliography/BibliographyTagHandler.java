/*
 * Reads one office bibliography element whose content is one or more child elements of kind 2018,
 * each set up with transform.personType. sendEvent binds the cursor and reports the start as an
 * article to the namespace's BibliographyDefaultHandler, or to the cursor's generic handler when
 * none is registered. sendEndEvent passes the element to the listener's beginElement, or to the
 * generic endElement. moveNextChild keeps its position between calls in the current level's
 * ParseState. write and unbind rewrite or flag the current element's ElementInfo the same way
 * BibliographySourceHandler does.
 */
package net.solbero.transform.xsd.openxml.office.bibliography;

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

public final class BibliographyTagHandler implements Cloneable, CursorState {
	final OfficeBibliographyTransform transform;
	/**
	 * Set by sendEvent and nulled in clones; unbind and resolveRef need it set.
	 */
	public XmlCursor reader;
	public boolean pending;
	public boolean modified;
	private boolean started = false;

	public BibliographyTagHandler(OfficeBibliographyTransform root){
		super();
		this.transform = root;
	}

	public BibliographyTagHandler(){
		super();
		this.transform = null;
	}

/**
     * Clears the pending flag.
     *
     * @param r the reader that supplies input events
     */
    @Override
    public final void readData(XmlCursor r) throws IOException {
        pending = false;
    }


	@Override
	public boolean isModified() {
		return modified;
	}

    /**
     * If the pending flag is set, clears it and flags the current element as modified,
     * which will force it to be written back out during the next serialize operation.
     */
    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor x = reader;
        ElementInfo info = x.levels[x.elementLevel].element;
        x.protectBuffer(info.buf);
        markElementModified(x, info, info);
    }

    /**
     * Rewrites the element's name and namespace prefix into its buffer and marks it as modified.
     */
    @Override
    public final void write(TransformLookup lookups, NamespaceResolver resolver, XmlNamespace nsType, String ns_local_name, ElementInfo info) throws IOException {
	        info.reset();
	        info.elementOffset = 0;
	        info.buf.append(ns_local_name);
	        info.elementLength = info.buf.length();
	        info.elementNamespace = nsType;
        // write and mark the namespace prefix
        if (info.elementNamespace == info.defaultNamespace) {
        	info.prefixLength = 0;
        } else {
        	String prefix = info.mapNamespace(info.elementNamespace, resolver);
        	info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        markElementModified(lookups, resolver, info);
    }

    /**
     * Marks the element as modified and clears its attributes.
     */
    public final void markElementModified(TransformLookup lookups, NamespaceResolver resolver, ElementInfo info) throws IOException {
            info.modified = true;
            info.attributeCount = 0;
    }



    /**
     * Clones this handler; the clone is not bound to a reader.
     *
     * @return the cloned handler
     */
    @Override
    public final Object clone() {
        BibliographyTagHandler n;
        try {
            n = (BibliographyTagHandler)super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
        n.reader = null;
        return n;
    }


	@Override
	public void setVariables(XmlCursor x) throws IOException {

	}


	@Override
	public final void sendEvent(XmlCursor r) throws IOException{

		// Binding the cursor here is what lets unbind and resolveRef work later.
		this.reader = r;
		ParseState pstate = r.levels[r.elementLevel];

		ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_office_bibliography);
		// A registered listener must be a BibliographyDefaultHandler, or the cast throws
		// ClassCastException.
		if(handler != null){
			((BibliographyDefaultHandler) handler).beginArticle(pstate.elementId,
					pstate.element, this);
					pstate.namespaceHandler = handler;

		} else {
			r.eventHandler.startElement(pstate.element);
		}

	}

	@Override
	public final void sendEndEvent(XmlCursor r) throws IOException{
		ParseState pstate = r.levels[r.elementLevel];
		ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_office_bibliography);
		if(handler != null){
			((BibliographyDefaultHandler) handler).beginElement(pstate.elementId,
					pstate.element);

		} else {
			r.eventHandler.endElement(pstate.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor x, int index, StreamState S) throws IOException {
		boolean recursive = false;
		reader = this.reader;
		// Activates the stored reader, not x, and always returns false.
		reader.makeActive();

		return recursive;
	}
	@Override
	public final int moveNextChild(XmlCursor x) throws IOException {
        ParseState PS = x.levels[x.elementLevel];
        int state = -1;

        // An empty parent element has no children, so 0 is returned without reading.
        if (x.levels[x.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo dNext = x.readElementWithMC(transform, false, 4096, 4097, 4098);
        if(dNext == null){
        	return 0;
        }
        PS.inPreorder = false;

		nextState: while(state < 0){
			switch (PS.elementState) {
				case 0: 			// expecting the end of the element
					// check for closing tag
					if(dNext == ElementInfo.NOELEMENT){
						state = 0;
						break nextState;
					}
					dNext = x.invalidElement(dNext, 4096, 4097, 4098);
					continue;

				case 1:
					PS.recoveryState = 2;
					PS.recoveryIndex = 0;
					break;

				case 2:
					break;

				case 3:
					break;

				case 4:
					// Counts the person child set up on the previous call before the next element
					// is checked.
					PS.elementIndex++;
				case 5:
					// Once at least one child was read, any kind other than 2018 restores
					// elementIndex from saveCount2 and goes to state 0. Example: after two kind
					// 2018 children, a third element of another kind ends the sequence.
					if(PS.elementIndex >= 1 && dNext.elementKind != 2018){
						PS.elementIndex = PS.saveCount2;
						PS.elementState = 0;
						continue;
					}
		            // An end at index 0 means no child was present: a warning is logged and the
		            // scrub context is flagged before closing.
		            if (dNext == ElementInfo.NOELEMENT) {
			            if(x.hasLogger()){
			            	x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly");
			            }
			            if(x.hasScrubContext()){
                            x.getScrubContext().hasInvalidXML = true;
			            }
			            PS.elementState = 0;
			            continue;
			        }
			        if(( dNext.elementKind != 2018 ) ){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);
			        	continue;
			        }
			        if(!dNext.qualified){
			        	dNext = x.invalidElement(dNext, 4096, 4097, 4098);;
				        continue;
			        }
		            // State 4 makes the next call count this child; a non-negative setupElement
		            // result ends the loop.
		            PS.elementState = 4;
			        state = x.setupElement(2018, transform.personType);
			        continue;

				default:
					x.levels[x.elementLevel].elementState = 0;
					continue;

			}
			// Reached only from cases 1 to 3: the count is saved in saveCount2 and reset so that
			// state 5 treats the next element as the first.
			PS.saveCount2 = PS.elementIndex;
			PS.elementIndex = 0;
			PS.elementState = 5;
		}
		return state;

	}
}
