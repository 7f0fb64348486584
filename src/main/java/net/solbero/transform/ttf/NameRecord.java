package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.RandomAccessWriter;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class NameRecord implements Cloneable, TtfStep, DataWriter {

    final TtfTransform transform;

    public int platformId;
    public int encodingId;
    public int languageId;
    public int nameId;
    public int valueLength;
    public int valueOffset;
    public long recordPosition;
    public long valuePosition;
    public EncodedString value;

    public RandomAccessReader stream;
    public ParseContext state;

    @Override
    public void assignVariable(ParseContext state) throws IOException {
    }

    public NameRecord(TtfTransform transform) {
        this.transform = transform;
    }
    
    public NameRecord() {
        this.transform = null;
    }
    
    @Override
    public final Object clone() {
    
        try { 
            NameRecord t= (NameRecord) super.clone();
            t.state = null;
            return t;
        }
    
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void enter(ParseContext state) throws IOException {
        this.state = state;
        state.visitor.beginElement(state.oldFrames[state.depth].cursor, this);
    }

    @Override
    public final void leave(ParseContext state) throws IOException {
        this.state = state;
        state.visitor.endNameRecord(state.oldFrames[state.depth].cursor);
    }


    @Override
    public final int step(ParseContext state) throws IOException {
        state.oldFrames[state.depth - 1].reader.setPosition(state.oldFrames[state.depth - 1].startPosition + 12L);
        return 0;
    }

    @Override
    public final void read(ParseContext state) throws IOException {

        try {
            stream = state.oldFrames[state.depth].reader;
            recordPosition = stream.getPosition();
            platformId = stream.getUnsignedShort();
            encodingId = stream.getUnsignedShort();
            languageId = stream.getUnsignedShort();
            nameId = stream.getUnsignedShort();
            valueLength = stream.getUnsignedShort();
            valueOffset = stream.getUnsignedShort();
            valuePosition = ((NameTableHeader)state.oldFrames[state.depth - 1].handler).getNameTableOffset(state, state.depth - 1) + valueOffset;

            stream.setPosition(valuePosition);
            value = new EncodedString(stream, stream.getPosition(), valueLength, 1, CharMaps.CODEPAGE_1252);

            }
        catch (IOException e) {
            throw new TransformException(state.toString(), e);
            }
        }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(recordPosition);

        ((RandomAccessWriter) stream).putUnsignedShort(platformId);
        ((RandomAccessWriter) stream).putUnsignedShort(encodingId);
        ((RandomAccessWriter) stream).putUnsignedShort(languageId);
        ((RandomAccessWriter) stream).putUnsignedShort(nameId);
        ((RandomAccessWriter) stream).putUnsignedShort(valueLength);
        ((RandomAccessWriter) stream).putUnsignedShort(valueOffset);

        stream.setPosition(valuePosition);
        value.write((RandomAccessWriter) stream);
    }

}
