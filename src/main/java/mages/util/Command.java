/*
 * Declares an empty marker interface that has no methods to implement.
 */
package mages.util;

public interface  Command {
}
