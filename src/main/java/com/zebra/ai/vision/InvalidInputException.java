/*
 * Checked exception thrown when an argument fails validation.
 */
package com.zebra.ai.vision;

public class InvalidInputException extends Exception {
    public InvalidInputException() {}
    public InvalidInputException(String message) {
        super(message);
    }
}
