package etse.core.classloader;

import etse.core.classloader.exception.BCELConstructorMethodNotFoundException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.bcel.classfile.Code;
import org.apache.bcel.generic.Instruction;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.Type;

/**
 * One piece of analysable code of a class: a method, a constructor, or the class initializer.
 */
public class BCELMethodReference {

	public enum ConstructorType {
		/** the instance constructor, &lt;init&gt; */
		REGULAR,
		/** the class initializer, &lt;clinit&gt; */
		STATIC
	}

	private Method method;
	private Constructor<?> constructor;
	private ConstructorType constructorType;
	private final boolean isConstructor;
	private final BCELAnalysableClass analysableClass;

	public BCELMethodReference(Method method, BCELAnalysableClass analysableClass) {
		this.method = method;
		this.analysableClass = analysableClass;
		this.isConstructor = false;
	}

	/** @param constructor may be null, or a superclass's constructor */
	public BCELMethodReference(Constructor<?> constructor, BCELAnalysableClass analysableClass) {
		this.constructor = constructor;
		this.analysableClass = analysableClass;
		this.isConstructor = true;
	}

	public BCELMethodReference(BCELAnalysableClass analysableClass, ConstructorType constructorType) {
		this.constructorType = constructorType;
		this.analysableClass = analysableClass;
		this.isConstructor = true;
	}

	public static boolean hasStaticConstructor(BCELAnalysableClass analysableClass) {
		for (org.apache.bcel.classfile.Method m : analysableClass.getJavaClass().getMethods())
			if (m.getName().equals("<clinit>"))
				return true;
		return false;
	}

	/**
	 * @return the BCEL method declared in the wrapped class, or null for a method declared
	 * elsewhere
	 * @throws BCELConstructorMethodNotFoundException where the wrapped class has no matching
	 * constructor or class initializer
	 */
	public org.apache.bcel.classfile.Method getJavaClassMethod() throws BCELConstructorMethodNotFoundException {
		if (!isConstructor)
			return analysableClass.getJavaClass().getMethod(method);

		org.apache.bcel.classfile.Method found = null;
		for (org.apache.bcel.classfile.Method m : analysableClass.getJavaClass().getMethods()) {
			if (constructorType == ConstructorType.STATIC) {
				if (m.getName().equals("<clinit>"))
					return m;
			} else if (m.getName().equals("<init>")) {
				if (constructorType == ConstructorType.REGULAR) {
					if (m.getSignature().equals("()V"))
						return m;
					if (found == null)
						found = m;
				} else if (constructor != null && m.getSignature().equals(
						Type.getMethodSignature(Type.VOID, Type.getTypes(constructor.getParameterTypes())))) {
					return m;
				}
			}
		}
		if (found == null)
			throw new BCELConstructorMethodNotFoundException("No constructor found for " + this);
		return found;
	}

	public Code getJavaClassMethodCode() throws BCELConstructorMethodNotFoundException {
		org.apache.bcel.classfile.Method m = getJavaClassMethod();
		return m == null ? null : m.getCode();
	}

	/** @return the instructions of the code, empty where there is none */
	public ArrayList<Instruction> getInstructionsOfMethod() {
		try {
			Code code = getJavaClassMethodCode();
			if (code != null)
				return new ArrayList<Instruction>(Arrays.asList(new InstructionList(code.getCode()).getInstructions()));
		} catch (BCELConstructorMethodNotFoundException e) {
			System.err.println(e.getMessage());
		}
		return new ArrayList<Instruction>();
	}

	/** @throws Exception for a constructor, which has no java.lang.reflect.Method */
	public Method getMethod() throws Exception {
		if (isConstructor)
			throw new Exception(this + " is a constructor and has no java.lang.reflect.Method");
		return method;
	}

	/** @return true for a static method or the class initializer */
	public boolean isStatic() {
		return isConstructor ? constructorType == ConstructorType.STATIC : java.lang.reflect.Modifier.isStatic(method.getModifiers());
	}

	public boolean isConstructor() {
		return isConstructor;
	}

	public BCELAnalysableClass getBCELAnalysableClass() {
		return analysableClass;
	}

	@Override
	public String toString() {
		String name = method != null ? method.getName()
				: constructorType == ConstructorType.STATIC ? "<clinit>" : "<init>";
		return analysableClass + "." + name;
	}
}
