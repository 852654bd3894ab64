// Stand-in for a device's OpenGL ES 2.0 (a renderer is not rebuilt): it compiles every shader,
// links every program, hands out ids and draws nothing. The libGDX game runs on it in libGDX's
// headless backend.
package gdxhost;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInGL20 {

    private StandInGL20() {
    }

    public static GL20 create() {
        final AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                // Always reports success, unlike real GL, which reports whether compiling or
                // linking worked.
                if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                        && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                    ((IntBuffer) args[2]).put(0, 1);
                }
                if (name.startsWith("glCreate") || name.startsWith("glGen")) {
                    return ids.getAndIncrement();
                }
                Class<?> type = method.getReturnType();
                return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "" : null;
            }
        });
    }
}
