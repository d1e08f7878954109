package u9;

import kotlin.jvm.functions.Function1;

/** Shrunk name of kotlin-stdlib's Function1, as the app's files call it: c is invoke. */
public interface l_2 extends Function1<Object, Object> {
    Object c(Object value);

    @Override
    default Object invoke(Object value) { return c(value); }
}
