// Stand-in for the host runtime's IControlG5Converter: converter of controls.
package com.e1c.g5rt.datalayer.migration.comparison.converters;

public interface IControlG5Converter {
}
