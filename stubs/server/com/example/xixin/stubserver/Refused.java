// Stand-in for the app's business server (not the real one): a refused request and its readable reason.
package com.example.xixin.stubserver;

/**
 * Thrown by a gateway op to refuse a request. It answers {@code {"code":code,"msg":msg,"data":null}},
 * with code "1" unless another is given.
 */
public class Refused extends Exception {
    private static final long serialVersionUID = 1L;

    public final String code;

    public Refused(String msg) {
        this("1", msg);
    }

    public Refused(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
