/*
 * Process-wide publish-subscribe registry keyed by event name. Handlers register under a name,
 * dispatch calls every handler of that name synchronously on the calling thread, and unregister or
 * clear removes them. All state lives in one static map, so registrations persist until they are
 * unregistered or clear is called.
 */
package com.live.game.e;

import app.log.Logger;

import com.cloud.im.util.ImLogger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventDispatcher {

    /**
     * Maps an event name to its handlers. The copy-on-write sets let dispatch iterate a snapshot,
     * so a handler may register or unregister during dispatch without a
     * ConcurrentModificationException.
     */
    private static Map<String, Set<EventHandler>> handlers = new ConcurrentHashMap<String, Set<EventHandler>>();

    public static void register(String event, EventHandler handler)
    {
        // Null or empty names are rejected with a log and nothing is stored.
        if(event == null || event.equals(""))
        {
            Logger.error("EventDispatcher", "registering empty EventName");
            return;
        }

        if(handler == null)
        {
            Logger.error("EventDispatcher", "registering with null EventHandler");
            return;
        }

        Set<EventHandler> eventHandlers;
        // Get-or-create runs under the class lock so that two first registrations of one name do
        // not each put their own set, which would lose one of the handlers.
        synchronized (EventDispatcher.class)
        {
            eventHandlers = handlers.get(event);
            if(eventHandlers == null)
            {
                eventHandlers = new CopyOnWriteArraySet<EventHandler>();
                handlers.put(event, eventHandlers);
            }
        }

        // A repeated registration is ignored with a warning, so each handler runs at most once per
        // dispatch.
        if(eventHandlers.contains(handler))
        {
            Logger.warn("EventDispatcher", "registering event", event, "with same EventHandler", handler, " more than once!");
            return;
        }

        eventHandlers.add(handler);
    }

    public static void unregister(String event, EventHandler handler)
    {
        if(event == null || event.equals(""))
        {
            Logger.error("EventDispatcher", "unregistering empty EventName");
            return;
        }

        if(handler == null)
        {
            Logger.error("EventDispatcher", "unregistering null EventHandler");
            return;
        }

        // No lock is taken here. Removing the last handler leaves an empty set in the map, and
        // dispatch then returns early on its size check.
        Set<EventHandler> eventHandlers = handlers.get(event);
        if(eventHandlers == null)
        {
            Logger.error("EventDispatcher", "unregistering EventName", event, " which have not been registered yet");
            return;
        }

        if(!eventHandlers.contains(handler))
        {
            Logger.error("EventDispatcher", "unregistering EventHandler", handler, "which is not registered with event", event);
            return;
        }

        eventHandlers.remove(handler);
    }

    /**
     * Handlers run in registration order on the caller's thread before dispatch returns. An
     * exception thrown by one handler propagates and skips the handlers after it.
     */
    public static void dispatch(final String event, final Object ... objects)
    {
        if(event == null || event.equals(""))
        {
            Logger.warn("EventDispatcher", "dispatching empty EventName");
            return;
        }

        ImLogger.log("game dispatcher", " dispatchEvent: " + event);

        Set<EventHandler> eventHandlers = handlers.get(event);
        if (eventHandlers == null || eventHandlers.size() == 0)
        {
            return;
        }

        for(EventHandler handler : eventHandlers)
        {
            handler.onEvent(event, objects);
        }
    }

    /**
     * Drops every registration for every event name.
     */
    public static void clear()
    {
        handlers.clear();
    }
}
