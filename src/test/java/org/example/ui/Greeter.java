package org.example.ui;

import org.example.core.CoreService;

/** The class of the test plug-in org.example.ui's extension of org.example.core.greeters. */
public class Greeter {

	public String greet() {
		return new CoreService().greet("ui");
	}
}
