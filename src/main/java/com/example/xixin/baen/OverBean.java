package com.example.xixin.baen;

/**
 * The answer to ending stamping: code "0" when it ended, else msg says why not.
 */
public class OverBean extends BaseResponse {
}
