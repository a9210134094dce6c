/*
 * Finds OSGi services that class bytecode obtains or registers, by scanning method instruction
 * lists with BCEL. For each method body, three independent passes walk the same instruction array.
 * Two of them look for BundleContext.getServiceReference(String) calls and ServiceTracker
 * constructor calls and mark the result initialized; the third looks for
 * BundleContext.registerService calls and marks the result registered. At each matching call the
 * service name is read back from the few instructions just before it, either a string constant or
 * a Foo.class.getName() sequence. Where that pattern is not recognised, the call yields an unnamed
 * Service or none. Results are concatenated without removing duplicates, and each carries the
 * given plug-in name.
 */
package etse.core.analyser.services;

import etse.core.elements.plugin.Service;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.apache.bcel.Constants;
import org.apache.bcel.Repository;
import org.apache.bcel.classfile.Code;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.generic.ACONST_NULL;
import org.apache.bcel.generic.ALOAD;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.INVOKEINTERFACE;
import org.apache.bcel.generic.INVOKESPECIAL;
import org.apache.bcel.generic.INVOKEVIRTUAL;
import org.apache.bcel.generic.Instruction;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.LDC;
import org.apache.bcel.generic.ObjectType;
import org.osgi.framework.BundleContext;

/**
 * Analyse all OSGi {@link Service}s used by bytecode.
 *
 */
public class ByteCodeServiceAnalyser extends ByteCodeInstructionAnalyser {

	/**
	 * Private: only the static entry points are used, and the class is never instantiated.
	 */
	private ByteCodeServiceAnalyser() {

	}

	/**
	 * Reads the class file through BCEL's Repository, which throws ClassNotFoundException when it
	 * cannot be found. Only public methods are visited. clazz.getMethods() also returns inherited
	 * ones, but those have no entry in this class file, so getMethod returns null and they are
	 * skipped. Abstract and native methods, which have no code, are skipped too.
	 */
	public static ArrayList<Service> analyseClassForServices(
			final Class<?> clazz, final String pluginName)
			throws ClassNotFoundException {

		final ArrayList<Service> initializedAndRegisteredOsgiServices = new ArrayList<>();

		final JavaClass javaClass = Repository.lookupClass(clazz);

		for (final Method m : clazz.getMethods()) {
			if (javaClass.getMethod(m) != null
					&& javaClass.getMethod(m).getCode() != null) {

				final Code code = javaClass.getMethod(m).getCode();

				// Wraps the class's constant pool so that instruction operands can be resolved to
				// method names, owner classes and types.
				final ConstantPoolGen cpg = new ConstantPoolGen(
						javaClass.getConstantPool());

				// Decodes the raw code bytes into instruction objects. The passes below look at
				// neighbours by array index, so adjacency here means adjacency in bytecode order.
				final InstructionList il = new InstructionList(code.getCode());

				// The order of the three passes only sets the order of the list:
				// getServiceReference finds come first, then ServiceTracker, then registerService.
				initializedAndRegisteredOsgiServices
						.addAll(getInitializedOsgiServices_Default(
								il.getInstructions(), cpg, pluginName));

				initializedAndRegisteredOsgiServices
						.addAll(getInitializedOsgiServices_ServiceTracker(
								il.getInstructions(), cpg, pluginName));

				initializedAndRegisteredOsgiServices
						.addAll(getRegisteredOsgiServices(
								il.getInstructions(), cpg, pluginName));
			}
		}
		return initializedAndRegisteredOsgiServices;
	}

	/**
	 * Analyses only the public start(BundleContext) method, read from the class file that declares
	 * it, and prints a summary to standard output. Without such a method the stack trace is printed
	 * and the empty list returned; so is the empty list where that class file cannot be found or
	 * the method has no code.
	 */
	public static ArrayList<Service> analyseBundleActivatorClassForServices(
			final Class<?> clazz, final String pluginName) {
		final ArrayList<Service> initializedAndRegisteredOsgiServices = new ArrayList<Service>();
		Method m;
		try {
			// getMethod finds only a public start(BundleContext), whether declared or inherited.
			// Its code lives in the class file of the declaring class, which may be a superclass.
			m = clazz.getMethod("start", BundleContext.class);

			final JavaClass jc = lookupClass(m.getDeclaringClass());
			final Code code = jc == null ? null : jc.getMethod(m).getCode();
			if (code == null) {
				return initializedAndRegisteredOsgiServices;
			}

			final ConstantPoolGen cpg = new ConstantPoolGen(
					jc.getConstantPool());

			final InstructionList il = new InstructionList(code.getCode());

			initializedAndRegisteredOsgiServices
					.addAll(getInitializedOsgiServices_Default(
							il.getInstructions(), cpg, pluginName));

			initializedAndRegisteredOsgiServices
					.addAll(getInitializedOsgiServices_ServiceTracker(
							il.getInstructions(), cpg, pluginName));

			initializedAndRegisteredOsgiServices
					.addAll(getRegisteredOsgiServices(il.getInstructions(),
							cpg, pluginName));

			System.out.println("\t=> implements BundleActivator");
			System.out.println("\t=> "
					+ initializedAndRegisteredOsgiServices.size()
					+ " OSGi service(s) initialized resp. registered:");
			System.out.println("\t=> "
					+ initializedAndRegisteredOsgiServices.toString());

		} catch (final NoSuchMethodException e) {
			e.printStackTrace();
		}

		return initializedAndRegisteredOsgiServices;
	}

