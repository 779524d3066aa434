package sun.probe;

/** A class of a restricted package for the sandbox tests to define. */
public class Defined {
}
