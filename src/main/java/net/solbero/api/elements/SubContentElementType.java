/*
 * A closed set with a single constant, SHAPE, with uid 1, whose label is also written in upper
 * case as SHAPE.
 */
package net.solbero.api.elements;

public class SubContentElementType
{

    private final String label;
    private final int uid;  
    public final static SubContentElementType SHAPE = new SubContentElementType("SHAPE", 1);
    
    private SubContentElementType(String value, int uid) {
        this.label = value;
        this.uid = uid;
    }

    public int getUid()
    {
        return uid;
    }

    public String toString() {
        return label;
    }
}
