/*
 * Holds no state; the class declares only an empty public constructor.
 */
package net.solbero.transform.docfileproperties;

public final class ParseState {

    public ParseState() {

    }

}
