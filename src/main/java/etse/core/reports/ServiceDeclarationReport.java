package etse.core.reports;

import etse.core.elements.plugin.Service;

import java.util.ArrayList;

/**
 * <p> ServiceDeclerationReport is a Bean used to serialize that filled {@code Service} objects to an external file</p>
 *
 */
public class ServiceDeclarationReport {

	private ArrayList<Service> services = null;

	private boolean isEmpty = true;

	public ServiceDeclarationReport() {

	}

	public ServiceDeclarationReport(ArrayList<Service> services) {
		this.services = services;
		if (services != null) {
			isEmpty = services.size() <= 0;
		}
	}

	public ArrayList<Service> getServices() {
		return services;
	}

	public void setServices(ArrayList<Service> services) {
		this.services = services;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

}
