/*
 * Prints a semicolon-separated row of fixture metrics for each test class of a TestSuiteResult,
 * then counts how many classes fall into each setup and teardown category, and builds a problem
 * summary text. Per-class problem lists come from ClassSetupProblems and cohesion from
 * ClassLCOMCalculator. General-fixture and inline-setup profiles of all classes are pooled into
 * sets and averaged by the two helper methods. The summary is printed and also passed to every
 * listener this reporter holds.
 */
package etse.core.testorganizer.main.experiments;

import etse.core.testorganizer.fixture.ClassSetupUsage;
import etse.core.testorganizer.fixture.SetupUsageProfile;
import etse.core.testorganizer.fixture.TestSuiteResult;
import etse.core.testorganizer.fixture.htmlreport.AnalysisListerner;
import etse.core.testorganizer.fixture.problemcalculators.ClassLCOMCalculator;
import etse.core.testorganizer.fixture.problemcalculators.ClassSetupProblems;

import java.util.HashSet;

public class PaperReporter {

	/**
	 * Only listeners passed to the second constructor are notified; the no-argument constructor
	 * starts with an empty set.
	 */
	private HashSet<AnalysisListerner> analysisListerners;

	public PaperReporter() {
		this.analysisListerners = new HashSet<AnalysisListerner>();
	}
	
	public PaperReporter(HashSet<AnalysisListerner> listerners) {
		this.analysisListerners = listerners;
	}
	
	public void writeReport(TestSuiteResult suiteResult) {

		System.out.println("Number Test Classes in Suite: "
				+ suiteResult.getClassSetupUsages().size());
		// setup stuff
		HashSet<SetupUsageProfile> allInlineMethods = new HashSet<SetupUsageProfile>();
		HashSet<SetupUsageProfile> allGeneralFixtureMethods = new HashSet<SetupUsageProfile>();

		int numConstructorSetup = 0;
		int numTotalTestCases = 0;
		int numImiplicitSetup = 0;
		int numImiplicitClassSetup = 0;
		int numNoSetup = 0;
		int paramTest = 0;
		int tearDown = 0;
		int noTearDown = 0;
		int classTearDown = 0;
		int shared = 0;
		int persistent = 0;
		int fresh = 0;
		int detachedMethods = 0;
		int generalFix = 0;
		int invokedInheritedHelpers = 0;
		int inheritedHelpers = 0;

		// The column order matches the prints below: class name, number of usage profiles,
		// general-fixture methods, detached methods, cohesion value, dead fields and fields, each
		// followed by a semicolon.
		System.out
				.println("Name; Tests; General Fixture; Test Mavericks; LCOM; Dead Fields;Fields;");
		
		for (ClassSetupUsage classUsage : suiteResult.getClassSetupUsages()) {

			// Null entries are skipped entirely and add to no count, though the class total
			// printed above still includes them.
			if (classUsage != null) {
				ClassSetupProblems probClac = new ClassSetupProblems(classUsage);
				// The test case total adds the number of usage profiles of each class, not one per
				// class.
				numTotalTestCases += classUsage.getUsageProfilesOfClass().size();
				
				System.out.print(classUsage.getTestCaseName() + ";");
				System.out.print(classUsage.getUsageProfilesOfClass().size()
						+ ";");
				System.out.print(probClac
						.getGeneralFixtureLiveFieldsMethods().size()
						+ ";");
				System.out.print(probClac.getDetachedMethods().size()
						+ ";");

				System.out.print(new ClassLCOMCalculator(classUsage)
						.getHSCohesionMetric() + ";");
				System.out.print(classUsage.getDeadFields().size() + ";");
				System.out.print(classUsage.getFieldsOfClass().size() + ";");
				System.out.println("");
				// classifications
				if (classUsage.hasConstructorSetup()) {
					numConstructorSetup++;
				}

				if (classUsage.hasSharedFixture()) {
					shared++;
				}

				if (classUsage.isImplicitSetup()) {
					numImiplicitSetup++;
				}

				if (classUsage.isImplicitClassSetup()) {
					numImiplicitClassSetup++;
				}

				// A class with only constructor setup still counts as having no setup, since only
				// implicit class and member setup are tested here.
				if (!classUsage.isImplicitClassSetup()
						&& !classUsage.isImplicitSetup()) {
					numNoSetup++;
				}
				if (classUsage.hasClassTearDown()) {
					classTearDown += 1;
				}

				if (classUsage.hasTearDow()) {
					tearDown += 1;
				}

				if (!classUsage.hasClassTearDown()
						&& !classUsage.hasTearDow()) {
					noTearDown += 1;
				}

				if (probClac.getParameterizedTests().size() > 0) {
					paramTest += 1;
				}

				// A class counts as fresh or persistent when it has at least one member or static
				// setup field, so one class can be counted in both.
				if (classUsage.getNrMemberSetupFields() > 0) {
					fresh += 1;
				}

				if (classUsage.getNrStaticSetupFields() > 0) {
					persistent += 1;
				}

				invokedInheritedHelpers += classUsage
						.getInvokedInheritedHelperMethods().size();
				inheritedHelpers += classUsage.getInheritedMethods().size();

				// update data for summary
				allInlineMethods.addAll(probClac.getInlineSetupMethods());
				// These are pooled in sets, so a profile that equals, by its equals method, one
				// already added from another class is counted once.
				allGeneralFixtureMethods.addAll(probClac
						.getGeneralFixtureLiveFieldsMethods());

				detachedMethods += probClac.getDetachedMethods().size();
			}
		}

		System.out
				.println("Classificiation +++++++++++++++++++++++++++++++");

		System.out.println("Total number test cases: " + numTotalTestCases);
		System.out.println("Total constructor setup: " + numConstructorSetup);
		System.out.println("Num no setup: " + numNoSetup);
		System.out.println("Num class Setup: " + numImiplicitClassSetup);
		System.out.println("Num member Setup: " + numImiplicitSetup);
		System.out.println("Num teardown: " + tearDown);
		System.out.println("Num class tearDown: " + classTearDown);
		System.out.println("Num no tearDown: " + noTearDown);
		System.out.println("Num shared: " + shared);


		System.out.println("Num param tests " + paramTest);
		System.out.println("Num fresh " + fresh);
		System.out.println("Num persistent " + persistent);

		// This is a float division of the two totals; when both are zero it prints NaN.
		System.out.println("% usage of inherited helper methods: "
				+ invokedInheritedHelpers + "/" + inheritedHelpers + " is "
				+ (invokedInheritedHelpers / ((float) inheritedHelpers)));


		String problemSummary = "Problems +++++++++++++++++++++++++++++++\n";
		problemSummary += "Num detached methods: " + detachedMethods + "\n";
		problemSummary += "Num general fix added: " + generalFix + "\n";
		problemSummary += generalFixtureProblemCalculator(
				allGeneralFixtureMethods);
		problemSummary += inlineProblemCalculator(allInlineMethods);
		
		
		System.out.println(problemSummary);

		for(AnalysisListerner listener : analysisListerners){
			listener.problemSummary(problemSummary);
		}
		
	}

