package v9;

/** Shrunk name of kotlin-stdlib's Lambda base class, as the app's files call it; hands on to kotlin-stdlib. */
public abstract class g_2 extends kotlin.jvm.internal.Lambda<Object> {
    protected g_2(int arity) { super(arity); }
}
