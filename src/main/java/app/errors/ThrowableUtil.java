/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection, and does nothing when no such method was found. A nested holder class looks up the
 * reflective methods once, when it is first touched, and keeps them in static fields.
 * addSuppressedSafely reads the add method from that holder. Any throwable raised on the way,
 * whether from the null checks or from the reflective call, leaves through rethrow unchanged.
 */
package app.errors;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableUtil {
    public void addSuppressedSafely(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            // Reading this field initializes the holder class on first use, so the method search
            // runs once per class loader.
            Method method = SuppressedMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Method.invoke reports a failure inside addSuppressed as an
            // InvocationTargetException, which is rethrown as is rather than unwrapped.
            throw rethrow(thrown);
        }
    }

    public Transition createHelper() {
        return new DefaultTransition();
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable escapes with its own type even
        // when it is checked. The RuntimeException return type lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    private static final class SuppressedMethods {
        public static final SuppressedMethods INSTANCE = new SuppressedMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method method;
            Method method2;
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    method = null;
                    break;
                }
                method = methods[i];
                // Takes the first public method named addSuppressed whose parameter list is
                // exactly one Throwable. singleOrNull yields null for any other parameter count,
                // so such overloads are skipped.
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = method;
            int length2 = methods.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length2) {
                    method2 = null;
                    break;
                }
                method2 = methods[i2];
                // This search matches on the name alone and does not check parameters.
                if (Intrinsics.areEqual(method2.getName(), "getSuppressed")) {
                    break;
                }
                i2++;
            }
            getSuppressedMethod = method2;
        }
    }
}
