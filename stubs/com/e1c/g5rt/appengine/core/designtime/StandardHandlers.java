// Stand-in for the host runtime's StandardHandlers: the names of the application's standard handlers.
package com.e1c.g5rt.appengine.core.designtime;

public enum StandardHandlers {
	AFTER_APPLY("AfterApply");

	private final QNames qNames;

	StandardHandlers(String name) {
		this.qNames = new QNames(name);
	}

	public QNames getQNames() {
		return qNames;
	}

	public static final class QNames {
		private final String name;

		QNames(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
