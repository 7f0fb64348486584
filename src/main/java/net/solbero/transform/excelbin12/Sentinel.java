/*
 * Empty type; ParseStack gives each clone its own instance as its lock.
 */
package net.solbero.transform.excelbin12;

public final class Sentinel {
}
