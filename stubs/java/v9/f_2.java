package v9;

import kotlin.jvm.internal.Intrinsics;

/** Shrunk name of kotlin-stdlib's Intrinsics, as the app's files call it; hands on to kotlin-stdlib. */
public final class f_2 {
    private f_2() {}

    public static boolean a(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    public static void l(Object value) { Intrinsics.checkNotNull(value); }

    public static void n(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void o(Object value, String parameter) { Intrinsics.checkNotNullParameter(value, parameter); }

    public static void p0(String property) { Intrinsics.throwUninitializedPropertyAccessException(property); }
}
