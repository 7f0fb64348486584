/*
 * Decrypts a stream with the RC4 stream cipher. setKey copies the key and runs the key schedule,
 * readShortSlow, to fill the 256-byte permutation. sequentialRead then makes one keystream byte
 * per source byte and XORs the two into the target. The permutation and both indexes carry over
 * between calls, so successive reads continue one keystream. sequentialReset rewinds the source
 * and reruns the schedule to restart the keystream, so a key must be set before any read or reset.
 */
package net.solbero.transform.rc4;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.api.options.ObjectOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.OptionSet;
import net.solbero.core.BufferedSeekableStream;
import net.solbero.core.ParameterizedTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamProducingTransform;

public class Rc4DecodeTransform extends BufferedSeekableStream implements ParameterizedTransform,
        StreamConsumingTransform, StreamProducingTransform {
    public final static class Rc4Parameters extends OptionContainer {

        @Override
        public OptionContainer[] getAllContainers() {
            return null;
        }

        private Rc4Parameters() {
            super("RC4 decode parameters");
        }

        public static final byte[] defaultKey = new byte[0];

        public static final ObjectOption cryptoKey = createObjectOption("Crypto Key", 0,
                "CryptKey", "Crypto Key", "Crypto Key", true,
                true, defaultKey.getClass());

        private final static Option[] allOptions = {cryptoKey};

        @Override
        public Option[] getAllOptions() {
            return allOptions;
        }

        @Override
        public Option mapOptionId(String key) {
            return null;
        }

        @Override
        public Option mapOptionId(int binId) {
            return null;
        }
    }

    private ParentedTransform parentTransform;

    private RandomAccessReader sourceStream;

    /**
     * The permutation and the two indexes together mark the position in the keystream. They must
     * advance exactly once per decrypted byte.
     */
    private byte[] keyState = new byte[256];
    private int indexI;
    private int indexJ;

    boolean initialized;

    byte[] key;


    public Rc4DecodeTransform(ParentedTransform parent) throws IOException {
        super();
        parentTransform = parent;
    }

    /*
    Configures decode using the given option set
     */
    public void setParameters(OptionSet streamParameters) {
        setKey((byte[])streamParameters.getOption(Rc4Parameters.cryptoKey));
    }

    @Override
    public void setSource(RandomAccessReader source) throws IOException {
        sourceStream=source;
        sourceStream.setPosition(0);
        setBigByteOrder(false);
    }

    public RandomAccessReader getParentStream() {
        return sourceStream;
    }

    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    @Override
    public RandomAccessReader getSink() throws IOException {
        return this;
    }

    public void setKey(byte[] keyBytes) {
        // The key is copied, so later changes to the caller's array leave it unchanged. The
        // schedule then runs at once.
        key = new byte[keyBytes.length];
        System.arraycopy(keyBytes, 0, key, 0, keyBytes.length);
        readShortSlow();
    }

    public void close() throws IOException {
        super.close();
    }

    private long streamPosition;


    @Override
    public boolean sequentialRead(ByteBuffer target) throws IOException {
        int readCount = 0;
        // Restores the offset saved by the previous call.
        sourceStream.setPosition(streamPosition);
        try {
            byte temp;
            while (target.hasRemaining()) {
                // One keystream step: i advances, S[i] is added to j, the two entries swap, and
                // the output is S[(S[i]+S[j]) mod 256]. The & 0xFF masks turn the signed bytes
                // into indexes from 0 to 255.
                indexI = (indexI + 1) & 0xFF;
                indexJ = (keyState[indexI] + indexJ) & 0xFF;
                temp = keyState[indexI];
                keyState[indexI] = keyState[indexJ];
                keyState[indexJ] = temp;
                target.put((byte) (sourceStream.getByte() ^ keyState[(keyState[indexI]
                        + keyState[indexJ]) & 0xFF]));
                ++readCount;
            }
        } catch (EOFException e) {
            streamPosition = sourceStream.getPosition();
            return (readCount != 0);
        }
        streamPosition = sourceStream.getPosition();
        return true;
    }

    @Override
    public void sequentialReset() throws IOException {
        sourceStream.setPosition(0);
        streamPosition = 0;
        readShortSlow();
    }

    /**
     * Key schedule: start from the identity permutation, then make 256 swaps where j gains the key
     * byte plus S[i]. iterate cycles through the key, so a 5-byte key is used as bytes 0 to 4
     * repeated. The mask gives the same result for signed bytes as for unsigned ones.
     */
    private void readShortSlow() {

        initialized = false;

        int j = 0;
        int iterate = 0;
        indexI = 0;
        indexJ = 0;
        for (int i = 0; i < 256; ++i) {
            keyState[i] = (byte) i;
        }
        for (int i = 0; i < 256; ++i) {
            j = (key[iterate] + keyState[i] + j) & 0xFF;
            byte swap = keyState[i];
            keyState[i] = keyState[j];
            keyState[j] = swap;
            iterate = (iterate + 1) % key.length;
        }
    }
}