	/**
	 * Returns null instead of throwing when the class file cannot be found, after logging the
	 * failure; the caller treats null as having no code to analyse.
	 */
	private static JavaClass lookupClass(final Class<?> clazz) {
		JavaClass jc = null;
		try {
			jc = Repository.lookupClass(clazz);
		} catch (final ClassNotFoundException e) {
			System.err.println("Could not lookup class '" + clazz.toString()
					+ "'");
			e.printStackTrace();
		}
		return jc;
	}

	/**
	 * Each recognised getServiceReference(String) call becomes a Service marked initialized. A
	 * null from findServiceName means the name pattern was rejected, and that call is left out.
	 */
	private static ArrayList<Service> getInitializedOsgiServices_Default(
			final Instruction[] instructions, final ConstantPoolGen cpg,
			final String pluginName) {
		final ArrayList<Service> initializedOsgiServices = new ArrayList<>();

		for (int i = 0; i < instructions.length; i++) {
			final Instruction ins = instructions[i];

			if (ins.getOpcode() == Constants.INVOKEINTERFACE) {
				final INVOKEINTERFACE currentInstruction = (INVOKEINTERFACE) ins;

				if (isOsgiMethodGetServiceReference(currentInstruction, cpg)) {

					final Service service = findServiceName(instructions, i,
							cpg);

					if (service != null) {
						service.setInitialized(true);
						service.setPlugin(pluginName);
						initializedOsgiServices.add(service);
					}

				}
			}
		}

		return initializedOsgiServices;
	}

	/**
	 * Looks only at the one or two instructions before the call, the code that pushed its String
	 * argument. For context.getServiceReference(LogService.class.getName()) the sequence is aload,
	 * ldc LogService, invokevirtual Class.getName, invokeinterface, so i - 1 is the getName call
	 * and i - 2 the class constant.
	 */
	private static Service findServiceName(final Instruction[] instructions,
			final int currentInstruction, final ConstantPoolGen cpg) {
		Service service = null;

		// Index 0 has no preceding instruction, so an unnamed Service is returned. At index 1 only
		// a string constant directly before the call is recognised; from index 2 on a string
		// constant is tried first, then the Foo.class.getName() form.
		if (currentInstruction < 1) {
			service = new Service();

		} else if (currentInstruction > 0 && currentInstruction < 2) {
			service = findServiceNameFromString(
					instructions[currentInstruction - 1], cpg);
		} else if (currentInstruction > 1) {
			service = findServiceNameFromString(
					instructions[currentInstruction - 1], cpg);
			// findServiceFromClassGetNameMethod returns an unnamed Service whenever i - 1 is not a
			// Class.getName call. So from index 2 on, null comes back only when that call is found
			// but not preceded by a class constant.
			if (service == null) {
				service = findServiceFromClassGetNameMethod(
						instructions[currentInstruction - 1],
						instructions[currentInstruction - 2], cpg);
			}
		}

		return service;
	}

	/**
	 * Starts from an unnamed Service, so any instruction other than a Class.getName call at the
	 * previous position still yields one; only the getName case can turn the result into null.
	 */
	private static Service findServiceFromClassGetNameMethod(
			final Instruction previousInstruction,
			final Instruction prePreviousInstruction, final ConstantPoolGen cpg) {
		Service service = new Service();
		if (previousInstruction.getOpcode() == Constants.INVOKEVIRTUAL) {
			final INVOKEVIRTUAL invokeVirtual = (INVOKEVIRTUAL) previousInstruction;

			if (isClassGetNameMethod(invokeVirtual, cpg)) {
				// Class x = Class.forName("abc"); x.getName();
				service = getServiceNameFromLoadOperation(prePreviousInstruction,
						cpg);
			}
		}
		return service;
	}

