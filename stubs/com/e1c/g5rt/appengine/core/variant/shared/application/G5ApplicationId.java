// Stand-in for the host runtime's G5ApplicationId: the identifier of an application.
package com.e1c.g5rt.appengine.core.variant.shared.application;

public record G5ApplicationId(String id) {
}
