/*
 * Internal helpers to get the current thread's id and wrap a ThreadLocal value.
 */
@file:JvmName("ThreadUtils")

package locks

import kotlinx.coroutines.asContextElement
import kotlin.coroutines.CoroutineContext

internal fun currentThreadId() = Thread.currentThread().id

internal fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element {
    return this.asContextElement(value)
}
