// Stand-in for the Tapsell SDK core's relay helpers (ir.tapsell:tapsell, not served by the
// registry): relays that hand each accepted value to their subscribers, and justDo to subscribe
// to them or to an RxJava observable.
package ir.tapsell.utils.common.rx

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

abstract class Relay<T> : Consumer<T> {
    protected val subscribers = CopyOnWriteArrayList<(T) -> Unit>()

    override fun accept(value: T) {
        subscribers.forEach { it(value) }
    }

    open fun subscribe(onNext: (T) -> Unit) {
        subscribers.add(onNext)
    }
}

/** Values accepted before a subscriber came are not replayed to it. */
class PublishRelay<T> : Relay<T>()

/** A new subscriber first gets the latest accepted value, if any. */
class BehaviorRelay<T> : Relay<T>() {
    @Volatile
    private var latest: Any? = NONE

    @Synchronized
    override fun accept(value: T) {
        latest = value
        super.accept(value)
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun subscribe(onNext: (T) -> Unit) {
        super.subscribe(onNext)
        if (latest !== NONE) onNext(latest as T)
    }

    private object NONE
}

/** Subscribes [onNext]; [errorLogTags] name the log in which a failing subscriber is reported. */
fun <T> Relay<T>.justDo(errorLogTags: Array<String> = emptyArray(), onNext: (T) -> Unit) =
    subscribe(onNext)

/** A consumer that is not a relay has nothing to subscribe to. */
fun <T> justDo(relay: Consumer<T>, errorLogTags: Array<String> = emptyArray(), onNext: (T) -> Unit) {
    (relay as? Relay<T>)?.justDo(errorLogTags, onNext)
}

fun <T : Any> Observable<T>.justDo(errorLogTags: Array<String> = emptyArray(), onNext: (T) -> Unit) {
    subscribe { onNext(it) }
}

fun <T : Any> io.reactivex.Observable<T>.justDo(errorLogTags: Array<String> = emptyArray(), onNext: (T) -> Unit) {
    subscribe { onNext(it) }
}
