/*
 * Static predicates over BCEL invoke instructions that recognise three OSGi call shapes:
 * BundleContext.getServiceReference(String), BundleContext.registerService(String, Object,
 * Dictionary) and the ServiceTracker(BundleContext, String, ServiceTrackerCustomizer) constructor.
 * They also recognise the Class.getName() call used to spell a service name. The checks that take
 * an instruction resolve names and descriptors through a ConstantPoolGen, which must wrap the pool
 * of the class the instruction came from. The methods keep no state; ByteCodeServiceAnalyser
 * inherits them and combines them into its scans.
 */
package etse.core.analyser.services;

import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.INVOKEINTERFACE;
import org.apache.bcel.generic.INVOKESPECIAL;
import org.apache.bcel.generic.INVOKEVIRTUAL;
import org.apache.bcel.generic.ObjectType;
import org.apache.bcel.generic.Type;

/**
 * Class providing all methods to detect service methods used.
 *
 */
public class ByteCodeInstructionAnalyser {

	/**
	 * Parameter count shared by the registerService and ServiceTracker constructor descriptor
	 * checks.
	 */
	private static final int THREEARGUMENTS = 3;

	/**
	 * Protected, which lets the subclass's private constructor chain to it; there is nothing to
	 * initialise.
	 */
	protected ByteCodeInstructionAnalyser() {

	}

	/**
	 * Compares only the type tag, so any class or interface type matches, not just
	 * java.lang.Object; arrays and primitives carry other tags and do not match.
	 */
	protected static boolean isArgumentObject(final Type arugmentType) {
		if (arugmentType.getType() == Type.OBJECT.getType()) {
			return true;
		}
		return false;
	}

	/**
	 * Matches the declared parameter type by exact class name, so a parameter declared as
	 * Hashtable or Map does not match.
	 */
	protected static boolean isArgumentDictionary(
			final Type argumentType) {
		if (argumentType instanceof ObjectType
				&& ((ObjectType) argumentType).getClassName().equals(
						"java.util.Dictionary")) {
			return true;
		}
		return false;
	}

	/**
	 * Tests the callee's descriptor, not the values pushed: registerService(String, Object,
	 * Dictionary) passes, while an overload whose first parameter is not String fails at the first
	 * test.
	 */
	protected static boolean hasThreeArgumentsLikeOSGiRegisterServiceMethod(
			final INVOKEINTERFACE currentInstruction,
			final ConstantPoolGen cpg) {
		if (currentInstruction.getArgumentTypes(cpg).length == THREEARGUMENTS
				&& isArgumentString(currentInstruction
						.getArgumentTypes(cpg)[0])
				&& isArgumentObject(currentInstruction
						.getArgumentTypes(cpg)[1])
				&& isArgumentDictionary(currentInstruction
						.getArgumentTypes(cpg)[2])) {
			return true;
		}
		return false;
	}

	/**
	 * The same descriptor test for the ServiceTracker constructor taking (BundleContext, String,
	 * ServiceTrackerCustomizer); an overload whose second parameter is not String fails.
	 */
	protected static boolean hasThreeArguementsLikeServiceTrackerConstructor(
			final INVOKESPECIAL currentInstruction,
			final ConstantPoolGen cpg) {
		if (currentInstruction.getArgumentTypes(cpg).length == THREEARGUMENTS
				&& isArgumentClassBundleContext(currentInstruction
						.getArgumentTypes(cpg)[0])
				&& isArgumentString(currentInstruction
						.getArgumentTypes(cpg)[1])
				&& isArgumentClassServiceTrackerCustomizer(currentInstruction
						.getArgumentTypes(cpg)[2])) {
			return true;
		}
		return false;
	}

	protected static boolean isArgumentClassServiceTrackerCustomizer(
			final Type argumentType) {
		if (argumentType instanceof ObjectType
				&& ((ObjectType) argumentType).getClassName().equals(
						"org.osgi.util.tracker.ServiceTrackerCustomizer")) {
			return true;
		}
		return false;
	}

