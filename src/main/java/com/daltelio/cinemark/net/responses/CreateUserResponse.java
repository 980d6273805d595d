/*
 * Adds nothing to BaseResponseVista, so callers read only its Result and ErrorDescription.
 */
package com.daltelio.cinemark.net.responses;

public class CreateUserResponse extends BaseResponseVista {
}
