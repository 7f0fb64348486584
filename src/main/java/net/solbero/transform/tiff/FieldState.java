package net.solbero.transform.tiff;

import net.solbero.core.RandomAccessReader;

public class FieldState implements Cloneable {
    public int              tagId;
    public long             valueOffset;
    public boolean          hasOffset;
    public long             count;
    public int              type;
    public boolean          done;
    public RandomAccessReader stream;
    public TagHandler       handler;
    public int              step;
    public Object           charMap;
    public long             valueCount;
    public long             valueOffset2;
    public long  savedCount;
    public long  savedMark;
    public long  extra;

    protected Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
