/*
 * Holds three integer values for a wordml element and writes them as the attributes lat, lon and
 * rev into an ElementInfo's character buffer, recording every piece as an offset and a length into
 * that one buffer instead of as separate strings. write lays down the element name and an optional
 * prefix, then calls writeAttributes. unbind reruns writeAttributes on the cursor's current
 * element while the state is still pending. sendEvent binds the cursor and sends the start event
 * to a registered wordml handler, or else to the cursor's generic handler; sendEndEvent does the
 * same for the end. The parser field set in sendEvent is read later by unbind and resolveRef, so
 * binding must come first, and clone clears it.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

/** Complex type bound to a wordml element whose lat, lon and rev attributes are always written.
 */


public final class GeoPoint implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Null after the no-arg constructor; no method of this class reads it.
     */
    final MS2010WordWordmlTransform transform;
    @Override
    final public void readData( net.solbero.core.xml.XmlCursor parser) throws java.io.IOException{
        // Clearing pending makes a later unbind return at once without rewriting the element's
        // attributes.
        pending = false;
    }

    public GeoPoint( MS2010WordWordmlTransform t){
        transform = t;
    }

    public GeoPoint() {
        transform = null;
    }

    @Override
    public boolean isModified(){
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException{
        // only a pending element gets its attributes rewritten
        if (!pending)
            return;
        pending = false;
        net.solbero.core.xml.XmlCursor parser = this.parser;

        // The same ElementInfo, the one at the cursor's current level, serves both as the buffer
        // being written and as the namespace resolver for the prefix lookup.
        net.solbero.core.xml.ElementInfo ei = parser.levels[parser.elementLevel].element;
        net.solbero.core.xml.ElementInfo resolver = parser.levels[parser.elementLevel].element;
        // ei.buf is the buffer writeAttributes appends to, so this call must stay ahead of it.
        parser.protectBuffer(ei.buf);
        // The cursor itself is passed as the TransformLookup.
        writeAttributes( parser, resolver, ei);
    }

    /** Sets up the element part of the buffer, then writes the attributes. */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup trans, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo injectedElement) throws java.io.IOException{
        // The name is recorded at offset 0 with a length equal to the whole buffer length after
        // the append, so the code expects the buffer to be empty once reset returns.
        injectedElement.reset();
        injectedElement.elementOffset = 0;
        injectedElement.buf.append( elementName );
        injectedElement.elementLength = injectedElement.buf.length();

        injectedElement.elementNamespace = namespace;
        // Namespaces are compared by identity. In the other branch the mapped prefix goes right
        // after the name: an 8-character name with prefix "w" gives prefixOffset 8 and
        // prefixLength 1.
        if (injectedElement.elementNamespace ==  injectedElement.defaultNamespace){
            // we are in the default namespace so no prefix needed
            injectedElement.prefixLength = 0;
        } else {
            String mapped = injectedElement.mapNamespace( injectedElement.elementNamespace, resolver);
            injectedElement.prefixOffset =  injectedElement.buf.length();
            injectedElement.buf.append( mapped);
            injectedElement.prefixLength =  injectedElement.buf.length() -  injectedElement.prefixOffset;
        }
         // write all the attributes to the buffer.
        writeAttributes( trans, resolver, injectedElement);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup trans, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo injectedElement) throws java.io.IOException{
        // Each attribute is laid out as value, then name, then prefix. From a 20-character buffer
        // with latitude 45, the value fills 20..21, "lat" fills 22..24 and the prefix starts at
        // 25.
        injectedElement.modified = true;

        StringBuffer buf;
        String defaultPrefix = null;     // looked up once, on first use
        // Restarting the count at 0 reuses AttributeInfo slots from earlier writes, and a slot is
        // allocated only when its entry is null. The attributes array needs at least three
        // entries.
        injectedElement.attributeCount = 0;
        // latitude
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // StringBuffer.append(int) writes the decimal form, so a negative value keeps its
            // minus sign.
            buf.append(latitude);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "lat");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // longitude
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            buf.append(longitude);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "lon");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // revision
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            buf.append(revision);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "rev");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
    }




    @Override
    final public Object clone(){
            try {
                // Object.clone copies every field, including transform, pending and the three
                // values. Only parser is cleared, so the clone must go through sendEvent before
                // unbind or resolveRef use it.
                GeoPoint clone = (GeoPoint) super.clone();
                   clone.parser = null; // unlink from the cursor
                return clone;
            }
            catch (CloneNotSupportedException e)
            {
                // can't happen
                throw new Error ("Can't happen???");
            }
    }


    /**
     * unbind reads pending; this class only ever clears it, in readData and unbind.
     */
    public boolean pending;
    public net.solbero.core.xml.XmlCursor  parser;
    public boolean modified;
    private boolean active = false;

    /**
     * latitude, longitude and revision have no Set flags, so writeAttributes always writes all
     * three, even when a value is 0.
     */
    public int latitude;

    public int longitude;

    public int revision;

    @Override
    public void setVariables( net.solbero.core.xml.XmlCursor b) throws java.io.IOException{
        ;
    }

    @Override
    final public void sendEvent(net.solbero.core.xml.XmlCursor parser)throws java.io.IOException{
        // Stored for unbind and resolveRef, which read this field and not a parameter.
        this.parser = parser;
        net.solbero.core.xml.ParseState ps;
        ps = parser.levels[parser.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler;
        nsHandler = parser.getEventHandler( net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
        // A registered wordml handler receives this state object with the start and is remembered
        // on the level's ParseState. Otherwise the cursor's generic handler sees only the
        // ElementInfo.
        if ( nsHandler != null) {
            ((WordmlEventHandler) nsHandler).startChild(
                 ps.elementId, ps.element, this);
            ps.namespaceHandler = nsHandler;
        }
        else {
            parser.eventHandler.startElement( ps.element);
        }
    }

    @Override
    final public void sendEndEvent(net.solbero.core.xml.XmlCursor parser)throws java.io.IOException{
        net.solbero.core.xml.ParseState ps;
        ps = parser.levels[parser.elementLevel];
        net.solbero.core.xml.ElementEventListener nsHandler;
        nsHandler = parser.getEventHandler( net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
        // Same dispatch as sendEvent, but the handler is looked up again instead of being read
        // back from ps.namespaceHandler.
        if ( nsHandler != null) {
            ((WordmlEventHandler) nsHandler).endGeoPoint(
                 ps.elementId, ps.element);
        }
        else {
            parser.eventHandler.endElement( ps.element);
        }
    }

    @Override
    public boolean resolveRef( net.solbero.core.xml.XmlCursor parser, int idxType, net.solbero.core.xml.StreamState prevState) throws java.io.IOException {
        // reactivates the cursor this element was bound to, not the one passed in
        net.solbero.core.xml.XmlCursor current = this.parser;
        // The result is always false, and none of the parameters are read.
        boolean result = false;
        this.parser = current;
        this.parser.makeActive();
        return result;
    }


    @Override
    final public int moveNextChild(net.solbero.core.xml.XmlCursor parser) throws java.io.IOException{
        net.solbero.core.xml.ParseState ps;
        // Checks the parent level, one below elementLevel. The end is read only when that parent
        // is not empty and the level is above 2; the method always returns 0.
        ps = parser.levels[parser.elementLevel-1];
        if ( !ps.element.elementEmpty && parser.elementLevel > 2){
            parser.readElementEnd(false);
        }
        return 0;
    }
}
