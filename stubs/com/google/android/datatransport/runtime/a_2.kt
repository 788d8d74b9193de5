// Stand-in for the transport runtime's schedule callback.
package com.google.android.datatransport.runtime

interface a_2
