/*
 * Empty abstract parent that several response classes extend as a common type.
 */
package com.daltelio.cinemark.net.responses;

public abstract class BaseResponse {
}
