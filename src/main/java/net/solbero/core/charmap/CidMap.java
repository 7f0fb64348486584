package net.solbero.core.charmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the CIDs of an Adobe character collection to Unicode. The input bytes are big-endian
 * two-byte CIDs, so a zero byte is a lead byte and not the end of the string. A CID without a
 * mapping decodes to U+FFFD.
 */
abstract class CidMap extends MBCSMap
{
    /** The chars of each CID, indexed by CID; null where the collection gives none. */
    private final String[] cidToUnicode;

    CidMap(String[] cidToUnicode)
    {
        this.cidToUnicode = cidToUnicode;
    }

    /**
     * Reads the code/value lines of a CMap resource beside this class. Each returned entry is a
     * single code with its value (bfchar, cidchar) or a first code, last code and value of the
     * first code (bfrange, cidrange), as written in the file: hexadecimal in angle brackets,
     * decimal for CIDs.
     */
    static List<String[]> readCMap(String resourceName)
    {
        List<String[]> entries = new ArrayList<>();
        try (InputStream in = CidMap.class.getResourceAsStream(resourceName))
        {
            // getResourceAsStream gives null for a missing resource; raising it here routes it
            // into the UncheckedIOException below.
            if (in == null)
                throw new IOException("missing CMap resource " + resourceName);
            BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
            boolean inMapping = false;
            for (String line = lines.readLine(); line != null; line = lines.readLine())
            {
                line = line.trim();
                // endsWith, because the keyword follows a count, as in '100 begincidrange'.
                if (line.endsWith("beginbfchar") || line.endsWith("beginbfrange")
                    || line.endsWith("begincidchar") || line.endsWith("begincidrange"))
                    inMapping = true;
                else if (line.startsWith("end"))
                    inMapping = false;
                else if (inMapping && line.startsWith("<"))
                    entries.add(line.replaceAll("[<>]", " ").trim().split("\\s+"));
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return entries;
    }

    /**
     * Builds the CID table of a CID-to-Unicode CMap (bfchar and bfrange, the value a run of
     * UTF-16 code units in hexadecimal).
     */
    static String[] readToUnicode(String resourceName)
    {
        // One slot per two-byte CID; codes in the file must be at most FFFF.
        String[] table = new String[65536];
        for (String[] entry : readCMap(resourceName))
        {
            int first = Integer.parseInt(entry[0], 16);
            int last = entry.length == 3 ? Integer.parseInt(entry[1], 16) : first;
            // Four hex digits per UTF-16 unit, e.g. '00410301' gives U+0041 U+0301; trailing
            // digits short of four are dropped.
            char[] value = new char[entry[entry.length - 1].length() / 4];
            for (int i = 0; i < value.length; i++)
                value[i] = (char) Integer.parseInt(entry[entry.length - 1].substring(4 * i, 4 * i + 4), 16);
            // A variation selector after the char only picks a glyph: the char alone is kept.
            int length = value.length;
            // The surrogate test matches U+E0100..U+E01EF, the other U+FE00..U+FE0F. E.g. U+2764
            // U+FE0F keeps U+2764.
            if (length == 3 && value[1] == 0xDB40 && value[2] >= 0xDD00 && value[2] <= 0xDDEF
                || length == 2 && value[1] >= 0xFE00 && value[1] <= 0xFE0F)
                length = 1;
            for (int cid = first; cid <= last; cid++)
            {
                table[cid] = new String(value, 0, length);
                // A range counts up in the last code unit of its value.
                value[value.length - 1]++;
            }
        }
        return table;
    }

    @Override
    public boolean isZeroLeadByte()
    {
        // Zero is a CID high byte, so getSingle(0x41) decodes the bytes 0x00 0x41.
        return true;
    }

    /**
     * A lone byte at the end of the input is left there for the next call, unless it is all the
     * input, when it decodes to U+FFFD.
     */
    @Override
    public boolean getCharsWithEvents(ByteBuffer srcPtr, CharBuffer destPtr, CharMapEvents events) throws IOException
    {
        boolean decoded = false;
        while (srcPtr.hasRemaining() && destPtr.hasRemaining())
        {
            if (srcPtr.remaining() < 2)
            {
                // A lone final byte waits for the next call once chars were produced.
                if (decoded)
                    break;
                srcPtr.get();
                destPtr.put('\uFFFD');
                return true;
            }
            int cid = (srcPtr.get(srcPtr.position()) & 0xFF) << 8 | srcPtr.get(srcPtr.position() + 1) & 0xFF;
            String chars = cid < cidToUnicode.length ? cidToUnicode[cid] : null;
            // Chars that do not fit end the call once something is decoded; for the first CID
            // getSingle writes U+FFFD instead, so every call consumes input.
            if (decoded && chars != null && chars.length() > destPtr.remaining())
                break;
            decoded = true;
            // Big-endian, whatever the order of the buffer.
            getSingle((srcPtr.get() & 0xFF) << 8 | srcPtr.get() & 0xFF, destPtr);
            if (events != null)
                events.mappedCharEvent();
        }
        return false;
    }

    /**
     * Writes the chars of the given CID, U+FFFD when the collection gives it none or when they
     * do not fit in the free space.
     */
    @Override
    public boolean getSingle(int cid, CharBuffer destPtr)
    {
        if (!destPtr.hasRemaining())
            return false;
        String chars = cid >= 0 && cid < cidToUnicode.length ? cidToUnicode[cid] : null;
        if (chars == null || chars.length() > destPtr.remaining())
            destPtr.put('\uFFFD');
        else
            destPtr.put(chars);
        return false;
    }
}
