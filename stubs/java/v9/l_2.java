package v9;

/** Shrunk name of kotlin-stdlib's Ref.ObjectRef, as the app's files call it: n is its element. */
public final class l_2<T> {
    public T n;
}
