package app.numeric;

import app.numeric.a_2;
import app.numeric.c_2;
import app.numeric.i_2;

/**
 * Each method forwards unchanged to the matching static on i_2; no argument checks or conversions
 * are added here.
 */
public final class IntLongMath extends i_2 {

public static int maxInt(int a, int b) {
return i_2.a(a, b);
}

public static long maxLong(long a, long b) {
return i_2.b(a, b);
}

public static int minInt(int a, int b) {
return i_2.c(a, b);
}

public static long minLong(long a, long b) {
return i_2.d(a, b);
}

public static long clampLong(long value, long min, long max) {
return i_2.e(value, min, max);
}

public static a_2 newFirstHolder(int a, int b) {
return i_2.f(a, b);
}

public static c_2 newSecondHolder(int a, int b) {
return i_2.g(a, b);
}

}
