/*
 * Five empty subclasses of BaseWebEvent that differ only by type, so a receiver tells the success,
 * unsuccessful, error and server-error outcomes apart by class.
 */
package com.daltelio.cinemark.events;

public class WebEvent
{

    public static class OnErrorResponse extends BaseWebEvent {

    }

    public static class OnServerError extends BaseWebEvent {

    }

    public static class UnsucessfullResponse extends BaseWebEvent {

    }

    public static class OnSuccessFullResponse extends BaseWebEvent {

    }

    public static class OnUnsuccessFullResponse extends BaseWebEvent {

    }
}
