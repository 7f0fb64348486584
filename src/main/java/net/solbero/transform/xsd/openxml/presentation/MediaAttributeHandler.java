/*
 * Reads and writes an element that has two optional boolean attributes, isPhoto and userDrawn, and
 * checks its child sequence. The children are an optional first child, then at most one of five
 * media children chosen by kind, then two optional trailing children. moveNextChild runs a state
 * machine kept in each level's elementState; each call reads one child, reports invalid ones
 * through the cursor and returns the id set up for the accepted child, or 0 when content ends.
 * sendEvent captures the cursor in context, which unbind and resolveRef rely on later. Drawingml
 * types and name ids are looked up once and cached on the shared transform.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;

public final class MediaAttributeHandler implements Cloneable, CursorState {
    /**
     * Shared with any clones and holds the cached foreign types and ids; moveNextChild
     * dereferences it, so it needs an instance built with a non-null transform.
     */
    final MsooxPresentationTransform transform;

    public MediaAttributeHandler(final MsooxPresentationTransform transform) {
        super();
        this.transform=transform;
    }

    public MediaAttributeHandler() {
        super();
        this.transform=null;
    }

	/**
	 * Only while this is set does unbind write the attributes back.
	 */
	public boolean pending;
	public boolean modified;

	private boolean initialized = false;
	/**
	 * photoValue is emitted only when hasPhoto is set; userDrawnValue likewise depends on
	 * hasUserDrawn.
	 */
	public boolean photoValue;
	public boolean hasPhoto;
	public boolean userDrawnValue;
	public boolean hasUserDrawn;

	@Override
	public boolean isModified() { return modified; }

	public XmlCursor context;

	@Override
	public final void readData(XmlCursor x) throws IOException {
	    // Clearing pending means a following unbind leaves the element as it was read.
	    pending = false;
		// Okay, nothing
	}

	/**
	 * Unbind this reader/writer from the element it is attached to and
	 * write its pending attributes back into the element.
	 */
	@Override
	public final void unbind() throws IOException {
		if(!pending) return;
		pending = false;
		ParseState level = context.levels[context.elementLevel];
		ElementInfo element = level.element;
		// The buffer is protected before writeAttributes appends to it.
		context.protectBuffer(element.buf);

		element = level.element;
		// The element itself is passed as the namespace resolver here.
		writeAttributes(context,element,element);
	}

	@Override
	public final void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace namespace,String name,ElementInfo element) throws IOException {
	    element.reset();

		// Set up the element
		element.elementOffset = 0;
		// The name is appended first, so offset 0 and elementLength cover it; a prefix, when
		// needed, follows it in the buffer.
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			// There's no namespace prefix
			element.prefixLength = 0;
		}
		else {
			String namepsacePrefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(namepsacePrefix);
			element.prefixLength = element.buf.length()-element.prefixOffset;
		}

		// Add the attributes
		writeAttributes(lookup,resolver,element);
	}

	/**
	 * Rebuilds the attribute list from the flags, appending each value and then each name to the
	 * element buffer and recording their offsets and lengths.
	 */
	public final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo element) throws IOException {
		element.modified=true;
		// The count restarts at 0, so existing attribute slots are reused rather than appended to.
		element.attributeCount = 0;

		// Add the attribute(s)
		if (hasPhoto) {

			ElementInfo.AttributeInfo info = element.attributes[element.attributeCount];
			// A new AttributeInfo is made only for a slot that has never been filled.
			if (info==null) element.attributes[element.attributeCount] = info = element.newAttribute();
			element.attributeCount++;
			info.kind = 0;
			StringBuffer buf = element.buf;
			// Example: with buffer length 20 and photoValue true, the value "true" gives
			// valueOffset 20 and valueLength 4, then "isPhoto" gives nameOffset 24 and nameLength
			// 7.
			info.valueOffset = buf.length();
			buf.append(photoValue);
			info.valueLength = buf.length() - info.valueOffset;

			info.nameOffset = buf.length();
			buf.append("isPhoto"); //$NON-NLS-1$
			info.nameLength = buf.length() - info.nameOffset;

			info.prefixLength=0;
			// Written unprefixed, with unknownNamespace as its namespace.
			info.namespace=XmlNamespace.unknownNamespace;
		}
		// When both flags are set, isPhoto takes slot 0 and userDrawn takes slot 1.
		if (hasUserDrawn) {

			ElementInfo.AttributeInfo info = element.attributes[element.attributeCount];
			if (info==null) element.attributes[element.attributeCount] = info = element.newAttribute();
			element.attributeCount++;
			info.kind = 0;
			StringBuffer buf = element.buf;
			info.valueOffset = buf.length();
			buf.append(userDrawnValue);
			info.valueLength = buf.length() - info.valueOffset;

			info.nameOffset = buf.length();
			buf.append("userDrawn"); //$NON-NLS-1$
			info.nameLength = buf.length() - info.nameOffset;

			info.prefixLength=0;
			info.namespace=XmlNamespace.unknownNamespace;
		}

	}

    @Override
    public final Object clone() {
	    try {
		    // Object.clone makes a shallow copy, so the copy shares transform with the original.
		    final MediaAttributeHandler newObject = (MediaAttributeHandler) super.clone();
		    // The copy starts unbound and needs its own sendEvent before unbind or resolveRef can
		    // be used.
		    newObject.context=null;
		    return newObject;
	    } catch (final CloneNotSupportedException e) {
		    // This can't happen
		    throw new Error("Can't happen???"); //$NON-NLS-1$
	    }
    }

    @Override
    public void setVariables(XmlCursor x) throws IOException {
    }

	@Override
	public final void sendEvent(XmlCursor x) throws IOException {
		// The cursor is kept here for later use by unbind and resolveRef.
		context = x;
		final ParseState level = x.levels[x.elementLevel];
		final ElementEventListener namespaceHandler = x.getEventHandler(XmlNamespace.openxml_presentation);
		if (namespaceHandler==null) {
			x.eventHandler.startElement(level.element);
		} else {
			((PresentationHandler)namespaceHandler).handleTriggerTimeNodeIdHandler(level.elementId,level.element,this);
			// The handler is recorded on the level when the direct call is used.
			level.namespaceHandler=namespaceHandler;
		}
	}

    @Override
    public final void sendEndEvent(XmlCursor x) throws IOException {
        final ParseState level = x.levels[x.elementLevel];
        final ElementEventListener namespaceHandler = x.getEventHandler(XmlNamespace.openxml_presentation);
        if (namespaceHandler!=null) {
            ((PresentationHandler)namespaceHandler).endTriggerTimeNodeIdHandler(level.elementId,level.element);
        } else {
            x.eventHandler.endElement(level.element);
        }
    }

	@Override
	public boolean resolveRef(XmlCursor x,int id,StreamState lookupContext) throws IOException {
		// Makes the cursor captured by sendEvent active again and reports the reference as not
		// resolved.
		final XmlCursor here = context;
		context = here;
		context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor x) throws IOException {
		// Stays negative until a state accepts a child or content ends; the loop runs until then.
		int newElementId = -1;
	    final ParseState level = x.levels[x.elementLevel];
		final ParseState parent = x.levels[x.elementLevel-1];
		// An empty parent has no children to read, so 0 is returned without reading.
		if (parent.element.elementEmpty) return 0;
	    // A null result ends the call with 0. The same three codes passed here are passed to every
	    // invalidElement call below.
	    ElementInfo nextChild = x.readElementWithMC(transform,false,16619,16620,16621);
		if (nextChild==null) return 0;
		// Assume this child isn't in pre-order for now
		level.inPreorder = false;
		// Inside the switch, continue restarts this loop with the possibly updated state and
		// child, while break falls through to the shared code for states 1 to 3 after the switch.
		while(newElementId<0) {
		switch(level.elementState) {
		case 0:
		    // Content is complete, anything else is invalid
		    if (nextChild!=ElementInfo.NOELEMENT) {
		        nextChild = x.invalidElement(nextChild,16619,16620,16621);
		        continue;
		    }
		    // Setting 0 ends the loop, and the call reports that content is complete.
		    newElementId = 0;
		    continue;
	    case 1:
	        // Only state 1 sets these recovery values before the shared check for states 1 to 3.
	        level.recoveryState = 2;
	        level.recoveryIndex = 0;
	        break;
	    case 2:
	    case 3:
	        break;
	    case 4:
	        // Decide which of the media elements comes next
	        level.elementState = stateForKind(x,nextChild);
	        continue;
		case 5:
		    // A media state reached with no child logs a warning, flags invalid XML when a scrub
		    // context exists, and ends the content.
		    if (nextChild==ElementInfo.NOELEMENT) {
	            if (x.hasLogger()) x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly"); //$NON-NLS-1$ //$NON-NLS-2$
	            if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
	            level.elementState = 0;
	            continue;
	        }
			// A child of the wrong kind or an unqualified child is replaced by invalidElement's
			// result, and the same state checks the replacement.
			if (nextChild.elementKind!=8476) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			if (!nextChild.qualified) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			// The state moves on before setup, so the next call starts at the optional child after
			// the media child.
			level.elementState = 10;
			// null and -1 mark values not yet looked up. The first use fetches them, and later
			// calls on any handler sharing this transform reuse them.
			if (transform.ctAudioCD==null) transform.ctAudioCD = x.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_AudioCD"); //$NON-NLS-1$ //$NON-NLS-2$
			if (transform.audioCdNameId==-1) transform.audioCdNameId = x.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "audioCd"); //$NON-NLS-1$ //$NON-NLS-2$
			// The id returned here ends the loop once it is not negative and becomes the return
			// value.
			newElementId = x.setupElement(transform.audioCdNameId,transform.ctAudioCD);
			continue;
		// States 6 to 9 follow the same pattern as state 5, each for its own kind and drawingml
		// type.
		case 6:
		    if (nextChild==ElementInfo.NOELEMENT) {
	            if (x.hasLogger()) x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly"); //$NON-NLS-1$ //$NON-NLS-2$
	            if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
	            level.elementState = 0;
	            continue;
	        }
			if (nextChild.elementKind!=8477) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			if (!nextChild.qualified) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			level.elementState = 10;
			if (transform.embeddedWavAudioFileType==null) transform.embeddedWavAudioFileType = x.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_EmbeddedWAVAudioFile"); //$NON-NLS-1$ //$NON-NLS-2$
			if (transform.wavAudioFileNameId==-1) transform.wavAudioFileNameId = x.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "wavAudioFile"); //$NON-NLS-1$ //$NON-NLS-2$
			newElementId = x.setupElement(transform.wavAudioFileNameId,transform.embeddedWavAudioFileType);
			continue;
		case 7:
		    if (nextChild==ElementInfo.NOELEMENT) {
	            if (x.hasLogger()) x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly"); //$NON-NLS-1$ //$NON-NLS-2$
	            if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
	            level.elementState = 0;
	            continue;
	        }
			if (nextChild.elementKind!=8478) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			if (!nextChild.qualified) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			level.elementState = 10;
			if (transform.ctAudioFile==null) transform.ctAudioFile = x.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_AudioFile"); //$NON-NLS-1$ //$NON-NLS-2$
			if (transform.audioFileNameId==-1) transform.audioFileNameId = x.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "audioFile"); //$NON-NLS-1$ //$NON-NLS-2$
			newElementId = x.setupElement(transform.audioFileNameId,transform.ctAudioFile);
			continue;
		case 8:
		    if (nextChild==ElementInfo.NOELEMENT) {
	            if (x.hasLogger()) x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly"); //$NON-NLS-1$ //$NON-NLS-2$
	            if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
	            level.elementState = 0;
	            continue;
	        }
			if (nextChild.elementKind!=8479) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			if (!nextChild.qualified) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			level.elementState = 10;
			if (transform.ctVideoFile==null) transform.ctVideoFile = x.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_VideoFile"); //$NON-NLS-1$ //$NON-NLS-2$
			if (transform.videoFileNameId==-1) transform.videoFileNameId = x.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "videoFile"); //$NON-NLS-1$ //$NON-NLS-2$
			newElementId = x.setupElement(transform.videoFileNameId,transform.ctVideoFile);
			continue;
		case 9:
		    if (nextChild==ElementInfo.NOELEMENT) {
	            if (x.hasLogger()) x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly"); //$NON-NLS-1$ //$NON-NLS-2$
	            if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
	            level.elementState = 0;
	            continue;
	        }
			if (nextChild.elementKind!=8480) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			if (!nextChild.qualified) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			level.elementState = 10;
			if (transform.ctQuickTimeFile==null) transform.ctQuickTimeFile = x.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_QuickTimeFile"); //$NON-NLS-1$ //$NON-NLS-2$
			if (transform.quickTimeFileNameId==-1) transform.quickTimeFileNameId = x.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "quickTimeFile"); //$NON-NLS-1$ //$NON-NLS-2$
			newElementId = x.setupElement(transform.quickTimeFileNameId,transform.ctQuickTimeFile);
			continue;
		case 10:
		    // Optional element
		    if (nextChild.elementKind!=2386) {
		        // The child is not consumed: restoring elementIndex from saveCount2 makes state 11
		        // see the same child.
		        level.elementIndex = level.saveCount2;
		        level.elementState = 11;
		        continue;
		    }
		    if (nextChild==ElementInfo.NOELEMENT) {
	            if (x.hasLogger()) x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly"); //$NON-NLS-1$ //$NON-NLS-2$
	            if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
	            level.elementState = 0;
	            continue;
	        }
			if (nextChild.elementKind!=2386) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			if (!nextChild.qualified) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			level.elementState = 11;
			// The second optional child is set up with the transform's customerDataList type.
			newElementId = x.setupElement(2386,transform.customerDataList);
			continue;
		case 11:
		    // Optional last element
		    if (nextChild.elementKind!=2044) {
		        // Without a matching child, content moves to state 0, which rejects anything but
		        // the end of content.
		        level.elementIndex = level.saveCount2;
		        level.elementState = 0;
		        continue;
		    }
		    if (nextChild==ElementInfo.NOELEMENT) {
	            if (x.hasLogger()) x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly"); //$NON-NLS-1$ //$NON-NLS-2$
	            if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
	            level.elementState = 0;
	            continue;
	        }
			if (nextChild.elementKind!=2044) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			if (!nextChild.qualified) {
				nextChild = x.invalidElement(nextChild,16619,16620,16621);
				continue;
			}
			level.elementState = 0;
			// The last optional child uses the transform's extensionList type, and state 0 then
			// expects the end of content.
			newElementId = x.setupElement(2044,transform.extensionList);
			continue;
		default:
		    // An unknown state resets the level to 0, so the loop then expects the end of content.
		    x.levels[x.elementLevel].elementState = 0;
		    continue;
		}
		// States 1 to 3: optional first element
		if (nextChild.elementKind!=2475) {
		    level.elementIndex = level.saveCount2;
		    level.elementState = 4;
		    continue;
		}
		if (nextChild==ElementInfo.NOELEMENT) {
            if (x.hasLogger()) x.getLogger().logWarning("The element '"+x.getFullPath()+"' ended invalidly"); //$NON-NLS-1$ //$NON-NLS-2$
            if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
        }
		if (nextChild.elementKind!=2475) {
			nextChild = x.invalidElement(nextChild,16619,16620,16621);
			continue;
		}
		if (!nextChild.qualified) {
			nextChild = x.invalidElement(nextChild,16619,16620,16621);
			continue;
		}
		level.elementState = 4;
		// State 4 is set before setup, so the next call starts with media selection.
		newElementId = x.setupElement(2475,transform.placeholder);
		}
		return newElementId;
	}

	// Maps the kind of the next element to the state that reads it
	private int stateForKind(TransformLookup x,ElementInfo element) throws IOException {
		// Example: kind 8478 gives state 7, which requires a qualified child of that kind and sets
		// it up as audioFile of type CT_AudioFile. Any unlisted kind gives state 10, which skips
		// the media child altogether.
		switch(element.elementKind) {
	    case 8476:
	        return 5;
	    case 8477:
	        return 6;
	    case 8478:
	        return 7;
	    case 8479:
	        return 8;
	    case 8480:
	        return 9;
		default:
			return 10;
		}
	}

}
