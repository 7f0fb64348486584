/*
 * Maps a short key to a TransformFactory: 0x00 gives DEFLATE_DECODE, 0xfe gives DUMMY_TRANSFORM,
 * and any other key throws TransformException. The private constructor leaves only the static
 * method.
 */
package net.solbero.transform.escher;

import net.solbero.core.TransformException;
import net.solbero.core.TransformFactory;
import net.solbero.core.TransformType;

public class TransformMapper {

    private TransformMapper() {

    }

    public static final TransformFactory toTransform(final short key)
        throws TransformException {

        switch (key) {
            case 0x00 :
                    return TransformType.DEFLATE_DECODE;
            case 0xfe :
                    return TransformType.DUMMY_TRANSFORM;
            default:
                throw new TransformException(
                    "ValueMap failed");
        }
    }
}
