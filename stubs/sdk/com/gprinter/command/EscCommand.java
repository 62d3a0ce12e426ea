// Stand-in for the gprinter label printer SDK (a closed SDK driving a device): only the members the app calls.
package com.gprinter.command;

/**
 * Receipt printer commands; only the on/off switch the label commands use.
 */
public class EscCommand {
    public enum ENABLE {
        OFF, ON
    }
}
