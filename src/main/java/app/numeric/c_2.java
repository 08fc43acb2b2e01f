package app.numeric;

/** Holds the two ints it is made with. */
public class c_2 {
public final int a;
public final int b;

public c_2(int a, int b) {
this.a = a;
this.b = b;
}
}
