package net.solbero.core.xml;

import net.solbero.core.TransformException;

/**
 * Holds the mapped int values of a white-space separated list of enumeration literals. The array
 * grows by 10 slots whenever it fills, so a list of any length can be stored.
 */
public class EnumerationListBinder {

    /**
     * An array of int mapped values
     */
    private int[] values = new int[10];

    /**
     * count of the number of values in the array
     */
    private int count;

    /**
     * The mapper used to map the individual enumeration values
     */
    private EnumerationMapper mapper;

    /**
     * Constructor
     *
     * @param mapper the mapper used to map individual enumeration values.
     */
    public EnumerationListBinder(EnumerationMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * Split a StringBuffer into white-space delimited tokens and encode
     * each one using the provided enumerator. The encoded values are
     * stored as an array of int.
     *
     * @param tokens the StringBuffer containing the enumerators
     * @param offset the offset to the first enumerator in the list
     * @param len the total length of all enumerators in the list
     * @throws TransformException on encountering an unrecognized enumeration token.
     */
    public void bind(StringBuffer tokens, int offset, int len) throws TransformException {

        boolean ws;
        int start = -1;

        // Every call replaces the previous list. An empty or all-white-space range leaves count at
        // zero.
        count = 0;
        // Scans only the range [offset, offset + len). A token runs from its first non-space
        // character to the next space, tab, newline or carriage return, so runs of white space
        // never produce empty tokens.
        for (int index = offset; index < offset + len; index++) {
            char ch = tokens.charAt(index);
            // The non-short-circuit | operator is harmless here because each operand is a plain
            // char comparison.
            ws = ch == ' ' | ch == '\t' | ch == '\n' | ch == '\r' ;

            // Once we get past whitespace, assume that we are into a real enum. value.
            if (ws) {
                if (start != -1) {
                    addToken(tokens, start, index - start);
                    start = -1;
                }
            } else {
                if (start == -1) {
                    start = index;
                }
            }
        }
        // A token that runs to the end of the range has no closing white space, so it is flushed
        // here. For example, with offset 0 and len 5 and the text "ab cd", the token "cd" starts
        // at 3 and its length is 0 + 5 - 3 = 2.
        if (start != -1) {
            addToken(tokens, start, (offset + len - start));
        }
    }

    /**
     * Map an enumeration literal and add it to the array of int we are
     * building.
     */
    private void addToken(StringBuffer tokens, int offset, int len) throws TransformException {
        // Grows the array by 10 before storing, so 10 values fit and the 11th triggers a copy into
        // an array of 20.
        if (count >= values.length) {
            int[] newArray = new int[values.length + 10];
            System.arraycopy(values, 0, newArray, 0, values.length);
            values = newArray;
        }
        // If the mapper throws, count is not incremented, and the tokens bound before the failing
        // one stay in the list.
        values[count] = mapper.mapEnumeration(tokens, offset, len);
        count++;
    }

    /**
     * Convert the array of int stored in the bound object to white-space
     * delimited enumeration literals. The results are appended to the supplied
     * StringBuffer.
     *
     * @param buf the StringBuffer to hold the enumeration literals.
     * @throws TransformException on encountering an unrecognized value.
     */
    public void unbind(StringBuffer buf) throws TransformException {
        // Writes the values separated by single spaces, with no leading or trailing space. A count
        // of zero appends nothing.
        for (int index = 0; index < count; index++) {
            if (index != 0) {
                buf.append(' ');
            }

            mapper.unmapEnumeration(buf, values[index]);
        }
    }

    /**
     *  Get the number of values in the array.
     */
    public int getCount() {
        return count;
    }

    /**
     * Set the count of enumeration values to zero. This does not
     * free up the array, it merely means that any values found after
     * this call will be stored at the start of the array, overwriting
     * any values that followed.
     */
    public void reset() {
        // Keeps the array and its capacity, so re-binding does not reallocate.
        count = 0;
    }

    /**
     * Add a value to the series of values.
     */
    public void add(int val) {
        // Grows the array in the same way as addToken.
        if (count >= values.length) {
            int[] newArray = new int[values.length + 10];
            System.arraycopy(values, 0, newArray, 0, values.length);
            values = newArray;
        }
        values[count] = val;
        count++;
    }
}
