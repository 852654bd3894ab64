package gl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * A GL11 (and so GL10) that records the name and arguments of each call it receives and hands out
 * texture and buffer ids 1, 2, 3, ...
 */
public final class RecordingGl {
    public final List<String> calls = new ArrayList<>();
    private int nextId = 1;

    public final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(),
            new Class<?>[] {GL11.class}, (proxy, method, args) -> {
                String name = method.getName();
                if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
                    ((int[]) args[1])[0] = nextId++;
                }
                StringBuilder call = new StringBuilder(name);
                for (Object arg : args == null ? new Object[0] : args) {
                    // Arrays are recorded as "ids". For other values, anything from "[" on is cut
                    // off.
                    call.append(' ').append(arg instanceof int[] ? "ids" : String.valueOf(arg).split("\\[")[0]);
                }
                calls.add(call.toString());
                // Every call returns null, so only GL methods returning void or an object can be
                // used.
                return null;
            });

    public long count(String name) {
        // The match needs a space or the end after the name, so glTexParameterf does not also
        // count glTexParameterfv.
        return calls.stream().filter(c -> c.startsWith(name + " ") || c.equals(name)).count();
    }
}
