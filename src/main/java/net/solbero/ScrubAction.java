/*
 * Mutable holder of a scrub decision: an int action code plus an optional FileFormat and
 * RandomAccessReader, each of which starts out as 0 or null and can be changed by a setter.
 */
package net.solbero;

import net.solbero.api.FileFormat;
import net.solbero.core.RandomAccessReader;

public class ScrubAction {
    public static final int NOACTION = 0;
    public static final int REMOVE = 1;
    public static final int REPLACE = 2;

    public static final ScrubAction NoAction = new ScrubAction();
    /**
     * Built with the literal 1, which equals REMOVE.
     */
    public static final ScrubAction Remove = new ScrubAction(1);

    private int action = 0;
    private FileFormat format = null;
    private RandomAccessReader stream = null;
    
    public ScrubAction() {}

    /**
     * No check limits the code to NOACTION, REMOVE or REPLACE; any int is stored.
     */
    public ScrubAction(int tmpAction) {
        this.action=tmpAction;
    }
    
    public int getAction() {
        return action;
    }

    public FileFormat getFormat () {
        return format;
    }
    
    public RandomAccessReader getStream () {
        return stream;
    }
    
    public void setAction (int tmpAction) {
        this.action = tmpAction;
    }

    public void setFormat (FileFormat tmpFormat) {
        this.format = tmpFormat;
    }

    public void setStream (RandomAccessReader tmpStream) {
        this.stream = tmpStream;
    }
}
