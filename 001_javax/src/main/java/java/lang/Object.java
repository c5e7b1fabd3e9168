package java.lang;

/**
 * Class Object is the root of the class hierarchy.  Every class has
 * Object as a super class.  All objects, including arrays, implement the
 * methods of this class.
 *
 */
public class Object {
    public Object() {
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * <p>
     * The <code>equals</code> method implements an equivalence relation:
     * <ul>
     * <li>It is <I>reflexive</I>: for any reference value <code>x</code>,
     *     <code>x.equals(x)</code> should return <code>true</code>.
     * <li>It is <I>symmetric</I>: for any reference values <code>x</code> and
     *     <code>y</code>, <code>x.equals(y)</code> should return
     *     <code>true</code> if and only if <code>y.equals(x)</code>
     *     returns <code>true</code>.
     * <li>It is <I>transitive</I>: for any reference values <code>x</code>,
     *     <code>y</code>, and <code>z</code>, if <code>x.equals(y)</code>
     *     returns <code>true</code> and <code>y.equals(z)</code> returns
     *     <code>true</code>, then <code>x.equals(z)</code> should return
     *     <code>true</code>.
     * <li>It is <I>consistent</I>: for any reference values <code>x</code> and
     *     <code>y</code>, multiple invocations of <code>x.equals(y)</code>
     *     consistently return <code>true</code> or consistently return
     *     <code>false</code>.
     * <li>For any non-null reference value <code>x</code>,
     *     <code>x.equals(null)</code> should return false.
     * </ul>
     * <p>
     * The <code>equals</code> method for class <code>Object</code> implements
     * the most discriminating possible equivalence relation on objects; that
     * is, for any reference values <code>x</code> and <code>y</code>, this
     * method returns <code>true</code> if and only if <code>x</code> and
     * <code>y</code> refer to the same object (<code>x == y</code> has the
     * value <code>true</code>).
     * <p>
     * Note that it is generally necessary to override the <code>hashCode</code>
     * method whenever this method is overridden, so as to maintain the
     * general contract for the <code>hashCode</code> method, which states
     * that equal objects must have equal hash codes.
     *
     * @param   obj   the reference object with which to compare.
     * @return  <code>true</code> if this object is identical to the obj
     *          argument; <code>false</code> otherwise.
     * @see     java.lang.Object#hashCode()
     * @see     java.util.Hashtable
     */
    public boolean equals(Object obj) {
        return (this == obj);
    }


    /**
     * Returns a string representation of the object. In general, the
     * <code>toString</code> method returns a string that
     * "textually represents" this object. The result should
     * be a concise but informative representation that is easy for a
     * person to read.
     * It is recommended that all subclasses override this method.
     * <p>
     * The <code>toString</code> method for class <code>Object</code>
     * returns a string consisting of the name of the class of which the
     * object is an instance, the at-sign character `<code>@</code>', and
     * the unsigned hexadecimal representation of the hash code of the
     * object. In other words, this method returns a string equal to the
     * value of:
     * <blockquote><pre>
     * getClass().getName() + '@' + Integer.toHexString(hashCode())
     * </pre></blockquote>
     *
     * @return  a string representation of the object.
     */
    public String toString() {
        return getClass().getName() + '@' + Integer.toHexString(hashCode());
    }
    
    /**
     * Returns a hash code value for the object. This method is
     * supported for the benefit of hashtables such as those provided by
     * <code>java.util.Hashtable</code>.
     * <p>
     * The general contract of <code>hashCode</code> is:
     * <ul>
     * <li>Whenever it is invoked on the same object more than once during
     *     an execution of a Java application, the <b>hashCode</b> method
     *     must consistently return the same integer. This integer need not
     *     remain consistent from one execution of an application to another
     *     execution of the same application.
     * <li>If two objects are equal according to the <b>equals</b> method,
     *     then calling the <code>hashCode</code> method on each of the
     *     two objects must produce the same integer result.
     * <li>It is <em>not</em> required that if two objects are unequal
     *     according to the {@link java.lang.Object#equals(java.lang.Object)}
     *     method, then calling the <code>hashCode</code> method on each of the
     *     two objects must produce distinct integer results.  However, the
     *     programmer should be aware that producing distinct integer results
     *     for unequal objects may improve the performance of hashtables.
     * </ul>
     *
     * @return  a hash code value for this object.
     * @see     java.lang.Object#equals(java.lang.Object)
     * @see     java.util.Hashtable
     */
    public native int hashCode();

    /**
     * Returns the runtime class of an object.
     *
     * @return  The <code>java.lang.Class</code> object that represents
     *          the runtime class of the object.
     */
    public final native Class getClass();

    /**
     * Wakes up a thread that is waiting on this object's
     * monitor. If any threads are waiting on this object, one of them
     * is chosen to be awakened. A thread waits on an object's
     * monitor by calling one of the <code>wait</code> methods.
     *
     * @see        java.lang.Object#notifyAll()
     * @see        java.lang.Object#wait()
     */
    public final native void notify();

    /**
     * Wakes up all threads that are waiting on this object's monitor. A
     * thread waits on an object's monitor by calling one of the
     * <code>wait</code> methods.
     *
     * @see        java.lang.Object#notify()
     * @see        java.lang.Object#wait()
     */
    public final native void notifyAll();

    /**
     * Native wait on this object's monitor.
     */
    final native void wait0(long timeout);

    public final void wait(long timeout, int nanos) throws InterruptedException
    {
        if(nanos<0 || nanos>999999)
            throw new IllegalArgumentException("nanos out or range");
        if(timeout==0L && nanos>0)
            timeout++;
        wait(timeout);
    }

    public final void wait(long timeout) throws InterruptedException{
         wait0(timeout);
    }

    public final void wait() throws InterruptedException
    {
        wait(0);
    }

}
