package com.example.xixin.baen;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class SetDefaultEntBean extends BaseResponse {
}
