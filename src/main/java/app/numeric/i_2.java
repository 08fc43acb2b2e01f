package app.numeric;

/** Max, min and clamp of ints and longs, and the makers of the two pair holders. */
public class i_2 {

public static int a(int a, int b) {
return Math.max(a, b);
}

public static long b(long a, long b) {
return Math.max(a, b);
}

public static int c(int a, int b) {
return Math.min(a, b);
}

public static long d(long a, long b) {
return Math.min(a, b);
}

/** Clamps value into [min, max]. */
public static long e(long value, long min, long max) {
return Math.min(Math.max(value, min), max);
}

public static a_2 f(int a, int b) {
return new a_2(a, b);
}

public static c_2 g(int a, int b) {
return new c_2(a, b);
}

}
