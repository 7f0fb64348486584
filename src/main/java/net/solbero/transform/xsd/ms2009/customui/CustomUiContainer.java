/*
 * Represents a customUI container element that has no attributes and expects exactly one child.
 * write puts the element name and any prefix into the target ElementInfo, then writeElement
 * empties its attribute list; unbind repeats that step only while dirty is set. sendEvent stores
 * the cursor in context for unbind and resolveRef, and notifies either the namespace handler or
 * the generic listener. moveNextChild accepts one qualified kind-2083 child, set up with the
 * transform's buttonType, and treats anything after it as invalid.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class CustomUiContainer implements Cloneable, CursorState {
    final MS2009CustomUiTransform transform;
    public boolean dirty;
    public boolean modified;
    private boolean initialized  = false;
	public XmlCursor context;

    public CustomUiContainer (MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

	public CustomUiContainer (){
		transform = null;
	}

    @Override
    public final void readData (XmlCursor parent) throws IOException {
    	dirty = false;
	}

    @Override
    public boolean isModified (){
    	return modified;
    }

    @Override
    public final void unbind () throws IOException {
        if (!dirty){
			return;
		}
		dirty = false;
        XmlCursor cursor = context;
        ElementInfo ei = cursor.levels[cursor.elementLevel].element;
        ElementInfo pei = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(ei.buf);
        // Same rebuild as in write, but on the element at the cursor's current level, and only
        // once for each time dirty is set.
        writeElement(cursor,pei,ei);
    }

    @Override
    public final void write (TransformLookup cls, NamespaceResolver resolver, XmlNamespace namespace, String element, ElementInfo pei) throws IOException {
        ElementInfo ei = pei;
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(element);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace){
			ei.prefixLength = 0;
        } else {
			String prefix = ei.mapNamespace(ei.elementNamespace,resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeElement(cls,resolver,ei);
    }


    /**
     * No attributes are ever emitted: the count is reset to 0 and the element is only marked
     * modified.
     */
    public final void writeElement (TransformLookup cls, NamespaceResolver resolver, ElementInfo ei) throws IOException {
		ei.modified = true;
		Object attrs = null;
		ei.attributeCount = 0;
    }

    @Override
	public final Object clone () {
        try {
            CustomUiContainer copy = (CustomUiContainer)super.clone();
            // The copy drops context, so it does not share this instance's cursor.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e){
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables (XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent (XmlCursor cursor) throws IOException {
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (handler != null){
            ((CustomUiHandler3)handler).start(level.elementId,level.element,this);
            level.namespaceHandler = handler;
        } else {
            cursor.eventHandler.startElement(level.element);
        }
	}

    @Override
    public final void sendEndEvent (XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (handler != null){
            ((CustomUiHandler3)handler).endCustomUiContainer(level.elementId,level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
	}

    @Override
    public boolean resolveRef (XmlCursor parent, int index, StreamState reference) throws IOException {
        XmlCursor cursor = context;
        context = cursor;
        context.makeActive();
        return false;
    }

    @Override
	public final int moveNextChild (XmlCursor parent) throws IOException {
        int state = -1;
	    ParseState level = parent.levels[parent.elementLevel];
    	ElementInfo ei;
		// Returns 0 without further work when the element one level up was empty or no element can
		// be read.
		if (parent.levels[parent.elementLevel - 1].element.elementEmpty){
			return 0;
        } else {
			ei = parent.readElementWithMC(transform,false,4159,4160,4161);
			if (ei == null){
				return 0;
            }
        }
        level.inPreorder = false;
		while (state < 0){

        	// States 1 to 3 leave the switch to check the element, and 1 also resets recovery.
        	// State 0 accepts only the end of the children.
        	switch (level.elementState){
            	case 0:
                	if (ei != ElementInfo.NOELEMENT){
						ei = parent.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    state = 0;
                    continue;
				case 1:
                	level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                case 2:
            	case 3:
                    break;
        		default:
            		parent.levels[parent.elementLevel].elementState = 0;
            		continue;
		    }
            // No child arrived: the end is logged as invalid, invalid XML is flagged when a scrub
            // context exists, and state 0 returns 0 on the next pass.
            if (ei == ElementInfo.NOELEMENT){

                if (parent.hasLogger()){
					parent.getLogger().logWarning("The element '" + parent.getFullPath() + "' ended invalidly");
                }
                if (parent.hasScrubContext()){
					parent.getScrubContext().hasInvalidXML = true;
                }
				level.elementState = 0;
                continue;
            }
            // Anything other than a qualified kind-2083 element is skipped through invalidElement,
            // and the loop enters the same state again with its result.
            if (ei.elementKind != 2083){
				ei = parent.invalidElement(ei,4159,4160,4161);
                continue;
            }
            if (!ei.qualified){
				ei = parent.invalidElement(ei,4159,4160,4161);
                continue;
            }
            // State 0 is set before setupElement, so a second child on a later call is rejected.
            level.elementState = 0;
			state = parent.setupElement(2083,transform.buttonType);
	    }
	    return state;
    }

}
