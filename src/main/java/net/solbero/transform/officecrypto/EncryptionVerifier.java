/*
 * Parses and rewrites a verifier block: an unsigned int, 16 salt bytes, 16 verifier bytes, another
 * unsigned int, then a hash that fills the rest of the record. read notes the start position and
 * sizes the hash from the frame's index. writeData seeks back there and writes every field in the
 * same order and width, so edits to the public fields land in place. Clones copy all three arrays,
 * so changing a copy's bytes leaves the original untouched; the record starts no children.
 */
package net.solbero.transform.officecrypto;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final class EncryptionVerifier implements Cloneable, DataWriter, RecordHandler
{
	final OfficeCryptoTransform transform;
    public long saltSize;

    public int[] salt;

    public int[] encryptedVerifier;

    public long verifierHashSize;

    public int[] encryptedVerifierHash;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long streamPosition;

    public void read(RecordCursor cursor) throws java.io.IOException
    {
        try {
            stream = cursor.frames[cursor.depth].stream;
            streamPosition = stream.getPosition();
            saltSize = stream.getUnsignedInt();
            // Both byte arrays are fixed at 16 entries, and each unsigned byte is held as an int
            // from 0 to 255.
            salt = new int[16];
            for (int i = 0; i < salt.length; ++i)
                salt[i] = stream.getUnsignedByte();
            encryptedVerifier = new int[16];
            for (int i = 0; i < encryptedVerifier.length; ++i)
                encryptedVerifier[i] = stream.getUnsignedByte();
            verifierHashSize = stream.getUnsignedInt();
            // The 40 equals the bytes already read, 4 + 16 + 16 + 4, so the hash takes the rest of
            // a record of index bytes: with index 60 it gets 20 entries. Sizes over 100000 are
            // refused before allocating.
            if((cursor.frames[cursor.depth].index - 40) > 100000) 
                throw new net.solbero.core.TransformException("Attempted to allocate an array of " + (cursor.frames[cursor.depth].index - 40) + " items. The limit is 100000 items");
            encryptedVerifierHash = new int[cursor.frames[cursor.depth].index - 40];
            for (int i = 0; i < encryptedVerifierHash.length; ++i)
                encryptedVerifierHash[i] = stream.getUnsignedByte();
        } catch (java.io.IOException e)
        {
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    public final void writeData()  throws java.io.IOException
    {
        // Needs a prior read and a writable stream; the layout written is identical to the one
        // read, so the block keeps its length.
        stream.setPosition(streamPosition);
        ((WritableStream)stream).putUnsignedInt(saltSize);
        for (int i = 0; i < salt.length; ++i)
            ((WritableStream)stream).putUnsignedByte((short)salt[i]);
        for (int i = 0; i < encryptedVerifier.length; ++i)
            ((WritableStream)stream).putUnsignedByte((short)encryptedVerifier[i]);
        ((WritableStream)stream).putUnsignedInt(verifierHashSize);
        for (int i = 0; i < encryptedVerifierHash.length; ++i)
            ((WritableStream)stream).putUnsignedByte((short)encryptedVerifierHash[i]);
          
    }


    public final Object clone()
    {
        try {
            EncryptionVerifier value = (EncryptionVerifier) super.clone();
            // Deep copy any arrays
            value.context = null;
            // Null arrays stay null in the copy.
            value.salt = (salt == null)?null:salt.clone();
            value.encryptedVerifier = (encryptedVerifier == null)?null:encryptedVerifier.clone();
            value.encryptedVerifierHash = (encryptedVerifierHash == null)?null:encryptedVerifierHash.clone();
            return value;
        }
        catch (CloneNotSupportedException e) {
            // This should not happen if Cloneable is properly implemented!
            throw new Error("Can't happen???");
        }
    }

    public EncryptionVerifier(OfficeCryptoTransform trans) {
	transform = trans;
    }
    public EncryptionVerifier() {
	transform = null;
    }



    public void complete(RecordCursor cursor) throws java.io.IOException {

    }

    public final void begin(RecordCursor cur) throws java.io.IOException {
	context = cur;
	// Requires a listener on the cursor; the offset comes from the current frame.
	cur.listener.visitEncryptionVerifier(cur.frames[cur.depth].offset, this);
    }

    public final void end(RecordCursor cur) throws java.io.IOException {
	context = cur;
	cur.listener.endEncryptionVerifier(cur.frames[cur.depth].offset);
    }



    public final int advance(RecordCursor cursor)  throws java.io.IOException
    {
        return(0);
    }

}
