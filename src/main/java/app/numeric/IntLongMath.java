package app.numeric;

/**
 * Each method forwards unchanged to the matching static on IntLongMathBase; no argument checks or
 * conversions are added here.
 */
public final class IntLongMath extends IntLongMathBase {

public static int maxInt(int a, int b) {
return IntLongMathBase.maxInt(a, b);
}

public static long maxLong(long a, long b) {
return IntLongMathBase.maxLong(a, b);
}

public static int minInt(int a, int b) {
return IntLongMathBase.minInt(a, b);
}

public static long minLong(long a, long b) {
return IntLongMathBase.minLong(a, b);
}

public static long clampLong(long value, long min, long max) {
return IntLongMathBase.clampLong(value, min, max);
}

public static FirstHolder newFirstHolder(int a, int b) {
return IntLongMathBase.newFirstHolder(a, b);
}

public static SecondHolder newSecondHolder(int a, int b) {
return IntLongMathBase.newSecondHolder(a, b);
}

}
