package net.solbero;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

/**
 * Character stream over a random access reader that hands out tokens from a
 * small ring of reused token instances.
 */
public class TokenManager implements CharStream {

    // Ring of tokens that we are handling.
    int currentIndex = -1;
    /**
     * Five slots reused in rotation, so a token handed out is overwritten five getCurrentToken
     * calls later; callers must not hold one longer than that.
     */
    Token tokenRing[] = new Token[5];
    // The current token stream.
    RandomAccessReader stream;
    // Start position of the current token (within the stream).
    long tokenStart;
    // Length of the current (partial) token.
    int tokenLength;
    // The first character of the characters read.
    char firstChar;
    
    /**
     * Search back through the tokens we've handed out looking for a token
     * that starts before the provided position.
     * 
     * @param position The position in the stream that we want to start before.
     * @return The first token found (searching back from the current one) that
     * starts before the given position, or null if there is none.
     */
    public Token lookBack(long position)
    {
        // Starts at -1 until the first token is handed out, so the loop is skipped and null is
        // returned.
        int startIndex = currentIndex;
        while ((startIndex >= 0) &&
               (tokenRing[startIndex].position >= position))
        {
            // Walks backwards with wrap-around; after a full lap back to currentIndex every slot
            // starts at or after position, so there is no match.
            startIndex--;
            if (startIndex == -1)
                startIndex = tokenRing.length - 1;
            if (startIndex == currentIndex)
                return null;
        }
        return (startIndex >= 0) ? tokenRing[startIndex] : null;
    }

    /**
     * Initialize a tokenManager reading from the given stream. Note that
     * this is not marked synchronized so it is the creators responsability
     * to ensure this.
     * 
     * @param reader Stream to read characters from
     */
    public TokenManager(RandomAccessReader reader)
    {
        stream = reader;
        int i;
        for (i = 0; i < tokenRing.length; i++)
            tokenRing[i] = new Token();
    }
 
    @Override
    public void setStream(RandomAccessReader reader)
    {
        stream = reader;
        tokenStart = 0;
        tokenLength = 0;
    }
    
    @Override
    public RandomAccessReader getStream()
    {
        return stream;
    }
    
    /**
     * @return Next character from the stream.
     * @throws IOException General IO problem occured.
     */
    @Override
    public char readChar()
        throws IOException
    {
        char c = (char) stream.getByte();
        tokenLength++;
        return c;
    }

    /**
     * Read the next character without moving the stream position.
     */
    public char peekChar()
        throws IOException
    {
        // Restores the position afterwards, and tokenLength is not touched, so a peek never
        // becomes part of the token.
        long position = stream.getPosition();
        char c = (char) stream.getByte();
        stream.setPosition(position);
        return c; 
    }
    
    @Override
    public Token getCurrentToken(int kind) {
        Token e;
        // Advance before filling, so currentIndex always names the token most recently returned,
        // which lookBack starts from.
        currentIndex++;
        if (currentIndex == tokenRing.length)
            currentIndex = 0;
        e = tokenRing[currentIndex];

        // Every field is reset because the slot still holds the values of the token handed out
        // five calls earlier.
        e.next = null;
        e.kind = kind;
        
        e.setStream(stream);
        // One byte per character with a pass-through char map matches readChar, which widens each
        // byte to a char unchanged.
        e.setCodeUnitSize(1);
        e.setCodeUnitCount(tokenLength);
        e.setCharMap(CharMaps.PassThrough);
        e.setOffset(tokenStart);
        e.position = tokenStart;
        e.length = tokenLength;
        e.image = null;
        e.first = firstChar;
        
        return e;
    }

    /**
     * @return Column number in input stream of last read character or 0.
     */
    @Override
    public int getColumn()
    {
        return 0;
    }

    /**
     * @return Line number in input stream of last read character or 0.
     */
    @Override
    public int getLine()
    {
        return 0;
    }

    /**
     * @return Column number in input stream following the characters.
     */
    @Override
    public int getEndColumn()
    {
        return 0;
    }

    /**
     * @return Line number in input stream following the characters.
     */
    @Override
    public int getEndLine()
    {
        return 0;
    }

    /**
     * @return Column number in input stream where the characters started.
     */
    @Override
    public int getBeginColumn()
    {
        return 0;
    }

    /**
     * @return Line number in input stream where the characters started.
     */
    @Override
    public int getBeginLine()
    {
        return 0;
    }
    
    @Override
    public long getPosition()
    {
        return tokenStart;
    }
    
    @Override
    public int getLength()
    {
        return tokenLength;
    }
    /**
     * Backup one (or more) character(s) so that they are rescanned.
     * 
     * @param count Number of characters to backup.
     */
    @Override
    public void backup(int count)
    {
        try
        {
            stream.skip(-count);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The length shrinks even if the skip failed, so after an IOException tokenLength and the
        // stream position disagree.
        tokenLength -= count;
    }
    
    /**
     * Mark the start of a new token and read its first character.
     * 
     * @return The character at the given position.
     */
    @Override
    public char BeginToken()
        throws IOException
    {
        // firstChar is cleared before the read so a failing readChar leaves no character of the
        // previous token behind.
        tokenStart = stream.getPosition();
        firstChar = (char) 0;
        tokenLength = 0;
        firstChar = readChar();
        return firstChar;
    }
    
    /**
     * Request the string formed by the current token.
     * 
     * @return Token's character sequence as a java string.
     */
    @Override
    public String GetImage()
    {
        try
        {
            long curPosition = stream.getPosition();
            // The array is sized from the distance moved in the stream, but only tokenLength
            // entries are filled.
            char[] tokenImage = new char[(int)(curPosition - tokenStart)];
            stream.setPosition(tokenStart);
            for (int i = 0; i < tokenLength; i++)
            {
                tokenImage[i] = (char) stream.getByte();
            }
            // The reader is put back where scanning stopped so the image can be taken in the
            // middle of a scan.
            stream.setPosition(curPosition);
            return new String(tokenImage);
        }
        catch (IOException e)
        {
        }
        return "Error in GetImage method";
    }

    /**
     * Request the characters that end at the current stream position.
     * 
     * @param matchSize
     *            Number of characters to read.
     * @return The last matchSize characters read.
     */
    @Override
    public char[] GetSuffix(int matchSize)
    {
        char[] retval = new char[matchSize];
        try
        {
            long curPosition = stream.getPosition();
            // Example: at position 20 with matchSize 3, bytes 17, 18 and 19 are returned and the
            // position goes back to 20.
            stream.setPosition(curPosition - matchSize);
            for (int i = 0; i < retval.length; i++)
            {
                retval[i] = (char) stream.getByte();
            }
            stream.setPosition(curPosition);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return retval;
    }

    /**
     * Nothing to release for this implementation.
     */
    @Override
    public void Done() {}
}
