package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.ElementHandler;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlContext;
import net.solbero.core.xml.XmlElement;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlReader;
import net.solbero.core.xml.XmlReference;

/**
 * Element handler for an extension list. It has no attributes, and its content is skipped rather
 * than parsed.
 */
public final class ExtensionListHandler implements Cloneable, ElementHandler {
    @Override
    public final void write(XmlContext context, NamespaceResolver resolver, XmlNamespace namespace, String name, XmlElement outputElement) throws IOException {
        outputElement.reset();
        outputElement.elementOffset = 0;
        outputElement.buf.append(name);
        outputElement.elementLength = outputElement.buf.length();
        outputElement.elementNamespace = namespace;
        // An element in the default namespace gets no prefix. Any other namespace gets a prefix
        // appended after the name.
        if( outputElement.elementNamespace == outputElement.defaultNamespace) {
            outputElement.prefixLength = 0;
        } else {
            String prefix = outputElement.mapNamespace(
                outputElement.elementNamespace, resolver);
            outputElement.prefixOffset = outputElement.buf.length();
            outputElement.buf.append( prefix);
            outputElement.prefixLength = outputElement.buf.length() - 
                outputElement.prefixOffset;
        }
        this.writeAttributes( context, resolver, outputElement);
    }
    private boolean flag = false;
    final MsooxPresentationTransform transform;
    public boolean loaded;
    public boolean modified;
    public net.solbero.core.xml.XmlReader reader;
    /**
     * Constructor.
     *
     * @param transform parent transform
     */    
    public ExtensionListHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Constructor without a parent transform.
     */
    public ExtensionListHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlReader reader) 
              throws IOException {
        loaded = false;
        //No Attributes
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        // Writes back only while bound; the handler clears loaded first, so unbind does nothing
        // when repeated.
        if( !loaded) return;
        loaded = false;
        XmlReader reader = this.reader;
        XmlElement element = 
            reader.levels[reader.elementLevel].element;
        XmlElement currentElement = 
            reader.levels[reader.elementLevel].element;
        reader.protectBuffer( element.buf);
        this.writeAttributes( reader, currentElement, element);
    }
    
    public final void writeAttributes(XmlContext context, NamespaceResolver resolver, 
                               XmlElement outputElement) throws IOException {
        outputElement.modified = true;
        net.solbero.core.xml.XmlElement.AttributeInfo attribute = null;
        // The element has no attributes, so the output attribute list is left empty.
        outputElement.attributeCount = 0;
    }
    @Override
    public final Object clone() {
        try {
            ExtensionListHandler variant = 
                (ExtensionListHandler)super.clone();
                // Clones start unbound; sendEvent supplies the reader.
                variant.reader = null;
            return variant;
        } catch( CloneNotSupportedException x) {
            throw new Error( "Can't happen???");
        }
    }
    
    @Override
    public void setVariables(XmlReader reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlReader reader) throws IOException {
        this.reader = reader;
        net.solbero.core.xml.XmlLevel level = reader.levels[
            reader.elementLevel];
        net.solbero.core.xml.NamespaceEventHandler namespaceEventHandler = reader.getEventHandler(
            XmlNamespace.openxml_presentation);
        // The typed event goes to the presentation handler if one is registered; otherwise the
        // generic start event is sent.
        if( namespaceEventHandler != null) {
        ((PresentationHandler)namespaceEventHandler).startExtensionList( 
            level.elementId, level.element, this);
            level.namespaceHandler = namespaceEventHandler;
        } else {
              reader.eventHandler.startElement( 
                  level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlReader reader) throws IOException {
        net.solbero.core.xml.XmlLevel level = reader.levels[
            reader.elementLevel];
        net.solbero.core.xml.NamespaceEventHandler namespaceEventHandler = reader.getEventHandler(
            XmlNamespace.openxml_presentation);
        if( namespaceEventHandler != null) {
        ((PresentationHandler)namespaceEventHandler).endExtensionList( 
            level.elementId, level.element);
        } else {
              reader.eventHandler.endElement( 
                  level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlReader reader, int id, XmlReference attribute) throws IOException {
        XmlReader activeReader = this.reader;
        boolean resolved = false;
        this.reader = activeReader;
        // Reactivates the bound reader; this handler never resolves references.
        this.reader.makeActive();
        return resolved;
    }
    
    @Override
    public final int moveNextChild(XmlReader reader) throws IOException {
        // skip the content of this element
        if(reader.levels[reader.elementLevel-1].element.elementEmpty) {
            return 0;
        }
        // The remaining content is skipped to the element end only when deeper than level 2.
        // Returning 0 always reports no children.
        if(reader.elementLevel > 2) {
            reader.readElementEnd( false);
        }
        return 0;
    }
}
