/*
 * Static wrappers of Math.max and Math.min for ints and longs, plus a long clamp and factories for
 * the two int pair holders; nothing keeps state.
 */
package app.numeric;

/** Max, min and clamp of ints and longs, and the makers of the two pair holders. */
public class IntLongMathBase {

public static int maxInt(int a, int b) {
return Math.max(a, b);
}

public static long maxLong(long a, long b) {
return Math.max(a, b);
}

public static int minInt(int a, int b) {
return Math.min(a, b);
}

public static long minLong(long a, long b) {
return Math.min(a, b);
}

/** Clamps value into [min, max]. */
public static long clampLong(long value, long min, long max) {
// If min exceeds max the result is always max, because the upper bound is applied last.
return Math.min(Math.max(value, min), max);
}

public static FirstHolder newFirstHolder(int a, int b) {
return new FirstHolder(a, b);
}

public static SecondHolder newSecondHolder(int a, int b) {
return new SecondHolder(a, b);
}

}
