/*
 * Marker type that adds no members to OleStorageObject.
 */
package net.solbero.transform.docfile.custom;

import net.solbero.core.OleStorageObject;

public interface DocfileStorageSource extends OleStorageObject {
}
