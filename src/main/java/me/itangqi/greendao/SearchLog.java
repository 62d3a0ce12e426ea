package me.itangqi.greendao;

/**
 * A search result row: its name and icon.
 */
public class SearchLog extends FunctionLog {
}
