/*
 * A closed set of four reactions (None, Exists, DoesNotExist and Scrubbed), each with a label and
 * a uid from 1 to 4. Only this class can create instances.
 */
package net.solbero.api.elements;

public class SecureResultElementReaction
{

    private final String label;
    private final int uid;
    public static final SecureResultElementReaction NONE = new SecureResultElementReaction("None", 1);
    public static final SecureResultElementReaction EXISTS = new SecureResultElementReaction("Exists", 2);
    public static final SecureResultElementReaction DOESNOTEXIST = new SecureResultElementReaction("DoesNotExist", 3);
    public static final SecureResultElementReaction SCRUBBED = new SecureResultElementReaction("Scrubbed", 4);

    private SecureResultElementReaction(String value, int uid) {
        this.label = value;
        this.uid = uid;
    }

    public int getUid()
    {
        return uid;
    }

    /**
     * Supplies the reaction attribute text; for example, SCRUBBED writes Scrubbed.
     */
    public String toString() {
        return label;
    }
}