	/**
	 * Fits the ServiceTracker layout, where the customizer push sits at i - 1: Class.getName must
	 * be at i - 2 and the class constant at i - 3. Index i - 2 is read before the i > 3 test, so
	 * callers must pass i >= 3, and at exactly 3 the result is null.
	 */
	private static Service findServiceNameFromGetClassName(
			final Instruction[] instructions, final int currentInstruction,
			final ConstantPoolGen cpg) {
		Service service = null;

		if (instructions[currentInstruction - 2].getOpcode() == Constants.INVOKEVIRTUAL
				&& currentInstruction > 3) {
			final INVOKEVIRTUAL invokeVirtual = (INVOKEVIRTUAL) instructions[currentInstruction - 2];

			if (isClassGetNameMethod(invokeVirtual, cpg)) {
				// Class x = Class.forName("abc");
				service = getServiceNameFromLoadOperation(
						instructions[currentInstruction - 3], cpg);
			}
		}

		return service;
	}

	/**
	 * All three must hold: the method is named getName, the receiver is java.lang.Class, and it
	 * has no parameters and a reference return.
	 */
	private static boolean isClassGetNameMethod(
			final INVOKEVIRTUAL invokeVirtual, final ConstantPoolGen cpg) {
		if (isMethodGetName(invokeVirtual, cpg)
				&& isInvokedByJavaLangClass(invokeVirtual, cpg)
				&& hasNoArgumentandReturnsString(invokeVirtual, cpg)) {
			return true;
		}
		return false;
	}

	/**
	 * All three tests must hold; the single String parameter excludes the other
	 * getServiceReference overloads.
	 */
	private static boolean isOsgiMethodGetServiceReference(
			final INVOKEINTERFACE currentInstruction, final ConstantPoolGen cpg) {
		if (isGetServiceReferenceMethod(currentInstruction, cpg)
				&& isMethodFromOSGiFramework(currentInstruction, cpg)
				&& isOnlyOneStringArgument(currentInstruction, cpg)) {
			return true;
		}
		return false;
	}

	// end getInitializedOsgiServices_Default

	private static ArrayList<Service> getInitializedOsgiServices_ServiceTracker(
			final Instruction[] instructions, final ConstantPoolGen cpg,
			final String pluginName) {
		final ArrayList<Service> initializedOsgiServices = new ArrayList<>();

		for (int i = 0; i < instructions.length; i++) {
			final Instruction ins = instructions[i];

			Service service = null;

			// Only invokespecial calls constructors, so other opcodes are skipped. Each recognised
			// ServiceTracker constructor call yields a Service marked initialized, unless the name
			// lookup returns null.
			if (ins.getOpcode() == Constants.INVOKESPECIAL) {
				final INVOKESPECIAL currentInstruction = (INVOKESPECIAL) ins;

				if (isOSGiConstructorOfServiceTracker(currentInstruction, cpg)) {
					service = findServiceNameFromServiceTracker(instructions,
							i, cpg);
				}

				if (service != null) {
					service.setInitialized(true);
					service.setPlugin(pluginName);
					initializedOsgiServices.add(service);
				}
			}
		}

		return initializedOsgiServices;
	}

	/**
	 * Before the constructor call the stack receives context, name and customizer in that order,
	 * so the customizer push sits at i - 1, the name at i - 2 and the context at i - 3. With a
	 * customizer given as a local or as null, the getName() form is tried, then a string constant
	 * at i - 2; otherwise a string constant at i - 2 is taken.
	 */
	private static Service findServiceNameFromServiceTracker(
			final Instruction[] instructions, final int i,
			final ConstantPoolGen cpg) {
		Service service = null;
		if (i >= 3
				&& (instructions[i - 1] instanceof ALOAD || instructions[i - 1] instanceof ACONST_NULL)) {
			// service name given as Class.forName("...").getName()
			service = findServiceNameFromGetClassName(
					instructions, i, cpg);
			// service name given as string constant
			if (service == null) {
				service = findServiceNameFromString(instructions[i - 2], cpg);
			}
		} else if (i > 2) {
			// service name given as string constant
			service = findServiceNameFromString(instructions[i - 2],
					cpg);

			// Here i - 1 is neither a local nor null. The string result is kept only when the
			// context at i - 3 is an ALOAD; otherwise an unnamed Service replaces it, even if a
			// string was found. When i - 3 is an ALOAD and i - 2 is no LDC, null comes back and
			// the call is dropped.
			if (!(instructions[i - 3] instanceof ALOAD)) {
				service = new Service();
			}
		} else {
			// Fewer than three instructions precede the call, too few for its three pushed
			// arguments, so an unnamed Service is returned.
			service = new Service();
		}
		return service;
	}

	/**
	 * Both the owner-and-name test and the (BundleContext, String, ServiceTrackerCustomizer)
	 * descriptor test must hold.
	 */
	private static boolean isOSGiConstructorOfServiceTracker(
			final INVOKESPECIAL currentInstruction, final ConstantPoolGen cpg) {
		if (isConstructorServiceTracker(currentInstruction, cpg)
				&& hasThreeArguementsLikeServiceTrackerConstructor(
						currentInstruction, cpg)) {
			return true;
		}
		return false;
	}

	// end getInitializedOsgiServices_ServiceTracker

