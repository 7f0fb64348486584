/*
 * Binds one element of the drawing-main transform that carries id, name and the optional descr,
 * hidden and title attributes. sendEvent stores the streaming cursor and hands this object to the
 * namespace handler, or raises a generic start event. readAttributes then decodes the attributes
 * from the cursor's attribute table once per element, after resetting the optional ones to their
 * defaults. unbind and write turn the fields back into attribute entries in an ElementInfo buffer.
 * moveNextChild runs a small state machine over the allowed child sequence, and clone yields a
 * copy detached from any cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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
import net.solbero.core.xml.XsdBinding;

/**
 * The fields are public and read or set directly by handlers; active marks that the current
 * element's attributes have already been decoded.
 */
public final class NonVisualPropsElement implements Cloneable, CursorState {
    final DrawingMainTransform transform;
    public boolean modified;
    public boolean active;
    /**
     * Set once by initDefaults; super.clone copies it, so a clone does not rebuild its defaults.
     */
    private boolean initialized=false;

    // Attributes:
    public long id;
    /**
     * Has no presence flag, unlike descr, hidden and title, so writeAttributes always emits it.
     */
    public String name;
    public String descr;
    public String defaultDescr;
    /**
     * True only when the attribute appeared on the element just read; resetDefaults clears it, and
     * writeAttributes emits descr only while it is true.
     */
    public boolean hasDescr;
    public boolean hidden;
    public boolean defaultHidden;
    public boolean hasHidden;
    public String title;
    public String defaultTitle;
    public boolean hasTitle;

    // Internals:
    public XmlCursor reader;

    public NonVisualPropsElement(DrawingMainTransform transform) {
        this.transform=transform;
    }

