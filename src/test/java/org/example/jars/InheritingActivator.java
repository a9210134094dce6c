package org.example.jars;

import org.example.core.Activator;

/** A bundle activator that inherits its start method from org.example.core.Activator. */
public class InheritingActivator extends Activator {
}
