package org.example.core;

/** A class of the test plug-in org.example.core, registered as an OSGi service by its activator. */
public class CoreService {

	public String greet(String name) {
		return "Hello " + name;
	}
}
