/*
 * Holds one control element's attribute values, each paired with a has-flag, writes them into an
 * ElementInfo, and steps the cursor through the element's children. write resets the target
 * ElementInfo, puts the element name and any prefix into its shared buffer, and then calls
 * writeAttributes. unbind repeats only the attribute step, and only while dirty is set. sendEvent
 * must run before unbind or resolveRef, because it stores the cursor in context and those methods
 * read it back. moveNextChild is a state machine that accepts a run of qualified kind-2113
 * children, at most 100, and passes each to setupElement with the transform's groupType.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class ControlElement implements Cloneable, CursorState {
    /**
     * Supplies groupType when moveNextChild accepts a child; it is null when the no-argument
     * constructor is used.
     */
    final MS2009CustomUiTransform transform;
    /**
     * Cleared by readData and unbind; unbind rebuilds the attributes only while it is true.
     */
    public boolean dirty;
    /**
     * Returned by isModified; nothing in this class changes it.
     */
    public boolean modified;
    private boolean initialized  = false;
    /**
     * Each String attribute has a has-flag, and only the flag decides whether the attribute is
     * written, so a set flag with a null value gives an attribute with an empty value.
     */
    public String id;
    public boolean hasId;
    public String idQ;
    public boolean hasIdQ;
    public String tag;
    public boolean hasTag;
    public String idMso;
    public boolean hasIdMso;
    public String label;
    public boolean hasLabel;
    public String getLabel;
    public boolean hasGetLabel;
    public String insertAfterMso;
    public boolean hasInsertAfterMso;
    public String insertBeforeMso;
    public boolean hasInsertBeforeMso;
    public String insertAfterQ;
    public boolean hasInsertAfterQ;
    public String insertBeforeQ;
    public boolean hasInsertBeforeQ;
    public boolean visible;
    public boolean hasVisible;
    public String getVisible;
    public boolean hasGetVisible;
    public String keytip;
    public boolean hasKeytip;
    public String getKeytip;
    public boolean hasGetKeytip;
	/**
	 * Cursor stored by sendEvent; unbind and resolveRef read it, and clone clears it on the copy.
	 */
	public XmlCursor context;

    public ControlElement (MS2009CustomUiTransform transform) {
        this.transform = transform;
    }

	public ControlElement (){
		this.transform = null;
	}

    @Override
    public final void readData (XmlCursor parent) throws IOException {
    	// Reading only resets dirty; no attribute field is filled here.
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
		// Cleared before rebuilding, so a second unbind with no new change returns at once.
		dirty = false;
        XmlCursor cursor = context;
        // ei and pei are the same ElementInfo, the one at the cursor's current level.
        ElementInfo ei = cursor.levels[cursor.elementLevel].element;
        ElementInfo pei = cursor.levels[cursor.elementLevel].element;
        // The element's buffer is protected before writeAttributes appends values and names to it.
        cursor.protectBuffer(ei.buf);
        writeAttributes(cursor,pei,ei);
    }

    @Override
    public final void write (TransformLookup cls, NamespaceResolver resolver, XmlNamespace namespace, String element, ElementInfo pei) throws IOException {
        ElementInfo ei = pei;
        // After reset the name is recorded as starting at offset 0, and elementLength takes the
        // whole buffer length at that moment; the prefix and every attribute are appended after
        // the name.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(element);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        // An element in the default namespace stores no prefix. For any other namespace, the
        // prefix from mapNamespace is appended after the name. Example: name "button" (6 chars)
        // with prefix "x" gives prefixOffset 6 and prefixLength 1.
        if (ei.elementNamespace == ei.defaultNamespace){
			ei.prefixLength = 0;
        } else {
			String prefix = ei.mapNamespace(ei.elementNamespace,resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(cls,resolver,ei);
    }


    /**
     * Rebuilds the attribute list from scratch: attributeCount restarts at 0, and each set flag
     * takes the next slot in a fixed order from id to getKeytip. A slot is reused when it already
     * exists and created with newAttribute otherwise, so the attributes array must have room for
     * every set flag, up to 14. No attribute gets a prefix, and each one uses unknownNamespace.
     */
    public final void writeAttributes (TransformLookup cls, NamespaceResolver resolver, ElementInfo ei) throws IOException {
		// Marks the target modified even when no flag is set and the list ends empty.
		ei.modified = true;
		Object attrs = null;
		ei.attributeCount = 0;
	    if (hasId) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            // The value is appended before the name, and both are recorded as offset and length.
            // Example: with buf length 10 and id "b1", the value is at offset 10 with length 2,
            // and the name "id" is at offset 12 with length 2. A null id still writes the
            // attribute, with value length 0.
            ai.valueOffset = buf.length();
            if (id != null){
				buf.append(id);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("id");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasIdQ) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (idQ != null){
				buf.append(idQ);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("idQ");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTag) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (tag != null){
				buf.append(tag);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("tag");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasIdMso) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (idMso != null){
				buf.append(idMso);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("idMso");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasLabel) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (label != null){
				buf.append(label);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("label");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetLabel) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (getLabel != null){
				buf.append(getLabel);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getLabel");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertAfterMso) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (insertAfterMso != null){
				buf.append(insertAfterMso);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("insertAfterMso");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertBeforeMso) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (insertBeforeMso != null){
				buf.append(insertBeforeMso);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("insertBeforeMso");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertAfterQ) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (insertAfterQ != null){
				buf.append(insertAfterQ);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("insertAfterQ");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsertBeforeQ) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (insertBeforeQ != null){
				buf.append(insertBeforeQ);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("insertBeforeQ");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasVisible) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            // A boolean cannot be null, so there is no check. It is appended as "true" or "false",
            // giving a value length of 4 or 5.
            buf.append(visible);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("visible");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetVisible) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (getVisible != null){
				buf.append(getVisible);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getVisible");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasKeytip) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (keytip != null){
				buf.append(keytip);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("keytip");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGetKeytip) {
            if (ei.attributes[ei.attributeCount] == null){
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ++ei.attributeCount;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length();
            if (getKeytip != null){
				buf.append(getKeytip);
			}
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("getKeytip");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
	public final Object clone () {
        try {
            // super.clone copies every field, the attribute values and flags included; only
            // context is reset, so the copy does not share this instance's cursor.
            ControlElement copy = (ControlElement)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e){
            // Unreachable, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables (XmlCursor cursor) throws IOException {
    }

    @Override
    public final void sendEvent (XmlCursor cursor) throws IOException {
        // Stored first, because unbind and resolveRef later use this cursor.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        // A handler registered for the ms_2009_customui namespace gets a typed start call with
        // this object and is recorded on the level. Without one, the cursor's generic listener
        // receives the plain element.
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
        // The handler is looked up again here rather than read from level.namespaceHandler, and it
        // receives endControlElement.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
        if (handler != null){
            ((CustomUiHandler3)handler).endControlElement(level.elementId,level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
	}

    @Override
    public boolean resolveRef (XmlCursor parent, int index, StreamState reference) throws IOException {
        // Makes the cursor stored by sendEvent active and always returns false. context is null
        // until sendEvent has run.
        XmlCursor cursor = context;
        context = cursor;
        context.makeActive();
        return false;
    }

    @Override
	public final int moveNextChild (XmlCursor parent) throws IOException {
        // -1 keeps the loop running; the first non-negative value, from setupElement or from
        // reaching the end of the children, is returned.
        int state = -1;
	    ParseState level = parent.levels[parent.elementLevel];
    	ElementInfo ei;
		// When the element one level up was empty, there are no children to read and 0 is
		// returned; a null read also ends with 0.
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

        	// elementState persists on the level between calls. 1 to 3 reset the repeat counter
        	// and move to 5, where the element kind picks the next state. 6 checks and accepts a
        	// child and then leaves 4, and 4 counts that child before entering 5 again. 0 allows
        	// no further children.
        	switch (level.elementState){
            	case 0:
                	// In state 0 any remaining element is invalid; the result of invalidElement is
                	// checked again, and only NOELEMENT ends the loop with 0.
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
                case 4:
                    // Counts the child accepted on the previous call, then falls through to 5.
                    level.elementIndex++;
                case 5:
                    // stop after 100 repeated children
                    if (level.elementIndex == 100){
                        // Example: after the first child the index is 0, and each later call adds
                        // 1, so the 101st child reaches 100 here. The saved count is then
                        // restored, and state 0 rejects that child.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    // stateForElement sends kind 2113 to 6 and any other kind to 0.
                    level.elementState = stateForElement(parent,ei);
                    continue;
                case 6:
                	// The children ran out before an acceptable child was found: a warning is
                	// logged, invalid XML is flagged when a scrub context exists, and state 0 then
                	// returns 0.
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
                    // A wrong kind or an unqualified name is skipped through invalidElement while
                    // the state stays 6.
                    if (ei.elementKind != 2113){
						ei = parent.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    if (!ei.qualified){
						ei = parent.invalidElement(ei,4159,4160,4161);
                        continue;
                    }
                    // State 4 is set before setupElement, so the next call counts this child.
                    level.elementState = 4;
                    state = parent.setupElement(2113,transform.groupType);
                    continue;
        		default:
            		parent.levels[parent.elementLevel].elementState = 0;
            		continue;
		    }
            // Reached only from states 1 to 3: the current index is saved in saveCount2 and
            // restarts at 0 before the kind check in state 5.
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
	    }
	    return state;
    }

    private int stateForElement (XmlCursor parent, ElementInfo ei) throws IOException {
        switch (ei.elementKind){
            case 2113:
                return 6;
            default:
                return 0;
        }
    }

}
