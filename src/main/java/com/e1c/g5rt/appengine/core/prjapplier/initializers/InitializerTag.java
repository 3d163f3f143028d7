package com.e1c.g5rt.appengine.core.prjapplier.initializers;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Package-private marker interface carrying the non-null parameters default.
 */
@ParametersAreNonnullByDefault
interface InitializerTag
{
}
