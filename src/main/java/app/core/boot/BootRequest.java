package app.core.boot;

/**
 * What a BootService fetches. Each service reads its own kind of request.
 */
public interface BootRequest {
}
