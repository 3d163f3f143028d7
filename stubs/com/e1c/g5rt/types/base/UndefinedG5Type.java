// Stand-in for the host runtime's UndefinedG5Type: the type of the Undefined value.
package com.e1c.g5rt.types.base;

public final class UndefinedG5Type {
	public static final class UndefinedValue {
		public static final UndefinedValue INSTANCE = new UndefinedValue();

		private UndefinedValue() {
		}

		@Override
		public String toString() {
			return "Undefined";
		}
	}
}
