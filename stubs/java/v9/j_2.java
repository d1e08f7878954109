package v9;

/** Shrunk name of kotlin-stdlib's Ref.BooleanRef, as the app's files call it: n is its element. */
public final class j_2 {
    public boolean n;
}