    public NonVisualPropsElement() {
        this.transform=null;
    }


    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Clearing active makes the next readAttributes call decode again instead of returning
        // early.
        this.active=false;
    }

    public final void resetDefaults(TransformLookup table) throws IOException {
        // The defaults are built on the first call only and reused on every later call.
        if(!initialized) {
            initDefaults(table);
        }
        // Only the optional attributes are reset, so if the next element omits id or name, those
        // fields keep the values from the previous element.
        this.descr=defaultDescr;
        this.hasDescr=false;
        this.hidden=defaultHidden;
        this.hasHidden=false;
        this.title=defaultTitle;
        this.hasTitle=false;
    }

    /**
     * Runs the default texts through the same path as real attribute values: descr and title come
     * from an empty buffer, and hidden's default comes from XsdBinding.bindBoolean applied to the
     * text false.
     */
    private void initDefaults(TransformLookup table) throws IOException {
        StringBuffer buf;
        int ofs;
        buf = new StringBuffer("");
        ofs=0;
        defaultDescr = buf.substring(ofs,buf.length());
        buf = new StringBuffer("false");
        ofs=0;
        defaultHidden = XsdBinding.bindBoolean(buf, ofs, buf.length());
        buf = new StringBuffer("");
        ofs=0;
        defaultTitle = buf.substring(ofs,buf.length());
        initialized=true;
    }

    @Override
    public boolean isModified() { return modified; }

    public final void readAttributes() throws IOException {
        // Repeated calls for the same element are cheap; active stays true until readData or
        // unbind clears it.
        if(active) return;
        this.active=true;
        this.modified=false;
        XmlCursor reader=this.reader;
        // The cursor is passed as the lookup table for the defaults.
        resetDefaults(reader);
        int i;
        // Each attribute arrives with a numeric kind resolved against the transform; kinds that no
        // case matches are skipped.
        ElementInfo info = reader.getElementAttributeIds(transform);
        for(i=0; i < info.attributeCount; i++){
            ElementInfo.AttributeInfo entry = info.attributes[i];
            StringBuffer buf= entry.element.buf;
            int ofs=entry.valueOffset;
            int len=entry.valueLength;
            switch(entry.kind) {
            case 356://id
            	// Text that is not numeric or does not fit in a long, for example abc or
            	// 99999999999999999999, gives id 0 instead of an exception.
            	try{
                // The value is not a separate string; it lies in the element's shared buffer at
                // valueOffset for valueLength characters.
                id=Long.parseLong(buf.substring(ofs, ofs+len));
                }
                catch(NumberFormatException e){
                	id=0;	
                }
                break;
            case 28://name
                name=buf.substring(ofs, ofs+len);
                break;
           case 380://descr
                hasDescr=true;
                descr=buf.substring(ofs, ofs+len);
                break;
            case 353://hidden
                hasHidden=true;
                // The flag is parsed in place from the buffer slice, with no substring built
                // first.
                hidden=XsdBinding.bindBoolean(buf, ofs, len);
                break;
            case 381://title
                hasTitle=true;
                title=buf.substring(ofs, ofs+len);
                break;
            }
        }
    }


    @Override
    public final void unbind() throws IOException {
        // Only an element whose attributes were read is written back. Clearing active first makes
        // a second unbind do nothing.
        if(!active) return;
        this.active=false;
        XmlCursor cursor=this.reader;
        ParseState self=cursor.levels[cursor.elementLevel];
        ElementInfo info = self.element;
        ElementInfo elementInfo =cursor.levels[cursor.elementLevel].element;
        // The element's own buffer is protected before writeAttributes appends new attribute text
        // to it.
        cursor.protectBuffer(info.buf);

        writeAttributes(cursor, elementInfo, info);
    }

    @Override
    public final void write(TransformLookup table, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo info) throws IOException {
        // Rebuilds the element from empty: the name goes at offset 0, and a prefix, when needed,
        // goes right after it. For example, with name abc and a prefix, prefixOffset is 3.
        info.reset();
        info.elementOffset=0;
        info.buf.append(name);
        info.elementLength=info.buf.length();
        info.elementNamespace=ns;
        // Namespaces are compared by identity; a match with the default namespace writes no
        // prefix.
        if(info.elementNamespace==info.defaultNamespace) {
            info.prefixLength=0;
        } else {
            String prefix=info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset=info.buf.length();
            info.buf.append(prefix);
            info.prefixLength=info.buf.length()-info.prefixOffset;
        }
        writeAttributes(table, resolver, info);
    }


    /**
     * Resets attributeCount to 0 and reuses the existing entries, creating any missing one with
     * newAttribute. Each value is appended before its name. For example, on an empty buffer with
     * id 5 and name Pic: the value 5 sits at offset 0 with length 1, the name id at 1 with length
     * 2, the value Pic at 3 with length 3, and the name name at 6 with length 4.
     */
    public final void writeAttributes(TransformLookup table, NamespaceResolver resolver, ElementInfo info) throws IOException {
        info.modified=true;
        ElementInfo.AttributeInfo entry;
        XmlNamespace ns=null;
        info.attributeCount=0;
        if(info.attributes[info.attributeCount]==null)
            info.attributes[info.attributeCount]=info.newAttribute();
        entry=info.attributes[info.attributeCount++];
        // Kind 0, prefix length 0 and unknownNamespace mark every written attribute as unprefixed.
        entry.kind=0;
        StringBuffer buf=info.buf;
        entry.valueOffset=buf.length();
        // StringBuffer.append(long) writes the decimal text of id.
        buf.append(id);
        entry.valueLength=buf.length()-entry.valueOffset;
        entry.nameOffset=buf.length();
        buf.append("id");
        entry.nameLength=buf.length()-entry.nameOffset;
        entry.prefixLength=0;
        entry.namespace=XmlNamespace.unknownNamespace;

        if(info.attributes[info.attributeCount]==null)
            info.attributes[info.attributeCount]=info.newAttribute();
        entry=info.attributes[info.attributeCount++];
        entry.kind=0;
        buf=info.buf;
        entry.valueOffset=buf.length();
        // A null name still produces a name attribute, with an empty value.
        if(name!=null) buf.append(name);
        entry.valueLength=buf.length()-entry.valueOffset;
        entry.nameOffset=buf.length();
        buf.append("name");
        entry.nameLength=buf.length()-entry.nameOffset;
        entry.prefixLength=0;
        entry.namespace=XmlNamespace.unknownNamespace;

        if(hasDescr) {
            if(info.attributes[info.attributeCount]==null)
                info.attributes[info.attributeCount]=info.newAttribute();
            entry=info.attributes[info.attributeCount++];
            entry.kind=0;
            buf=info.buf;
            entry.valueOffset=buf.length();
            if(descr!=null) buf.append(descr);
            entry.valueLength=buf.length()-entry.valueOffset;
            entry.nameOffset=buf.length();
            buf.append("descr");
            entry.nameLength=buf.length()-entry.nameOffset;
            entry.prefixLength=0;
            entry.namespace=XmlNamespace.unknownNamespace;
        }
        if(hasHidden) {
            if(info.attributes[info.attributeCount]==null)
                info.attributes[info.attributeCount]=info.newAttribute();
            entry=info.attributes[info.attributeCount++];
            entry.kind=0;
            buf=info.buf;
            entry.valueOffset=buf.length();
            // append(boolean) writes the text true or false.
            buf.append(hidden);
            entry.valueLength=buf.length()-entry.valueOffset;
            entry.nameOffset=buf.length();
            buf.append("hidden");
            entry.nameLength=buf.length()-entry.nameOffset;
            entry.prefixLength=0;
            entry.namespace=XmlNamespace.unknownNamespace;
        }
        if(hasTitle) {
            if(info.attributes[info.attributeCount]==null)
                info.attributes[info.attributeCount]=info.newAttribute();
            entry=info.attributes[info.attributeCount++];
            entry.kind=0;
            buf=info.buf;
            entry.valueOffset=buf.length();
            if(title!=null) buf.append(title);
            entry.valueLength=buf.length()-entry.valueOffset;
            entry.nameOffset=buf.length();
            buf.append("title");
            entry.nameLength=buf.length()-entry.nameOffset;
            entry.prefixLength=0;
            entry.namespace=XmlNamespace.unknownNamespace;
        }
    }


    @Override
    public final Object clone() {
        try {
            NonVisualPropsElement clone=(NonVisualPropsElement)super.clone();
            // super.clone copies the other fields shallowly; the cursor is dropped, so the copy
            // must go through sendEvent before anything that uses reader.
            clone.reader=null;
            return clone;
        } catch(CloneNotSupportedException t) {}
        // Cannot be reached, because the class implements Cloneable.
        throw new Error("Can't happen???");
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        // readAttributes, unbind and resolveRef all use this stored cursor, so this must run
        // before any of them.
        this.reader=reader;
        ParseState self=reader.levels[reader.elementLevel];
        ElementEventListener nodeHandler=reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(nodeHandler!=null) {
            ((DrawingMainHandler)nodeHandler).handle(self.elementId,self.element,this);
            // The handler is stored on the parse level for use later on this element.
            self.namespaceHandler=nodeHandler;
        }
        else
            reader.eventHandler.startElement(self.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState self=reader.levels[reader.elementLevel];
        ElementEventListener nodeHandler=reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // At the end of the element the handler's enterNonVisualPropsElement receives it; without
        // a handler the generic endElement is raised.
        if(nodeHandler!=null) {
            ((DrawingMainHandler)nodeHandler).enterNonVisualPropsElement(self.elementId,self.element);
        }

        else//default event handling.
            reader.eventHandler.endElement(self.element);
    }

    @Override
    public boolean resolveRef(final XmlCursor reader, int id, StreamState streamState) throws IOException {
        // reactivates the cursor this element was bound to, not the one passed in
        XmlCursor current=this.reader;
        boolean modified=false;
        this.reader=current;
        this.reader.makeActive();
        return modified;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ParseState self=reader.levels[reader.elementLevel];
        // Returns 0, meaning no child, when the ParseState one level below the current one is
        // flagged empty.
        if(reader.levels[reader.elementLevel-1].element.elementEmpty) return 0;
        int result=-1;
        ElementInfo info = null;
        // Reads the next element with MC processing. The same three codes go to every
        // invalidElement call below, and a null read ends the children with 0.
        info = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if(info==null) return 0;
        self.inPreorder=false;
        // Loops until a state yields a result: 0 at the end of the element, or the value from
        // setupElement for an accepted child.
        while(result<0) {
            switch(self.elementState) {
            // State 0 accepts only the end of the element. Anything else goes to invalidElement,
            // and the loop retries with the info it returns.
            case 0:
                if(info!=ElementInfo.NOELEMENT) {
                    info = reader.invalidElement(info, 9275, 9276, 9277);
                } else {
                    result=0;
                }
                break;
            case 1:
                // State 1 sets recovery values, then shares the handling of states 2 and 3.
                self.recoveryState=2;
                self.recoveryIndex=0;
                // falls through
            case 2:
            case 3:
                // Each child slot is optional and tried once, in order: kind 2378, then 2379, both
                // bound to hyperlinkElement, then 2001, bound to extensionListElement. A mismatch
                // moves to the next state and tests the same info again.
                if(info.elementKind!=2378) {
                    self.elementIndex=self.saveCount2;
                    self.elementState=4;
                    break;
                } else {
                    // End of input inside an expected child is logged, marks the scrub context
                    // invalid, and falls back to state 0.
                    if(info==ElementInfo.NOELEMENT) {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
                        if(reader.hasScrubContext()){
                            reader.getScrubContext().hasInvalidXML=true;
                        }
                        self.elementState=0; break;
                    }
                    if(info.elementKind!=2378) {
                        info = reader.invalidElement(info, 9275, 9276, 9277);
                        break;
                    }

                    // An unqualified element of the right kind is still passed to invalidElement.
                    if(!info.qualified) {
                        info = reader.invalidElement(info, 9275, 9276, 9277);
                        break;
                    }

                    self.elementState=4;
                    // The state is advanced before setupElement, so the next call resumes after
                    // this child.
                    result=reader.setupElement(2378, transform.hyperlinkElement);
                }
                break;
            case 4:
                if(info.elementKind!=2379) {
                    self.elementIndex=self.saveCount2;
                    self.elementState=5;
                    break;
                } else {
                    if(info==ElementInfo.NOELEMENT) {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
                        if(reader.hasScrubContext()){
                            reader.getScrubContext().hasInvalidXML=true;
                        }
                        self.elementState=0; break;
                    }
                    if(info.elementKind!=2379) {
                        info = reader.invalidElement(info, 9275, 9276, 9277);
                        break;
                    }

                    if(!info.qualified) {
                        info = reader.invalidElement(info, 9275, 9276, 9277);
                        break;
                    }

                    self.elementState=5;
                    result=reader.setupElement(2379, transform.hyperlinkElement);
                }
                break;
            case 5:
                // After kind 2001 the state returns to 0, where only the end of the element is
                // accepted.
                if(info.elementKind!=2001) {
                    self.elementIndex=self.saveCount2;
                    self.elementState=0;
                    break;
                } else {
                    if(info==ElementInfo.NOELEMENT) {
                        if(reader.hasLogger())
                            reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
                        if(reader.hasScrubContext()){
                            reader.getScrubContext().hasInvalidXML=true;
                        }
                        self.elementState=0; break;
                    }
                    if(info.elementKind!=2001) {
                        info = reader.invalidElement(info, 9275, 9276, 9277);
                        break;
                    }

                    if(!info.qualified) {
                        info = reader.invalidElement(info, 9275, 9276, 9277);
                        break;
                    }

                    self.elementState=0;
                    result=reader.setupElement(2001, transform.extensionListElement);
                }
                break;
            default:
                // Any other state is reset to 0.
                reader.levels[reader.elementLevel].elementState=0;
            }
        }
        return result;
    }

}
