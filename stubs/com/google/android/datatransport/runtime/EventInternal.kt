// Stand-in for the transport runtime's EventInternal.
package com.google.android.datatransport.runtime

/**
 * Carries no data here, unlike the library's event.
 */
open class EventInternal
