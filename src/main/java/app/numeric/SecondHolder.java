/*
 * Immutable pair of two ints, kept as given with no checks.
 */
package app.numeric;

/** Holds the two ints it is made with. */
public class SecondHolder {
public final int a;
public final int b;

public SecondHolder(int a, int b) {
this.a = a;
this.b = b;
}
}
