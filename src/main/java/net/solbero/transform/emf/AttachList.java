/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package net.solbero.transform.emf;

public final class AttachList {
}
