/*
 * Unchecked exception that carries a location failure message to listeners.
 */
package com.ralnodor.base.location;

public class LocationException extends RuntimeException {

    public LocationException(String message) {
        super(message);
    }
}
