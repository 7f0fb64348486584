/*
 * Static helpers that test, set and clear mask bits in short, int and long values; each test is
 * true when any bit of the mask is also set in the value.
 */
package net.solbero.core;

public class Bits {

    public static boolean isSet(short s0,short s1) { return (s0 & s1) != 0; }
    public static boolean isSet(int i0, int i1)    { return (i0 & i1) != 0; }
    public static boolean isSet(long l0, long l1)  { return (l0 & l1) != 0; }

    /**
     * The short forms return int, since Java widens shorts with sign extension first, so
     * set((short) -1, (short) 0) gives -1, not 65535.
     */
    public static int set(short s0, short s1)      { return s0 | s1; }
    public static int set(int i0, int i1)          { return i0 | i1; }
    public static long set(long l0, long l1)       { return l0 | l1; }

    public static int clear(short s0, short s1)    { return s0 & ~s1; }
    public static int clear(int i0, int i1)        { return i0 & ~i1; }
    public static long clear(long l0, long l1)     { return l0 & ~l1; }

    public static int setTo(int i0, int mask, boolean turnOn) {
        return turnOn ? i0 | mask : i0 & ~mask;
    }
}
