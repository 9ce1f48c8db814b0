/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.codec.profile;

public class Marker {}
