/*
 * Declares an empty public class with no fields or methods.
 */
package app.evdarix;

public class Placeholder {
}
