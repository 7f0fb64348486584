/*
 * Binds the drawing-main element that carries a script attribute and a typeface attribute.
 * sendEvent stores the streaming cursor and dispatches the element to the namespace handler or to
 * the generic start event. unbind and write serialise both fields as attribute entries in an
 * ElementInfo buffer. The element takes no children: moveNextChild only consumes its end.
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

public final class ScriptTypefaceElement implements Cloneable, CursorState {
    final DrawingMainTransform transform;
    public boolean modified;
    public boolean active;
    private boolean initialized=false;

    // Attributes:
    public String script;
    public String typeface;

    // Internals:
    public XmlCursor reader;

    public ScriptTypefaceElement(DrawingMainTransform transform) {
        this.transform=transform;
    }

    public ScriptTypefaceElement() {
        this.transform=null;
    }


    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Clearing active resets the per-element decoded state for the next element.
        this.active=false;
    }

    @Override
    public boolean isModified() { return modified; }


    @Override
    public final void unbind() throws IOException {
        // Writes back only while active; clearing active first makes a repeated call do nothing.
        if(!active) return;
        this.active=false;
        XmlCursor cursor=this.reader;
        ParseState self=cursor.levels[cursor.elementLevel];
        ElementInfo info = self.element;
        ElementInfo elementInfo =cursor.levels[cursor.elementLevel].element;
        // The element's buffer is protected before writeAttributes appends to it.
        cursor.protectBuffer(info.buf);

        writeAttributes(cursor, elementInfo, info);
    }

    @Override
    public final void write(TransformLookup table, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo info) throws IOException {
        // Rebuilds the element with its name at offset 0, followed by a prefix unless the
        // namespace is the default one, compared by identity.
        info.reset();
        info.elementOffset=0;
        info.buf.append(name);
        info.elementLength=info.buf.length();
        info.elementNamespace=ns;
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
     * Always writes both attributes, each value before its name, reusing entry slots from index 0.
     * For example, on a buffer of length 10 with script x: the value x sits at 10 with length 1,
     * and the name script at 11 with length 6. A null field gives an empty value.
     */
    public final void writeAttributes(TransformLookup table, NamespaceResolver resolver, ElementInfo info) throws IOException {
        info.modified=true;
        ElementInfo.AttributeInfo entry;
        XmlNamespace ns=null;
        info.attributeCount=0;
        if(info.attributes[info.attributeCount]==null)
            info.attributes[info.attributeCount]=info.newAttribute();
        entry=info.attributes[info.attributeCount++];
        // Kind 0, no prefix and unknownNamespace mark the attribute as unprefixed.
        entry.kind=0;
        StringBuffer buf=info.buf;
        entry.valueOffset=buf.length();
        if(script!=null) buf.append(script);
        entry.valueLength=buf.length()-entry.valueOffset;
        entry.nameOffset=buf.length();
        buf.append("script");
        entry.nameLength=buf.length()-entry.nameOffset;
        entry.prefixLength=0;
        entry.namespace=XmlNamespace.unknownNamespace;

        if(info.attributes[info.attributeCount]==null)
            info.attributes[info.attributeCount]=info.newAttribute();
        entry=info.attributes[info.attributeCount++];
        entry.kind=0;
        buf=info.buf;
        entry.valueOffset=buf.length();
        if(typeface!=null) buf.append(typeface);
        entry.valueLength=buf.length()-entry.valueOffset;
        entry.nameOffset=buf.length();
        buf.append("typeface");
        entry.nameLength=buf.length()-entry.nameOffset;
        entry.prefixLength=0;
        entry.namespace=XmlNamespace.unknownNamespace;
    }


    @Override
    public final Object clone() {
        try {
            ScriptTypefaceElement clone=(ScriptTypefaceElement)super.clone();
            // The copy shares all other fields but has no cursor until sendEvent binds one.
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
        // unbind and resolveRef use this stored cursor, so it must be set first.
        this.reader=reader;
        ParseState self=reader.levels[reader.elementLevel];
        ElementEventListener nodeHandler=reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(nodeHandler!=null) {
            ((DrawingMainHandler)nodeHandler).handle(self.elementId,self.element,this);
            // The handler is kept on the parse level for this element.
            self.namespaceHandler=nodeHandler;
        }
        else
            reader.eventHandler.startElement(self.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState self=reader.levels[reader.elementLevel];
        ElementEventListener nodeHandler=reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // At the end of the element the handler's enterScriptTypefaceElement receives it;
        // otherwise the generic endElement is raised.
        if(nodeHandler!=null) {
            ((DrawingMainHandler)nodeHandler).enterScriptTypefaceElement(self.elementId,self.element);
        }

    else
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
    // No children are accepted: when the level below is not empty and nesting is deeper than two,
    // everything up to the element's end is read and skipped. It always returns 0.
    if(!reader.levels[reader.elementLevel-1].element.elementEmpty && reader.elementLevel>2)
        reader.readElementEnd(false);
    return 0;
}

}
