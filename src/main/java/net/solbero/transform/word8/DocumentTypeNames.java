/*
 * Turns document type codes into names: 0 is Normal, 1 is Letter, 2 is E-mail, and any other value
 * becomes '#' plus its digits, e.g. 7 gives "#7".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class DocumentTypeNames implements StringMapper {

    private DocumentTypeNames() {
    }

    @Override
    public final String map(long value) {
        switch((int)value) {
        case 0:
            return "Normal";
        case 1:
            return "Letter";
        case 2:
            return "E-mail";
        default:
            return '#' + String.valueOf(value);
        }
    }

    public static final StringMapper instance = new DocumentTypeNames();
}
