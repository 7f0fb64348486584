package net.solbero;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;

    /**
     * <p>Source of characters for tokenizing. Tokens are slices of the
     * underlying stream (an offset and a length) rather than new strings
     * for every token.</p>
     * 
     * <p>The getCurrentToken method hands back reused token instances
     * describing the characters read since the last BeginToken call.</p>
     */
    public interface CharStream 
    {
        /**
         * Read the next character in the current stream.
         * 
         * @return Next character read from the stream.
         * @throws IOException General i/o exception occured during the read.
         */
        char readChar()
            throws IOException;

        /**
         * @return Column number in input stream of last read character or 0.
         */
        int getColumn();

        /**
         * @return Line number in input stream of last read character or 0.
         */
        int getLine();

        /**
         * @return Column number in input stream following the characters.
         */
        int getEndColumn();

        /**
         * @return Line number in input stream following the characters.
         */
        int getEndLine();

        /**
         * @return Column number in input stream where the characters started.
         */
        int getBeginColumn();

        /**
         * @return Line number in input stream where the characters started.
         */
        int getBeginLine();
        
        /**
         * @return The position in the input stream (where the characters
         * were read from).
         */
        public long getPosition();
        
        /**
         * @return Length of the current token.
         */
        public int getLength();

        /**
         * Backup a number of characters in the input stream so that they
         * are read again.
         * 
         * @param count Number of characters to backup.
         */
        void backup(int count);

        /**
         * Mark the start of a new token and read its first character.
         * 
         * @return The character at the given position.
         */
        char BeginToken()
            throws IOException;

        /**
         * Request the string formed by the current token.
         * 
         * @return Token's character sequence as a java string.
         */
        String GetImage();

        /**
         * Request the characters that end at the current stream position.
         * 
         * @param matchSize
         *            Number of characters to return.
         * @return The last matchSize characters read.
         */
        char[] GetSuffix(int matchSize);

        /**
         * Called when reading from the current stream is finished.
         */
        void Done();

        /**
         * Switching the stream resets the token start and length in TokenManager.
         */
        void setStream(RandomAccessReader stream);
        RandomAccessReader getStream();
        
        /**
         * The returned instance may be reused by later calls; copy what must outlive it.
         */
        Token getCurrentToken(int matcherId);
    }
