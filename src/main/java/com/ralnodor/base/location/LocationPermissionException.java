/*
 * Unchecked exception that marks a location failure caused by missing permission.
 */
package com.ralnodor.base.location;

public class LocationPermissionException extends RuntimeException {

    public LocationPermissionException(String message) {
        super(message);
    }
}
