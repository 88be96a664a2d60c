// Stand-in for the bundled media player's load-event dispatching types.
package unnamed

interface EventDispatcher {
    fun dispatchEvent(event: Any?)
}

class EventSource

class PeriodId

class LoadInfo

class MediaLoadData

class DispatcherState(val periodId: PeriodId?)

fun interface LoadEventListener {
    fun onLoadEvent(windowIndex: Int, periodId: PeriodId, info: LoadInfo, data: MediaLoadData)
}

fun interface ReportListener {
    fun onEvent(source: EventSource, first: String, second: String)
}
