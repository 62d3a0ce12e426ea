package com.example.xixincontract.bean;

/** EventBus event: the user's signet style changed, so signet lists are loaded again. */
public class RefreshSignetListEvent {
}
