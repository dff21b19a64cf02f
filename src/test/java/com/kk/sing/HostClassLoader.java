package com.kk.sing;

/**
 * The test JVM's system class loader. RxJava asks the system class loader for android.os.Build to
 * learn whether it runs on Android; the raw copy in android-all cannot initialise outside
 * Robolectric's sandbox, so this loader hides it (RxJava then takes it for a plain JVM).
 */
public class HostClassLoader extends ClassLoader {
    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("android.os.Build")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