	/**
	 * Uses equals, so only java.lang.String itself matches, unlike the tag-only test in
	 * isArgumentObject.
	 */
	protected static boolean isArgumentString(final Type argumentType) {
		if (argumentType.equals(Type.STRING)) {
			return true;
		}
		return false;
	}

	protected static boolean isArgumentClassBundleContext(
			final Type argumentType) {
		if (argumentType instanceof ObjectType
				&& ((ObjectType) argumentType).getClassName().equals(
						"org.osgi.framework.BundleContext")) {
			return true;
		}
		return false;
	}

	/**
	 * The return check compares type tags only, so any reference return type passes, not just
	 * String.
	 */
	protected static boolean hasNoArgumentandReturnsString(
			final INVOKEVIRTUAL currentInstruction,
			final ConstantPoolGen cpg) {
		if (currentInstruction.getArgumentTypes(cpg).length == 0
				&& currentInstruction.getReturnType(cpg).getType() == Type.STRING
				.getType()) {
			return true;
		}
		return false;
	}

	/**
	 * getLoadClassType is the class named in the constant-pool method reference, that is, the
	 * static receiver type written in the code.
	 */
	protected static boolean isInvokedByJavaLangClass(
			final INVOKEVIRTUAL currentInstruction, final ConstantPoolGen cpg) {
		if (currentInstruction.getLoadClassType(cpg).getClassName()
				.equals("java.lang.Class")) {
			return true;
		}
		return false;
	}

	protected static boolean isMethodGetName(
			final INVOKEVIRTUAL currentInstruction, final ConstantPoolGen cpg) {
		if (currentInstruction.getMethodName(cpg).equals("getName")) {
			return true;
		}
		return false;
	}

	/**
	 * Exactly one parameter, and it must be java.lang.String; any getServiceReference overload
	 * taking another type is rejected.
	 */
	protected static boolean isOnlyOneStringArgument(
			final INVOKEINTERFACE currentInstruction,
			final ConstantPoolGen cpg) {
		if (currentInstruction.getArgumentTypes(cpg).length == 1
				&& currentInstruction.getArgumentTypes(cpg)[0].equals(Type.STRING)) {
			return true;
		}
		return false;
	}

	protected static boolean isMethodFromOSGiFramework(
			final INVOKEINTERFACE currentInstruction, final ConstantPoolGen cpg) {
		if (currentInstruction.getLoadClassType(cpg).getClassName()
				.equals("org.osgi.framework.BundleContext")) {
			return true;
		}
		return false;
	}

	protected static boolean isGetServiceReferenceMethod(
			final INVOKEINTERFACE currentInstruction, final ConstantPoolGen cpg) {
		if (currentInstruction.getMethodName(cpg)
				.equals("getServiceReference")) {
			return true;
		}
		return false;
	}

	/**
	 * "<init>" is the bytecode name of a constructor; a subclass constructor's super(...) call
	 * also names ServiceTracker and therefore matches.
	 */
	protected static boolean isConstructorServiceTracker(
			final INVOKESPECIAL currentInstruction, final ConstantPoolGen cpg) {
		if (currentInstruction.getMethodName(cpg).equals(
				"<init>")
				&& currentInstruction
						.getLoadClassType(cpg)
						.getClassName()
						.equals("org.osgi.util.tracker.ServiceTracker")) {
			return true;
		}
		return false;
	}

	/**
	 * Checks only the name and the BundleContext receiver;
	 * hasThreeArgumentsLikeOSGiRegisterServiceMethod checks the argument shape separately.
	 */
	protected static boolean isRegisterServiceMethod(
			final INVOKEINTERFACE currentInstruction, final ConstantPoolGen cpg) {
		if (currentInstruction.getMethodName(cpg).equals("registerService")
				&& currentInstruction
						.getLoadClassType(cpg)
						.getClassName()
						.equals("org.osgi.framework.BundleContext")) {
			return true;
		}
		return false;
	}

}
