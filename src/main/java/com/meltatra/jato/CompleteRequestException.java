package com.meltatra.jato;

/**
 * Thrown when a display event has already completed the response, so the
 * rest of the page must not be rendered.
 */
public class CompleteRequestException extends RuntimeException {
}
