// Stand-in for the host runtime's IFieldConverter: converter of fields.
package com.e1c.g5rt.datalayer.migration.comparison.converters;

public interface IFieldConverter {
}
