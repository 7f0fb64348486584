/*
 * ParseContext calls read, begin and init on each record, then calls advance to pick its children
 * until it returns 0, and finally calls end.
 */
package net.solbero.transform.docfileproperties;

public interface RecordHandler {
    public void read(ParseContext context) throws java.io.IOException;
    public void init(ParseContext context) throws java.io.IOException;
    public void begin(ParseContext context) throws java.io.IOException;
    public void end(ParseContext context) throws java.io.IOException;
    public int advance(ParseContext context) throws java.io.IOException;
}
