/*
 * Runtime class objects, seen from Java. Instances come only from the native side, which is why
 * the constructor is private. Lookup by name and the type queries are native, and the few Java
 * methods build on them.
 */
package java.lang;

import com.braberex.io.FileInputStream;
import com.braberex.io.XFile;

import java.io.IOException;
import java.io.InputStream;

public final class
Class
{
    /**
     * Prevent allocation, this is done by the native routines.
     */
    private Class()
    {
    }

    public static Class
    forName(final String className)
      throws ClassNotFoundException
    {
        return forName0(className);
    }

    public static native Class forName0(final String className)
        throws ClassNotFoundException;

    public InputStream
    getResourceAsStream(final String name)
    {
        try {
            // Opens the name as a file stream. An IOException while opening becomes a null result
            // rather than an exception.
            return new FileInputStream(new XFile(name, 8));
        }
        catch(IOException iox) {
            return null;
        }
    }

    public String
    toString()
    {
        StringBuffer buf = new StringBuffer();
        // Example: a class named X prints as "class X", and an interface prints as "interface X".
        buf.append(isInterface() ? "interface " : "class ");
        buf.append(getName());    
        return buf.toString();
    }


    public native boolean isAssignableFrom(final Class toTest);

    public native boolean isInstance(Object obj);

    public native boolean isArray();

    public native boolean isInterface();

    public native Object
    newInstance()
      throws InstantiationException,
             IllegalAccessException;

    public native String getName();
}
