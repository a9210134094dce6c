/*
 * Pairs a test method name with the extension trace entries recorded for it.
 */
package etse.core.elements;

import etse.core.elements.traceentry.TraceEntryExtension;

import java.util.ArrayList;

public class ExtensionInitialization
	{
	
		// vars
		private String testMethod;
		/**
		 * The constructor replaces this initial empty list with its argument.
		 */
		private ArrayList<TraceEntryExtension> extensions = new ArrayList<TraceEntryExtension>();
	
	
		// constuctor
		public ExtensionInitialization(String testMethod, ArrayList<TraceEntryExtension> extensions)
		{
			this.testMethod = testMethod;
			// The list is kept by reference, so later changes made through the caller's list show
			// here, and a null argument leaves this field null.
			this.extensions = extensions;
		}
	
	
		public String getTestMethod()
		{
			return testMethod;
		}
	
	
		public void setTestMethod(String testMethod)
		{
			this.testMethod = testMethod;
		}
	
	
		public ArrayList<TraceEntryExtension> getExtensions()
		{
			return extensions;
		}
	
	
		public void setExtensions(ArrayList<TraceEntryExtension> extensions)
		{
			this.extensions = extensions;
		}
	}
