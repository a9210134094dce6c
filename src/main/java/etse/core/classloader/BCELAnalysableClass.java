package etse.core.classloader;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;

import org.apache.bcel.classfile.JavaClass;

/**
 * One class in two views: its BCEL form (whose constant pool the analysers index) and its
 * reflection form. Equal by class name.
 */
public class BCELAnalysableClass {

	private final Class<?> reflectionClass;
	private final JavaClass javaClass;
	private final ClazzLoader classLoader;

	BCELAnalysableClass(Class<?> reflectionClass, JavaClass javaClass, ClazzLoader classLoader) {
		this.reflectionClass = reflectionClass;
		this.javaClass = javaClass;
		this.classLoader = classLoader;
	}

	public Class<?> getReflectionClass() {
		return reflectionClass;
	}

	public JavaClass getJavaClass() {
		return javaClass;
	}

	/**
	 * @return the public methods, inherited ones included, the superclass's first; a superclass
	 * method is listed even where this class overrides it
	 */
	public Method[] getMethods() {
		ArrayList<Class<?>> hierarchy = new ArrayList<Class<?>>();
		for (Class<?> c = reflectionClass; c != null; c = c.getSuperclass())
			hierarchy.add(0, c);
		LinkedHashSet<Method> methods = new LinkedHashSet<Method>();
		for (Class<?> c : hierarchy)
			for (Method m : declaredInClassFileOrder(c))
				if (Modifier.isPublic(m.getModifiers()))
					methods.add(m);
		methods.addAll(Arrays.asList(reflectionClass.getMethods()));
		return methods.toArray(new Method[0]);
	}

	/** @return the methods this class declares, of every access level */
	public Method[] getAllMethods() {
		return declaredInClassFileOrder(reflectionClass);
	}

	private Method[] declaredInClassFileOrder(Class<?> c) {
		Method[] methods = c.getDeclaredMethods();
		JavaClass jc = c == reflectionClass ? javaClass : classLoader.loadJavaClass(c);
		if (jc != null) {
			final ArrayList<String> order = new ArrayList<String>();
			for (org.apache.bcel.classfile.Method m : jc.getMethods())
				order.add(m.getName() + m.getSignature());
			Arrays.sort(methods, Comparator.comparingInt(
					(Method m) -> order.indexOf(m.getName() + org.apache.bcel.generic.Type.getSignature(m))));
		}
		return methods;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof BCELAnalysableClass
				&& ((BCELAnalysableClass) obj).reflectionClass.getName().equals(reflectionClass.getName());
	}

	@Override
	public int hashCode() {
		return reflectionClass.getName().hashCode();
	}

	@Override
	public String toString() {
		return reflectionClass.getName();
	}
}
