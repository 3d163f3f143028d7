// Stand-in for the host runtime's IViewConverter: converter of views.
package com.e1c.g5rt.datalayer.migration.comparison.converters;

public interface IViewConverter {
}
