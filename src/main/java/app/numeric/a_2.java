package app.numeric;

/** Holds the two ints it is made with. */
public class a_2 {
public final int a;
public final int b;

public a_2(int a, int b) {
this.a = a;
this.b = b;
}
}
