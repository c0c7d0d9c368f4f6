package com.brinetia.hex

/** The host's side of Hex: it receives the name of every analytics event Hex tracks. */
object Hex {
    var onEventCallback: EventCallback? = null

    fun unsubscribeFromEvents() {
        onEventCallback = null
    }

    fun interface EventCallback {
        fun onEvent(name: String)
    }
}
