/*
 * Describes the DebugVarUI bean to java.beans introspection: a bean descriptor, the
 * componentOrientation and bound model1This properties, three method descriptors, no events, and
 * the superclass's BeanInfo as additional info. Each descriptor builder first asks for the exact
 * public method with its parameter types. If that lookup fails, it searches by name and parameter
 * count through findMethod, and if the descriptor constructor still fails it uses a simpler
 * constructor. Every exception goes to handleException, which discards it, so a builder can return
 * null and that null ends up in the returned array. Parameter classes and the bean class are
 * loaded once through loadClass and cached in static fields.
 */
package com.garnera.tools.j2me.debugagent.table;

public class DebugVarUIBeanInfo extends java.beans.SimpleBeanInfo {

	/**
	 * Lazily filled caches for reflected parameter and bean classes; each stays null until the
	 * first call that needs it.
	 */
	static Class componentOrientationClass;
	static Class debugVarUIClass;
	static Class stringArrayClass;
	static Class tableModelClass;

public DebugVarUIBeanInfo() {
	super();
}
/**
 * Loads the named class, turning a missing class into a NoClassDefFoundError.
 *
 * @param name java.lang.String - The fully qualified class name.
 */
static Class loadClass(String name) {
	try {
		return Class.forName(name);
	}
	catch(ClassNotFoundException e) {
		// Turning the checked exception into an Error lets the lazy cache expressions call this
		// inline, and the descriptor builders' Throwable handlers still catch it.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
/*
 * Get the property descriptor for the componentOrientation bean property
 */
public java.beans.PropertyDescriptor componentOrientationPropertyDescriptor() {
	java.beans.PropertyDescriptor property = null;
	try {
		try {
			java.lang.reflect.Method getter = null;
			try {
				Class getterParms[] = new Class[0];
				getter = getBeanClass().getMethod("getComponentOrientation", getterParms);
			}
			catch (Throwable beanExc) {
				handleException(beanExc);
				// Falls back to the first public method named getComponentOrientation with no
				// parameters, or null if there is none.
				getter = findMethod(getBeanClass(), "getComponentOrientation", 0);
			}
			java.lang.reflect.Method setter = null;
			try {
				Class setterParms[] = new Class[1];
				// Loads ComponentOrientation on first use and reuses the cached Class afterwards.
				setterParms[0] = (componentOrientationClass != null ? componentOrientationClass : (componentOrientationClass = loadClass("java.awt.ComponentOrientation")));
				setter = getBeanClass().getMethod("setComponentOrientation", setterParms);
			}
			catch (Throwable beanExc) {
				handleException(beanExc);
				setter = findMethod(getBeanClass(), "setComponentOrientation", 1);
			}
			property = new java.beans.PropertyDescriptor("componentOrientation", getter, setter);
		}
		catch (Throwable beanExc) {
			handleException(beanExc);
			// Convention-based constructor that looks up the getter and setter itself; if it also
			// throws, the outer handler leaves property null.
			property = new java.beans.PropertyDescriptor("componentOrientation", getBeanClass());
		}
		// Each triple is a display name, the actual value, and the Java expression a builder tool
		// can write into generated code, so an editor can offer the three orientations as a choice
		// list.
		property.setValue("enumerationValues", 
			new Object[] {
				"UNKNOWN",
				java.awt.ComponentOrientation.UNKNOWN,
				"java.awt.ComponentOrientation.UNKNOWN",
				"LEFT_TO_RIGHT",
				java.awt.ComponentOrientation.LEFT_TO_RIGHT,
				"java.awt.ComponentOrientation.LEFT_TO_RIGHT",
				"RIGHT_TO_LEFT",
				java.awt.ComponentOrientation.RIGHT_TO_LEFT,
				"java.awt.ComponentOrientation.RIGHT_TO_LEFT"
			});
	}
	catch (Throwable beanExc) {
		// If neither constructor succeeded, null is returned and becomes an element of the
		// getPropertyDescriptors array.
		handleException(beanExc);
	}
	return property;
}
/**
 * Returns the first public method of the class with the given name and number of parameters,
 * or null if there is none.
 *
 * @param cls java.lang.Class - The class to search.
 * @param findMethod java.lang.String - The method name.
 * @param cnt int - The number of parameters.
 */
public static java.lang.reflect.Method findMethod(Class cls, String findMethod, int cnt) {
	// Searches only public methods, inherited ones included; when overloads share the same name
	// and count, the one returned depends on the unspecified order of getMethods.
	try {
		java.lang.reflect.Method method[] = cls.getMethods();
		for (int i = 0; i < method.length; i++) {
			java.lang.reflect.Method m = method[i];
			if (m.getParameterTypes().length == cnt && m.getName().equals(findMethod))
				return m;
		}
	}
	catch (Throwable fooEx) {
		// Any failure here, for example a null class, yields null rather than an exception.
		return null;
	}
	return null;
}
/**
* Additional superclass BeanInfo for the DebugVarUI bean
*
* return BeanInfo
*/
public java.beans.BeanInfo[] getAdditionalBeanInfo() {
	java.beans.BeanInfo superBean = null;
	Class sup;
	try {
		// getBeanDescriptor returns null on failure, so the resulting NullPointerException lands
		// here and no additional info is reported.
		sup = getBeanDescriptor().getBeanClass().getSuperclass();
	}
	catch (Throwable getSuperEx) {
		return null;
	}
	try {
		// An IntrospectionException leaves superBean null, so the method returns null instead of
		// an array holding a null element.
		superBean = java.beans.Introspector.getBeanInfo(sup);
	}
	catch (java.beans.IntrospectionException introspectionExc) {
	}
	return superBean == null ? null : new java.beans.BeanInfo[] {superBean};
}
/**
 * Returns the DebugVarUI class, loading it on first use.
 */
public static Class getBeanClass() {
	// Shares the debugVarUIClass cache with getBeanDescriptor, so whichever runs first does the
	// loading.
	return (debugVarUIClass != null ? debugVarUIClass : (debugVarUIClass = loadClass("com.garnera.tools.j2me.debugagent.table.DebugVarUI")));
}
/**
 * Returns the name of the bean class.
 */
public static String getBeanClassName() {
	return "com.garnera.tools.j2me.debugagent.table.DebugVarUI";
}
/**
 * Get this bean descriptor.
 */
public java.beans.BeanDescriptor getBeanDescriptor() {
	java.beans.BeanDescriptor bean = null;
	try {
		// Any failure is swallowed and null is returned, which getAdditionalBeanInfo relies on
		// catching.
		bean = new java.beans.BeanDescriptor((debugVarUIClass != null ? debugVarUIClass : (debugVarUIClass = loadClass("com.garnera.tools.j2me.debugagent.table.DebugVarUI"))));
	}
	catch(Throwable beanExc) {}
	return bean;
}
/**
* DebugVarUI events; there are none.
*
* return EventSetDescriptor
*/
public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
	try {
		// An empty array states that the bean has no event sets, whereas returning null would let
		// introspection discover events by reflection.
		java.beans.EventSetDescriptor ev[] = {
		};
		return ev;
	} catch (Throwable beanExc) {
		handleException(beanExc);
	}
	return null;
}
/**
* DebugVarUI methods
*
* return MethodDescriptor
*/
public java.beans.MethodDescriptor[] getMethodDescriptors() {
	try {
		// The order is fixed by this list, and any builder that failed contributes a null element.
		java.beans.MethodDescriptor m[] = {
			getModel1ThisMethodDescriptor(),
			main_javalangString__MethodDescriptor(),
			setModel1This_javaxswingtableTableModelMethodDescriptor()
		};
		return m;
	} catch (Throwable beanExc) {
		handleException(beanExc);
	}
	return null;
}
/**
 * Method descriptor for getModel1This().
 */
public java.beans.MethodDescriptor getModel1ThisMethodDescriptor() {
  	java.beans.MethodDescriptor method = null;
	try {
		java.lang.reflect.Method jmethod = null;
		try {
			Class jmethodParms[] = new Class[0];
			jmethod = getBeanClass().getMethod("getModel1This", jmethodParms);
		}
		catch (Throwable beanExc) {
			handleException(beanExc);
			jmethod = findMethod(getBeanClass(), "getModel1This", 0);
		}
		try {
			java.beans.ParameterDescriptor parms[] = new java.beans.ParameterDescriptor[0];
			// Declares an explicit empty parameter list; if this constructor throws, the fallback
			// builds a descriptor without parameter info.
			method = new java.beans.MethodDescriptor(jmethod, parms);
		}
		catch (Throwable beanExc) {
			handleException(beanExc);
			method = new java.beans.MethodDescriptor(jmethod);
		}
	}
	catch (Throwable beanExc) {
		handleException(beanExc);
	}
	return method;
}
/**
 * Get the property descriptors.
 */
public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
	try {
		java.beans.PropertyDescriptor p[] = {
			componentOrientationPropertyDescriptor(),
			model1ThisPropertyDescriptor()
		};
		return p;
	} catch (Throwable beanExc) {
		handleException(beanExc);
	}
	return null;
}
/**
 * Exceptions raised while building descriptors are ignored.
 *
 * exception java.lang.Throwable	The Throwable represents the exception.
 */
private void handleException(Throwable exception) {
}
/**
* Method descriptor for main(String[]).
*
* return MethodDescriptor
*/
public java.beans.MethodDescriptor main_javalangString__MethodDescriptor() {
  	java.beans.MethodDescriptor method = null;
	try {
		java.lang.reflect.Method jmethod = null;
		try {
			Class jmethodParms[] = new Class[1];
			// Binary name of String[], which Class.forName accepts for array types.
			jmethodParms[0] = (stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;")));
			jmethod = getBeanClass().getMethod("main", jmethodParms);
		}
		catch (Throwable beanExc) {
			handleException(beanExc);
			// The fallback matches any public main taking one parameter, whatever that parameter's
			// type.
			jmethod = findMethod(getBeanClass(), "main", 1);
		}
		try {
			java.beans.ParameterDescriptor parms[] = {
				new java.beans.ParameterDescriptor()
			};
			// Internal name arg1 with display name args, which tools show in place of the
			// reflective parameter name.
			parms[0].setName("arg1");
			parms[0].setDisplayName("args");
			method = new java.beans.MethodDescriptor(jmethod, parms);
		}
		catch (Throwable beanExc) {
			handleException(beanExc);
			method = new java.beans.MethodDescriptor(jmethod);
		}
	}
	catch (Throwable beanExc) {
		handleException(beanExc);
	}
	return method;
}
/**
 * Property descriptor for the bound model1This property.
 */
public java.beans.PropertyDescriptor model1ThisPropertyDescriptor() {
	java.beans.PropertyDescriptor property = null;
	try {
		try {
			java.lang.reflect.Method theGetter = null;
			try {
				Class getterParms[] = new Class[0];
				theGetter = getBeanClass().getMethod("getModel1This", getterParms);
			}
			catch (Throwable beanExc) {
				handleException(beanExc);
				theGetter = findMethod(getBeanClass(), "getModel1This", 0);
			}
			java.lang.reflect.Method theSetter = null;
			try {
				Class setterParms[] = new Class[1];
				// Uses the same cached TableModel class as the setModel1This method descriptor.
				setterParms[0] = (tableModelClass != null ? tableModelClass : (tableModelClass = loadClass("javax.swing.table.TableModel")));
				theSetter = getBeanClass().getMethod("setModel1This", setterParms);
			}
			catch (Throwable beanExc) {
				handleException(beanExc);
				theSetter = findMethod(getBeanClass(), "setModel1This", 1);
			}
			property = new java.beans.PropertyDescriptor("model1This", theGetter, theSetter);
		}
		catch (Throwable beanExc) {
			handleException(beanExc);
			property = new java.beans.PropertyDescriptor("model1This", getBeanClass());
		}
		// Applied after either constructor path, so the flag holds however the descriptor was
		// built; it tells tools that changes to model1This raise property change events.
		property.setBound(true);
	}
	catch (Throwable beanExc) {
		handleException(beanExc);
	}
	return property;
}
/**
 * Method descriptor for setModel1This(TableModel).
 */
public java.beans.MethodDescriptor setModel1This_javaxswingtableTableModelMethodDescriptor() {
  	java.beans.MethodDescriptor method = null;
	try {
		java.lang.reflect.Method jmethod = null;
		try {
			Class jmethodParms[] = new Class[1];
			jmethodParms[0] = (tableModelClass != null ? tableModelClass : (tableModelClass = loadClass("javax.swing.table.TableModel")));
			jmethod = getBeanClass().getMethod("setModel1This", jmethodParms);
		}
		catch (Throwable beanExc) {
			handleException(beanExc);
			jmethod = findMethod(getBeanClass(), "setModel1This", 1);
		}
		try {
			java.beans.ParameterDescriptor parms[] = {
				new java.beans.ParameterDescriptor()
			};
			parms[0].setName("arg1");
			parms[0].setDisplayName("arg1");
			method = new java.beans.MethodDescriptor(jmethod, parms);
		}
		catch (Throwable beanExc) {
			handleException(beanExc);
			// Falls back to a descriptor without parameter info, the same as the other method
			// builders.
			method = new java.beans.MethodDescriptor(jmethod);
		}
	}
	catch (Throwable beanExc) {
		handleException(beanExc);
	}
	return method;
}
}
