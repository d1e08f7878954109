package l9;

/** Shrunk name of kotlin-stdlib's Unit, as the app's files call it: a is its one value. */
public final class f_2 {
    public static final f_2 a = new f_2();

    private f_2() {}

    @Override
    public String toString() { return kotlin.Unit.INSTANCE.toString(); }
}
