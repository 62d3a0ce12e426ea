package me.itangqi.greendao;

/**
 * A contact chosen to sign a contract.
 */
public class SignContacts {
}
