// Stand-in for LitePal's Kotlin extensions (library not served).
package org.litepal.extension

import org.litepal.FluentQuery

inline fun <reified T> FluentQuery.findFirst(): T? = findFirst(T::class.java)
