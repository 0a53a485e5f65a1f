package core.base.networkhandle;

/**
 * EventBus event (sticky): the screen should show its loading state and request its data again.
 */
public class RefreshDataFetchEvent {
}
