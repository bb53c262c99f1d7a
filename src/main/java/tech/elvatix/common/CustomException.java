package tech.elvatix.common;

/**
 * Unchecked failure carrying a message for the caller.
 */
public class CustomException extends RuntimeException {
    public CustomException(String message) {
        super(message);
    }
}
