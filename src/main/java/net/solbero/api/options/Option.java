/*
 * Read-only view of an option's identity, labels and request/response flags.
 */
package net.solbero.api.options;

public interface Option {
    public String getName();

    public String getId();

    public int getUid();

    public String getShortDescription();

    public String getLongDescription();

    public boolean isRequest();

    public boolean isResponse();
}
