package org.example.tests;

/** A test class of the test plug-in org.example.tests, named in the JUnit XML of the tests. */
public class GreeterCheck {

	public void testGreet() {
	}

	public void testOther() {
	}
}