	private static ArrayList<Service> getRegisteredOsgiServices(
			final Instruction[] instructions, final ConstantPoolGen cpg,
			final String pluginName) {
		final ArrayList<Service> registeredOsgiServices = new ArrayList<>();

		for (int i = 0; i < instructions.length; i++) {
			final Instruction ins = instructions[i];
			Service service = null;

			// Each recognised registerService(String, Object, Dictionary) call on a BundleContext
			// becomes a Service marked registered; a null from the name lookup drops the call.
			if (ins.getOpcode() == Constants.INVOKEINTERFACE) {
				final INVOKEINTERFACE currentInstruction = (INVOKEINTERFACE) ins;
				if (isOsgiRegisterServiceMethod(currentInstruction, cpg)) {

					service = findNameOfRegisteredService(instructions, i,
							cpg);
				}
			}

			if (service != null) {
				service.setRegistered(true);
				service.setPlugin(pluginName);
				registeredOsgiServices.add(service);
			}
		}

		return registeredOsgiServices;
	}

	/**
	 * Expects the argument layout of registerService(name, service, properties): i - 1 pushes the
	 * properties as a local or null, i - 2 pushes the service object from a local, and the name
	 * comes before that. For context.registerService(Log.class.getName(), impl, null), i - 3 is
	 * getName and i - 4 the class constant. Any other shape at i - 1 or i - 2 leaves null.
	 */
	private static Service findNameOfRegisteredService(
			final Instruction[] instructions, final int currentInstruction,
			final ConstantPoolGen cpg) {
		Service service = null;
		if (currentInstruction > 0
				&& (instructions[currentInstruction - 1].getOpcode() == Constants.ACONST_NULL || instructions[currentInstruction - 1] instanceof ALOAD)) {

			if (currentInstruction > 1
					&& instructions[currentInstruction - 2] instanceof ALOAD) {

				if (currentInstruction > 2
						&& instructions[currentInstruction - 3].getOpcode() == Constants.INVOKEVIRTUAL) {
					final INVOKEVIRTUAL invokeVirtual = (INVOKEVIRTUAL) instructions[currentInstruction - 3];
					// An invokevirtual at i - 3 that is not Class.getName leaves null, and so does
					// the getName form at i = 3, where there is no room for the constant.
					if (isClassGetNameMethod(invokeVirtual, cpg)
							&& currentInstruction > 3) {
						// registerService(Class.forName("abc").getName()
						service = getServiceNameFromLoadOperation(
								instructions[currentInstruction - 4], cpg);
					}
				} else if (currentInstruction > 2) {
					// registerService("org.osgi.service.log.LogService"
					service = findServiceNameFromString(
							instructions[currentInstruction - 3], cpg);
				} else {
					// Only i = 2 reaches here: both argument loads matched, but no instruction is
					// left for the name, so an unnamed Service is returned.
					service = new Service();
				}

			}
		}
		return service;
	}

	/**
	 * Accepts any LDC, whatever its constant kind, and uses the string form of its value as the
	 * name; any other instruction gives null.
	 */
	private static Service findServiceNameFromString(
			final Instruction instruction, final ConstantPoolGen cpg) {
		Service service = null;

		if (instruction instanceof LDC) {
			final LDC ldc = (LDC) instruction;
			final String serviceFullname = ldc.getValue(cpg).toString();
			service = new Service(makeClassName(serviceFullname));
		}

		return service;
	}

	/**
	 * Turns the slash form into the dotted form; for example, "org/osgi/service/log/LogService"
	 * becomes "org.osgi.service.log.LogService", and a dotted name passes unchanged.
	 */
	private static String makeClassName(final String serviceFullname) {
		return serviceFullname.replace("/", ".");
	}

	private static Service getServiceNameFromLoadOperation(
			final Instruction instruction, final ConstantPoolGen cpg) {
		Service service = null;

		if (instruction instanceof LDC) {
			final LDC ldc = (LDC) instruction;
			// Only class constants, as loaded for a Foo.class literal, give a name (BCEL hands them
			// over as their ObjectType); any other LDC yields null.
			if (ldc.getValue(cpg) instanceof ObjectType) {
				service = new Service(((ObjectType) ldc.getValue(cpg)).getClassName());
			}
		}

		return service;
	}

	/**
	 * Both the name-and-receiver test and the (String, Object, Dictionary) descriptor test must
	 * hold.
	 */
	private static boolean isOsgiRegisterServiceMethod(
			final INVOKEINTERFACE currentInstruction, final ConstantPoolGen cpg) {
		if (isRegisterServiceMethod(currentInstruction, cpg)
				&& hasThreeArgumentsLikeOSGiRegisterServiceMethod(
						currentInstruction, cpg)) {
			return true;
		}
		return false;
	}

	// end getRegisteredOsgiServices

}
