/*
 * Reads and writes a fixed record of eight single-byte fields at the current frame's position.
 * read remembers where it started, then takes four bytes as signed into the byte fields and four
 * through getUnsignedByte into the short fields, in the order byte0, byte1, short0, short1, byte2,
 * short2, short3, byte3. writeData seeks back to that start and writes the same eight values in
 * the same order. step returns 0, so the record has no children and the visitor sees only its
 * enter and leave calls.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

//----------------------------------------------------------------------------
public final class MixedHeaderRecord implements Cloneable, DataWriter, TtfStep
    {
    //------------------------------------------------------------------------
    final TtfTransform transform;
    /**
     * Signed byte fields hold raw bytes as Java bytes, so a stored value above 127 shows as
     * negative.
     */
    public byte byte0 = 0;
    public byte byte1 = 0;
    /**
     * The short fields receive getUnsignedByte results, and writeData sends them back through
     * putUnsignedByte.
     */
    public short short0 = 0;
    public short short1 = 0;
    public byte byte2 = 0;
    public short short2 = 0;
    public short short3 = 0;
    public byte byte3 = 0;
    public ParseContext parser;

    public RandomAccessReader stream;
    public long startPosition = 0;

    //------------------------------------------------------------------------
    public MixedHeaderRecord(TtfTransform transform)
        {
        this.transform = transform;
        }

    //------------------------------------------------------------------------
    public MixedHeaderRecord()
        {
        transform = null;
        }

    //------------------------------------------------------------------------
    @Override
    public final void read(ParseContext parser) throws IOException
        {
        try 
        {
        stream = parser.frames[parser.depth].stream;

        // startPosition pins where writeData must restart; the record has no length field, so its
        // size follows from the eight reads below.
        startPosition = stream.getPosition();
        byte0 = stream.getByte();
        byte1 = stream.getByte();
        short0 = stream.getUnsignedByte();
        short1 = stream.getUnsignedByte();
        byte2 = stream.getByte();
        short2 = stream.getUnsignedByte();
        short3 = stream.getUnsignedByte();
        byte3 = stream.getByte();

        }
        catch (IOException e)
            {
            throw new TransformException(parser.toString(), e);
            }
        }

    //------------------------------------------------------------------------
    @Override
    public final void writeData() throws IOException
        {
        // The write order must stay identical to read, since nothing but position separates the
        // fields. The casts need the stream captured by read to be a WritableStream.
        stream.setPosition(startPosition);
        ((WritableStream)stream).putByte(byte0);
        ((WritableStream)stream).putByte(byte1);
        ((WritableStream)stream).putUnsignedByte(short0);
        ((WritableStream)stream).putUnsignedByte(short1);
        ((WritableStream)stream).putByte(byte2);
        ((WritableStream)stream).putUnsignedByte(short2);
        ((WritableStream)stream).putUnsignedByte(short3);
        ((WritableStream)stream).putByte(byte3);
        }

    //------------------------------------------------------------------------
    @Override
    public final Object clone()
        {
        try
            {
            // Shallow copy
            final MixedHeaderRecord other = (MixedHeaderRecord)super.clone();
            // A copy shares the stream reference but is detached from the parser until enter or
            // leave sets it again.
            other.parser = null;
            return other;
            }
        catch (CloneNotSupportedException e)
            {
            throw new Error("Can't happen???");
            }
        }

    //------------------------------------------------------------------------
    @Override
    public void assignVariable(ParseContext parser) throws IOException
        {
        }

    //------------------------------------------------------------------------
    @Override
    public final void enter(ParseContext parser) throws IOException
        {
        this.parser = parser;
        // There is no null check on the visitor, so a visitor is required while these records are
        // entered.
        parser.visitor.visit(parser.frames[parser.depth].stepIndex, this);
        }

    //------------------------------------------------------------------------
    @Override
    public final void leave(ParseContext parser) throws IOException
        {
        this.parser = parser;
        parser.visitor.leaveMixedHeaderRecord(parser.frames[parser.depth].stepIndex);
        }

    //------------------------------------------------------------------------
    @Override
    public final int step(ParseContext parser) throws IOException
        {
        return 0;
        }
    }
