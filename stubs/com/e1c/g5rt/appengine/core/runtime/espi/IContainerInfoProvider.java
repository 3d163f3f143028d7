// Stand-in for the host runtime's IContainerInfoProvider.
package com.e1c.g5rt.appengine.core.runtime.espi;

public interface IContainerInfoProvider {
	String getVersion();
}
