/*
 * Holds up to thirteen optional wordml attribute values, each paired with a Set flag, and writes
 * only the flagged ones into an ElementInfo's buffer as offset and length records. write lays down
 * the element name and an optional prefix, then calls writeAttributes. unbind reruns
 * writeAttributes on the cursor's current element while the state is still pending. sendEvent
 * binds the cursor and hands the start event, with this object, to a registered wordml handler, or
 * else to the cursor's generic handler; sendEndEvent mirrors this for the end. The parser field
 * set in sendEvent is read later by unbind and resolveRef, so binding must come first, and clone
 * clears it.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

/** Complex type bound to a wordml element; each attribute is written only when its Set flag is on.
 *
 */


public final class ShadowEffect implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Null after the no-arg constructor. writeAttributes reaches through it only for the alignment
     * attribute, so alignmentSet must stay off unless the transform-taking constructor was used.
     */
    final MS2010WordWordmlTransform transform;
    @Override
    final public void readData( net.solbero.core.xml.XmlCursor parser) throws java.io.IOException{
        // Clearing pending makes a later unbind return without rewriting attributes.
        pending = false;
    }

    public ShadowEffect( MS2010WordWordmlTransform t){
        transform = t;
    }

    public ShadowEffect() {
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

        // ei and resolver are the same ElementInfo for the current level, which is the element this
        // state was bound to.
        net.solbero.core.xml.ElementInfo ei = parser.levels[parser.elementLevel].element;
        net.solbero.core.xml.ElementInfo resolver = parser.levels[parser.elementLevel].element;
        // ei.buf is the buffer writeAttributes appends to, so this call must stay ahead of it.
        parser.protectBuffer(ei.buf);
        // The cursor itself serves as the TransformLookup here.
        writeAttributes( parser, resolver, ei);
    }

    /** Sets up the element part of the buffer, then writes the attributes. */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup trans, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo injectedElement) throws java.io.IOException{
        // The name is recorded at offset 0 with a length equal to the buffer length after the
        // append, so the code expects reset to leave the buffer empty.
        injectedElement.reset();
        injectedElement.elementOffset = 0;
        injectedElement.buf.append( elementName );
        injectedElement.elementLength = injectedElement.buf.length();

        injectedElement.elementNamespace = namespace;
        // Namespaces are compared by identity. In the other branch the mapped prefix follows the
        // name: a 12-character name with prefix "w" gives prefixOffset 12 and prefixLength 1.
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
        // Attributes are written in a fixed order, blurRad first and algn last, whatever order the
        // flags were set in. Each takes the next free slot: with only distanceSet and scaleXSet
        // on, dist takes slot 0, sx takes slot 1 and attributeCount ends at 2.
        injectedElement.modified = true;

        StringBuffer buf;
        String defaultPrefix = null;     // looked up once, on first use
        // Restarting at 0 overwrites slots from a previous write. This method does not clear
        // entries past the new count; they simply fall outside attributeCount. The attributes
        // array needs as many entries as there are Set flags on, up to 13.
        injectedElement.attributeCount = 0;
        // blurRadius

        if ( blurRadiusSet){
            // Each block stores value, then name, then prefix in one buffer. From a 12-character
            // buffer, blurRadius 5000 fills 12..15, "blurRad" fills 16..22 and the prefix starts
            // at 23.
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            // A slot is allocated only when its entry is null, so repeated writes reuse the same
            // AttributeInfo objects.
            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // StringBuffer.append(long) writes the decimal form.
            buf.append(blurRadius);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "blurRad");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                // The resolver is queried on the first flagged attribute; if no flag is on, it is
                // never queried.
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // start Angle
        if ( startAngleSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // With startAngleSet on and a null value, the attribute is still written with an empty
            // value: valueLength comes out 0 and the name starts at valueOffset.
            if (startAngle != null) {
                buf.append(startAngle);
            }
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "stA");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // start Position
        if ( startPositionSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // Same rule as stA: a null value with the flag on yields an empty stPos attribute.
            if (startPosition != null) {
                buf.append(startPosition);
            }
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "stPos");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // end Angle
        if ( endAngleSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // A null endAngle with its flag on yields an empty endA attribute.
            if (endAngle != null) {
                buf.append(endAngle);
            }
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "endA");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // end Position
        if ( endPositionSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // A null endPosition with its flag on yields an empty endPos attribute.
            if (endPosition != null) {
                buf.append(endPosition);
            }
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "endPos");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // distance
        if ( distanceSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // distance is a long and is appended in decimal.
            buf.append(distance);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "dist");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // direction
        if ( directionSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // direction is a plain int appended in decimal, with no enumeration mapping, unlike
            // alignment.
            buf.append(direction);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "dir");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // fadeDirection
        if ( fadeDirectionSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // fadeDirection is also appended as a decimal int.
            buf.append(fadeDirection);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "fadeDir");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // scaleX
        if ( scaleXSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // scaleX goes through StringBufferInts.append and not StringBuffer.append. valueLength
            // is still measured from the buffer, so it covers whatever that helper appended.
            net.solbero.StringBufferInts.append(buf,scaleX);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "sx");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // scaleY
        if ( scaleYSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // Same helper as scaleX, so both scale values are formatted the same way.
            net.solbero.StringBufferInts.append(buf,scaleY);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "sy");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // skewX
        if ( skewXSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // skewX uses plain StringBuffer.append, unlike the scale values.
            buf.append(skewX);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "kx");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // skewY
        if ( skewYSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // skewY is appended in decimal like skewX.
            buf.append(skewY);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "ky");
            ai.nameLength = buf.length() - ai.nameOffset;

            if ( defaultPrefix == null){
                defaultPrefix = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml);
            }
            ai.prefixOffset = buf.length();
            buf.append( defaultPrefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = net.solbero.core.xml.XmlNamespace.ms_2010_word_wordml;
        }
        // alignment
        if ( alignmentSet){
            net.solbero.core.xml.ElementInfo.AttributeInfo ai;

            if (injectedElement.attributes [injectedElement.attributeCount] == null){
                injectedElement.attributes [injectedElement.attributeCount] = injectedElement.newAttribute();
            }
            ai =  injectedElement.attributes[ injectedElement.attributeCount];
             injectedElement.attributeCount++;

            ai.kind = 0;
            buf = injectedElement.buf;

             ai.valueOffset = buf.length();
            // The int value is turned into text through the transform's TempStream. valueLength
            // covers whatever unmapEnumeration appended.
            transform.TempStream.unmapEnumeration(buf,alignment);
            ai.valueLength = buf.length() - ai.valueOffset;

            ai.nameOffset = buf.length();
            buf.append( "algn");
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
                // Object.clone copies every value and Set flag, plus transform and pending. Only
                // parser is cleared, so the clone must go through sendEvent before unbind or
                // resolveRef use it.
                ShadowEffect clone = (ShadowEffect) super.clone();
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
     * Primitive values have no unset state, so the paired flag alone decides whether
     * writeAttributes writes the attribute; a 0 with its flag on is still written.
     */
    public long blurRadius;
    public boolean blurRadiusSet;

    public String startAngle; // null does not mean not set!!!
    public boolean startAngleSet;

    public String startPosition; // null does not mean not set!!!
    public boolean startPositionSet;

    public String endAngle; // null does not mean not set!!!
    public boolean endAngleSet;

    public String endPosition; // null does not mean not set!!!
    public boolean endPositionSet;

    public long distance;
    public boolean distanceSet;

    public int direction;
    public boolean directionSet;

    public int fadeDirection;
    public boolean fadeDirectionSet;

    public int scaleX;
    public boolean scaleXSet;

    public int scaleY;
    public boolean scaleYSet;

    public int skewX;
    public boolean skewXSet;

    public int skewY;
    public boolean skewYSet;

    public int alignment; // enumeration value, written through the transform's mapping
    public boolean alignmentSet;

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
        // from ps.namespaceHandler.
        if ( nsHandler != null) {
            ((WordmlEventHandler) nsHandler).endShadowEffect(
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
