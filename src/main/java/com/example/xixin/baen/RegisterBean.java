package com.example.xixin.baen;

/**
 * A reply that carries only its code ("0" is success) and message.
 */
public class RegisterBean extends BaseResponse {
}