	/**
	 * Averages getRatioOfFieldsUsedByMethod over the pooled profiles: ratios 0.5 and 1.0 give
	 * 0.75. An empty set gives 0/0 and prints NaN.
	 */
	private String generalFixtureProblemCalculator(
			HashSet<SetupUsageProfile> allGeneralFixtureMethods) {
		float allUsage = 0;
		for (SetupUsageProfile profile : allGeneralFixtureMethods) {
			allUsage += profile.getRatioOfFieldsUsedByMethod();
		}

		return "Num general Fixture: " + allGeneralFixtureMethods.size()
				+ "\n General Fixture usage: "
				+ (allUsage / allGeneralFixtureMethods.size()) + "\n";
	}

	/**
	 * Sums the local-variable counts of all inline-setup profiles for the average and keeps the
	 * profile with the most. Because the comparison is strict, a tie keeps the first profile met
	 * in set order. For sizes 3, 5 and 5 the average is 13/3, about 4.33, and the maximum is 5.
	 */
	public String inlineProblemCalculator(
			HashSet<SetupUsageProfile> inlineMethods) {
		int lines = 0;
		int maxlines = 0;
		SetupUsageProfile maxProfile = null;
		for (SetupUsageProfile profile : inlineMethods) {
			lines += profile.getLocalVariables().size();
			if (maxlines < profile.getLocalVariables().size()) {
				maxlines = profile.getLocalVariables().size();
				maxProfile = profile;
			}
		}

		String problem = "Num in line: "
				+ (inlineMethods.size())
				+ "\n Average in-lines per method: "
				+ (lines / ((float) inlineMethods.size())) + "\n";

		// No maximum line is added when the set is empty or every profile has zero local
		// variables, because maxProfile then stays null.
		if (maxProfile != null) {
			problem += "Max in-line " + maxlines + " in methods "
					+ maxProfile.getMethod().getName().toString() + " in Class "
					+ maxProfile.getMethod().getDeclaringClass();
		}

		return problem;
	}

}
