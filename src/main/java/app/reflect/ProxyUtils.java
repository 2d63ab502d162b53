/*
 * Builds dynamic proxies that forward interface calls to a delegate. asHandler wraps the delegate,
 * and newProxy creates a proxy for one interface. On each call, the handler looks the method up
 * again through the delegate's class loader before invoking it. A null delegate gives a null
 * handler, and that gives a null proxy.
 */
package app.reflect;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public abstract class ProxyUtils {

    public static boolean containsOrDebug(Collection collection, String feature) {
        // For feature "x", returns true if "x" is present, or, on eng and userdebug builds, if
        // "x:dev" is present.
        return collection.contains(feature) || (isDebugBuild() && collection.contains(feature+":dev"));
    }

    public static InvocationHandler asHandler(Object delegate) {
        if (delegate == null) {
            return null;
        }
        return new DelegatingHandler(delegate);
    }

    /**
     * Loads and initializes the declaring class by name through classLoader. It then finds the
     * method declared there with the same name and the same parameter Class objects.
     */
    public static Method resolveMethod(Method originalMethod, ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        // Получаем класс классом загрузчиком конечного класса:
        Class<?> clazz = Class.forName(originalMethod.getDeclaringClass().getName(), true, classLoader);
        // Возвращаем метод:
        return clazz.getDeclaredMethod(originalMethod.getName(), originalMethod.getParameterTypes());
    }

    private static boolean isDebugBuild() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    private static class DelegatingHandler implements InvocationHandler {
        private final Object target;
        public DelegatingHandler(Object target) {
            this.target = target;
        }
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Class<?> clazz = target.getClass();

            ClassLoader cl = clazz.getClassLoader();
            try {
                Method targetMethod = resolveMethod(method, cl);
                // An InvocationTargetException is unwrapped, so callers get the delegate's own
                // exception. Other reflection failures become a RuntimeException that names the
                // method.
                return targetMethod.invoke(target, args);

            } catch (InvocationTargetException ite) {
                // Исключение, выброшенное вызванным методом
                throw ite.getTargetException();

            } catch (ReflectiveOperationException roe) {
                throw new RuntimeException("Reflection failed for method " + method, roe);
            }
        }
    }

    public static Object newProxy(Class<?> interfaze, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }

        // The interface must be visible from ProxyUtils's own class loader.
        ClassLoader cl = ProxyUtils.class.getClassLoader();
        Object staticAnalysisWithKotlin = interfaze.cast(Proxy.newProxyInstance(cl, new Class[]{interfaze}, invocationHandler));
        return staticAnalysisWithKotlin;
    }
}
