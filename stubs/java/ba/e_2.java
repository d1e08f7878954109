package ba;

/** Shrunk name of kotlin-stdlib's StringsKt, as the app's files call it: a0 is equals. */
public final class e_2 {
    private e_2() {}

    public static boolean a0(String first, String second) { return kotlin.text.StringsKt.equals(first, second, false); }
}
