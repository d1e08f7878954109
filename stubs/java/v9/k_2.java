package v9;

/** Shrunk name of kotlin-stdlib's Ref.IntRef, as the app's files call it: n is its element. */
public final class k_2 {
    public int n;
}
